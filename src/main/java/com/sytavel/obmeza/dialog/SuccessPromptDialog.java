package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;

/**
 * A success icon over a short message that closes itself after the PromptDialog default delay
 * (one second). The dismiss listener fires when it closes.
 */
public class SuccessPromptDialog extends PromptDialog {

    private TextView messageView;

    public SuccessPromptDialog(Context context) {
        super(context);
    }

    @Override
    public void setupContent(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_prompt_info, new LinearLayout(context), false);
        ((ImageView) v.findViewById(R.id.iv_prompt)).setImageResource(R.drawable.hub_success);
        messageView = v.findViewById(R.id.tv_content);
        setContentView(v);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Shows the prompt and starts its timer. A null context, or an activity that is finishing or
     * destroyed, or a bad-token failure already recorded, shows nothing and returns null.
     */
    public static SuccessPromptDialog show(Context context, CharSequence message, DismissListener listener) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                return null;
            }
        }
        SuccessPromptDialog dialog = new SuccessPromptDialog(context);
        dialog.setMessage(message);
        dialog.dismissListener = listener;
        dialog.show();
        dialog.scheduleDismiss();
        return dialog;
    }

    public static SuccessPromptDialog showSuccess(Context context, CharSequence message, DismissListener listener) {
        return show(context, message, listener);
    }
}
