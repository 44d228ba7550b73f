/*
 * A closable bottom bar inflated from a merge layout, whose close button hides it and sends a
 * click event chosen by the hosting activity type. Every visibility change goes through the
 * setVisibility override. In plain mode requests pass straight through, and hiding cancels any
 * running countdown timer. Otherwise a dismissed bar stays gone, and showing is gated either by a
 * per-instance daily flag for limit-exempt users or by stored show and dismiss counts.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import org.json.JSONObject;

public final class PatSnackbar extends LinearLayout {
    private final TextView contentView;
    private final TextView actionView;

    /**
     * Once true, setVisibility forces GONE for this view's lifetime whenever plain mode is off.
     */
    private boolean dismissed = false;
    /**
     * Held only in memory, so it resets when the view is recreated; read only on the limit-exempt
     * path.
     */
    private boolean dismissedToday = false;

    /**
     * Cancelled and set to null when plain mode hides the bar.
     */
    private CountDownTimer countDownTimer;

    private boolean plainMode = true;

    public PatSnackbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatSnackbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PatSnackbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // attachToRoot true adds the merge layout's children directly to this LinearLayout, so the
        // lookups below find them.
        LayoutInflater.from(context)
                .inflate(R.layout.merge_snack_bar, this, true);

        contentView = findViewById(R.id.tv_content);
        actionView = findViewById(R.id.tv_action);

        ImageView closeView = findViewById(R.id.tv_close);
        // The listener keeps the constructor's context, which decides which tracking event a close
        // sends.
        closeView.setOnClickListener(v -> onCloseClicked(context, v));
    }

    public void setEndCallBack(Runnable callBack) {

    }

    private void onCloseClicked(Context context, View view) {
        // Hides before tracking, so the bar goes away even when neither activity type matches.
        setVisibility(View.GONE);

        if (context instanceof ProductNewCategoryDetailsAct) {
            EventTracker.trackEvent(new TrackEvent(
                    "obmeza://home/new_category/list",
                    "obmeza://home",
                    "click_home_get_now_close",
                    new JSONObject()
            ));
        } else if (context instanceof HomeActivity) {
            EventTracker.trackEvent(new TrackEvent(
                    "obmeza://home",
                    "obmeza://home",
                    "home-bottombanner-close-001",
                    new JSONObject()
            ));
        }

        // In plain mode a close only hides and tracks; the dismissal flags and stored count stay
        // untouched.
        if (plainMode) {
            return;
        }

        dismissed = true;

        dismissedToday = true;
        // Bumps the stored dismiss count read by setVisibility; after three closes the non-exempt
        // check dismissCount < 3 keeps the bar hidden.
        CurrencySettingHelper.setDismissCount(CurrencySettingHelper.getDismissCount() + 1);
    }

    @Override
    public void setVisibility(int visibility) {
        if (plainMode) {
            if (visibility != VISIBLE) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
            super.setVisibility(visibility);
            return;
        }
        if (dismissed) {
            super.setVisibility(GONE);
            return;
        }
        if (visibility == VISIBLE) {
            if (ObmezaApplication.isLimitExempt()) {
                boolean showEveryDay = !dismissedToday;
                super.setVisibility(showEveryDay ? VISIBLE : GONE);
            } else {
                int showCount = CurrencySettingHelper.getShowCount();
                int dismissCount = CurrencySettingHelper.getDismissCount();
                // E.g. showCount 1 with dismissCount 2 shows the bar, while showCount 2 hides it.
                boolean show = showCount < 2 && dismissCount < 3;
                super.setVisibility(show ? VISIBLE : GONE);
            }
        } else {
            // Any value other than VISIBLE, INVISIBLE included, ends up as GONE.
            super.setVisibility(GONE);
        }
    }
}
