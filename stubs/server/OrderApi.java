package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders of the shop server replacement: lists, details, confirmation, cancelling, refunds, the
 * delivery address of an order, and the reviews written from delivered orders.
 */
final class OrderApi {
    private final Store s;

    OrderApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("account/order_info", this::orderInfo);
        r.put("order/myorders", c -> list(c, "all"));
        r.put("order/myprocessing", c -> list(c, "processing"));
        r.put("order/myshipped", c -> list(c, "shipped"));
        r.put("order/mydelivered", c -> list(c, "delivered"));
        r.put("order/detail", this::detail);
        r.put("order/status", c -> J.o("order_status", statusCode(order(c).status)));
        r.put("order/confirm", this::confirm);
        r.put("order/reasons", c -> {
            order(c);
            // "Other" is id 0: the app shows a free text box for it (sent as other_cancel_reason).
            JsonArray reasons = new JsonArray();
            for (int i = 0; i < s.cancelReasons.size(); i++) {
                reasons.add(J.o("id", "Other".equals(s.cancelReasons.get(i)) ? 0 : i + 1, "content", s.cancelReasons.get(i)));
            }
            JsonArray refund = new JsonArray();
            for (int i = 0; i < s.refundTitles.size(); i++) {
                String t = s.refundTitles.get(i);
                refund.add(J.o("id", "Other".equals(t) ? 0 : i + 1, "content", t, "show_sku", "Other".equals(t) ? 0 : 1));
            }
            return J.o("cancel_reasons", reasons, "edit_address_reasons", reasons, "edit_address_reasons_v1", J.a(J.o("list", reasons)),
                    "refund_reasons", refund);
        });
        r.put("order/get_titles", c -> {
            JsonArray a = new JsonArray();
            for (int i = 0; i < s.refundTitles.size(); i++) {
                a.add(J.o("id", i + 1, "title", s.refundTitles.get(i), "level", 1, "pid", 0));
            }
            return a;
        });
        r.put("order/check_operation", this::checkOperation);
        r.put("order/apply_cancel", this::cancel);
        r.put("order/apply_refund", this::refund);
        r.put("order/confirm_delivered", this::delivered);
        r.put("order/confirm_receipt", this::delivered);
        r.put("order/address", c -> {
            Store.Order o = order(c);
            return J.o("address", s.addressJson(o.address), "update_fileds", J.a("delivery_name", "delivery_lastname",
                    "delivery_phone", "delivery_street_address", "delivery_suburb", "delivery_city", "delivery_postcode"));
        });
        r.put("order/update_address", this::updateAddress);
        r.put("order/deal_address", c -> {
            order(c);
            return "";
        });
        r.put("order/recommend", c -> {
            Store.Order o = order(c);
            return recommend(c, o.lines.isEmpty() ? null : o.lines.get(0).sku.product);
        });
        r.put("product/personalize/order/list", c -> recommend(c, null));
        r.put("order/add_item_product_list", c -> {
            Store.Order o = order(c);
            JsonObject rec = (JsonObject) recommend(c, o.lines.get(0).sku.product);
            return J.o("products", rec.get("products"), "order_info", J.o("order_id", o.id));
        });
        r.put("cart/add_from_order", this::addFromOrder);
        r.put("app/quick_pay/check", c -> J.o("if_need_cvv", 1));
        r.put("app/quick_pay", c -> {
            order(c.session(), c.lng("parent_order_id"));
            throw new ApiError(Call.CHECKOUT_STOPPED, "Card payments are not available, the order stays unpaid");
        });
        r.put("order/review_list", this::reviewList);
        r.put("users/to_review_skus", c -> {
            if (c.lng("order_id") == 0) {
                // No order: the member's items still to review, as the review thanks page asks.
                JsonObject all = (JsonObject) reviewList(c);
                return J.o("list", all.get("list"));
            }
            Store.Order o = order(c);
            JsonArray list = new JsonArray();
            for (Store.OrderLine l : o.lines) {
                if (l.reviewId == 0) {
                    list.add(itemJson(c, o, l));
                }
            }
            return J.o("list", "delivered".equals(o.status) ? list : new JsonArray());
        });
        r.put("review/config", c -> {
            order(c);
            return J.o("comment_points", s.reviewPoints, "content_min", 10, "content_max", 1000,
                    "content_min_tips", "Please write at least 10 characters", "content_max_tips", "At most 1000 characters",
                    "content_placeholder", "How did it fit? How is the quality?", "comment_title_max", 60,
                    "photo_tips", "Add photos", "show_customer_feedback", 0, "show_delivery_feedback", 0,
                    "review_options", J.o("size_evaluation", J.a(J.o("key", "small", "value", "Runs small"),
                            J.o("key", "true_to_size", "value", "True to size"), J.o("key", "large", "value", "Runs large"))));
        });
        r.put("order/comment", this::review);
        r.put("order/reviews/myreview", this::myReview);
    }

    // ---------------------------------------------------------------- lookups and JSON

    private Store.Order order(Call c) {
        return order(c.session(), c.lng("order_id"));
    }

    private Store.Order order(Store.User u, long id) {
        Store.Order o = s.orders.get(id);
        if (o == null || o.user != u) {
            throw new ApiError(Call.NOT_FOUND, "Order not found");
        }
        return o;
    }

    static int statusCode(String status) {
        switch (status) {
            case "unpaid":
                return 0;
            case "processing":
                return 1;
            case "shipped":
                return 2;
            case "delivered":
                return 3;
            default:
                return 4;
        }
    }

    private JsonObject itemJson(Call c, Store.Order o, Store.OrderLine l) {
        Store.Product p = l.sku.product;
        return J.o("order_id", o.id, "product_id", p.id, "sku_id", l.sku.id, "product_name", p.name,
                "icon", c.img(p.image(l.sku.color)), "quantity", l.quantity, "single_price", l.price, "store_price", l.price,
                "order_price", l.price.multiply(BigDecimal.valueOf(l.quantity)), "msrp", l.msrp,
                "option", Store.options(l.sku), "has_comment", l.reviewId != 0 ? 1 : 0, "comment_id", l.reviewId,
                "show_review_btn", "delivered".equals(o.status) && l.reviewId == 0 ? 1 : 0,
                "review_btn_text", l.reviewId != 0 ? "My review" : "Review", "review_points_text", "+" + s.reviewPoints + " points", "is_old_order", 0);
    }

    /** The list row's buttons, of the types the app's order row handles. */
    private JsonArray buttons(Store.Order o) {
        JsonArray a = new JsonArray();
        if ("unpaid".equals(o.status)) {
            a.add(J.o("type", "pay_now", "title", "Pay now", "url", "obmeza://?action=orderDetail&order_id=" + o.id));
        }
        if ("unpaid".equals(o.status) || "processing".equals(o.status) || "shipped".equals(o.status)) {
            a.add(J.o("type", "track", "title", "Track"));
        }
        if ("shipped".equals(o.status)) {
            a.add(J.o("type", "confirm_delivery", "title", "Confirm delivery"));
        }
        if ("delivered".equals(o.status)) {
            a.add(J.o("type", "comment", "title", "Write a review"));
        }
        return a;
    }

    private JsonObject orderBean(Call c, Store.Order o) {
        JsonArray products = new JsonArray();
        int qty = 0;
        for (Store.OrderLine l : o.lines) {
            Store.Product p = l.sku.product;
            qty += l.quantity;
            products.add(J.o("order_id", o.id, "product_id", p.id, "sku_id", l.sku.id, "product_name", p.name,
                    "icon", c.img(p.image(l.sku.color)), "quantity", l.quantity, "single_price", l.price,
                    "store_price", l.price, "msrp", l.msrp, "order_price", l.price.multiply(BigDecimal.valueOf(l.quantity)),
                    "color", l.sku.color, "size", l.sku.size, "option", Store.options(l.sku), "has_comment", l.reviewId != 0 ? 1 : 0));
        }
        boolean toReview = false;
        for (Store.OrderLine l : o.lines) {
            toReview |= l.reviewId == 0;
        }
        return J.o("order_id", o.id, "order_number", o.number, "order_created_at", o.created / 1000,
                "date_timestamp", o.created / 1000, "server_current_time", System.currentTimeMillis() / 1000,
                "date", Store.date(o.created), "quantity", qty, "total_amount", s.price(o.totals.total),
                "total_pay", s.price(o.totals.total), "shipping_fee", s.price(o.totals.shipping), "tax", s.price(o.totals.tax),
                "saving", s.price(o.totals.discount), "current_status", o.status,
                "current_status_display", Store.statusText(o.status), "current_show_status", Store.statusText(o.status),
                "show_review_btn", "delivered".equals(o.status) && toReview ? 1 : 0, "review_btn_text", "Review",
                "review_points_text", "+" + s.reviewPoints + " points", "button_list", buttons(o), "currency_info", s.globalSetting(o.user.currency), "products", products,
                "is_old_order", 0, "type", 1);
    }

    // ---------------------------------------------------------------- lists

    private Object orderInfo(Call c) {
        Store.User u = c.session();
        int has = 0;
        int toReviewSkus = 0;
        int toReviewOrders = 0;
        for (Store.Order o : s.orders.values()) {
            if (o.user == u) {
                has = 1;
                if ("delivered".equals(o.status)) {
                    int n = 0;
                    for (Store.OrderLine l : o.lines) {
                        n += l.reviewId == 0 ? 1 : 0;
                    }
                    toReviewSkus += n;
                    toReviewOrders += n > 0 ? 1 : 0;
                }
            }
        }
        return J.o("is_hasOrder", has, "need_review_sku", toReviewSkus, "need_review_order", toReviewOrders);
    }

    /**
     * The user's orders, newest first: all; processing (unpaid and being prepared); shipped
     * (shipped and delivered); delivered. Paged by offset ({@code last_id}).
     */
    private Object list(Call c, String tab) {
        Store.User u = c.session();
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            boolean in = o.user == u && ("all".equals(tab)
                    || "processing".equals(tab) && ("unpaid".equals(o.status) || "processing".equals(o.status))
                    || "shipped".equals(tab) && ("shipped".equals(o.status) || "delivered".equals(o.status))
                    || "delivered".equals(tab) && "delivered".equals(o.status));
            if (in) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Order o) -> -o.created).thenComparingLong(o -> -o.id));
        int from = (int) Math.max(0, Math.min(mine.size(), c.lng("last_id")));
        int size = c.pageSize(10);
        JsonArray list = new JsonArray();
        for (Store.Order o : mine.subList(from, Math.min(mine.size(), from + size))) {
            list.add(orderBean(c, o));
        }
        return J.o("list", list, "total_count", mine.size(), "next_flag", "");
    }

    private Object detail(Call c) {
        Store.Order o = order(c);
        JsonArray items = new JsonArray();
        o.lines.forEach(l -> items.add(itemJson(c, o, l)));
        Store.Address a = o.address;
        JsonArray track = new JsonArray();
        track.add(J.o("time", Store.date(o.created), "message", "Order placed"));
        if (o.paidAt > 0) {
            track.add(J.o("time", Store.date(o.paidAt), "message", "Payment received"));
        }
        if (o.shippedAt > 0) {
            track.add(J.o("time", Store.date(o.shippedAt), "message", "Shipped"));
        }
        if (o.deliveredAt > 0) {
            track.add(J.o("time", Store.date(o.deliveredAt), "message", "Delivered"));
        }
        if (o.cancelledAt > 0) {
            track.add(J.o("time", Store.date(o.cancelledAt), "message", "Cancelled: " + o.cancelReason));
        }
        boolean open = "unpaid".equals(o.status) || "processing".equals(o.status);
        boolean toReview = false;
        for (Store.OrderLine l : o.lines) {
            toReview |= l.reviewId == 0;
        }
        String method = "wallet".equals(o.paymentType) ? "Points and wallet" : "cod".equals(o.paymentType)
                ? "Cash on delivery" : o.paymentType;
        return J.o("order_id", o.id, "order_number", o.number, "order_created_at", o.created / 1000, "type", 1,
                "summary", s.summary(o.totals), "products", items, "total_amount", s.price(o.totals.total),
                "current_status_display", Store.statusText(o.status), "currency_info", s.globalSetting(o.user.currency),
                "payment", J.o("payment_type", o.paymentType, "payment_method", o.paymentType, "payment_method_name", method,
                        "wallet_amount", s.price(o.totals.wallet)),
                "delivery", J.o("delivery_name", a.v("first_name"), "delivery_lastname", a.v("last_name"),
                        "delivery_email", a.v("email"), "delivery_street_address", a.v("address_line1"),
                        "delivery_suburb", a.v("address_line2"), "delivery_city", a.v("city"), "delivery_state", a.v("state"),
                        "delivery_postcode", a.v("zip_code"), "delivery_phone", a.v("phone"),
                        "delivery_country", s.country(a.countryCode).name),
                "delivery_mode", o.totals.delivery,
                "cod_order_tips", open && "cod".equals(o.paymentType) && o.paidAt == 0 ? "Pay " + s.price(o.totals.total) + " on delivery" : null,
                "buttons", J.o("cancel_show", open ? 1 : 0, "refund_show", "delivered".equals(o.status) ? 1 : 0,
                        "edit_address_show", open ? 1 : 0, "edit_address_click", open ? 1 : 0,
                        "confirm_button_show", "shipped".equals(o.status) ? 1 : 0,
                        "show_review_btn", "delivered".equals(o.status) && toReview ? 1 : 0),
                "current_progress", J.o("show_type", 1, "status", Store.statusText(o.status), "trackList", track),
                "reviewed", toReview ? 0 : 1, "show_review_btn", "delivered".equals(o.status) && toReview ? 1 : 0,
                "refund_progress", o.refundNote == null ? null : J.o("title", "Refund requested", "content", o.refundNote),
                "contact_us_info", c.contactUs("order_id=" + o.id));
    }

    /** The confirmation page; {@code sign_code} lets the app check the total against its secret. */
    private Object confirm(Call c) {
        Store.Order o = order(c);
        String total = Store.money(o.totals.total);
        String id = String.valueOf(o.id);
        int points = o.totals.total.intValue() * s.orderPointsPerDollar;
        boolean cod = "cod".equals(o.paymentType);
        // style_type: 1 a paid order, 2 cash on delivery (with its cash note), else waiting for payment.
        return J.o("order_id", id, "style_type", cod ? 2 : o.paidAt > 0 ? 1 : 0,
                "cod_info", cod ? J.o("title", "Please have " + s.price(o.totals.total) + " ready to pay on delivery") : null,
                "total_amount", total, "goods_total_amount", Store.money(o.totals.subtotal),
                "total_pay_without_discount", Store.money(o.totals.subtotal.add(o.totals.shipping).add(o.totals.tax)),
                "total_pay_with_wallet_and_points", Store.money(o.totals.beforeCredit()),
                "sign_code", ShopServer.md5(s.secretTwo + total + id), "estimated_days", "7-12 business days",
                "point_info", J.o("title", "unpaid".equals(o.status) ? "Waiting for payment"
                        : "You will earn " + points + " points", "content", Store.statusText(o.status)),
                "invite_info", J.o("title", "Invite friends", "content", "Share the shop and both of you get a coupon",
                        "img", c.img("banner-invite"), "url", c.base + "share/invite"));
    }

    // ---------------------------------------------------------------- changes

    private Object checkOperation(Call c) {
        Store.Order o = order(c);
        String type = c.str("type");
        boolean open = "unpaid".equals(o.status) || "processing".equals(o.status);
        if (("cancel".equals(type) || "edit_address".equals(type)) && !open
                || "refund".equals(type) && !"delivered".equals(o.status)) {
            throw new ApiError(Call.BAD_REQUEST, "This order is " + Store.statusText(o.status).toLowerCase() + " and cannot be changed");
        }
        return "";
    }

    /**
     * Cancels an order not yet shipped: its stock goes back, and so do the voucher, points and
     * wallet money it used.
     */
    private Object cancel(Call c) {
        Store.Order o = order(c);
        if (!"unpaid".equals(o.status) && !"processing".equals(o.status)) {
            throw new ApiError(Call.BAD_REQUEST, "This order is " + Store.statusText(o.status).toLowerCase() + " and cannot be cancelled");
        }
        int reason = c.num("cancel_reason_id", 0);
        o.cancelReason = reason >= 1 && reason <= s.cancelReasons.size() ? s.cancelReasons.get(reason - 1) : c.str("other_cancel_reason");
        for (Store.OrderLine l : o.lines) {
            l.sku.stock += l.quantity;
            l.sku.product.sold -= l.quantity;
        }
        if (o.totals.voucher != null) {
            o.totals.voucher.usedBy = 0;
        }
        if (o.totals.points > 0) {
            s.addPoints(o.user, o.totals.points, "Returned from cancelled order " + o.number);
        }
        if (o.totals.wallet.signum() > 0) {
            s.addWallet(o.user, o.totals.wallet, "Refund of cancelled order " + o.number);
        }
        boolean paidByCard = o.paidAt > 0 && !"wallet".equals(o.paymentType);
        o.status = "cancelled";
        o.cancelledAt = System.currentTimeMillis();
        s.notify(o.user, 1, "Order cancelled", "Order " + o.number + " was cancelled."
                + (paidByCard ? " The payment will be refunded by the payment provider." : ""), null);
        return "";
    }

    private Object refund(Call c) {
        Store.Order o = order(c);
        if (!"delivered".equals(o.status)) {
            throw new ApiError(Call.BAD_REQUEST, "Refunds can be asked for delivered orders");
        }
        if (o.refundNote != null) {
            throw new ApiError(Call.BAD_REQUEST, "A refund was already requested for this order");
        }
        int title = (int) c.lng("first_title_id");
        String why = title >= 1 && title <= s.refundTitles.size() ? s.refundTitles.get(title - 1) : c.str("title");
        o.refundNote = why + (c.has("question") ? ": " + c.str("question") : "");
        s.notify(o.user, 1, "Refund requested", "We received your refund request for order " + o.number + ".", null);
        return "";
    }

    /** The customer confirms a shipped order arrived; it earns the order's points. */
    private Object delivered(Call c) {
        Store.Order o = order(c);
        if (!"shipped".equals(o.status)) {
            throw new ApiError(Call.BAD_REQUEST, "Only shipped orders can be confirmed");
        }
        o.status = "delivered";
        o.deliveredAt = System.currentTimeMillis();
        if ("cod".equals(o.paymentType) && o.paidAt == 0) {
            o.paidAt = o.deliveredAt;
        }
        int points = o.totals.total.intValue() * s.orderPointsPerDollar;
        if (points > 0) {
            s.addPoints(o.user, points, "Order " + o.number + " delivered");
        }
        s.notify(o.user, 1, "Order delivered", "Tell us how you like it: review order " + o.number + ".",
                "obmeza://?action=orderDetail&order_id=" + o.id);
        return J.o("order_id", o.id, "current_status", o.status);
    }

    private Object updateAddress(Call c) {
        Store.Order o = order(c);
        if (!"unpaid".equals(o.status) && !"processing".equals(o.status)) {
            throw new ApiError(Call.BAD_REQUEST, "The order has shipped, its address cannot change");
        }
        Map<String, String> v = new java.util.HashMap<>(o.address.values);
        String[][] fields = {{"delivery_name", "first_name"}, {"delivery_lastname", "last_name"}, {"delivery_phone", "phone"},
                {"delivery_street_address", "address_line1"}, {"delivery_suburb", "address_line2"}, {"delivery_city", "city"},
                {"delivery_state", "state"}, {"delivery_postcode", "zip_code"}, {"delivery_email", "email"}};
        for (String[] f : fields) {
            if (c.p.has(f[0])) {
                v.put(f[1], c.str(f[0]));
            }
        }
        Store.Country k = s.country(o.address.countryCode);
        if (!k.postcode.matcher(v.getOrDefault("zip_code", "")).matches()) {
            throw new ApiError(Call.BAD_POSTCODE, "Please enter a valid postcode for " + k.name);
        }
        o.address.values.clear();
        o.address.values.putAll(v);
        return "";
    }

    private Object recommend(Call c, Store.Product like) {
        Store.User u = c.user();
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (p != like && p.stock() > 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Store.Product p) -> like != null && p.category.root() == like.category.root() ? 0 : 1)
                .thenComparingInt(p -> -p.sold));
        JsonArray items = new JsonArray();
        AccountApi.page(list, c.page(), c.pageSize(20)).forEach(p -> items.add(s.productJson(c, p, u)));
        return J.o("title", "You may also like", "total", list.size(), "products", items);
    }

    /** Puts the items of an order back in the bag, as far as they are in stock. */
    private Object addFromOrder(Call c) {
        Store.Order o = order(c);
        Store.User u = o.user;
        int added = 0;
        for (Store.OrderLine l : o.lines) {
            Store.CartLine line = Store.line(u, l.sku.id);
            int have = line == null ? 0 : line.quantity;
            int qty = Math.min(l.quantity, l.sku.stock - have);
            if (qty <= 0) {
                continue;
            }
            if (line == null) {
                line = new Store.CartLine();
                line.sku = l.sku;
                line.added = System.currentTimeMillis();
                u.cart.add(0, line);
            }
            line.quantity = have + qty;
            added += qty;
        }
        if (added == 0) {
            throw new ApiError(4002, "The items of this order are sold out");
        }
        return J.o("order_id", o.id, "message", added + " item(s) added to your bag");
    }

    // ---------------------------------------------------------------- reviews

    /** Items of delivered orders: type 2 waiting for a review, type 1 reviewed. */
    private Object reviewList(Call c) {
        Store.User u = c.session();
        boolean reviewed = c.num("type", 2) == 1;
        List<JsonObject> items = new ArrayList<>();
        List<Store.Order> mine = new ArrayList<>(s.orders.values());
        mine.sort(Comparator.comparingLong((Store.Order o) -> -o.created));
        for (Store.Order o : mine) {
            if (o.user == u && "delivered".equals(o.status)) {
                for (Store.OrderLine l : o.lines) {
                    if (reviewed == (l.reviewId != 0)) {
                        items.add(itemJson(c, o, l));
                    }
                }
            }
        }
        return J.o("list", AccountApi.page(items, c.page(), c.pageSize(5)), "total_count", items.size(), "next_flag", "");
    }

    /** A review of an item of a delivered order, once per item; it earns review points. */
    private Object review(Call c) {
        Store.User u = c.member();
        Store.Order o = order(u, c.lng("order_id"));
        Store.OrderLine line = null;
        for (Store.OrderLine l : o.lines) {
            if (l.sku.id == c.lng("sku_id")) {
                line = l;
            }
        }
        if (line == null) {
            throw new ApiError(Call.NOT_FOUND, "This item is not in the order");
        }
        if (!"delivered".equals(o.status)) {
            throw new ApiError(Call.BAD_REQUEST, "You can review items once they are delivered");
        }
        if (line.reviewId != 0) {
            throw new ApiError(Call.BAD_REQUEST, "You already reviewed this item");
        }
        float stars = Float.parseFloat(c.has("star_level") ? c.str("star_level") : "0");
        if (stars < 1 || stars > 5) {
            throw new ApiError(Call.BAD_REQUEST, "Please rate the item from 1 to 5 stars");
        }
        String content = c.str("content");
        if (content.length() < 10) {
            return J.o("content_error_tips", "Please write at least 10 characters");
        }
        Store.Review r = new Store.Review();
        r.id = s.id();
        r.product = line.sku.product;
        r.sku = line.sku;
        r.orderId = o.id;
        r.userId = u.id;
        r.name = u.firstName.isEmpty() ? "Customer" : u.firstName;
        r.stars = stars;
        r.content = content;
        r.time = System.currentTimeMillis();
        r.images.addAll(imageList(c.str("imageUrls")));
        s.reviews.add(r);
        line.reviewId = r.id;
        s.addPoints(u, s.reviewPoints, "Review of " + r.product.name);
        s.notify(u, 2, "Thanks for your review", "You earned " + s.reviewPoints + " points.", null);
        return J.o("review_success_tips", "Thanks! You earned " + s.reviewPoints + " points",
                "pat_point_toast", J.o("type", 0, "text", "+" + s.reviewPoints + " points"));
    }

    private static List<String> imageList(String text) {
        List<String> out = new ArrayList<>();
        if (text.isEmpty()) {
            return out;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> out.add(x.isJsonObject() && x.getAsJsonObject().has("url")
                        ? x.getAsJsonObject().get("url").getAsString() : x.getAsString()));
                return out;
            }
        } catch (RuntimeException ignored) {
            // a comma separated list
        }
        for (String p : text.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private Object myReview(Call c) {
        Store.User u = c.session();
        JsonArray a = new JsonArray();
        for (Store.Review r : s.reviews) {
            if (r.userId == u.id && (r.id == c.lng("review_id") || c.lng("review_id") == 0 && r.product.id == c.lng("product_id"))) {
                JsonArray images = new JsonArray();
                r.images.forEach(i -> images.add(i.startsWith("http") ? i : c.img(i)));
                a.add(J.o("id", r.id, "user_id", u.id, "star_level", String.valueOf(r.stars), "content", r.content,
                        "images", images, "likes_count", r.likes.size(), "reviewed_by", r.name, "product_id", r.product.id,
                        "created_at_timestamp", r.time / 1000, "product_url", "obmeza://?action=product_detail&product_id=" + r.product.id));
            }
        }
        return a;
    }
}
