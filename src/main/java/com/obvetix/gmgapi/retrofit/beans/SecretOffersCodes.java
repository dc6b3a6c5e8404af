/*
 * Wraps a list of code strings so it can travel in a Parcel. The list is written with
 * writeStringList and rebuilt with createStringArrayList, and a null list comes back as null.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SecretOffersCodes implements Parcelable {

    private ArrayList<String> list;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list are visible
     * through getList.
     */
    public SecretOffersCodes(ArrayList<String> arr)
    {
        this.list = arr;
    }

    public ArrayList<String> getList()
    {
        return list;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeStringList(this.list);
    }

    public SecretOffersCodes()
    {
    }

    /**
     * Builds a new ArrayList from the parcel, so the restored object does not share the sender's
     * list.
     */
    protected SecretOffersCodes(Parcel in)
    {
        this.list = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SecretOffersCodes> CREATOR = new Parcelable
            .Creator<SecretOffersCodes>()
    {
        @Override
        public SecretOffersCodes createFromParcel(Parcel source)
        {
            return new SecretOffersCodes(source);
        }

        @Override
        public SecretOffersCodes[] newArray(int size)
        {
            return new SecretOffersCodes[size];
        }
    };
}
