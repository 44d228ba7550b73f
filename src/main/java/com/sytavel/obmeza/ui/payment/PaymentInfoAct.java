/*
 * Hosts PaymentInfoFragment4 on a screen for adding or editing a payment card. Callers open it
 * through startEditCard or startAddCardForResult, which put flags and card details into the
 * Intent. onCreate hands those same extras to the fragment as its arguments. setupTitle then reads
 * them to choose the header title and to fire an optional exposure event. The fromCheckout flag
 * that setupTitle stores decides which URL getPageUrl reports, and every activity result is passed
 * on to the fragment.
 */
package com.sytavel.obmeza.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.track.EventTracker;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.EventCode;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import org.json.JSONObject;

public class PaymentInfoAct extends BaseAct {

    /**
     * Edit mode puts the last four digits, expiry, error-hint flag, token, exposure event name and
     * edit title under the BUNDLE_KEY_EDIT_CARD_* keys. It uses the request code of
     * CARD_EXPIRED_EDIT_CARD, so the caller can match the result.
     */
    public static void startEditCard(Activity activity, boolean fromCheckout, String last4, String year, String month, boolean hintError, String cardToken, String exposureEventName) {
        Intent intent = new Intent(activity, PaymentInfoAct.class);
        intent.putExtra("fromCheckout", fromCheckout);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_LAST_4", last4);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_EXPIRE_YEAR", year);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_EXPIRE_MONTH", month);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_HINT_ERROR", hintError);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_CARD_TOKEN", cardToken);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_EXPOSURE_EVENT_NAME", exposureEventName);
        intent.putExtra("BUNDLE_KEY_EDIT_CARD_TITLE_NAME", activity.getString(R.string.edit_your_payment));

        activity.startActivityForResult(intent, EventCode.CARD_EXPIRED_EDIT_CARD.getRequestCode());
    }

    private final EventTracker tracker = new EventTracker(this);

    private void trackEvent(String targetType, String kind, String component, JSONObject json) {
        if (tracker == null) {
            return;
        }
        tracker.trackEventWithObject(targetType, kind, component, json);
    }

    private boolean fromCheckout = false;
    private PaymentInfoFragment4 fragment;

    /**
     * Add mode puts only fromCheckout into the Intent. setupTitle therefore finds no title and
     * tracks no exposure event, and the result comes back under the caller's requestCode.
     */
    public static void startAddCardForResult(Activity activity, boolean fromCheckout, int requestCode, String titleName) {
        Intent intent = new Intent(activity, PaymentInfoAct.class);
        intent.putExtra("fromCheckout", fromCheckout);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setupTitle() {
        final Intent intent = getIntent();
        // fromCheckout stays false until this line runs, so getPageUrl reports the account URL
        // before setupTitle is called.
        fromCheckout = intent.getBooleanExtra("fromCheckout", false);
        final String titleName = intent.getStringExtra("BUNDLE_KEY_EDIT_CARD_TITLE_NAME");
        final String exposureEventName = intent.getStringExtra("BUNDLE_KEY_EDIT_CARD_EXPOSURE_EVENT_NAME");

        // The exposure event is sent only when an event name was passed, which happens in edit
        // mode; the name goes in as the component argument.
        if (!TextUtils.isEmpty(exposureEventName)) {
            trackEvent(
                    "account_to_add_card",
                    "payment_add_card-account_add_card-default-001",
                    exposureEventName,
                    new JSONObject()
            );
        }

        CommonHeaderView inc_header = getCommonHeaderView();
        if (null != inc_header) {
            TextView titleView = inc_header.getTitle();
            if (titleView != null) {
                TextStyleUtils.setDefaultStyle16Bold(titleView);
            }
            // When there is no title extra, as in add mode, the default add-new-payment string is
            // used.
            if (TextUtils.isEmpty(titleName)) {
                inc_header.setTitle(getString(R.string.add_new_payment));
            } else {
                inc_header.setTitle(titleName);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_info;
    }

    @Override
    public String getPageUrl() {
        return getAddCardUrl(fromCheckout);
    }

    @Override
    public String getPageName() {
        return "payment_add_card";
    }

    private static String getAddCardUrl(boolean fromCheckout) {
        if (fromCheckout) {
            return "obmeza://payment/addcard/checkout";
        } else {
            return "obmeza://payment/addcard/account";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is null until onCreate creates it. Every result is forwarded whatever its
        // request code, so the fragment decides which ones it handles.
        if (fragment != null) {
            fragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new PaymentInfoFragment4();
        // The fragment gets the Intent extras as its arguments, so the BUNDLE_KEY_EDIT_CARD_*
        // values reach it.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This runs on every onCreate, recreation included, so a new fragment replaces whatever is
        // in fragment_container.
        ft.replace(R.id.fragment_container, fragment, PaymentInfoFragment4.class.getSimpleName());
        ft.commit();
        setupTitle();
    }
}
