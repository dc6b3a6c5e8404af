/*
 * Holds one page of search results as Gson reads it: the paging numbers, the search term and page
 * URL, facet lists for platform, genre and franchise, and the products on the page. The products
 * are Product objects, the type SKUEntity(Product) turns into display entities. The class can also
 * pass through a Parcel, writing and reading its fields in one fixed order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Parcelable {
    @SerializedName("PageIndex")
    @Expose
    private long PageIndex;
    @SerializedName("PageSize")
    @Expose
    private long PageSize;
    /**
     * The three counters are primitive longs, so a key missing from the JSON leaves 0.
     */
    @SerializedName("TotalResults")
    @Expose
    private long TotalResults;
    @SerializedName("SearchPageUrl")
    @Expose
    private String SearchPageUrl;
    @SerializedName("Term")
    @Expose
    private String Term;
    /**
     * The facet and product lists are null when the JSON lacks their key.
     */
    @SerializedName("PlatformFacets")
    @Expose
    private List<PlatformFacet> PlatformFacets;
    @SerializedName("GenreFacets")
    @Expose
    private List<GenreFacet> GenreFacets;
    @SerializedName("FranchiseFacets")
    @Expose
    private List<FranchiseFacet> FranchiseFacets;
    @SerializedName("Products")
    @Expose
    private List<Product> Products;

    /**
     * 
     * @return
     *     The PageIndex
     */
    public long getPageIndex() {
        return PageIndex;
    }

    /**
     * 
     * @param PageIndex
     *     The PageIndex
     */
    public void setPageIndex(long PageIndex) {
        this.PageIndex = PageIndex;
    }

    /**
     * 
     * @return
     *     The PageSize
     */
    public long getPageSize() {
        return PageSize;
    }

    /**
     * 
     * @param PageSize
     *     The PageSize
     */
    public void setPageSize(long PageSize) {
        this.PageSize = PageSize;
    }

    /**
     * 
     * @return
     *     The TotalResults
     */
    public long getTotalResults() {
        return TotalResults;
    }

    /**
     * 
     * @param TotalResults
     *     The TotalResults
     */
    public void setTotalResults(long TotalResults) {
        this.TotalResults = TotalResults;
    }

    /**
     * 
     * @return
     *     The SearchPageUrl
     */
    public String getSearchPageUrl() {
        return SearchPageUrl;
    }

    /**
     * 
     * @param SearchPageUrl
     *     The SearchPageUrl
     */
    public void setSearchPageUrl(String SearchPageUrl) {
        this.SearchPageUrl = SearchPageUrl;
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
     * @param Term
     *     The Term
     */
    public void setTerm(String Term) {
        this.Term = Term;
    }

    /**
     * 
     * @return
     *     The PlatformFacets
     */
    public List<PlatformFacet> getPlatformFacets() {
        return PlatformFacets;
    }

    /**
     * 
     * @param PlatformFacets
     *     The PlatformFacets
     */
    public void setPlatformFacets(List<PlatformFacet> PlatformFacets) {
        this.PlatformFacets = PlatformFacets;
    }

    /**
     * 
     * @return
     *     The GenreFacets
     */
    public List<GenreFacet> getGenreFacets() {
        return GenreFacets;
    }

    /**
     * 
     * @param GenreFacets
     *     The GenreFacets
     */
    public void setGenreFacets(List<GenreFacet> GenreFacets) {
        this.GenreFacets = GenreFacets;
    }

    /**
     * 
     * @return
     *     The FranchiseFacets
     */
    public List<FranchiseFacet> getFranchiseFacets() {
        return FranchiseFacets;
    }

    /**
     * 
     * @param FranchiseFacets
     *     The FranchiseFacets
     */
    public void setFranchiseFacets(List<FranchiseFacet> FranchiseFacets) {
        this.FranchiseFacets = FranchiseFacets;
    }

    /**
     * 
     * @return
     *     The Products
     */
    public List<Product> getProducts() {
        return Products;
    }

    /**
     * 
     * @param Products
     *     The Products
     */
    public void setProducts(List<Product> Products) {
        this.Products = Products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs first, then strings, then the four lists; SearchResult(Parcel) reads them back in
        // exactly this order.
        dest.writeLong(this.PageIndex);
        dest.writeLong(this.PageSize);
        dest.writeLong(this.TotalResults);
        dest.writeString(this.SearchPageUrl);
        dest.writeString(this.Term);
        // writeList writes each element through Parcel.writeValue, so the facet and Product
        // elements must be types writeValue accepts.
        dest.writeList(this.PlatformFacets);
        dest.writeList(this.GenreFacets);
        dest.writeList(this.FranchiseFacets);
        dest.writeList(this.Products);
    }

    public SearchResult() {
    }

    /**
     * Each list is created empty and then filled, so after a round trip no list is null; a list
     * that was null when written arrives empty.
     */
    protected SearchResult(Parcel in) {
        this.PageIndex = in.readLong();
        this.PageSize = in.readLong();
        this.TotalResults = in.readLong();
        this.SearchPageUrl = in.readString();
        this.Term = in.readString();
        this.PlatformFacets = new ArrayList<PlatformFacet>();
        // Each list passes its element type's class loader, which Parcel uses to find the classes
        // of the stored elements.
        in.readList(this.PlatformFacets, PlatformFacet.class.getClassLoader());
        this.GenreFacets = new ArrayList<GenreFacet>();
        in.readList(this.GenreFacets, GenreFacet.class.getClassLoader());
        this.FranchiseFacets = new ArrayList<FranchiseFacet>();
        in.readList(this.FranchiseFacets, FranchiseFacet.class.getClassLoader());
        this.Products = new ArrayList<Product>();
        in.readList(this.Products, Product.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild results from a Parcel and to create arrays of them.
     */
    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
