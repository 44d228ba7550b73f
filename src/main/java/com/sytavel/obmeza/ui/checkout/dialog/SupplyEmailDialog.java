/*
 * Asks for an email address tied to an order, sends it through the payment service, then dismisses
 * and runs a callback on success. Instances come only from Builder, which creates one only when
 * the Context is a live Activity; the constructor builds the whole view and window. The submit
 * button is enabled once there is text; a click is debounced, validated, and sent only when the
 * Context is a BaseAct, with the result handled by EmailSubmitCallback.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.base.RxFragmentActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import callback.ActionCallback;

public class SupplyEmailDialog extends Dialog {
    private final EditText emailInput;
    private String orderId;
    /**
     * Package-private so EmailSubmitCallback can run it after a successful save; it may be null.
     */
    ActionCallback callback;

    private void onSubmitClicked(Context context, View view) {
        // A true result from Util.isDebouncedShort(400L) drops the click before anything is read
        // or sent.
        if (Util.isDebouncedShort(400L)) return;
        String email = emailInput.getText().toString();
        // Empty or invalid input shows an error toast and sends nothing.
        if (!TextUtils.isEmpty(email) && Util.isValidEmail(email)) {
            // A valid email with a non-BaseAct Context is dropped without any message.
            if (context instanceof BaseAct) {
                RxFragmentActivity activity = ((BaseAct) context);
                // orderId is whatever the Builder set; the request stops when the activity is
                // destroyed.
                ApiServices.getPaymentService()
                        .setShippingAddressEmail(orderId, email)
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiServices.mainThreadTransformer())
                        .subscribe(new EmailSubmitCallback(this, activity));
            }
        } else ToastUtils.showErrorToast(context, context.getString(R.string.enter_correct_email));
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private SupplyEmailDialog(Context context) {
        super(context, R.style.promptDlg);
        // attachToRoot is true, so view is the new LinearLayout wrapping the layout, and the
        // lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.checkout_dialog_supply_email, new LinearLayout(context), true);
        emailInput = (EditText) view.findViewById(R.id.et);
        Button button = (Button) view.findViewById(R.id.btn);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; the email format is checked on click.
                button.setEnabled(s.length() > 0);
            }
        });
        button.setOnClickListener(v -> onSubmitClicked(context, v));

        setContentView(view);
        // Outside touches are ignored, but back still cancels the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        // Only gravity and alpha change; width and height keep the values the window already has.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private String orderId;
        private ActionCallback callback;

        @Nullable
        public SupplyEmailDialog build() {
            // The context must be an Activity; any other Context type yields null.
            if (!(context instanceof Activity)) return null;
            Activity a = (Activity) context;
            // Also refuses an activity that is finishing or destroyed, or any activity once
            // BadTokenExceptionLogger reports a bad-token exception.
            if (a.isFinishing() || a.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) return null;

            // Builder fields that were never set pass through as null.
            SupplyEmailDialog dialog = new SupplyEmailDialog(context);
            dialog.setOrderId(orderId);
            dialog.setCallback(callback);
            return dialog;
        }

        public Builder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
