/*
 * Opens app screens, mostly Flutter pages, from native code. Most methods pack their arguments
 * into a Bundle and pass a route name to openFlutterPage, which launches BaseFlutterBoostActivity
 * with the route under ROUTE_URL_KEY. The login and sign methods launch their own activities, and
 * route opens HomeActivity on a tab. Pages that need a signed-in user go through
 * nativeToFlutterPageAfterLogin, which wraps the call in a FlutterRoutingClosure and an AspectJ
 * join point and hands both to DoCheckIfLoginBeforeAspect. The join point's static part is built
 * once in the static initializer, before any static method can run.
 */
package com.sytavel.obmeza.core.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.base.BaseFlutterBoostActivity;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.custom_activity.CustomActivityFlutter;
import com.sytavel.obmeza.ui.login.EmailAndPhoneActivity;
import com.sytavel.obmeza.ui.login.LoginAndRegisterActivity;
import com.sytavel.obmeza.ui.login.NewSignAct;
import com.sytavel.obmeza.utils.Util;

import org.aspectj.lang.JoinPoint;

import java.util.HashMap;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

// 集成了经典的权限检测的flutter路由跳转功能
public class FlutterRouting {

    /**
     * Keys do not follow the parameter names: currentTabIndex goes under category_id,
     * currentCategoryId under subcategory_id, categoryId under category_type and pageOpenSource
     * under product_id.
     */
    public static void openCategoryPage(Context context, String brandCode, int currentTabIndex, int currentCategoryId, int categoryId, String pageOpenSource, String categoryName, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("brand_code", brandCode);
        bundle.putInt("category_id", currentTabIndex);
        bundle.putInt("subcategory_id", currentCategoryId);
        bundle.putInt("category_type", categoryId);
        bundle.putString("product_id", pageOpenSource);
        bundle.putString("category_name", categoryName);
        bundle.putString("subcategory_name", itemName);
        openFlutterPage(context, FlutterPageNames.CATEGORY, bundle);
    }

    public static void openSubNavigation(Context context, String brandCode, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("brand_code", brandCode);
        bundle.putString("node", title);
        openFlutterPage(context, FlutterPageNames.BRAND_NODE, bundle);
    }

