package com.welrorel.protection.android.async;

import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;

/**
 * A simple blocking class that can be used to take async values and use them in a synchronous context (with warning that it blocks the thread this is executed in.)
 * @param <T> The type of value we will receive.
 */
final class BlockingValue<T> implements Provider<T>, Receiver<T> {
    /**
     * Starts empty; get blocks until accept stores a value, after which every get returns it at
     * once.
     */
    private Option<T> value = Option.none();

    /**
     * The blocking get.
     * @return The value once we have it.
     */
    @Override
    public final T get() {
        synchronized (this) {
            // Wait until we have a value.
            while (value.isNone()) {
                try {
                    // An interrupt is swallowed and the loop waits again, so get returns only once
                    // a value exists.
                    wait();
                } catch (final InterruptedException ignored) {
                    // Ignore.
                }
            }

            // Then return it.
            return value.get();
        }
    }

    /**
     * Allows us to capture the real value.
     * @param value The new value.
     */
    @Override
    public final synchronized void accept(final T value) {
        this.value = Option.of(value);
        // notify wakes one waiter, which covers the single thread that calls get.
        notify();
    }
}
