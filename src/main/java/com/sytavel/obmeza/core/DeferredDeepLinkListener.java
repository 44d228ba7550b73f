/*
 * Copies a deferred deep link, written into a dedicated SharedPreferences file, into the app's
 * PrefStore. Whenever the deeplink key changes, it stores a flag and the link text. init must run
 * before register or unregister, since both use the preferences and listener it creates; after
 * unregister, register needs a fresh init.
 */
package com.sytavel.obmeza.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytavel.obmeza.utils.LogUtil;
import com.sytavel.obmeza.utils.PrefStore;

public class DeferredDeepLinkListener {

  private SharedPreferences prefs;
  /**
   * Kept in a field because SharedPreferences holds registered listeners only weakly.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener listener;

  public void init(Context context) {
    prefs = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
    listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override
      public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        LogUtil.log("DEEP LINK LISTENER", "Deep link changed");
        // Other keys are only logged. If the deeplink key is removed, a null link is stored while
        // the flag is still set to true.
        if ("deeplink".equals(key)) {
          String deepLink = sharedPreferences.getString(key, null);
          PrefStore.getInstance().putBoolean("DEFERRED_DEEP_LINK_EXIST", true);
          PrefStore.getInstance().putString("DEFERRED_DEEP_LINK", deepLink);
        }
      }
    };
  }

  public void register() {
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  public void unregister() {
    prefs.unregisterOnSharedPreferenceChangeListener(listener);
    listener = null;
  }
}
