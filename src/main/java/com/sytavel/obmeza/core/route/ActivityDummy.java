package com.sytavel.obmeza.core.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.BlockOrderProductListAct;
import com.sytavel.obmeza.ui.EmailVerifyAct;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.MyPointsAct;
import com.sytavel.obmeza.ui.PaymentManagerAct;
import com.sytavel.obmeza.ui.ProductsInEventAct;
import com.sytavel.obmeza.ui.UserProfileChangeAct;
import com.sytavel.obmeza.ui.account.view.ChooseBabyActivity;
import com.sytavel.obmeza.ui.address.SelectAddressActivity;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.feedback.FeedBackAct;
import com.sytavel.obmeza.ui.freeproduct.FreeProductActivity;
import com.sytavel.obmeza.ui.home.activities.CustomEventAct;
import com.sytavel.obmeza.ui.home.activities.CustomLunaActivity;
import com.sytavel.obmeza.ui.home.activities.NewcomerEventAct;
import com.sytavel.obmeza.ui.homelife.ContestHomeActivity;
import com.sytavel.obmeza.ui.leaderboard.LeaderboardActivity;
import com.sytavel.obmeza.ui.login.NewSignAct;
import com.sytavel.obmeza.ui.luna_home.LunaHomeActivity;
import com.sytavel.obmeza.ui.new_arrival_detail.ProductNewArrivalDetailAct;
import com.sytavel.obmeza.ui.newflashsale.FlashSaleNewActivity;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct;
import com.sytavel.obmeza.ui.patlifeoutfit.OutfitDetailAct;
import com.sytavel.obmeza.ui.patlifeoutfit.OutfitListAct;
import com.sytavel.obmeza.ui.patlifeoutfit.OutfitThemesAct;
import com.sytavel.obmeza.ui.policy.PrivacyMgrAct;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.productdetail.review.ProductReviewActivity;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.rewards.RewardsListAct;
import com.sytavel.obmeza.ui.webview.PatWebViewAct;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;

import java.util.HashMap;
import java.util.Set;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.ui.NumberFormatter;
import category.routing.CategoryRouteBuilder;
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

/**
 * The actions of obmeza://?action=NAME links. Each constant names the page it opens
 * (activityClass, null for actions that open no page of their own) and the query keys the link
 * must carry. Routing first asks the page's own static handleAction for the launch intent; the
 * constant's handle runs when the page declares none, or it failed.
 */
public enum ActivityDummy implements ActionHandler, Predicate2<Set<String>> {

