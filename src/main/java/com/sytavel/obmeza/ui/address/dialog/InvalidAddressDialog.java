/*
 * Centred prompt dialog for an address that cannot be used, with one button that closes it. The
 * constructor records an exposure tracking event when the context is a PageUri. onCreate inflates
 * the layout, sizes the window and then wires the button.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

import page.PageUri;

import app.track.EventTracker;

import org.json.JSONObject;

public class InvalidAddressDialog extends Dialog {
    private EventTracker tracker;

    public InvalidAddressDialog(@NonNull Context context) {
        super(context, R.style.promptDlg);
        if (context instanceof PageUri) {
            tracker = new EventTracker((PageUri) context);
            // The event is recorded once per dialog object, at construction, whether or not show
            // is ever called.
            tracker.trackEventWithTypeSix("shipping_list_unavailable_address_pop",
                    "shipping_list-unavailable_address_pop-default-001",
                    "address-exposure-unavailable-pw",
                    new JSONObject());
        }
    }

    private void bindCloseButton() {
        TextView closeBtn = findViewById(R.id.tv_ok);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void configureWindow() {

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is three quarters of the screen width: a 1080 px screen gives 810.
        params.width = (int) (Util.getScreenWidth() * 0.75f);
        params.gravity = Gravity.CENTER;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_dialog_invalid_address);

        // bindCloseButton must run after setContentView, or findViewById would not find the
        // button.
        configureWindow();
        bindCloseButton();
    }
}
