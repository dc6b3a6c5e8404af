/*
 * Stand-in for the store API's account side: register and its verification mail, sign in (a
 * cookie session; user_info answers before sign-in), forgotten and changed passwords, e-mail,
 * newsletter and billing address; the wallet (gift cards redeemed into the balance, and their
 * history), game gifts, secret voucher offers, my games, and the linking of an Xbox account.
 * Accounts, gift cards, gifts and offers start from store-data.json; all changes stay in memory.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stub.server.StoreServer.bool;
import static stub.server.StoreServer.empty;
import static stub.server.StoreServer.fail;
import static stub.server.StoreServer.num;
import static stub.server.StoreServer.str;

class Accounts {

    private static final int MAX_FAILED_SIGN_INS = 5;

    private final StoreServer server;
    private final Map<String, String> verifyTokens = new HashMap<>(), resetTokens = new HashMap<>();
    private final Map<String, int[]> failedSignIns = new HashMap<>();
    private final Map<String, Long> lockedUntil = new HashMap<>();
    private final Set<String> redeemedCards = new HashSet<>(), redeemedGifts = new HashSet<>();
    private int cardSequence;

    Accounts(StoreServer server) {
        this.server = server;
    }

    StoreServer.Reply handle(StoreServer.Req r) {
        switch (r.method + " " + r.path) {
            case "POST register":
                return register(r);
            case "POST resend_verification":
                return resendVerification(r);
            case "GET green_guard/resend_code":
                StoreServer.User guarded = r.session.user != null ? r.session.user : r.session.guarded;
                if (guarded != null) server.mail(guarded.email, "Your Green Guard code: " + code(6));
                return server.text("We have sent you a new Green Guard code.");
            case "POST sign_in":
                return signIn(r);
            case "GET user_info":
                return userInfo(r);
            case "GET user_profile":
                return profile(user(r));
            case "POST update_newsletter_opt_in":
                user(r).newsletter = r.body != null && r.body.isJsonPrimitive() && r.body.getAsBoolean();
                return server.text("Your newsletter preference has been saved.");
            case "POST update_email":
                return updateEmail(r);
            case "POST password/forgotten":
                return forgotPassword(r);
            case "POST change_password":
                return changePassword(r);
            case "POST update_billing_address":
                return updateBillingAddress(r);
            case "POST redeem_gift_card":
                return redeemGiftCard(r);
            case "POST get_gift_card_redemption_history":
                return giftCardHistory(r);
            case "GET gift_game_details":
                return server.json(giftDetails(r.query.get("GiftCode")));
            case "POST gift_game_redeem":
                return redeemGift(r);
            case "GET get_secret_vouchers":
                JsonObject vouchers = vouchers(r);
                vouchers.addProperty("Errors", 0);
                return server.json(vouchers);
            case "POST redeem_voucher_offer":
                return redeemVouchers(r);
            case "GET my_games":
                return myGames(r);
            case "POST xbox/store-token-details":
                user(r).xbox = r.obj();
                return server.text("Your account has been successfully linked");
            default:
                return null;
        }
    }

    /** The pages behind the links of the store's mails. */
    StoreServer.Reply page(StoreServer.Req r) {
        String token = r.query.get("token");
        switch (r.method + " " + r.path) {
            case "GET /account/verify":
                StoreServer.User u = find(verifyTokens.remove(token));
                if (u == null) return StoreServer.html(404, "Link expired", "<p>This verification link is not valid.</p>");
                u.verified = true;
                return StoreServer.html(200, "Account activated", "<p>You can now sign in as " + u.username + ".</p>");
            case "GET /account/reset-password":
                if (!resetTokens.containsKey(token)) return StoreServer.html(404, "Link expired", "<p>This reset link is not valid.</p>");
                return StoreServer.html(200, "Reset password", "<form method=\"post\"><input type=\"hidden\" name=\"token\" value=\""
                        + token + "\"><input type=\"password\" name=\"password\"><button>Save</button></form>");
            case "POST /account/reset-password":
                Map<String, String> form = new HashMap<>();
                for (String pair : r.raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(kv[0], kv.length > 1 ? StoreServer.decode(kv[1]) : "");
                }
                StoreServer.User user = find(resetTokens.get(form.get("token")));
                String password = form.get("password");
                if (user == null || password == null || password.length() < 6) {
                    return StoreServer.html(400, "Password not changed", "<p>The link is not valid or the password is shorter than 6 characters.</p>");
                }
                resetTokens.remove(form.get("token"));
                user.password = password;
                return StoreServer.html(200, "Password changed", "<p>You can now sign in with your new password.</p>");
            default:
                return null;
        }
    }

    /** The signed-in account, or the answer the app treats as a lapsed sign-in. */
    StoreServer.User user(StoreServer.Req r) {
        if (r.session.user == null) {
            throw new StoreServer.ApiError(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
        }
        return r.session.user;
    }

    StoreServer.User find(String login) {
        if (login == null) return null;
        for (StoreServer.User u : server.users) {
            if (u.email.equalsIgnoreCase(login.trim()) || u.username.equalsIgnoreCase(login.trim())) return u;
        }
        return null;
    }

    private static String code(int length) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, length).toUpperCase(Locale.US);
    }

    private void sendVerification(StoreServer.Req r, StoreServer.User u) {
        String token = code(16);
        verifyTokens.put(token, u.email);
        server.mail(u.email, "Activate your account: " + r.base + "/account/verify?token=" + token);
    }

    private StoreServer.Reply register(StoreServer.Req r) {
        String username = r.str("username"), email = r.str("Email"), password = r.str("Password");
        if (empty(username) || empty(email) || empty(password)) throw fail(400, "Username, e-mail and password are required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "The e-mail address is not valid.");
        if (!bool(r.obj(), "TermsAndConditions")) throw fail(400, "You must accept the terms and conditions.");
        if (!password.equals(r.str("ConfirmPassword"))) throw fail(400, "The password and confirmation password do not match.");
        if (password.length() < 6) throw fail(400, "The password must be at least 6 characters long.");
        LocalDate born;
        try {
            born = LocalDate.of(Integer.parseInt(r.str("Year")), Integer.parseInt(r.str("Month")), Integer.parseInt(r.str("Day")));
        } catch (RuntimeException e) {
            throw fail(400, "The date of birth is not valid.");
        }
        if (born.plusYears(13).isAfter(LocalDate.now())) throw fail(400, "You must be at least 13 years old to register.");
        for (StoreServer.User other : server.users) {
            if (other.username.equalsIgnoreCase(username.trim())) throw fail(400, "Username already exists.");
            if (other.email.equalsIgnoreCase(email.trim())) throw fail(400, "A username for that e-mail address already exists.");
        }
        StoreServer.User u = new StoreServer.User();
        u.username = username.trim();
        u.email = email.trim();
        u.password = password;
        u.dateOfBirth = born.atStartOfDay().format(StoreServer.ISO);
        u.dateJoined = StoreServer.now();
        u.newsletter = bool(r.obj(), "NewsletterOptIn");
        server.addUser(u);
        sendVerification(r, u);
        JsonObject out = new JsonObject();
        out.addProperty("Currency", server.currency);
        out.addProperty("Username", u.username);
        out.addProperty("Credit", u.credit);
        out.addProperty("Email", u.email);
        return server.json(out);
    }

    private StoreServer.Reply resendVerification(StoreServer.Req r) {
        StoreServer.User u = find(r.str("Email"));
        if (u == null) throw fail(404, "No account uses that e-mail address.");
        if (u.verified) throw fail(400, "This account is already activated.");
        sendVerification(r, u);
        return server.text("We have sent you a new e-mail; please activate your account by clicking the link in it.");
    }

    private StoreServer.Reply signIn(StoreServer.Req r) {
        String login = r.str("Email") == null ? "" : r.str("Email").trim().toLowerCase(Locale.US);
        Long until = lockedUntil.get(login);
        if (until != null && until > System.currentTimeMillis()) throw fail(429, "API calls quota exceeded, please try again later.");
        StoreServer.User u = find(login);
        if (u == null || !u.password.equals(r.str("Password"))) {
            int[] failures = failedSignIns.computeIfAbsent(login, k -> new int[1]);
            if (++failures[0] >= MAX_FAILED_SIGN_INS) {
                failures[0] = 0;
                lockedUntil.put(login, System.currentTimeMillis() + 60_000);
            }
            throw fail(400, "The user name or password provided is incorrect.");
        }
        failedSignIns.remove(login);
        if (!u.verified) {
            throw fail(400, "Your account is not activated yet. <a href=\"{base}/resend-account-verification-email\">Send the activation e-mail again</a>");
        }
        if (u.greenGuard) {
            r.session.guarded = u;
            server.mail(u.email, "Your Green Guard code: " + code(6));
            throw fail(400, "Green Guard Check: enter the code we sent to your e-mail address on the store's website.");
        }
        r.session.user = u;
        u.offers.addAll(r.session.offers);
        JsonObject out = new JsonObject();
        out.addProperty("ReturnUrl", "/");
        return server.json(out);
    }

    private StoreServer.Reply userInfo(StoreServer.Req r) {
        StoreServer.User u = r.session.user;
        JsonObject out = new JsonObject();
        out.addProperty("Currency", server.currency);
        out.addProperty("Credit", u == null ? 0 : StoreServer.round(u.credit));
        if (u != null) {
            out.addProperty("Username", u.username);
            out.addProperty("DateJoined", u.dateJoined);
            out.addProperty("CloudNineId", u.cloudNineId);
        }
        return server.json(out);
    }

    private StoreServer.Reply profile(StoreServer.User u) {
        JsonObject out = new JsonObject();
        out.add("BillingAddress", u.billing == null ? null : billing(u.billing));
        out.addProperty("UserName", u.username);
        out.addProperty("EmailAddress", u.email);
        out.addProperty("DateOfBirth", u.dateOfBirth);
        out.addProperty("NewsletterOptIn", u.newsletter);
        return server.json(out);
    }

    /** A billing address with the country's and state's names filled in from their codes. */
    private JsonObject billing(JsonObject address) {
        JsonObject out = address.deepCopy();
        JsonObject country = server.catalogue.country(str(address, "CountryCode"));
        out.addProperty("CountryName", str(country, "CountryName"));
        if (country.has("States")) {
            for (JsonElement s : country.getAsJsonArray("States")) {
                if (str(s.getAsJsonObject(), "StateCode").equals(str(address, "StateCode"))) {
                    out.addProperty("StateName", str(s.getAsJsonObject(), "StateName"));
                }
            }
        }
        return out;
    }

    private StoreServer.Reply updateBillingAddress(StoreServer.Req r) {
        StoreServer.User u = user(r);
        JsonObject address = new JsonObject();
        for (String field : new String[]{"FirstName", "LastName", "AddressLine1", "AddressLine2", "Town", "Postcode", "CountryCode", "StateCode"}) {
            String value = r.str(field);
            if (empty(value) && !field.equals("AddressLine2") && !field.equals("StateCode")) throw fail(400, field + " is required.");
            address.addProperty(field, value == null ? "" : value.trim());
        }
        JsonObject country = server.catalogue.country(str(address, "CountryCode"));
        if (country == null) throw fail(400, "The country is not one the store serves.");
        address.addProperty("CountryCode", str(country, "CountryCode"));
        if (!country.has("States")) {
            address.remove("StateCode");
        } else if (!billing(address).has("StateName")) {
            throw fail(400, "Please choose a state.");
        }
        u.billing = address;
        return server.json(billing(address));
    }

    private StoreServer.Reply updateEmail(StoreServer.Req r) {
        StoreServer.User u = user(r);
        String email = r.str("Email");
        if (!u.password.equals(r.str("Password"))) throw fail(400, "The password is incorrect.");
        if (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "The e-mail address is not valid.");
        StoreServer.User other = find(email);
        if (other != null && other != u) throw fail(400, "A username for that e-mail address already exists.");
        u.email = email.trim();
        u.verified = false;
        sendVerification(r, u);
        return server.text("Please activate your account by clicking the link we sent to " + u.email + ".");
    }

    private StoreServer.Reply forgotPassword(StoreServer.Req r) {
        StoreServer.User u = find(r.str("Email"));
        if (u != null) {
            String token = code(16);
            resetTokens.put(token, u.email);
            server.mail(u.email, "Reset your password: " + r.base + "/account/reset-password?token=" + token);
        }
        return server.text("If an account uses that e-mail address, we have sent it a link to reset the password.");
    }

    private StoreServer.Reply changePassword(StoreServer.Req r) {
        StoreServer.User u = user(r);
        String password = r.str("NewPassword");
        if (!u.password.equals(r.str("OldPassword"))) {
            throw new StoreServer.ApiError(400, "The current password is an invalid password.");
        }
        if (password == null || !password.equals(r.str("ConfirmPassword"))) throw fail(400, "The new password and confirmation password do not match.");
        if (password.length() < 6) throw fail(400, "The password must be at least 6 characters long.");
        u.password = password;
        return server.text("Your password has been changed successfully.");
    }

    // ---- wallet ----

    private StoreServer.Reply redeemGiftCard(StoreServer.Req r) {
        StoreServer.User u = user(r);
        String code = r.str("code") == null ? "" : r.str("code").trim().toUpperCase(Locale.US);
        JsonElement card = StoreServer.index(server.data.getAsJsonArray("giftCards"), "Code").get(code);
        if (card == null) throw fail(400, "Gift card code not found.");
        if (!redeemedCards.add(code)) throw fail(400, "This gift card has already been redeemed.");
        double value = num(card.getAsJsonObject(), "Value", 0);
        u.credit = StoreServer.round(u.credit + value);
        LocalDateTime now = LocalDateTime.now();
        JsonObject entry = new JsonObject();
        entry.addProperty("OrderId", String.format(Locale.US, "GC%06d", ++cardSequence));
        entry.addProperty("VoucherCode", code);
        entry.addProperty("DisplayDateString", now.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)));
        entry.addProperty("Currency", server.currency);
        entry.addProperty("VoucherAmount", (int) Math.round(value));
        entry.addProperty("GiftCardValue", server.money(value));
        entry.addProperty("Date", now.format(StoreServer.ISO));
        u.giftCards.add(entry);
        JsonObject out = new JsonObject();
        out.addProperty("Credit", u.credit);
        return server.json(out);
    }

    private StoreServer.Reply giftCardHistory(StoreServer.Req r) {
        StoreServer.User u = user(r);
        Comparator<JsonObject> order = Comparator.comparing((JsonObject c) -> str(c, "Date")).thenComparing(c -> str(c, "OrderId"));
        List<JsonObject> cards = new ArrayList<>(u.giftCards);
        cards.sort(bool(r.obj(), "Descending") ? order.reversed() : order);
        JsonObject out = new JsonObject();
        out.add("GiftCards", page(cards, "OrderId", r.str("StartKeyDocId"), (int) num(r.obj(), "Limit", 10), out));
        return server.json(out);
    }

    /** The entries after the one whose key field is the cursor (all when it's empty); sets LoadMore. */
    private static JsonArray page(List<JsonObject> list, String key, String cursor, int limit, JsonObject out) {
        int start = 0;
        if (!empty(cursor)) {
            for (int i = 0; i < list.size(); i++) if (cursor.equals(str(list.get(i), key))) start = i + 1;
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + limit); i++) page.add(list.get(i));
        out.addProperty("LoadMore", start + limit < list.size());
        return page;
    }

    private StoreServer.Reply myGames(StoreServer.Req r) {
        StoreServer.User u = user(r);
        List<JsonObject> games = new ArrayList<>(u.games);
        games.sort(Comparator.comparing((JsonObject g) -> str(g, "Date")).thenComparing(g -> str(g, "DocId")).reversed());
        JsonObject out = new JsonObject();
        JsonArray page = page(games, "DocId", r.query.get("docId"), Catalogue.PAGE, out);
        out.add("Games", page);
        JsonObject cursor = new JsonObject();
        JsonObject last = page.size() == 0 ? new JsonObject() : page.get(page.size() - 1).getAsJsonObject();
        cursor.addProperty("Date", last.has("Date") ? str(last, "Date") : "");
        cursor.addProperty("DocId", last.has("DocId") ? str(last, "DocId") : "");
        out.add("Pagination", cursor);
        return server.json(out);
    }

    /** Adds a game with its keys to the account's library. */
    void addGame(StoreServer.User u, Catalogue.Item it, List<String> keys, String docId) {
        JsonObject game = new JsonObject();
        game.addProperty("Name", it.name());
        game.addProperty("ProductCode", str(it.product, "Code"));
        game.addProperty("Platform", it.platformName());
        game.addProperty("Distribution", it.drm());
        game.addProperty("ImgUrl", str(it.product, "ImageUrl"));
        game.addProperty("LargeImgUrl", str(it.product, "LargeImageUrl"));
        JsonArray list = new JsonArray();
        for (String key : keys) {
            JsonObject k = new JsonObject();
            k.addProperty("DisplayName", it.name() + " (" + it.drm() + ")");
            k.addProperty("Value", key);
            list.add(k);
        }
        game.add("Keys", list);
        game.addProperty("Date", StoreServer.now());
        game.addProperty("DocId", docId);
        u.games.add(game);
    }

    // ---- game gifts ----

    private JsonObject gift(String code) {
        JsonElement gift = code == null ? null : StoreServer.index(server.data.getAsJsonArray("gameGifts"), "GiftCode").get(code.trim().toUpperCase(Locale.US));
        if (gift == null) throw fail(400, "This gift code is not valid.");
        return gift.getAsJsonObject();
    }

    private JsonObject giftDetails(String code) {
        JsonObject gift = gift(code);
        Catalogue.Item it = server.catalogue.item(str(gift, "EditionCode"));
        JsonObject out = new JsonObject();
        out.addProperty("GiftCode", str(gift, "GiftCode"));
        out.addProperty("BoxId", it.code);
        out.addProperty("ImageUrl", str(it.product, "ImageUrl"));
        out.addProperty("Name", it.name());
        out.addProperty("Drm", it.drm());
        out.addProperty("Platform", it.platformName());
        out.add("Countries", gift.get("Countries"));
        out.addProperty("PurchaseDate", str(gift, "PurchaseDate"));
        out.addProperty("IsPreOrder", it.prepurchase());
        out.addProperty("UserName", str(gift, "From"));
        out.addProperty("MainImageUrl", str(it.product, "LargeImageUrl"));
        out.addProperty("HasBeenRedeemed", redeemedGifts.contains(str(gift, "GiftCode")));
        return out;
    }

    private StoreServer.Reply redeemGift(StoreServer.Req r) {
        StoreServer.User u = user(r);
        JsonObject gift = gift(r.str("GiftCode"));
        if (!redeemedGifts.add(str(gift, "GiftCode"))) throw fail(400, "This gift has already been redeemed.");
        Catalogue.Item it = server.catalogue.item(str(gift, "EditionCode"));
        List<String> keys = new ArrayList<>();
        keys.add(str(gift, "Key"));
        addGame(u, it, keys, str(gift, "GiftCode"));
        JsonObject key = new JsonObject();
        key.addProperty("DisplayName", it.name());
        key.addProperty("Key", str(gift, "Key"));
        key.addProperty("IsHiddenKey", false);
        key.addProperty("IsKeyActivated", false);
        JsonObject keysOut = new JsonObject();
        keysOut.add("1", key);
        JsonObject out = new JsonObject();
        out.add("GameKeys", keysOut);
        out.addProperty("IsIntelCode", false);
        return server.json(out);
    }

    // ---- secret offers ----

    private Set<String> offers(StoreServer.Req r) {
        return r.session.user != null ? r.session.user.offers : r.session.offers;
    }

    private static boolean expired(JsonObject offer) {
        return LocalDateTime.parse(str(offer, "Expiry"), StoreServer.ISO).isBefore(LocalDateTime.now());
    }

    /** The unlocked, unexpired offers' price for a code, or null. */
    Double offerPrice(StoreServer.Req r, String code) {
        Double best = null;
        Map<String, JsonElement> all = StoreServer.index(server.data.getAsJsonArray("secretOffers"), "Code");
        for (String c : offers(r)) {
            JsonObject offer = all.get(c).getAsJsonObject();
            if (expired(offer)) continue;
            for (JsonElement g : offer.getAsJsonArray("Games")) {
                double price = num(g.getAsJsonObject(), "DiscountedPrice", 0);
                if (str(g.getAsJsonObject(), "EditionCode").equalsIgnoreCase(code) && (best == null || price < best)) best = price;
            }
        }
        return best;
    }

    private JsonObject vouchers(StoreServer.Req r) {
        Map<String, JsonElement> all = StoreServer.index(server.data.getAsJsonArray("secretOffers"), "Code");
        JsonArray games = new JsonArray();
        for (String c : offers(r)) {
            JsonObject offer = all.get(c).getAsJsonObject();
            if (expired(offer)) continue;
            for (JsonElement g : offer.getAsJsonArray("Games")) {
                Catalogue.Item it = server.catalogue.item(str(g.getAsJsonObject(), "EditionCode"));
                double price = num(g.getAsJsonObject(), "DiscountedPrice", 0), rrp = num(it.edition, "Price", 0);
                JsonObject game = new JsonObject();
                game.addProperty("GameVariantCode", it.code);
                game.addProperty("DisplayName", it.name());
                game.addProperty("PlatformName", it.platformName());
                game.addProperty("Description", it.text("Description"));
                game.addProperty("ImageUrl", str(it.product, "ImageUrl"));
                game.addProperty("GameUrl", str(it.product, "Url"));
                game.addProperty("RrpPrice", rrp);
                game.addProperty("DiscountedPrice", price);
                game.addProperty("DiscountPercent", Catalogue.discount(price, rrp));
                game.addProperty("IsOutOfStock", server.catalogue.outOfStock(it));
                game.addProperty("IsComingSoon", it.comingSoon());
                game.addProperty("IsPrePurchase", it.prepurchase());
                game.addProperty("ExpiryDateTime", str(offer, "Expiry"));
                games.add(game);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("CurrencyCode", server.currency);
        out.add("Games", games);
        out.addProperty("IntroImage", str(server.data, "secretIntroImage"));
        out.addProperty("IntroText", str(server.data, "secretIntroText"));
        return out;
    }

    private StoreServer.Reply redeemVouchers(StoreServer.Req r) {
        Map<String, JsonElement> all = StoreServer.index(server.data.getAsJsonArray("secretOffers"), "Code");
        JsonArray errors = new JsonArray();
        JsonElement codes = StoreServer.get(r.obj(), "codes");
        for (JsonElement c : codes != null && codes.isJsonArray() ? codes.getAsJsonArray() : new JsonArray()) {
            String code = c.getAsString().trim().toUpperCase(Locale.US);
            JsonElement offer = all.get(code);
            if (offer == null || expired(offer.getAsJsonObject())) {
                JsonObject error = new JsonObject();
                error.addProperty("Code", c.getAsString());
                error.addProperty("ErrorCode", offer == null ? 404 : 400);
                errors.add(error);
            } else {
                offers(r).add(code);
            }
        }
        JsonObject out = vouchers(r);
        out.add("Errors", errors);
        return server.json(out);
    }
}
