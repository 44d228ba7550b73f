package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sessions, sign-in and registration, profile, notifications, points, wallet, vouchers and the
 * address book of the shop server replacement.
 */
final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String[][] COMPONENTS = {
            {"first_name", "First name"}, {"last_name", "Last name"}, {"phone", "Phone number"},
            {"address_line1", "Street address"}, {"address_line2", "Apt, suite (optional)"},
            {"city", "City"}, {"state", "State / Province"}, {"zip_code", "ZIP / Postcode"},
            {"email", "Email (optional)"}};
    private final Store s;
    /** Codes sent (shown in the server log) for e-mail registration, password reset and phones. */
    private final Map<String, String> codes = new HashMap<>();

    AccountApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("account/guestLogin", this::guestLogin);
        r.put("account/emailLogin", this::emailLogin);
        r.put("users/verification_code/send_v1", c -> {
            String email = email(c);
            sendCode("email:" + email, "e-mail " + email);
            return new JsonObject();
        });
        r.put("account/register", this::registerEmail);
        r.put("users/register_email_check", this::registerEmail);
        r.put("account/forgotpassword", this::forgotPassword);
        r.put("users/password/reset", this::resetPassword);
        r.put("users/password/update", this::updatePassword);
        r.put("account/sendSMSLoginVerifyCode_v1", c -> phoneCode(c, c.str("areaCode") + c.need("phoneNumber")));
        r.put("common/get_phone_code", c -> phoneCode(c, c.need("phone")));
        r.put("common/verify_phone_code", this::verifyPhoneCode);
        r.put("account/sms/register_or_login", c -> phoneLogin(c, c.str("area_code") + c.need("phone"), c.str("code")));
        r.put("account/SMSLogin", c -> phoneLogin(c, c.str("areaCode") + c.need("phoneNumber"), c.str("verifyCode")));
        r.put("account/SMSRegister", c -> phoneLogin(c, c.str("areaCode") + c.need("phoneNumber"), c.str("verifyCode")));
        ShopServer.Api refused = c -> {
            throw new ApiError(Call.NOT_AVAILABLE, "This sign-in service is not available, please use e-mail");
        };
        r.put("account/facebookLogin", refused);
        r.put("account/googleLogin", refused);
        r.put("account/snapchatLogin", refused);
        r.put("account/logout", this::logout);
        r.put("account/email/confirm", c -> "");
        r.put("account/protocol/agree", c -> {
            c.session().settings.put("protocol:" + c.str("type"), 1);
            return "";
        });
        r.put("user", c -> J.o("user_info", userInfo(c.session())));
        r.put("users/profile/update", this::updateProfile);
        r.put("account/update_avatar", c -> {
            c.member().avatar = c.need("imageUrl");
            return new JsonObject();
        });
        r.put("user/get_push_email", c -> pushEmail(c.session(), null));
        r.put("user/send_push_email", c -> {
            Store.User u = c.session();
            String email = email(c);
            u.settings.put("push_email:" + email, 1);
            return pushEmail(u, email);
        });
        r.put("users/subscribed", c -> {
            Store.User u = c.session();
            u.settings.put("subscribed", c.num("is_subscribed", 0));
            return J.o("message", c.num("is_subscribed", 0) == 1 ? "Subscribed" : "Unsubscribed");
        });
        r.put("users/get_subscribe", c -> {
            int on = c.session().settings.getOrDefault("subscribed", 0);
            return J.o("is_subscribe", on, "content", on == 1 ? "You get our offers by SMS" : "Get our offers by SMS",
                    "button", on == 1 ? "Unsubscribe" : "Subscribe");
        });
        r.put("users/user_category_preference/get_config", c -> preferences(c, c.session()));
        r.put("users/user_category_preference/save", c -> {
            Store.User u = c.session();
            u.settings.keySet().removeIf(k -> k.startsWith("preference:"));
            c.arr("tag").forEach(e -> u.settings.put("preference:" + e.getAsString(), 1));
            return "";
        });
        r.put("account/baby", c -> babies(c.member(), null));
        r.put("account/baby/add", this::addBaby);
        r.put("account/baby/update", this::updateBaby);
        r.put("feedback", c -> {
            Store.User u = c.session();
            c.need("feedback_content");
            s.notify(u, 2, "Thanks for your feedback", "We received: " + c.str("subject"), null);
            return new JsonObject();
        });
        r.put("account/wallet_member_info", c -> {
            Store.User u = c.session();
            return J.o("email", u.email, "avatar", u.avatar, "wallet_credit",
                    J.o("credit", s.price(u.wallet)), "member_benifit_title", u.guest ? "Sign in for member benefits" : "Member",
                    "is_show_hotline", 1);
        });
        r.put("account/cart_info", c -> {
            int n = 0;
            for (Store.CartLine l : c.session().cart) {
                n += l.quantity;
            }
            return J.o("shopping_cart_record", n, "is_luna_product", 0);
        });
        r.put("account/points_checkin_info", c -> {
            Store.User u = c.session();
            return J.o("user_points", u.points, "voucher_count", available(u).size(), "saves_count", u.favorites.size(),
                    "notification", unread(u), "is_checkin", RewardsApi.checkedIn(u, LocalDate.now()) ? 1 : 0);
        });
        r.put("account/community_info", this::communityInfo);
        r.put("notification/nav", this::notificationNav);
        r.put("notification/list", this::notifications);
        r.put("notification/detail", this::notificationDetail);
        r.put("users/points", this::points);
        r.put("users/points/history", this::pointHistory);
        r.put("users/vouchers/redeem", this::redeem);
        r.put("users/vouchers", this::vouchers);
        r.put("voucher/claim", this::claim);
        r.put("users/wallets/records", this::walletRecords);
        r.put("users/addresses", this::addresses);
        r.put("users/addresses/details", c -> s.addressJson(address(c.session(), c.lng("delivery_id"))));
        r.put("users/addresses/info", c -> addressValues(address(c.session(), c.lng("delivery_id"))));
        r.put("users/addresses/store", this::storeAddress);
        r.put("users/addresses/add", this::addAddress);
        r.put("users/addresses/set_default", c -> {
            Store.User u = c.session();
            Store.Address a = address(u, c.lng("delivery_id"));
            u.addresses.values().forEach(x -> x.isDefault = x == a);
            return new JsonObject();
        });
        r.put("users/addresses/delete", c -> {
            Store.User u = c.session();
            Store.Address a = address(u, c.lng("delivery_id"));
            u.addresses.remove(a.id);
            if (a.isDefault && !u.addresses.isEmpty()) {
                u.addresses.values().iterator().next().isDefault = true;
            }
            return new JsonObject();
        });
        r.put("address/component", this::components);
        r.put("config/country_list", c -> J.o("countries", countryBeans(c)));
        r.put("base_config/country_list", c -> J.o("country_list", countryBeans(c), "ip_country", countryBean(c, s.country(s.siteCountry))));
        r.put("base_config/country_old", c -> J.o("addr_total", countryBeans(c)));
        r.put("config/state_list", c -> {
            Store.Country k = countryByName(c.str("address_country_name"));
            JsonArray a = new JsonArray();
            k.states.keySet().forEach(n -> a.add(J.o("name", n, "text", n, "key", n, "state_language", n)));
            return a;
        });
        r.put("config/city_list", c -> {
            List<String> cities = countryByName(c.str("address_country_name")).states.get(c.str("state_name"));
            JsonArray a = new JsonArray();
            if (cities != null) {
                cities.forEach(n -> a.add(J.o("name", n, "text", n, "key", n, "name_language", n)));
            }
            return a;
        });
    }

    // ---------------------------------------------------------------- sessions

    /** A session as the app's LoginAndRegisterResponse reads it. */
    JsonObject loginJson(Store.User u, boolean newRegistered) {
        boolean hasOrder = false;
        for (Store.Order o : s.orders.values()) {
            hasOrder |= o.user == u;
        }
        return J.o("is_login", u.guest ? 0 : 1, "is_new_registered", newRegistered ? 1 : 0,
                "is_need_email_checked", 0, "need_agree_protocol", 0, "has_agreed_protocol", 1,
                "user_info", userInfo(u),
                "notice_info", J.o("email", u.email, "newuser", hasOrder ? 0 : 1, "is_hasOrder", hasOrder ? 1 : 0,
                        "saves_count", u.favorites.size(), "new_message_notify", unread(u)));
    }

    private JsonObject userInfo(Store.User u) {
        return J.o("user_id", u.id, "user_token", u.token, "login_id", u.guest ? "" : u.email,
                "login_type", u.guest ? "guest" : u.email.isEmpty() ? "phone" : "email",
                "regtype", u.guest ? "guest" : "member", "email", u.email, "first_name", u.firstName,
                "last_name", u.lastName, "gender", u.gender, "birthday", u.birthday, "avatar", u.avatar,
                "phone_number", u.phone, "user_currency", u.currency, "registered", u.guest ? 0 : 1,
                "last_login", Store.date(System.currentTimeMillis()), "has_baby", u.babies.isEmpty() ? 0 : 1,
                "is_show_hotline", 1);
    }

    private Object guestLogin(Call c) {
        // A guest session already held is kept: the same device does not lose its cart.
        Store.User u = c.user();
        if (u == null || !u.guest) {
            u = s.newUser(true);
        }
        return loginJson(u, false);
    }

    private Object emailLogin(Call c) {
        String email = email(c);
        Store.User u = s.byEmail.get(email);
        if (u == null || u.password == null || !u.password.equals(c.str("password"))) {
            throw new ApiError(Call.LOGIN_FAILED, "The e-mail or password is incorrect");
        }
        s.merge(c.user(), u);
        return loginJson(u, false);
    }

    private Object registerEmail(Call c) {
        String email = email(c);
        String password = c.str("password");
        if (password.length() < 6) {
            throw new ApiError(Call.BAD_REQUEST, "The password needs at least 6 characters");
        }
        if (s.byEmail.containsKey(email)) {
            throw new ApiError(Call.BAD_REQUEST, "This e-mail is already registered, please sign in");
        }
        String sent = codes.get("email:" + email);
        if (sent != null && !sent.equals(c.str("code"))) {
            throw new ApiError(Call.BAD_REQUEST, "The verification code is incorrect");
        }
        codes.remove("email:" + email);
        Store.User guest = c.user();
        Store.User u;
        if (guest != null && guest.guest) {
            // The guest becomes the member: its cart, favourites and id carry over.
            u = guest;
            u.guest = false;
            s.newToken(u);
        } else {
            u = s.newUser(false);
        }
        u.email = email;
        u.password = password;
        u.firstName = c.str("first_name");
        u.lastName = c.str("last_name");
        s.byEmail.put(email, u);
        welcome(u);
        return loginJson(u, true);
    }

    private void welcome(Store.User u) {
        s.addPoints(u, s.registerPoints, "Welcome points");
        for (long id : s.newMemberVouchers) {
            s.giveVoucher(u, s.voucherDefs.get(id));
        }
        s.notify(u, 2, "Welcome!", "You got " + s.registerPoints + " points and a welcome voucher.",
                "obmeza://?action=my_vouchers");
    }

    private Object forgotPassword(Call c) {
        if (c.has("email")) {
            String email = email(c);
            if (s.byEmail.containsKey(email)) {
                sendCode("reset:" + email, "password reset of " + email);
            }
        } else {
            phoneCode(c, c.str("area_code") + c.need("phone"));
        }
        return new JsonObject();
    }

    private Object resetPassword(Call c) {
        String email = email(c);
        String code = c.has("verify_code") ? c.str("verify_code") : c.str("token");
        String sent = codes.get("reset:" + email);
        Store.User u = s.byEmail.get(email);
        if (u == null || sent == null || !sent.equals(code)) {
            throw new ApiError(Call.BAD_REQUEST, "The reset code is incorrect or expired");
        }
        if (c.str("password").length() < 6) {
            throw new ApiError(Call.BAD_REQUEST, "The password needs at least 6 characters");
        }
        codes.remove("reset:" + email);
        u.password = c.str("password");
        s.newToken(u);
        return J.o("message", "Your password was reset, please sign in");
    }

    private Object updatePassword(Call c) {
        Store.User u = c.member();
        if (u.password == null || !u.password.equals(c.str("password"))) {
            throw new ApiError(Call.LOGIN_FAILED, "The current password is incorrect");
        }
        if (c.str("new_password").length() < 6) {
            throw new ApiError(Call.BAD_REQUEST, "The password needs at least 6 characters");
        }
        u.password = c.str("new_password");
        return new JsonObject();
    }

    private void sendCode(String key, String what) {
        String code = String.format(Locale.US, "%06d", (int) (Math.random() * 1_000_000));
        codes.put(key, code);
        System.out.println("[shop server] verification code for " + what + ": " + code);
    }

    private Object phoneCode(Call c, String phone) {
        if (phone.replaceAll("\\D", "").length() < 6) {
            throw new ApiError(40006, "Please enter a valid phone number");
        }
        sendCode("phone:" + phone.replaceAll("\\D", ""), "phone " + phone);
        return J.o("msg", "A code was sent to " + phone, "is_phone_verify", 0);
    }

    private Object verifyPhoneCode(Call c) {
        String phone = c.need("phone").replaceAll("\\D", "");
        String sent = codes.get("phone:" + phone);
        if (sent == null || !sent.equals(c.str("phone_code"))) {
            throw new ApiError(40007, "The code is incorrect");
        }
        codes.remove("phone:" + phone);
        c.session().phone = phone;
        return J.o("msg", "Phone verified", "is_phone_verify", 1);
    }

    /** Phone sign-in by code (signs up a new phone) or by the password of an existing phone. */
    private Object phoneLogin(Call c, String rawPhone, String code) {
        String phone = rawPhone.replaceAll("\\D", "");
        Store.User u = null;
        for (Store.User x : s.users.values()) {
            if (!x.guest && phone.equals(x.phone)) {
                u = x;
            }
        }
        String sent = codes.get("phone:" + phone);
        boolean codeOk = sent != null && sent.equals(code);
        boolean passwordOk = u != null && u.password != null && u.password.equals(c.str("password"));
        if (!codeOk && !passwordOk) {
            throw new ApiError(Call.LOGIN_FAILED, codes.containsKey("phone:" + phone)
                    ? "The code is incorrect" : "The phone number or password is incorrect");
        }
        codes.remove("phone:" + phone);
        boolean created = u == null;
        if (created) {
            u = s.newUser(false);
            u.phone = phone;
            u.password = c.str("password").length() >= 6 ? c.str("password") : null;
            welcome(u);
        }
        s.merge(c.user(), u);
        JsonObject out = loginJson(u, created);
        // A phone sign-in that made the account answers as a registration: is_login 0.
        out.addProperty("is_login", created ? 0 : 1);
        return out;
    }

    /** Signs the session out: its token stops working and a new guest session is handed back. */
    private Object logout(Call c) {
        Store.User u = c.session();
        if (!u.guest) {
            s.newToken(u);
        }
        return loginJson(s.newUser(true), false);
    }

    private String email(Call c) {
        String email = c.need("email").toLowerCase(Locale.US);
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(Call.BAD_REQUEST, "Please enter a valid e-mail address");
        }
        return email;
    }

    // ---------------------------------------------------------------- profile

    private Object updateProfile(Call c) {
        Store.User u = c.member();
        // The profile screen sends one value at a time: empty names and birthday, gender 0 stay as they are.
        if (c.has("first_name")) {
            u.firstName = c.str("first_name");
        }
        if (c.has("last_name")) {
            u.lastName = c.str("last_name");
        }
        if (c.num("gender", 0) != 0) {
            u.gender = c.str("gender");
        }
        if (c.has("birthday")) {
            u.birthday = c.str("birthday");
        }
        return new JsonArray();
    }

    /** The shop's top categories as the shopping preferences the user can pick. */
    private JsonObject preferences(Call c, Store.User u) {
        JsonArray tags = new JsonArray();
        for (Store.Category k : s.roots) {
            tags.add(J.o("name", k.name, "en_name", k.name, "img_url", c.img("category-" + k.id),
                    "is_selected", u.settings.containsKey("preference:" + k.name) ? 1 : 0));
        }
        return J.o("tags", tags);
    }

    private JsonObject pushEmail(Store.User u, String sentTo) {
        String email = sentTo != null ? sentTo : u.email;
        return J.o("push_email", email, "send_status", sentTo != null ? 1 : 0,
                "push_email_type", u.settings.containsKey("push_email:" + email) ? 1 : 0,
                "message", sentTo != null ? "We sent a confirmation to " + sentTo : null);
    }

    private JsonObject babies(Store.User u, String message) {
        // The profile's list shows each kid's age under the name; a birthday still to come is a due date.
        for (JsonObject b : u.babies) {
            String[] d = b.get("birthday").getAsString().split("[- ]"); // y-M-d, as the date picker writes it
            LocalDate born = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
            java.time.Period p = java.time.Period.between(born, LocalDate.now());
            b.addProperty("age", p.isNegative() ? "Due " + born
                    : p.getYears() > 0 ? p.getYears() + " yrs" : p.toTotalMonths() + " mos");
        }
        return J.o("babyInfo", u.babies, "message", message);
    }

    private Object addBaby(Call c) {
        Store.User u = c.member();
        JsonObject b = J.o("id", (int) s.id(), "name", c.need("name"), "gender", c.num("gender", 0),
                "birthday", c.need("birthday"), "relationship_type", c.num("relationship_type", 1),
                "created_at", Store.date(System.currentTimeMillis()));
        u.babies.add(b);
        return babies(u, "Saved");
    }

    private Object updateBaby(Call c) {
        Store.User u = c.member();
        for (JsonObject b : u.babies) {
            if (b.get("id").getAsLong() == c.lng("id")) {
                b.addProperty("name", c.need("name"));
                b.addProperty("gender", c.num("gender", 0));
                b.addProperty("birthday", c.need("birthday"));
                b.addProperty("relationship_type", c.num("relationship_type", 1));
                return new JsonObject();
            }
        }
        throw new ApiError(Call.NOT_FOUND, "No such child profile");
    }

    private Object communityInfo(Call c) {
        Store.User u = c.session();
        int likes = 0;
        int posts = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.user == u) {
                posts++;
                likes += p.likes.size() + p.seedLikes;
            }
        }
        long followers = s.users.values().stream().filter(x -> x.following.contains(u.id)).count();
        return J.o("praise_count", likes, "following_count", u.following.size(), "followers_count", followers,
                "is_new_post", posts > 0 ? 1 : 0,
                "new_message_notify", unread(u));
    }

    // ---------------------------------------------------------------- notifications

    private static int unread(Store.User u) {
        int n = 0;
        for (Store.Note x : u.notes) {
            n += x.read ? 0 : 1;
        }
        return n;
    }

    private Object notificationNav(Call c) {
        Store.User u = c.session();
        String[] names = {"Orders", "Promotions", "Community"};
        JsonArray nav = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            int n = 0;
            for (Store.Note x : u.notes) {
                n += x.type == type && !x.read ? 1 : 0;
            }
            nav.add(J.o("id", String.valueOf(type), "name", names[type - 1], "unread_count", n));
        }
        return J.o("nav_list", nav);
    }

    /** Notifications of one type (0 = all), newest first; listing them marks them read. */
    private Object notifications(Call c) {
        Store.User u = c.session();
        int type = c.num("show_type_id", 0);
        List<Store.Note> all = new ArrayList<>();
        for (Store.Note x : u.notes) {
            if (type == 0 || x.type == type) {
                all.add(x);
            }
        }
        JsonArray list = new JsonArray();
        for (Store.Note x : page(all, c.page(), c.pageSize(20))) {
            list.add(J.o("id", String.valueOf(x.id), "message_id", String.valueOf(x.id), "type", String.valueOf(x.type),
                    "title", x.title, "content", x.content, "message", x.content, "brief", x.content, "action", x.action,
                    "created_at", Store.date(x.time), "date_timestamp", x.time / 1000, "isread", x.read ? 1 : 0,
                    "user_id", u.id,
                    // A row with an action is routed by it; one without opens its own page (notification/detail).
                    "is_old", x.action != null ? 1 : 0, "is_show_detail", x.content != null && !x.content.isEmpty() ? 1 : 0));
            x.read = true;
        }
        return J.o("list", list);
    }

    /** One notification of the session's user, as a small HTML page; opening it marks it read. */
    private Object notificationDetail(Call c) {
        Store.User u = c.session();
        for (Store.Note x : u.notes) {
            if (String.valueOf(x.id).equals(c.str("id"))) {
                x.read = true;
                String html = x.content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                return J.o("title", x.title, "content", "<p>" + html + "</p>", "action", x.action,
                        "type", String.valueOf(x.type), "track_name", "notification_" + x.type);
            }
        }
        throw new ApiError(Call.NOT_FOUND, "This notification was deleted");
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- points, vouchers, wallet

    static JsonObject voucherJson(Store s, Store.OwnedVoucher v, Store.VoucherDef def) {
        Store.VoucherDef d = v != null ? v.def : def;
        long now = System.currentTimeMillis();
        boolean usable = v != null && v.usedBy == 0 && v.until >= now;
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        return J.o("voucher_id", v != null ? v.id : d.id, "voucher_title", d.title, "voucher_price", d.price,
                "use_type", 1, "discount_type", 1, "reach_amount", d.reach,
                "voucher_description", "Spend " + s.price(d.reach) + ", save " + s.price(d.price),
                "voucher_usePriceDescription", "Orders over " + s.price(d.reach),
                "validity_start_time", (v != null ? v.from : now) / 1000,
                "validity_end_time", (v != null ? v.until : now + d.days * Store.DAY) / 1000,
                "voucher_validity_time", v != null ? f.format(new Date(v.from)) + " - " + f.format(new Date(v.until))
                        : d.days + " days after redeeming",
                "voucher_points", d.points, "isAvailable", v == null || usable ? 1 : 0,
                "usable_hint", usable ? "available" : null);
    }

    private List<Store.OwnedVoucher> available(Store.User u) {
        List<Store.OwnedVoucher> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Store.OwnedVoucher v : u.vouchers) {
            if (v.usedBy == 0 && v.until >= now) {
                out.add(v);
            }
        }
        return out;
    }

    /** The user's points and the vouchers the points can buy. */
    private Object points(Call c) {
        Store.User u = c.session();
        JsonArray list = new JsonArray();
        for (Store.VoucherDef d : s.voucherDefs.values()) {
            if (d.points > 0) {
                JsonObject v = voucherJson(s, null, d);
                v.addProperty("isEnable", u.points >= d.points);
                // Shown in place of the validity line: what the voucher costs.
                v.addProperty("voucher_points_hint_text", d.points + " points to redeem");
                list.add(v);
            }
        }
        return J.o("vouchers", list, "points", u.points);
    }

    private Object pointHistory(Call c) {
        JsonArray a = new JsonArray();
        for (Store.Entry e : page(c.session().pointHistory, c.page(), c.pageSize(20))) {
            a.add(J.o("date_timestamp", e.time / 1000, "title", e.reason, "points", e.amount));
        }
        return a;
    }

    /** Buys a voucher with points. */
    private Object redeem(Call c) {
        Store.User u = c.member();
        Store.VoucherDef d = s.voucherDefs.get(c.lng("voucher_id"));
        if (d == null || d.points <= 0) {
            throw new ApiError(Call.NOT_FOUND, "This voucher cannot be redeemed");
        }
        if (u.points < d.points) {
            throw new ApiError(Call.BAD_REQUEST, "You need " + d.points + " points for this voucher");
        }
        s.addPoints(u, -d.points, "Redeemed: " + d.title);
        s.giveVoucher(u, d);
        s.notify(u, 2, "Voucher redeemed", d.title + " is in your vouchers.", "obmeza://?action=my_vouchers");
        return new JsonObject();
    }

    /** Vouchers by tab: 0 available, 1 used, 2 expired. */
    private Object vouchers(Call c) {
        Store.User u = c.session();
        int type = c.num("type", 0);
        long now = System.currentTimeMillis();
        List<Store.OwnedVoucher> list = new ArrayList<>();
        List<Store.OwnedVoucher> soon = new ArrayList<>();
        for (Store.OwnedVoucher v : u.vouchers) {
            boolean used = v.usedBy != 0;
            boolean expired = !used && v.until < now;
            if (type == 0 && !used && !expired || type == 1 && used || type == 2 && expired) {
                list.add(v);
                if (type == 0 && v.until - now < 3 * Store.DAY) {
                    soon.add(v);
                }
            }
        }
        JsonArray out = new JsonArray();
        page(list, c.page(), c.pageSize(20)).forEach(v -> out.add(voucherJson(s, v, null)));
        JsonArray expiring = new JsonArray();
        soon.forEach(v -> expiring.add(voucherJson(s, v, null)));
        return J.o("vouchers", out, "expire_soon", soon.isEmpty() ? null
                : J.o("title", soon.size() + " voucher(s) expire soon", "vouchers", expiring));
    }

    /** Claims a free voucher once. */
    private Object claim(Call c) {
        Store.User u = c.member();
        Store.VoucherDef d = s.voucherDefs.get(c.lng("claim_id"));
        if (d == null || d.points > 0) {
            throw new ApiError(Call.NOT_FOUND, "Nothing to claim");
        }
        for (Store.OwnedVoucher v : u.vouchers) {
            if (v.def == d) {
                return J.o("message", "You already have this voucher");
            }
        }
        s.giveVoucher(u, d);
        return J.o("message", "Voucher claimed");
    }

    private Object walletRecords(Call c) {
        Store.User u = c.session();
        Map<String, JsonArray> months = new java.util.LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("MMM yyyy", Locale.US);
        for (Store.Entry e : page(u.walletHistory, c.page(), c.pageSize(20))) {
            months.computeIfAbsent(f.format(new Date(e.time)), k -> new JsonArray())
                    // The app signs the total and puts the currency on it ("+" + "$" + total): the amount alone.
                    .add(J.o("title", e.reason, "total", e.amount.replaceAll("[^0-9.]", ""),
                            "record_type", e.amount.startsWith("-") ? "spend" : "cashback",
                            "isavailable", 1, "valid_date_start_at", e.time / 1000));
        }
        JsonArray records = new JsonArray();
        months.forEach((m, d) -> records.add(J.o("month_date", m, "datas", d)));
        return J.o("credit", s.price(u.wallet), "records", records);
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(Call c) {
        Store.User u = c.session();
        JsonArray list = new JsonArray();
        Store.Address def = u.defaultAddress();
        if (def != null) {
            list.add(s.addressJson(def));
        }
        for (Store.Address a : u.addresses.values()) {
            if (a != def) {
                list.add(s.addressJson(a));
            }
        }
        return J.o("address_list", list, "address_component_status", 1);
    }

    static Store.Address address(Store.User u, long id) {
        Store.Address a = u.addresses.get(id);
        if (a == null) {
            throw new ApiError(Call.NOT_FOUND, "Address not found");
        }
        return a;
    }

    private JsonArray addressValues(Store.Address a) {
        JsonArray out = new JsonArray();
        int id = 1;
        for (String[] comp : COMPONENTS) {
            out.add(J.o("id", id++, "type", comp[0], "value", a.v(comp[0])));
        }
        out.add(J.o("id", id, "type", "country", "value", s.country(a.countryCode).name));
        return out;
    }

    private Object components(Call c) {
        JsonArray row = new JsonArray();
        int id = 1;
        for (String[] comp : COMPONENTS) {
            boolean optional = comp[1].contains("optional");
            boolean pick = "state".equals(comp[0]);
            row.add(J.o("id", id, "flow_id", c.num("flow_id", 1), "type", comp[0], "label", comp[1],
                    "placeholder", comp[1], "input_type", pick ? 1 : 0, "required", optional ? 0 : 1,
                    "sort", id, "validate", optional ? 0 : 1, "keyboard_type", "phone".equals(comp[0]) ? 1 : 0));
            id++;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : row) {
            rows.add(J.o("components", J.a(e)));
        }
        return rows;
    }

    /** Saves an address from the form's values ({id, type, value} per field), checked. */
    private Object storeAddress(Call c) {
        Store.User u = c.session();
        Map<String, String> values = new HashMap<>();
        for (JsonElement e : c.arr("values")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("type") && o.has("value")) {
                values.put(o.get("type").getAsString(), o.get("value").getAsString().trim());
            }
        }
        return J.o("address", s.addressJson(save(u, c.lng("delivery_id"), c.str("country_code"), values,
                c.num("is_default", 0) == 1)));
    }

    /** The older form: one field per part of the address. */
    private Object addAddress(Call c) {
        Store.User u = c.session();
        Map<String, String> v = new HashMap<>();
        v.put("first_name", c.str("delivery_name"));
        v.put("last_name", c.str("delivery_lastname"));
        v.put("phone", c.str("delivery_phone"));
        v.put("address_line1", c.str("delivery_street_address"));
        v.put("address_line2", c.str("delivery_suburb"));
        v.put("city", c.str("delivery_city"));
        v.put("state", c.str("delivery_state"));
        v.put("zip_code", c.str("delivery_postcode"));
        v.put("email", c.str("delivery_email"));
        Store.Country k = countryByName(c.str("delivery_country"));
        return s.addressJson(save(u, c.lng("delivery_id"), k.code, v, c.num("is_default", 0) == 1));
    }

    Store.Address save(Store.User u, long id, String countryCode, Map<String, String> values, boolean makeDefault) {
        Store.Country k = s.countries.get(countryCode == null ? "" : countryCode.toUpperCase(Locale.US));
        if (k == null) {
            throw new ApiError(Call.BAD_REQUEST, "We do not ship to this country");
        }
        for (String[] comp : COMPONENTS) {
            if (!comp[1].contains("optional") && values.getOrDefault(comp[0], "").isEmpty()) {
                throw new ApiError(Call.BAD_REQUEST, comp[1] + " is required");
            }
        }
        if (!k.postcode.matcher(values.get("zip_code")).matches()) {
            throw new ApiError(Call.BAD_POSTCODE, "Please enter a valid postcode for " + k.name);
        }
        if (!k.states.containsKey(values.get("state"))) {
            throw new ApiError(Call.BAD_REQUEST, "Please choose a state of " + k.name);
        }
        Store.Address a = id > 0 ? address(u, id) : new Store.Address();
        if (id <= 0) {
            a.id = s.id();
            a.created = System.currentTimeMillis();
            u.addresses.put(a.id, a);
        }
        a.countryCode = k.code;
        a.values.clear();
        a.values.putAll(values);
        if (makeDefault || u.addresses.size() == 1) {
            u.addresses.values().forEach(x -> x.isDefault = x == a);
        }
        return a;
    }

    private JsonArray countryBeans(Call c) {
        JsonArray a = new JsonArray();
        for (Store.Country k : s.countries.values()) {
            a.add(countryBean(c, k));
        }
        return a;
    }

    /** A country as the country lists give it, with its flag picture. */
    private JsonObject countryBean(Call c, Store.Country k) {
        return J.o("country_code", k.code, "country", k.name, "phone_area_code", k.phoneCode,
                "country_name", k.name, "name", k.name, "country_language", k.name, "url", c.img("flag-" + k.code));
    }

    private Store.Country countryByName(String name) {
        for (Store.Country k : s.countries.values()) {
            if (k.name.equalsIgnoreCase(name) || k.code.equalsIgnoreCase(name)) {
                return k;
            }
        }
        throw new ApiError(Call.BAD_REQUEST, "We do not ship to " + name);
    }
}
