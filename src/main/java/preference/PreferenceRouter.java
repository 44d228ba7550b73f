package preference;

import android.content.Intent;

import profile.preference.PreferenceNavigator;

/**
 * Opens the shopping-preference screen, e.g. from the home page's preference entrance.
 */
public final class PreferenceRouter {
    /** The router the home page uses once the user's site is known. */
    public static final PreferenceRouter siteReported = new PreferenceRouter();

    private PreferenceRouter() {
    }

    public void open(Intent next, boolean jumpToProfile, String from) {
        PreferenceNavigator.start(next, jumpToProfile, from);
    }
}
