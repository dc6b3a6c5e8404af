/*
 * Request body for the user authenticate and authorize calls: a relying party, a token type and a
 * nested Properties, turned into JSON by createPostBody.
 */
package com.obvetix.gmgapi.retrofit.beans.xbox;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XboxLogin {

    @SerializedName("Properties")
    @Expose
    private Properties properties;
    @SerializedName("RelyingParty")
    @Expose
    private String relyingParty;
    @SerializedName("TokenType")
    @Expose
    private String tokenType;

    public XboxLogin(String relyingParty, Properties properties, String tokenType) {
        this.relyingParty = relyingParty;
        this.properties = properties;
        this.tokenType = tokenType;
    }

    public String createPostBody() {
        // Plain Gson ignores @Expose and skips nulls, so every non-null field is written under its
        // @SerializedName key, such as RelyingParty, TokenType and Properties.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
