// Stand-in for the ads kit's preference store (config, not served here): the app's own preferences file
// for the kit, where SnapAppAdsKit keeps its app ids and first-launch flag.
package config;

import android.content.Context;
import android.content.SharedPreferences;

public class SAAKPreference {
    private final Context context;

    public SAAKPreference(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public SharedPreferences sharedPreferences() {
        return context.getSharedPreferences("saak_preferences", Context.MODE_PRIVATE);
    }
}
