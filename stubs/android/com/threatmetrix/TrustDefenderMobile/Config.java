// Stand-in for ThreatMetrix TrustDefenderMobile's Config (not obtainable): the profiling settings.
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

public class Config {

    String fpServer;

    public void setContext(Context context) {
    }

    public void setDisableOkHttp(boolean disable) {
    }

    public void setFPServer(String fpServer) {
        this.fpServer = fpServer;
    }
}
