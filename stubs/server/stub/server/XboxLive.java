/*
 * Plain stand-in for Xbox Live sign-in at the two paths the app posts to: /user/authenticate turns
 * a Microsoft account ticket into a user token, and /xsts/authorize turns a user token it issued
 * into an XSTS token with the claims the app reads (gamertag, xuid, user hash).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stub.server.StoreServer.str;

class XboxLive {

    private final StoreServer server;
    /** User token issued by authenticate, to the ticket it was issued for. */
    private final Map<String, String> userTokens = new HashMap<>();

    XboxLive(StoreServer server) {
        this.server = server;
    }

    StoreServer.Reply handle(StoreServer.Req r) {
        if (!r.method.equals("POST")) return null;
        JsonElement properties = StoreServer.get(r.obj(), "Properties");
        JsonObject props = properties != null && properties.isJsonObject() ? properties.getAsJsonObject() : new JsonObject();
        switch (r.path) {
            case "/user/authenticate":
                String ticket = str(props, "RpsTicket");
                if (StoreServer.empty(ticket)) throw new StoreServer.ApiError(400, "{\"XErr\":2148916238,\"Message\":\"RpsTicket is missing\"}");
                // Any non-empty ticket is accepted with a random UUID token, unlike Xbox Live,
                // which validates the ticket and issues a signed token.
                String token = UUID.randomUUID().toString();
                userTokens.put(token, ticket);
                return server.json(response(token, ticket, false));
            case "/xsts/authorize":
                JsonElement tokens = StoreServer.get(props, "UserTokens");
                String userToken = tokens != null && tokens.isJsonArray() && tokens.getAsJsonArray().size() > 0
                        ? tokens.getAsJsonArray().get(0).getAsString() : null;
                if (!userTokens.containsKey(userToken)) throw new StoreServer.ApiError(401, "{\"XErr\":2148916233,\"Message\":\"\"}");
                // RelyingParty and SandboxId are ignored here, unlike Xbox Live, which checks
                // them; gamertag and xuid derive from the ticket's hash.
                return server.json(response(UUID.randomUUID().toString(), userTokens.get(userToken), true));
            default:
                return null;
        }
    }

    private static JsonObject response(String token, String ticket, boolean claims) {
        String hash = Integer.toHexString(ticket.hashCode());
        JsonObject xui = new JsonObject();
        xui.addProperty("uhs", hash);
        if (claims) {
            xui.addProperty("gtg", "Player" + hash.substring(0, Math.min(4, hash.length())));
            xui.addProperty("xid", String.valueOf(2535400000000000L + (ticket.hashCode() & 0xffffffffL)));
            xui.addProperty("agg", "Adult");
            xui.addProperty("usr", "234");
            xui.addProperty("prv", "184 185 186");
        }
        JsonArray list = new JsonArray();
        list.add(xui);
        JsonObject displayClaims = new JsonObject();
        displayClaims.add("xui", list);
        JsonObject out = new JsonObject();
        out.addProperty("IssueInstant", LocalDateTime.now().format(StoreServer.ISO) + "Z");
        out.addProperty("NotAfter", LocalDateTime.now().plusHours(16).format(StoreServer.ISO) + "Z");
        out.addProperty("Token", token);
        out.add("DisplayClaims", displayClaims);
        return out;
    }
}
