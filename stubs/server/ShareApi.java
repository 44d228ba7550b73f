package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Sharing in the shop server replacement: the {@code share_info} that a page's reply carries (title,
 * text, icon and, per share target, a link to the page on this server), the member's invite code
 * ({@code users/user_invite_code}, made on the first ask and kept) and {@code account/create_invite_link}
 * (the share info of the page asked for).
 */
final class ShareApi {
    /** The keys of the app's share targets; each gets its own link, naming it as the source. */
    private static final String[] TARGETS = {"facebook", "whatsapp", "messenger", "twitter", "pinterest",
            "instagram", "sms", "email", "copy", "system"};
    private final Store s;

    ShareApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("users/user_invite_code", c -> {
            Store.User u = c.member();
            if (u.inviteCode == null) {
                u.inviteCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US);
            }
            return J.o("user_invite_code", u.inviteCode);
        });
        r.put("account/create_invite_link", c -> {
            Store.Product p = s.products.get(c.lng("product_id"));
            if (p != null) {
                return product(c, p);
            }
            String page = c.need("page");
            return info(c, page, "share/" + CatalogApi.slug(page) + (c.has("page_id") ? "/" + c.str("page_id") : ""),
                    "Look at this on our shop", null, c.img("share-" + CatalogApi.slug(page)));
        });
    }

    /** A page's share info; its links go to {@code path} on this server. */
    static JsonObject info(Call c, String page, String path, String title, String content, String icon) {
        JsonArray links = new JsonArray();
        for (String target : TARGETS) {
            links.add(J.o("type", target, "link", c.base + path + "?source=" + target));
        }
        return J.o("page", page, "title", title, "content", content, "icon", icon, "share_links", links);
    }

    static JsonObject product(Call c, Store.Product p) {
        return info(c, "product_detail", "share/product/" + p.id, p.name, p.description, c.img(p.image(null)));
    }
}
