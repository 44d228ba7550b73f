package preference

import android.content.Intent
import profile.preference.PreferenceNavigator

/**
 * Shows the shopping-preference screen; see PreferenceNavigator.
 */
class PreferenceDialog private constructor() {
    companion object {
        fun show(next: Intent?, jumpToProfile: Boolean, from: String) {
            PreferenceNavigator.start(next, jumpToProfile, from)
        }
    }
}
