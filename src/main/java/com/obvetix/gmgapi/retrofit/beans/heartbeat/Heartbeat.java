/*
 * Event record that Gson writes as type, name and data, with lowercase keys unlike most other
 * beans. Only the constructor sets its fields.
 */
package com.obvetix.gmgapi.retrofit.beans.heartbeat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tracked screen, event or token: its type, its name and the user data of the moment.
 */
public class Heartbeat {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("data")
    @Expose
    private Data data;

    public Heartbeat(String type, String name, Data data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }
}
