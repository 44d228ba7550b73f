package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Home layout, category tree, search, product pages, reviews and the wishlist of the shop server
 * replacement, all worked out from the catalogue and the user's state.
 */
final class CatalogApi {
    /** Sort keys: 1 newest, 2 price low to high, 3 price high to low, 4 recommended, 5 top rated. */
    private static final String[] SORTS = {"", "Newest", "Price: low to high", "Price: high to low", "Recommended", "Top rated"};
    private final Store s;

    CatalogApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("layout/home/index", c -> layout(c, s.home));
        // The home page lifts its product list out of its layout and pages the whole list below it.
        r.put("layout/home/products", c -> homeProducts(c, false));
        r.put("layout/activity/index", c -> {
            JsonObject page = activity(c.lng("activity_id"));
            JsonObject o = (JsonObject) layout(c, page);
            o.add("share_info", ShareApi.info(c, "custom", "share/custom/" + c.lng("activity_id"),
                    page.get("title").getAsString(), null, c.img("share-custom")));
            return o;
        });
        r.put("layout/activity/products", c -> {
            activity(c.lng("activity_id"));
            return homeProducts(c, true);
        });
        r.put("home/navigation/new_app", this::categoryTree);
        r.put("categories/filters", c -> {
            JsonObject f = filters(c, products(categoryOf(c)));
            // The first request of a category page asks for the whole tree, which the page keeps for
            // its title and sub-category grid.
            if (c.num("is_all_category", 0) == 1) {
                JsonArray all = new JsonArray();
                flatten(c, s.roots, all);
                f.add("categories", all);
            }
            return f;
        });
        r.put("categories/products", this::categoryProducts);
        r.put("searches/hot_words", this::hotWords);
        r.put("searches/down_tips", this::downTips);
        r.put("searches/record", c -> {
            String word = c.str("key_word").toLowerCase(Locale.US);
            if (!word.isEmpty()) {
                s.searchCounts.merge(word, 1, Integer::sum);
                Store.User u = c.user();
                if (u != null) {
                    u.searches.remove(word);
                    u.searches.add(0, word);
                }
            }
            return "";
        });
        r.put("searches/products", this::searchProducts);
        r.put("searches/filters", c -> filters(c, search(c.str("keyword"), c.lng("category_son_id"))));
        r.put("searches/influencer", c -> new JsonObject());
        r.put("product", this::detail);
        r.put("log/product_detail", c -> {
            // The product page reports each visit: it goes to the top of the user's history.
            Store.User u = c.user();
            if (u != null && s.products.containsKey(c.lng("product_id"))) {
                u.viewed.remove(c.lng("product_id"));
                u.viewed.put(c.lng("product_id"), System.currentTimeMillis());
            }
            return new JsonArray();
        });
        r.put("users/browse_history", this::history);
        r.put("product/config", c -> J.o("user_country", s.siteCountry, "display_platform", "app",
                "contact_us_info", c.contactUs("product_id=" + c.lng("product_id"))));
        r.put("product/dynamic", this::dynamic);
        r.put("product/personalize", c -> related(c, product(c.lng("product_id"))));
        r.put("layout/go_glow/get_product_detail_new_tab_layout", c -> {
            product(c.lng("product_id"));
            return new JsonObject();
        });
        r.put("target/unlock", c -> {
            Store.User u = c.session();
            Store.Product p = product(c.lng("product_id"));
            long now = System.currentTimeMillis();
            return J.o("id", s.id(), "user_id", u.id, "event_id", c.lng("event_id"), "product_id", p.id,
                    "currency", u.currency, "is_share", 1, "created_at", Store.date(now), "updated_at", Store.date(now));
        });
        r.put("product/arrival_notice", c -> {
            product(c.lng("product_id")).arrivalNotices.add(c.session().id);
            return new JsonObject();
        });
        r.put("product/sku_arrival_notice", c -> {
            Store.Sku sku = sku(c.lng("sku_id"));
            sku.arrivalNotices.add(c.session().id);
            return new JsonObject();
        });
        r.put("tax_info", this::tax);
        r.put("single/product/info", this::productInfo);
        r.put("product/user_personalization", this::personalization);
        r.put("users/favorites", this::favorites);
        r.put("users/favorites/add", this::toggleFavorite);
        r.put("event/product/reviews", this::reviews);
        r.put("event/product/review_image", this::reviewImages);
        r.put("event/product/review_detail", c -> commentJson(c, review(c.lng("id")), c.user()));
        r.put("event/product/review_ids", c -> {
            JsonArray a = new JsonArray();
            for (Store.Review rv : reviewsOf(product(c.lng("product_id")))) {
                if (!rv.images.isEmpty()) {
                    a.add(rv.id);
                }
            }
            return a;
        });
        r.put("event/reviews/filters", c -> {
            Store.Product p = product(c.lng("product_id"));
            // The reviews page sends the sort row's position as the sort, and filters by the values' keys.
            JsonArray colors = new JsonArray();
            p.colors.forEach(v -> colors.add(J.o("key", v, "value", v, "image", c.img(p.image(v)))));
            JsonArray sizes = new JsonArray();
            p.sizes.forEach(v -> sizes.add(J.o("key", v, "value", v)));
            JsonArray stars = new JsonArray();
            for (int i = 5; i >= 1; i--) {
                stars.add(J.o("key", String.valueOf(i), "value", i + (i == 1 ? " star" : " stars")));
            }
            return J.o("default_sort_type", 0, "sort_types", J.a(J.o("key", 0, "value", "Most recent"),
                    J.o("key", 1, "value", "Highest rating"), J.o("key", 2, "value", "Lowest rating")),
                    "filters", J.a(J.o("key", "picture", "name", "Photos", "values", J.a(J.o("key", "1", "value", "With photos"))),
                            J.o("key", "rating", "name", "Rating", "values", stars),
                            J.o("key", "color", "name", "Color", "values", colors),
                            J.o("key", "size", "name", "Size", "values", sizes)));
        });
        r.put("reviews/like", this::likeReview);
    }

    // ---------------------------------------------------------------- lookups

    Store.Product product(long id) {
        Store.Product p = s.products.get(id);
        if (p == null) {
            throw new ApiError(Call.NOT_FOUND, "This product is no longer available");
        }
        return p;
    }

    Store.Sku sku(long id) {
        Store.Sku k = s.skus.get(id);
        if (k == null) {
            throw new ApiError(Call.NOT_FOUND, "This item is no longer available");
        }
        return k;
    }

    private long categoryOf(Call c) {
        long id = c.lng("category_son_id") > 0 ? c.lng("category_son_id") : c.lng("category_id");
        // A web link names its category and subcategories instead of ids ("boys", "pants"): the
        // deepest category the names lead to.
        Store.Category at = null;
        for (String name : id > 0 ? new String[0] : (c.str("category_name") + "," + c.str("category_son_name")).split(",")) {
            for (Store.Category k : s.categories.values()) {
                if (k.parent == at && k.name.equalsIgnoreCase(name.trim())) {
                    at = k;
                    break;
                }
            }
        }
        return at != null ? at.id : id;
    }

    /** Products of a category (0 = all) in catalogue order. */
    private List<Store.Product> products(long categoryId) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (categoryId <= 0 || p.inCategory(categoryId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Products matching every word of the keyword in name, tags or category names. */
    private List<Store.Product> search(String keyword, long categoryId) {
        String[] words = keyword.toLowerCase(Locale.US).trim().split("\\s+");
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : products(categoryId)) {
            StringBuilder text = new StringBuilder(p.name).append(' ').append(String.join(" ", p.tags))
                    .append(' ').append(String.join(" ", p.colors));
            for (Store.Category k = p.category; k != null; k = k.parent) {
                text.append(' ').append(k.name);
            }
            String t = text.toString().toLowerCase(Locale.US);
            boolean all = true;
            for (String w : words) {
                all &= w.isEmpty() || t.contains(w) || w.endsWith("s") && t.contains(w.substring(0, w.length() - 1));
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Filters by the selected filter ids (colour and size values, comma separated; values of one
     * group are alternatives, groups must all match) and by price, then sorts.
     */
    private List<Store.Product> refine(List<Store.Product> in, String filter, int sort, int startPrice, int endPrice) {
        Set<String> colors = new HashSet<>();
        Set<String> sizes = new HashSet<>();
        for (String f : filter.split(",")) {
            if (f.startsWith("color-")) {
                colors.add(f.substring(6));
            } else if (f.startsWith("size-")) {
                sizes.add(f.substring(5));
            }
        }
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : in) {
            boolean colorOk = colors.isEmpty();
            boolean sizeOk = sizes.isEmpty();
            for (Store.Sku k : p.skus) {
                colorOk |= colors.contains(slug(k.color));
                sizeOk |= sizes.contains(slug(k.size));
            }
            boolean priceOk = (startPrice <= 0 || p.price.compareTo(BigDecimal.valueOf(startPrice)) >= 0)
                    && (endPrice <= 0 || p.price.compareTo(BigDecimal.valueOf(endPrice)) <= 0);
            if (colorOk && sizeOk && priceOk) {
                out.add(p);
            }
        }
        sort(out, sort);
        return out;
    }

    private void sort(List<Store.Product> list, int sort) {
        Comparator<Store.Product> by;
        switch (sort) {
            case 1:
                by = Comparator.comparingLong((Store.Product p) -> -p.added);
                break;
            case 2:
                by = Comparator.comparing((Store.Product p) -> p.price);
                break;
            case 3:
                by = Comparator.comparing((Store.Product p) -> p.price).reversed();
                break;
            case 5:
                by = Comparator.comparingDouble((Store.Product p) -> -rating(p));
                break;
            default:
                // Recommended: in-stock first, then best sellers.
                by = Comparator.comparingInt((Store.Product p) -> p.stock() > 0 ? 0 : 1)
                        .thenComparingInt(p -> -p.sold);
        }
        list.sort(by.thenComparingLong(p -> p.id));
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-");
    }

    private JsonArray items(Call c, List<Store.Product> list) {
        Store.User u = c.user();
        JsonArray a = new JsonArray();
        for (Store.Product p : list) {
            a.add(s.productJson(c, p, u));
        }
        return a;
    }

    private JsonObject page(Call c, List<Store.Product> all) {
        return J.o("total", all.size(), "items", items(c, AccountApi.page(all, c.page(), c.pageSize(20))));
    }

    // ---------------------------------------------------------------- home

    private JsonObject activity(long id) {
        JsonObject a = s.activities.get(id);
        if (a == null) {
            throw new ApiError(Call.NOT_FOUND, "This event has ended");
        }
        return a;
    }

    /** A page layout (the home page or a campaign page) from its seed description. */
    private Object layout(Call c, JsonObject page) {
        JsonArray modules = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            String type = m.get("type").getAsString();
            JsonObject content;
            if ("carousel".equals(type)) {
                JsonArray images = new JsonArray();
                for (JsonElement x : m.getAsJsonArray("images")) {
                    JsonObject i = x.getAsJsonObject();
                    long ref = i.get("ref").getAsLong();
                    String action = i.get("action").getAsString();
                    String name = "category".equals(action) && s.categories.containsKey(ref) ? s.categories.get(ref).name
                            : s.activities.containsKey(ref) ? s.activities.get(ref).get("title").getAsString() : "";
                    images.add(J.o("id", ref, "title", i.get("title").getAsString(), "main_title", i.get("title").getAsString(),
                            "img", J.o("url", c.img(i.get("img").getAsString()), "width", 750, "height", 360,
                                    "alt", i.get("title").getAsString()),
                            "action", J.o("type", action,
                                    "value", J.o("id", ref, "name", name, "url_name", slug(name)))));
                }
                content = J.o("images", images, "margin", J.o("top", 0, "bottom", 8), "img_slide_type", "normal");
            } else {
                JsonObject ref = productRef(m);
                List<Store.Product> list = homeList(ref);
                int n = ref.get("display_num").getAsInt();
                content = J.o("product", ref, "display_num", n, "margin", J.o("top", 8, "bottom", 8),
                        "front_products", items(c, list.subList(0, Math.min(n, list.size()))),
                        "tag", J.o("title", m.get("title").getAsString()), "title", m.get("title").getAsString());
            }
            modules.add(J.o("schedule_id", "1", "id", m.get("id").getAsString(), "type", type,
                    "tag", m.has("title") ? m.get("title").getAsString() : type, "content", content));
        }
        JsonArray menus = new JsonArray();
        if (page.has("menus")) {
            for (JsonElement e : page.getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject();
                menus.add(J.o("id", m.get("id").getAsString(), "name", m.get("name").getAsString(),
                        "en_name", m.get("name").getAsString()));
            }
        }
        return J.o("menus", menus, "modules", modules, "is_v1", 0, "layout_version", 1,
                "title", page.has("title") ? page.get("title").getAsString() : "Home",
                "free_shipping_amount", s.price(s.freeShippingOver), "is_activity_valid", 1, "new_interface", 1);
    }

    private static JsonObject productRef(JsonObject m) {
        return J.o("is_sliced", 0, "ref_type", m.get("ref_type").getAsString(),
                "ref_value", m.has("ref_value") ? m.get("ref_value").getAsString() : "",
                "sort_type", "new".equals(m.get("ref_type").getAsString()) ? "1" : "4",
                "col_type", m.get("col_type").getAsInt(), "sub_days", 0,
                "display_num", m.get("display_num").getAsInt(), "tab_id", 0);
    }

    /** The products a home product list shows: newest, best sellers, or a category. */
    private List<Store.Product> homeList(JsonObject ref) {
        String type = ref.has("ref_type") ? ref.get("ref_type").getAsString() : "";
        long category = 0;
        try {
            category = "category".equals(type) ? Long.parseLong(ref.get("ref_value").getAsString()) : 0;
        } catch (RuntimeException ignored) {
            // no category: all products
        }
        List<Store.Product> list = products(category);
        sort(list, "new".equals(type) ? 1 : 4);
        return list;
    }

    /** A product list's products page by page; with afterShown, those after the ones shown in the module. */
    private Object homeProducts(Call c, boolean afterShown) {
        JsonObject ref = c.obj("product");
        List<Store.Product> list = homeList(ref);
        int shown = afterShown && ref.has("display_num") ? ref.get("display_num").getAsInt() : 0;
        List<Store.Product> rest = list.subList(Math.min(shown, list.size()), list.size());
        return J.o("products", items(c, AccountApi.page(new ArrayList<>(rest), c.page(), c.pageSize(20))));
    }

    // ---------------------------------------------------------------- categories and search

    private Object categoryTree(Call c) {
        JsonArray nodes = new JsonArray();
        for (Store.Category root : s.roots) {
            nodes.add(node(c, root, 1));
        }
        return J.o("nodes", nodes);
    }

    private JsonObject node(Call c, Store.Category k, int level) {
        JsonArray sons = new JsonArray();
        for (Store.Category child : k.children) {
            sons.add(node(c, child, level + 1));
        }
        return J.o("id", k.id, "name", k.name, "name_en", k.name, "level", level, "category_id", k.id,
                "parent_id", k.parent == null ? 0 : k.parent.id, "icon", c.img("cat-" + slug(k.name)),
                "big_icon", c.img("cat-" + slug(k.name)), "reference_type", 1, "reference_value", String.valueOf(k.id),
                "action", "obmeza://?action=category_detail&category_id=" + k.id, "can_expanded", sons.size() > 0 ? 1 : 0,
                // The second-level page groups a category's sons under their parent's name, as an icon grid.
                "group_name", k.parent == null ? "" : k.parent.name, "navigation_style", k.parent == null ? 0 : 1,
                "son_nodes", sons);
    }

    /** The categories of a tree level and all their sons, each before its sons. */
    private void flatten(Call c, List<Store.Category> level, JsonArray out) {
        for (Store.Category k : level) {
            out.add(J.o("id", k.id, "parent_id", k.parent == null ? 0 : k.parent.id, "name", k.name, "name_en", k.name,
                    "icon", c.img("cat-" + slug(k.name))));
            flatten(c, k.children, out);
        }
    }

    private JsonObject filters(Call c, List<Store.Product> in) {
        Set<String> colors = new LinkedHashSet<>();
        Set<String> sizes = new LinkedHashSet<>();
        BigDecimal min = null;
        BigDecimal max = BigDecimal.ZERO;
        for (Store.Product p : in) {
            colors.addAll(p.colors);
            sizes.addAll(p.sizes);
            min = min == null || p.price.compareTo(min) < 0 ? p.price : min;
            max = p.price.max(max);
        }
        JsonArray colorValues = new JsonArray();
        colors.forEach(v -> colorValues.add(J.o("id", "color-" + slug(v), "value", v, "value_en", v, "color", v)));
        JsonArray sizeValues = new JsonArray();
        sizes.forEach(v -> sizeValues.add(J.o("id", "size-" + slug(v), "value", v, "value_en", v)));
        JsonArray sorts = new JsonArray();
        for (int i = 1; i < SORTS.length; i++) {
            sorts.add(J.o("id", i, "value", SORTS[i], "value_en", SORTS[i]));
        }
        return J.o("filters", J.a(J.o("id", "color", "key", "Color", "name", "Color", "type", "color", "values", colorValues),
                        J.o("id", "size", "key", "Size", "name", "Size", "type", "size", "values", sizeValues)),
                "sort_types", sorts, "default_sort_type", 4, "total", in.size(),
                "min_price", min == null ? 0 : min.floatValue(), "max_price", max.floatValue());
    }

    private Object categoryProducts(Call c) {
        long category = categoryOf(c);
        if (category > 0 && !s.categories.containsKey(category)) {
            throw new ApiError(Call.NOT_FOUND, "This category is no longer available");
        }
        List<Store.Product> list = refine(products(category), c.str("filter"), c.num("sort", 4),
                c.num("start_price", 0), c.num("end_price", 0));
        JsonObject out = page(c, list);
        out.addProperty("request_id", Long.toString(s.id()));
        return out;
    }

    private Object searchProducts(Call c) {
        String keyword = c.need("keyword");
        s.searchCounts.merge(keyword.toLowerCase(Locale.US), 1, Integer::sum);
        List<Store.Product> found = search(keyword, c.lng("category_son_id"));
        List<Store.Product> list = refine(found, c.str("filter"), c.num("sort", 4), c.num("start_price", 0), c.num("end_price", 0));
        JsonObject out = J.o("filters", filters(c, found), "products", page(c, list));
        if (found.isEmpty()) {
            List<Store.Product> best = products(0);
            sort(best, 4);
            out.add("recommendProducts", J.o("total", best.size(), "recommend_title", "You may also like",
                    "items", items(c, best.subList(0, Math.min(6, best.size())))));
            JsonArray words = new JsonArray();
            s.hotWords.forEach(w -> words.add(J.o("word", w)));
            out.add("recommendWords", words);
        }
        return out;
    }

    /** Hot words: the seed's, then the words searched most; plus the user's recent searches. */
    private Object hotWords(Call c) {
        List<String> words = new ArrayList<>(s.hotWords);
        s.searchCounts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .filter(e -> !words.contains(e.getKey()) && !search(e.getKey(), 0).isEmpty())
                .limit(5).forEach(e -> words.add(e.getKey()));
        JsonArray hot = new JsonArray();
        int i = 0;
        for (String w : words) {
            hot.add(J.o("id", String.valueOf(++i), "word", w,
                    "action", "obmeza://?action=search&keyword=" + w));
        }
        JsonArray mine = new JsonArray();
        Store.User u = c.user();
        if (u != null) {
            u.searches.stream().limit(10).forEach(w -> mine.add(J.o("word", w)));
        }
        return J.o("hot_words", hot, "top_searchs", hot, "search_words", mine);
    }

    /** Suggestions: product names and tags that start with (or contain) the typed text. */
    private Object downTips(Call c) {
        // Tips match whatever the case, and carry the query as typed where they match it.
        String typed = c.str("query").trim();
        String q = typed.toLowerCase(Locale.US);
        Set<String> tips = new LinkedHashSet<>();
        if (!q.isEmpty()) {
            for (Store.Product p : s.products.values()) {
                for (String t : p.tags) {
                    if (t.startsWith(q)) {
                        tips.add(typed + t.substring(q.length()));
                    }
                }
            }
            for (Store.Product p : s.products.values()) {
                String name = p.name.toLowerCase(Locale.US);
                int at = name.indexOf(q);
                if (at >= 0) {
                    tips.add(name.substring(0, at) + typed + name.substring(at + q.length()));
                }
            }
        }
        return J.o("query", c.str("query"), "down_tips", new ArrayList<>(tips).subList(0, Math.min(10, tips.size())));
    }

    // ---------------------------------------------------------------- product pages

    private JsonArray skuList(Call c, Store.Product p) {
        JsonArray a = new JsonArray();
        for (Store.Sku k : p.skus) {
            String img = c.img(p.image(k.color));
            a.add(J.o("product_id", p.id, "sku_id", k.id, "product_name", p.name, "price", p.price,
                    "store_price", p.price, "msrp", p.msrp, "event_stock", k.stock, "icon", img, "original_icon", img,
                    "color", k.color, "size", k.size, "options", Store.options(k)));
        }
        return a;
    }

    private JsonArray images(Call c, Store.Product p) {
        JsonArray a = new JsonArray();
        for (String color : p.colors) {
            int stock = 0;
            int colorId = 0;
            for (Store.Sku k : p.skus) {
                if (k.color.equals(color)) {
                    stock += k.stock;
                    colorId = k.colorId;
                }
            }
            String main = c.img(p.image(color));
            a.add(J.o("option_value_id", colorId, "url", main, "thumbnail", main, "stock", stock,
                    "images", J.a(main, c.img(p.image(color) + "-back"))));
        }
        return a;
    }

    private Object detail(Call c) {
        Store.Product p = product(c.lng("product_id"));
        Store.User u = c.user();
        List<Store.Category> path = new ArrayList<>();
        for (Store.Category k = p.category; k != null; k = k.parent) {
            path.add(0, k);
        }
        return J.o("product_id", p.id, "product_name", p.name, "description", p.description, "brand_code", "",
                "root_category_name_en", path.get(0).name, "tag", p.tags, "images", images(c, p), "products", skuList(c, p), "options", ProductApi.options(c, p),
                "outofstock", p.stock() == 0 ? 1 : 0, "show_size_chart", 0, "is_luna", 0,
                "product_detail_description", J.a(J.o("title", "Description", "content", p.description)),
                "return_policy", "Free returns within 30 days", "secured_payments", "Secure payment",
                "starred", u != null && u.favorites.containsKey(p.id) ? 1 : 0, "share_info", ShareApi.product(c, p));
    }

    /** Products the user opened, last visit first, each with the day of that visit. */
    private Object history(Call c) {
        Store.User u = c.session();
        List<Long> ids = new ArrayList<>(u.viewed.keySet());
        java.util.Collections.reverse(ids);
        ids.removeIf(id -> !s.products.containsKey(id));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MMM d, yyyy", Locale.US);
        JsonArray products = new JsonArray();
        for (long id : AccountApi.page(ids, c.page(), c.pageSize(20))) {
            JsonObject o = s.productJson(c, s.products.get(id), u);
            o.addProperty("date_time", day.format(new java.util.Date(u.viewed.get(id))));
            products.add(o);
        }
        return J.o("products", products);
    }

    private Object dynamic(Call c) {
        Store.Product p = product(c.lng("product_id"));
        Store.User u = c.user();
        int likes = 0;
        for (Store.User x : s.users.values()) {
            likes += x.favorites.containsKey(p.id) ? 1 : 0;
        }
        List<Store.Review> rs = reviewsOf(p);
        JsonArray top = new JsonArray();
        rs.stream().limit(3).forEach(r -> top.add(commentJson(c, r, u)));
        float off = p.msrp.signum() > 0 ? p.msrp.subtract(p.price).divide(p.msrp, 2, RoundingMode.DOWN).floatValue() : 0;
        return J.o("like_number", likes, "starred", u != null && u.favorites.containsKey(p.id) ? 1 : 0, "is_share", 0,
                "total_off", off, "review_info", J.o("count", rs.size(), "reviews", top, "star_level", rating(p),
                        "productId", p.id));
    }

    /** Products of the same category first, then others, best sellers first. */
    private Object related(Call c, Store.Product p) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product x : s.products.values()) {
            if (x != p && x.stock() > 0) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparingInt((Store.Product x) -> x.category == p.category ? 0
                : x.category.root() == p.category.root() ? 1 : 2).thenComparingInt(x -> -x.sold));
        return J.o("title", "You may also like", "total", list.size(),
                "products", items(c, AccountApi.page(list, c.page(), c.pageSize(20))));
    }

    /** Tax of a quantity of one item at the site country's rate. */
    private Object tax(Call c) {
        Store.Sku k = sku(c.lng("sku_id"));
        long qty = Math.max(1, c.lng("quantity"));
        BigDecimal goods = k.product.price.multiply(BigDecimal.valueOf(qty));
        Store.User u = c.user();
        Store.Address a = u != null ? u.defaultAddress() : null;
        BigDecimal tax = goods.multiply(s.country(a != null ? a.countryCode : null).taxRate).setScale(2, RoundingMode.HALF_UP);
        return J.o("total_amount", goods.add(tax), "tax", tax.signum() == 0 ? "" : s.price(tax));
    }

    private Object productInfo(Call c) {
        Store.Product p = product(c.lng("product_id"));
        Store.User u = c.user();
        return J.o("images", images(c, p), "products", skuList(c, p), "description", p.description,
                "details", p.description, "brand_code", "", "is_favorite", u != null && u.favorites.containsKey(p.id) ? 1 : 0,
                "outofstock", p.stock() == 0 ? 1 : 0, "root_category_name_en", p.category.root().name,
                "options", ProductApi.options(c, p));
    }

    /** Suggestions from the categories of the user's favourites and cart, else best sellers. */
    private Object personalization(Call c) {
        Store.User u = c.user();
        Set<Store.Category> liked = new HashSet<>();
        Set<Long> have = new HashSet<>();
        if (u != null) {
            u.favorites.keySet().forEach(id -> {
                have.add(id);
                liked.add(s.products.get(id).category.root());
            });
            u.cart.forEach(l -> liked.add(l.sku.product.category.root()));
        }
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (!have.contains(p.id) && p.stock() > 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Store.Product p) -> liked.contains(p.category.root()) ? 0 : 1)
                .thenComparingInt(p -> -p.sold));
        return J.o("total", list.size(), "products", items(c, AccountApi.page(list, c.page(), c.pageSize(20))));
    }

    // ---------------------------------------------------------------- wishlist

    private Object favorites(Call c) {
        Store.User u = c.session();
        List<Store.Favorite> favs = new ArrayList<>(u.favorites.values());
        favs.sort(Comparator.comparingLong((Store.Favorite f) -> -f.time));
        JsonArray list = new JsonArray();
        for (Store.Favorite f : AccountApi.page(favs, c.page(), c.pageSize(20))) {
            Store.Product p = s.products.get(f.productId);
            JsonObject o = s.productJson(c, p, u);
            Store.Sku k = s.skus.get(f.skuId);
            if (k != null) {
                o.addProperty("sku_id", k.id);
                o.add("option", Store.options(k));
            }
            o.addProperty("origin_save_price", f.savedPrice.floatValue());
            // 0: in stock; 1: the saved colour sold out, another is needed.
            o.addProperty("changeoption", p.stock() == 0 || k == null || k.stock > 0 ? 0 : 1);
            if (p.price.compareTo(f.savedPrice) < 0) {
                o.addProperty("promotional_text", "Price dropped by " + s.price(f.savedPrice.subtract(p.price)));
            }
            list.add(o);
        }
        return J.o("list", list, "total_count", favs.size());
    }

    /** Adds the product to the wishlist, or removes it when it is there already. */
    private Object toggleFavorite(Call c) {
        Store.User u = c.session();
        Store.Product p = product(CartApi.firstListed(c, "save_id"));
        // From the bag (source cart) the product moves: it is saved, and its line leaves the cart.
        boolean move = "cart".equals(c.str("source"));
        if (move) {
            u.cart.remove(Store.line(u, CartApi.firstListed(c, "sku_id")));
        }
        boolean starred;
        if (!move && u.favorites.remove(p.id) != null) {
            starred = false;
        } else {
            Store.Favorite f = new Store.Favorite();
            f.productId = p.id;
            f.skuId = CartApi.firstListed(c, "sku_id");
            f.savedPrice = p.price;
            f.time = System.currentTimeMillis();
            u.favorites.put(p.id, f);
            starred = true;
        }
        return J.o("is_starred", starred ? 1 : 0, "num", u.favorites.size(),
                "message", starred ? "Added to your wishlist" : "Removed from your wishlist");
    }

    // ---------------------------------------------------------------- reviews

    List<Store.Review> reviewsOf(Store.Product p) {
        List<Store.Review> out = new ArrayList<>();
        for (Store.Review r : s.reviews) {
            if (r.product == p) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((Store.Review r) -> -r.time));
        return out;
    }

    double rating(Store.Product p) {
        List<Store.Review> rs = reviewsOf(p);
        double sum = 0;
        for (Store.Review r : rs) {
            sum += r.stars;
        }
        return rs.isEmpty() ? 0 : Math.round(sum / rs.size() * 10) / 10.0;
    }

    private Store.Review review(long id) {
        for (Store.Review r : s.reviews) {
            if (r.id == id) {
                return r;
            }
        }
        throw new ApiError(Call.NOT_FOUND, "Review not found");
    }

    JsonObject commentJson(Call c, Store.Review r, Store.User viewer) {
        JsonArray images = new JsonArray();
        r.images.forEach(i -> images.add(i.startsWith("http") ? i : c.img(i)));
        return J.o("id", r.id, "user_id", r.userId, "content", r.content, "star_level", String.valueOf(r.stars),
                "images", images, "created_at", Store.date(r.time), "created_at_timestamp", r.time / 1000,
                "reviewed_by", r.name, "likes_count", r.likes.size(), "is_liked", viewer != null && r.likes.contains(viewer.id) ? 1 : 0,
                "option", J.o("Color", r.sku.color, "Size", r.sku.size), "product_id", r.product.id);
    }

    /**
     * Reviews of a product, filtered by rating, with pictures, colour or size, sorted (1 newest,
     * 2 highest rating, 3 lowest) and paged by the last id seen.
     */
    private Object reviews(Call c) {
        Store.Product p = product(c.lng("product_id"));
        Store.User u = c.user();
        List<Store.Review> all = reviewsOf(p);
        List<Store.Review> list = new ArrayList<>();
        for (Store.Review r : all) {
            boolean ok = !c.has("rating") || String.valueOf((int) r.stars).equals(c.str("rating"));
            ok &= !"1".equals(c.str("picture")) || !r.images.isEmpty();
            ok &= !c.has("color") || r.sku.color.equalsIgnoreCase(c.str("color"));
            ok &= !c.has("size") || r.sku.size.equalsIgnoreCase(c.str("size"));
            if (ok) {
                list.add(r);
            }
        }
        int sort = c.num("sort", 0);
        if (sort == 1) {
            list.sort(Comparator.comparingDouble((Store.Review r) -> -r.stars));
        } else if (sort == 2) {
            list.sort(Comparator.comparingDouble((Store.Review r) -> r.stars));
        }
        long last = c.lng("last_id");
        int from = 0;
        for (int i = 0; last > 0 && i < list.size(); i++) {
            if (list.get(i).id == last) {
                from = i + 1;
            }
        }
        JsonArray comments = new JsonArray();
        list.subList(from, Math.min(list.size(), from + c.pageSize(10))).forEach(r -> comments.add(commentJson(c, r, u)));
        JsonArray imgs = new JsonArray();
        all.forEach(r -> r.images.forEach(i -> imgs.add(J.o("url", i.startsWith("http") ? i : c.img(i), "id", r.id, "position", r.images.indexOf(i)))));
        return J.o("product_info", J.o("star_level", String.valueOf(rating(p)), "bought_count", p.sold, "review_imgs", imgs),
                "comments", comments);
    }

    private Object reviewImages(Call c) {
        Store.Product p = product(c.lng("product_id"));
        JsonArray list = new JsonArray();
        for (Store.Review r : reviewsOf(p)) {
            for (String i : r.images) {
                list.add(J.o("url", i.startsWith("http") ? i : c.img(i), "review_id", r.id, "id", r.id, "position", r.images.indexOf(i)));
            }
        }
        int page = Math.max(1, c.num("page_index", 1));
        int size = c.pageSize(20);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
        }
        return J.o("review_imgs", out, "img_count", list.size());
    }

    /** Likes a review, or takes the like back. */
    private Object likeReview(Call c) {
        Store.User u = c.session();
        Store.Review r = review(c.lng("review_id"));
        if (!r.likes.remove(u.id)) {
            r.likes.add(u.id);
        }
        JsonObject o = commentJson(c, r, u);
        o.addProperty("isLiked", r.likes.contains(u.id) ? 1 : 0);
        return o;
    }
}
