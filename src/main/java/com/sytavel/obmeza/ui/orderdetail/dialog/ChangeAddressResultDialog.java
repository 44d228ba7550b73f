/*
 * Shows a centered prompt filled from an AutoAddressPopup, with a title, message, confirm label
 * and cancel label, and reports which button was tapped through ChangeAddressCallback. The
 * constructor sizes the window, inflates the layout, sets it as content, then binds the popup
 * text. Each button tap dismisses the dialog first and then calls the listener. The listener is
 * read at tap time, so setListener may be called after construction or after show.
 */
package com.sytavel.obmeza.ui.orderdetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.databinding.FourTextBinding;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

public class ChangeAddressResultDialog extends Dialog {
    private FourTextBinding binding;
    /**
     * May be null; then bindContent leaves the layout unfilled and no buttons get click handlers.
     */
    private OrderDetailResponse.AutoAddressPopup popup;
    /**
     * Null means a tap only dismisses the dialog and notifies no one.
     */
    private ChangeAddressCallback listener;

    public ChangeAddressResultDialog(@NonNull Context context, OrderDetailResponse.AutoAddressPopup popup) {
        super(context, R.style.promptDlg);
        this.popup = popup;
        configureWindow();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.order_dialog_change_address_result, null, false);
        setContentView(binding.getRoot());
        bindContent();
    }

    private void bindContent() {
        if (popup == null) {
            return;
        }
        binding.fourthText.setText(popup.title);
        // An empty title hides the title view, so the dialog shows only the message and the two
        // buttons.
        binding.fourthText.setVisibility(StringUtils.isEmpty(popup.title) ? View.GONE : View.VISIBLE);
        binding.secondText.setText(popup.message);
        binding.thirdText.setText(popup.ok_btn_txt);
        binding.firstText.setText(popup.cancel_btn_txt);

        // The view bound to ok_btn_txt is the confirm button, and the view bound to cancel_btn_txt
        // is the cancel button.
        binding.thirdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that the library counts as a fast double click, so one quick double
                // tap cannot dismiss the dialog and notify twice.
                if (DoubleUtils.isFastDoubleClick()) return;
                // The dialog is dismissed before the callback runs, so the callback always finds
                // it already closing.
                dismiss();
                if (listener != null){
                    listener.onConfirm();
                }
            }
        });
        binding.firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) return;
                dismiss();
                if (listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    // Centered dialog, screen width minus a fixed horizontal margin
    private void configureWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With CENTER gravity the 105 design dp are split evenly, leaving about 52.5 design dp on
        // each side.
        attributes.width = Util.getScreenWidth() - ViewUtils.designDpToPx(105.0F);
        attributes.gravity = Gravity.CENTER;
        attributes.alpha = 1;
        getWindow().setAttributes(attributes);
    }

    public void setListener(ChangeAddressCallback listener) {
        this.listener = listener;
    }

    public interface ChangeAddressCallback {
        void onCancel();

        void onConfirm();
    }
}
