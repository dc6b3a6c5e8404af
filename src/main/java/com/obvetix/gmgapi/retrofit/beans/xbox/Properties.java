/*
 * Builds the Properties object nested in a login request body. One constructor sets the auth
 * method, ticket and site name; the other sets the user token list and sandbox id.
 */
package com.obvetix.gmgapi.retrofit.beans.xbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Properties {

    @SerializedName("AuthMethod")
    @Expose
    private String authMethod;
    @SerializedName("RpsTicket")
    @Expose
    private String rpsTicket;
    @SerializedName("SiteName")
    @Expose
    private String siteName;
    @SerializedName("UserTokens")
    @Expose
    private List<String> userTokens = new ArrayList<>();
    @SerializedName("SandboxId")
    @Expose
    private String sandboxId;

    public Properties(String authMethod, String rpsTicket, String siteName) {
        this.authMethod = authMethod;
        this.rpsTicket = rpsTicket;
        this.siteName = siteName;

    }

    public Properties(List<String> userTokens, String sandboxId) {
        this.userTokens = userTokens;
        this.sandboxId = sandboxId;
    }
}
