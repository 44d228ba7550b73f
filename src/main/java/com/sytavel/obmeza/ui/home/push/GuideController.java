package com.sytavel.obmeza.ui.home.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.widget.SwitchViewWrapper;

import callback.TriCallback;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

/**
 * Drives the check-in reminder switch. A toggle that needs the notification permission sends the
 * user to the settings and puts the switch back; any other toggle is sent to the server and the
 * switch then shows the state the server kept (or goes back on an error).
 */
public class GuideController {
    @NonNull
    private final SwitchViewWrapper switchView;
    @Nullable
    private final BaseAct activity;
    @NonNull
    private final GuideCallbacks callbacks;
    @Nullable
    private TriCallback<Context, Void, Void, Void> allowClickListener;
    private boolean requesting;

    public GuideController(@NonNull SwitchViewWrapper switchView, @Nullable BaseAct activity, @NonNull GuideCallbacks callbacks) {
        this.switchView = switchView;
        this.activity = activity;
        this.callbacks = callbacks;
        switchView.setOnCheckedChangeListener((button, checked) -> onSwitched(checked));
    }

    /**
     * Called when the user is sent to allow notifications.
     */
    public void setOnAllowClickListener(@Nullable TriCallback<Context, Void, Void, Void> listener) {
        this.allowClickListener = listener;
    }

    /**
     * Shows the reminder state of the response.
     */
    public void update(@Nullable CheckInResponse response) {
        if (response == null) return;
        switchView.setChecked(response.is_remind == 1 && !callbacks.needNotificationPermission(true));
    }

    private void onSwitched(boolean checked) {
        if (requesting) return;
        if (callbacks.needNotificationPermission(checked)) {
            switchView.setChecked(!checked);
            if (allowClickListener != null) {
                allowClickListener.onCall(activity != null ? activity : switchView.getContext(), null, null);
            }
            callbacks.showNotificationSettings();
            return;
        }
        requesting = true;
        callbacks.onRemindSwitched(checked, new RemindCallback() {
            @Override
            public void onResult(boolean remind) {
                requesting = false;
                switchView.setChecked(remind);
            }

            @Override
            public void onError() {
                requesting = false;
                switchView.setChecked(!checked);
            }
        });
    }
}
