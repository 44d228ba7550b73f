package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Campaign pages of the shop server replacement: flash sales, daily specials, free items for new
 * members, rankings, new arrivals, the new-member event, campaign navigation and filters, and the
 * Glow (luna) home. Campaigns are read from the {@code campaigns} part of the seed; their times are
 * counted from the server's start, their products and catalogue prices come from the catalogue.
 */
final class CampaignApi {
    private final Store s;
    /** The server's start: seed times are hours after (or before) it. */
    private final long start = System.currentTimeMillis();
    private final Map<Long, Sale> flashSales = new LinkedHashMap<>();
    private final Map<Long, Sale> dailySpecials = new LinkedHashMap<>();
    /** Flash sale reminders: user id to "event/product" keys. */
    private final Map<Long, Set<String>> reminders = new HashMap<>();
    /** Free items: users who shared one, and the product each has taken. */
    private final Set<Long> freeShared = new LinkedHashSet<>();
    private final Map<Long, Long> freeTaken = new HashMap<>();
    /** The catalogue's filter answer (colours, sizes, prices, sorts), for campaign pages. */
    private ShopServer.Api catalogFilters;

    /** A timed sale (flash sale or daily special) with its own prices and stock. */
    static final class Sale {
        long id;
        String name;
        String banner;
        String promotion;
        long startAt;
        long endAt;
        final List<Item> items = new ArrayList<>();
    }

    static final class Item {
        Store.Product product;
        BigDecimal price;
        int stock;
        int sold;
        int limit;
    }

    CampaignApi(Store s) {
        this.s = s;
        JsonObject d = s.campaigns;
        for (JsonElement e : d.getAsJsonArray("flash_sales")) {
            Sale sale = sale(e.getAsJsonObject());
            flashSales.put(sale.id, sale);
        }
        for (JsonElement e : d.getAsJsonArray("daily_specials")) {
            Sale sale = sale(e.getAsJsonObject());
            dailySpecials.put(sale.id, sale);
        }
    }

