/*
 * Full-screen dialog asking the user to turn on push notifications, with its title, button labels
 * and benefit icon taken from a popup bean. Both public constructors reduce their screen to an
 * Activity and pass it to one private constructor. That constructor builds the views, stores the
 * popup's benefit flag in ObmezaApplication.pendingPushType and logs an exposure event. The notify
 * button logs a click, then hands control to a PushDialogListener if one is set, or else opens a
 * confirmation dialog leading to the system notification settings. The later and close buttons log
 * a click, finish sign-in screens, and then call the listener or dismiss. Page and source names
 * for tracking are read from the screen only when it implements PageUri.
 */
package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.EmailAndPhoneActivity;
import com.sytavel.obmeza.ui.login.NewSignAct;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.HashMap;
import java.util.Map;

import page.PageUri;

import app.track.TrackDispatcher;

import org.json.JSONObject;

public class PushPermissionDialog extends Dialog implements View.OnClickListener {
    private final UpdateBroadcastBean.PopupBean popup;
    private final Activity activity;
    private PushDialogListener listener;

    public PushPermissionDialog(@NonNull BaseAct activity, UpdateBroadcastBean.PopupBean popup) {
        this((Activity) activity, popup);
    }

    /**
     * For screens on the older base (pullrefresh.lizhiyun BaseAct).
     */
    public PushPermissionDialog(@NonNull pullrefresh.lizhiyun.com.baselibrary.base.BaseAct activity, UpdateBroadcastBean.PopupBean popup) {
        this((Activity) activity, popup);
    }

    /**
     * Every construction path ends here, so initView runs once for each dialog.
     */
    private PushPermissionDialog(@NonNull Activity activity, UpdateBroadcastBean.PopupBean popup) {
        super(activity, R.style.bottomDialog);
        this.popup = popup;
        this.activity = activity;
        initView();
    }

    /** The page and the source page that the dialog's events name; unknown on a screen that tracks none. */
    private String trackPage() {
        // Returns null when the screen does not implement PageUri, and events are then sent
        // without a page name.
        return activity instanceof PageUri ? ((PageUri) activity).getTrackPage() : null;
    }

    private String trackSource() {
        return activity instanceof PageUri ? ((PageUri) activity).getTrackSource() : null;
    }

    /** Hands the notify and later buttons to the listener instead of the default handling. */
    public void setOnActionListener(PushDialogListener listener) {
        this.listener = listener;
    }

    private void trackExposure() {
        Map<String, Object> map = new HashMap<>();
        // The exposure payload maps the popup's dialog_track key to 0L and is built as event type
        // "6".
        map.put(popup.dialog_track, 0L);
        JSONObject json = EventParams.buildEventPayload(map, "6");
        TrackDispatcher.trackExposure(new TrackExposureBean(trackPage(), trackSource(), json));
    }

    private void onNotificationSettingClick(View view) {
        // The settings screen is opened with the push-switch request code so the activity can
        // recognise its result. Only HomeActivity also dismisses the dialog here, so on other
        // screens it stays open behind the settings screen.
        Util.openNotificationSettings(activity, EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
        if (activity instanceof HomeActivity) {
            this.dismiss();
        }
    }

    public interface PushDialogListener {
        void onNotifyClick(Dialog dialog);

        void onLaterClick(Dialog dialog);
    }

    public void initView() {
        // Inflating against a temporary LinearLayout without attaching lets the root's layout
        // attributes resolve without adding the view anywhere.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_full_screen_push, new LinearLayout(getContext()), false);
        ImageView close = view.findViewById(R.id.close);
        ImageView alert = view.findViewById(R.id.alert);
        Button btn_notify = view.findViewById(R.id.btn_notify);
        Button btn_no = view.findViewById(R.id.btn_no);
        TextView title = view.findViewById(R.id.title);
        if (popup != null) {
            title.setText(Util.formatCurrencyDefault(popup.title));
        }

        // The alert icon is shown only when is_has_benefit is exactly 1, and any other value or a
        // missing popup hides it.
        if (popup != null && popup.is_has_benefit == 1) {
            alert.setVisibility(View.VISIBLE);
        } else {
            alert.setVisibility(View.GONE);
        }

        if (popup != null && popup.button_info != null) {
            // Reading entries 0 and 1 requires button_info to hold at least two items. Only the
            // first label goes through formatCurrencyDefault.
            if (popup.button_info.get(0) != null) {
                btn_notify.setText(Util.formatCurrencyDefault(popup.button_info.get(0).title));
            }
            if (popup.button_info.get(1) != null) {
                btn_no.setText(popup.button_info.get(1).title);
            }
        }

        if (popup != null) {
            // Application-wide static state set at construction, not when the dialog is shown.
            ObmezaApplication.pendingPushType = popup.is_has_benefit;
        }
        close.setOnClickListener(this);
        alert.setOnClickListener(this);
        btn_notify.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        // The exposure event is logged when the dialog is built, whether or not show is ever
        // called.
        if (popup != null) {
            trackExposure();
        }
        setContentView(view);
        // The transparent background and MATCH_PARENT size make the inflated layout cover the
        // whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onBackPressed() {
        // On the sign-in screens back closes the whole screen, and on HomeActivity it closes only
        // the dialog. On any other screen back is ignored and the dialog stays open.
        if (activity instanceof NewSignAct || activity instanceof EmailAndPhoneActivity) {
            activity.finish();
        } else if (activity instanceof HomeActivity) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert:
                new AntiShakeClosure(getContext(), getContext().getString(R.string.notify_me)).show();
                break;
            case R.id.btn_notify:
                if (popup != null) {
                    // The click mark comes from the first button entry, so button_info must be
                    // non-null here whenever popup is.
                    TrackDispatcher.trackClick(new TrackClickBean(trackPage(), trackSource(), popup.button_info.get(0).mark, new JSONObject()));
                }
                if (listener != null) {
                    listener.onNotifyClick(this);
                } else {
                    String cancelText = activity.getString(R.string.not_now);
                    String okText = activity.getString(R.string.action_settings);
                    String message = activity.getString(R.string.notification_setting_message);
                    // Default path when no listener is set: a two-button confirmation whose OK
                    // action opens the notification settings.
                    TwoButtonAlertDialog.show(cancelText, okText, activity, message,
                            null, null, v -> onNotificationSettingClick(v));
                }
                break;
            case R.id.btn_no:
            // Close and the later button share one path and report the second button entry's mark.
            case R.id.close:
                if (popup != null) {
                    TrackDispatcher.trackClick(new TrackClickBean(trackPage(), trackSource(), popup.button_info.get(1).mark, new JSONObject()));
                }
                // Runs before the listener or dismiss, so on sign-in screens the activity finishes
                // in either case.
                if (activity instanceof NewSignAct || activity instanceof EmailAndPhoneActivity) {
                    activity.finish();
                }
                if (listener != null) {
                    listener.onLaterClick(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

}
