/*
 * Declares the calls a controller makes on one ad: listener and activity, show, dismiss, destroy,
 * info.
 */
package ads

import android.app.Activity
import com.salesforce.android.chat.core.d_2
import com.salesforce.android.chat.core.model.k_2

interface AdController {

    fun setListener(listener: d_2);

    fun setActivity(activity: Activity)

    fun show();

    fun dismiss();

    fun destroy();

    fun getAdInfo(): k_2
}
