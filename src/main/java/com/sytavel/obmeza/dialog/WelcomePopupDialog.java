/*
 * Shows a welcome popup listing a voucher text, a points text or both, with an OK button and a
 * benefits link. bindPopup fills one or two rows, picks a one-row or two-row background, decides
 * from the host activity's state whether the benefits link shows, and wires both buttons. OK only
 * dismisses the dialog. The benefits link may first move the user to another tab, then dismisses.
 * Both taps and every show send tracking events through the host activity.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.databinding.BenefitsDialogBindingBase;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONObject;

import navigation.ActivityIntentBuilder;

public class WelcomePopupDialog extends Dialog implements View.OnClickListener {

    private final BenefitsDialogBindingBase binding;

    private BaseAct activity;

    public WelcomePopupDialog(@NonNull Context context) {
        super(context, R.style.promptDlg);
        // The context must be a BaseAct, or this cast throws ClassCastException.
        activity = (BaseAct) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_web_user_welcome, null, false);
        binding = DataBindingUtil.bind(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The content view gets a design width of 358 dp converted to pixels and wraps its content
        // in height.
        setContentView(view, new ViewGroup.LayoutParams(ViewUtils.designDpToPx(358.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindPopup(@NonNull LoginAndRegisterResponse.H5ToAppPopup popup) {
        // A value of 1 means one filled row and 2 means both rows; it selects the matching
        // background further down.
        int background = 1;

        //两个值都没有，不展示popup
        if (TextUtils.isEmpty(popup.patpoints_text) && TextUtils.isEmpty(popup.voucher_text)) {
            // Returning here skips all of the filling and the button wiring below.
            return;
        }

        //两个值都有
        if (!TextUtils.isEmpty(popup.patpoints_text) && !TextUtils.isEmpty(popup.voucher_text)) {
            // With both texts, the voucher takes the first row without an icon and the points take
            // the second row.
            binding.tvFirstTitle.setText(R.string.new_user_voucher);
            binding.tvFirstTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvFirstValue.setText(popup.voucher_text);
            binding.layoutSecond.setVisibility(View.VISIBLE);
            binding.tvSecondTitle.setText(R.string.pat_points2);
            binding.tvSecondValue.setText(popup.patpoints_text);
            background = 2;
        } else if (!TextUtils.isEmpty(popup.patpoints_text)) {
            binding.tvFirstTitle.setText(R.string.pat_points2);
            binding.tvFirstTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.point_23, 0, 0, 0);
            binding.tvFirstValue.setText(popup.patpoints_text);
            binding.layoutSecond.setVisibility(View.GONE);
        } else {
            binding.tvFirstTitle.setText(R.string.new_user_voucher);
            binding.tvFirstTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvFirstValue.setText(popup.voucher_text);
            binding.layoutSecond.setVisibility(View.GONE);
        }



        // The benefits link is hidden only when HomeActivity reports isOnAccountTab. Other tabs
        // and other activities show it, each with the matching "other" background.
        if (activity instanceof HomeActivity) {
            if (((HomeActivity) activity).isOnAccountTab()) {
                binding.tvBenefits.setVisibility(View.GONE);
                binding.getRoot().setBackground(AppCompatResources.getDrawable(getContext(), background == 1 ? R.drawable.welcome_user_center1_bg : R.drawable.welcome_user_center2_bg));
            } else {
                //显示benefits图标
                binding.tvBenefits.setVisibility(View.VISIBLE);
                binding.getRoot().setBackground(AppCompatResources.getDrawable(getContext(), background == 1 ? R.drawable.welcome_other1_bg : R.drawable.welcome_other2_bg));
            }
        } else {
            //显示benefits图标
            binding.tvBenefits.setVisibility(View.VISIBLE);
            binding.getRoot().setBackground(AppCompatResources.getDrawable(getContext(), background == 1 ? R.drawable.welcome_other1_bg : R.drawable.welcome_other2_bg));
        }

        binding.btnOk.setOnClickListener(this);
        binding.tvBenefits.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Tracking needs the activity, but the dialog is dismissed even without it.
                if (activity != null) {
                    TrackDispatcher.trackClick(new TrackClickBean(activity, "h5_to_app_popup_ok", "popup-h5_to_app_popup_ok-default-001", "popup-h5_to_app_popup_ok-default-001", new JSONObject()));
                }
                dismiss();
                break;

            case R.id.tv_benefits:
                if (activity != null) {
                    TrackDispatcher.trackClick(new TrackClickBean(activity, "h5_to_app_popup_check", " popup-h5_to_app_popup_check-default-001", " popup-h5_to_app_popup_check-default-001", new JSONObject()));
                }
                // No navigation happens when HomeActivity's current fragment is a
                // HomeAccountFragment. A HomeActivity on another fragment calls selectLastTab. Any
                // other activity starts an ActivityIntentBuilder intent with tab index 4 and the
                // clear-top and reorder-to-front flags.
                if (!(activity instanceof HomeActivity) || !(((HomeActivity) activity).getCurrentFragment() instanceof HomeAccountFragment)) {
                    if (!(activity instanceof HomeActivity)) {
                        new ActivityIntentBuilder(activity).setSelectTab(true).setReloadTab(true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setTabIndex(4).start();
                    } else {
                        ((HomeActivity) activity).selectLastTab();
                    }
                }
                dismiss();
                break;

            default:
        }
    }

    @Override
    public void show() {
        if (activity != null) {
            // The exposure event is sent before super.show on every call, whether or not bindPopup
            // filled the dialog.
            new EventTracker(activity).trackEventWithTypeSix("h5_to_app_popup", "popup-h5_to_app_popup-default-001", "popup-h5_to_app_popup-default-001", new JSONObject());
        }
        super.show();
    }
}
