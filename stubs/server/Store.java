package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * In-memory state of the shop server replacement, seeded from {@code seed.json}: catalogue with
 * stock, promotions, users and their sessions, carts, addresses, orders, reviews, posts, points,
 * wallet, vouchers and notifications. Callers hold the store's lock.
 */
final class Store {
    static final long DAY = 24L * 3600 * 1000;

    // Site settings.
    String siteCountry;
    String hotline;
    String currency;
    String symbol;
    String currencyName;
    BigDecimal shippingFee;
    BigDecimal expressFee;
    BigDecimal freeShippingOver;
    int pointsPerDollar;
    int reviewPoints;
    int registerPoints;
    int orderPointsPerDollar;
    String supportEmail;
    List<String> cancelReasons = new ArrayList<>();
    List<String> refundTitles = new ArrayList<>();
    String secretTwo = "";

    // Catalogue and promotions.
    final List<JsonObject> currencies = new ArrayList<>();
    final Map<String, Country> countries = new LinkedHashMap<>();
    final Map<Long, Category> categories = new LinkedHashMap<>();
    final List<Category> roots = new ArrayList<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final Map<Long, Sku> skus = new HashMap<>();
    final Map<String, Integer> colorIds = new LinkedHashMap<>();
    final Map<String, Integer> sizeIds = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final Map<Long, VoucherDef> voucherDefs = new LinkedHashMap<>();
    final List<Long> newMemberVouchers = new ArrayList<>();
    final List<String> hotWords = new ArrayList<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Map<Long, String> labels = new LinkedHashMap<>();
    JsonObject splash;
    JsonObject home;
    final Map<Long, JsonObject> activities = new LinkedHashMap<>();
    /** Campaign definitions (flash sales, daily specials, ...), read by CampaignApi. */
    JsonObject campaigns;
    /** Outfit themes and photo contests, read by CommunityApi. */
    JsonObject community;

    // State.
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byEmail = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Set<String> knownDevices = new LinkedHashSet<>();
    int trackUploads;
    /** The lines of the tracking uploads, {type, event} each. */
    final List<JsonObject> trackedEvents = new ArrayList<>();
    int trackEvents;
    /** The festival tasks reported done, "opportunity/lottery/user" each. */
    final List<String> madeTasks = new ArrayList<>();
    private long nextId = 100000;
    private final SecureRandom random = new SecureRandom();

    static final class Country {
        String code;
        String name;
        String phoneCode;
        BigDecimal taxRate;
        Pattern postcode;
        final Map<String, List<String>> states = new LinkedHashMap<>();
    }

    static final class Category {
        long id;
        String name;
        Category parent;
        final List<Category> children = new ArrayList<>();

        Category root() {
            return parent == null ? this : parent.root();
        }
    }

    static final class Product {
        long id;
        String name;
        Category category;
        BigDecimal price;
        BigDecimal msrp;
        String description;
        final List<String> colors = new ArrayList<>();
        final List<String> sizes = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final List<Sku> skus = new ArrayList<>();
        int sold;
        long added;
        final Set<Long> arrivalNotices = new LinkedHashSet<>();

        int stock() {
            int n = 0;
            for (Sku s : skus) {
                n += s.stock;
            }
            return n;
        }

        Sku firstInStock() {
            for (Sku s : skus) {
                if (s.stock > 0) {
                    return s;
                }
            }
            return skus.isEmpty() ? null : skus.get(0);
        }

        String image(String color) {
            return "p" + id + "-" + (color == null ? colors.get(0) : color).toLowerCase(Locale.US);
        }

