/*
 * Base class for news content parts. Each part carries a type string, and the constants list the
 * values that the subclasses pass to the public constructor. Parcel support covers only that type:
 * writeToParcel writes the single string, and CREATOR builds a plain NewsPart holding it.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsPart implements Parcelable {

    /**
     * Type values are lowercase keys; for example, TABLEGENRES is "tablegenres", not "tablegenre".
     */
    public static final String AGE = "age";
    public static final String IMAGE = "image";
    public static final String LINEBREAK = "linebreak";
    public static final String PLATFORM = "platform";
    public static final String PRODUCT = "product";
    public static final String QUOTE = "quote";
    public static final String RICH_TITLE = "richtitle";
    public static final String SLIDER = "slider";
    public static final String SUBTITLE = "subtitle";
    public static final String TABLE = "table";
    public static final String TABLEAGE = "tableage";
    public static final String TABLEDATE = "tabledate";
    public static final String TABLEGENRES = "tablegenres";
    public static final String TABLETEXT = "tabletext";
    public static final String TAGS = "tags";
    public static final String TEXT = "text";
    public static final String TITLE = "title";
    public static final String VIDEO = "video";

    /**
     * Holds one of the constants above when a subclass created the object. Gson can overwrite it
     * with the JSON "type" value during deserialization.
     */
    @SerializedName("type")
    private String type;

    public NewsPart(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    /**
     * Reads back only the type string written by writeToParcel.
     */
    protected NewsPart(Parcel in) {
        this.type = in.readString();
    }

    public static final Parcelable.Creator<NewsPart> CREATOR = new Parcelable.Creator<NewsPart>() {
        @Override
        public NewsPart createFromParcel(Parcel source) {
            return new NewsPart(source);
        }

        @Override
        public NewsPart[] newArray(int size) {
            return new NewsPart[size];
        }
    };
}
