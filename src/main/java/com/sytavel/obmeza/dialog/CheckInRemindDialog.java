package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;

/**
 * The check-in reminder tip: the server's reminder text with one OK button.
 */
public final class CheckInRemindDialog {

    private CheckInRemindDialog() {
    }

    public static class Builder {
        private Context context;
        private String message;
        private CheckInResponse data;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The check-in state the tip belongs to.
         */
        public Builder setData(CheckInResponse data) {
            this.data = data;
            return this;
        }

        /**
         * Null when there is nothing to show: no context, an activity that is finishing or
         * destroyed, a recorded bad-token failure, an empty text, or reminders that are already on
         * (is_remind 1), since the tip asks the user to turn them on.
         */
        public Dialog build() {
            if (context == null || TextUtils.isEmpty(message)) {
                return null;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                    return null;
                }
            }
            if (data != null && data.is_remind == 1) {
                return null;
            }
            SuccessAlertDialog dialog = new SuccessAlertDialog(context);
            dialog.setMessage(message);
            return dialog;
        }
    }
}
