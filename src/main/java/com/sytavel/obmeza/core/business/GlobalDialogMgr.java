/*
 * Decides which server-driven popups to show over the current activity, and when to show them.
 * Each request goes through requestBroadcast, which sends the pending dialog codes, the last-shown
 * popup state and device flags. handleBroadcast takes the answer, shows an optional privacy
 * banner, and passes the popup to showPopup, which picks a dialog by its type. If the top activity
 * is blocked or does not match the popup's page list, the popup is parked in pendingPopup and
 * retried from an ActivityTracker resume callback. Links carrying dialog_type are held in
 * pendingUriParams and dispatched after a short delay, or once the first broadcast has been
 * handled.
 */
package com.sytavel.obmeza.core.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.utils.DialogEntry;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.bean.BottomPopupBean;
import com.sytavel.obmeza.bean.ClaimType;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.bean.LifeCyclePopupBean;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.UpdateBroadcastBean.PopupBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.ActivityDummy;
import com.sytavel.obmeza.dialog.CountryPromptDialog;
import com.sytavel.obmeza.dialog.CouponCodeDialog;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.LifecycleDialog;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.network.retrofit.apiservice.AccountService;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.ui.login.GuideActivity;
import com.sytavel.obmeza.ui.login.NewSignAct;
import com.sytavel.obmeza.ui.login.ResetPasswordAct;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UserCommonPrefs;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import com.obmeza.lib_imageloader.ImageLoaderManager;

import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import callback.ActionCallback;
import callback.DataCallback;

import display.DisplayUtils;
import page.PageUri;

import aspect.iamdialog.IamDialogManager;

import imagerequest.ImageRequest;

import navigation.ActivityIntentBuilder;

import app.track.TrackDispatcher;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;
import vp.aspectjlibrary.entity.AbstractLoginResultListener;

/**
 * 全局弹窗管理器
 */
public final class GlobalDialogMgr {
    /**
     * Written once under the class lock in getInstance. It is volatile so that a thread seeing it
     * non-null also sees the fully built object.
     */
    private static volatile GlobalDialogMgr instance = null;
    private final String dialogTypeHome = "1"; // 评价弹窗
    private final String dialogTypeProduct = "3"; // 商品弹窗
    private final String dialogTypeBanner = "4";
    private final String dialogTypeToast = "42"; // toast弹窗
    /**
     * Registered with the application in the constructor. It supplies the top activity to
     * getCurrentBaseAct and to showPopup's page check, and it runs the resume callbacks added by
     * enqueuePopup and showPojoDialog.
     */
    private final ActivityTracker lifecycleCallbacks = new ActivityTracker();
    /**
     * Parameters of a dialog_type 4 link. While set, buildRequestCodes sends code 14, and a type
     * 14 popup passes them to the coupon code dialog and clears them.
     */
    private Map<String, String> pendingParams;
    /**
     * Parameters of a dialog_type 42 link. While set, buildRequestCodes sends code 42 and
     * getToastId sends their toast_id. A type 42 popup clears them.
     */
    private Map<String, String> toastParams;
    /**
     * Created once by getResumeCallback, so repeated enqueuePopup calls hand the tracker the same
     * instance.
     */
    private ActivityTracker.ResumeCallback resumeCallback = null;
    /**
     * Popup held back because no usable page was on top or its page list did not match;
     * handleActivityResume shows it. It may be null while hasPendingPopup is true, which means
     * only the pending URI parameters are dispatched on resume.
     */
    @Nullable private PopupBean pendingPopup = null;
    /**
     * Secondary popup from the same response. It is shown right after the pending popup on resume
     * and then cleared.
     */
    @Nullable private LifeCyclePopupBean pendingLifecyclePopup = null;
    /**
     * Set by enqueuePopup, even for a null popup, and cleared by handleActivityResume before it
     * shows anything.
     */
    private boolean hasPendingPopup = false;
    /**
     * 广播结果是否已处理过
     */
    private boolean popupShown = false;
    /**
     * Counts getBroadcast calls in this process; only the first call can set isFirstRequest to 1.
     */
    @NonNull private int requestCount = 0;
    /**
     * 0-非首次，1-首次
     */
    private int isFirstRequest = 0;
    /**
     * 主线程Handler，用于延迟执行
     */
    private Handler mainHandler = null;
    /**
     * 待处理的URI参数（用于deeplink场景）
     */
    private Map<String, String> pendingUriParams = null;
    /**
     * The getBroadcast subscription in flight. requestBroadcastNow, requestBroadcastDelayed and
     * requestBroadcastWithType do nothing while it is live, whereas requestBroadcastWithCode and
     * requestProductBroadcast dispose it and start again. It is set to null when a non-null
     * response or an error is handled.
     */
    private Disposable broadcastDisposable;

