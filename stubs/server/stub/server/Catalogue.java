/*
 * Stand-in for the store API's catalogue: search with paging and facets, product details per
 * platform with their editions, the mobile home blocks, menu and feeds, countries and states.
 * Products, editions and their key stock come from store-data.json; keys are taken from the stock
 * as orders complete.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stub.server.StoreServer.bool;
import static stub.server.StoreServer.empty;
import static stub.server.StoreServer.fail;
import static stub.server.StoreServer.num;
import static stub.server.StoreServer.round;
import static stub.server.StoreServer.str;

class Catalogue {

    static final int PAGE = 10;

    /** One edition of a product on one platform: what a catalogue code names. */
    static final class Item {
        final JsonObject product, platform, edition;
        final String code;

        Item(JsonObject product, JsonObject platform, JsonObject edition) {
            this.product = product;
            this.platform = platform;
            this.edition = edition;
            this.code = str(edition, "Code");
        }

        JsonElement field(String key) {
            return edition.has(key) ? edition.get(key) : product.getAsJsonObject("Details").get(key);
        }

        String text(String key) {
            JsonElement e = field(key);
            return e == null ? "" : e.getAsString();
        }

        String name() {
            return str(edition, "Name");
        }

        String platformName() {
            return str(platform, "Name");
        }

        String drm() {
            JsonElement e = field("Drm");
            return e == null || e.getAsJsonArray().size() == 0 ? "" : e.getAsJsonArray().get(0).getAsString();
        }

        boolean comingSoon() {
            return bool(edition, "IsComingSoon");
        }

        boolean prepurchase() {
            return bool(edition, "IsPrepurchase");
        }
    }

    private final StoreServer server;
    final List<JsonObject> products = new ArrayList<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Deque<String>> keys = new HashMap<>();

    Catalogue(StoreServer server) {
        this.server = server;
        for (JsonElement p : server.data.getAsJsonArray("products")) {
            products.add(p.getAsJsonObject());
            for (JsonElement pl : p.getAsJsonObject().getAsJsonArray("Platforms")) {
                for (JsonElement e : pl.getAsJsonObject().getAsJsonArray("Editions")) {
                    Item it = new Item(p.getAsJsonObject(), pl.getAsJsonObject(), e.getAsJsonObject());
                    items.put(it.code.toUpperCase(Locale.US), it);
                    Deque<String> stock = new ArrayDeque<>();
                    if (e.getAsJsonObject().has("Keys")) {
                        for (JsonElement k : e.getAsJsonObject().getAsJsonArray("Keys")) stock.add(k.getAsString());
                    }
                    keys.put(it.code, stock);
                }
            }
        }
    }

    StoreServer.Reply handle(StoreServer.Req r) {
        String call = r.method + " " + r.path;
        switch (call) {
            case "POST search_results":
                return search(r);
            case "POST pdp_details":
                return pdp(r);
            case "GET mobile":
                JsonArray blocks = new JsonArray();
                for (JsonElement feed : server.data.getAsJsonArray("home")) {
                    JsonObject block = new JsonObject();
                    block.add("Blocks", feed(r, feed.getAsString(), 0));
                    blocks.add(block);
                }
                return server.json(blocks);
            case "GET mobile/menu":
                return server.json(server.data.getAsJsonArray("menu"));
            case "GET list_countries":
                JsonArray countries = new JsonArray();
                for (JsonElement c : server.data.getAsJsonArray("countries")) {
                    JsonObject country = new JsonObject();
                    country.addProperty("CountryCode", str(c.getAsJsonObject(), "CountryCode"));
                    country.addProperty("CountryName", str(c.getAsJsonObject(), "CountryName"));
                    countries.add(country);
                }
                return server.json(countries);
            default:
                if (call.startsWith("POST list_country_states/")) {
                    JsonObject country = country(r.path.substring("list_country_states/".length()));
                    if (country == null) throw fail(404, "Unknown country");
                    return server.json(country.has("States") ? country.getAsJsonArray("States") : new JsonArray());
                }
                if (call.startsWith("GET mobile/")) {
                    String page = r.query.get("pageIndex");
                    JsonArray feed = feed(r, r.path.substring("mobile/".length()), page == null ? 0 : Integer.parseInt(page));
                    return feed == null ? null : server.json(feed);
                }
                return null;
        }
    }

    JsonObject country(String code) {
        for (JsonElement c : server.data.getAsJsonArray("countries")) {
            if (str(c.getAsJsonObject(), "CountryCode").equalsIgnoreCase(code)) return c.getAsJsonObject();
        }
        return null;
    }

    Item item(String code) {
        return code == null ? null : items.get(code.trim().toUpperCase(Locale.US));
    }

    static Item first(JsonObject product) {
        JsonObject platform = product.getAsJsonArray("Platforms").get(0).getAsJsonObject();
        return new Item(product, platform, platform.getAsJsonArray("Editions").get(0).getAsJsonObject());
    }

    JsonObject product(String code) {
        for (JsonObject p : products) if (str(p, "Code").equalsIgnoreCase(code)) return p;
        Item it = item(code);
        return it == null ? null : it.product;
    }

    boolean outOfStock(Item it) {
        return !it.comingSoon() && !it.prepurchase() && keys.get(it.code).isEmpty();
    }

    /** Takes the next key of an edition from the stock; null when none is left. */
    String takeKey(Item it) {
        return keys.get(it.code).poll();
    }

    /** The price this visitor pays: an unlocked secret offer's price, else the edition's. */
    double price(StoreServer.Req r, Item it) {
        Double offer = server.accounts.offerPrice(r, it.code);
        return offer != null ? offer : num(it.edition, "Price", 0);
    }

    double oldPrice(Item it) {
        return num(it.edition, "OldPrice", num(it.edition, "Price", 0));
    }

    String buttonText(Item it) {
        if (outOfStock(it)) return "Out of stock";
        if (it.prepurchase()) return "Pre-purchase";
        return it.comingSoon() ? "Coming soon" : "Buy now";
    }

    static int discount(double price, double old) {
        return old > price ? (int) Math.round((old - price) * 100 / old) : 0;
    }

    /** The Product shape of search results, with its DefaultVariant. */
    JsonObject productJson(StoreServer.Req r, JsonObject p) {
        Item d = first(p);
        double price = price(r, d), old = oldPrice(d);
        JsonObject v = new JsonObject();
        v.addProperty("PlatformId", Long.parseLong(str(d.platform, "Id")));
        v.addProperty("Code", d.code);
        v.addProperty("Name", d.name());
        v.addProperty("PlatformName", d.platformName());
        v.addProperty("Url", str(p, "Url"));
        v.addProperty("ImageUrl", str(p, "ImageUrl"));
        v.addProperty("CurrentPrice", price);
        v.addProperty("PreviousPrice", old);
        v.addProperty("ButtonText", buttonText(d));
        v.addProperty("AvailabilityStatus", outOfStock(d) ? 2 : d.comingSoon() ? 1 : 0);
        v.addProperty("IsComingSoon", d.comingSoon());
        v.addProperty("IsOutOfStock", outOfStock(d));
        v.addProperty("DiscountPercentOff", discount(price, old));
        v.addProperty("CornerFlash", discount(price, old) > 0 ? "-" + discount(price, old) + "%" : "");
        v.addProperty("ReleasedDateText", d.text("ReleaseDate"));
        v.addProperty("Description", d.text("Description"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"Code", "Name", "Url", "ImageUrl", "LargeImageUrl"}) out.add(k, p.get(k));
        out.add("DefaultVariant", v);
        return out;
    }

    /** The MobileProduct shape of the home blocks and feeds. */
    private JsonObject mobileJson(StoreServer.Req r, JsonObject p) {
        Item d = first(p);
        double price = price(r, d), old = oldPrice(d);
        JsonObject m = new JsonObject();
        m.addProperty("Code", d.code);
        m.addProperty("Name", d.name());
        m.addProperty("Price", price);
        m.addProperty("Rrp", old);
        m.addProperty("Currency", server.currency);
        m.addProperty("DiscountPercentage", discount(price, old));
        m.addProperty("IsVip", false);
        m.addProperty("IsComingSoon", d.comingSoon());
        m.addProperty("IsOutOfStock", outOfStock(d));
        m.addProperty("IsPrepurchase", d.prepurchase());
        m.addProperty("ItemUrl", str(p, "Url"));
        m.addProperty("Text", d.text("Description"));
        m.addProperty("ImageUrl", str(p, "ImageUrl"));
        return m;
    }

    /** One page of a named feed, worked out from the catalogue; null for a feed that doesn't exist. */
    private JsonArray feed(StoreServer.Req r, String name, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products) {
            Item d = first(p);
            boolean in;
            switch (name) {
                case "personalized_feed":
                    in = r.session.user == null || !owns(r.session.user, p);
                    break;
                case "new":
                case "out_now":
                    in = !d.comingSoon();
                    break;
                case "coming_soon":
                    in = d.comingSoon();
                    break;
                case "summer_sale":
                    in = oldPrice(d) > num(d.edition, "Price", 0);
                    break;
                default:
                    return null;
            }
            if (in) list.add(p);
        }
        if (name.equals("new")) list.sort((a, b) -> first(b).text("ReleaseDate").compareTo(first(a).text("ReleaseDate")));
        JsonArray out = new JsonArray();
        for (int i = page * PAGE; i < Math.min(list.size(), (page + 1) * PAGE); i++) out.add(mobileJson(r, list.get(i)));
        return out;
    }

    private static boolean owns(StoreServer.User u, JsonObject p) {
        for (JsonObject g : u.games) if (str(p, "Code").equals(str(g, "ProductCode"))) return true;
        return false;
    }

    private StoreServer.Reply search(StoreServer.Req r) {
        String term = r.str("Term") == null ? "" : r.str("Term").trim().toLowerCase(Locale.US);
        int index = (int) num(r.obj(), "PageIndex", 0), size = (int) num(r.obj(), "PageSize", PAGE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products) {
            Item d = first(p);
            StringBuilder codes = new StringBuilder(str(p, "Code"));
            for (Item it : items.values()) if (it.product == p) codes.append(' ').append(it.code);
            String text = (str(p, "Name") + " " + d.field("Genres") + " " + d.text("Developer") + " " + d.text("Publisher") + " " + codes).toLowerCase(Locale.US);
            boolean match = true;
            for (String word : term.split("\\s+")) match &= word.isEmpty() || text.contains(word);
            if (match) found.add(p);
        }
        Map<String, String> platforms = new LinkedHashMap<>();
        Set<String> genres = new LinkedHashSet<>(), franchises = new LinkedHashSet<>();
        JsonArray page = new JsonArray();
        for (int i = 0; i < found.size(); i++) {
            JsonObject p = found.get(i);
            for (JsonElement pl : p.getAsJsonArray("Platforms")) platforms.put(str(pl.getAsJsonObject(), "Id"), str(pl.getAsJsonObject(), "Name"));
            for (JsonElement g : first(p).field("Genres").getAsJsonArray()) genres.add(g.getAsString());
            if (!empty(str(p, "Franchise"))) franchises.add(str(p, "Franchise"));
            if (i >= index * size && i < (index + 1) * size) page.add(productJson(r, p));
        }
        JsonObject out = new JsonObject();
        out.addProperty("PageIndex", index);
        out.addProperty("PageSize", size);
        out.addProperty("TotalResults", found.size());
        out.addProperty("SearchPageUrl", "{base}/search?term=" + term);
        out.addProperty("Term", r.str("Term") == null ? "" : r.str("Term"));
        JsonArray pf = new JsonArray(), gf = new JsonArray(), ff = new JsonArray();
        platforms.forEach((id, n) -> pf.add(facet(id, n)));
        for (String g : genres) gf.add(facet(g, g));
        for (String f : franchises) ff.add(facet(f, f));
        out.add("PlatformFacets", pf);
        out.add("GenreFacets", gf);
        out.add("FranchiseFacets", ff);
        out.add("Products", page);
        return server.json(out);
    }

    private static JsonObject facet(String code, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("Code", code);
        f.addProperty("Name", name);
        f.addProperty("IsSelected", false);
        return f;
    }

    /** One PDPDetailsResult per platform of the product that owns the code. */
    private StoreServer.Reply pdp(StoreServer.Req r) {
        JsonObject p = null;
        if (r.body != null && r.body.isJsonArray() && r.body.getAsJsonArray().size() > 0) {
            p = product(r.body.getAsJsonArray().get(0).getAsString());
        }
        if (p == null) throw fail(404, "Product not found");
        JsonArray out = new JsonArray();
        for (JsonElement pl : p.getAsJsonArray("Platforms")) {
            JsonObject platform = pl.getAsJsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("Id", str(platform, "Id"));
            result.addProperty("Name", str(platform, "Name"));
            result.addProperty("AgeRatingImageUrl", str(platform, "AgeRatingImageUrl"));
            JsonArray editions = new JsonArray();
            for (JsonElement e : platform.getAsJsonArray("Editions")) editions.add(editionJson(r, new Item(p, platform, e.getAsJsonObject())));
            result.add("Editions", editions);
            out.add(result);
        }
        return server.json(out);
    }

    private JsonObject editionJson(StoreServer.Req r, Item it) {
        JsonObject e = new JsonObject();
        for (Map.Entry<String, JsonElement> f : it.product.getAsJsonObject("Details").entrySet()) e.add(f.getKey(), f.getValue());
        for (Map.Entry<String, JsonElement> f : it.edition.entrySet()) e.add(f.getKey(), f.getValue());
        e.remove("Keys");
        e.addProperty("Id", it.code);
        e.addProperty("GameName", str(it.product, "Name"));
        e.addProperty("Image", str(it.product, "ImageUrl"));
        e.addProperty("ProductBannerImageUrl", str(it.product, "LargeImageUrl"));
        e.addProperty("Price", price(r, it));
        e.addProperty("OldPrice", round(oldPrice(it)));
        e.addProperty("IsComingSoon", it.comingSoon());
        e.addProperty("IsPrepurchase", it.prepurchase());
        e.addProperty("IsOutOfStock", outOfStock(it));
        e.addProperty("ButtonText", buttonText(it));
        return e;
    }
}