    private Sale sale(JsonObject o) {
        Sale sale = new Sale();
        sale.id = o.get("id").getAsLong();
        sale.name = o.get("name").getAsString();
        sale.banner = o.get("banner").getAsString();
        sale.promotion = o.has("promotion_text") ? o.get("promotion_text").getAsString() : sale.name;
        sale.startAt = start + o.get("start_hours").getAsLong() * 3600_000L;
        sale.endAt = sale.startAt + o.get("hours").getAsLong() * 3600_000L;
        for (JsonElement x : o.getAsJsonArray("products")) {
            JsonObject i = x.getAsJsonObject();
            Item item = new Item();
            item.product = s.products.get(i.get("product").getAsLong());
            item.price = i.get("price").getAsBigDecimal();
            item.stock = i.has("stock") ? i.get("stock").getAsInt() : item.product.stock();
            item.sold = i.has("sold") ? i.get("sold").getAsInt() : 0;
            item.limit = i.has("limit") ? i.get("limit").getAsInt() : 0;
            sale.items.add(item);
        }
        return sale;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("flash_sale/index", this::flashSaleIndex);
        r.put("festival/make_task", c -> {
            s.madeTasks.add(c.str("opportunity_id") + "/" + c.str("lottery_id") + "/" + c.str("user_id"));
            return "";
        });
        r.put("flash_sale/products", c -> flashSaleEvent(c, flashSale(c.lng("event_id")), c.lng("category_id")));
        r.put("users/flash_sale/subscribe", this::remind);
        r.put("daily_special/detail", this::dailySpecial);
        r.put("free_item_list", this::freeItems);
        r.put("ranking/index", this::ranking);
        r.put("ranking/product_list", this::rankingMore);
        r.put("new_arrival/index", this::newArrivalIndex);
        r.put("new_arrival/products", this::newArrivalProducts);
        // The new-member event and the Glow home are campaign pages of the seed's layouts.
        ShopServer.Api activityIndex = r.get("layout/activity/index");
        ShopServer.Api moreProducts = r.get("layout/home/products");
        r.put("exclusive_event/new_user/index", c -> {
            c.p.addProperty("activity_id", s.campaigns.get("newcomer_page").getAsLong());
            return activityIndex.handle(c);
        });
        r.put("exclusive_event/new_user/products", moreProducts);
        r.put("exclusive_event/new_user/nav", this::navigation);
        r.put("custom_activity/nav", this::navigation);
        catalogFilters = r.get("categories/filters");
        r.put("layout/activity/get_activity_page_filter", c -> {
            // The filters of the products the tab lists: its category, else the whole catalogue.
            JsonObject ref = c.obj("product");
            boolean category = ref.has("ref_type") && "category".equals(ref.get("ref_type").getAsString());
            c.p.addProperty("category_id", category ? ref.get("ref_value").getAsString() : "0");
            return catalogFilters.handle(c);
        });
        r.put("layout/go_glow/index", c -> {
            c.p.addProperty("activity_id", s.campaigns.get("luna_page").getAsLong());
            return activityIndex.handle(c);
        });
        r.put("layout/go_glow/products", c -> {
            // The Glow page lifts its product list out of the layout, so all its products come from here.
            JsonObject ref = c.obj("product");
            ref.remove("display_num");
            c.p.add("product", ref);
            return moreProducts.handle(c);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Flash sale times as the app reads them: UTC. */
    static String utc(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static int percentOff(BigDecimal was, BigDecimal now) {
        return was.signum() > 0 ? was.subtract(now).multiply(BigDecimal.valueOf(100))
                .divide(was, 0, RoundingMode.DOWN).intValue() : 0;
    }

    /** A catalogue product at a sale's price: the catalogue price becomes the struck-through one. */
    private JsonObject saleProduct(Call c, Sale sale, Item i) {
        JsonObject o = s.productJson(c, i.product, c.user());
        int left = Math.max(0, Math.min(i.stock - i.sold, i.product.stock()));
        int off = percentOff(i.product.price, i.price);
        o.addProperty("price", Store.money(i.price));
        o.addProperty("store_price", Store.money(i.product.price));
        o.addProperty("event_id", sale.id);
        o.addProperty("event_stock", left);
        o.addProperty("progress", i.stock > 0 ? Math.min(100, i.sold * 100 / i.stock) : 100);
        o.addProperty("off_text", off);
        o.addProperty("limited_user_buy", i.limit);
        o.addProperty("product_discount", off > 0 ? off + "% OFF" : null);
        return o;
    }

    // ---------------------------------------------------------------- flash sales

    private Sale flashSale(long id) {
        Sale sale = flashSales.get(id);
        if (sale == null) {
            throw new ApiError(Call.NOT_FOUND, "This event has ended");
        }
        return sale;
    }

    /** Repeats a flash sale's items until it holds the given number; for tests. */
    void fillFlashSale(long id, int count) {
        List<Item> items = flashSale(id).items;
        for (int i = 0; items.size() < count; i++) {
            items.add(items.get(i));
        }
    }

    /** The sales still shown: running, coming, or ended within the last day; by start time. */
    private List<Sale> shownFlashSales() {
        long now = System.currentTimeMillis();
        List<Sale> out = new ArrayList<>();
        for (Sale sale : flashSales.values()) {
            if (sale.endAt > now - Store.DAY) {
                out.add(sale);
            }
        }
        out.sort(Comparator.comparingLong(x -> x.startAt));
        return out;
    }

    /** The categories a sale's products fall in (top level), after "All". */
    private JsonArray saleCategories(Sale sale) {
        Map<Long, String> roots = new LinkedHashMap<>();
        for (Item i : sale.items) {
            Store.Category k = i.product.category.root();
            roots.put(k.id, k.name);
        }
        JsonArray a = J.a(J.o("id", 0, "name", "All", "name_en", "All"));
        roots.forEach((id, name) -> a.add(J.o("id", id, "name", name, "name_en", name)));
        return a;
    }

    private Object flashSaleIndex(Call c) {
        long now = System.currentTimeMillis();
        List<Sale> shown = shownFlashSales();
        JsonArray events = new JsonArray();
        Sale current = null;
        for (Sale sale : shown) {
            events.add(J.o("event_id", sale.id, "url_name", CatalogApi.slug(sale.name), "event_name", sale.name,
                    "current_datetime", utc(now), "start_at", utc(sale.startAt), "end_at", utc(sale.endAt),
                    "banner_img", c.img(sale.banner), "categories", saleCategories(sale)));
            if (sale.id == c.lng("from_event_id")) {
                current = sale;
            }
        }
        // Else the sale holding the product asked for, else the one running, else the first.
        for (Sale sale : shown) {
            for (Item i : sale.items) {
                if (current == null && c.lng("from_product_id") > 0 && i.product.id == c.lng("from_product_id")) {
                    current = sale;
                }
            }
        }
        for (Sale sale : shown) {
            if (current == null && sale.startAt <= now && now < sale.endAt) {
                current = sale;
            }
        }
        if (current == null && !shown.isEmpty()) {
            current = shown.get(0);
        }
        return J.o("events", events, "current_event", current == null ? null : flashSaleEvent(c, current, 0),
                "share_info", current == null ? null : ShareApi.info(c, "flash_sale", "share/flash_sale",
                        current.name, current.promotion, c.img(current.banner)));
    }

    /** One page of a sale's products in a category (0 = all). */
    private JsonObject flashSaleEvent(Call c, Sale sale, long categoryId) {
        List<Item> items = new ArrayList<>();
        for (Item i : sale.items) {
            if (categoryId <= 0 || i.product.inCategory(categoryId)) {
                items.add(i);
            }
        }
        JsonArray products = new JsonArray();
        for (Item i : AccountApi.page(items, c.page(), c.pageSize(20))) {
            products.add(saleProduct(c, sale, i));
        }
        return J.o("event_id", sale.id, "category_id", categoryId, "url_name", CatalogApi.slug(sale.name),
                "event_title", sale.name, "products", products);
    }

    /** "Remind me" on a product of a sale that has not started. */
    private Object remind(Call c) {
        Store.User u = c.session();
        Sale sale = flashSale(c.lng("event_id"));
        long productId = c.lng("product_id");
        boolean inSale = false;
        for (Item i : sale.items) {
            inSale |= i.product.id == productId;
        }
        if (!inSale) {
            throw new ApiError(Call.NOT_FOUND, "This product is not in the sale");
        }
        if (sale.startAt <= System.currentTimeMillis()) {
            throw new ApiError(Call.NOT_AVAILABLE, "This sale has already started");
        }
        reminders.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(sale.id + "/" + productId);
        return "";
    }

    // ---------------------------------------------------------------- daily specials

    private Object dailySpecial(Call c) {
        long now = System.currentTimeMillis();
        Sale sale = dailySpecials.get(c.lng("event_id"));
        for (Sale x : dailySpecials.values()) {
            if (sale == null && (CatalogApi.slug(x.name).equals(c.str("url_name")) || c.lng("event_id") == 0)) {
                sale = x;
            }
        }
        if (sale == null) {
            throw new ApiError(Call.NOT_FOUND, "This event has ended");
        }
        boolean valid = sale.startAt <= now && now < sale.endAt;
        // Filters: comma-separated colour and size value ids; values of one key are alternatives.
        JsonObject filter = c.obj("filter");
        List<Item> items = new ArrayList<>();
        for (Item i : valid ? sale.items : new ArrayList<Item>()) {
            if (matches(i.product, filter, "color") && matches(i.product, filter, "size")) {
                items.add(i);
            }
        }
        // Order: 1 newest, 2 price low to high, 3 price high to low, else best sellers.
        Comparator<Item> by;
        switch (c.num("order", 0)) {
            case 1:
                by = Comparator.comparingLong(i -> -i.product.added);
                break;
            case 2:
                by = Comparator.comparing(i -> i.price);
                break;
            case 3:
                by = Comparator.comparing((Item i) -> i.price).reversed();
                break;
            default:
                by = Comparator.comparingInt(i -> -i.product.sold);
        }
        items.sort(by);
        JsonArray products = new JsonArray();
        for (Item i : AccountApi.page(items, c.page(), c.pageSize(20))) {
            products.add(saleProduct(c, sale, i));
        }
        BigDecimal maxOff = BigDecimal.ZERO;
        Set<String> colors = new LinkedHashSet<>();
        Set<String> sizes = new LinkedHashSet<>();
        for (Item i : sale.items) {
            maxOff = maxOff.max(BigDecimal.valueOf(percentOff(i.product.price, i.price)));
            colors.addAll(i.product.colors);
            sizes.addAll(i.product.sizes);
        }
        JsonArray colorValues = new JsonArray();
        colors.forEach(v -> colorValues.add(J.o("id", s.colorIds.get(v), "value", v, "color", v)));
        JsonArray sizeValues = new JsonArray();
        sizes.forEach(v -> sizeValues.add(J.o("id", s.sizeIds.get(v), "value", v)));
        JsonObject event = J.o("id", sale.id, "name", sale.name, "description", sale.promotion,
                "promotion_text", sale.promotion, "banner", c.img(sale.banner),
                "start_at", Store.date(sale.startAt), "end_at", Store.date(sale.endAt), "current_date", Store.date(now),
                "rest_time", Math.max(0, (sale.endAt - now) / 1000), "countdown_prefix", "Ends in ",
                "max_discount", maxOff.intValue() + "%", "is_activity_valid", valid ? 1 : 0, "outofdate", !valid,
                "share_info", ShareApi.info(c, "daily_special", "share/daily-special/" + sale.id, sale.name,
                        sale.promotion, c.img(sale.banner)));
        return J.o("total", items.size(), "page", String.valueOf(c.page()), "event_info", event, "products", products,
                "sorts", J.a(J.o("id", 4, "value", "Recommended"), J.o("id", 1, "value", "Newest"),
                        J.o("id", 2, "value", "Price: low to high"), J.o("id", 3, "value", "Price: high to low")),
                "filter_options", J.a(J.o("key", "color", "name", "Color", "values", colorValues),
                        J.o("key", "size", "name", "Size", "values", sizeValues)));
    }

    private boolean matches(Store.Product p, JsonObject filter, String key) {
        if (!filter.has(key) || filter.get(key).getAsString().isEmpty()) {
            return true;
        }
        for (String id : filter.get(key).getAsString().split(",")) {
            for (Store.Sku k : p.skus) {
                if (String.valueOf("color".equals(key) ? k.colorId : k.sizeId).equals(id.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- free items

    /**
     * Free items for new members (no order yet): sharing one of them takes it
     * ({@code share_product_id}); it can be given back ({@code remove_product_id}) and another taken.
     */
    private Object freeItems(Call c) {
        Store.User u = c.session();
        for (Store.Order o : s.orders.values()) {
            if (o.user == u) {
                throw new ApiError(Call.NOT_AVAILABLE, "Free items are for new members only");
            }
        }
        JsonObject def = s.campaigns.getAsJsonObject("free_items");
        List<Store.Product> list = new ArrayList<>();
        def.getAsJsonArray("products").forEach(e -> list.add(s.products.get(e.getAsLong())));
        long shared = c.lng("share_product_id");
        if (shared > 0) {
            if (!list.contains(s.products.get(shared))) {
                throw new ApiError(Call.NOT_FOUND, "This product is not a free item");
            }
            freeShared.add(u.id);
            freeTaken.putIfAbsent(u.id, shared);
        }
        long removed = c.lng("remove_product_id");
        if (removed > 0 && freeTaken.containsKey(u.id) && freeTaken.get(u.id) == removed) {
            freeTaken.remove(u.id);
        }
        JsonArray items = new JsonArray();
        for (Store.Product p : AccountApi.page(list, c.page(), c.pageSize(20))) {
            Store.Sku k = p.firstInStock();
            items.add(J.o("product_id", p.id, "product_name", p.name, "description", p.description,
                    "color", k == null ? null : k.color, "icon", c.img(p.image(k == null ? null : k.color)),
                    "current_price", "0.00", "origin_price", Store.money(p.price),
                    "link_url", c.base + "share/product/" + p.id));
        }
        return J.o("banner", c.img(def.get("banner").getAsString()), "rule", def.get("rule").getAsString(), "items", items,
                "share_add_info", J.o("ever_shared", freeShared.contains(u.id) ? 1 : 0,
                        "added_product_id", freeTaken.getOrDefault(u.id, 0L)));
    }

    // ---------------------------------------------------------------- rankings

    private JsonObject rankingDef(long id) {
        for (JsonElement e : s.campaigns.getAsJsonArray("rankings")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(Call.NOT_FOUND, "This ranking is not available");
    }

    /** A ranking's products, best sellers first, in a top-level category tab (0 = all). */
    private List<Store.Product> ranked(long tab) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (tab <= 0 || p.inCategory(tab)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Store.Product p) -> -p.sold).thenComparingLong(p -> p.id));
        return list;
    }

    private JsonArray rankedJson(Call c, List<Store.Product> list, int from, int to) {
        JsonArray a = new JsonArray();
        for (int n = Math.max(0, from); n < Math.min(to, list.size()); n++) {
            Store.Product p = list.get(n);
            float stars = 0;
            int reviews = 0;
            for (Store.Review r : s.reviews) {
                if (r.product == p) {
                    stars += r.stars;
                    reviews++;
                }
            }
            JsonObject o = s.productJson(c, p, c.user());
            o.addProperty("sort", n + 1);
            o.addProperty("seven_days_sale_num", p.sold);
            o.addProperty("popular", p.sold + " sold");
            o.addProperty("star", reviews == 0 ? 0f : stars / reviews);
            o.addProperty("review_num", reviews);
            a.add(o);
        }
        return a;
    }

    private Object ranking(Call c) {
        JsonObject def = rankingDef(c.lng("id"));
        long tab = c.lng("tab_id");
        JsonArray tabs = J.a(J.o("id", 0, "name", "All", "exposeName", "all"));
        for (Store.Category k : s.roots) {
            tabs.add(J.o("id", k.id, "name", k.name, "exposeName", CatalogApi.slug(k.name)));
        }
        List<Store.Product> list = ranked(tab);
        int top = def.get("top").getAsInt();
        int more = def.get("more").getAsInt();
        return J.o("type", 1, "salesDesc", "Sold in the last 7 days",
                "banner", J.o("backImageUrl", c.img(def.get("banner").getAsString()), "iconUrl", c.img(def.get("icon").getAsString()),
                        "title", def.get("title").getAsString(), "exposeTitle", CatalogApi.slug(def.get("title").getAsString()),
                        "content", def.get("content").getAsString()),
                "share_info", ShareApi.info(c, "leaderboard", "share/ranking/" + def.get("id").getAsLong(),
                        def.get("title").getAsString(), def.get("content").getAsString(), c.img(def.get("icon").getAsString())),
                "tabs", tabs, "products", rankedJson(c, list, 0, top),
                "relations", list.size() > top ? J.a(J.o("id", def.get("id").getAsLong(), "tab_id", tab, "type", 0,
                        "title", "More " + def.get("title").getAsString().toLowerCase(Locale.US), "exposeTitle", "more",
                        "text", "See more", "products", rankedJson(c, list, top, top + more))) : null);
    }

    /** The ranking from place {@code sort} (1-based) on. */
    private Object rankingMore(Call c) {
        rankingDef(c.lng("id"));
        int from = Math.max(1, c.num("sort", 1)) - 1;
        return rankedJson(c, ranked(c.lng("tab_id")), from, from + c.pageSize(20));
    }

    // ---------------------------------------------------------------- new arrivals

    /** Products added within the given days before the newest arrival, newest first. */
    private List<Store.Product> arrivals(int days) {
        long newest = 0;
        for (Store.Product p : s.products.values()) {
            newest = Math.max(newest, p.added);
        }
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (p.added > newest - days * Store.DAY) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Store.Product p) -> -p.added).thenComparingLong(p -> p.id));
        return list;
    }

    private JsonObject newArrivalDef(Call c) {
        JsonObject def = s.campaigns.getAsJsonObject("new_arrivals");
        if (c.lng("activity_id") != 0 && c.lng("activity_id") != def.get("id").getAsLong()) {
            throw new ApiError(Call.NOT_FOUND, "This event has ended");
        }
        return def;
    }

    private Object newArrivalIndex(Call c) {
        JsonObject def = newArrivalDef(c);
        JsonArray menus = new JsonArray();
        for (JsonElement e : def.getAsJsonArray("days")) {
            int days = e.getAsInt();
            menus.add(J.o("id", days, "title", "Last " + days + " days", "en_title", "Last " + days + " days",
                    "date_title", days + " days", "quantity", arrivals(days).size()));
        }
        c.p.addProperty("category_id", 0);
        return J.o("title", def.get("title").getAsString(), "menus", menus, "filters", catalogFilters.handle(c));
    }

    private Object newArrivalProducts(Call c) {
        JsonObject def = newArrivalDef(c);
        int days = c.num("sub_days", def.getAsJsonArray("days").get(0).getAsInt());
        List<Store.Product> list = arrivals(days);
        JsonArray products = new JsonArray();
        for (Store.Product p : AccountApi.page(list, c.page(), c.pageSize(20))) {
            products.add(s.productJson(c, p, c.user()));
        }
        return J.o("total", list.size(), "products", products);
    }

    // ---------------------------------------------------------------- campaign navigation

    /**
     * A campaign page's menus (from its seed layout; none when it has none) and the products of the
     * chosen menu ({@code nav_id}: a category, 0 = all, best sellers first), page by page.
     */
    private Object navigation(Call c) {
        long page = c.has("activity_id") ? c.lng("activity_id") : s.campaigns.get("newcomer_page").getAsLong();
        JsonObject layout = s.activities.get(page);
        if (layout == null) {
            throw new ApiError(Call.NOT_FOUND, "This event has ended");
        }
        long nav = c.lng("nav_id");
        JsonArray products = new JsonArray();
        for (Store.Product p : AccountApi.page(ranked(nav), c.page(), c.pageSize(20))) {
            products.add(s.productJson(c, p, c.user()));
        }
        JsonArray menus = new JsonArray();
        if (layout.has("menus") && nav == 0 && c.page() == 1) {
            for (JsonElement e : layout.getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject();
                menus.add(J.o("id", m.get("id").getAsString(), "name", m.get("name").getAsString(),
                        "en_name", m.get("name").getAsString()));
            }
        }
        return J.o("topmenus", menus, "recommends", J.o("nav_id", nav, "products", products));
    }
}
