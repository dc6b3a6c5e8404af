package com.welrorel.protection.android.async;

import com.welrorel.protection.c.ExecuteTask;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.Either;
import com.welrorel.protection.model.TimedResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores the result of a source until the result expires, allowing reads of that result without
 * going back to the source, allows synchronous access or can be used to send updates to subscribers
 * @param <T> The type of value the source provides, also contained in the received cache results.
 */
public final class ExpiringCache<T> implements Provider, Receiver {
    /**
     * Holds either the stored result (left) or the receivers waiting for one (right). It starts as
     * an empty waiting list, so nothing is fetched until refresh is called or a stored result
     * expires. Lists are replaced, never changed, so a compare-and-set always sees a whole state.
     */
    private final AtomicReference<Either<TimedResult<T>, List<Receiver<TimedResult<T>>>>> subscribers = new AtomicReference<>(Either.right(Collections.<Receiver<TimedResult<T>>>emptyList()));

    private final Provider<Long> clock;
    private final ExecuteTask refresher;

    /**
     * Creates a new cache.
     * @param source The source of values, read whenever a new result is needed.
     * @param notifier The executor on which the source is read and pending receivers are notified.
     * @param clock A clock, so we can get the current time to check expiry against.
     */
    public ExpiringCache(final Provider<TimedResult<T>> source, final Executor notifier, final Provider<Long> clock) {
        this.clock = clock;
        refresher = ExecuteTask.of(notifier, new RefreshTask(source));
    }

    // Subscribes the given receiver.
    @Override
    public final void accept(final Object message) {
        // Unchecked cast: a message that is not a Receiver fails here; one expecting another type
        // fails when notified.
        subscribe((Receiver<TimedResult<T>>) message);
    }

    /**
     * Refreshes the value using the source.
     * @return Chaining.
     */
    public final ExpiringCache<T> refresh() {
        // RefreshTask reads the source only when no unexpired result is stored, so this never
        // forces a new read.
        refresher.run();
        return this;
    }

    /**
     * Delivers a result to the receiver, right away if a valid one is stored, otherwise once it has been fetched.
     * @param receiver The callback with results.
     */
    public final void subscribe(final Receiver<TimedResult<T>> receiver) {
        // Attempts to write to it over and over again, if necessary.
        boolean fetch;
        Either<TimedResult<T>, List<Receiver<TimedResult<T>>>> current;
        Either<TimedResult<T>, List<Receiver<TimedResult<T>>>> modified;

        do {
            fetch = false;
            current = subscribers.get();

            // A result is stored.
            if (current.isLeft()) {
                // If we're present but have expired, we're meant to trigger a fetch right away.
                final TimedResult<T> result = current.left().get();
                // A remaining time of zero counts as expired.
                if (result.timeRemaining(clock.get()) <= 0L) {
                    fetch = true;
                } else {
                    // Otherwise we can drop out now.
                    receiver.accept(result);
                    return;
                }

                // Starts a new list of pending receivers with this receiver.
                modified = Either.right(Collections.<Receiver<TimedResult<T>>>singletonList(receiver));
            } else {
                // Copies rather than appends, so a list other threads may hold stays unchanged and
                // a failed compare-and-set leaves no trace.
                final List<Receiver<TimedResult<T>>> list = new ArrayList<>(current.right().get().size() + 1);
                list.addAll(current.right().get());
                list.add(receiver);
                modified = Either.right(list);
            }
        } while (!subscribers.compareAndSet(current, modified)); // Simply writes until success.

        // Only the subscriber whose compare-and-set replaced an expired result starts a refresh;
        // later ones join the waiting list.
        if (fetch) {
            refresher.run();
        }
    }

    /**
     * Blocks the thread until a value arrives synchronously, returns that value.
     * @return The value once we have one.
     */
    public final TimedResult<T> await() {
        // The result may arrive before get is called; BlockingValue keeps it, so it is not lost.
        final BlockingValue<TimedResult<T>> bv = new BlockingValue<TimedResult<T>>();
        subscribe(bv);
        return bv.get();
    }

    /**
     * Blocks the thread until a value arrives synchronously, returns that value.
     * @return The value once we have one.
     */
    @Override
    public final Object get() {
        final BlockingValue<TimedResult<T>> bv = new BlockingValue<TimedResult<T>>();
        subscribe(bv);
        return bv.get();
    }

    /**
     * Reads from the source and notifies pending receivers.
     */
    final class RefreshTask implements Runnable {
        private final Provider<TimedResult<T>> source;

        /**
         * Creates a task that reads from the given source.
         */
        private RefreshTask(final Provider<TimedResult<T>> source) {
            this.source = source;
        }

        /**
         * Fetches a new result unless a valid one is stored, then notifies pending receivers.
         */
        @Override
        public final void run() {
            final Either<TimedResult<T>, List<Receiver<TimedResult<T>>>> data = subscribers.get();
            final Option<TimedResult<T>> current = data.left();

            // If there is a stored result that hasn't expired yet, there's nothing to fetch.
            if (current.isNone() || current.get().timeRemaining(clock.get()) <= 0L) {
                final TimedResult<T> result = source.get();

                // Sets the result so that it persists for other people.
                final Either<TimedResult<T>, List<Receiver<TimedResult<T>>>> newData = Either.left(result);
                // getAndSet takes the waiting list in one step, so each pending receiver is
                // notified once; later subscribers get the stored result directly.
                final Option<List<Receiver<TimedResult<T>>>> receivers = subscribers.getAndSet(newData).right();

                // There were receivers, so notify each one.
                if (receivers.isSome()) {
                    for (final Receiver<TimedResult<T>> receiver : receivers.get()) {
                        receiver.accept(result);
                    }
                }
            }
        }
    }
}
