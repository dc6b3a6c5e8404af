/*
 * Stand-in for the CMS (under /cms/api/): the news feed with paging, tag and mode (all, preview or
 * published articles), article details with their parts (product parts carry the catalogue's
 * product), the terms and the search codes that switch the news mode. Articles, categories, terms
 * and codes come from store-data.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.StoreServer.fail;
import static stub.server.StoreServer.str;

class Cms {

    private final StoreServer server;
    private final JsonObject news;

    Cms(StoreServer server) {
        this.server = server;
        this.news = server.data.getAsJsonObject("news");
    }

    StoreServer.Reply handle(StoreServer.Req r) {
        if (!r.method.equals("GET")) return null;
        switch (r.path) {
            case "article/feed":
                return feed(r);
            case "terms":
                JsonObject terms = new JsonObject();
                terms.addProperty("terms", str(server.data, "terms"));
                return server.json(terms);
            case "codes":
                return server.json(server.data.getAsJsonObject("searchCodes"));
            default:
                if (!r.path.startsWith("article/details/")) return null;
                JsonObject article = article(r.path.substring("article/details/".length()));
                if (article == null) throw fail(404, "Article not found.");
                return server.json(details(r, article));
        }
    }

    private JsonObject article(String id) {
        for (JsonElement a : news.getAsJsonArray("articles")) {
            if (str(a.getAsJsonObject(), "id").equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    /** Published articles, or those of the asked mode ("all" for every one), newest first. */
    private StoreServer.Reply feed(StoreServer.Req r) {
        String mode = r.query.getOrDefault("mode", "published"), tag = r.query.get("tag");
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "10")), page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            boolean tagged = tag == null;
            for (JsonElement t : a.getAsJsonArray("tags")) tagged |= t.getAsString().equalsIgnoreCase(tag);
            if (tagged && (mode.equals("all") || mode.equals(str(a, "status")))) found.add(a);
        }
        found.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        JsonArray digests = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            JsonObject digest = new JsonObject();
            for (String k : new String[]{"id", "title", "date", "image", "shortdescription", "category"}) digest.add(k, found.get(i).get(k));
            digests.add(digest);
        }
        JsonObject out = new JsonObject();
        out.add("news", digests);
        out.add("categories", news.get("categories"));
        return server.json(out);
    }

    private JsonObject details(StoreServer.Req r, JsonObject article) {
        JsonObject out = article.deepCopy();
        for (String k : new String[]{"id", "tags", "status"}) out.remove(k);
        JsonArray parts = new JsonArray();
        for (JsonElement p : article.getAsJsonArray("parts")) {
            JsonObject part = p.getAsJsonObject().deepCopy();
            if (str(part, "type").equals("product")) {
                JsonObject value = part.getAsJsonObject("valueproduct");
                JsonObject product = server.catalogue.product(str(value, "ProductCode"));
                value.remove("ProductCode");
                value.addProperty("ProductName", str(product, "Name"));
                value.addProperty("productObj", server.gson.toJson(server.catalogue.productJson(r, product)));
            }
            parts.add(part);
        }
        out.add("parts", parts);
        return out;
    }
}
