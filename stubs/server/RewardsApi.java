package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * Daily check-in of the shop server replacement. The check-in page reads its modules from
 * {@code account/checkin/index}: the check-in header (points, today's state, the week of check-in
 * days) and the vouchers the points can buy. {@code check_in=1} checks the member in first: once a
 * day, for the points of the day reached in a run of consecutive days (a week, then again from the
 * first day). Days checked in are kept in the user's settings under {@code checkin:<date>}.
 */
final class RewardsApi {
    /** Points for the first, second ... seventh day of a run. */
    private static final int[] DAY_POINTS = {5, 5, 10, 5, 5, 10, 20};
    private static final String REMIND = "checkin_remind";
    private final Store s;

    RewardsApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("account/checkin/index", this::index);
        r.put("account/checkIn/remind", c -> {
            Store.User u = c.member();
            u.settings.put(REMIND, c.num("is_remind", 0) == 1 ? 1 : 0);
            return J.o("is_remind", u.settings.get(REMIND));
        });
    }

    private static boolean checkedIn(Store.User u, LocalDate day) {
        return u.settings.containsKey("checkin:" + day);
    }

    /** Days in the current run: up to today if checked in today, else up to yesterday. */
    private static int run(Store.User u, LocalDate today) {
        LocalDate day = checkedIn(u, today) ? today : today.minusDays(1);
        int n = 0;
        while (checkedIn(u, day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private Object index(Call c) {
        Store.User u = c.member();
        LocalDate today = LocalDate.now();
        boolean newbie = u.settings.keySet().stream().noneMatch(k -> k.startsWith("checkin:"));
        int first = 0;
        if (c.num("check_in", 0) == 1 && !checkedIn(u, today)) {
            int points = DAY_POINTS[run(u, today) % DAY_POINTS.length];
            u.settings.put("checkin:" + today, points);
            s.addPoints(u, points, "Daily check-in");
            first = newbie ? 1 : 0;
            newbie = false;
        }
        boolean doneToday = checkedIn(u, today);
        // The week shown: the days of this run so far (a finished week starts over), then the rest.
        int done = run(u, today) % DAY_POINTS.length;
        if (done == 0 && doneToday) {
            done = DAY_POINTS.length;
        }
        JsonArray days = new JsonArray();
        for (int i = 0; i < DAY_POINTS.length; i++) {
            days.add(J.o("is_checkin", i < done ? 1 : 0, "point", DAY_POINTS[i], "display_name", "Day " + (i + 1),
                    "gif_icon", i == DAY_POINTS.length - 1 ? 1 : 0, "popup", "+" + DAY_POINTS[i]));
        }
        JsonObject header = J.o("points", u.points, "check_in_newbie", newbie ? 1 : 0, "is_first_check_in", first,
                "is_checkin", doneToday ? 1 : 0, "is_remind", u.settings.getOrDefault(REMIND, 0),
                "wallet", s.price(u.wallet), "remind_check_in_tip", "Remind me to check in every day",
                "checkin_list", days);
        JsonArray vouchers = new JsonArray();
        for (Store.VoucherDef d : s.voucherDefs.values()) {
            if (d.points > 0) {
                vouchers.add(J.o("voucher_id", d.id, "voucher_points", d.points, "voucher_price", s.price(d.price),
                        "reach_amount", s.price(d.reach), "voucher_name", d.title));
            }
        }
        return J.a(J.o("style", J.o("id", 1, "name", "check_in"), "data", header),
                J.o("style", J.o("id", 2, "name", "credit_rewards"), "data", J.o("vouchers", vouchers)));
    }
}
