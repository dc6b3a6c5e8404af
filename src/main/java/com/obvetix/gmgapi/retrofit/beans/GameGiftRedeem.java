/*
 * Pairs a map of string keys to RedeemGameInfo entries (JSON GameKeys) with an IsIntelCode flag.
 * The map crosses a parcel as one Java-serialized object, not field by field, and the flag goes
 * across as a nullable Boolean. The Parcel constructor reads the two back in that same order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GameGiftRedeem implements Parcelable {

    @Expose
    @SerializedName("GameKeys")
    private HashMap<String, RedeemGameInfo> gameKeys;

    @Expose
    @SerializedName("IsIntelCode")
    private Boolean isIntelCode;

    public HashMap<String, RedeemGameInfo> getGameKeys() {
        return gameKeys;
    }

    public void setGameKeys(HashMap<String, RedeemGameInfo> gameKeys) {
        this.gameKeys = gameKeys;
    }

    public Boolean getIsIntelCode() {
        return isIntelCode;
    }

    public void setIsIntelCode(Boolean isIntelCode) {
        this.isIntelCode = isIntelCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable stores the whole HashMap as one serialized object, so this call can
        // only succeed if every RedeemGameInfo value in it is serializable.
        dest.writeSerializable(this.gameKeys);
        dest.writeValue(this.isIntelCode);
    }

    public GameGiftRedeem() {
    }

    protected GameGiftRedeem(Parcel in) {
        // The cast is unchecked: readSerializable returns a Serializable, so a mismatched key or
        // value type would only surface when an entry is used later.
        this.gameKeys = (HashMap<String, RedeemGameInfo>) in.readSerializable();
        this.isIntelCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GameGiftRedeem> CREATOR = new Parcelable.Creator<GameGiftRedeem>() {
        public GameGiftRedeem createFromParcel(Parcel source) {
            return new GameGiftRedeem(source);
        }

        public GameGiftRedeem[] newArray(int size) {
            return new GameGiftRedeem[size];
        }
    };
}
