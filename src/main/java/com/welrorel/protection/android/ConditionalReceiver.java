package com.welrorel.protection.android;

import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.TimedResult;

/**
 * The logging flag, receiver and clock are fixed at creation. Each TimedResult is passed with them
 * to Protection.deliverOrLog, which decides what happens.
 */
final class ConditionalReceiver implements Receiver<TimedResult> {
    private final boolean logFailures;

    private final Receiver receiver;

    private final Provider clock;

    private ConditionalReceiver(boolean logFailures, Receiver receiver, Provider clock) {
        this.logFailures = logFailures;
        this.receiver = receiver;
        this.clock = clock;
    }

    public static ConditionalReceiver create(boolean logFailures, Receiver receiver, Provider clock) {
        return new ConditionalReceiver(logFailures, receiver, clock);
    }

    @Override
    public final void accept(TimedResult result) {
        Protection.deliverOrLog(this.logFailures, this.receiver, this.clock, result);
    }
}