    private GlobalDialogMgr() {
        // Registration only reports lifecycle events that happen afterwards, so the singleton must
        // exist before the pages it should track are created.
        ObmezaApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 分发待处理的参数
     */
    private void dispatchPendingParams(final BaseAct activity) {
        // Read into a local and cleared after dispatch, so each stored map is dispatched here at
        // most once; a null map does nothing.
        final Map<String, String> uriParams = pendingUriParams;
        if (uriParams != null) {
            dispatchDialogParams(activity, uriParams);
            pendingUriParams = null;
        }
    }

    private int getPendingParamsCode() {
        // Code added to the request's code list while dialog_type 4 parameters wait; 0 means
        // nothing is added.
        return pendingParams != null ? 14 : 0;
    }

    private int getToastParamsCode() {
        // Code added to the request's code list while dialog_type 42 parameters wait; 0 means
        // nothing is added.
        return toastParams != null ? 42 : 0;
    }

    private void showLifecyclePopup(final BaseAct activity, LifeCyclePopupBean lifecycle_popup) {
        // No further call is made on the dialog here, so showing it rests with bindPopup.
        LifecycleDialog lifecycleDialog = new LifecycleDialog(activity);
        lifecycleDialog.bindPopup(lifecycle_popup);
    }

    private void subscribeSms(BaseAct activity, CustomViewDialog dialog) {
        final String absbKey = getSmsCountryCode();
        // Uses the dial code from getSmsCountryCode, which is empty when no list is stored. The
        // request is bound to the activity's DESTROY event, so its callbacks are dropped if the
        // page goes away. Success and failure both close the SMS dialog, but only success shows
        // the server's message.
        ApiServices.getPaymentService()
                .smsSubscribe(absbKey, "", 14)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(activity.getActivity()) {
                    @Override
                    public void onResponse(String message) {
                        // Tracking needs a phone number, so it is skipped when no stored user info
                        // exists.
                        if (PrefStore.getFbOnlyUserInfo() != null) {
                            EmarsysEventTracker.trackSmsSubscribe(PrefStore.getFbOnlyUserInfo().phone_number, "orderlist_subscribe");
                        }
                        dialog.dismiss();
                        ToastUtils.showIconToast(activity, message, R.drawable.hub_success);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * @return 0-通知已开启; 16-通知权限
     */
    private int getPermissionCode(Context context) {
        // 16 asks the server for a notification-permission popup while notifications are off;
        // buildRequestCodes skips 0.
        if (Util.isNotificationEnabled()) {
            return 0;
        }
        return 16;
    }

    /**
     * 根据code获取对应的弹窗
     */
    private boolean dispatchDialogParams(BaseAct activity, Map<String, String> params) {
        // Returns true when the type is handled. Type 1 shows the rating popup at once, while
        // types 4 and 42 store the map and request a broadcast carrying code 14 or 42. If a
        // request is already in flight, requestBroadcastNow sends nothing and the stored map waits
        // for the next request's code list. Type 3 and any other value return false.
        if (params == null) {
            return false;
        }
        String dialogType = params.get("dialog_type");
        switch (dialogType) {
            case dialogTypeHome:
                showEvaluationPopup(activity);
                return true;
            case dialogTypeBanner:
                pendingParams = params;
                requestBroadcastNow();
                return true;
            case dialogTypeToast:
                toastParams = params;
                requestBroadcastNow();
                return true;
        }
        return false;
    }

    /**
     * @return 0-nothing happened; 15-evaluation
     */
    private int getEvaluationCode(Context context) {
        // The rating popup is snoozed until the stored time, so a time still in the future gives
        // 0.
        if (PrefStore.getRateApp() >= System.currentTimeMillis()) {
            return 0;
        }
        // The stored value is a comma-separated list of open times in milliseconds, each parsed as
        // a float. Code 15 comes back when the third entry is less than a day old or the tenth is
        // older than three times ONE_WEEK_MILLIS. For example, with only two entries neither test
        // applies and 0 is returned.
        String openTime = PrefStore.getOpenAppTime();
        final String[] openTimeStrings = openTime.split(",");
        if (openTimeStrings.length >= 3 && System.currentTimeMillis() - Float.parseFloat(openTimeStrings[2]) < PopupDialogs.ONE_DAY_MILLIS.longValue()) {
            return 15;
        } else if (openTimeStrings.length >= 10 && System.currentTimeMillis() - Float.parseFloat(openTimeStrings[9]) > PopupDialogs.ONE_WEEK_MILLIS * 3L) {
            return 15;
        }

        return 0;
    }

    private void showEvaluationPopup(final BaseAct activity) {
        // Uses the same tests as getEvaluationCode, so a change to one has to be matched in the
        // other. The branch taken only chooses the tracking label passed to the rate dialog.
        if (PrefStore.getRateApp() >= System.currentTimeMillis()) {
            return;
        }
        String openTime = PrefStore.getOpenAppTime();
        final String[] openTimeStrings = openTime.split(",");
        if (openTimeStrings.length >= 3 && System.currentTimeMillis() - Float.parseFloat(openTimeStrings[2]) < PopupDialogs.ONE_DAY_MILLIS.longValue()) {
            PopupDialogs.showRateAppDialog(activity, activity.getPageUri(), "home_3-evaluation_popup");
        } else if (openTimeStrings.length >= 10 && System.currentTimeMillis() - Float.parseFloat(openTimeStrings[9]) > PopupDialogs.ONE_WEEK_MILLIS * 3L) {
            PopupDialogs.showRateAppDialog(activity, activity.getPageUri(), "home_10-evaluation_popup");
        }
    }

    public static GlobalDialogMgr getInstance() {
        // Double-checked locking. The outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GlobalDialogMgr.class) {
                if (instance == null) {
                    instance = new GlobalDialogMgr();
                }
            }
        }
        return instance;
    }

    private String getSmsCountryCode(){
        // Uses the items of the stored entry whose name equals the site country, or the general
        // country list when there is no such entry. From that list it takes the item whose name
        // matches the site country, ignoring case, or else the first item. For example, three
        // items with no match give the first item's code. An empty or absent list gives an empty
        // string.
        List<ConfigBean.CountryEntry> smsCountryEntryList = PrefStore.getObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST",new TypeToken<ArrayList<ConfigBean.CountryEntry>>() {});
        List<ConfigBean.CountryInfo> smsCountryItems = null;
        if(smsCountryEntryList != null) {
            for (ConfigBean.CountryEntry e : smsCountryEntryList) {
                if (e != null && !TextUtils.isEmpty(e.name) && e.name.equals(DeviceInfo.getInstance().siteCountry)) {
                    smsCountryItems = e.items;
                    break;
                }
            }
        }
        if(smsCountryItems == null){
            smsCountryItems = PrefStore.getCountryList();
        }
        if(smsCountryItems != null && smsCountryItems.size() > 0) {
            int sel = 0;
            for (int i = 0; i < smsCountryItems.size(); i++) {
                if (smsCountryItems.get(i).name.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                    sel = i;
                    break;
                }
            }
            return smsCountryItems.get(sel).code;
        }else{
            return "";
        }
    }

    /**
     * 获取当前可用的BaseAct，被阻止的页面返回null
     */
    @Nullable
    private BaseAct getCurrentBaseAct() {
        // Returns null on the guide, sign-in and password reset pages, while
        // ObmezaApplication.retryFlag is set, or when the top activity is not a BaseAct. Callers
        // then park their work instead of showing it.
        Activity activity = lifecycleCallbacks.getTopActivity();
        if (activity instanceof GuideActivity) {
            return null;
        }
        if (activity instanceof NewSignAct) {
            return null;
        }
        if (ObmezaApplication.retryFlag) {
            return null;
        }
        if (activity instanceof ResetPasswordAct) {
            return null;
        }
        return activity instanceof BaseAct ? (BaseAct)activity : null;
    }

    /**
     * 获取主线程Handler，延迟初始化
     */
    private Handler getMainHandler() {
        // Created on first use and bound to the main looper, so delayed work runs on the UI thread
        // whichever thread posts it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 获取或创建Activity resume回调
     */
    private ActivityTracker.ResumeCallback getResumeCallback() {
        if (resumeCallback == null) {
            resumeCallback = act -> handleActivityResume(act);
        }
        return resumeCallback;
    }

    /**
     * 构建请求参数，收集所有待处理的弹窗codes
     */
    @Nullable
    private String buildRequestCodes() {
        // Each helper returns 0 when it has nothing to report. String.valueOf on the list gives
        // its bracketed form: pending type 4 parameters with notifications off give "[14, 16]".
        // With no codes at all, the request carries null.
        ArrayList<Integer> codes = new ArrayList<>(3);
        
        int tmp = getPendingParamsCode();
        if (tmp != 0) {
            codes.add(tmp);
        }
        
        tmp = getToastParamsCode();
        if (tmp != 0) {
            codes.add(tmp);
        }
        
        tmp = getEvaluationCode(ObmezaApplication.getInstance());
        if (tmp != 0) {
            codes.add(tmp);
        }
        
        tmp = getPermissionCode(ObmezaApplication.getInstance());
        if (tmp != 0) {
            codes.add(tmp);
        }
        
        return codes.isEmpty() ? null : String.valueOf(codes);
    }

    /**
     * 获取Toast参数中的toast_id
     */
    @Nullable
    private String getToastId() {
        // Sent with every request while toast parameters are pending, otherwise null.
        if (toastParams != null && toastParams.containsKey("toast_id")) {
            return toastParams.get("toast_id");
        }
        return null;
    }

    private void handleBroadcast(UpdateBroadcastBean updateBroadcastBean) {
        // 无数据时重置状态
        if (updateBroadcastBean == null) {
            // A null response only resets the in-app message state; nothing is parked.
            IamDialogManager.getInstance().handleType(-1);
            return;
        }
        // The last-shown type and time are zeroed before the new popup is handled. showPopup
        // writes fresh values only if a broadcast popup is actually shown, and the next request
        // sends whatever is stored.
        PrefStore.putIntSetting("dialog_last_show_type", 0);
        PrefStore.putLongSetting("dialog_last_show_timestamp", 0L);
        broadcastDisposable = null;

        BaseAct act = getCurrentBaseAct();
        // 如果当前页面被阻止，缓存弹窗数据待后续显示
        if (act == null) {
            enqueuePopup(updateBroadcastBean.popup);
            if (updateBroadcastBean.lifecycle_popup != null) {
                setLifecyclePopup(updateBroadcastBean.lifecycle_popup);
            }
            // popupShown is left unchanged on this path, so handleCallbackParams keeps holding URI
            // parameters.
            return;
        }
        // 处理隐私政策弹窗并延迟处理主弹窗
        if (updateBroadcastBean.privacy_popup != null && !TextUtils.isEmpty(updateBroadcastBean.privacy_popup.content)) {
            com.selvenor.utils.DialogQueue.getInstance().resumeQueue();
        }
        // showPrivacyThenPopup either passes the popup on at once or hands it to the privacy
        // banner, with showPopupThenLifecycle as the continuation.
        showPrivacyThenPopup(act, updateBroadcastBean.privacy_popup, updateBroadcastBean.popup,
                popupData -> showPopupThenLifecycle(updateBroadcastBean, popupData));
        // Set once the response has been handed on, whether or not a popup ends up visible. From
        // now on, handleCallbackParams dispatches URI parameters directly.
        popupShown = true;
    }

    public void enqueuePopup(@Nullable PopupBean updateBroadcastBean) {
        // A null popup is allowed. On resume it makes showPopup dispatch the pending URI
        // parameters instead of showing a dialog.
        hasPendingPopup = true;
        pendingPopup = updateBroadcastBean;
        lifecycleCallbacks.addResumeCallback(getResumeCallback());
    }

    public void setLifecyclePopup(LifeCyclePopupBean lifeCyclePopup) {
        // Replaces any earlier lifecycle popup; null clears it.
        this.pendingLifecyclePopup = lifeCyclePopup;
    }

    private boolean handleActivityResume(Activity activity) {
        // Returns false when no usable page is on top or showPopup defers the popup again. It
        // returns true when the popup was shown or nothing was pending.
        BaseAct act = getCurrentBaseAct();
        if (act != null) {
            if (hasPendingPopup) {
                hasPendingPopup = false;
                boolean successful = false;
                if (pendingPopup != null) {
                    // If showPopup defers this popup again, it re-enqueues the same bean and
                    // returns false. pendingPopup is then kept instead of being cleared below.
                    successful = showPopup(pendingPopup, act, null, true);
                } else {
                    showPopup(null, act, null, false);
                    successful = true;
                }
                // The lifecycle popup is shown and cleared whether or not the main popup
                // succeeded.
                if (pendingLifecyclePopup != null) {
                    showLifecyclePopup(act, pendingLifecyclePopup);
                    pendingLifecyclePopup = null;
                }
                if (!successful) {
                    return false;
                }
                pendingPopup = null;
                return true;
            }
            return true;
        }
        return false;
    }

    public boolean showPopup(
            @Nullable PopupBean updateBroadcastBean, BaseAct act, ActionCallback actionCallback, boolean fromBroadcast) {
        // Returns false when no page is given, when a listed page name is empty, or when the popup
        // is held back for another page. Every other path, including unknown types, returns true.
        if (act == null) {
            return false;
        }
        if (updateBroadcastBean == null) {
            // With no popup, the pending URI parameters are dispatched instead and the in-app
            // message state is reset.
            dispatchPendingParams(act);
            IamDialogManager.getInstance().handleType(-1);
            return true;
        }
        if (fromBroadcast) {
            // Only broadcast popups with is_global 0 and a non-empty support_page are limited to
            // pages. The top activity's class must equal the class ActivityDummy gives for one of
            // the listed names. On HomeActivity, the name must also match the stored tab position:
            // homepage 0, categoryPage 1, newPage 2, post_life 3, homeAccount 4. For example,
            // ["homepage"] with HomeActivity on tab 1 does not match, so the popup is parked.
            if (updateBroadcastBean.is_global == 0) {
                if (updateBroadcastBean.support_page != null && updateBroadcastBean.support_page.size() > 0) {
                    Activity liveActivity = lifecycleCallbacks.getTopActivity();
                    boolean flag = false;
                    if (liveActivity != null) {
                        Class<?> liveClazz = liveActivity.getClass();
                        for (int i = 0; i < updateBroadcastBean.support_page.size(); i++) {
                            String pageName = updateBroadcastBean.support_page.get(i);
                            try {
                                // An empty name anywhere in the list ends the check with false,
                                // and nothing is parked.
                                if (TextUtils.isEmpty(pageName)) {
                                    return false;
                                }
                                // valueOf throws IllegalArgumentException for a name with no
                                // constant. The catch below skips that name and the loop goes on.
                                ActivityDummy rname = ActivityDummy.valueOf(pageName);
                                if (rname == null) {
                                    return false;
                                }
                                Class rdc = rname.activityClass;
                                if (rdc != null && rdc == liveClazz) {
                                    int position = PrefStore.getInt2("home_page_fragment_position", 0);
                                    if (liveClazz != HomeActivity.class
                                            || (pageName.equalsIgnoreCase("homepage") && position == 0)
                                            || (pageName.equalsIgnoreCase("categoryPage") && position == 1)
                                            || (pageName.equalsIgnoreCase("newPage") && position == 2)
                                            || (pageName.equalsIgnoreCase("post_life") && position == 3)
                                            || ((pageName.equalsIgnoreCase("homeAccount") && position == 4))) {
                                        flag = true;
                                        break;
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // No match, or no top activity, so the popup is parked and retried on the next
                    // resume.
                    if (!flag) {
                        enqueuePopup(updateBroadcastBean);
                        return false;
                    }
                }
            }
        }
        // Set by every type that shows something. The default branch leaves it false, so nothing
        // is recorded for unknown types.
        boolean showSuccessfully = false;
        switch (updateBroadcastBean.type) {
            // Type 1 is a single-button update dialog. Its button opens the store listing, and
            // dismissing it ends the process through exitApp. It is queued in DialogQueue under
            // the activity's class name, and for broadcast popups the value of handleType(1) goes
            // along with the entry.
            case 1: {
                com.sytavel.obmeza.dialog.SuccessAlertDialog successAlertDialog =
                        new com.sytavel.obmeza.dialog.SuccessAlertDialog(act);
                successAlertDialog.setButtonText(act.getString(R.string.update_now));
                successAlertDialog.setTitle(updateBroadcastBean.title);
                successAlertDialog.setMessage(updateBroadcastBean.description);
                successAlertDialog.setConfirmListener(v -> onUpdateNowClick(v), false);
                successAlertDialog.setDismissListener(() -> exitApp());
                com.selvenor.utils.DialogQueue.getInstance()
                        .addDialog(
                                String.format("%s", act.getComponentName().getClassName()),
                                new DialogEntry(act, successAlertDialog, 200000),
                                fromBroadcast ? IamDialogManager.getInstance().handleType(1) : null);
                showSuccessfully = true;
                break;
            }
            case 2: {
                // Type 2 is an update dialog with a decline button and an update button; only the
                // update button gets a listener here.
                TwoButtonAlertDialog simpleAlertDialog = new TwoButtonAlertDialog(act);
                simpleAlertDialog.updateTexts(
                        updateBroadcastBean.title,
                        updateBroadcastBean.description,
                        act.getString(R.string.no_thanks),
                        act.getString(R.string.update_now));
                simpleAlertDialog.setPositiveListener(v -> onUpdateDialogClick(v));
                com.selvenor.utils.DialogQueue.getInstance()
                        .addDialog(
                                String.format("%s", act.getComponentName().getClassName()),
                                new DialogEntry(act, simpleAlertDialog, 200000),
                                fromBroadcast ? IamDialogManager.getInstance().handleType(2) : null);
                showSuccessfully = true;
                break;
            }
            case 22:
                // Type 22 is a half-screen notification prompt, shown only while notifications are
                // off. When they are on, it still counts as shown and still updates the in-app
                // message state.
                showSuccessfully = true;
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(22);
                }

                if (!Util.isNotificationEnabled()) {
                    new PopupDialogs().showDialogWithoutListener(
                            act,
                            new DialogBuilder().setContentLayout(act, R.layout.dialog_half_push).setDimAmount(0.8f).setCancelable(false),
                            dialog -> bindHalfPushView(act, updateBroadcastBean, dialog),
                            100000);
                }
                break;
            case 36: {
                // Type 36 is an SMS subscription prompt, filled by bindSmsPushView.
                showSuccessfully = true;
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(36);
                }
                PopupDialogs popupDialogs = new PopupDialogs();
                popupDialogs.showDialogWithoutListener(act, new DialogBuilder()
                        .setContentLayout(act, R.layout.dialog_sms_push)
                        .setDimAmount(0.8f)
                        .setCancelable(false), dialog -> bindSmsPushView(act, updateBroadcastBean, dialog), 100000);
                break;
            }
            case 42:
                // Type 42 consumes the toast parameters. The coupon dialog is only queued when
                // code_info is present, and no handleType value is passed to the queue.
                showSuccessfully = true;
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(42);
                }
                if (toastParams != null) {
                    toastParams = null;
                }
                // 通过DialogQueue显示
                if (updateBroadcastBean.code_info != null) {
                    CouponCodeDialog couponCodeDialog = new CouponCodeDialog(act);
                    couponCodeDialog.bindCodeInfo(updateBroadcastBean.code_info);
                    com.selvenor.utils.DialogQueue.getInstance()
                            .addDialog(
                                    String.format("%s", act.getComponentName().getClassName()),
                                    new DialogEntry(act, couponCodeDialog, 10000),
                                    null);
                }
                break;
            case 100: {
                // Type 100 requests the country list, and showCountryChooser builds the site
                // prompt when the list arrives. The start, end and error handlers do nothing.
                showSuccessfully = true;
                DataCallback<AddressGroupForCountryList> countryCallback =
                        list -> showCountryChooser(act, updateBroadcastBean, fromBroadcast, list);
                CountryListCache.requestCountryList(
                        () -> onCountryRequestStart(),
                        () -> onCountryRequestEnd(),
                        countryCallback,
                        error -> ignoreCountryError(error));
                break;
            }
            case 11:
                // Type 11 is a banner dialog shown by PopupDialogs.
                showSuccessfully = true;
                PopupDialogs.showBannerDialog(act, updateBroadcastBean);
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(11);
                }
                break;
            case 12: {
                showSuccessfully = true;
                // Type 12 is a general dialog. With neither buttons nor an image, nothing is shown
                // and the pending URI parameters are dispatched instead. Two or more buttons
                // select the two-button layout. The first button's mark is used for tracking, or
                // an empty string when there are no buttons.
                boolean noButtons =
                        updateBroadcastBean.button_info == null || updateBroadcastBean.button_info.size() == 0;
                if (noButtons && updateBroadcastBean.image_info == null) {
                    dispatchPendingParams(act);
                    break;
                }
                PopupDialogs popupDialogs = new PopupDialogs();
                DialogBuilder dialogBuilder = new DialogBuilder()
                        .setContentLayout(act, !noButtons && updateBroadcastBean.button_info.size() > 1
                                ? R.layout.dlg_universal_2 : R.layout.dlg_universal_1)
                        .setDimAmount(0.8f)
                        .setPageUrl(act.getPageUri())
                        .setDialogTrack(updateBroadcastBean.dialog_track)
                        .setMark(noButtons ? "" : updateBroadcastBean.button_info.get(0).mark);
                popupDialogs.showDialogWithoutListener(
                        act,
                        dialogBuilder,
                        dialog -> bindPopupView(updateBroadcastBean, act, noButtons, actionCallback, dialog),
                        1000);
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(12);
                }
                break;
            }
            case 13:
                // Type 13 is a gift guide dialog with a highlighted title, and cancel closes it.
                // After login, the claim named by claim_type and claim_id is requested; on success
                // its message appears as a toast, and errors are ignored. The dialog closes as
                // soon as the request starts, not when it returns.
                showSuccessfully = true;
                PopupDialogs.showGuideDialog(act, Html.fromHtml(Util.formatHtmlText(updateBroadcastBean.title, "#f1435a")),
                        R.drawable.card_gift, null, new AbstractLoginResultListener() {
                            @Override
                            public void cancelLogin() {
                                getDialog().dismiss();
                            }

                            @Override
                            public void login(Activity loginActivity) {
                                AccountService service = ApiServices.getAccountService();
                                service.getUserClaim(updateBroadcastBean.claim_type, String.valueOf(updateBroadcastBean.claim_id))
                                        .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(ApiServices.mainThreadTransformer())
                                        .subscribe(new BaseObserver<GetUserClaimBean>(act.getApplicationContext()) {
                                            @Override
                                            public void onResponse(GetUserClaimBean claimBean) {
                                                ToastUtils.showIconToast(act, Util.formatCurrencyDefault(claimBean.message), R.drawable.hub_success);
                                            }

                                            @Override
                                            public void onErrors(Throwable e) {
                                            }
                                        });
                                getDialog().dismiss();
                            }
                        }, true, act.getPageUri(), "product_detail_coupons_pop",
                        "product_detail-pop-coupons-001", "product_detail-coupons_popup");
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(13);
                }
                break;
            case 14:
                // Type 14 shows the coupon code dialog from parameters stored by a dialog_type 4
                // link and then clears them. Without stored parameters, nothing is shown.
                showSuccessfully = true;
                if (pendingParams != null) {
                    PopupDialogs.showCouponCodeDialog(act, act.getPageUri(), pendingParams);
                    pendingParams = null;
                }
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(14);
                }
                break;
            case 15:
                // Type 15 is the rating popup, which still applies its own timing tests and may
                // show nothing.
                showSuccessfully = true;
                showEvaluationPopup(act);
                if (fromBroadcast) {
                    IamDialogManager.getInstance().handleType(15);
                }
                break;
            default:
                // An unknown type resets the in-app message state for broadcast popups and
                // dispatches the pending URI parameters.
                if(fromBroadcast){
                    IamDialogManager.getInstance().handleType(-1);
                }
                dispatchPendingParams(act);
        }

        // The stored values go out as the last-shown type and time with the next getBroadcast
        // call. Note that real_type is recorded here, not type.
        if (fromBroadcast && showSuccessfully) {
            PrefStore.putLongSetting("dialog_last_show_timestamp", System.currentTimeMillis());
            PrefStore.putIntSetting("dialog_last_show_type", updateBroadcastBean.real_type);
        }

        return true;
    }

    public void showPojoDialog(DialogPojo pojo, int type ) {
        // A null pojo is ignored. Otherwise showing waits for the next resume callback, where
        // showDialogPojo picks the dialog; if no usable page is on top then, nothing is shown.
        if (pojo == null) {
            return;
        }
        lifecycleCallbacks.addResumeCallback(act -> showDialogPojo(type, pojo, act));

    }

    public void clearPendingPopup() {
        // Drops the parked popup only. The parked lifecycle popup and any registered resume
        // callback stay as they are.
        hasPendingPopup = false;
        pendingPopup = null;
    }

    /**
     * 处理URI参数（来自deeplink或routerstring）
     */
    public void handleUri(Uri uri) {
        // Opaque URIs are skipped because Uri.getQueryParameterNames throws for them.
        if (uri == null || uri.isOpaque()) {
            return;
        }
        // 提取所有URI参数
        Set<String> keys = uri.getQueryParameterNames();
        // 判断是否包含dialog_type参数
        if (keys.contains("dialog_type")) {
            // Only links that carry dialog_type are taken. Each key keeps the first value
            // getQueryParameter returns, so a repeated key gives a single entry.
            Map<String, String> parms = new HashMap<>(keys.size());
            for(String key : keys) {
                parms.put(key, uri.getQueryParameter(key));
            }
            
            // Stored before handling, so dispatchPendingParams can still pick the map up if the
            // delayed handling finds no usable page or no broadcast handled yet.
            pendingUriParams = parms;
            handleUriParams(parms);
        }
    }

    /**
     * 处理DeepLink参数
     */
    public void handleDeepLinkParams(DeepLinkUtils.DeepLinkData data) {
        // Same as handleUri, but for parsed deep links. data.params is used directly, so it must
        // be non-null.
        if (data != null && data.params.containsKey("dialog_type")) {
            pendingUriParams = data.params;
            handleUriParams(pendingUriParams);
            return;
        }
    }

    /**
     * 处理URI参数，根据dialog_type分发
     */
    private void handleUriParams(Map<String, String> params) {
        String dialogType = params.get("dialog_type");
        
        // Type 42 sends a broadcast request now, carrying its toast id, and handles the answer 512
        // ms later. If a request is already in flight, requestBroadcastDelayed does nothing and
        // the stored toastParams go with a later request. All other types run handleCallbackParams
        // after 512 ms on the main thread.
        if (dialogTypeToast.equals(dialogType)) {
            // Toast类型延迟处理
            toastParams = params;
            requestBroadcastDelayed(512);
        } else {
            // 其他类型延迟处理
            getMainHandler().postDelayed(() -> handleCallbackParams(params), 512L);
        }
    }

    /**
     * 处理回调参数
     */
    private void handleCallbackParams(Map map) {
        String dialogType = (String)map.get("dialog_type");
        // Product links clear pendingUriParams and start a product broadcast, which replaces any
        // request in flight. An empty or absent product_id does nothing more.
        if (dialogTypeProduct.equals(dialogType)) {
            pendingUriParams = null;
            String productId = (String)map.get("product_id");
            if (!TextUtils.isEmpty(productId)) {
                requestProductBroadcast(ClaimType.CLAIM_TYPE_PRODUCT, productId);
            }
            return;
        }

        // Before the first broadcast has been handled, the map stays in pendingUriParams, to be
        // dispatched later by showPopup or the error handler.
        if (!popupShown) {
            return;
        }

        // With a usable page the map is dispatched now. Otherwise a null popup is parked, so the
        // next resume runs showPopup(null), which dispatches pendingUriParams.
        BaseAct act = getCurrentBaseAct();
        if (act != null) {
            pendingUriParams = null;
            dispatchDialogParams(act, map);
        } else {
            enqueuePopup(null);
            setLifecyclePopup(null);
        }
    }

    /**
     * 请求通知权限
     */
    @NeedPermissions("android.permission.POST_NOTIFICATIONS")
    private void pushOpen() {
        // A join point for pushOpen is built from the static part and handed, together with this,
        // to NeedPermissionsAspect before anything else runs. The annotation names the
        // notification permission.
        try {
            JoinPoint joinPoint = Factory.makeJP(pushOpenJoinPoint, this, this);
            // State order {this, joinPoint} must match the casts in GlobalDialogClosure.run.
            NeedPermissionsAspect.aspectOf().beforeJoinPoint(new GlobalDialogClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves pushOpen unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Body of pushOpen, run by the permission aspect; asking for the permission is all it does.
    static final void runWithJoinPoint(GlobalDialogMgr mgr, JoinPoint joinPoint) {
    }

    /**
     * Describes pushOpen for Factory.makeJP. The static block below fills it once, before any call
     * to pushOpen.
     */
    private static JoinPoint.StaticPart pushOpenJoinPoint;

    static {
        // The signature describes a method named pushOpen of this class that takes no parameters
        // and returns void.
        Factory factory = new Factory("GlobalDialogMgr.java", GlobalDialogMgr.class);
        pushOpenJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "pushOpen", "com.sytavel.obmeza.core.business.GlobalDialogMgr", "", "", "", "void"), 911);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), so the
        // compiler sees the path end.
        throw (T) thrown;
    }

    private boolean showDialogPojo(int status, DialogPojo pojo, Activity activity) {
        // The activity passed in by the tracker is not used; the current usable page is looked up
        // instead. Status 2 shows a success alert and needs non-empty content, while any other
        // status shows the newcomer award dialog. Returns false when nothing was shown.
        BaseAct act = getCurrentBaseAct();
        if (act == null) {
            return false;
        }
        if(status != 2) {
            PopupDialogs.showNewcomerAwardDialog(act, pojo);
        }else{
            if (TextUtils.isEmpty(pojo.content)) {
                return false;
            }
            com.sytavel.obmeza.dialog.SuccessAlertDialog.show(act, pojo.content, null);
        }
        return true;
    }

    //处理gdpr 展示用户协议
    private void showPrivacyThenPopup(BaseAct act, BottomPopupBean gdprBottomPopup, PopupBean popup, Consumer<PopupBean> onPopupSeen) {
        // The banner is used only when its content is non-empty and PrefStore says the policy is
        // still to be shown. In every other case the popup goes straight to onPopupSeen.
        if (gdprBottomPopup != null && !TextUtils.isEmpty(gdprBottomPopup.content) && PrefStore.shouldShowPrivacyPolicy()) {
            PopupDialogs.showGdprBanner(act, gdprBottomPopup, popup, onPopupSeen);
        } else {
            onPopupSeen.accept(popup);
        }
    }

    private void showPopupThenLifecycle(UpdateBroadcastBean data, PopupBean popup) {
        // The page is looked up again when this runs, since the privacy banner may stand between
        // the response and this call. Without a usable page, both popups are parked.
        BaseAct act = getCurrentBaseAct();
        // 根据当前页面是否可用立即显示或延迟显示
        if (act != null) {
            showPopup(popup, act, (ActionCallback)null, true);
            LifeCyclePopupBean lifeCyclePopup = data.lifecycle_popup;
            //显示二级弹窗
            if(lifeCyclePopup!=null) {
                showLifecyclePopup(act, lifeCyclePopup);
            }
        } else {
            enqueuePopup(popup);
            setLifecyclePopup(data.lifecycle_popup);
        }
    }

    /**
     * 请求产品弹窗
     */
    private void requestProductBroadcast(String claimType, String productId) {
        // Unlike requestBroadcastNow, this disposes any request in flight, so the product request
        // always goes out.
        if (broadcastDisposable != null && !broadcastDisposable.isDisposed()) {
            broadcastDisposable.dispose();
        }
        requestBroadcast(new BroadcastRequest()
            .setClaimType(claimType)
            .setProductId(productId)
            .setDialogType(0)
        );
    }

    /**
     * Fluent holder for one getBroadcast call. page, source, claimType and productId are sent as
     * given, and are null when unset. delayMillis only postpones handling of the response, not the
     * request itself.
     */
    public class BroadcastRequest {
        private String claimType = null;
        private String productId = null;
        private String page = null;
        private String source = null;
        private int dialogType = 0;
        private long delayMillis = 0;

        public BroadcastRequest setPage(String page) {
            this.page = page;
            return this;
        }

        public BroadcastRequest setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public BroadcastRequest setClaimType(String claimType) {
            this.claimType = claimType;
            return this;
        }

        public BroadcastRequest setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public BroadcastRequest setSource(String source) {
            this.source = source;
            return this;
        }

        public BroadcastRequest setDelayMillis(long millis) {
            this.delayMillis = millis;
            return this;
        }
    }

    private void requestBroadcast(BroadcastRequest request) {
        /** 获取是否是新装和被邀请情况 */
        AppLocalConfig config = AppLocalConfig.getInstance();
        int isNewDevice = config.getIsNewDevice();
        // Read before clearIsNewDevice runs, so this request carries the value held until now.
        config.clearIsNewDevice();

        long userId = config.getInvitedUserId();
        // Today is formatted as yyyy-MM-dd and compared as a string with the stored last open
        // date. isFirstRequest is 1 only on the first request of the process, with notifications
        // off, when that stored date is not today. A second request, for example, always sends 0.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastOpenDate = UserCommonPrefs.getLastOpenAppTime();
        requestCount =  ++requestCount;
        if (requestCount == 1 && !Util.isNotificationEnabled() && !today.equals(lastOpenDate)) {
            isFirstRequest = 1;
        } else {
            isFirstRequest = 0;
        }

        // A stored flag that defaults to 1 when it was never written; it is sent as it is.
        int showFirstDialog = PrefStore.getInt2("SP_KEY_ENTER_NEW_PAT_POINT_PAGE_ALREADY", 1);
        // The answer passes through ioTransformer, then preloadImages, then mainThreadTransformer,
        // before handleBroadcastWithDelay or handleBroadcastError runs. The last-shown type and
        // time from showPopup, the notification state and the code list from buildRequestCodes are
        // all read at this moment.
        broadcastDisposable = ApiServices.getSettingService()
                .getBroadcast(
                        request.page,
                        isNewDevice,
                        userId,
                        request.claimType,
                        request.productId,
                        buildRequestCodes(),
                        request.source,
                        isFirstRequest,
                        PrefStore.getInt2("dialog_last_show_type", 0),
                        PrefStore.getLong2("dialog_last_show_timestamp", 0L),
                        showFirstDialog,
                        Util.isNotificationEnabled() ? 1 : 0,
                        ObmezaApplication.pendingCount,
                        getToastId()
                    )
                .compose(ApiServices.ioTransformer())
                .doOnNext(GlobalDialogMgr::preloadImages)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(
                        data -> handleBroadcastWithDelay(request, data),
                        this::handleBroadcastError
                    );
    }

    /**
     * 预加载弹窗中的图片资源
     */
    private static void preloadImages(UpdateBroadcastBean bean) throws Exception {
        // Starts loading each listed image before the popup is built, so the dialogs can show them
        // sooner; an absent list does nothing.
        if (bean.images_preload != null) {
            for (String url : bean.images_preload) {
                ImageRequest request = new ImageRequest.ImageRequestBuilder().setUrl(url).build();
                ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), request);
            }
        }
    }

    /**
     * 延迟处理弹窗数据
     */
    private void handleBroadcastDelayed(final UpdateBroadcastBean data) {
        // Runs on the main looper after the delay. The response is handled as if it had just
        // arrived, so the page check sees whatever is on top at that point.
        handleBroadcast(data);
    }

    /**
     * 处理广播数据，支持延迟
     */
    private void handleBroadcastWithDelay(final BroadcastRequest request, final UpdateBroadcastBean data) throws Exception {
        // Only requests from requestBroadcastDelayed set a delay; every other request is handled
        // at once.
        if (request.delayMillis > 0) {
            getMainHandler().postDelayed(() -> handleBroadcastDelayed(data), request.delayMillis);
        } else {
            handleBroadcast(data);
        }
    }

    /**
     * 处理广播请求错误
     */
    private void handleBroadcastError(Throwable throwable) throws Exception {
        // 请求失败，重置IAM状态
        IamDialogManager.getInstance().handleType(-1);
        // Cleared so the next requestBroadcastNow or requestBroadcastWithType can send.
        broadcastDisposable = null;
        
        // 分发待处理参数
        BaseAct act = getCurrentBaseAct();
        // With no usable page, a null popup is parked so the next resume dispatches
        // pendingUriParams. Otherwise they are dispatched now and popupShown is set, just as after
        // a response.
        if (act == null) {
            enqueuePopup(null);
            setLifecyclePopup(null);
            return;
        }
        
        dispatchPendingParams(act);
        popupShown = true;
    }

    /**
     * 立即请求广播
     */
    public void requestBroadcastNow() {
        // Skipped while a request is in flight. Parameters stored in the meantime are not sent
        // until a later request.
        if (broadcastDisposable != null && !broadcastDisposable.isDisposed()) {
            return;
        }
        requestBroadcast(new BroadcastRequest().setDialogType(0));
    }

    /**
     * 延迟请求广播
     */
    public void requestBroadcastDelayed(long delayMillis) {
        if (broadcastDisposable != null && !broadcastDisposable.isDisposed()) {
            return;
        }
        requestBroadcast(new BroadcastRequest().setDelayMillis(delayMillis));
    }

    /**
     * 根据页面标识请求广播
     */
    public void requestBroadcastWithCode(String page) {
        if (broadcastDisposable != null && !broadcastDisposable.isDisposed()) {
            // A page-specific request replaces any request in flight.
            broadcastDisposable.dispose();
        }
        requestBroadcast(new BroadcastRequest().setPage(page));
    }

    /**
     * Popups held back while the splash or the login ran are asked for now.
     */
    public void showPendingDialogs() {
        // Behaves exactly like requestBroadcastNow, so it does nothing while a request is in
        // flight.
        requestBroadcastNow();
    }

    /**
     * A new install channel may bring other popups.
     */
    public void onChannelChanged(String channel) {
        // The channel is sent as the request's source, with dialog type 0.
        requestBroadcastWithType(channel, 0);
    }

    public void show(String source, int dialogType) {
        requestBroadcastWithType(source, dialogType);
    }

    /**
     * 根据来源和类型请求广播
     */
    public void requestBroadcastWithType(String source, int dialogType) {
        // Ignored while a request is in flight, like requestBroadcastNow.
        if (broadcastDisposable != null && !broadcastDisposable.isDisposed()) {
            return;
        }
        requestBroadcast(new BroadcastRequest().setSource(source).setDialogType(dialogType));
    }

    /**
     * 静默处理国家请求失败
     * Silently handle country request failures
     */
    private static void ignoreCountryError(Throwable throwable) {
    }

    private static void onCountryRequestStart() {
    }

    private static void onCountryRequestEnd() {
    }

    /**
     * 显示国家/地区切换弹窗
     * 根据返回的国家列表和IP国家展示切换提示
     */
    private void showCountryChooser(BaseAct act, PopupBean updateBroadcastBean, boolean fromBroadcast, AddressGroupForCountryList respBean) {
        // Returns without a dialog if the page is destroyed, if any part of the response is
        // absent, or if the site country is not in the list.
        if(act.isPageDestroyed()){
            return;
        }
        if (respBean == null || respBean.countryList == null || respBean.ipCountry == null) {
            return;
        }
        List<CountryBean> sourceList = new ArrayList<>(respBean.countryList);
        int foundPosition = -1;
        // The list is scanned from the end, so with duplicate keys the last match wins.
        // SiteNoActionRunnable later hands foundPosition to the chooser.
        for (int i = sourceList.size()-1; i >= 0; i--) {
            CountryBean cb = sourceList.get(i);
            if (cb.getKeyText().equals(DeviceInfo.getInstance().siteCountry)) {
                foundPosition = i;
                break;
            }
        }
        if(foundPosition == -1){
            return;
        }
        // The full list and the IP country are passed to StateOrCountryChooseActivity before the
        // prompt is built.
        StateOrCountryChooseActivity.showCountryChooser(sourceList, respBean.ipCountry);
        CountryBean countryBean = sourceList.get(foundPosition);
        // Yes only records a click; No opens the country chooser at the found position.
        Runnable pushTrackRun = new SiteYesTrackRunnable(this, act);
        Runnable dismissRun = new SiteNoActionRunnable(this, act, foundPosition);
        CountryPromptDialog countryPromptDialog = new CountryPromptDialog.CountryDialogBuilder()
                .setContext(act)
                .setPrimaryCountry(countryBean)
                .setSecondaryCountry(null)
                .setHeadline(updateBroadcastBean.title)
                .setMessage(updateBroadcastBean.message)
                .setPositiveLabel(updateBroadcastBean.yes_button)
                .setNegativeLabel(updateBroadcastBean.no_button)
                .setPositiveAction(pushTrackRun)
                .setNegativeAction(dismissRun)
                .build();
        // Queued under the activity's class name, and broadcast popups pass handleType(100) along
        // with the entry.
        if(countryPromptDialog != null) {
            com.selvenor.utils.DialogQueue.getInstance().addDialog(
                    String.format("%s", act.getComponentName().getClassName()),
                    new DialogEntry(act, countryPromptDialog, 200000),
                    fromBroadcast ? IamDialogManager.getInstance().handleType(100) : null);
        }
    }


    private static void onUpdateNowClick(View v) {
        Util.openAppInMarket(v.getContext());
    }

    private static void exitApp() {
        // Runtime.exit(0) ends the whole process with status 0 without finishing activities. It
        // runs when the type 1 update dialog is dismissed.
        Runtime.getRuntime().exit(0);
    }

    private static void onUpdateDialogClick(View view) {
        Util.openAppInMarket(view.getContext());
    }

    private static void onBannerClick(CustomViewDialog dialog, BaseAct activity, PopupBean updateBroadcastBean, View view) {
        // Dismisses the dialog first, then runs the image's action with its mark, and records the
        // click under dialog_track.
        dialog.dismiss();
        // 执行跳转动作
        DeepLinkUtils.handleActionWithParams(activity, updateBroadcastBean.image_info.action, activity.getPageUri(), updateBroadcastBean.image_info.mark);
        // 上报指定统计埋点
        TrackDispatcher.trackClick(
                new TrackClickBean(
                        activity,
                        "undefine_event_name",
                        updateBroadcastBean.dialog_track,
                        updateBroadcastBean.dialog_track,
                        new JSONObject()));
    }

    private static void onFirstButtonClick(CustomViewDialog dialog, UpdateBroadcastBean.ButtonInfo buttonInfo, ActionCallback actionCallback, BaseAct activity, View view) {
        // The listener is removed first, so a second tap before the dialog closes does nothing. An
        // empty action calls actionCallback, if there is one; otherwise the action runs as a deep
        // link with the button's mark. The click is tracked only when the activity implements
        // PageUri.
        view.setOnClickListener(null);
        dialog.dismiss();
        // 执行跳转动作
        if (TextUtils.isEmpty(buttonInfo.action)) {
            if (actionCallback != null) {
                actionCallback.onCall();
            }
        } else {
            DeepLinkUtils.handleActionWithParams(activity, buttonInfo.action, activity.getPageUri(), buttonInfo.mark);
        }

        if (activity instanceof PageUri) {
            // 上报指定统计埋点
            TrackDispatcher.trackClick(new TrackClickBean(activity, "undefine_event_name", buttonInfo.mark, buttonInfo.mark, new JSONObject()));
        }
    }

    private static void onSecondButtonClick(CustomViewDialog dialog, UpdateBroadcastBean.ButtonInfo buttonInfo, ActionCallback actionCallback, BaseAct activity, View view) {
        // Same steps as onFirstButtonClick, but for the second entry of button_info.
        view.setOnClickListener(null);
        dialog.dismiss();
        // 执行跳转动作
        if (TextUtils.isEmpty(buttonInfo.action)) {
            if (actionCallback != null) {
                actionCallback.onCall();
            }
        } else {
            DeepLinkUtils.handleActionWithParams(activity, buttonInfo.action, activity.getPageUri(), buttonInfo.mark);
        }

        if (activity instanceof PageUri) {
            // 上报指定统计埋点
            TrackDispatcher.trackClick(new TrackClickBean(activity, "undefine_event_name", buttonInfo.mark, buttonInfo.mark, new JSONObject()));
        }
    }

    private static int bindPopupView(
            PopupBean updateBroadcastBean, BaseAct activity, boolean noButtons, ActionCallback actionCallback, CustomViewDialog dialog) {
        if (!TextUtils.isEmpty(updateBroadcastBean.title)) {
            // The highlight is coloured at its first occurrence in the title, after both strings
            // pass through formatCurrencyDefault. For example, if formatting leaves them
            // unchanged, the title "Get 20% off" with highlight "20%" colours characters 4 up to
            // 7. If the highlight is not found, the title is shown plain.
            String titleTmp = Util.formatCurrencyDefault(updateBroadcastBean.title);
            SpannableString titleSpan = new SpannableString(titleTmp);
            if (!TextUtils.isEmpty(updateBroadcastBean.hight_light_string)
                    && !TextUtils.isEmpty(updateBroadcastBean.hight_light_color)) {
                String hightLightString = Util.formatCurrencyDefault(updateBroadcastBean.hight_light_string);
                int start = titleTmp.indexOf(hightLightString);
                if (start >= 0) {
                    // The colour string is converted by rgbStringToHex before Color.parseColor,
                    // which throws for a value it cannot read.
                    titleSpan.setSpan(
                            new ForegroundColorSpan(Color.parseColor(Util.rgbStringToHex(updateBroadcastBean.hight_light_color))),
                            start,
                            start + hightLightString.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            dialog.setTextAt(android.R.id.text1, titleSpan);
        } else {
            // An empty title, description or image hides the matching view instead of leaving it
            // blank.
            dialog.findView(android.R.id.text1).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(updateBroadcastBean.description)) {
            dialog.setTextAt(android.R.id.text2, Util.formatCurrencyDefault(updateBroadcastBean.description));
        } else {
            dialog.findView(android.R.id.text2).setVisibility(View.GONE);
        }

        RoundCornerImageView imageView = (RoundCornerImageView) dialog.findImageView(android.R.id.icon);
        if (updateBroadcastBean.image_info != null) {
            imageView.setProportion(updateBroadcastBean.image_info.getProportion());
            ImageRequestFactory.display(imageView, updateBroadcastBean.image_info.icon);
            if (!TextUtils.isEmpty(updateBroadcastBean.image_info.action)) {
                // The image is clickable only when it has an action.
                imageView.setOnClickListener(v -> onBannerClick(dialog, activity, updateBroadcastBean, v));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The one-button layout has no button2, hence the null check. button2 shows the second
        // button_info entry and button1 the first; with too few entries, the button is hidden.
        if (dialog.findViewById(android.R.id.button2) != null) {
            Button button2 = dialog.findButton(android.R.id.button2);
            if (noButtons || updateBroadcastBean.button_info.size() < 2) {
                button2.setVisibility(View.GONE);
            } else {
                UpdateBroadcastBean.ButtonInfo btnInfo = updateBroadcastBean.button_info.get(1);
                button2.setText(btnInfo.title);
                button2.setOnClickListener(v -> onSecondButtonClick(dialog, btnInfo, actionCallback, activity, v));
            }
        }

        if (dialog.findViewById(android.R.id.button1) != null) {
            Button button1 = dialog.findButton(android.R.id.button1);
            if (noButtons || updateBroadcastBean.button_info.size() < 1) {
                button1.setVisibility(View.GONE);
            } else {
                UpdateBroadcastBean.ButtonInfo btnInfo = updateBroadcastBean.button_info.get(0);
                button1.setText(btnInfo.title);
                button1.setOnClickListener(v -> onFirstButtonClick(dialog, btnInfo, actionCallback, activity, v));
            }
        }

        return -1;
    }

    private static void onHalfPushCloseClick(BaseAct activity, CustomViewDialog dialog, View view) {
        TrackClickBean trackClick = new TrackClickBean(activity.getPageUri(), activity.getPrePageUri(), "click_homepage_push_dialog_close", new JSONObject());
        TrackDispatcher.trackClick(trackClick);
        dialog.dismiss();
    }

    private static void onSettingsPushClick(BaseAct activity, CustomViewDialog dialog, View view) {
        // Opens notification settings with the SETTINGS_PUSH_SWITCH request code, then closes the
        // half-screen prompt.
        Util.openNotificationSettings(activity, EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
        dialog.dismiss();
    }

    private void onPushNotifyClick(BaseAct activity, PopupBean updateBroadcastBean, CustomViewDialog dialog, View view) {
        TrackClickBean trackClick =
                new TrackClickBean(
                        activity.getPageUri(),
                        activity.getPrePageUri(),
                        updateBroadcastBean.button_info.get(0).mark,
                        new JSONObject());
        TrackDispatcher.trackClick(trackClick);
        // On Android 13 (TIRAMISU) and later, notification permission is requested at runtime
        // through pushOpen and the prompt closes. On earlier versions, a second dialog offers to
        // open notification settings, and the half-screen prompt stays open until Settings is
        // chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pushOpen();
            dialog.dismiss();
        } else {
            TwoButtonAlertDialog.show(
                    activity.getString(R.string.not_now),
                    activity.getString(R.string.action_settings),
                    activity,
                    activity.getString(R.string.notification_setting_message),
                    null,
                    null,
                    v -> onSettingsPushClick(activity, dialog, v));
        }
    }

    private int bindHalfPushView(BaseAct activity, PopupBean updateBroadcastBean, CustomViewDialog dialog) {
        // Needs at least one button_info entry. The first entry supplies the button text,
        // preferring android13title on Android 13 and later when it is set, and its mark is used
        // on click.
        DensityUtils.setRoundCorners(dialog.findView(R.id.cl_message), DisplayUtils.toPx(activity, 8));
        dialog.setTextAt(R.id.title, Util.formatCurrencyDefault(updateBroadcastBean.title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !TextUtils.isEmpty(updateBroadcastBean.button_info.get(0).android13title)) {
            dialog.setButtonText(R.id.btn_notify, Util.formatCurrencyDefault(updateBroadcastBean.button_info.get(0).android13title));
        } else {
            dialog.setButtonText(R.id.btn_notify, Util.formatCurrencyDefault(updateBroadcastBean.button_info.get(0).title));
        }
        if(updateBroadcastBean.sub_title != null){
            dialog.setTextAt(R.id.tv_decription, Util.formatCurrencyDefault(updateBroadcastBean.sub_title));
        }

        // Exposure is reported once, when the view is bound, keyed by dialog_track with the value
        // 0.
        Map params = new HashMap<>();
        params.put(updateBroadcastBean.dialog_track, 0L);
        JSONObject json = EventParams.buildEventPayload(params, "6");
        TrackDispatcher.trackExposure(new TrackExposureBean(activity.getPageUri(), activity.getPrePageUri(), json));

        dialog.findImageView(R.id.close).setOnClickListener(v -> onHalfPushCloseClick(activity, dialog, v));

        // Set as soon as the prompt is bound, before any tap, overwriting any earlier value.
        ObmezaApplication.pendingPushType = updateBroadcastBean.is_has_benefit;
        dialog.findButton(R.id.btn_notify)
                .setOnClickListener(v -> onPushNotifyClick(activity, updateBroadcastBean, dialog, v));
        return -1;
    }

    private static void onSmsPushCloseClick(BaseAct activity, CustomViewDialog dialog, View view) {
        TrackClickBean trackClick = new TrackClickBean(activity.getPageUri(), activity.getPrePageUri(), "click_homepage_push_dialog_close", new JSONObject());
        TrackDispatcher.trackClick(trackClick);
        dialog.dismiss();
    }

    private void onSmsPushConfirmClick(BaseAct activity, PopupBean updateBroadcastBean, CustomViewDialog dialog, View view) {
        TrackClickBean trackClick =
                new TrackClickBean(
                        activity.getPageUri(),
                        activity.getPrePageUri(),
                        updateBroadcastBean.button_info.get(0).mark,
                        new JSONObject());
        TrackDispatcher.trackClick(trackClick);
        // The SMS prompt stays open while the subscribe request runs; subscribeSms closes it on
        // success or on error.
        subscribeSms(activity, dialog);
    }

    private int bindSmsPushView(BaseAct activity, PopupBean updateBroadcastBean, CustomViewDialog dialog) {
        // Same layout steps as bindHalfPushView, but without the Android 13 title. The first
        // button_info entry is required here as well.
        DensityUtils.setRoundCorners(dialog.findView(R.id.cl_message), DisplayUtils.toPx(activity, 8));
        dialog.setTextAt(R.id.title, Util.formatCurrencyDefault(updateBroadcastBean.title));
            dialog.setButtonText(R.id.btn_notify, Util.formatCurrencyDefault(updateBroadcastBean.button_info.get(0).title));

        if(updateBroadcastBean.sub_title != null){
            dialog.setTextAt(R.id.tv_decription, Util.formatCurrencyDefault(updateBroadcastBean.sub_title));
        }

        Map params = new HashMap<>();
        params.put(updateBroadcastBean.dialog_track, 0L);
        JSONObject json = EventParams.buildEventPayload(params, "6");
        TrackDispatcher.trackExposure(new TrackExposureBean(activity.getPageUri(), activity.getPrePageUri(), json));

        dialog.findImageView(R.id.close).setOnClickListener(v -> onSmsPushCloseClick(activity, dialog, v));

        dialog.findButton(R.id.btn_notify).setOnClickListener(v -> onSmsPushConfirmClick(activity, updateBroadcastBean, dialog, v));
        return -1;
    }

    /**
     * Listener that SiteNoActionRunnable hands to the country chooser through an intent extra; it
     * switches the app to the picked site.
     */
    public static class CountrySwitchListener implements HomeSettingActivity.CountryPopupListener{

        @Override
        public void onCountryPicked(@Nullable BaseAct activity, @Nullable ABCIndexBean bean, Integer position, boolean isTransationEnable) {
            // Does nothing for a destroyed page or when nothing was picked. Otherwise a loading
            // dialog shows while the language and currency for the picked country are requested.
            if(activity == null || activity.isPageDestroyed()){
                return;
            }
            if(bean == null){
                return;
            }
            activity.showLoadingDialog();

            ApiServices.getSettingService()
                    .getCountryLanguageAndCurrency(bean.getKeyText(), ObmezaApplication.getUid())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<SiteInfoWrapper>(activity) {
                        @Override
                        public void onResponse(SiteInfoWrapper response) {
                            if(activity.isPageDestroyed()){
                                return;
                            }
                            activity.dismissDialog();

                            if (response == null || response.site_info == null || !response.site_info.available()) {
                                return;
                            }
                            // The old site abbreviation is read before applySite changes the site,
                            // because the cart merge needs the site being left.
                            String fromAbbreviation = DeviceInfo.getInstance().siteAbbreviation;
                            ObmezaApplication.getInstance().applySite(response.site_info, response.site_info.country);
                            ApiServices.getPaymentService().initial_cart_merge(fromAbbreviation)
                                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                                    .compose(ApiServices.mainThreadTransformer())
                                    .subscribe(new BaseObserver<String>(activity) {
                                        @Override
                                        public void onResponse(String response) {
                                            // The activity restarts in a new task whether or not
                                            // the merge succeeds, so the new site takes effect
                                            // either way.
                                            new ActivityIntentBuilder(activity)
                                                    .setRestart(true)
                                                    .setFinishSelf(true)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .start();
                                        }

                                        @Override
                                        public void onErrors(Throwable e) {
                                            new ActivityIntentBuilder(activity)
                                                    .setRestart(true)
                                                    .setFinishSelf(true)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .start();
                                        }
                                    });
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            // On failure, only the loading dialog is closed; the site stays
                            // unchanged.
                            if(activity.isPageDestroyed()){
                                return;
                            }
                            activity.dismissDialog();
                        }
                    });
        }
    }
}
