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
 * An info icon over a message that closes itself after the given number of milliseconds; 0 means
 * the PromptDialog default of one second.
 */
public class InfoPromptDialog extends PromptDialog {

    private TextView messageView;
    private long duration;

    public InfoPromptDialog(Context context) {
        super(context);
    }

    @Override
    public void setupContent(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_prompt_info, new LinearLayout(context), false);
        ((ImageView) v.findViewById(R.id.iv_prompt)).setImageResource(R.drawable.prompt_info_icon);
        messageView = v.findViewById(R.id.tv_content);
        setContentView(v);
    }

    @Override
    public long getAutoDismissDelay() {
        return duration;
    }

    /**
     * Shows the message for duration ms. A null context, or an activity that is finishing or
     * destroyed, or a bad-token failure already recorded, shows nothing and returns null.
     */
    public static InfoPromptDialog showWithDuration(Context context, CharSequence message, long duration, DismissListener listener) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                return null;
            }
        }
        InfoPromptDialog dialog = new InfoPromptDialog(context);
        dialog.messageView.setText(message);
        dialog.duration = duration;
        dialog.dismissListener = listener;
        dialog.show();
        dialog.scheduleDismiss();
        return dialog;
    }
}
