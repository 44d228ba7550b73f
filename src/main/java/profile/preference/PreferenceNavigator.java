package profile.preference;

import android.app.Activity;
import android.content.Intent;

import com.sytavel.obmeza.ui.newcomer.NewComerFavoriteActivity;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * Opens the shopping-preference screen from the screen in front; when the user is done there,
 * the next screen is opened.
 */
public final class PreferenceNavigator {

    private PreferenceNavigator() {
    }

    /**
     * @param next           the screen to open afterwards, or null to just close the preference
     *                       screen
     * @param jumpToProfile  whether the profile screen follows a successful choice
     * @param from           the page the user comes from (not used by the preference screen)
     */
    public static void start(Intent next, boolean jumpToProfile, String from) {
        Activity activity = TopActUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        NewComerFavoriteActivity.Companion.start(activity, next, null, jumpToProfile);
    }
}
