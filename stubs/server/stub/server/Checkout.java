/*
 * Stand-in for the store API's basket and orders, and a plain stand-in for the payment provider.
 * Baskets and store credit are the account's; an order paid in full by store credit, or costing
 * nothing, completes at once and takes its keys from the edition's stock. Card (AdyenNonHosted)
 * and PayPal orders are sent to a payment page on this server, and the provider answers unpaid, so
 * confirming them reports them unpaid: only a test's own StoreServer.setProviderPaid makes one paid.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StoreServer.empty;
import static stub.server.StoreServer.fail;
import static stub.server.StoreServer.num;
import static stub.server.StoreServer.round;
import static stub.server.StoreServer.str;

class Checkout {

    /** An order made from a basket: pending until paid, then its details hold the keys. */
    static final class Order {
        String number, method, status = "pending", date;
        StoreServer.User user;
        List<JsonObject> lines;
        double subTotal, credit;
        JsonObject details;

        double total() {
            return round(subTotal - credit);
        }
    }

    private final StoreServer server;
    private final Map<String, Order> orders = new LinkedHashMap<>();

    Checkout(StoreServer server) {
        this.server = server;
    }

    StoreServer.Reply handle(StoreServer.Req r) {
        switch (r.method + " " + r.path) {
            case "POST cart/cancel_order":
                StoreServer.User u = server.accounts.user(r);
                u.basket.clear();
                u.appliedCredit = 0;
                for (Order o : orders.values()) if (o.user == u && o.status.equals("pending")) o.status = "cancelled";
                return server.json(basketResponse(u));
            case "POST cart/add_to_basket":
                return addToBasket(r);
            case "POST cart/add_credit":
                u = server.accounts.user(r);
                double amount = num(r.obj(), "credit", 0);
                if (amount <= 0) throw fail(400, "The amount of credit is not valid.");
                if (amount > u.credit + 0.005) throw fail(400, "You don't have enough store credit.");
                u.appliedCredit = round(Math.min(amount, subTotal(u)));
                return server.json(basket(u));
            case "POST cart/clear_credit":
                u = server.accounts.user(r);
                u.appliedCredit = 0;
                return server.json(basket(u));
            case "GET payment_methods":
                return paymentMethods(r);
            case "POST proceed_to_payment":
                return proceed(r);
            case "POST place_order":
                return placeOrder(r);
            case "GET order":
                return confirm(r);
            default:
                return null;
        }
    }

    private static double subTotal(StoreServer.User u) {
        double sum = 0;
        for (JsonObject line : u.basket) sum += num(line, "Quantity", 1) * num(line, "Price", 0);
        return round(sum);
    }

    private JsonObject basket(StoreServer.User u) {
        JsonObject b = new JsonObject();
        JsonArray lines = new JsonArray();
        JsonArray categories = new JsonArray();
        int quantity = 0;
        for (JsonObject line : u.basket) {
            Catalogue.Item it = server.catalogue.item(str(line, "CatalogItemId"));
            int q = (int) num(line, "Quantity", 1);
            JsonObject dto = line.deepCopy();
            dto.addProperty("ProductPrice", round(q * num(line, "Price", 0)));
            dto.addProperty("ProductRrpPrice", round(q * num(line, "RrpPrice", 0)));
            lines.add(dto);
            quantity += q;
            for (JsonElement g : it.field("Genres").getAsJsonArray()) categories.add(g);
        }
        b.addProperty("AppliedCredit", u.appliedCredit);
        b.addProperty("SubTotal", subTotal(u));
        b.add("LineItemDtos", lines);
        b.addProperty("TotalBasketQuantity", quantity);
        b.addProperty("Id", u.cloudNineId + "-basket");
        b.add("Categories", categories);
        boolean first = true;
        for (Order o : orders.values()) first &= !(o.user == u && o.status.equals("paid"));
        b.addProperty("IsFirstPurchase", first);
        b.addProperty("CartRefreshed", false);
        return b;
    }

    private JsonObject basketResponse(StoreServer.User u) {
        JsonObject out = new JsonObject();
        out.add("Basket", basket(u));
        out.addProperty("Currency", server.currency);
        return out;
    }

    private StoreServer.Reply addToBasket(StoreServer.Req r) {
        StoreServer.User u = server.accounts.user(r);
        if (u.frozen) throw fail(403, "Your account has been frozen. Please contact customer service.");
        Catalogue.Item it = server.catalogue.item(r.str("catalogId"));
        if (it == null) throw fail(404, "Product not found.");
        if (it.comingSoon() && !it.prepurchase()) throw fail(400, "This product is not on sale yet.");
        if (server.catalogue.outOfStock(it)) throw fail(400, "This product is out of stock.");
        JsonObject line = null;
        for (JsonObject l : u.basket) if (str(l, "CatalogItemId").equals(it.code)) line = l;
        if (line == null) {
            line = new JsonObject();
            line.addProperty("BoxImage", str(it.product, "ImageUrl"));
            line.addProperty("ProductName", it.name());
            line.addProperty("Quantity", 0);
            line.addProperty("Price", server.catalogue.price(r, it));
            line.addProperty("CatalogItemId", it.code);
            line.addProperty("PageUrl", str(it.product, "Url"));
            line.addProperty("Platform", it.platformName());
            line.addProperty("RrpPrice", server.catalogue.oldPrice(it));
            u.basket.add(line);
        }
        line.addProperty("Quantity", (int) num(line, "Quantity", 0) + 1);
        return server.json(basketResponse(u));
    }

    private StoreServer.Reply paymentMethods(StoreServer.Req r) {
        StoreServer.User u = server.accounts.user(r);
        JsonArray methods = server.data.getAsJsonArray("paymentMethods");
        JsonObject out = new JsonObject();
        out.addProperty("CartExpired", u.basket.isEmpty());
        out.addProperty("DefaultPaymentMethodId", str(methods.get(0).getAsJsonObject(), "Id"));
        for (JsonElement m : methods) {
            if (str(m.getAsJsonObject(), "Category").equals("Paypal")) out.addProperty("PaypalMethodId", str(m.getAsJsonObject(), "Id"));
        }
        out.add("PaymentMethods", methods);
        out.addProperty("AdyenNonHostedFormGenerationTime", StoreServer.now());
        return server.json(out);
    }

    /** Turns the account's basket into an order and empties the basket. */
    private Order order(StoreServer.User u, String method) {
        if (u.basket.isEmpty()) throw fail(400, "Your basket is empty.");
        if (u.appliedCredit > u.credit + 0.005) throw fail(400, "You don't have enough store credit.");
        Order o = new Order();
        o.number = String.valueOf(100001 + orders.size());
        o.user = u;
        o.method = method;
        o.lines = new ArrayList<>(u.basket);
        o.subTotal = subTotal(u);
        o.credit = u.appliedCredit;
        o.date = StoreServer.now();
        // Orders live only in this map, so they are gone when the server stops, unlike the real
        // store, which keeps them.
        orders.put(o.number, o);
        u.basket.clear();
        u.appliedCredit = 0;
        return o;
    }

    private StoreServer.Reply proceed(StoreServer.Req r) {
        StoreServer.User u = server.accounts.user(r);
        if (u.basket.isEmpty()) throw fail(400, "Your basket is empty.");
        if (round(subTotal(u) - u.appliedCredit) > 0) throw fail(400, "The store credit doesn't cover the basket; please choose a payment method.");
        Order o = order(u, "Credit");
        complete(o);
        JsonObject out = new JsonObject();
        out.addProperty("ReturnUrl", "{base}/checkout/confirmation?ordernumber=" + o.number);
        return server.json(out);
    }

    private StoreServer.Reply placeOrder(StoreServer.Req r) {
        StoreServer.User u = server.accounts.user(r);
        JsonObject method = null;
        for (JsonElement m : server.data.getAsJsonArray("paymentMethods")) {
            if (str(m.getAsJsonObject(), "Id").equals(r.str("PaymentMethodId"))) method = m.getAsJsonObject();
        }
        if (method == null || !str(method, "Category").equals(r.str("PaymentMethodCategory"))) throw fail(400, "This payment method is not available.");
        JsonElement address = StoreServer.get(r.obj(), "Address");
        JsonObject a = address != null && address.isJsonObject() ? address.getAsJsonObject() : u.billing;
        for (String field : new String[]{"FirstName", "LastName", "AddressLine1", "Town", "Postcode", "CountryCode"}) {
            if (a == null || empty(str(a, field))) throw fail(400, "Billing Address missing");
        }
        boolean card = str(method, "Category").equals("AdyenNonHosted");
        // The only card check is that AdyenData is not blank. Its content is never read, so any
        // text passes, unlike a real card payment, which the provider declines when the card
        // details are invalid.
        if (card && empty(r.str("AdyenData"))) throw fail(400, "The payment has been declined: no card details.");
        Order o = order(u, str(method, "Category"));
        JsonObject out = new JsonObject();
        if (o.total() <= 0) {
            complete(o);
            out.addProperty("RedirectUrl", "{base}/checkout/confirmation?ordernumber=" + o.number);
        } else {
            out.addProperty("RedirectUrl", card ? "/checkout/3d-secure?ordernumber=" + o.number : "{base}/paypal/checkout?ordernumber=" + o.number);
        }
        return server.json(out);
    }

    private StoreServer.Reply confirm(StoreServer.Req r) {
        StoreServer.User u = server.accounts.user(r);
        Order o = orders.get(r.query.get("orderId"));
        if (o == null || o.user != u) throw fail(404, "Order not found.");
        if (o.status.equals("pending") && server.providerPaid.contains(o.number)) complete(o);
        if (o.status.equals("cancelled")) throw fail(400, "Order " + o.number + " was cancelled.");
        if (o.status.equals("pending")) throw fail(400, "Order " + o.number + " has not been paid.");
        return server.json(o.details);
    }

    /** Marks an order paid: takes the credit from the balance and the keys from the stock. */
    private void complete(Order o) {
        o.status = "paid";
        o.user.credit = round(o.user.credit - o.credit);
        boolean outOfKeys = false, prePurchaseOutOfKeys = false;
        double voucherDiscount = 0;
        JsonArray games = new JsonArray();
        for (int i = 0; i < o.lines.size(); i++) {
            JsonObject line = o.lines.get(i);
            Catalogue.Item it = server.catalogue.item(str(line, "CatalogItemId"));
            int quantity = (int) num(line, "Quantity", 1);
            double price = num(line, "Price", 0), list = num(it.edition, "Price", 0), rrp = num(line, "RrpPrice", price);
            voucherDiscount += quantity * (list - price);
            List<String> keys = new ArrayList<>();
            JsonArray purchases = new JsonArray();
            for (int q = 0; q < quantity; q++) {
                String key = server.catalogue.takeKey(it);
                JsonObject keyMap = new JsonObject();
                if (key != null) {
                    keys.add(key);
                    keyMap.addProperty(it.name() + " (" + it.drm() + ")", key);
                } else if (it.prepurchase()) {
                    prePurchaseOutOfKeys = true;
                } else {
                    outOfKeys = true;
                }
                JsonObject purchase = new JsonObject();
                purchase.add("Keys", keyMap);
                purchase.addProperty("Price", price);
                purchases.add(purchase);
            }
            server.accounts.addGame(o.user, it, keys, o.number + "-" + (i + 1));
            JsonObject game = new JsonObject();
            game.addProperty("Name", it.name());
            game.add("Purchases", purchases);
            game.addProperty("Amount", round(quantity * price));
            game.addProperty("AmountAsFormattedString", server.money(quantity * price));
            game.addProperty("ImageUrl", str(it.product, "ImageUrl"));
            game.addProperty("Platform", it.platformName());
            game.addProperty("TotalDiscount", round(quantity * (rrp - price)));
            game.addProperty("TotalDiscountAsFormattedString", server.money(quantity * (rrp - price)));
            game.addProperty("Sku", it.code);
            game.addProperty("PageUrl", str(it.product, "Url"));
            game.addProperty("Quantity", quantity);
            games.add(game);
        }
        JsonObject d = new JsonObject();
        d.addProperty("OrderId", o.number);
        d.addProperty("Currency", server.currency);
        d.addProperty("DisplayOutOfKeysMessage", outOfKeys);
        d.addProperty("DisplayPrePurchaseOutOfKeysMessage", prePurchaseOutOfKeys);
        d.add("PurchasedGames", games);
        d.addProperty("PurchasedGamesTotal", o.subTotal);
        d.addProperty("PurchasedGamesTotalFormatted", server.money(o.subTotal));
        d.addProperty("AppliedCredit", o.credit);
        d.addProperty("AppliedCreditFormatted", server.money(o.credit));
        d.addProperty("VoucherDiscountTotal", round(voucherDiscount));
        d.addProperty("VoucherDiscountTotalFormatted", server.money(voucherDiscount));
        d.addProperty("FinalTotal", o.total());
        d.addProperty("FinalTotalFormatted", server.money(o.total()));
        d.addProperty("OrderDate", o.date);
        o.details = d;
    }

    /** The payment provider's pages: the provider is asked whether the order is paid. */
    StoreServer.Reply page(StoreServer.Req r) {
        Order o = orders.get(r.query.get("ordernumber"));
        if (!r.method.equals("GET")) return null;
        switch (r.path) {
            case "/checkout/3d-secure":
            case "/paypal/checkout":
                if (o == null) return StoreServer.html(404, "Unknown order", "<p>There is no such order.</p>");
                // A real 3-D Secure or PayPal page asks the buyer to approve the payment. This one
                // asks nothing and redirects at once, to the confirmation page only when the order
                // is already paid or a test has called setProviderPaid.
                boolean paid = o.status.equals("paid") || server.providerPaid.contains(o.number);
                return StoreServer.redirect("{base}/checkout/" + (paid ? "confirmation" : "paymentError") + "?ordernumber=" + o.number);
            case "/checkout/confirmation":
                return StoreServer.html(200, "Order " + r.query.get("ordernumber"), "<p>Thank you for your order.</p>");
            case "/checkout/paymentError":
                return StoreServer.html(200, "Payment not completed", "<p>The payment provider reports order "
                        + r.query.get("ordernumber") + " as unpaid.</p>");
            default:
                return null;
        }
    }
}
