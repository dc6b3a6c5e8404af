/*
 * A news part of type "product" whose content is a NewsProduct read from the JSON key
 * "valueproduct". NewsProduct keeps its product as raw JSON text and parses it into a Product only
 * when getParsedProductObj is called.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.obvetix.gmgapi.retrofit.beans.Product;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductNewsPart extends NewsPart {

    @SerializedName("valueproduct")
    private NewsProduct valueProduct;

    public ProductNewsPart() {
        super(NewsPart.PRODUCT);
    }

    public NewsProduct getValueProduct() {
        return valueProduct;
    }

    /**
     * Uses java.io.Serializable rather than Parcelable, so its fields are not part of the parent's
     * Parcel.
     */
    public static class NewsProduct implements Serializable {

        @SerializedName("ProductName")
        String productName;
        @SerializedName("customThumbnail")
        String customThumbnail;
        @SerializedName("customTitle")
        String customTitle;
        /**
         * Holds JSON as a string, not as a nested object.
         */
        @SerializedName("productObj")
        String productObj;

        public String getProductName() {
            return productName;
        }

        public String getCustomThumbnail() {
            return customThumbnail;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public String getProductObj() {
            return productObj;
        }

        /**
         * Builds a new Gson and parses on every call, so each call returns a separate Product.
         * Gson returns null for a null string and throws JsonSyntaxException for malformed JSON.
         */
        public Product getParsedProductObj() {
            return new Gson().fromJson(productObj, Product.class);
        }
    }
}
