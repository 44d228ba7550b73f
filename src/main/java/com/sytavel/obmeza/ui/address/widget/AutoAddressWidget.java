/*
 * Shows an address-finder entry with an enter-manually link and reports taps on either one to a
 * listener. When the hosting context implements PageUri, construction creates an event tracker and
 * records an exposure event, and each handled tap records a click event before calling the
 * listener. Taps are dropped when DoubleUtils reports a fast double click or when no listener is
 * set, so setOnAutoAddressWidgetClickListener must be called for either action to have any effect.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.AddressWidgetAutoAddressBinding;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import org.json.JSONObject;

/**
 * @description: Auto Address widget
 */

public class AutoAddressWidget extends ConstraintLayout {
    private View finderView;
    private TextView enterManuallyView;
    /**
     * Null unless the context implements PageUri; both tracking helpers then do nothing.
     */
    private EventTracker tracker;
    private String pageName;
    private String pageSource;
    private OnAutoAddressWidgetClickListener listener;

    public AutoAddressWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public AutoAddressWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoAddressWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sends the event object through the tracker; without a tracker the event is skipped silently.
     */
    private void trackExposure(String page, String position, String eventName, JSONObject paramsObject) {
        if (tracker == null) {
            return;
        }
        tracker.trackEventWithObject(page, position, eventName, paramsObject);
    }

    private void setClickListeners() {
        finderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters repeated taps through DoubleUtils before anything is tracked.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Tracking and the callback happen together: with no listener, neither runs.
                if (listener != null) {
                    trackClick("shipping_add_cell", "shipping_add-cell-address_finder-001",
                            "address-finder-click", new JSONObject());
                    listener.onFinderClick();
                }
            }
        });
        enterManuallyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    trackClick("shipping_add_cell", "shipping_add-cell-enter_manually-001",
                            "address-enter-manually-click", new JSONObject());
                    listener.onEnterManuallyClick();
                    // The link hides itself after the listener runs, so it cannot be tapped again
                    // while hidden.
                    enterManuallyView.setVisibility(GONE);
                }
            }
        });
    }

    private void trackClick(String page, String position, String eventName, JSONObject paramsObject) {
        if (tracker == null) {
            return;
        }
        // Wraps the event in a TrackClickBean built from the tracker's inner tracker and hands it
        // to TrackDispatcher, instead of going through trackEventWithObject as exposure does.
        final TrackClickBean clickData = new TrackClickBean(tracker.getTracker(), page, position, eventName, paramsObject);
        TrackDispatcher.trackClick(clickData);
    }

    /**
     * Relies on the LinearLayout params set in init and changes their 10 design-dp bottom margin
     * in place. When there are no params, only the link is hidden.
     */
    public void hideEnterManually() {
        enterManuallyView.setVisibility(GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.bottomMargin = ViewUtils.designDpToPx(10.0F);
        }
    }

    public void init() {
        // instanceof is already false for null, so only a PageUri context supplies a tracker, page
        // name and source.
        if (getContext() != null && getContext() instanceof PageUri) {
            tracker = new EventTracker((PageUri) getContext());
            pageName = ((PageUri) getContext()).getPageName();
            pageSource = ((PageUri) getContext()).getPageSource();
        }
        // Exposure is recorded once per instance at construction, before the layout is inflated.
        if (tracker != null) {
            trackExposure("shipping_add_cell", "shipping_add-cell-finder-001", "exposure-address-finder", new JSONObject());
        }
        // Inflated through data binding and attached to this widget; the binding supplies the
        // finder container and the subtitle that serves as the manual-entry link.
        AddressWidgetAutoAddressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.address_widget_auto_address, this, true);
        finderView = binding.roundLayout;
        enterManuallyView = binding.subtitleView;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        setLayoutParams(params);

        // Listeners are attached after the views exist. They read the listener field at tap time,
        // so setting the listener later still works.
        setClickListeners();
    }

    public void setOnAutoAddressWidgetClickListener(OnAutoAddressWidgetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two actions, each invoked from a view click on the main thread.
     */
    public interface OnAutoAddressWidgetClickListener {
        void onFinderClick();

        void onEnterManuallyClick();
    }
}