        boolean inCategory(long categoryId) {
            for (Category c = category; c != null; c = c.parent) {
                if (c.id == categoryId) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Sku {
        long id;
        Product product;
        String color;
        String size;
        int colorId;
        int sizeId;
        int stock;
        final Set<Long> arrivalNotices = new LinkedHashSet<>();
    }

    static final class Coupon {
        String code;
        boolean percent;
        BigDecimal value;
        BigDecimal min;
        String title;
    }

    static final class VoucherDef {
        long id;
        String title;
        BigDecimal price;
        BigDecimal reach;
        int points;
        int days;
    }

    static final class OwnedVoucher {
        long id;
        VoucherDef def;
        long from;
        long until;
        long usedBy;
    }

    static final class User {
        long id;
        String token;
        boolean guest;
        String email = "";
        String password;
        String firstName = "";
        String lastName = "";
        String gender = "0";
        String birthday = "";
        String avatar = "";
        String phone = "";
        String currency;
        String deviceId = "";
        long created;
        int points;
        BigDecimal wallet = BigDecimal.ZERO;
        final Map<Long, Favorite> favorites = new LinkedHashMap<>();
        final List<CartLine> cart = new ArrayList<>();
        long cartId;
        final Map<Long, Address> addresses = new LinkedHashMap<>();
        final List<OwnedVoucher> vouchers = new ArrayList<>();
        final List<Entry> pointHistory = new ArrayList<>();
        final List<Entry> walletHistory = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        final List<String> searches = new ArrayList<>();
        final Map<String, Integer> settings = new LinkedHashMap<>();
        final Map<String, Card> cards = new LinkedHashMap<>();
        final List<JsonObject> babies = new ArrayList<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        /** Ids of the members this user follows. */
        final Set<Long> following = new LinkedHashSet<>();
        /** Products whose pages the user opened, to the time of the last visit; oldest first. */
        final Map<Long, Long> viewed = new LinkedHashMap<>();
        /** The member's invite code, made when first asked for (users/user_invite_code). */
        String inviteCode;

        String name() {
            String n = (firstName + " " + lastName).trim();
            return n.isEmpty() ? (guest ? "Guest" : email) : n;
        }

        Address defaultAddress() {
            for (Address a : addresses.values()) {
                if (a.isDefault) {
                    return a;
                }
            }
            return addresses.isEmpty() ? null : addresses.values().iterator().next();
        }
    }

    static final class Favorite {
        long productId;
        long skuId;
        BigDecimal savedPrice;
        long time;
    }

    static final class CartLine {
        Sku sku;
        int quantity;
        long added;
    }

    static final class Address {
        long id;
        String countryCode;
        boolean isDefault;
        /** Component type (first_name, last_name, phone, address_line1, ...) to value. */
        final Map<String, String> values = new LinkedHashMap<>();
        long created;

        String v(String type) {
            String s = values.get(type);
            return s == null ? "" : s;
        }
    }

    static final class Card {
        String token;
        String brand;
        String last4;
        String email;
        String phone;
        long created;
    }

    static final class Entry {
        String amount;
        String reason;
        long time;
    }

    static final class Note {
        long id;
        int type;
        String title;
        String content;
        String action;
        long time;
        boolean read;
    }

    static final class OrderLine {
        Sku sku;
        int quantity;
        BigDecimal price;
        BigDecimal msrp;
        long reviewId;
    }

    static final class Order {
        long id;
        String number;
        User user;
        final List<OrderLine> lines = new ArrayList<>();
        Totals totals;
        String status;
        String paymentType;
        long created;
        long paidAt;
        long shippedAt;
        long deliveredAt;
        long cancelledAt;
        String cancelReason;
        Address address;
        String refundNote;
    }

    static final class Review {
        long id;
        Product product;
        Sku sku;
        long orderId;
        long userId;
        String name;
        float stars;
        String content;
        final List<String> images = new ArrayList<>();
        long time;
        final Set<Long> likes = new LinkedHashSet<>();
    }

    static final class Post {
        long id;
        User user;
        String title = "";
        String content;
        final List<String> images = new ArrayList<>();
        final List<Long> products = new ArrayList<>();
        final List<Long> labels = new ArrayList<>();
        long time;
        int seedLikes;
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        final Set<Long> landings = new LinkedHashSet<>();
        int reports;
    }

    static final class Comment {
        long id;
        User user;
        String text;
        long time;
        long parentId;
        final Set<Long> likes = new LinkedHashSet<>();
    }

    /** Prices of a cart or order, worked out from its lines and the promotions asked for. */
    static final class Totals {
        final List<CartLine> lines = new ArrayList<>();
        final List<CartLine> invalid = new ArrayList<>();
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal productSaving = BigDecimal.ZERO;
        Coupon coupon;
        OwnedVoucher voucher;
        BigDecimal discount = BigDecimal.ZERO;
        String promoError;
        BigDecimal shipping = BigDecimal.ZERO;
        String delivery = "standard";
        BigDecimal tax = BigDecimal.ZERO;
        int points;
        BigDecimal pointsValue = BigDecimal.ZERO;
        BigDecimal wallet = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        int quantity;

        BigDecimal beforeCredit() {
            return subtotal.subtract(discount).add(shipping).add(tax);
        }
    }

    // ---------------------------------------------------------------- seed

    static Store load(String seedPath) {
        Store s = new Store();
        try (Reader r = openSeed(seedPath)) {
            s.seed(JsonParser.parseReader(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        return s;
    }

    private static Reader openSeed(String seedPath) throws IOException {
        if (seedPath != null) {
            return Files.newBufferedReader(new File(seedPath).toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        return Files.newBufferedReader(new File("stubs/server/seed.json").toPath(), StandardCharsets.UTF_8);
    }

    private void seed(JsonObject d) {
        JsonObject site = d.getAsJsonObject("site");
        siteCountry = site.get("country").getAsString();
        hotline = site.get("hotline").getAsString();
        currency = site.get("currency").getAsString();
        symbol = site.get("symbol").getAsString();
        currencyName = site.get("currency_name").getAsString();
        shippingFee = site.get("shipping_fee").getAsBigDecimal();
        expressFee = site.get("express_fee").getAsBigDecimal();
        freeShippingOver = site.get("free_shipping_over").getAsBigDecimal();
        pointsPerDollar = site.get("points_per_dollar").getAsInt();
        reviewPoints = site.get("review_points").getAsInt();
        registerPoints = site.get("register_points").getAsInt();
        orderPointsPerDollar = site.get("order_points_per_dollar").getAsInt();
        supportEmail = site.get("support_email").getAsString();
        site.getAsJsonArray("cancel_reasons").forEach(e -> cancelReasons.add(e.getAsString()));
        site.getAsJsonArray("refund_titles").forEach(e -> refundTitles.add(e.getAsString()));
        d.getAsJsonArray("currencies").forEach(e -> currencies.add(e.getAsJsonObject()));
        for (JsonElement e : d.getAsJsonArray("countries")) {
            JsonObject o = e.getAsJsonObject();
            Country c = new Country();
            c.code = o.get("code").getAsString();
            c.name = o.get("name").getAsString();
            c.phoneCode = o.get("phone_code").getAsString();
            c.taxRate = o.get("tax_rate").getAsBigDecimal();
            c.postcode = Pattern.compile(o.get("postcode").getAsString());
            for (Map.Entry<String, JsonElement> st : o.getAsJsonObject("states").entrySet()) {
                List<String> cities = new ArrayList<>();
                st.getValue().getAsJsonArray().forEach(x -> cities.add(x.getAsString()));
                c.states.put(st.getKey(), cities);
            }
            countries.put(c.code, c);
        }
        for (JsonElement e : d.getAsJsonArray("categories")) {
            roots.add(category(e.getAsJsonObject(), null));
        }
        for (JsonElement e : d.getAsJsonArray("products")) {
            product(e.getAsJsonObject());
        }
        for (JsonElement e : d.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.code = o.get("code").getAsString().toUpperCase(Locale.US);
            c.percent = "percent".equals(o.get("type").getAsString());
            c.value = o.get("value").getAsBigDecimal();
            c.min = o.get("min").getAsBigDecimal();
            c.title = o.get("title").getAsString();
            coupons.put(c.code, c);
        }
        for (JsonElement e : d.getAsJsonArray("vouchers")) {
            JsonObject o = e.getAsJsonObject();
            VoucherDef v = new VoucherDef();
            v.id = o.get("id").getAsLong();
            v.title = o.get("title").getAsString();
            v.price = o.get("price").getAsBigDecimal();
            v.reach = o.get("reach").getAsBigDecimal();
            v.points = o.get("points").getAsInt();
            v.days = o.get("days").getAsInt();
            voucherDefs.put(v.id, v);
        }
        d.getAsJsonArray("new_member_vouchers").forEach(e -> newMemberVouchers.add(e.getAsLong()));
        d.getAsJsonArray("hot_words").forEach(e -> hotWords.add(e.getAsString()));
        for (JsonElement e : d.getAsJsonArray("labels")) {
            labels.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("name").getAsString());
        }
        splash = d.getAsJsonObject("splash");
        home = d.getAsJsonObject("home");
        campaigns = d.getAsJsonObject("campaigns");
        community = d.getAsJsonObject("community");
        for (JsonElement e : d.getAsJsonArray("activities")) {
            activities.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : d.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(false);
            u.email = o.get("email").getAsString().toLowerCase(Locale.US);
            u.password = o.get("password").getAsString();
            u.firstName = o.get("first_name").getAsString();
            u.lastName = o.get("last_name").getAsString();
            addPoints(u, o.get("points").getAsInt(), "Welcome gift");
            addWallet(u, o.get("wallet").getAsBigDecimal(), "Store credit");
            o.getAsJsonArray("vouchers").forEach(v -> giveVoucher(u, voucherDefs.get(v.getAsLong())));
            byEmail.put(u.email, u);
        }
        for (JsonElement e : d.getAsJsonArray("reviews")) {
            JsonObject o = e.getAsJsonObject();
            Review r = new Review();
            r.id = id();
            r.product = products.get(o.get("product").getAsLong());
            r.sku = r.product.skus.get(0);
            r.name = o.get("name").getAsString();
            r.stars = o.get("stars").getAsFloat();
            r.content = o.get("content").getAsString();
            r.time = now - reviews.size() * DAY;
            reviews.add(r);
        }
        for (JsonElement e : d.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsLong();
            p.user = byEmail.get(o.get("user").getAsString());
            p.content = o.get("content").getAsString();
            for (int i = 1; i <= o.get("images").getAsInt(); i++) {
                p.images.add("post" + p.id + "-" + i);
            }
            o.getAsJsonArray("products").forEach(x -> p.products.add(x.getAsLong()));
            o.getAsJsonArray("labels").forEach(x -> p.labels.add(x.getAsLong()));
            p.seedLikes = o.get("likes").getAsInt();
            p.time = now - (posts.size() + 1) * DAY;
            for (JsonElement c : o.getAsJsonArray("comments")) {
                Comment cm = new Comment();
                cm.id = id();
                cm.user = p.user;
                cm.text = c.getAsString();
                cm.time = p.time + 3600_000L;
                p.comments.add(cm);
            }
            posts.put(p.id, p);
        }
    }

    private Category category(JsonObject o, Category parent) {
        Category c = new Category();
        c.id = o.get("id").getAsLong();
        c.name = o.get("name").getAsString();
        c.parent = parent;
        categories.put(c.id, c);
        if (o.has("children")) {
            for (JsonElement e : o.getAsJsonArray("children")) {
                c.children.add(category(e.getAsJsonObject(), c));
            }
        }
        return c;
    }

    private void product(JsonObject o) {
        Product p = new Product();
        p.id = o.get("id").getAsLong();
        p.name = o.get("name").getAsString();
        p.category = categories.get(o.get("category").getAsLong());
        p.price = o.get("price").getAsBigDecimal();
        p.msrp = o.get("msrp").getAsBigDecimal();
        p.description = o.get("description").getAsString();
        o.getAsJsonArray("colors").forEach(e -> p.colors.add(e.getAsString()));
        o.getAsJsonArray("sizes").forEach(e -> p.sizes.add(e.getAsString()));
        o.getAsJsonArray("tags").forEach(e -> p.tags.add(e.getAsString()));
        p.sold = o.get("sold").getAsInt();
        p.added = LocalDate.parse(o.get("added").getAsString()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        JsonObject stockOf = o.has("stock_of") ? o.getAsJsonObject("stock_of") : new JsonObject();
        int n = 0;
        for (String color : p.colors) {
            for (String size : p.sizes) {
                Sku s = new Sku();
                s.id = p.id * 100 + (++n);
                s.product = p;
                s.color = color;
                s.size = size;
                s.colorId = colorIds.computeIfAbsent(color, k -> 101 + colorIds.size());
                s.sizeId = sizeIds.computeIfAbsent(size, k -> 201 + sizeIds.size());
                String key = color + "/" + size;
                s.stock = stockOf.has(key) ? stockOf.get(key).getAsInt() : o.get("stock").getAsInt();
                p.skus.add(s);
                skus.put(s.id, s);
            }
        }
        products.put(p.id, p);
    }

    // ---------------------------------------------------------------- helpers

    long id() {
        return ++nextId;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String price(BigDecimal v) {
        return symbol + money(v);
    }

    static String date(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date(time));
    }

    User newUser(boolean guest) {
        User u = new User();
        u.id = id();
        u.guest = guest;
        u.created = System.currentTimeMillis();
        u.cartId = id();
        u.currency = currency;
        newToken(u);
        users.put(u.id, u);
        return u;
    }

    /** A fresh session token (64 hex characters); the old one stops working. */
    void newToken(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
        }
        byte[] b = new byte[32];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format(Locale.US, "%02x", x & 255));
        }
        u.token = t.toString();
        byToken.put(u.token, u);
    }

    void addPoints(User u, int points, String reason) {
        u.points += points;
        Entry e = new Entry();
        e.amount = (points >= 0 ? "+" : "") + points;
        e.reason = reason;
        e.time = System.currentTimeMillis();
        u.pointHistory.add(0, e);
    }

    void addWallet(User u, BigDecimal amount, String reason) {
        u.wallet = u.wallet.add(amount);
        Entry e = new Entry();
        e.amount = (amount.signum() >= 0 ? "+" : "-") + price(amount.abs());
        e.reason = reason;
        e.time = System.currentTimeMillis();
        u.walletHistory.add(0, e);
    }

    OwnedVoucher giveVoucher(User u, VoucherDef def) {
        OwnedVoucher v = new OwnedVoucher();
        v.id = id();
        v.def = def;
        v.from = System.currentTimeMillis();
        v.until = v.from + def.days * DAY;
        u.vouchers.add(v);
        return v;
    }

    /** Notification type: 1 orders, 2 promotions and rewards, 3 community. */
    void notify(User u, int type, String title, String content, String action) {
        if (u == null) {
            return;
        }
        Note n = new Note();
        n.id = id();
        n.type = type;
        n.title = title;
        n.content = content;
        n.action = action;
        n.time = System.currentTimeMillis();
        u.notes.add(0, n);
    }

    Country country(String code) {
        Country c = code == null ? null : countries.get(code.toUpperCase(Locale.US));
        return c != null ? c : countries.get(siteCountry);
    }

    /** Moves a guest's cart and favourites into the account it signs in to. */
    void merge(User from, User into) {
        if (from == null || from == into || !from.guest) {
            return;
        }
        for (CartLine l : from.cart) {
            CartLine mine = line(into, l.sku.id);
            if (mine == null) {
                into.cart.add(l);
            } else {
                mine.quantity = Math.min(mine.quantity + l.quantity, Math.max(l.sku.stock, mine.quantity));
            }
        }
        from.cart.clear();
        for (Favorite f : from.favorites.values()) {
            into.favorites.putIfAbsent(f.productId, f);
        }
        from.favorites.clear();
    }

    static CartLine line(User u, long skuId) {
        for (CartLine l : u.cart) {
            if (l.sku.id == skuId) {
                return l;
            }
        }
        return null;
    }

    OwnedVoucher ownedVoucher(User u, long id) {
        for (OwnedVoucher v : u.vouchers) {
            if (v.id == id || v.def.id == id && v.usedBy == 0) {
                return v;
            }
        }
        return null;
    }

    /**
     * Works out the prices of the user's cart. One promotion applies: the coupon code when it is
     * valid for the cart, else the voucher. Standard shipping is free from the site's threshold
     * (after the discount); express always costs its fee. Tax is the address country's rate on the
     * discounted goods. Points (at the site's points per dollar) and wallet money are spent only
     * as far as the user holds them and the order needs them.
     */
    Totals totals(User u, String couponCode, long voucherId, long pointsWanted, BigDecimal walletWanted,
                  String delivery, Address address) {
        Totals t = new Totals();
        for (CartLine l : u.cart) {
            if (l.sku.stock >= l.quantity && l.quantity > 0) {
                t.lines.add(l);
                t.subtotal = t.subtotal.add(l.sku.product.price.multiply(BigDecimal.valueOf(l.quantity)));
                t.productSaving = t.productSaving.add(l.sku.product.msrp.subtract(l.sku.product.price)
                        .multiply(BigDecimal.valueOf(l.quantity)));
                t.quantity += l.quantity;
            } else {
                t.invalid.add(l);
            }
        }
        String code = couponCode == null ? "" : couponCode.trim().toUpperCase(Locale.US);
        if (!code.isEmpty()) {
            Coupon c = coupons.get(code);
            if (c == null) {
                t.promoError = "The code " + code + " is not valid";
            } else if (t.subtotal.compareTo(c.min) < 0) {
                t.promoError = "Spend " + price(c.min) + " to use " + code;
            } else {
                t.coupon = c;
                t.discount = c.percent
                        ? t.subtotal.multiply(c.value).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                        : c.value.min(t.subtotal);
            }
        }
        if (t.coupon == null && voucherId > 0) {
            OwnedVoucher v = ownedVoucher(u, voucherId);
            long now = System.currentTimeMillis();
            if (v == null || v.usedBy != 0 || v.until < now) {
                t.promoError = "This voucher cannot be used";
            } else if (t.subtotal.compareTo(v.def.reach) < 0) {
                t.promoError = "Spend " + price(v.def.reach) + " to use this voucher";
            } else {
                t.voucher = v;
                t.discount = v.def.price.min(t.subtotal);
            }
        }
        BigDecimal goods = t.subtotal.subtract(t.discount);
        t.delivery = "express".equalsIgnoreCase(delivery) ? "express" : "standard";
        if (t.lines.isEmpty()) {
            t.shipping = BigDecimal.ZERO;
        } else if ("express".equals(t.delivery)) {
            t.shipping = expressFee;
        } else {
            t.shipping = goods.compareTo(freeShippingOver) >= 0 ? BigDecimal.ZERO : shippingFee;
        }
        Country country = country(address != null ? address.countryCode : null);
        t.tax = goods.multiply(country.taxRate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal gross = t.beforeCredit();
        long maxPoints = gross.multiply(BigDecimal.valueOf(pointsPerDollar)).longValue();
        t.points = (int) Math.max(0, Math.min(pointsWanted, Math.min(u.points, maxPoints)));
        t.pointsValue = BigDecimal.valueOf(t.points).divide(BigDecimal.valueOf(pointsPerDollar), 2, RoundingMode.DOWN);
        BigDecimal left = gross.subtract(t.pointsValue);
        t.wallet = walletWanted == null ? BigDecimal.ZERO : walletWanted.max(BigDecimal.ZERO).min(u.wallet).min(left);
        t.total = left.subtract(t.wallet);
        return t;
    }

    // ---------------------------------------------------------------- orders

    void markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || !"unpaid".equals(o.status)) {
            throw new IllegalStateException("Order " + orderId + " is not waiting for payment");
        }
        o.status = "processing";
        o.paidAt = System.currentTimeMillis();
        notify(o.user, 1, "Payment received", "We received the payment for order " + o.number + ".",
                "obmeza://?action=orderDetail&order_id=" + o.id);
    }

    void markShipped(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || !"processing".equals(o.status)) {
            throw new IllegalStateException("Order " + orderId + " is not ready to ship");
        }
        o.status = "shipped";
        o.shippedAt = System.currentTimeMillis();
        notify(o.user, 1, "Order shipped", "Order " + o.number + " is on its way.",
                "obmeza://?action=orderDetail&order_id=" + o.id);
    }

    static String statusText(String status) {
        switch (status) {
            case "unpaid":
                return "Unpaid";
            case "processing":
                return "Processing";
            case "shipped":
                return "Shipped";
            case "delivered":
                return "Delivered";
            default:
                return "Cancelled";
        }
    }

    // ---------------------------------------------------------------- JSON of shared things

    /** A product as the app's list beans read it (ProductPojo). */
    JsonObject productJson(Call c, Product p, User u) {
        Sku s = p.firstInStock();
        int off = p.msrp.signum() > 0 ? p.msrp.subtract(p.price).multiply(BigDecimal.valueOf(100))
                .divide(p.msrp, 0, RoundingMode.DOWN).intValue() : 0;
        return J.o("product_id", p.id, "product_name", p.name, "price", p.price, "store_price", p.price,
                "msrp", p.msrp, "event_stock", p.stock(), "starred", u != null && u.favorites.containsKey(p.id) ? 1 : 0,
                "sku_id", s == null ? 0 : s.id, "color", s == null ? null : s.color,
                "icon", c.img(p.image(s == null ? null : s.color)),
                "image_v1", J.o("image", c.img(p.image(s == null ? null : s.color))),
                "product_discount", off > 0 ? off + "% OFF" : null,
                "stock_tips", p.stock() > 0 && p.stock() <= 5 ? "Only " + p.stock() + " left" : null,
                "product_url", "obmeza://?action=product_detail&product_id=" + p.id);
    }

    static JsonArray options(Sku s) {
        return J.a(J.o("option_name", "Color", "option_value_id", s.colorId, "option_value", s.color,
                        "option_value_key", s.color, "option_country_value", s.color),
                J.o("option_name", "Size", "option_value_id", s.sizeId, "option_value", s.size,
                        "option_value_key", s.size, "option_country_value", s.size));
    }

    JsonObject addressJson(Address a) {
        if (a == null) {
            return null;
        }
        Country c = country(a.countryCode);
        return J.o("id", a.id, "address_id", a.id, "delivery_name", a.v("first_name"),
                "delivery_lastname", a.v("last_name"), "delivery_phone", a.v("phone"),
                "delivery_email", a.v("email"), "delivery_street_address", a.v("address_line1"),
                "delivery_suburb", a.v("address_line2"), "delivery_city", a.v("city"),
                "delivery_state", a.v("state"), "delivery_postcode", a.v("zip_code"),
                "delivery_country", c.name, "delivery_country_code", c.code, "phone_area_code", c.phoneCode, "is_default", a.isDefault ? 1 : 0,
                "is_available", 1, "created_at", date(a.created), "source_type", "shipping");
    }

    /** The price rows of a cart, checkout or order. */
    JsonArray summary(Totals t) {
        JsonArray a = new JsonArray();
        a.add(J.o("type", "subtotal", "title", "Subtotal", "value", price(t.subtotal)));
        if (t.discount.signum() > 0) {
            String what = t.coupon != null ? "Code " + t.coupon.code : "Voucher";
            a.add(J.o("type", "discount", "title", what, "value", "-" + price(t.discount)));
        }
        a.add(J.o("type", "estimated_shipping", "title", "Shipping",
                "value", t.shipping.signum() == 0 ? "Free" : price(t.shipping)));
        if (t.tax.signum() > 0) {
            a.add(J.o("type", "estimated_sales_tax", "title", "Estimated tax", "value", price(t.tax)));
        }
        if (t.points > 0) {
            a.add(J.o("type", "points", "title", t.points + " points", "value", "-" + price(t.pointsValue)));
        }
        if (t.wallet.signum() > 0) {
            a.add(J.o("type", "wallet", "title", "Wallet", "value", "-" + price(t.wallet)));
        }
        a.add(J.o("type", "total", "title", "Total", "value", price(t.total)));
        return a;
    }

    JsonObject globalSetting(String code) {
        for (JsonObject cur : currencies) {
            if (cur.get("code").getAsString().equalsIgnoreCase(code)) {
                return J.o("currency", cur.get("code").getAsString(), "currency_symbol", cur.get("symbol").getAsString(),
                        "country_currency", cur.get("name").getAsString(), "exchange_rate", cur.get("rate").getAsString(),
                        "currency_place", "0", "currency_point", ".", "currency_space", "", "currency_accuracy", 2);
            }
        }
        return globalSetting(currency);
    }
}