    /**
     * A null title leaves the data key out, so the page gets no arguments besides the route.
     */
    public static void openDataPage(Context context, String title) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("data", title);
        }
        openFlutterPage(context, FlutterPageNames.DATA, bundle);
    }

    /**
     * The password change page, started from the JSON the profile page builds.
     */
    public static void openResetPassword(Context context, String data) {
        // Reaches the DATA route with the JSON under the data key; there is no separate route for
        // it.
        openDataPage(context, data);
    }

    /**
     * The invite-friends page that a web advert on the order confirmation leads to.
     */
    public static void openWebRoute(Context context) {
        // A null bundle means the intent carries only the route name.
        openFlutterPage(context, FlutterPageNames.referralKey, null);
    }

    /**
     * Hands the Flutter pages the current user, currency, locale, cart, config and device, as
     * after a sign-in.
     */
    public static void refresh(Context context) {
        FlutterConfigHelper.sendInitialData();
    }

    /**
     * Brings up the home screen on the given tab; args go along as extras.
     */
    public static void route(Context context, int tabIndex, Bundle args) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomeActivity, and SINGLE_TOP lets
        // that instance take the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_HomeTag", tabIndex);
        // args are added after the tab, so a KEY_HomeTag inside args replaces tabIndex.
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    public static void openSimplePage(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        openFlutterPage(context, FlutterPageNames.SIMPLE, bundle);
    }

    public static void openActivityPage(Context context, long activityId, String brandCode, long virtualActivityId, int openActivityPageSource, String routeName, String clickTag, JSONObject trackParams, String defaultBrandCode) {
        // Passes a null trigger brand, so activity_brand_code is left out of the bundle.
        openActivityPageWithBrand(context, activityId, brandCode, virtualActivityId, openActivityPageSource, routeName, clickTag, trackParams, defaultBrandCode, null);
    }

    public static void openActivityPageWithBrand(Context context, long activityId, String brandCode, long virtualActivityId, int openActivityPageSource, String routeName, String clickTag, JSONObject trackParams, String defaultBrandCode, String triggerBrandCode) {
        Bundle bundle = new Bundle();
        // Ids are narrowed to int, so values above Integer.MAX_VALUE wrap; for example, 2147483648
        // becomes -2147483648.
        bundle.putInt("event_id", (int) activityId);
        // brandCode travels as url_name while defaultBrandCode fills brand_code; routeName,
        // clickTag and trackParams are not put in the bundle.
        bundle.putString("url_name", brandCode);
        bundle.putInt("product_id", (int) virtualActivityId);
        bundle.putInt("from_activity_id", openActivityPageSource);
        bundle.putString("brand_code", defaultBrandCode);

        if (triggerBrandCode != null) {
            bundle.putString("activity_brand_code", triggerBrandCode);
        }

        openFlutterPage(context, FlutterPageNames.ACTIVITY, bundle);
    }

    public static void openMemberPage(Context context, String title, HashMap<String, String> params) {
        // title must be non-null, since a switch on a null String throws NullPointerException;
        // unrecognised titles do nothing.
        switch (title) {
            case "member_benefits":
                nativeToFlutterPageAfterLogin(context, FlutterPageNames.MEMBER_BENEFITS, null);
                break;
            case "account_voucher":
                nativeToFlutterPageAfterLogin(context, FlutterPageNames.ACCOUNT_VOUCHER, null);
                break;
            case "new_points":
                nativeToFlutterPageAfterLogin(context, FlutterPageNames.NEW_POINTS, null);
                break;
            case "member_benefit_gift": {
                Bundle bundle = new Bundle();
                // level is added only when params hold it; every known title goes through the
                // login-checked path.
                if (params != null && params.containsKey("level")) {
                    bundle.putInt("level", Util.parseIntSafe(params.get("level")));
                }

                nativeToFlutterPageAfterLogin(context, FlutterPageNames.MEMBER_BENEFIT_GIFT, bundle);
                break;
            }
            default:
                break;
        }
    }

    public static void openCustomActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomActivityFlutter.class);
        if(bundle != null) intent.putExtras(bundle);
        // A BaseAct context starts the activity itself. Any other context falls back to the
        // application with NEW_TASK, which Android requires when starting from outside an
        // activity.
        if (context instanceof BaseAct) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ObmezaApplication.getInstance().startActivity(intent);
        }
    }

    public static void openEmailPhoneLogin(Context context, String methodName, Bundle arguments, int requestCode) {
        Intent intent = new Intent(context, EmailAndPhoneActivity.class);
        intent.putExtra(BaseFlutterBoostActivity.ROUTE_URL_KEY, methodName);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        // From the application context the new task replaces any existing task, because CLEAR_TASK
        // takes effect only together with NEW_TASK.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only for a non-zero requestCode on an Activity context;
        // requestCode 0 or a non-activity context gives a plain start.
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openLoginAndRegister(Context context, String methodName, Bundle arguments, int requestCode) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.putExtra(BaseFlutterBoostActivity.ROUTE_URL_KEY, methodName);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        // Same launch rules as openEmailPhoneLogin, aimed at LoginAndRegisterActivity.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Shared launcher for the Flutter routes above: the route name goes under ROUTE_URL_KEY and
     * the bundle's entries are merged into the extras.
     */
    public static void openFlutterPage(Context context, String methodName, Bundle arguments) {
        Intent intent = new Intent(context, BaseFlutterBoostActivity.class);
        intent.putExtra(BaseFlutterBoostActivity.ROUTE_URL_KEY, methodName);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        // Same context rule as openCustomActivity.
        if (context instanceof BaseAct) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ObmezaApplication.getInstance().startActivity(intent);
        }
    }
    /**
     * Static part of the join point for nativeToFlutterPageAfterLogin, set by initJoinPoints from
     * the static initializer.
     */
    private static JoinPoint.StaticPart afterLoginJoinPoint;

    static final void openFlutterPageWithCallback(Context context, String action, Bundle callback, JoinPoint joinPoint) {
        // Forwards to openFlutterPage, using the callback bundle as the page arguments.
        openFlutterPage(context,action,callback);
    }

    public static void openDefaultFlutterPage(Context context) {
        // The DEFAULT route goes through the login-checked path with no arguments.
        nativeToFlutterPageAfterLogin(context, FlutterPageNames.DEFAULT, null);
    }
    @CheckIfLoginAndLoginAndBackToContinue
    public static void nativeToFlutterPageAfterLogin(Context context, String method, Bundle arguments) {
        try {
            // The closure carries context, route and bundle plus a join point over the same three
            // values. It is linked with flag 65536 before the aspect's beforeJoinPoint receives
            // it, and whether the page opens is left to that aspect.
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(
                    new FlutterRoutingClosure(new Object[]{context,method,arguments,Factory.makeJP(afterLoginJoinPoint,null,null,new Object[]{context,method,arguments})}).linkClosureAndJoinPoint(65536)
            );
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unwrapped; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    public static void openLoginPage(Context context) {
        // requestCode 0 means a plain start with no result, and no open reason is passed.
        openLoginOrSignPage(context, 0, null);
    }
    public static void openLoginOrSignPage(Context context, int requestCode, String openLoginReason){
        // When the config prefers the login page, the Flutter login route opens and
        // openLoginReason is dropped; otherwise NewSignAct starts with the reason as an extra.
        if (AppLocalConfig.getInstance().showLoginPage()) {
            openLoginAndRegister(context, FlutterPageNames.LOGIN, null, requestCode);
        } else {
            Intent intent = new Intent(context, NewSignAct.class);
            // Same Application-context and requestCode rules as openEmailPhoneLogin.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", openLoginReason);
            if (requestCode != 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
    static {
        // Runs once at class initialisation, so afterLoginJoinPoint is set before any static
        // method here can build a join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory joinPointFactory = new Factory("FlutterRouting.java",FlutterRouting.class);

        // Describes nativeToFlutterPageAfterLogin as a method-execution join point with its
        // declaring type, parameter types and names, and a void return.
        afterLoginJoinPoint = joinPointFactory
                .makeSJP(
                        "method-execution",
                        joinPointFactory.makeMethodSig(
                                "9","nativeToFlutterPageAfterLogin","com.sytavel.obmeza.core.route.FlutterRouting","android.content.Context:java.lang.String:android.os.Bundle","context:route:bundle","","void"
                        )
                        ,232
                );
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so the original throwable propagates while
        // the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
