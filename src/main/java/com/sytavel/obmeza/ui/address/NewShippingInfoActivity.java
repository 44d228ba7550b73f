/*
 * Hosts the screen for adding or editing a shipping address. The activity reads ShippingInfoParams
 * from its launch intent and titles the header from them. It then places NewShippingInfoFragment
 * in fg_container, passing the same params and the luna-style flag. It can be started for a result
 * with the params' request code, or through launch, which hands its arguments to a login-check
 * aspect; startWithFlags builds the same intent and can add flags. Back presses while adding
 * before checkout go through a leave-confirm dialog, whose exposure and button clicks are tracked
 * as new-user or old-user events.
 */
package com.sytavel.obmeza.ui.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;
import com.sytavel.obmeza.ui.address.fragment.NewShippingInfoFragment;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import callback.ActionCallback;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;
import app.track.EventTracker;
import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class NewShippingInfoActivity extends BaseAct implements HeaderHost {

    public final EventTracker tracker = new EventTracker(this);

    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.fg_container)
    FrameLayout mFragmentContainer;

    private ShippingInfoParams params;
    /**
     * Set by initFragment, either to the restored instance or to a new one, and used by
     * onActivityResult to forward results.
     */
    private NewShippingInfoFragment fragment;

    /**
     * 退出弹窗
     */
    private final AddressDialogHelper exitDialogHelper = new AddressDialogHelper(this);

    /**
     * Builds the fragment only once and passes it params and the luna-style flag. A fragment
     * restored into fg_container is kept; otherwise the new one is put there. Null params are
     * passed on as a null argument.
     */
    private void initFragment() {
        // After the activity is recreated, the FragmentManager has already put its saved fragment
        // back into fg_container. That instance is kept as is, because replacing it would drop its
        // restored state.
        if (getSupportFragmentManager().findFragmentById(R.id.fg_container) instanceof NewShippingInfoFragment) {
            fragment = (NewShippingInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fg_container);
            return;
        }
        if (fragment == null) {
            fragment = new NewShippingInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("BUNDLE_KEY_IN_LUNA_STYLE", isInLunaStyle());
            bundle.putSerializable("EXTRA_PARAMS", params);
            fragment.setArguments(bundle);
        }

        // replace removes anything else in fg_container. commit only schedules the transaction, so
        // the fragment is not yet attached when initFragment returns.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fg_container, fragment);
        beginTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_activity_shipping_info_new;
    }

    private void updateHeader() {
        CommonHeaderView headerView = getCommonHeaderView();
        if (headerView == null) {
            return;
        }
        // An explicit non-empty title wins. Otherwise a non-zero delivery id means an existing
        // address: deliveryId 42 gives edit_address, while 0 or null params give add_new_address.
        if (params != null && !TextUtils.isEmpty(params.getTitle())) {
            headerView.setTitle(params.getTitle());
        } else if (params != null && params.getDeliveryId() != 0) {
            headerView.setTitle(R.string.edit_address);
        } else {
            headerView.setTitle(R.string.add_new_address);
        }
        // Runs after whichever title branch was taken, but not after the early return, so no hint
        // is shown when there is no header view.
        exitDialogHelper.showEncryptionHint(params);
    }

    /**
     * Runs the base back behaviour directly, skipping this class's onBackPressed so the leave
     * dialog does not open again.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

    /**
     * The new and old tracking variants share their first two identifiers. They differ only in the
     * last event name, ending _new or _old, and onBackPressed picks between them.
     */
    private void trackExitExposureNew(JSONObject obj) {
        tracker.trackEventWithTypeSix("checkout_exit_pw", "checkout-exit_pw-default-001", "exposure_checkout_exit_pw_new", obj);
    }

    private void trackContinueNew(JSONObject obj) {
        TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_payment_continue", "checkout-payment_continue-default-001", "click_checkout_continue_new", obj));
    }

    private void trackGiveUpNew(JSONObject obj) {
        TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_payment_give_up", "checkout-payment_give_up-default-001", "click_checkout_give_up_new", obj));
    }

    private void trackExitExposureOld(JSONObject obj) {
        tracker.trackEventWithTypeSix("checkout_exit_pw", "checkout-exit_pw-default-001", "exposure_checkout_exit_pw_old", obj);
    }

    private void trackContinueOld(JSONObject obj) {
        TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_payment_continue", "checkout-payment_continue-default-001", "click_checkout_continue_old", obj));
    }

    private void trackGiveUpOld(JSONObject obj) {
        TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_payment_give_up", "checkout-payment_give_up-default-001", "click_checkout_give_up_old", obj));
    }

    private void subscribeRxBus() {

    }

    /**
     * The result request code comes from params.getRequestCode(). When params is null, nothing is
     * launched.
     */
    public static void launchForResult(Activity activity, ShippingInfoParams params, boolean inLunaStyle) {
        Intent intent = new Intent(activity, NewShippingInfoActivity.class);
        intent.putExtra("EXTRA_PARAMS", params);
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", inLunaStyle);
        if (params != null) {
            activity.startActivityForResult(intent, params.getRequestCode());
        }
    }

    private void parseParams() {
        if (getIntent() == null) return;

        // When the extra is missing or is not a ShippingInfoParams, params keeps its null value.
        if (getIntent().getSerializableExtra("EXTRA_PARAMS") != null && (getIntent().getSerializableExtra("EXTRA_PARAMS") instanceof ShippingInfoParams)) {
            params = (ShippingInfoParams) getIntent().getSerializableExtra("EXTRA_PARAMS");
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, ShippingInfoParams params, boolean inLunaStyle, int ...flags) {
        try {
            // AspectJ weaving: the login check runs before the launch goes on through the closure
            JoinPoint joinPoint = Factory.makeJP(staticPart, null, null, new Object[] {context, params, Conversions.booleanObject(inLunaStyle), flags});
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {context, params, Conversions.booleanObject(inLunaStyle), flags, joinPoint};
            // The array holds the four call arguments followed by the join point, in the same
            // order as the parameters of startWithFlags.
            aspect.beforeJoinPoint(new ShippingInfoStartCall(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave launch unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Filled once by the static initializer below, so it is set before launch can run.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NewShippingInfoActivity.java", NewShippingInfoActivity.class);
        // The method signature names launch's declaring type, its parameter types Context,
        // ShippingInfoParams, boolean and int[] (written "[I"), its parameter names and its void
        // return. It has to be updated if launch's signature changes.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("89", "launch", "com.sytavel.obmeza.ui.address.NewShippingInfoActivity", "android.content.Context:com.sytavel.obmeza.ui.address.bean.ShippingInfoParams:boolean:[I", "context:shippingInfoParams:luna:flags", "", "void"), 84);
    }

    static final void startWithFlags(Context context, ShippingInfoParams params, boolean inLunaStyle, int[] flags, JoinPoint joinPoint) {
        Intent intent = new Intent(context, NewShippingInfoActivity.class);
        // Each flag is OR-ed into the intent's flags. An empty varargs array adds none and keeps
        // the default launch behaviour.
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        intent.putExtra("EXTRA_PARAMS", params);
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", inLunaStyle);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // A sensitive-data page reports its own name, whatever the other params say.
        if (params != null && params.mSensitiveDataPage) {
            return "checkout_id_add";
        }
        return "shipping_add";
    }

    @Override
    public String getPageUrl() {
        if (params != null && params.mSensitiveDataPage) {
            return "obmeza://checkout_id_add";
        }

        String pageUrl = "obmeza://shipping_address" + (params == null ? "" : params.getDeliveryId() == 0 ? "/add" : "/edit");
        // The cart suffix is checked first, so it wins over isFromCheckout when the request code
        // matches.
        if (params != null && params.getRequestCode() == EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getRequestCode()) {
            pageUrl += "/cart";
        } else {
            if (params != null && params.isFromCheckout()) {
                pageUrl += "/checkout";
            } else {
                pageUrl += "/account";
            }
        }
        return pageUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the base handling. Forwarding is skipped only while
        // fragment is still null.
        if (fragment != null) {
            fragment.onActivityResultCode(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Only in the add-before-checkout case does back open a confirm dialog; every other case
        // leaves at once.
        if (exitDialogHelper.isAddingBeforeCheckout(params)) {
            // Only a value of exactly 1 counts as a new user. The resulting is_new_user payload
            // object is shared by all three tracking callbacks.
            boolean isNewUser = AppLocalConfig.getInstance().getIsNewUserValid() == 1;
            JSONObject json = new JSONObject();
            try {
                json.put("is_new_user", isNewUser);
            } catch (JSONException ignored) { }
            ActionCallback trackExposure;
            ActionCallback trackContinue;
            ActionCallback trackGiveUp;
            if (isNewUser) {
                trackExposure = () -> trackExitExposureNew(json);
                trackContinue = () -> trackContinueNew(json);
                trackGiveUp = () -> trackGiveUpNew(json);
            } else {
                trackExposure = () -> trackExitExposureOld(json);
                trackContinue = () -> trackContinueOld(json);
                trackGiveUp = () -> trackGiveUpOld(json);
            }
            // The default back behaviour is handed to the helper as a callback, so the screen
            // closes only if the helper invokes it.
            exitDialogHelper.showLeaveConfirm(() -> superBackPressed(), trackExposure, trackContinue, trackGiveUp);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks the window secure, so the system blocks screenshots and does not show its content
        // on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // parseParams has to run first, because updateHeader and initFragment both read params.
        parseParams();
        updateHeader();
        initFragment();
        subscribeRxBus();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original Throwable is
        // thrown as is. Declaring T lets checked exceptions escape without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
