/*
 * Carries a Protection and the TimedResult captured at creation, so that when an AccessToken
 * arrives all three can be handed to Protection.handleAccessToken; the object holds no other state
 * and each accept makes exactly one forwarding call.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.TimedResult;

final class ProtectionCallback implements Receiver<AccessToken> {
    private final Protection protection;

    private final TimedResult timedResult;

    private ProtectionCallback(Protection protection, TimedResult timedResult) {
        this.protection = protection;
        this.timedResult = timedResult;
    }

    public static ProtectionCallback create(Protection protection, TimedResult timedResult) {
        return new ProtectionCallback(protection, timedResult);
    }

    @Override
    public final void accept(AccessToken token) {
        Protection.handleAccessToken(this.protection, this.timedResult, token);
    }
}
