/*
 * Connects app-wide RxBus events to navigation and Flutter. initFlutter starts a Flutter engine
 * and keeps a FlutterGenerator over its Dart executor. registerEventHandlers subscribes four event
 * types, and each is observed on the Android main thread. Brand filter events bring HomeActivity
 * forward, and text-count events show the 503 dialog on the top activity. Product-like events push
 * fave changes to Flutter through the stored generator, and counted-text events log in again as a
 * guest and may then open a login or sign page.
 */
package com.sytavel.obmeza.core.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.function.Consumer2;

import callback.Callback2;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.flutter.FlutterGenerator;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.NewSignAct;
import com.sytavel.obmeza.utils.Util;

import event.BrandFilter;
import event.CountedText;
import event.ProductLikeEvent;
import event.TextCount;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.reactivex.android.schedulers.AndroidSchedulers;

import vp.aspectjlibrary.util.TopActUtil;

public class GlobalObserverHelper {
    /**
     * Written only by initFlutter; until that runs it is null, and like-change events are dropped
     * instead of being sent to Flutter.
     */
    private static FlutterGenerator flutterGenerator;

    /**
     * Starts the engine the Flutter pages run on and joins the app's handler to their method
     * channel on its messenger.
     */
    public static void initFlutter(Context context) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        flutterGenerator = new FlutterGenerator(engine.getDartExecutor());
    }

    @SuppressLint("CheckResult")
    public static void registerEventHandlers() {

        // Only the TextCount subscription gets an error consumer; the other three pass just an
        // onNext handler.
        RxBus.getInstance().toObservable(BrandFilter.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalObserverHelper::onGotoMainEvent);

        RxBus.getInstance().toObservable(TextCount.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalObserverHelper::onShowErrorEvent, new Consumer2<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
        RxBus.getInstance().toObservable(ProductLikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalObserverHelper::onFlutterNavigateEvent);

        RxBus.getInstance().toObservable(CountedText.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalObserverHelper::onReLoginEvent);
    }

    private static void onGotoMainEvent(BrandFilter gotoMainEvent) throws Exception {
        ActivityTracker.getInstance().finishAllExceptHome();
        Intent intent = new Intent();
        // The scroll flag is copied only when params exist and hold that key, so a null params map
        // is allowed.
        if(gotoMainEvent.params != null && gotoMainEvent.params.containsKey("scroll_to_recommended_product_list")){
        	intent.putExtra("scroll_to_recommended_product_list", gotoMainEvent.params.get("scroll_to_recommended_product_list"));
        }
        Log.v("GlobalObserverHelper", "GotoMainEvent executor thread is " + Thread.currentThread().getName());
        intent.setClass(ObmezaApplication.getInstance(), HomeActivity.class);
        // The application context has no task of its own, so NEW_TASK is needed; REORDER_TO_FRONT
        // brings an existing HomeActivity forward instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("KEY_HomeTag", gotoMainEvent.index);
        intent.putExtra("brand_code", gotoMainEvent.getBrandCode());
        ObmezaApplication.getInstance().startActivity(intent);
    }

    private static void onShowErrorEvent(TextCount showErrorEvent) throws Exception {
        Activity curActivity = TopActUtil.getTopActivity();
        if (curActivity != null){
            // Nothing happens when no top activity is known; otherwise the dialog is posted to
            // that activity's UI thread.
            curActivity.runOnUiThread(new Error503Dialog(curActivity));
        }
    }

    private static void onFlutterNavigateEvent(ProductLikeEvent event) throws Exception {
        // Events that carry a changedEvent are skipped; for the rest, the fave flag is sent as 1
        // for true and 0 for false.
        if (event != null && event.changedEvent != null)
            return;
        if(flutterGenerator!=null){
            flutterGenerator.notifyFaveChanged(event.productId,event.fave?1:0);
        }
    }

    private static void onReLoginEvent(CountedText event) throws Exception {
        Log.v("GlobalObserverHelper", "GotoReLoginEvent executor thread is " + Thread.currentThread().getName());
        // Guest status is read before the sign-out and guest login, so it reflects the account
        // whose session just expired.
        boolean guest = ObmezaApplication.isGuest();
        ObmezaApplication.getInstance().signOutThirdParty();
        ObmezaApplication.getInstance().guestLogin2();//登录过期后重新登录一个游客账号
        // Former guests and events with enabled set stop here after the guest re-login; all other
        // cases are sent to a login screen.
        if (guest || event.enabled) {
            return;
        }

        // When the config prefers the login page, the page opens on the top activity if there is
        // one, and from the application context otherwise.
        if (AppLocalConfig.getInstance().showLoginPage()) {
            Activity curActivity = TopActUtil.getTopActivity();
            if (curActivity == null) {
                FlutterRouting.openLoginPage(ObmezaApplication.getInstance());
            } else {
                FlutterRouting.openLoginPage(curActivity);
            }
            return;
        }

        // Only count 1001 carries the toast text. For example, with HomeActivity on top,
        // NewSignAct starts from it with the event text as an extra. Any other count starts
        // NewSignAct clear-top with no extras.
        if (event.getCount() == 1001) {
            Activity curActivity = TopActUtil.getTopActivity();
            // Avoids opening a second sign page when one is already on top.
            if ((curActivity != null) && curActivity.getClass() == NewSignAct.class) {
                return;
            }

            Callback2<Intent> putExtraCallback = intent -> putSignToastExtra(event, intent);
            if (curActivity != null){
                Util.startActivityWithCallback(curActivity, NewSignAct.class, putExtraCallback);
            }else {
                Util.startActivityClearTop(ObmezaApplication.getInstance(), NewSignAct.class, putExtraCallback);
            }
        } else {
            Util.startActivityClearTop(ObmezaApplication.getInstance(), NewSignAct.class, null);
        }
    }

    private static void putSignToastExtra(CountedText onReLoginEvent, Intent intent) {
        // A null intent is ignored; otherwise the event text goes in as a string extra.
        if (intent != null) {
            intent.putExtra("BUNDLE_KEY_SIGN_ACTIVITY_CREATE_TOAST", onReLoginEvent.getText());
        }
    }
}
