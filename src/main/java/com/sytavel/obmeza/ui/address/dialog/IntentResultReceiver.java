/*
 * Receives the Intent that carries a chosen address back to its caller.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.content.Intent;

public interface IntentResultReceiver {

    void deliverResult(Intent intent);

}
