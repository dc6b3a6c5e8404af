/*
 * Carries one terms string from the JSON key "terms" and passes it through a Parcel as a single
 * string. It has no setter, so the text comes from deserialisation or from a parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Terms implements Parcelable
{
    @SerializedName("terms")
    @Expose
    private String terms;

    public String getTerms()
    {
        return terms;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This lone string is the only value the Parcel constructor reads back. A new field must
        // be added to both methods in the same position.
        dest.writeString(this.terms);
    }

    public Terms()
    {
    }

    protected Terms(Parcel in)
    {
        this.terms = in.readString();
    }

    public static final Parcelable.Creator<Terms> CREATOR = new Parcelable.Creator<Terms>()
    {
        @Override
        public Terms createFromParcel(Parcel source)
        {
            return new Terms(source);
        }

        @Override
        public Terms[] newArray(int size)
        {
            return new Terms[size];
        }
    };
}
