/*
 * Shows a coupon dialog with a title, the code, the discount, an optional limit line and a
 * countdown, and logs analytics when it is shown and when its OK button is pressed. The context
 * passed in must be a BaseAct, because the constructor casts it and both tracking calls use it.
 * bindCodeInfo must run before show: it fills the views, starts the countdown and is the only
 * place the OK button gets its click listener.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.databinding.DlgPushNotPayBinding;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONObject;

public class CouponCodeDialog extends Dialog implements View.OnClickListener {
    private final DlgPushNotPayBinding binding;
    private BaseAct activity;

    public CouponCodeDialog(@NonNull Context context) {
        super(context, R.style.promptDlg);
        activity = (BaseAct) context;
        // Inflated without a parent, so the width of 358 design dp and the wrapped height come
        // from the layout params passed to setContentView below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_push_not_pay, null, false);
        binding = DataBindingUtil.bind(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewUtils.designDpToPx(358f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindCodeInfo(@NonNull UpdateBroadcastBean.CodeInfo codeInfo) {
        String codeText;
        // In right-to-left layouts the code comes first and the label last, so the colon stays
        // between the two when the text is read right to left.
        if (Util.isRtl()) {
            codeText = codeInfo.code + " :" + getContext().getString(R.string.code);
        } else {
            codeText = getContext().getString(R.string.code) + ": " + codeInfo.code;
        }
        binding.tvTitle.setText(codeInfo.title);
        binding.tvCode.setText(codeText);
        binding.tvDiscount.setText(codeInfo.discount);
        if (!StringUtils.isEmpty(codeInfo.limit)) {
            binding.tvLimit.setVisibility(View.VISIBLE);
            binding.tvLimit.setText(codeInfo.limit);
        } else {
            binding.tvLimit.setVisibility(View.GONE);
        }
        // Cancelling first lets bindCodeInfo be called again without two timers running. The
        // timestamp is read as seconds left, so 3600 gives an end time one hour, or 3,600,000 ms,
        // from now.
        binding.countdownView.cancel();
        binding.countdownView.start(System.currentTimeMillis() + codeInfo.timestamp * 1000L);

        TextView tvDes = binding.countdownView.findViewById(R.id.tv_ends);
        // This cast requires the "ends" label inside the countdown view to sit in a LinearLayout.
        // Any other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDes.getLayoutParams();
        layoutParams.rightMargin = ViewUtils.designDpToPx(9f);
        tvDes.setLayoutParams(layoutParams);
        // Until this runs, pressing OK does nothing.
        binding.btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_ok) {
            if (activity != null) {
                TrackDispatcher.trackClick(new TrackClickBean(activity,
                        "cart_abcart_code_ok",
                        " cart_code-pop-button-001",
                        " cart_code-pop-button-001",
                        new JSONObject()
                ));
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null) {
            // Logs the show event every time show is called, just before the dialog appears.
            new EventTracker(activity).trackEventWithTypeSix("cart_abcart_code_show",
                    " cart_code-pop-dialog-001",
                    " cart_code-pop-dialog-001",
                    new JSONObject()
            );
        }
        super.show();
    }
}
