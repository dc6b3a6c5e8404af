// Stand-in for Google Analytics' HitBuilders (play-services-analytics, not served): each builder
// collects its fields, with the hit type, into the map that Tracker.send takes.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    static class HitBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        HitBuilder(String type) {
            // Here the hit type goes under the plain key type, and every other field under its own
            // name; the real builders key the map by measurement protocol parameters such as &t.
            fields.put("type", type);
        }

        void set(String name, Object value) {
            fields.put(name, String.valueOf(value));
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            set("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            set("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            set("label", label);
            return this;
        }
    }

    public static class TransactionBuilder extends HitBuilder {
        public TransactionBuilder() {
            super("transaction");
        }

        public TransactionBuilder setTransactionId(String id) {
            set("transactionId", id);
            return this;
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            set("affiliation", affiliation);
            return this;
        }

        public TransactionBuilder setRevenue(double revenue) {
            set("revenue", revenue);
            return this;
        }

        public TransactionBuilder setTax(double tax) {
            set("tax", tax);
            return this;
        }

        public TransactionBuilder setShipping(double shipping) {
            set("shipping", shipping);
            return this;
        }

        public TransactionBuilder setCurrencyCode(String currencyCode) {
            set("currencyCode", currencyCode);
            return this;
        }
    }

    public static class ItemBuilder extends HitBuilder {
        public ItemBuilder() {
            super("item");
        }

        public ItemBuilder setTransactionId(String id) {
            set("transactionId", id);
            return this;
        }

        public ItemBuilder setName(String name) {
            set("name", name);
            return this;
        }

        public ItemBuilder setSku(String sku) {
            set("sku", sku);
            return this;
        }

        public ItemBuilder setCategory(String category) {
            set("category", category);
            return this;
        }

        public ItemBuilder setPrice(double price) {
            set("price", price);
            return this;
        }

        public ItemBuilder setQuantity(long quantity) {
            set("quantity", quantity);
            return this;
        }

        public ItemBuilder setCurrencyCode(String currencyCode) {
            set("currencyCode", currencyCode);
            return this;
        }
    }
}
