/*
 * Read-only once Gson fills it. toString returns null when the reply lacks StateCode.
 */
package com.obvetix.gmgapi.retrofit.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A state of a country's list. toString gives the code, which a spinner shows and which the app
 * stores as the profile's state (PreferenceStore.setRegionName) and looks up again.
 */
public class State {

    @Expose
    @SerializedName("StateCode")
    private String stateCode;
    /**
     * toString does not use it; only getStateName exposes it.
     */
    @Expose
    @SerializedName("StateName")
    private String stateName;

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public String toString() {
        return stateCode;
    }
}
