package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cart, checkout, payment and saved cards of the shop server replacement. Totals come from
 * {@link Store#totals}. Card, PayPal and Google Pay are billing services: the order is placed and
 * stays unpaid; only cash on delivery and orders fully covered by points and wallet go ahead.
 */
final class CartApi {
    private static final int OUT_OF_STOCK = 4002;
    /** The bag's and checkout's "?" notes on points and wallet credit. */
    private static final String POINTS_TITLE = "Points", WALLET_TITLE = "Wallet credit",
            WALLET_NOTE = "Wallet credit is money kept in your account, such as the refund of a cancelled order."
                    + " At checkout it pays for all or part of your order.";
    private final Store s;

    CartApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("cart_new", this::cart);
        r.put("cart/items", this::cart);
        r.put("cart/add", this::add);
        r.put("cart/update", this::update);
        r.put("cart/checkCartStatus", this::checkStatus);
        r.put("order/usecoupon", this::useCoupon);
        r.put("cart/recommendProducts", this::recommend);
        r.put("cart/add_items_info", this::addOnInfo);
        r.put("cart/add_items_info_v1", this::addOnInfo);
        r.put("cart/products", this::addOnProducts);
        r.put("cart/products_v1", this::addOnProducts);
        r.put("cart/filters", this::addOnFilters);
        r.put("cart/filters_v1", this::addOnFilters);
        r.put("common/initial_cart_merge", c -> {
            c.session();
            return "";
        });
        r.put("new_checkout", this::checkout);
        r.put("app/pay", this::pay);
        r.put("paypal/app/cart", c -> {
            c.session();
            throw new ApiError(Call.NOT_AVAILABLE, "PayPal is not available, please choose another payment method");
        });
        r.put("payments/platform/account/allocate", c -> J.o("allocated_platform_acct_id", "local-" + c.session().id));
        r.put("stripe/app/card_list", this::cards);
        r.put("stripe/app/card_add", this::addCard);
        r.put("stripe/app/card_number_edit", this::addCard);
        r.put("stripe/app/card_edit", c -> {
            Store.Card card = card(c.session(), c.need("card_token"));
            card.email = c.str("email");
            card.phone = c.str("phone");
            return cardJson(card);
        });
        r.put("stripe/app/card_delete", c -> {
            c.session().cards.remove(card(c.session(), c.need("card_token")).token);
            return new JsonObject();
        });
        r.put("users/bill_address", c -> {
            // A new card has no token yet: its form asks for the member's addresses.
            if (c.has("card_token")) {
                card(c.session(), c.str("card_token"));
            }
            JsonArray a = new JsonArray();
            Store.Address def = c.session().defaultAddress();
            if (def != null) {
                a.add(s.addressJson(def));
            }
            return a;
        });
        r.put("users/addresses/set_email", c -> {
            card(c.session(), c.need("card_token")).email = c.need("email");
            return new JsonObject();
        });
        r.put("log/error/save/card", c -> new JsonObject());
    }

    // ---------------------------------------------------------------- wishlist

    /**
     * The first id of a field the app sends as a list, e.g. {@code save_id = "[1002]"} (the
     * wishlist calls wrap each id so); a plain number is read as it is.
     */
    static long firstListed(Call c, String key) {
        String v = c.str(key).replaceAll("[\\[\\]\"\\s]", "");
        int comma = v.indexOf(',');
        try {
            return new BigDecimal(comma < 0 ? v : v.substring(0, comma)).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- cart

    private JsonObject skuJson(Call c, Store.CartLine l, boolean invalid) {
        Store.Sku k = l.sku;
        Store.Product p = k.product;
        return J.o("product_id", p.id, "sku_id", k.id, "quantity", l.quantity, "option_value_id", k.sizeId,
                "price", p.price, "store_price", p.price, "msrp", p.msrp, "add_to_cart_price", p.price,
                "product_name", p.name, "image", c.img(p.image(k.color)), "color", k.color, "event_id", 0,
                "event_stock", k.stock, "options", Store.options(k), "invalid", invalid,
                "invalid_type", invalid ? 1 : 0, "invalid_reason", invalid ? (k.stock == 0 ? "Sold out" : "Only " + k.stock + " left") : null,
                "stock_only_left", !invalid && k.stock <= 5 ? "Only " + k.stock + " left" : null,
                "action", "obmeza://?action=product_detail&product_id=" + p.id);
    }

    private JsonArray groups(Call c, Store.Totals t) {
        JsonArray groups = new JsonArray();
        if (!t.lines.isEmpty()) {
            JsonArray skus = new JsonArray();
            t.lines.forEach(l -> skus.add(skuJson(c, l, false)));
            BigDecimal need = s.freeShippingOver.subtract(t.subtotal.subtract(t.discount));
            groups.add(J.o("activity_type", "normal", "area_type", 1, "activity_title", "Shipped by us", "matched_products", skus,
                    "shipping_content", need.signum() > 0 ? "Add " + s.price(need) + " more for free shipping" : "Free shipping"));
        }
        if (!t.invalid.isEmpty()) {
            JsonArray skus = new JsonArray();
            t.invalid.forEach(l -> skus.add(skuJson(c, l, true)));
            groups.add(J.o("activity_type", "invalid_skus", "area_type", 2, "activity_title", "Unavailable", "matched_products", skus));
        }
        return groups;
    }

    private JsonObject promo(Store.Totals t) {
        if (t.coupon == null) {
            return null;
        }
        return J.o("promocode_value", t.coupon.code, "promocode_title", t.coupon.title, "saving", t.discount,
                "condition_amount", t.coupon.min, "promocode_discount", t.coupon.percent ? t.coupon.value + "%" : s.price(t.coupon.value),
                "hint_text", "You saved " + s.price(t.discount));
    }

    private JsonArray voucherList(Store.User u, Store.Totals t) {
        JsonArray a = new JsonArray();
        long now = System.currentTimeMillis();
        for (Store.OwnedVoucher v : u.vouchers) {
            if (v.usedBy != 0 || v.until < now) {
                continue;
            }
            JsonObject o = AccountApi.voucherJson(s, v, null);
            boolean reach = t.subtotal.compareTo(v.def.reach) >= 0;
            o.addProperty("isAvailable", reach ? 1 : 0);
            o.addProperty("isSelected", t.voucher == v ? 1 : 0);
            o.addProperty("saving", Store.money(reach ? v.def.price.min(t.subtotal) : BigDecimal.ZERO));
            a.add(o);
        }
        return a;
    }

    private JsonObject cartInfo(Store.User u, Store.Totals t) {
        BigDecimal saving = t.productSaving.add(t.discount);
        return J.o("id", u.cartId, "total_amount", t.total, "origin_total_pay", t.subtotal, "total_pay", t.total,
                "shipping_fee", t.shipping, "tax", t.tax, "total_quantity", t.quantity, "saving", saving.signum() > 0 ? s.price(saving) : null,
                "all_saving", saving, "voucher_saving", t.voucher != null ? t.discount.floatValue() : 0f,
                "patcode_saving", t.coupon != null ? t.discount.floatValue() : 0f,
                "express_delivery_method", t.delivery, "delivery_id", 0, "current_status", "active");
    }

    private String pointsNote() {
        return "You earn points on delivered orders, reviews and daily check-ins. At checkout every " + s.pointsPerDollar
                + " points take " + s.price(BigDecimal.ONE) + " off your order.";
    }

    /** The user's cart with its groups, totals and promotions. */
    private Object cart(Call c) {
        Store.User u = c.session();
        Store.Totals t = s.totals(u, c.str("coupon"), c.lng("voucher_id"), 0, BigDecimal.ZERO, c.str("delivery_method"),
                u.defaultAddress());
        JsonObject out = J.o("cart_info", cartInfo(u, t), "cart_records", groups(c, t), "summary", s.summary(t),
                "satisfied_promo_code", promo(t), "voucher_info", voucherList(u, t),
                "code_apply_fail_tips", t.promoError, "skuCnt", t.quantity + t.invalid.size(),
                "shipping_info", J.o("country", s.country(u.defaultAddress() != null ? u.defaultAddress().countryCode : null).name,
                        "shipping_fee", s.price(t.shipping), "delivery_method", t.delivery,
                        "need_for_free", s.freeShippingOver.subtract(t.subtotal.subtract(t.discount)).max(BigDecimal.ZERO).floatValue()),
                "user_points", J.o("max_amount", u.points, "available_content", u.points + " points available",
                        "popup_title", POINTS_TITLE, "popup_content", pointsNote()),
                "user_wallet", J.o("max_amount", u.wallet.floatValue(), "available_content", s.price(u.wallet) + " available",
                        "popup_title", WALLET_TITLE, "popup_content", WALLET_NOTE),
                "payment_logos", J.a(c.img("card-visa"), c.img("card-mastercard")), "show_paypal_btn", 0);
        if (u.cart.isEmpty()) {
            out.add("empty_info", J.o("message", "Your bag is empty", "action", "obmeza://?action=homepage"));
        }
        return out;
    }

    /** Adds an item; the bag never holds more of an item than is in stock. */
    private Object add(Call c) {
        Store.User u = c.session();
        Store.Sku k = s.skus.get(c.lng("sku_id"));
        if (k == null || c.lng("product_id") > 0 && k.product.id != c.lng("product_id")) {
            throw new ApiError(Call.NOT_FOUND, "Please choose a colour and size");
        }
        int qty = Math.max(1, c.num("quantity", 1));
        Store.CartLine l = Store.line(u, k.id);
        int want = qty + (l == null ? 0 : l.quantity);
        if (k.stock < want) {
            throw new ApiError(OUT_OF_STOCK, k.stock == 0 ? "Sorry, this item is sold out"
                    : "Only " + k.stock + " left" + (l == null ? "" : ", " + l.quantity + " already in your bag"));
        }
        if (l == null) {
            l = new Store.CartLine();
            l.sku = k;
            l.added = System.currentTimeMillis();
            u.cart.add(0, l);
        }
        l.quantity = want;
        return J.o("cart_id", u.cartId, "tips", "Added to bag", "root_category_name_en", k.product.category.root().name);
    }

    /**
     * Changes a line's quantity by the given amount (minus its whole quantity removes it), or with
     * {@code new_sku_params} swaps the line for another colour or size of the product.
     */
    private Object update(Call c) {
        Store.User u = c.session();
        Store.CartLine l = Store.line(u, c.lng("sku_id"));
        if (l == null) {
            throw new ApiError(Call.NOT_FOUND, "This item is no longer in your bag");
        }
        JsonObject swap = c.obj("new_sku_params");
        if (swap.has("sku_id")) {
            Store.Sku to = s.skus.get(swap.get("sku_id").getAsLong());
            if (to == null || to.product != l.sku.product) {
                throw new ApiError(Call.NOT_FOUND, "Please choose a colour and size");
            }
            int qty = swap.has("quantity") ? Math.max(1, swap.get("quantity").getAsInt()) : l.quantity;
            Store.CartLine other = Store.line(u, to.id);
            int want = qty + (other == null || other == l ? 0 : other.quantity);
            if (to.stock < want) {
                throw new ApiError(OUT_OF_STOCK, to.stock == 0 ? "Sorry, this option is sold out" : "Only " + to.stock + " left");
            }
            if (other != null && other != l) {
                other.quantity = want;
                u.cart.remove(l);
            } else {
                l.sku = to;
                l.quantity = want;
            }
        } else {
            int want = l.quantity + c.num("quantity", 0);
            if (want <= 0) {
                u.cart.remove(l);
            } else if (want > l.sku.stock && want > l.quantity) {
                throw new ApiError(OUT_OF_STOCK, "Only " + l.sku.stock + " left");
            } else {
                l.quantity = want;
            }
        }
        int n = 0;
        for (Store.CartLine x : u.cart) {
            n += x.quantity;
        }
        return J.o("cart_quantity", n);
    }

    /** Whether the bag can go to checkout: every line in stock; with the address it would ship to. */
    private Object checkStatus(Call c) {
        Store.User u = c.session();
        JsonArray products = new JsonArray();
        for (Store.CartLine l : u.cart) {
            if (l.sku.stock < l.quantity) {
                products.add(skuJson(c, l, true));
            }
        }
        // Status 2 (items short of stock): the app reloads the bag and shows them.
        boolean fewInStock = products.size() > 0;
        return J.o("cart_status", fewInStock ? 2 : u.cart.isEmpty() ? 0 : 1, "unavailable_products", fewInStock
                        ? J.a(J.o("products", products, "hint_info", "Some items in your bag are no longer available in that quantity"))
                        : new JsonArray(),
                "address", s.addressJson(u.defaultAddress()));
    }

    /** Checks a coupon code against the bag (or a placed order's goods). */
    private Object useCoupon(Call c) {
        Store.User u = c.session();
        String code = c.need("coupon");
        Store.Totals t = s.totals(u, code, 0, 0, BigDecimal.ZERO, c.str("delivery_method"), u.defaultAddress());
        if (t.coupon == null) {
            throw new ApiError(Call.BAD_REQUEST, t.promoError);
        }
        return promo(t);
    }

    private Object recommend(Call c) {
        Store.User u = c.session();
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            boolean inCart = false;
            for (Store.CartLine l : u.cart) {
                inCart |= l.sku.product == p;
            }
            if (!inCart && p.stock() > 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Store.Product p) -> -p.sold));
        JsonArray items = new JsonArray();
        AccountApi.page(list, c.page(), c.pageSize(20)).forEach(p -> items.add(s.productJson(c, p, u)));
        return J.o("title", "You may also like", "total", list.size(), "products", items);
    }

    /** How much more the bag needs for free shipping (or for the chosen coupon). */
    private Object addOnInfo(Call c) {
        Store.User u = c.session();
        Store.Totals t = s.totals(u, c.str("coupon"), c.lng("voucher_id"), 0, BigDecimal.ZERO, "", u.defaultAddress());
        BigDecimal need = s.freeShippingOver.subtract(t.subtotal.subtract(t.discount));
        String title = need.signum() > 0 ? "Add " + s.price(need) + " more for free shipping" : "You got free shipping";
        return J.o("title", title, "total", s.price(t.total), "coupon", c.str("coupon"), "voucher_id", c.lng("voucher_id"),
                "shipping_info", need.signum() > 0 ? "Shipping " + s.price(s.shippingFee) : "Free shipping",
                "type", need.signum() > 0 ? 1 : 0, "high_light_strings", J.a(s.price(need.max(BigDecimal.ZERO))));
    }

    /** Products to fill the bag up: in stock, by category and price range, cheapest first. */
    private Object addOnProducts(Call c) {
        Store.User u = c.session();
        long category = c.has("category_id") ? c.lng("category_id") : c.lng("pms_category_id");
        int from = c.num("start_price", 0);
        int to = c.num("end_price", 0);
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (p.stock() > 0 && (category <= 0 || p.inCategory(category))
                    && (from <= 0 || p.price.compareTo(BigDecimal.valueOf(from)) >= 0)
                    && (to <= 0 || p.price.compareTo(BigDecimal.valueOf(to)) <= 0)) {
                list.add(p);
            }
        }
        Comparator<Store.Product> by = Comparator.comparing((Store.Product p) -> p.price);
        list.sort(c.num("sort", 2) == 3 ? by.reversed() : by);
        JsonArray items = new JsonArray();
        AccountApi.page(list, c.page(), c.pageSize(20)).forEach(p -> items.add(s.productJson(c, p, u)));
        return J.o("total", list.size(), "products", items, "items", items);
    }

    private Object addOnFilters(Call c) {
        JsonArray cats = new JsonArray();
        for (Store.Category k : s.roots) {
            cats.add(J.o("key", k.id, "value", k.name, "value_en", k.name));
        }
        BigDecimal min = null;
        BigDecimal max = BigDecimal.ZERO;
        for (Store.Product p : s.products.values()) {
            min = min == null || p.price.compareTo(min) < 0 ? p.price : min;
            max = max.max(p.price);
        }
        return J.o("title", "Add items", "categories", cats, "default_sort", 2, "default_sort_type", 2,
                "sorts", J.a(J.o("id", 2, "value", "Price: low to high"), J.o("id", 3, "value", "Price: high to low")),
                "min_price", min == null ? 0 : min.floatValue(), "max_price", max.floatValue());
    }

    // ---------------------------------------------------------------- checkout and payment

    static final String[][] PAYMENT_METHODS = {{"creditcard", "Credit / debit card"}, {"paypal", "PayPal"},
            {"googlepay", "Google Pay"}, {"cod", "Cash on delivery"}};

    private Store.Totals checkoutTotals(Call c, Store.User u, Store.Address address) {
        BigDecimal wallet = c.has("wallet_used") ? c.money("wallet_used") : c.money("wallet_amount");
        return s.totals(u, c.str("coupon"), c.lng("voucher_id"), c.lng("points_used"), wallet,
                c.str("delivery_method"), address);
    }

    private Object checkout(Call c) {
        Store.User u = c.session();
        if (u.cart.isEmpty()) {
            throw new ApiError(Call.BAD_REQUEST, "Your bag is empty");
        }
        Store.Address address = u.defaultAddress();
        Store.Totals t = checkoutTotals(c, u, address);
        JsonArray delivery = new JsonArray();
        BigDecimal goods = t.subtotal.subtract(t.discount);
        // A method's fee as an amount (the checkout's rows read 0 as free shipping), its cost as shown and its days, as DeliveryBean reads them.
        BigDecimal standardFee = goods.compareTo(s.freeShippingOver) >= 0 ? BigDecimal.ZERO : s.shippingFee;
        delivery.add(J.o("delivery_method", "standard", "shipping_fee", Store.money(standardFee),
                "delivery_cost", standardFee.signum() == 0 ? "Free standard shipping" : s.price(standardFee) + " standard shipping",
                "estimated_days", "7-12 business days", "delivery_days", "7-12 business days", "is_selected", "standard".equals(t.delivery) ? 1 : 0));
        delivery.add(J.o("delivery_method", "express", "shipping_fee", Store.money(s.expressFee),
                "delivery_cost", s.price(s.expressFee) + " express shipping",
                "estimated_days", "3-5 business days", "delivery_days", "3-5 business days", "is_selected", "express".equals(t.delivery) ? 1 : 0));
        JsonArray methods = new JsonArray();
        String chosen = c.has("payment_type") ? c.str("payment_type") : "creditcard";
        for (String[] m : PAYMENT_METHODS) {
            methods.add(J.o("pm", m[0], "name", m[1], "logo", c.img("pay-" + m[0]), "selected", m[0].equals(chosen), "if_need_fe", 0));
        }
        JsonArray products = new JsonArray();
        for (Store.CartLine l : t.lines) {
            products.add(J.o("product_id", l.sku.product.id, "sku_id", l.sku.id, "product_name", l.sku.product.name,
                    "quantity", l.quantity, "icon", c.img(l.sku.product.image(l.sku.color)), "store_price", l.sku.product.price,
                    "msrp", l.sku.product.msrp, "option", Store.options(l.sku), "color", l.sku.color, "size", l.sku.size));
        }
        JsonObject addressJson = s.addressJson(address);
        if (addressJson != null) {
            // Cash on delivery asks to verify the address phone until the user verified that number.
            addressJson.addProperty("is_verify_phone", u.phone.equals(address.v("phone").replaceAll("\\D", "")) ? 1 : 0);
        }
        return J.o("cart_info", cartInfo(u, t), "summary", s.summary(t), "skus", groups(c, t), "products", products,
                "address", addressJson, "address_available_count", u.addresses.size(),
                "coupon", t.coupon != null ? t.coupon.code : "", "voucher_id", t.voucher != null ? t.voucher.id : 0,
                "satisfied_promo_code", promo(t), "voucher_info", voucherList(u, t), "code_apply_fail_tips", t.promoError,
                "delivery_mode", delivery, "payment_method_list", methods,
                "user_points", J.o("credit", String.valueOf(u.points), "max_amount", String.valueOf(u.points),
                        "available_content", u.points + " points (" + s.price(BigDecimal.valueOf(u.points)
                                .divide(BigDecimal.valueOf(s.pointsPerDollar), 2, RoundingMode.DOWN)) + ")",
                        "popup_title", POINTS_TITLE, "popup_content", pointsNote()),
                "user_wallet", J.o("credit", s.price(u.wallet), "max_amount", Store.money(u.wallet),
                        "available_content", s.price(u.wallet) + " available",
                        "popup_title", WALLET_TITLE, "popup_content", WALLET_NOTE),
                "give_point_info", J.o("title", "You will earn " + t.total.intValue() * s.orderPointsPerDollar + " points"));
    }

    /**
     * Places the order from the bag: checks address and stock, takes the stock, the promotion,
     * points and wallet money, and empties the bag. What is left to pay decides the answer: none
     * (points and wallet cover it) or cash on delivery goes ahead; a card, PayPal or Google Pay
     * payment is a billing service, so the order stays unpaid and the call is refused with the
     * checkout code and the order id.
     */
    private Object pay(Call c) {
        Store.User u = c.session();
        if (u.cart.isEmpty()) {
            throw new ApiError(Call.BAD_REQUEST, "Your bag is empty");
        }
        Store.Address address = c.lng("delivery_id") > 0 ? u.addresses.get(c.lng("delivery_id")) : u.defaultAddress();
        if (address == null) {
            throw new ApiError(Call.BAD_REQUEST, "Please add a shipping address");
        }
        Store.Totals t = checkoutTotals(c, u, address);
        if (!t.invalid.isEmpty()) {
            throw new ApiError(Call.CHECKOUT_STOPPED, "Some items in your bag are no longer available in that quantity");
        }
        if (c.has("coupon") && t.coupon == null || c.lng("voucher_id") > 0 && t.voucher == null && t.coupon == null) {
            throw new ApiError(Call.CHECKOUT_STOPPED, t.promoError);
        }
        String payment = c.str("payment_type").toLowerCase(Locale.US);
        boolean covered = t.total.signum() == 0;
        if (!covered && payment.isEmpty()) {
            throw new ApiError(Call.BAD_REQUEST, "Please choose a payment method");
        }
        Store.Order o = new Store.Order();
        o.id = s.id();
        o.number = "OB" + o.id;
        o.user = u;
        o.totals = t;
        o.created = System.currentTimeMillis();
        o.address = copy(address);
        o.paymentType = covered ? "wallet" : payment;
        for (Store.CartLine l : t.lines) {
            Store.OrderLine ol = new Store.OrderLine();
            ol.sku = l.sku;
            ol.quantity = l.quantity;
            ol.price = l.sku.product.price;
            ol.msrp = l.sku.product.msrp;
            o.lines.add(ol);
            l.sku.stock -= l.quantity;
            l.sku.product.sold += l.quantity;
        }
        u.cart.removeAll(t.lines);
        if (t.voucher != null) {
            t.voucher.usedBy = o.id;
        }
        if (t.points > 0) {
            s.addPoints(u, -t.points, "Used for order " + o.number);
        }
        if (t.wallet.signum() > 0) {
            s.addWallet(u, t.wallet.negate(), "Paid order " + o.number);
        }
        s.orders.put(o.id, o);
        String detail = "obmeza://?action=orderDetail&order_id=" + o.id;
        if (covered || "cod".equals(payment)) {
            o.status = "processing";
            o.paidAt = covered ? o.created : 0;
            s.notify(u, 1, "Order placed", "Order " + o.number + " is being prepared.", detail);
            return J.o("order_id", o.id, "orderStatus", 1);
        }
        o.status = "unpaid";
        s.notify(u, 1, "Order waiting for payment", "Order " + o.number + " is waiting for payment of "
                + s.price(t.total) + ".", detail);
        throw new ApiError(Call.CHECKOUT_STOPPED, "The payment was not completed. Order " + o.number
                + " is saved and waiting for payment.", J.o("order_id", o.id, "ifNeedRefresh", false, "orderStatus", 0));
    }

    private static Store.Address copy(Store.Address a) {
        Store.Address b = new Store.Address();
        b.id = a.id;
        b.countryCode = a.countryCode;
        b.isDefault = a.isDefault;
        b.created = a.created;
        b.values.putAll(a.values);
        return b;
    }

    // ---------------------------------------------------------------- cards

    private Store.Card card(Store.User u, String token) {
        Store.Card card = u.cards.get(token);
        if (card == null) {
            throw new ApiError(Call.NOT_FOUND, "Card not found");
        }
        return card;
    }

    private JsonObject cardJson(Store.Card card) {
        return J.o("cardToken", card.token, "card_token", card.token, "cardType", card.brand, "card_type", card.brand,
                "cardLastFour", card.last4, "cardLostFour", card.last4, "card_last_four", card.last4,
                "last4", card.last4, "isDefault", 0, "is_default", 0, "email", card.email);
    }

    private Object cards(Call c) {
        Store.User u = c.session();
        JsonArray list = new JsonArray();
        u.cards.values().forEach(card -> list.add(cardJson(card)));
        return J.o("card_list", list, "is_phone_verify", u.phone.isEmpty() ? 0 : 1);
    }

    /**
     * Keeps a card the app tokenised with the payment provider (only its token, brand and last
     * digits are known here); charging it is the provider's work, which this server does not do.
     */
    private Object addCard(Call c) {
        Store.User u = c.session();
        String third = c.has("card_token_third") ? c.str("card_token_third") : c.need("card_token");
        Store.Card card = new Store.Card();
        card.token = "card_" + s.id();
        String digits = third.replaceAll("\\D", "");
        card.last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : "0000";
        card.brand = "card";
        card.email = c.str("email");
        card.phone = c.str("phone");
        card.created = System.currentTimeMillis();
        if (c.has("card_token") && u.cards.containsKey(c.str("card_token"))) {
            u.cards.remove(c.str("card_token"));
        }
        u.cards.put(card.token, card);
        JsonObject added = cardJson(card);
        added.addProperty("isAdded", true);
        return added;
    }
}
