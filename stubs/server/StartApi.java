package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start-up, device, site settings and tracking calls of the shop server replacement. */
final class StartApi {
    private static final String[] POLICY_KEYS = {"personalized_ads", "analytics", "email_marketing"};
    private final Store s;

    StartApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("config", this::config);
        r.put("check_new_device", this::checkNewDevice);
        r.put("users/device/report", this::deviceReport);
        r.put("users/device/market", c -> {
            c.session().settings.put("market:" + c.str("market"), 1);
            return new JsonArray();
        });
        r.put("source", this::source);
        r.put("install/source", c -> {
            Store.User u = c.user();
            if (u != null && !c.str("source").isEmpty()) {
                u.settings.putIfAbsent("install_source:" + c.str("source"), 1);
            }
            return new JsonObject();
        });
        r.put("splash_screen", this::splash);
        r.put("log/app_status", c -> new JsonArray());
        r.put("record_app_setting_info", c -> new JsonObject());
        r.put("sys/broadcast", this::broadcast);
        r.put("users/token/exchange", c -> {
            Store.User u = c.session();
            s.newToken(u);
            return J.o("token", u.token);
        });
        r.put("currency/list", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject cur : s.currencies) {
                a.add(J.o("code", cur.get("code").getAsString(), "country_currency", cur.get("name").getAsString(),
                        "symbol", cur.get("symbol").getAsString()));
            }
            return a;
        });
        r.put("account/currency/set", this::setCurrency);
        r.put("base_config/country_languages", c -> J.a("en"));
        r.put("policy/manage", this::policies);
        r.put("policy/accept", c -> {
            Store.User u = c.session();
            u.settings.put("policy:" + c.need("type"), c.num("value", 0) == 1 ? 1 : 0);
            return new JsonObject();
        });
        r.put("track/v1", c -> {
            s.trackEvents++;
            return "";
        });
    }

    private Object config(Call c) {
        Store.User u = c.user();
        List<Object> countries = new ArrayList<>();
        for (Store.Country k : s.countries.values()) {
            countries.add(J.o("code", k.code, "countryname", k.name, "name", k.name, "hint", "+" + k.phoneCode));
        }
        JsonObject page = J.o("order_list", J.a("email", "phone"), "protocol_selected_by_default", 1,
                "need_agree_protocol", 0, "default_show_phone", 0, "show_email_subscribe_option", 1);
        return J.o("cdn_new", c.base, "invite_url", c.base + "invite/share",
                "global_setting", s.globalSetting(u != null ? u.currency : s.currency),
                "is_registered", u != null && !u.guest ? 1 : 0,
                "is_new_user_valid", u == null || !hasOrders(u) ? 1 : 0,
                "is_first_order", u == null || !hasOrders(u) ? 1 : 0,
                "policy_manage_enable", 1, "is_google_pay_on", 0, "enable_recaptcha", false,
                "show_register_login_page", 0, "server_timestamp", System.currentTimeMillis() / 1000,
                "country_list", countries, "ip_country", s.siteCountry,
                "card_logos", J.a(c.img("card-visa"), c.img("card-mastercard")),
                "points_to_dollar_ratio", 1.0 / s.pointsPerDollar,
                "login_page_config", page, "register_page_config", page,
                "my_reward_url", c.base + "rewards", "check_in_v2_url", "", "is_show_checkin", 1,
                "customer_hotline", J.o("display", s.hotline, "phone", s.hotline.replace(" ", "")),
                "site_info", J.o("init_site_info", J.o("site_abb", s.siteCountry.toLowerCase(java.util.Locale.US), "country", s.country(s.siteCountry).name, "language", "en", "global_setting", s.globalSetting(u != null ? u.currency : s.currency))));
    }

    private boolean hasOrders(Store.User u) {
        for (Store.Order o : s.orders.values()) {
            if (o.user == u) {
                return true;
            }
        }
        return false;
    }

    /** A device is new the first time it checks in. */
    private Object checkNewDevice(Call c) {
        String device = c.deviceId.isEmpty() ? "user:" + c.lng("user_id") : c.deviceId;
        return J.o("is_new_device", s.knownDevices.add(device) ? 1 : 0);
    }

    private Object deviceReport(Call c) {
        // The guide reports the device before its guest session exists.
        Store.User u = c.user();
        if (u != null && !c.str("advertising_id").isEmpty()) {
            u.deviceId = c.str("advertising_id");
        }
        return new JsonArray();
    }

    /** Asks the app to record an install source only the first time one is reported. */
    private Object source(Call c) {
        Store.User u = c.user();
        String src = c.str("source");
        boolean first = u != null && !src.isEmpty() && u.settings.putIfAbsent("source:" + src, 1) == null;
        return J.o("is_start_record", first ? 1 : 0);
    }

    private Object splash(Call c) {
        Store.User u = c.user();
        long now = System.currentTimeMillis();
        return J.o("show_type", 0, "start_at", now / 1000 - 3600, "end_at", now / 1000 + 7 * 86400,
                "banner", c.img(s.splash.get("banner").getAsString()), "action", s.splash.get("action").getAsString(),
                "is_new_user", u == null || !hasOrders(u) ? 1 : 0);
    }

    /** Pop-ups due for the user: vouchers received and not yet announced. */
    private Object broadcast(Call c) {
        Store.User u = c.user();
        JsonObject out = J.o("images_preload", new JsonArray());
        if (u == null) {
            return out;
        }
        JsonArray vouchers = new JsonArray();
        for (Store.OwnedVoucher v : u.vouchers) {
            if (u.settings.putIfAbsent("announced:" + v.id, 1) == null && v.usedBy == 0) {
                vouchers.add(AccountApi.voucherJson(s, v, null));
            }
        }
        if (vouchers.size() > 0) {
            out.add("popup", J.o("type", 12, "real_type", 12, "user_id", u.id, "title", "A gift for you",
                    "description", "You have " + vouchers.size() + " new voucher(s)", "vouchers", vouchers,
                    "button_info", J.a(J.o("title", "Shop now", "action", "obmeza://?action=homepage"))));
        }
        return out;
    }

    private Object setCurrency(Call c) {
        Store.User u = c.session();
        String code = c.need("currency_code");
        JsonObject g = s.globalSetting(code);
        if (!g.get("currency").getAsString().equalsIgnoreCase(code)) {
            throw new ApiError(Call.BAD_REQUEST, "Currency " + code + " is not offered");
        }
        u.currency = g.get("currency").getAsString();
        return J.o("global_setting", g, "requestCheckoutApi", !u.cart.isEmpty());
    }

    private Object policies(Call c) {
        Store.User u = c.session();
        JsonArray switches = new JsonArray();
        for (String key : POLICY_KEYS) {
            Integer v = u.settings.get("policy:" + key);
            switches.add(J.o("key", key, "edit", 1, "value", v == null ? 1 : v,
                    "display", key.replace('_', ' ')));
        }
        return J.o("list", J.a(J.o("title", "Privacy choices", "content",
                "Choose how we may use your data.", "switch_items", switches)));
    }
}
