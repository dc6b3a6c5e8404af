/*
 * Receiver decorator that moves each accepted value onto an executor: accept wraps the value in an
 * AcceptTask, and that task later passes it to the delegate.
 */
package com.welrorel.protection.c;

import com.welrorel.protection.functional.Receiver;

import java.util.concurrent.Executor;

public final class ExecutorReceiver<T> implements Receiver<T> {

    @SuppressWarnings("unchecked")
    public static ExecutorReceiver of(Receiver receiver, Executor executor) {
        return new ExecutorReceiver(receiver, executor);
    }

    private final Executor executor;

    /* Package-private so AcceptTask can call it */
    final Receiver<T> delegate;

    private ExecutorReceiver(Receiver<T> delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void accept(T value) {
        this.executor.execute(AcceptTask.of(this, value));
    }

}
