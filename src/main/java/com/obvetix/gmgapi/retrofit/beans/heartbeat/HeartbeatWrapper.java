/*
 * Bundles a device ID, a Location, a Demographic and a list of Heartbeat entries into one object
 * that Gson serializes under the keys "deviceID", "Location", "demographic" and "Heartbeats".
 * Unlike Data and Demographic it is not Parcelable. All four values arrive through the constructor
 * and can be replaced later through the setters. equals, hashCode and toString all cover the same
 * four fields, so two wrappers whose parts are equal compare equal and hash alike.
 */
package com.obvetix.gmgapi.retrofit.beans.heartbeat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeartbeatWrapper {

    @SerializedName("deviceID")
    @Expose
    private String deviceID;
    @SerializedName("Location")
    @Expose
    private Location location;
    @SerializedName("demographic")
    @Expose
    private Demographic demographic;
    @SerializedName("Heartbeats")
    @Expose
    private List<Heartbeat> Heartbeats;

    /**
     * Keeps the list reference it is given rather than a copy, so later changes the caller makes
     * to that list show up in this wrapper.
     */
    public HeartbeatWrapper(String deviceID, Location location, Demographic demographic, List<Heartbeat> heartbeats) {
        this.deviceID = deviceID;
        this.location = location;
        this.demographic = demographic;
        Heartbeats = heartbeats;
    }

    /**
     * @return The deviceID
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     * @param deviceID The deviceID
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * @return The demographic
     */
    public Demographic getDemographic() {
        return demographic;
    }

    /**
     * @param demographic The demographic
     */
    public void setDemographic(Demographic demographic) {
        this.demographic = demographic;
    }

    /**
     * @return The Heartbeats
     */
    public List<Heartbeat> getHeartbeats() {
        return Heartbeats;
    }

    /**
     * @param Heartbeats The Heartbeats
     */
    public void setHeartbeats(List<Heartbeat> Heartbeats) {
        this.Heartbeats = Heartbeats;
    }

    /**
     * @return The Location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * @param location The Location
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a plain
     * HeartbeatWrapper. Each field is compared with a null-safe check. Demographic, as shown, does
     * not override equals, so that field matches only when both wrappers hold the same Demographic
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeartbeatWrapper that = (HeartbeatWrapper) o;

        if (deviceID != null ? !deviceID.equals(that.deviceID) : that.deviceID != null)
            return false;
        if (location != null ? !location.equals(that.location) : that.location != null)
            return false;
        if (demographic != null ? !demographic.equals(that.demographic) : that.demographic != null)
            return false;
        // The double negation reduces to a simple rule: true when both lists are null, or when
        // List.equals finds the same elements in the same order.
        return !(Heartbeats != null ? !Heartbeats.equals(that.Heartbeats) : that.Heartbeats != null);

    }

    /**
     * Combines the four field hashes with the multiplier 31 and uses 0 for a null field, so equal
     * fields always give equal hashes. For example, if only deviceID is set, with hash h, the
     * result is h*31*31*31, which is h*29791, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = deviceID != null ? deviceID.hashCode() : 0;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (demographic != null ? demographic.hashCode() : 0);
        result = 31 * result + (Heartbeats != null ? Heartbeats.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Wraps deviceID in single quotes; the nested objects and the list print through their own
        // toString.
        return "HeartbeatWrapper{" +
                "deviceID='" + deviceID + '\'' +
                ", location=" + location +
                ", demographic=" + demographic +
                ", Heartbeats=" + Heartbeats +
                '}';
    }
}
