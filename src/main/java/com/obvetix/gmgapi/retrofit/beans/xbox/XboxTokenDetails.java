/*
 * Carries the access and refresh tokens plus the user fields that GmgService.xboxStoreToken posts
 * to the store, and can also render itself to JSON through createPostBody.
 */
package com.obvetix.gmgapi.retrofit.beans.xbox;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XboxTokenDetails {

    @SerializedName("AccessToken")
    @Expose
    private String accessToken;

    @SerializedName("RefreshToken")
    @Expose
    private String refreshToken;

    @SerializedName("Uhs")
    @Expose
    private String uhs;

    @SerializedName("Xuid")
    @Expose
    private String xuid;

    @SerializedName("GamerTag")
    @Expose
    private String gamerTag;

    /**
     * Parameters run accessToken, refreshToken, xuid, uhs, gamerTag, which is not the field order,
     * so callers must pass xuid before uhs.
     */
    public XboxTokenDetails(String accessToken, String refreshToken, String xuid, String uhs, String gamerTag) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.xuid = xuid;
        this.uhs = uhs;
        this.gamerTag = gamerTag;
    }

    public String createPostBody() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
