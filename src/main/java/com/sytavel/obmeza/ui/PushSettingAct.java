/*
 * Lets the user switch each push-notification setting on or off, with one toggle row per setting
 * fetched from the setting service. getData loads the list, and initView inflates a row for each
 * entry, tagging its toggle with the entry's index. Every toggle shares checkedListener. A change
 * is tracked, then either sent to the server or, when notifications are disabled in the system,
 * answered by opening the system settings with request code 17. On return, onActivityResult
 * reapplies each row's state from settingList without firing the listener.
 */
package com.sytavel.obmeza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import app.track.TrackDispatcher;
import api2.ApiServices;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.SettingBean;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushSettingAct extends BaseAct {
    /**
     * Rows are appended to this container in settingList order.
     */
    @BindView(R.id.base_middle)
    LinearLayout middle;
    /**
     * Replaced wholesale by the getData response. Its positions match the toggles' tags and the
     * child order in middle.
     */
    private List<SettingBean> settingList = new ArrayList();
    /**
     * A single shared instance, so toggles can detach and reattach it by reference.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = (button, b) -> onPushToggled(button, b);

    private void onPushToggled(final CompoundButton contactSettingBtn, boolean b) {
        // The click is tracked first, even when the change never reaches the server.
        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getSourcePage(), b ? "show_push_notification_on" : "show_push_notification_off",
                new JSONObject()));
        // With system notifications off, no server call is made. The toggle keeps its new state
        // until onActivityResult resets it.
        if (!Util.isNotificationEnabled()) {
            Util.openNotificationSettings(PushSettingAct.this, 17);
        } else {
            // The tag is the row index. For example, the third row has tag 2, so it updates
            // settingList.get(2).key and sends 1 when checked or 0 when not.
            int pos = (int) contactSettingBtn.getTag();
            updatePushSetting("notification", settingList.get(pos).key, b ? 1 : 0, contactSettingBtn);
        }
    }

    private void updatePushSetting(String app, String key, final int value, final CompoundButton contactSettingBtn) {
        // The dialog stays up until the request answers while the screen is visible.
        showLoadingDialog();
        ApiServices.getSettingService().updateEmailOrPushSetting(app, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean data) {
                        // The local value is updated before the paused check, so settingList
                        // matches the server even if the screen is paused.
                        settingList.get((int) contactSettingBtn.getTag()).value = value;
                        if (isPaused())
                            return;
                        dismissDialog();
                        contactSettingBtn.setOnCheckedChangeListener(checkedListener);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPaused())
                            return;
                        dismissDialog();
                        // Revert without firing the listener again
                        contactSettingBtn.setOnCheckedChangeListener(null);
                        // Flips the toggle back to the state it had before the tap; the listener
                        // is detached around this so no second request is sent.
                        contactSettingBtn.setChecked(!contactSettingBtn.isChecked());
                        contactSettingBtn.setOnCheckedChangeListener(checkedListener);
                    }
                });
    }

    private void initView() {
        // A null or empty list adds no rows and sends no exposure event.
        if (settingList != null && settingList.size() > 0) {

            for (int i = 0; i < settingList.size(); i++) {
                // Inflated with middle as parent for layout params but not attached; addView at
                // the end of the loop attaches it.
                View itemView = getLayoutInflater().inflate(R.layout.frg_block_setting, middle, false);
                TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                ToggleButton btn = (ToggleButton) itemView.findViewById(R.id.tgbtn);
                SettingBean action = settingList.get(i);
                tv_title.setText(action.title);
                // Shown as on only when the server value is 1 and system notifications are
                // enabled. For example, value 1 with notifications blocked shows off.
                btn.setChecked((action.value == 1) && Util.isNotificationEnabled());
                btn.setTag(i);
                btn.setOnCheckedChangeListener(checkedListener);

                middle.addView(itemView);
            }
            // One exposure event is sent per load that produced rows.
            Map<String, Object> property = new HashMap<>(1);
            property.put("show_push_notification_on", 0L);
            JSONObject jsonObject = EventParams.buildEventPayload(property, "4");
            TrackDispatcher.trackExposure(new TrackExposureBean(getPageUrl(), getSourcePage(), jsonObject));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_push_settting;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://push_notification";
    }


    @Override
    public void getData() {
        super.getData();
        showLoading();
        ApiServices.getSettingService().getEmailOrPushSetting("notification")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<SettingBean>>(getApplicationContext()) {
                    @Override
                    public void onResponse(List<SettingBean> data) {
                        // A response that arrives while paused is dropped, leaving no rows.
                        if (isPaused())
                            return;
                        showEmpty();
                        // The response may be null; initView's guard then skips building rows.
                        settingList = data;
                        middle.setVisibility(View.VISIBLE);

                        initView();

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPaused())
                            return;
                        // Server errors carry their own code and message; any other failure goes
                        // to the generic error state.
                        if (e instanceof ApiException) {
                            showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                        } else {
                            showError(e);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code passed to openNotificationSettings in onPushToggled.
        if (requestCode == 17) {
            // The push status is uploaded on every return from the settings screen, whatever
            // result it sent.
            ActivityRefresher.uploadPushStatusOnStart(this);
            if (settingList == null || settingList.size() <= 0)
                return;
            int count = middle.getChildCount();
            // Rows are matched to settingList by index, so a count mismatch skips the refresh.
            if (count != settingList.size())
                return;
            for (int i = 0; i < count; i++) {
                View itemView = middle.getChildAt(i);
                itemView = itemView.findViewById(R.id.tgbtn);
                // The listener is detached around setChecked, so resyncing a row does not send an
                // update to the server.
                if (itemView instanceof ToggleButton) {
                    SettingBean action = settingList.get(i);
                    ((ToggleButton) itemView).setOnCheckedChangeListener(null);
                    ((ToggleButton) itemView).setChecked((action.value == 1) && Util.isNotificationEnabled());
                    ((ToggleButton) itemView).setOnCheckedChangeListener(checkedListener);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.push_notification);
        // Rows appear only after getData's response arrives.
        getData();
    }
}
