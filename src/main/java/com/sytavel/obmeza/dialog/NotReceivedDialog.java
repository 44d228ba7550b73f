package com.sytavel.obmeza.dialog;

import android.content.Context;

import com.sytavel.obmeza.R;

/**
 * What to do when tracking says "delivered" but the package has not arrived; one OK button.
 */
public class NotReceivedDialog extends SuccessAlertDialog {

    public NotReceivedDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.package_not_received_title));
        setMessage(context.getString(R.string.package_not_received_message));
    }
}
