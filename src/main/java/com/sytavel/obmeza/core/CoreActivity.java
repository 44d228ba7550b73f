/*
 * Launch screen that decides where the app goes on start. onCreate reports first-install and open
 * events. It then either closes itself, when brought to front or when other activities are already
 * counted, or routes by login state. Users missing the guided flag, token or uid go to
 * GuideActivity. Others get a splash request raced against a 200 ms delayed message, and whichever
 * comes first opens HomeActivity; homeLaunched and the removal of MSG_GO_HOME keep HomeActivity
 * from starting twice.
 */
package com.sytavel.obmeza.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;

import com.appsflyer.AppsFlyerLib;
import com.sytavel.obmeza.SplashView;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.SplashBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.GuideActivity;
import com.sytavel.obmeza.utils.MigrationHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.UserCommonPrefs;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.collectdata.utils.LocalEventStore;
import api2.ApiServices;
import startup.AppLifecycleMonitor;
import app.track.TrackDispatcher;
import app.track.TrackLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CoreActivity extends Activity {
    /**
     * What value of the delayed fallback message; only handleMessage and the removeMessages calls
     * use it.
     */
    private static final int MSG_GO_HOME = 1;
    private long splashRequestTime;
    private long splashResponseTime;
    /**
     * Set only by the handler once it has started HomeActivity; the splash callbacks read it so
     * they don't start HomeActivity a second time.
     */
    private boolean homeLaunched = false;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread, alongside the
     * activity's lifecycle calls.
     */
    private final Handler navigationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_GO_HOME) {
                Intent intent = new Intent(CoreActivity.this, HomeActivity.class);
                CoreActivity.this.startActivity(intent);
                CoreActivity.this.finish();
                // After this, a late splash response or error only removes messages and, on
                // success, still preloads or clears the cached splash.
                homeLaunched = true;
            }
        }
    };

    private void routeByLoginState() {
        // All three must hold for Home: guide already shown, non-empty token and non-zero uid. For
        // example, a stored token with uid 0 still goes to GuideActivity.
        if (PrefStore.isShowGuided() && !TextUtils.isEmpty(ObmezaApplication.getToken()) && ObmezaApplication.getUid() != 0) {
            scheduleHomeNavigation();
        } else {
            this.startActivity(new Intent(this, GuideActivity.class));
            this.finish();
        }
    }

    private void trackAppOpen() {
        // Picks guide or home from the same guided flag routeByLoginState reads, so a guided user
        // without a token is still logged as a home view.
        if (!PrefStore.isShowGuided()) {
            TrackDispatcher.trackPageView("obmeza://guide", "obmeza://guide", "app_guide", System.currentTimeMillis());
        } else {
            TrackDispatcher.trackPageView("obmeza://home", "obmeza://home", "home", System.currentTimeMillis());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("event_type", "APP_OPEN");
        map.put("event_tag", "");
        AnalyticsTracker.pushSnapchatData(map, "");
    }

    private void reportFirstInstall() {
        if (!DensityUtils.isGooglePlayChannel()) {
            // 首次安装时上报渠道名
            if ("2016-04-08".equals(UserCommonPrefs.getLastOpenAppTime()) && TextUtils.isEmpty(PrefStore.getOpenAppTime())) {
                String channelName = DensityUtils.getChannelName();
                // A stored 0 means this channel name has not been reported. onResponse stores 1,
                // so a successful upload is not repeated, while errors are ignored and leave it at
                // 0.
                if (PrefStore.getInt2(channelName, 0) == 0) {
                    ApiServices.getSettingService()
                            .upAppMarketTypeName(channelName)
                            .compose(ApiServices.mainThreadTransformer())
                            .subscribe(new BaseObserver<List<NothingBean>>(getApplicationContext()) {
                                @Override public void onErrors(Throwable e) { }
                                @Override public void onResponse(List<NothingBean> response) {
                                    PrefStore.putIntSetting(channelName, 1);
                                }
                            });
                }
            }
        }
        // Same first-open condition as above but outside the channel check, so the install event
        // is sent on every channel, Google Play included.
        if ("2016-04-08".equals(UserCommonPrefs.getLastOpenAppTime()) && TextUtils.isEmpty(PrefStore.getOpenAppTime())) {
            Map<String, Object> map = new HashMap<>();
            map.put("event_type", "APP_INSTALL");
            map.put("event_tag", "");
            AnalyticsTracker.pushSnapchatData(map, "");
        }
    }

    private void scheduleHomeNavigation() {
        fetchSplash();
        // The request starts first, then the 200 ms fallback is queued. If the splash answers
        // within 200 ms it removes this message; otherwise the handler opens Home and the later
        // callback skips navigation.
        navigationHandler.sendEmptyMessageDelayed(MSG_GO_HOME, 200);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Marked before super so the recorded start also covers base context attachment.
        AppLifecycleMonitor.markAttachStart();
        super.attachBaseContext(newBase);
    }

    public void fetchSplash() {
        splashRequestTime = SystemClock.elapsedRealtime();
        ApiServices.getHomeService()
                .getSplash()
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SplashBean>(getApplicationContext()) {
                    @Override public void onResponse(SplashBean response) {
                        navigationHandler.removeMessages(MSG_GO_HOME);
                        splashResponseTime = SystemClock.elapsedRealtime();
                        // Both stamps come from elapsedRealtime, which is monotonic, so wall-clock
                        // changes don't skew the logged duration.
                        TrackLogger.logDuration("slpash", splashResponseTime - splashRequestTime, new JSONObject());
                        // A response counts as a splash only with a non-empty banner; otherwise
                        // any cached splash is cleared and Home opens without the extra.
                        if (response != null && !TextUtils.isEmpty(response.banner)) {
                            SplashView.preload(CoreActivity.this, response);
                            if (!homeLaunched) {
                                Intent intent = new Intent(CoreActivity.this, HomeActivity.class);
                                final long currentTimeSeconds = System.currentTimeMillis() / 1000;
                                // Inclusive window in seconds. With start_at 1000 and end_at 2000,
                                // a current time of 1000, 1500 or 2000 sets splash_valid, but 2001
                                // does not; the splash is preloaded either way.
                                if (currentTimeSeconds >= response.start_at && currentTimeSeconds <= response.end_at) {
                                    intent.putExtra("splash_valid", true);
                                }
                                CoreActivity.this.startActivity(intent);
                                CoreActivity.this.finish();
                            }
                        } else {
                            SplashView.clearCache();
                            if (!homeLaunched) {
                                Intent intent = new Intent(CoreActivity.this, HomeActivity.class);
                                CoreActivity.this.startActivity(intent);
                                CoreActivity.this.finish();
                            }
                        }
                    }
                    // On failure Home opens without splash_valid, and the splash cache is neither
                    // preloaded nor cleared.
                    @Override public void onErrors(Throwable e) {
                        navigationHandler.removeMessages(MSG_GO_HOME);
                        if (!homeLaunched) {
                            Intent intent = new Intent(CoreActivity.this, HomeActivity.class);
                            CoreActivity.this.startActivity(intent);
                            CoreActivity.this.finish();
                        }
                    }
                });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        
        reportFirstInstall();
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        LocalEventStore.getInstance(this).scheduleFlush();

        // 清空该用户的本地数据
        if (ObmezaApplication.getUid() == 1182) {
            MigrationHelper.clearLocalData(getApplicationContext());
            ObmezaApplication.clearLoginResponse(); // 清空用户资料
        }

        // 从后台被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 已有其他页面在栈中时直接关闭
        if (ActivityTracker.getInstance().getActivityCount() > 1) {
            this.finish();
            return;
        }
        
        trackAppOpen();
        routeByLoginState();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending fallback message so the handler cannot start HomeActivity after
        // destruction; an in-flight splash request is not cancelled here.
        navigationHandler.removeMessages(MSG_GO_HOME);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Only focus gains are marked; losing focus just reaches super.
            AppLifecycleMonitor.markWindowFocused();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
