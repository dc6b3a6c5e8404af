// Stand-in for ThreatMetrix TrustDefenderMobile (device profiling, not obtainable): profiles nothing,
// contacts no server, logs the session it is given and answers THM_OK for it.
package com.threatmetrix.TrustDefenderMobile;

import android.util.Log;

public class TrustDefenderMobile {

    private final String orgId;
    private Config config;

    public TrustDefenderMobile(String orgId) {
        this.orgId = orgId;
    }

    public void init(Config config) {
        this.config = config;
    }

    public THMStatusCode doProfileRequest(String sessionId) {
        Log.i("TrustDefenderMobile", "profile " + orgId + " session " + sessionId
                + (config == null ? "" : " via " + config.fpServer));
        return THMStatusCode.THM_OK;
    }
}
