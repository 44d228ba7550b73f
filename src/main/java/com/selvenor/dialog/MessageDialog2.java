/*
 * Shows a modal message with a title, a body and one confirm button. The constructor applies the
 * dialog theme, widens the window and inflates the layout, keeping references to its three views.
 * MessageDialogBuilder gathers the texts, the context and a click listener, and create builds the
 * dialog and wires the button. A context must be set on the builder before create, because the
 * constructor inflates with it.
 */
package com.selvenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmeza.lib_patui.utils.ViewUtils;

import com.sytavel.obmeza.R;

public class MessageDialog2 extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;
    public MessageDialog2(Context context) {
        super(context, R.style.UiLibMessageDialog);
        // Touches outside the dialog leave it open, while setCancelable(true) still lets the back
        // key dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        this.applyWindowParams();
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root keep its own layout params without being attached to that parent.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, new LinearLayout(context), false);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        confirmButton = view.findViewById(R.id.btn_confirm);
        this.setContentView(view);
    }

    private void applyWindowParams() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window becomes as wide as ViewUtils.getScreenWidth reports, centered and fully
            // opaque; nothing changes when getWindow returns null.
            attributes.width = ViewUtils.getScreenWidth();
            attributes.gravity = Gravity.CENTER;
            attributes.alpha = 1.0F;
            window.setAttributes(attributes);
        }
    }

    public static class MessageDialogBuilder {
        private String buttonText;
        private String message;
        private String title;
        private Context context;
        private View.OnClickListener onClickListener;

        public MessageDialogBuilder() {
        }

        public MessageDialog2 create() {
            MessageDialog2 dialog = new MessageDialog2(this.context);
            // Builder fields left unset are null, which TextView shows as empty text.
            dialog.titleView.setText(this.title);
            dialog.messageView.setText(this.message);
            dialog.confirmButton.setText(this.buttonText);
            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs. onClickListener is read
                    // from the builder at click time, so a listener set after create still takes
                    // effect; with none set, a click only dismisses.
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }

                }
            });
            return dialog;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public MessageDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public MessageDialogBuilder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
