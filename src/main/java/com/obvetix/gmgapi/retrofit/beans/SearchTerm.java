/*
 * Builds the body of a search request: a term, a page index and size, and optional platform and
 * genre filters, which Gson writes under capitalised keys. Only the constructor sets the term and
 * paging. Platforms and Genres have no setter and stay null unless Gson or a Parcel fills them.
 * The object can also travel in a Parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchTerm implements Parcelable {
    @SerializedName("Term")
    @Expose
    private String Term;
    @SerializedName("PageIndex")
    @Expose
    private int PageIndex;
    @SerializedName("PageSize")
    @Expose
    private int PageSize;
    @SerializedName("Platforms")
    @Expose
    private ArrayList<String> Platforms;
    @SerializedName("Genres")
    @Expose
    private ArrayList<String> Genres;

    /**
     * Build search term object.
     * @param term search term
     * @param pageSizeInt page size
     * @param pageIndexInt page index
     */
    public SearchTerm(String term, int pageSizeInt, int pageIndexInt) {
        // The arguments come as size then index, the reverse of the field order: new
        // SearchTerm("racing", 20, 2) gives PageSize 20 and PageIndex 2.
        this.Term = term;
        this.PageIndex = pageIndexInt;
        this.PageSize = pageSizeInt;
    }

    /**
     * 
     * @return
     *     The Term
     */
    public String getTerm() {
        return Term;
    }

    /**
     * 
     * @return
     *     The pageIndex
     */
    public int getPageIndex() {
        return PageIndex;
    }

    /**
     * 
     * @return
     *     The pageSize
     */
    public int getPageSize() {
        return PageSize;
    }

    public ArrayList<String> getPlatforms() {
        return Platforms;
    }

    public ArrayList<String> getGenres() {
        return Genres;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Term);
        dest.writeInt(this.PageIndex);
        dest.writeInt(this.PageSize);
        // A null filter list is written as null and createStringArrayList returns null for it, so
        // unset filters stay unset after a round trip.
        dest.writeStringList(this.Platforms);
        dest.writeStringList(this.Genres);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected SearchTerm(Parcel in) {
        this.Term = in.readString();
        this.PageIndex = in.readInt();
        this.PageSize = in.readInt();
        this.Platforms = in.createStringArrayList();
        this.Genres = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SearchTerm> CREATOR = new Parcelable.Creator<SearchTerm>() {
        @Override
        public SearchTerm createFromParcel(Parcel source) {
            return new SearchTerm(source);
        }

        @Override
        public SearchTerm[] newArray(int size) {
            return new SearchTerm[size];
        }
    };
}
