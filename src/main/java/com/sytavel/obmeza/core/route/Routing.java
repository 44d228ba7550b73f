/*
 * Parses obmeza deep links and routes them. handleAction and handleActionWithObject both feed
 * handleActionInternal, which validates the URI, builds a query map, and then chooses between a
 * reflective static handleAction on the target class and the ActivityDummy handler. When
 * is_need_login is 1, the work is wrapped in a closure and handed to DoCheckIfLoginBeforeAspect,
 * whose beforeJoinPoint decides when it runs. The two join point descriptions are built once at
 * class load and reused by every gated call.
 */
package com.sytavel.obmeza.core.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import org.aspectj.lang.JoinPoint;

import callback.ActionCallback;

import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.UiUtils;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;

import event.ClassHolder;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import page.PageUri;

import app.ui.NumberFormatter;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

/**
 * Turns "obmeza" deep links into an ActivityDummy action and routes them. The route is either a
 * started activity or the dummy's own handler, with a login check first when is_need_login is 1.
 */
public final class Routing {

    /**
     * Shared static descriptions; each gated call adds its own arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart callbackJoinPoint;
    private static JoinPoint.StaticPart handleActionJoinPoint;

    static {
        // Runs at class load, before any static method can read the join point fields. It precedes
        // TAG's initializer, which does no harm because initJoinPoints never reads TAG.
        initJoinPoints();
    }

    private static String TAG = Routing.class.getSimpleName();

    private Routing() {
    }

    // Static join point descriptions used by the login check aspect.
    private static void initJoinPoints() {
        // Each signature lists parameter types and names separated by colons: one for the callback
        // method and eight for the handle-action method. These counts match the argument arrays
        // later passed to Factory.makeJP.
        Factory factory = new Factory("Routing.java", Routing.class);
        callbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "startActivityAfterLogin", "com.sytavel.obmeza.core.route.Routing",
                        "callback.ActionCallback", "startActivity", "", "void"), 125);
        handleActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "invokeHandleActionAfterLogin", "com.sytavel.obmeza.core.route.Routing",
                        "com.sytavel.obmeza.core.route.ActivityDummy:android.content.Context:java.util.HashMap:java.lang.String:java.lang.String:java.lang.String:org.json.JSONObject:[I",
                        "dummy:ctx:queries:preUrl:pitPotion:eventId:content:flags", "", "boolean"), 144);
    }

    /**
     * Keep these checks in step with the start of handleActionInternal. Only an exact,
     * case-sensitive "obmeza" scheme, a hierarchical URI, a non-empty action naming an
     * ActivityDummy constant and query keys passing that constant's test give true.
     */
    public static boolean canHandleUri(@NonNull String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"obmeza".equals(scheme)) return false;
        String query = uri.getQuery();
        // Opaque URIs have no usable query part, so they are rejected before the action lookup.
        if (query == null || uri.isOpaque()) return false;
        String action = uri.getQueryParameter("action");
        if (action == null || action.isEmpty()) return false;
        ActivityDummy dummy;
        try {
            // valueOf needs the exact constant name, so action=foo and action=FOO differ. An
            // unknown name gives false instead of an exception escaping.
            dummy = ActivityDummy.valueOf(action);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            return false;
        }
        // Only the set of query keys is tested here; values are not read.
        return dummy.test(uri.isOpaque() ? new HashSet<>() : uri.getQueryParameterNames());
    }

    /**
     * Both public entry points pass intent flag 0, which adds no flag to a started Intent. They
     * differ only in the JSON object.
     */
    public static boolean handleAction(Context context, String url,
                                       String preUrl, String pitPosition, String content) {
        return handleActionInternal(context, url, preUrl, pitPosition, content, null, 0);
    }

    public static boolean handleActionWithObject(Context context, String url,
                                                 String preUrl, String pitPosition, String content, JSONObject jo) {
        return handleActionInternal(context, url, preUrl, pitPosition, content, jo, 0);
    }

    public static boolean handleActionInternal(Context ctx, String url,
                                               @Deprecated String preUrl, String pitPosition, String content,
                                               JSONObject jo,
                                               int intent_flag) {
        // A null context is reported as handled (true) instead of crashing, and a stack trace from
        // a fresh exception is logged remotely.
        if (ctx == null) {
            RuntimeException e = new RuntimeException();
            UploadOneSignalPlayerIdUtil.log2Kibana("CTX_NULL_IN_ROUTING", ctx instanceof PageUri ? (PageUri) ctx : null,
                    new HashMap<String, String>() {

                        {
                            put("error", UiUtils.stackTraceToString(e));
                        }
                    });
            //avoid crashing

            return true;
        }


        Log.e(TAG, "handleAction: " + url);

        if (TextUtils.isEmpty(url)) return false;

        // Stays -1 unless the context is an Activity and the link carries a numeric
        // PAT_URI_PARSER_REQUEST_CODE.
        int requestCode = -1;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"obmeza".equals(scheme)) return false;
        String query = uri.getQuery();
        if (query == null || uri.isOpaque()) return false;
        String action = uri.getQueryParameter("action");
        if (action == null || action.isEmpty()) return false;
        ActivityDummy dummy;
        try {
            dummy = ActivityDummy.valueOf(action);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            return false;
        }

        // Same validation as canHandleUri. The key set read here also sizes and fills the query
        // map.
        Set<String> qKeys = uri.isOpaque() ? new HashSet<>() : uri.getQueryParameterNames();
        if (!(dummy.test(qKeys))) {
            Log.e(TAG, "handleAction: 2");
            return false;

        }

        // Each key maps to its first value, so for a=1&a=2 the map holds a=1.
        HashMap<String, String> queries = new HashMap<>(qKeys.size());
        for (String key : qKeys) {
            queries.put(key, uri.getQueryParameter(key));
        }

        // When isEnCode is set, the url parameter holds Base64 text. It is replaced by its UTF-8
        // decoding before tracking and dispatch, and text that cannot be decoded fails the whole
        // link.
        final boolean isEnCode = uri.getBooleanQueryParameter("isEnCode", false);
        if (isEnCode) {
            String u = queries.get("url");
            if (u != null) {
                try {
                    byte[] data = Base64.decode(u, Base64.DEFAULT);
                    u = new String(data, StandardCharsets.UTF_8);
                    queries.put("url", u);
                } catch (IllegalArgumentException ignore) {
                    return false;
                }
            }
        }
        // Tracking happens only after every validation step and sees the decoded map, so rejected
        // links are never tracked.
        DeepLinkUtils.DeepLinkData.trackEvent(uri.toString(), queries);

        Class<?> klass = dummy.activityClass;

        int[] intent_flags;
        // An Application or ThirdEntryActivity context gets FLAG_ACTIVITY_NEW_TASK first. The
        // caller's flag is always appended, even when it is 0.
        if (ctx instanceof Application || ctx instanceof ThirdEntryActivity) {
            intent_flags = new int[]{Intent.FLAG_ACTIVITY_NEW_TASK, intent_flag};
        } else {
            intent_flags = new int[]{intent_flag};
        }

        // Replaces any sticky ClassHolder with the target class, so later subscribers see only the
        // newest linked destination.
        if (null != klass && queries.containsKey("launch_from_link")) {
            RxBus.getInstance().removeSticky(ClassHolder.class);
            RxBus.getInstance().postSticky(new ClassHolder(klass));
        }
        // Non-activity actions skip the class walk and reflection entirely. Any exception from the
        // handler or the login path becomes false.
        if (dummy.isNonActivity()) {
            try {
                return dispatchAction(dummy, ctx, queries, preUrl, pitPosition, content, jo, intent_flags);//if it's non activity, go call u don't need a ready class method.
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        {
            // Walks klass's superclasses looking for Activity; klass itself is not compared. For a
            // class extending Activity, the first superclass is Activity, type becomes 1, and the
            // next iteration leaves the loop. If the chain reaches null without Activity, type
            // stays 0 and the class is dispatched like a non-activity action.
            int type = 0;
            Class<?> superCls = klass;
            label:
            while ((superCls = superCls.getSuperclass()) != null) {
                switch (type) {
                    case 1:
                        break label;
                    case 0:
                        if (superCls == Activity.class) {
                            type = 1;
                        }
                }
            }
            boolean activity = type == 1;
            if (!activity) {
                try {
                    return dispatchAction(dummy, ctx, queries, preUrl, pitPosition, content, jo, intent_flags);//if it's non activity, go call u don't need a ready class method.
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }


        // Extras are set before reflection so the target's handleAction can read or replace them.
        // content goes into LaunchEventId, and the JSON object, as text, goes into LaunchContent.
        Intent intent = new Intent(ctx, klass);
        intent.putExtra("LaunchPitPosition", pitPosition);
        intent.putExtra("LaunchEventId", content);
        intent.putExtra("LaunchContent", jo != null ? jo.toString() : null);
        for (int f : intent_flags) {
            intent.addFlags(f);
        }
        try {
            // getDeclaredMethod finds only a method declared on klass itself, not an inherited
            // one, and invoking with a null receiver needs it to be static. A missing method or an
            // exception inside it lands in the catch and falls back to dispatchAction.
            Method m = klass.getDeclaredMethod("handleAction", Intent.class, Context.class, HashMap.class, String.class, String.class, String.class);
            Object object = m.invoke(null, intent, ctx, queries, preUrl, pitPosition, content);
            // An Intent result is started, possibly after login, and true is returned at once
            // without waiting for that login.
            if (object instanceof Intent) {
                if (ctx instanceof Activity) {
                    // With PAT_URI_PARSER_REQUEST_CODE=7, the activity is started for result with
                    // code 7. An empty value or one like 7a keeps -1. Digits too large for an int
                    // make parseInt throw, which sends control to the fallback below.
                    String r = queries.get("PAT_URI_PARSER_REQUEST_CODE");
                    if (!TextUtils.isEmpty(r) && TextUtils.isDigitsOnly(r)) {
                        requestCode = Integer.parseInt(r);
                    }
                    // The lambda needs an effectively final copy of requestCode.
                    int finalRequestCode = requestCode;
                    runWithLoginCheck(queries, () -> {
                        ((Activity) ctx).startActivityForResult((Intent) object, finalRequestCode);
                    });
                } else {
                    runWithLoginCheck(queries, () -> {
                        ctx.startActivity((Intent) object);
                    });
                }
                return true;
            } else if (object instanceof Boolean) {
                Log.e(TAG, "handleAction: 16");

                return (boolean) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return dispatchAction(dummy, ctx, queries, preUrl, pitPosition, content, jo, intent_flags);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    private static boolean dispatchAction(ActivityDummy dummy, Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] intent_flags) {
        // Only an is_need_login value that parses to 1 goes through the login aspect. A missing
        // key or any other number calls the dummy directly.
        boolean need_login = false;
        if (queries != null && queries.containsKey("is_need_login")) {
            int i = NumberFormatter.parseIntSafe(queries.get("is_need_login"));
            if (i == 1) need_login = true;
        }
        return need_login ? invokeHandleActionAfterLogin(dummy, ctx, queries, preUrl, pitPosition, content, object, intent_flags)
                : dispatchToDummy(dummy, ctx, queries, preUrl, pitPosition, content, object, intent_flags);
    }

    private static boolean dispatchToDummy(ActivityDummy dummy, Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] intent_flags) {
        return dummy.handle(ctx, queries, preUrl, pitPosition, content, object, intent_flags);
    }


    /**
     * Same is_need_login rule as dispatchAction, applied to a start-activity callback instead of
     * the dummy handler.
     */
    private static void runWithLoginCheck(HashMap<String, String> queries, ActionCallback callback) {
        boolean need_login = false;
        if (queries != null && queries.containsKey("is_need_login")) {
            int i = NumberFormatter.parseIntSafe(queries.get("is_need_login"));
            if (i == 1) need_login = true;
        }
        if (need_login) {
            startActivityAfterLogin(callback);
        } else {
            invokeCallback(callback);
        }
    }

    /**
     * Runs the callback immediately on the caller's thread; a null callback is ignored.
     */
    private static void invokeCallback(ActionCallback cb) {
        if (cb == null) return;
        cb.onCall();
    }

    // Body of startActivityAfterLogin, run by the login aspect once the user is logged in.
    static final void invokeCallbackAfterLogin(ActionCallback cb, JoinPoint joinPoint) {
        if (cb == null) return;
        cb.onCall();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private static void startActivityAfterLogin(ActionCallback cb) {
        try {
            // Builds a join point carrying the callback, then packs the callback and join point in
            // the index order that CallbackAfterLoginClosure.run reads. The aspect's
            // beforeJoinPoint decides whether and when that closure runs.
            JoinPoint joinPoint = Factory.makeJP(callbackJoinPoint, null, null, cb);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {cb, joinPoint};
            aspect.beforeJoinPoint(new CallbackAfterLoginClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Throwables from the aspect, checked ones included, are rethrown unchanged even
            // though this method declares none.
            throw sneakyThrow(throwable);
        }
    }

    // Body of invokeHandleActionAfterLogin, run by the login aspect once the user is logged in.
    static final boolean proceedAfterLogin(ActivityDummy dummy, Context ctx, HashMap queries, String preUrl, String pitPosition, String content, JSONObject object, int[] intent_flags, JoinPoint joinPoint) {
        return dummy.handle(ctx, queries, preUrl, pitPosition, content, object, intent_flags);
    }

    @CheckIfLoginAndLoginAndBackToContinue(care_about_return = true)
    private static boolean invokeHandleActionAfterLogin(ActivityDummy dummy, Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int[] intent_flags) {
        try {
            // The join point receives the eight routing arguments. The closure state adds the join
            // point as a ninth entry, matching InvokeHandleActionClosure's indexes 0 to 8. The
            // aspect's return value is unboxed as this method's result.
            JoinPoint joinPoint = Factory.makeJP(handleActionJoinPoint, null, null,
                    new Object[]{dummy, ctx, queries, preUrl, pitPosition, content, object, intent_flags});
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {dummy, ctx, queries, preUrl, pitPosition, content, object, intent_flags, joinPoint};
            return Conversions.booleanValue(aspect.beforeJoinPoint(new InvokeHandleActionClosure(state).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause. The method
        // always throws, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
