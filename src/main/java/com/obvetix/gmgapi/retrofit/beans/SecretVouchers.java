/*
 * Groups a secret-voucher response: a currency code, a list of SecretGame entries, an errors
 * number, and intro image and text. Gson fills the fields from JSON, or callers set them through
 * the setters. Parceling writes a string, a typed list, an int, a string and a string, and the
 * Parcel constructor reads them back in that same order. The games list is rebuilt through
 * SecretGame.CREATOR, so SecretGame must itself be Parcelable.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretVouchers implements Parcelable
{
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;
    @SerializedName("Games")
    @Expose
    private List<SecretGame> games = null;
    @SerializedName("Errors")
    @Expose
    private int errors;

    @SerializedName("IntroImage")
    @Expose
    private String introImage;

    @SerializedName("IntroText")
    @Expose
    private String introText;

    public SecretVouchers()
    {
    }

    /**
     * Sets only the games list. Every other field keeps its default until a setter runs.
     */
    public SecretVouchers(List<SecretGame> games)
    {
        this.games = games;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public List<SecretGame> getGames()
    {
        return games;
    }

    public void setGames(List<SecretGame> games)
    {
        this.games = games;
    }

    public int getErrors()
    {
        return errors;
    }

    public void setErrors(int errors)
    {
        this.errors = errors;
    }

    public String getIntroImage()
    {
        return introImage;
    }

    public void setIntroImage(String introImage)
    {
        this.introImage = introImage;
    }

    public String getIntroText()
    {
        return introText;
    }

    public void setIntroText(String introText)
    {
        this.introText = introText;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.currencyCode);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing games list survives the round trip.
        dest.writeTypedList(this.games);
        dest.writeInt(this.errors);
        dest.writeString(this.introImage);
        dest.writeString(this.introText);
    }

    protected SecretVouchers(Parcel in)
    {
        this.currencyCode = in.readString();
        this.games = in.createTypedArrayList(SecretGame.CREATOR);
        this.errors = in.readInt();
        this.introImage = in.readString();
        this.introText = in.readString();
    }

    public static final Parcelable.Creator<SecretVouchers> CREATOR = new Parcelable
            .Creator<SecretVouchers>()
    {
        @Override
        public SecretVouchers createFromParcel(Parcel source)
        {
            return new SecretVouchers(source);
        }

        @Override
        public SecretVouchers[] newArray(int size)
        {
            return new SecretVouchers[size];
        }
    };
}
