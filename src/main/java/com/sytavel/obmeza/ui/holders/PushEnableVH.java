/*
 * Displays a row prompting the user to turn on push notifications. The title comes from the bound
 * Push item, and a button opens the system notification settings. The constructor styles the
 * button and picks up the host activity's exposure manager. A bind stores the item, and a click
 * uses its event name and position ids to report a click through TrackDispatcher. Clicks before
 * any bind, or with a null item, do nothing.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Push;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import app.ui.ScreenUtils2;

import org.json.JSONObject;

public final class PushEnableVH extends BasicViewHolder<Push> {

    @BindView(R.id.tv_push_title)
    TextView mTvPushTitle;
    @BindView(R.id.btn_push)
    PatStateButton mBtnSettingPush;
    @BindView(R.id.fl_push)
    FrameLayout mFlPush;
    private final EventTracker mExposureMgr;
    private Push data;

    @SuppressLint("CheckResult")
    @Keep
    public PushEnableVH(int viewType, @NonNull ViewGroup parent) {
        // The button is styled right after super, so the base constructor must already have
        // injected the views; otherwise these calls throw NullPointerException.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_push_enable, parent, false));
        String notifyText = AppLocalConfig.getInstance().notify_me_button_title();
        // Normal, pressed and disabled states all use the same red, so the button never changes
        // color.
        mBtnSettingPush.setNormalBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
        mBtnSettingPush.setPressedBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
        mBtnSettingPush.setUnableBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
        // An empty configured title leaves the layout's own button text in place.
        if (!TextUtils.isEmpty(notifyText)) {
            mBtnSettingPush.setText(notifyText);
        }
        // Without a BaseActivity host the manager stays null, and trackClickEvent skips reporting.
        if (parent.getContext() instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) parent.getContext()).getExposureManager();
        } else {
            mExposureMgr = null;
        }
    }

    // Debounced by AntiShakeOnClickAspect, woven in at build time.
    @OnClick
    public void onAllowClicked(View v) {
        if (data == null) {
            return;
        }
        // Settings open and the click is tracked only from an Activity context; the empty
        // JSONObject carries no extra fields.
        if (v.getContext() instanceof Activity) {
            Util.openNotificationSettings((Activity) v.getContext(), 17);
            trackClickEvent(data.eventName, data.pagePositionId, data.oldPagePositionId, new JSONObject());
        }
    }

    private void trackClickEvent(String clickName, String pit, String pitx, JSONObject object) {
        if (null == mExposureMgr) return;
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(), clickName, pit, pitx, object));
    }

    @Override
    public void onBindViewHolder(int position, Push info) {
        this.data = info;
        // A null item is still stored, which disables clicks, but the title keeps whatever text it
        // had before.
        if (data == null) {
            return;
        }
        mTvPushTitle.setText(data.text);
    }

}
