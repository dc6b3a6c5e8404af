/*
 * Hands one stored value to an ExecutorReceiver's delegate when run, so the delivery happens on
 * whatever executor the receiver submits this task to.
 */
package com.welrorel.protection.c;

final class AcceptTask implements Runnable {

    @SuppressWarnings("rawtypes")
    private final ExecutorReceiver receiver;

    private final Object value;

    @SuppressWarnings("rawtypes")
    private AcceptTask(ExecutorReceiver receiver, Object value) {
        this.receiver = receiver;
        this.value = value;
    }

    @SuppressWarnings("rawtypes")
    public static AcceptTask of(ExecutorReceiver receiver, Object value) {
        return new AcceptTask(receiver, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // The delegate is read when the task runs, not when it is built.
        this.receiver.delegate.accept(this.value);
    }

}
