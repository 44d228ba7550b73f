/*
 * Presents PaymentInfoAct's payment screen as a panel anchored to the bottom of the screen.
 * onCreate sets the orientation and keyboard mode before the parent's setup, then sizes the
 * window, arranges a close button and records a page report. startFromCheckout launches it for a
 * result with a fromCheckout flag. The loading overrides replace a separate dialog with an overlay
 * inside the layout, toggled through loading_container.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import display.ThemeColors;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import loading.LoadingDrawable;
import display.DisplayUtils;

import java.util.HashMap;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class PaymentInfoAct2 extends PaymentInfoAct {

    /**
     * The caller receives the outcome in onActivityResult under reqCode; isFromCrud is stored
     * under the "fromCheckout" key.
     */
    public static void startFromCheckout(Activity activity, boolean isFromCrud, int reqCode, String scene) {
        Intent intent = new Intent(activity, PaymentInfoAct2.class);
        intent.putExtra("fromCheckout", isFromCrud);
        activity.startActivityForResult(intent, reqCode);
    }

    private void setupWindow() {
        Window window = getWindow();
        // Returns early when the window or its attributes are null, leaving the default size.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.sp_white_up_corner10);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height leaves 100 dp of screen above the panel, e.g. a 2000 px screen at density 3 gives
        // 2000 - 300 = 1700 px.
        layoutParams.height = DisplayUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 100.0F);
        // Full width plus bottom gravity place the panel along the lower edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void showLoadingDialog() {
        // Creates a fresh LoadingDrawable on each call and shows the in-layout overlay;
        // dismissDialog only hides the container and leaves the drawable in place.
        ImageView view = findViewById(R.id.loading_image_view);
        Drawable drawable = LoadingDrawable.create(this);
        view.setImageDrawable(drawable);
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        findViewById(R.id.loading_container).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested on every API level except 26 (Android O), where no orientation is
        // requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Both window settings are applied before super.onCreate: the keyboard starts hidden, and
        // when it opens the window pans rather than resizes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the sizing here overrides whatever the parent set up.
        setupWindow();
        // AppConfig picks the side of the close button; both variants log the same
        // click_close_card event with the page url and language.
        if (AppConfig.getInstance().isCloseOnRight()) {
            getHeaderView().setLeftTextVisible(false);
            getHeaderView().setLeftVisible(false);

            getHeaderView().setRightImg(R.drawable.icon_close_black);
            getHeaderView().setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener() {
                @Override
                public void onClick() {
                    EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(),
                            "click_close_card", new JSONObject()));
                    // The right-side close finishes the activity itself after logging.
                    finish();
                }
            });
        } else {
            getHeaderView().setIcon(R.drawable.icon_close_black);
            // In the left-side variant this runnable only logs the event; it does not call finish.
            getHeaderView().backAction = new Runnable() {
                @Override
                public void run() {
                    EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(),
                            "click_close_card", new JSONObject()));
                }
            };
        }
        View rl_bg = getHeaderView().findViewById(R.id.bg);
        if (rl_bg != null) {
            // A transparent header background lets the window background set in setupWindow show
            // through behind the header.
            rl_bg.setBackgroundColor(Color.TRANSPARENT);
        }
        // The page report carries one key with an empty value; the built params go to
        // TrackUtils.report together with the page url and language.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("checkout-card-add-pw-001", "");
        JSONObject jsonObject = TrackUtils.buildParams(extra, "6");
        TrackUtils.report(getPageUrl(), getLanguage2(), jsonObject);
        // btn_save comes from PaymentInfoAct and must already be bound by super.onCreate; here it
        // takes the theme's primary color.
        btn_save.setBackgroundColor(ThemeColors.getPrimaryColor(self()));
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.handleLoadingClick(this, v);
    }
}
