/*
 * Shows one policy switch row: a label, plus a toggle that is enabled only when edit is 1 and
 * checked when value is 1. Turning the toggle sends the new state to the setting service. The
 * item's value changes only when the request succeeds; on failure the toggle is set back to the
 * stored value.
 */
package com.sytavel.obmeza.ui.policy;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import api2.ApiServices;

public class PolicyPrivacySwitchVH extends BasicViewHolder<PolicyMgrResp.ListBean.SwitchBean> {
    @Keep
    public PolicyPrivacySwitchVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ir_policy_privacy_switch, parent, false));
    }

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.switch_widget)
    ToggleButton switchWidget;

    @Override
    public void onBindViewHolder(int position, @NonNull PolicyMgrResp.ListBean.SwitchBean data) {
        text1.setText(data.display);
        switchWidget.setEnabled(data.edit == 1);

        // The listener is removed before setChecked, so binding a reused holder does not fire a
        // change based on the previous item's data.
        switchWidget.setOnCheckedChangeListener(null);
        switchWidget.setChecked(data.value == 1);
        switchWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSwitchChanged(data, buttonView, isChecked);
        });
    }

    private static void onAcceptSuccess(PolicyMgrResp.ListBean.SwitchBean data, boolean isChecked, Object result) throws Exception {
        // Storing the new value makes later binds and the check in onSwitchChanged see the state
        // the server accepted.
        data.value = isChecked ? 1 : 0;
    }

    private void restoreChecked(PolicyMgrResp.ListBean.SwitchBean data, Throwable it) throws Exception {
        switchWidget.setChecked(data.value == 1);
    }

    private void onSwitchChanged(PolicyMgrResp.ListBean.SwitchBean data,
                                 CompoundButton buttonView, boolean isChecked) {
        boolean oldChecked = data.value == 1;
        // When restoreChecked puts the toggle back to data.value, the listener fires with the
        // stored state and stops here without sending another request.
        if (oldChecked == isChecked){
            return;
        }
        ApiServices.getSettingService()
                .acceptPolicy(data.key, isChecked ? 1 : 0)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(result -> PolicyPrivacySwitchVH.onAcceptSuccess(data, isChecked, result), error -> {restoreChecked(data, error);});
    }
}
