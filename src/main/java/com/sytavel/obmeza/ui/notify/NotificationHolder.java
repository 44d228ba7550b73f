/*
 * Binds a Notification to a list row showing an optional image, the formatted time, the title and
 * the brief, and handles taps on that row. onBindViewHolder stores the item and its position in
 * fields, and the click listener set up in the constructor reads them later. Each accepted tap is
 * tracked first. Then the code branches on is_old. When is_old is 0, it opens a web view for the
 * notification id, but only if is_show_detail is nonzero. Otherwise it follows the deep link in
 * action, saves any inappnotification value from that link to AppLocalConfig, and hands the action
 * to DeepLinkUtils.
 */
package com.sytavel.obmeza.ui.notify;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHolder extends BasicViewHolder<Notification> {
    private final int pageSize = 5;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Last item bound to this row. A null bind leaves the previous value here, because
     * onBindViewHolder returns before it assigns this field.
     */
    private Notification notification;
    private int position;

    @Keep
    public NotificationHolder(int viewType, @NonNull final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification, parent, false));
        if (parent.getContext() instanceof PageUri) {
            // Clicks can only be reported when the host context is a PageUri. With a null tracker,
            // trackClick does nothing.
            tracker = new EventTracker((PageUri) parent.getContext());
        } else {
            tracker = null;
        }
        itemView.setOnClickListener(v -> {
            // Taps that Util.isDebouncedShort reports as too close together are dropped.
            if (Util.isDebouncedShort()) {
                return;
            }
            // The row can be tapped before any non-null item has been bound.
            if (notification == null) {
                return;
            }
            PageUri page = null;
            if (itemView.getContext() instanceof PageUri) {
                page = (PageUri) itemView.getContext();
            }

            // The click is recorded before any branch, so it counts even when the detail page is
            // disabled or the deep link fails.
            trackNotificationClick(position, notification);
            // is_old 0 selects the detail web view keyed by the notification id.
            if (notification.is_old == 0) {

                if (notification.is_show_detail == 0) {
                    return;
                }
                new WebViewLauncher(itemView.getContext())
                        .setUrl("notify")
                        .setEntryPage(page == null
                                ? NotificationHolder.class.getSimpleName()
                                : page.getPageName())
                        .setFixTitle(true)
                        .setNotifyId(notification.id)
                        .launchWebView();

            } else {
                // If navigation fails, nothing is stored and handleAction is not called.
                if (!DeepLinkUtils.navigate(itemView.getContext(), notification.action)) {
                    return;
                }

                String in_app_notification = "";
                if (!TextUtils.isEmpty(notification.action)) {
                    if (notification.action.contains("inappnotification=")) {
                        // 18 is the length of "inappnotification=". Example: for
                        // "a?inappnotification=xy&b=1", the value runs from just after the key to
                        // the next '&', giving "xy". If no '&' follows, indexOf returns -1, so end
                        // <= 0 and the value runs to the end of the string.
                        int start = notification.action.indexOf("inappnotification=");
                        int end = notification.action.indexOf("&", start + 18);
                        in_app_notification = notification.action.substring(start + 18, ((end <= 0) ? notification.action.length() : end));
                    }
                    // The value is stored even when the key was absent, in which case it is the
                    // empty string.
                    if (in_app_notification != null) {
                        AppLocalConfig.getInstance().setInAppNotification(in_app_notification);
                    }
                }
                String note = "";
                if (!TextUtils.isEmpty(notification.track_name)) {
                    note = notification.track_name;
                }

                // Runs only after navigate has succeeded on the same action.
                DeepLinkUtils.handleAction(itemView.getContext(), notification.action);

            }
        });
    }

    private EventTracker tracker;

    /**
     * Wraps the tracker's underlying tracker, the event name, the cell id and the params in a
     * TrackClickBean for TrackDispatcher.
     */
    private void trackClick(String eventName, String cellId, JSONObject params) {
        if (tracker == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), eventName, cellId, params));
    }

    private void trackNotificationClick(int position, Notification notification) {
        // The cell id uses the 1-based position: position 4 is passed to formatThreeDigits as 5.
        String cellId = String.format("notification-primary-default-%s",
                TrackParamsUtil.formatThreeDigits(position + 1));
        JSONObject params = new JSONObject();
        if (notification != null) {
            // A JSONException is ignored, so the event is still sent with empty params.
            try {
                params.put("message_id", notification.message_id);
            } catch (JSONException e) {

            }
        }
        trackClick("notification_primary_messeage",
                cellId, params);
    }


    @Override
    public void onBindViewHolder(int position, Notification notification) {
        // The position is updated even for a null item, while the notification field is not.
        this.position = position;

        if (null == notification) {
            return;
        }
        this.notification = notification;

        // Without a URL the drawable is cleared, so a recycled row does not keep the previous
        // item's image.
        if (notification.img_info != null && !TextUtils.isEmpty(notification.img_info.url)) {
            ImageRequestFactory.request(image, notification.img_info.url)
                    .placeholder(R.drawable.banner_placeholder)
                    .error(R.drawable.banner_placeholder)
                    .load();
        } else {
            image.setImageDrawable(null);
        }

        // The title and brief go through Util.formatCurrencyDefault before they are shown.
        tv_time.setText(DateUtils2.formatDateWithPattern(notification.date_timestamp, "MM/dd/yyyy HH:mm"));
        tv_title.setText(Util.formatCurrencyDefault(notification.title));
        tv_content.setText(Util.formatCurrencyDefault(notification.brief));
    }
}
