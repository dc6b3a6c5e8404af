/*
 * Wraps the gamesCodes JSON array of strings and makes it parcelable. The list is written with
 * writeStringList and rebuilt with createStringArrayList.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class GameCodes implements Parcelable {

    @Expose
    @SerializedName("gamesCodes")
    private ArrayList<String> gamesCodes;

    public ArrayList<String> getGamesCodes() {
        return gamesCodes;
    }

    public void setGamesCodes(ArrayList<String> gamesCodes) {
        this.gamesCodes = gamesCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.gamesCodes);
    }

    public GameCodes() {
    }

    protected GameCodes(Parcel in) {
        // createStringArrayList builds a new ArrayList, or returns null when a null list was
        // written, so the getter can still return null after a round trip.
        this.gamesCodes = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GameCodes> CREATOR = new Parcelable.Creator<GameCodes>() {
        public GameCodes createFromParcel(Parcel source) {
            return new GameCodes(source);
        }

        public GameCodes[] newArray(int size) {
            return new GameCodes[size];
        }
    };
}
