package com.welrorel.protection.android;

import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.TimedResult;

/**
 * The condition, receiver and provider are fixed at creation. Each TimedResult is passed with them
 * to Protection.cancelAuthAndLog, which decides what happens.
 */
final class ConditionalReceiver implements Receiver<TimedResult> {
    private final boolean condition;

    private final Receiver receiver;

    private final Provider provider;

    private ConditionalReceiver(boolean condition, Receiver receiver, Provider provider) {
        this.condition = condition;
        this.receiver = receiver;
        this.provider = provider;
    }

    public static ConditionalReceiver create(boolean condition, Receiver receiver, Provider provider) {
        return new ConditionalReceiver(condition, receiver, provider);
    }

    @Override
    public final void accept(TimedResult result) {
        Protection.cancelAuthAndLog(this.condition, this.receiver, this.provider, result);
    }
}
