/*
 * Bottom banner that renders a HomeSnackbarBean: HTML text in a checked color, an image, a
 * call-to-action button, close icons and an optional hours-only countdown, laid out by bean.style.
 * Tapping the banner or its button records a click and hands bean.action to DeepLinkUtils, and a
 * close icon hides it and records a close. The overridden setVisibility ties a repeating button
 * blink to visibility. It also posts a PositionValue with the style group whenever the banner
 * stops being visible. When the countdown ends, the banner hides and runs the setEndCallBack
 * callback.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.UiUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.ui.home.bean.HomeSnackbarBean;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.MyCountDownView;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.PositionValue;
import event.TimedText;

import page.PageUri;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.track.TrackDispatcher;

import org.json.JSONObject;

public final class NewPatSnackbar extends FrameLayout {
    private HomeSnackbarBean snackbar;
    private final TextView contentTv, ctaTv;
    private final ImageView newUserIco;
    private final MyCountDownView countdown;
    private Timer timer;
    private final Animation ctaAnimation;
    private TimerTask timerTask;
    /**
     * Runs only after a countdown ends, not on a close tap.
     */
    private Runnable dismiss;
    private ImageView closeOne;

    private ImageView closeTwo;

    public NewPatSnackbar(@NonNull Context context) {
        this(context, null, 0, 0);

    }

    /**
     * bindSnackbar calls this only when time exceeds 1000, matching the annotated minimum.
     * Completion goes to onDismissed.
     */
    private void startCountDown(@IntRange(from = 1000L) long time) {
        countdown.setEndsInText(false);
        countdown.setOnlyHours();
        countdown.setPointColor(ContextCompat.getColor(getContext(), R.color.white));

        countdown.setTime(time, this::onDismissed).start();
    }

    /**
     * Going GONE through setVisibility stops blinking and posts the PositionValue first. Names
     * come from the page uri, so "home" gives home_bottom_banner and home-bottombanner-close-001.
     * The flag set and event name depend on the activity type, and other pages hide without
     * tracking.
     */
    private void hideAndTrackClose() {
        setVisibility(GONE);
        if (getContext() instanceof PageUri) {
            PageUri pu = (PageUri) getContext();
            String name = String.format("%s_bottom_banner", pu.getPageUri());
            String tag = String.format("%s-bottombanner-close-001", pu.getPageUri());
            if (getContext() instanceof ProductNewCategoryDetailsAct) {
                ObmezaApplication.pendingFlag = true;
                TrackDispatcher.trackClick(new TrackClickBean(pu,
                        name,
                        tag,
                        "click_home_get_now_close",
                        new JSONObject()));
            } else if (getContext() instanceof HomeActivity) {
                ObmezaApplication.firstLaunchFlag = true;
                TrackDispatcher.trackClick(new TrackClickBean(pu,
                        name,
                        tag,
                        "home-bottombanner-close-001",
                        new JSONObject()));
            }
        }
    }


    /*
     * @param color argb 形式或者 rgb 形式
     * */
    private String parseColorOrDefault(String color) {
        // Starts false, so a null or empty color is reported too.
        boolean parsed = false;
        String rv = "#000000";
        if (!TextUtils.isEmpty(color)) {
            rv = color.trim();
            // After trimming, only #RRGGBB or #AARRGGBB pass. " #FF0000 " becomes "#FF0000", while
            // "red" or "#FFF" fall back to "#000000".
            parsed = rv.matches("#[a-fA-F0-9]{6}") || rv.matches("#[a-fA-F0-9]{8}");
            if (!parsed) {
                rv = "#000000";
            }
        }

        if (!parsed) {
            // The fresh exception exists only for its stack trace, which logs the call path along
            // with the raw value.
            RuntimeException error = new RuntimeException();
            String finalColor = color;
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("error", UiUtils.stackTraceToString(error));
                put("color", finalColor);
            }};
            UploadOneSignalPlayerIdUtil.log2Kibana("COLOR_FORMAT_ERROR", getContext() instanceof PageUri ? (PageUri) getContext() : null, params);

        }
        return rv;
    }


    private void onDismissed() {
        hide();
        if (dismiss != null) {
            dismiss.run();
        }
    }

    private void onCloseOneClicked(View v) {
        hideAndTrackClose();
    }

    private void onCloseTwoClicked(View v) {
        hideAndTrackClose();
    }

    /**
     * Same flow as the button: record the click, then toast a connection error when DeepLinkUtils
     * reports the action unhandled.
     */
    private void onBannerClicked(View v) {
        if (snackbar == null) {
            return;
        }

        trackSureClick();
        if (!(DeepLinkUtils.handleAction(getContext(), snackbar.action))) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.connection_error));
        }
    }

    private void onActionClicked(View v) {
        if (snackbar == null) {
            return;
        }

        trackSureClick();

        if (!DeepLinkUtils.handleAction(getContext(), snackbar.action)) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.connection_error));
        }
    }

    private void startBlinking() {
        if (ctaTv.getVisibility() != VISIBLE) {
            return;
        }
        // The null checks make a repeated VISIBLE call reuse the running timer instead of adding
        // another.
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {

                private void blink() {
                    ctaTv.startAnimation(ctaAnimation);
                }

                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so the animation is posted
                    // to the UI thread.
                    ctaTv.post(this::blink);

                }
            };
            timer.schedule(timerTask, 2000, 2000);

        }

    }

    private void stopBlinking() {
        if (timer != null) {
            // Both fields are nulled so the next startBlinking builds a new timer, because a
            // cancelled Timer can't be rescheduled.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void trackSureClick() {
        if (getContext() instanceof PageUri) {
            PageUri pu = (PageUri) getContext();
            String name = String.format("%s_bottom_banner", pu.getPageUri());
            String version = String.format("%s-bottombanner-sure-001", pu.getPageUri());
            if (getContext() instanceof ProductNewCategoryDetailsAct) {

                TrackDispatcher.trackClick(new TrackClickBean(pu,
                        name,
                        version,
                        "click_home_get_now",
                        new JSONObject()));
            } else if (getContext() instanceof HomeActivity) {
                TrackDispatcher.trackClick(new TrackClickBean(pu,
                        name,
                        version,
                        "home-bottombanner-sure-001"));
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it doesn't keep posting to a detached view.
        stopBlinking();
        super.onDetachedFromWindow();
    }

    public void hide() {

        stopBlinking();
        countdown.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Needs an earlier bindSnackbar. It writes the new label and timestamp into the stored bean
     * and rebinds it whole, which starts the countdown again from the new time.
     */
    public void applyTimeUpdate(TimedText timedText) {
        snackbar.setT(timedText.label, timedText.timestamp);
        bindSnackbar(snackbar);
    }

    /**
     * 1 for bean styles 1 and 3, which show the button, else 0. This is the value sent in
     * PositionValue.
     */
    private int snackbarStyle;

    public NewPatSnackbar bindSnackbar(@NonNull HomeSnackbarBean bean) {
        snackbar = bean;
        // Style 1 gives 120 dp text, a selected button with red text, the first close icon and the
        // visible countdown. Style 3 gives 400 dp text, white button text, the first close icon
        // and a hidden countdown. Style 2 has no button and shows the second close icon. Other
        // styles show neither button nor close icon.
        if (bean.style == 1 || bean.style == 3) {
            snackbarStyle = 1;
        } else {
            snackbarStyle = 0;
        }
        if (bean.getTxt() != null) {
            // Currency formatting runs before Html.fromHtml, so the bean text may carry HTML
            // markup.
            String txt = Util.formatCurrencyDefault(bean.getTxt());
            Spanned spanned = Html.fromHtml(txt);
            contentTv.setText(spanned);
        }
        String color = parseColorOrDefault(bean.color);

        contentTv.setTextColor(Color.parseColor(TextUtils.isEmpty(color) ? "#000000" : color));
        if (snackbar.style == 1) {
            contentTv.setMaxWidth(ViewUtils.designDpToPx(120.0F));
        } else {
            contentTv.setMaxWidth(ViewUtils.designDpToPx(400.0F));
        }


        if (!TextUtils.isEmpty(bean.button_title)) {
            ctaTv.setText(bean.button_title);
        }


        ctaTv.setSelected(bean.style == 1);
        ctaTv.setTextColor(Color.parseColor(bean.style == 1 ? "#F1435A" : "#ffffff"));
        ctaTv.setVisibility(bean.style == 1 || bean.style == 3 ? VISIBLE : GONE);
        ImageRequestFactory.display(newUserIco, snackbar.background);
        closeOne.setVisibility(bean.style == 1 || bean.style == 3 ? VISIBLE : GONE);
        closeTwo.setVisibility(bean.style == 2 ? VISIBLE : GONE);
        long time = bean.getT();
        countdown.setVisibility(time > 1000
                && snackbar.style == 1
                ? VISIBLE
                : GONE);


        // Started for any style once time exceeds 1000, even when the countdown view stays hidden.
        if (time > 1000) {
            startCountDown(time);

        }
        return this;

    }

    public void setEndCallBack(Runnable callBack) {
        this.dismiss = callBack;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every non-VISIBLE call posts the event, whether it comes from hide(), a close tap or
        // INVISIBLE.
        if (visibility != VISIBLE) {
            stopBlinking();

            PositionValue positionValue = new PositionValue(snackbarStyle);
            RxBus.getInstance().post(positionValue);
        } else {
            startBlinking();

        }
        super.setVisibility(visibility);
    }

    public NewPatSnackbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public NewPatSnackbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NewPatSnackbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.merge_snack_bar2, this, true);
        contentTv = findViewById(R.id.tv_content);

        ctaTv = findViewById(R.id.tv_action);
        newUserIco = findViewById(R.id.iv_new_user);
        countdown = findViewById(R.id.countdown);
        closeOne = findViewById(R.id.close1);
        closeTwo = findViewById(R.id.close2);
        closeOne.setOnClickListener(this::onCloseOneClicked);
        closeTwo.setOnClickListener(this::onCloseTwoClicked);
        setOnClickListener(this::onBannerClicked);
        ctaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.snack_bar_scale);
        ctaTv.setOnClickListener(this::onActionClicked);
    }
}