    // Home tabs, in tab order. GlobalDialogMgr matches popup pages against these names.
    homepage(HomeActivity.class) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return openHomeTab(ctx, 0, queries, flags);
        }
    },
    categoryPage(HomeActivity.class) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return openHomeTab(ctx, 1, queries, flags);
        }
    },
    newPage(HomeActivity.class) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return openHomeTab(ctx, 2, queries, flags);
        }
    },
    /**
     * The community tab; with a post_id the link opens that post instead.
     */
    post_life(HomeActivity.class) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            String postId = queries == null ? null : queries.get(PatLifeDetailActivity.paramKeys[0]);
            if (TextUtils.isEmpty(postId)) {
                return openHomeTab(ctx, 3, queries, flags);
            }
            PatLifeDetailActivity.launch(ctx, NumberFormatter.parseLongSafe(postId), null, preUrl, pitPosition, content, false, false, flags);
            return true;
        }
    },
    homeAccount(HomeActivity.class) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return openHomeTab(ctx, 4, queries, flags);
        }
    },

    // Pages without a handleAction of their own: the constant builds the launch.
    product_detail(ProductDetailActivity2.class, "product_id") {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            new ProductLauncherBuilder().setContext(ctx)
                    .setProductId(NumberFormatter.parseLongSafe(queries.get("product_id")))
                    .setBrandCode(queries.get("brand_code"))
                    .setEntryPage(preUrl)
                    .setTrackPosition(pitPosition)
                    .setPageContent(object)
                    .setFlags(flags)
                    .start(ctx);
            return true;
        }
    },
    /**
     * A category list; subcategory_id alone is enough.
     */
    category_detail(ProductNewCategoryDetailsAct.class,
            new Predicate2.AnyOf<>(new QueryParamPredicate("category_id"), new QueryParamPredicate("subcategory_id"))) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            CategoryRouteBuilder builder = new CategoryRouteBuilder().setContext(ctx)
                    .setCategoryIds(NumberFormatter.parseLongSafe(queries.get("category_id")),
                            NumberFormatter.parseLongSafe(queries.get("subcategory_id")))
                    .setCategoryName(queries.get("category_name"))
                    .setCategorySonName(queries.get("subcategory_name"))
                    .setBrandCode(queries.get("brand_code"))
                    .setLastUrl(preUrl)
                    .setLaunchPitPosition(pitPosition)
                    .setFlags(flags);
            if (queries.containsKey("category_type")) {
                builder.setCategoryType(NumberFormatter.parseIntSafe(queries.get("category_type")));
            }
            if (object != null) {
                builder.setLaunchContent(object);
            }
            builder.launch();
            return true;
        }
    },
    /**
     * Search results for keyword.
     */
    search(ProductNewCategoryDetailsAct.class, "keyword") {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            new CategoryRouteBuilder().setContext(ctx)
                    .setSearchKeyword(queries.get("keyword"))
                    .setBrandCode(queries.get("brand_code"))
                    .setLastUrl(preUrl)
                    .setLaunchPitPosition(pitPosition)
                    .setFlags(flags)
                    .launch();
            return true;
        }
    },
    /**
     * The event page reads the same extras that CustomLunaActivity.handleAction writes.
     */
    custom_activity(CustomEventAct.class, "activity_id") {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            Intent intent = new Intent(ctx, CustomEventAct.class);
            CustomLunaActivity.handleAction(intent, ctx, queries, preUrl, pitPosition, content);
            return startIntent(ctx, intent, flags);
        }
    },
    /**
     * A daily-special event's products.
     */
    event_detail(ProductsInEventAct.class, "event_id") {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            Intent intent = new Intent(ctx, ProductsInEventAct.class);
            intent.putExtra("event_id", NumberFormatter.parseLongSafe(queries.get("event_id")));
            intent.putExtra("event_name", queries.get("event_name"));
            intent.putExtra("last_url", preUrl);
            return startIntent(ctx, intent, flags);
        }
    },
    /**
     * A ranking; tab_id is optional.
     */
    top_list(LeaderboardActivity.class, "id") {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            LeaderboardActivity.launch(ctx, NumberFormatter.parseLongSafe(queries.get("id")),
                    NumberFormatter.parseIntSafe(queries.get("tab_id")), flags);
            return true;
        }
    },
    webpage(PatWebViewAct.class, "url") {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            WebViewLauncher launcher = new WebViewLauncher(ctx)
                    .setUrl(queries.get("url"))
                    .setTitle(queries.get("title"))
                    .setFullScreen("1".equals(queries.get("is_hidden_navigation_bar")))
                    .setEntryPage(preUrl)
                    .setLaunchPitPosition(pitPosition)
                    .setFlags(flags);
            if (object != null) {
                launcher.setLaunchContent(object);
            }
            launcher.launchWebView();
            return true;
        }
    },
    my_vouchers(RewardsListAct.class) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            // The launch itself asks for login first.
            RewardsListAct.launch(ctx, 0, queries.get("voucher_ids"), flags);
            return true;
        }
    },
    my_points(MyPointsAct.class) {
        @Override
        boolean needLogin() {
            return true;
        }

        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return startIntent(ctx, new Intent(ctx, MyPointsAct.class), flags);
        }
    },

    // Pages whose own handleAction builds the launch intent.
    custom_activity_luna(CustomLunaActivity.class),
    newcomer_activity(NewcomerEventAct.class),
    topicDetail(ContestHomeActivity.class, ContestHomeActivity.Companion.getQueryKeys()),
    flash_sale(FlashSaleNewActivity.class),
    go_glow_home(LunaHomeActivity.class),
    new_arrival_activity(ProductNewArrivalDetailAct.class, ProductNewArrivalDetailAct.EXTRA_KEYS),
    product_reviews(ProductReviewActivity.class),
    free_item(FreeProductActivity.class),
    addOnItem(BlockOrderProductListAct.class, BlockOrderProductListAct.PARAM_KEYS),
    checkout(CheckoutActivity3.class, CheckoutActivity3.intentKeys),
    orderConfirm(OrderConfirmationActivity.class, OrderConfirmationActivity.ORDER_ID_KEYS),
    orderDetail(OrderDetailActivity.class, OrderDetailActivity.ORDER_ID_PARAM),
    manageAddress(SelectAddressActivity.class, SelectAddressActivity.EXTRA_KEYS),
    paymentInfo(PaymentManagerAct.class, PaymentManagerAct.SOURCE_KEYS),
    post_your_life(PostYourLifeAct.class),
    outfits_ideals(OutfitThemesAct.class),
    outfits_list(OutfitListAct.class, OutfitListAct.themeKeys),
    outfits_detail(OutfitDetailAct.class, OutfitDetailAct.requiredKeys),
    profile(UserProfileChangeAct.class),
    choose_baby(ChooseBabyActivity.class),
    email_verify(EmailVerifyAct.class),
    feedback(FeedBackAct.class),
    privacy(PrivacyMgrAct.class),
    login(NewSignAct.class),

    // Actions that open no page of their own.
    /**
     * Payment results: the order page handles them, and a failure text is shown here.
     */
    orderFailure(null) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return showOrderResult(ctx, queries);
        }
    },
    orderCancel(null) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            return showOrderResult(ctx, queries);
        }
    },
    /**
     * Sends a guest to sign in or register; a signed-in user lands on the account tab.
     */
    showRegister(null) {
        @Override
        boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
            requireLogin();
            return true;
        }
    },
    /**
     * Web links the app does not know; reported as not handled.
     */
    undefined(null);

    /**
     * The page the action opens, or null when it opens none of its own.
     */
    public final Class<?> activityClass;
    private final Predicate2<Set<String>> keyTest;

    ActivityDummy(Class<?> activityClass, String... requiredKeys) {
        this(activityClass, allKeys(requiredKeys));
    }

    ActivityDummy(Class<?> activityClass, Predicate2<Set<String>> keyTest) {
        this.activityClass = activityClass;
        this.keyTest = keyTest;
    }

    @SuppressWarnings("unchecked")
    private static Predicate2<Set<String>> allKeys(String... keys) {
        if (keys == null || keys.length == 0) {
            // An empty AnyOf accepts every key set.
            return new Predicate2.AnyOf<>();
        }
        Predicate2<Set<String>>[] tests = new Predicate2[keys.length];
        for (int i = 0; i < keys.length; i++) {
            tests[i] = new QueryParamPredicate(keys[i]);
        }
        return new Predicate2.AllOf<>(tests);
    }

    /**
     * True when the link's query keys include every key this action needs.
     */
    @Override
    public boolean test(Set<String> queryKeys) {
        return keyTest.test(queryKeys);
    }

    @Override
    public boolean isNonActivity() {
        return activityClass == null;
    }

    /**
     * Actions that need an account open their page once the user is logged in, and count as
     * handled either way.
     */
    @Override
    public boolean handle(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int... intent_flags) {
        if (needLogin()) {
            handleWithLogin(false, ctx, queries, preUrl, pitPosition, content, object, intent_flags);
            return true;
        }
        return open(ctx, queries, preUrl, pitPosition, content, object, intent_flags);
    }

    /**
     * Opens this action's page; false for actions whose page builds its launch in handleAction.
     */
    boolean open(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] flags) {
        return false;
    }

    boolean needLogin() {
        return false;
    }

    public static void openMyPoints(Context context) {
        my_points.handle(context, new HashMap<>(), null, null, null, null);
    }

    public static void openPatLife(Context context) {
        post_life.handle(context, new HashMap<>(), null, null, null, null);
    }

    /**
     * The member benefits page, after login.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public static void openMemberCenter(Context context) {
        try {
            JoinPoint joinPoint = Factory.makeJP(memberCenterJoinPoint, null, null, context);
            Object[] state = {context, joinPoint};
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(new ContextCallbackClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of openMemberCenter, run by the login aspect once the user is logged in.
    static final void startWithContextBody(Context context, JoinPoint joinPoint) {
        FlutterRouting.openFlutterPage(context, FlutterPageNames.MEMBER_BENEFITS, null);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private static void requireLogin() {
        try {
            JoinPoint joinPoint = Factory.makeJP(requireLoginJoinPoint, null, null);
            Object[] state = {joinPoint};
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(new CallbackClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of requireLogin, run by the login aspect once the user is logged in.
    static final void runBody(JoinPoint joinPoint) {
        homeAccount.open(ObmezaApplication.getInstance(), null, null, null, null, null,
                new int[]{Intent.FLAG_ACTIVITY_NEW_TASK});
    }

    /**
     * skipLogin true lets the aspect run the action without the login check.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    final void handleWithLogin(@SkipLogin boolean skipLogin, Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int... intent_flags) {
        try {
            JoinPoint joinPoint = Factory.makeJP(handleWithLoginJoinPoint, this, this,
                    new Object[]{skipLogin, ctx, queries, preUrl, pitPosition, content, object, intent_flags});
            // Slot order must match the casts in HandleActionClosure.run.
            Object[] state = {this, skipLogin, ctx, queries, preUrl, pitPosition, content, object, intent_flags, joinPoint};
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(new HandleActionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of handleWithLogin, run by the login aspect once the user is logged in.
    static final void handleWithLoginBody(ActivityDummy dummy, boolean skipLogin, Context ctx, HashMap queries, String preUrl, String pitPosition, String content, JSONObject object, int[] intent_flags, JoinPoint joinPoint) {
        dummy.open(ctx, queries, preUrl, pitPosition, content, object, intent_flags);
    }

    /**
     * The tab is selected over an open home screen; brand_code goes along for the home and
     * category tabs.
     */
    private static boolean openHomeTab(Context ctx, int tab, HashMap<String, String> queries, int[] flags) {
        Intent intent = new Intent(ctx, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_HomeTag", tab);
        if (queries != null && queries.containsKey("brand_code")) {
            intent.putExtra("brand_code", queries.get("brand_code"));
        }
        return startIntent(ctx, intent, flags);
    }

    private static boolean startIntent(Context ctx, Intent intent, int[] flags) {
        if (flags != null) {
            for (int f : flags) {
                intent.addFlags(f);
            }
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return true;
    }

    private static boolean showOrderResult(Context ctx, HashMap<String, String> queries) {
        ThirdEntryActivity.handleOrderResult(ctx, queries, text -> {
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.showToast(ctx, text);
            }
        });
        return true;
    }

    private static JoinPoint.StaticPart memberCenterJoinPoint;
    private static JoinPoint.StaticPart requireLoginJoinPoint;
    private static JoinPoint.StaticPart handleWithLoginJoinPoint;

    static {
        // Must run before any login-checked call builds a JoinPoint from these.
        initJoinPoints();
    }

    /**
     * The signature strings must name each method's declaring class, parameter types and return
     * type, since the aspect looks the method up by them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ActivityDummy.java", ActivityDummy.class);
        memberCenterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "openMemberCenter", "com.sytavel.obmeza.core.route.ActivityDummy",
                        "android.content.Context", "context", "", "void"), 0);
        requireLoginJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "requireLogin", "com.sytavel.obmeza.core.route.ActivityDummy",
                        "", "", "", "void"), 0);
        handleWithLoginJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("10", "handleWithLogin", "com.sytavel.obmeza.core.route.ActivityDummy",
                        "boolean:android.content.Context:java.util.HashMap:java.lang.String:java.lang.String:java.lang.String:org.json.JSONObject:[I",
                        "skipLogin:ctx:queries:preUrl:pitPosition:content:object:intent_flags", "", "void"), 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
