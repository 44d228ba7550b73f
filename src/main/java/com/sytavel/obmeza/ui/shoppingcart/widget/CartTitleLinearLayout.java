/*
 * Builds the cart's stacked notification banners from a list of notification beans and keeps them
 * bound, clickable and tracked. Callers run addViewsFromNotificationList first to inflate one row
 * per supported type and tag it with its bean, then refreshViews to read each tag back, set the
 * click handler and fill the row. Type 1 rows get colored, highlighted text and an exposure event,
 * while type 5 rows get an icon, a title and an optional countdown. The countdown runs on a timer
 * shared under a fixed key, so listeners are added and removed by tag instead of being owned by
 * this view.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.System_notification;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.CountdownListener;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import event.CartRefreshEvent;

import page.DarkModeProvider;

import java.util.List;

import callback.ActionCallback;

import org.json.JSONObject;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

public class CartTitleLinearLayout extends LinearLayout {

    /**
     * Always true, so type 1 rows always inflate new_shoppingcart_widget_cart_title1_4 and the
     * other layout is never chosen.
     */
    private final boolean mNewVoucherDialog = true;

    /**
     * Set only when the context is a BaseAct; refreshTitle1 calls it without a null check, so type
     * 1 rows need such a context.
     */
    private EventTracker mExposureMgr;
    private String mPageUrl, mPrePageUrl;

    public CartTitleLinearLayout(Context context) {
        super(context);
        init();
    }

    public CartTitleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartTitleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Opens the deep link only from a BaseAct context, passing mPageUrl as the source page, but
     * logs the Firebase "freeshipping" event on every call, whatever the context or action.
     */
    private void clickHandleAction(String action) {
        if (getContext() instanceof BaseAct) {
            DeepLinkUtils.handleActionWithParams(getContext(), action, mPageUrl, "");
        }

        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "cart_button");
        bundle.putString("eventAction", "click");
        bundle.putString("eventLabel", "freeshipping");
        AnalyticsTracker.logFirebaseEvent(getContext(), "freeshipping", bundle);
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        initExposureMgr();
    }

    /**
     * Both URLs are read from the same getPageUrl call, so mPrePageUrl equals mPageUrl, and both
     * stay null outside a BaseAct.
     */
    private void initExposureMgr() {
        if (getContext() != null && getContext() instanceof BaseAct) {
            mPageUrl = ((BaseAct) getContext()).getPageUrl();
            mPrePageUrl = ((BaseAct) getContext()).getPageUrl();
            mExposureMgr = new EventTracker((BaseAct) getContext());
        }
    }

    private void refreshTitle1(View view, @NonNull System_notification system_notification) {

        TextView tvDescription = view.findViewById(R.id.tv_description);
        TextView tvDescription2 = view.findViewById(R.id.tv_description2);
        View imageArrow = view.findViewById(R.id.tv_arrow);

        view.setBackgroundColor(Util.parseRgbColor(system_notification.bgcolor));
        // The arrow appears only when tapping the row has an action to open.
        if (TextUtils.isEmpty(system_notification.action)) {
            imageArrow.setVisibility(View.GONE);
        } else {
            imageArrow.setVisibility(View.VISIBLE);
        }

        // Type 1 rows show only the second description view; setSystemNotification then fills it
        // and may hide this whole container.
        tvDescription.setVisibility(View.GONE);
        tvDescription2.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(system_notification.color)) {
            tvDescription2.setTextColor(Util.parseRgbColor(system_notification.color));
        }
        setSystemNotification(tvDescription2, system_notification);

        // With exposure_basic_name "free_ship" the tid is "cart-show_free_ship-default-001" and
        // the action is "show_free_ship".
        String transactionId = String.format("cart-show_%s-default-001", system_notification.exposure_basic_name);
        String eventAction = "show_" + system_notification.exposure_basic_name;
        mExposureMgr.trackEventWithTid("cart_shopping_info", transactionId, eventAction);
    }

    private void refreshTitle2(View view, @NonNull System_notification system_notification) {

        ImageView ivLeftIcon = view.findViewById(R.id.iv_type);
        // A type 5 row without the icon view is left unbound, so its title and hint are not
        // filled.
        if (ivLeftIcon == null) return;

        TextView tvDescription = view.findViewById(R.id.tv_description);
        TextView tvReselect = view.findViewById(R.id.tv_reselect);
        View bottomLineView = view.findViewById(R.id.bottom_line);

        // Without a left_icon URL the icon keeps its layout size and no image is requested.
        if (!TextUtils.isEmpty(system_notification.left_icon)) {
            ivLeftIcon.getLayoutParams().height = ViewUtils.designDpToPx(22f);
            ivLeftIcon.getLayoutParams().width = ViewUtils.designDpToPx(22f);
            ivLeftIcon.setLayoutParams(ivLeftIcon.getLayoutParams());

            ImageRequest imageReq = new ImageRequest.ImageRequestBuilder()
                    .view(ivLeftIcon)
                    .url(system_notification.left_icon)
                    .placeholder(ImageDefaults.getDefaultPlaceholder())
                    .build();
            ImageLoaderManager.getInstance().loadImage(getContext(), imageReq);
        }

        if (TextUtils.isEmpty(system_notification.title)) {
            tvDescription.setText("");
        } else {
            StringBuilder sb = new StringBuilder(system_notification.title);
            tvDescription.setText(Util.formatCurrencyDefault(sb.toString()));
        }
        bottomLineView.setVisibility(GONE);
        // Counts down to the end date and shows the remaining time in place of "%@"
        if ("end_date".equalsIgnoreCase(system_notification.placeholder_type)
                && system_notification.action_hint != null
                && system_notification.action_hint.contains("%@")
                && system_notification.placeholder != null
                && system_notification.placeholder.matches("[0-9]+")
                && system_notification.current_date != null
                && system_notification.current_date.matches("[0-9]+")) {
            // All checks above must hold. Both timestamps are digit-only, so parseLong never
            // meets signs or spaces. Both are normalized before subtracting, so the difference is
            // in one unit.
            long endDate = Long.parseLong(system_notification.placeholder);
            long currentDate = Long.parseLong(system_notification.current_date);
            long toEndTimeLeft = DateUtils2.normalizeTimestampPadded(endDate)
                    - DateUtils2.normalizeTimestampPadded(currentDate);

            CountdownTimer cdtNewCustomer = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool)
                    .getOrCreate("KEY_NEW_CUSTOMER_COUNTDOWN");
            // The listener is tagged with the cart activity's simple name so the else branch below
            // can find it again and detach it from the shared timer.
            cdtNewCustomer.addListener(new CountdownListener(NewShoppingCartActivity.class.getSimpleName()) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Fills the first "%@" in the hint with the formatted time left, e.g. "Ends in
                    // %@" becomes "Ends in " followed by the clock text, and the hint is rebuilt
                    // from the bean on each tick.
                    String leftFormat = DateUtils2.formatCountdownClock(
                            CartTitleLinearLayout.this.getContext(), millisUntilFinished, true);
                    String oldHint = system_notification.action_hint;

                    int index = oldHint.indexOf("%@");
                    String newHint = oldHint.substring(0, index) + leftFormat + oldHint.substring(index + "%@".length());
                    tvReselect.setText(newHint);
                }

                @Override
                public void onFinished() {
                    // After the countdown ends, a CartRefreshEvent goes out one second later on
                    // RxBus so the cart can reload.
                    CartTitleLinearLayout.this.postDelayed(() -> RxBus.getInstance().post(new CartRefreshEvent()), 1000L);
                }

                @Override
                public void onCancelled() {

                }
            });
            // The time left is set after the listener is attached; a negative value is passed to
            // the timer unchanged.
            cdtNewCustomer.setTimeLeft(toEndTimeLeft);

            tvReselect.setVisibility(View.VISIBLE);
        } else {
            // get, unlike getOrCreate, returns null when no countdown exists yet, so this branch
            // never creates a timer.
            CountdownTimer cdtNewCustomer = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool)
                    .get("KEY_NEW_CUSTOMER_COUNTDOWN");
            if (cdtNewCustomer != null) {
                cdtNewCustomer.removeListenerByTag(NewShoppingCartActivity.class.getSimpleName());
            }
            if (TextUtils.isEmpty(system_notification.action_hint)) {
                tvReselect.setVisibility(View.GONE);
            } else {
                tvReselect.setText(system_notification.action_hint);
                tvReselect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Rebuilds the rows from scratch, one row per non-null bean whose type is 1 or 5, in list
     * order; any other type is skipped. A null or empty list leaves only a 0.6 design-dp divider
     * in the c6 color. Rows hold no data until refreshViews runs.
     */
    public void addViewsFromNotificationList(List<System_notification> system_notifications) {
        removeAllViews();
        ActionCallback addDividerToBottom = () -> {
            View divider = new View(getContext());
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_c6));
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.designDpToPx(0.6f));
            divider.setLayoutParams(dividerLp);
            addView(divider);
        };
        if (system_notifications == null || system_notifications.isEmpty()) {
            addDividerToBottom.onCall();
            return;
        }
        int count = system_notifications.size();
        for (int i = 0; i < count; i++) {
            System_notification notification = system_notifications.get(i);
            if (notification == null) continue;
            if (notification.type == null) continue;

            View sysView = null;
            switch (notification.type) {
                case 5:
                    sysView = LayoutInflater.from(getContext()).inflate(
                            R.layout.shoppingcart_widget_cart_title5_4, this, false);
                    break;
                case 1:
                    sysView = LayoutInflater.from(getContext()).inflate(
                            mNewVoucherDialog ?
                                    R.layout.new_shoppingcart_widget_cart_title1_4 :
                                    R.layout.shoppingcart_widget_cart_title1_4,
                            this,
                            false);
                    break;
            }

            if (sysView == null) continue;
            // The bean stored under this tag is what refreshViews reads back, so that pass needs
            // this step.
            sysView.setTag(R.id.system_notification, notification);
            addView(sysView);
        }

    }

    /**
     * Sends a click event named "click_" plus the given name with an empty JSON payload, and sends
     * nothing when the name is null or empty.
     */
    public void clickExposure(String notificationExposureNameWithDot) {
        if (TextUtils.isEmpty(notificationExposureNameWithDot)) return;
        TrackDispatcher.trackClick(new TrackClickBean(mPageUrl, mPrePageUrl, "click_" + notificationExposureNameWithDot, new JSONObject()));
    }


    /**
     * Binds every child tagged with a notification bean; children without such a tag, such as the
     * empty-list divider, are skipped.
     */
    public void refreshViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            Object tagNotification = child.getTag(R.id.system_notification);
            if (!(tagNotification instanceof System_notification)) continue;
            System_notification system_notification = (System_notification) tagNotification;
            if (system_notification == null) continue;
            if (system_notification.type == null) continue;

            child.setOnClickListener(v -> {
                // Only types 1 and 5 send a click event, and these are the only types
                // addViewsFromNotificationList inflates.
                if (5 == system_notification.type || 1 == system_notification.type) {
                    clickExposure(system_notification.exposure_basic_name);
                }
                String action = system_notification.action;
                boolean isDarkMode = getContext() instanceof DarkModeProvider && ((DarkModeProvider) getContext()).isDarkMode();
                if (isDarkMode) {
                    // In dark mode the ternary always yields 1, so an action "x?a=b" becomes
                    // "x?a=b&luna_page=1".
                    clickHandleAction(String.format("%s&%s=%s", action, "luna_page", isDarkMode ? 1 : 0));
                } else {
                    clickHandleAction(action);
                }

            });

            switch (system_notification.type) {
                case 5:
                    refreshTitle2(child, system_notification);
                    break;
                case 1:
                    refreshTitle1(child, system_notification);
                    break;
            }

        }
    }


    /**
     * A null bean or an empty title hides this whole container, not just v.
     */
    public void setSystemNotification(TextView v, System_notification data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        if (TextUtils.isEmpty(data.title)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        v.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        String title = Util.formatCurrencyDefault(data.title);
        v.setText(Util.formatCurrencyDefault(data.title));
        SpannableString spannableString = new SpannableString(title);

        // Each highlight colors only the first match in the formatted title, using the color at
        // the same index. With title "Free over 20" and highlight "20", the span covers 10 to 12.
        // Highlights that are not found, or that have no matching color, stay uncolored.
        if (data.high_light_strings != null && data.high_light_strings.size() > 0) {
            for (int i = 0; i < data.high_light_strings.size(); i++) {
                String high_light_string = Util.formatCurrencyDefault(data.high_light_strings.get(i));
                int startIndex = title.indexOf(high_light_string);
                int endIndex = startIndex + high_light_string.length();
                if ((startIndex >= 0 && startIndex <= endIndex) && (data.high_light_colors != null && i < data.high_light_colors.size())) {
                    spannableString.setSpan(new ForegroundColorSpan(Util.parseRgbColor(data.high_light_colors.get(i))), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            v.setText(spannableString);
        } else {
            // Without highlights, the single color field colors the whole text, replacing any
            // color refreshTitle1 set just before.
            v.setTextColor(Util.parseRgbColor(data.color));
            v.setText(Util.formatCurrencyDefault(data.title));
        }


    }

}
