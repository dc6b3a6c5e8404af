/*
 * One page of gift card records plus a LoadMore flag, both read from JSON. The list is parcelled
 * with writeTypedList and rebuilt through GiftCard.CREATOR, so each element goes through
 * GiftCard's own writeToParcel and Parcel constructor. The flag follows the list as a nullable
 * Boolean.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftCardHistory implements Parcelable {

    @Expose
    @SerializedName("GiftCards")
    private List<GiftCard> giftCards = null;
    /**
     * Boxed, so null when the LoadMore key is absent.
     */
    @Expose
    @SerializedName("LoadMore")
    private Boolean loadMore;

    public List<GiftCard> getGiftCards() {
        return giftCards;
    }

    public void setGiftCards(List<GiftCard> giftCards) {
        this.giftCards = giftCards;
    }

    public Boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(Boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each GiftCard's own parcel data, which
        // is why the read side must be given GiftCard.CREATOR.
        dest.writeTypedList(this.giftCards);
        dest.writeValue(this.loadMore);
    }

    public GiftCardHistory() {
    }

    protected GiftCardHistory(Parcel in) {
        // createTypedArrayList returns a new ArrayList, or null when a null list was written.
        this.giftCards = in.createTypedArrayList(GiftCard.CREATOR);
        this.loadMore = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftCardHistory> CREATOR = new Parcelable.Creator<GiftCardHistory>() {
        public GiftCardHistory createFromParcel(Parcel source) {
            return new GiftCardHistory(source);
        }

        public GiftCardHistory[] newArray(int size) {
            return new GiftCardHistory[size];
        }
    };
}
