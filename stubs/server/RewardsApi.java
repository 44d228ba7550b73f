package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Daily check-in of the shop server replacement. The check-in page reads its modules from
 * {@code account/checkin/index}: the check-in header (points, today's state, the week of check-in
 * days) and the vouchers the points can buy. {@code check_in=1} checks the member in first: once a
 * day, for the points of the day reached in a run of consecutive days (a week, then again from the
 * first day). Days checked in are kept in the user's settings under {@code checkin:<date>}.
 * Below come the month's tasks ({@link #TASKS}), whose points are claimed once each month (the
 * first check-in once ever), and the product tabs of {@code account/checkin/nav}.
 */
final class RewardsApi {
    /** Points for the first, second ... seventh day of a run. */
    private static final int[] DAY_POINTS = {5, 5, 10, 5, 5, 10, 20};
    private static final String REMIND = "checkin_remind";
    /**
     * Check-in page tasks: id, type (0 days checked in this month, 1 the first check-in ever, 2 a
     * community post read this month, 3 a post shared this month), days needed, points.
     */
    private static final int[][] TASKS = {{1, 1, 1, 20}, {2, 0, 7, 50}, {3, 0, 15, 100}, {4, 2, 1, 10}, {5, 3, 1, 30}};
    private static final String[] TASK_NAMES = {"Check in for the first time", "Check in 7 days this month",
            "Check in 15 days this month", "Read a community post", "Share a post with the community"};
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
        r.put("account/checkin/nav", this::nav);
        r.put("account/claim_checkin_task_reward", this::claim);
    }

    /** Notes that the user read a community post this month (the reading task). */
    static void postRead(Store.User u) {
        u.settings.put("read_post:" + YearMonth.now(), 1);
    }

    /** The key a claimed task is kept under: once a month, the first check-in once ever. */
    private static String claimKey(int[] task) {
        return "task:" + task[0] + (task[1] == 1 ? "" : ":" + YearMonth.now());
    }

    /** Progress of a task: days checked in this month for type 0, else 1 when it is done. */
    private int progress(Store.User u, int[] task) {
        String month = YearMonth.now().toString();
        switch (task[1]) {
            case 0:
                return (int) u.settings.keySet().stream().filter(k -> k.startsWith("checkin:" + month)).count();
            case 1:
                return u.settings.keySet().stream().anyMatch(k -> k.startsWith("checkin:")) ? 1 : 0;
            case 2:
                return u.settings.containsKey("read_post:" + month) ? 1 : 0;
            default:
                return s.posts.values().stream().anyMatch(p -> p.user == u
                        && YearMonth.from(Instant.ofEpochMilli(p.time).atZone(ZoneId.systemDefault())).toString().equals(month)) ? 1 : 0;
        }
    }

    /** 0 to do, 1 done and not claimed, 2 claimed. */
    private int status(Store.User u, int[] task) {
        return u.settings.containsKey(claimKey(task)) ? 2 : progress(u, task) >= task[2] ? 1 : 0;
    }

    /** The tasks module; the first check-in task is left out once claimed. */
    private JsonObject tasks(Store.User u) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < TASKS.length; i++) {
            int[] t = TASKS[i];
            int status = status(u, t);
            if (t[1] == 1 && status == 2) {
                continue;
            }
            a.add(J.o("id", t[0], "type", t[1], "task_name", TASK_NAMES[i], "reward", "+" + t[3] + " points",
                    "done_cnt", Math.min(progress(u, t), t[2]), "total_cnt", t[2], "status", status));
        }
        return J.o("tasks", a);
    }

    /** Claims a finished task's points; a task not finished or already claimed is refused. */
    private Object claim(Call c) {
        Store.User u = c.member();
        for (int i = 0; i < TASKS.length; i++) {
            int[] t = TASKS[i];
            if (t[0] != c.num("task_id", 0)) {
                continue;
            }
            int status = status(u, t);
            if (status == 2) {
                throw new ApiError(Call.BAD_REQUEST, "You already claimed this reward");
            } else if (status == 0) {
                throw new ApiError(Call.BAD_REQUEST, "Finish the task first");
            }
            u.settings.put(claimKey(t), 1);
            s.addPoints(u, t[3], TASK_NAMES[i]);
            return "";
        }
        throw new ApiError(Call.NOT_FOUND, "This task is no longer available");
    }

    /**
     * The product tabs under the check-in page: recommended (all products) and the top categories,
     * and the products of the tab {@code nav_id}, best sellers first.
     */
    private Object nav(Call c) {
        long nav = c.lng("nav_id");
        JsonArray menus = new JsonArray();
        menus.add(J.o("nav_id", 0, "display_name", "Recommended", "display_name_en", "Recommended"));
        s.roots.forEach(k -> menus.add(J.o("nav_id", k.id, "display_name", k.name, "display_name_en", k.name)));
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s.products.values()) {
            if (nav <= 0 || p.inCategory(nav)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Store.Product p) -> -p.sold));
        JsonArray products = new JsonArray();
        for (Store.Product p : AccountApi.page(list, c.page(), c.pageSize(20))) {
            products.add(s.productJson(c, p, c.user()));
        }
        return J.o("topmenus", menus, "page_position_id", "checkin_nav", "recommends", J.o("nav_id", nav, "products", products));
    }

    static boolean checkedIn(Store.User u, LocalDate day) {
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
                J.o("style", J.o("id", 2, "name", "credit_rewards"), "data", J.o("vouchers", vouchers)),
                J.o("style", J.o("id", 3, "name", "monthly_rewards"), "data", tasks(u)));
    }
}
