/*
 * Hosts a React Native screen inside a plain Activity. onCreate loads the native libraries, lets
 * the window draw under a transparent status bar and enables right-to-left layout, then
 * initReactView builds a ReactInstanceManager and mounts the JS component into a ReactRootView.
 * The bundle is read from a downloaded path when a stored preference flag is true, and from the
 * packaged asset otherwise. The pause, resume, destroy and back-press callbacks are forwarded to
 * the manager. onActivityResult either posts a notification-enabled flag or rebuilds the React
 * view once overlay permission is granted.
 */
package com.sytavel.obmeza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.soloader.SoLoader;
import com.sytavel.obmeza.core.ObmezaApplication;
import event.BooleanFlag;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.EventCode;

import lib.common.rx.event.bus.EventBus;

import java.util.List;

public class MainActivity extends Activity implements DefaultHardwareBackBtnHandler {
  private ReactInstanceManager reactInstanceManager;
  private ReactRootView rootView;

  /**
   * Builds a new root view and manager and assigns both fields, so a second call replaces whatever
   * the activity was showing.
   */
  private void initReactView() {
    rootView = new ReactRootView(this);
    PackageList packageList = new PackageList(getApplication());
    List<ReactPackage> packages = packageList.getPackages();
    packages.add(new AppReactPackage());
    String jsBundleFile;
    // getBoolean2 returns a Boolean that may be null, and null counts as false, so the packaged
    // asset is used.
    Boolean isUpdate = PrefStore.getInstance().getBoolean2("REACT_NATIVE_UPDATE_ENABLE");
    if (isUpdate != null && isUpdate) {
      jsBundleFile = ObmezaApplication.getJsBundlePath(this);
    } else {
      jsBundleFile = String.format("assets://%s", "ReactNative/3.0.jsbundle");
    }
    reactInstanceManager = ReactInstanceManager.builder()
        .setApplication(getApplication())
        .setCurrentActivity(this)
        .setBundleAssetName("ReactNative/3.0.jsbundle")
        .setJSMainModulePath("index")
        .addPackages(packages)
        .setUseDeveloperSupport(false)
        .setInitialLifecycleState(LifecycleState.RESUMED)
        .setJSBundleFile(jsBundleFile)
        .build();

    // Passes the current language code to the JS app as the initial prop "localizable".
    Bundle bundle = new Bundle();
    bundle.putString("localizable", LanguageUtils.getCurrentLocale().getLanguage());
    // "ObmeZa" must match the component name the JS bundle registers.
    rootView.startReactApplication(reactInstanceManager, "ObmeZa", bundle);
    setContentView(rootView);
  }

  /**
   * React calls this when JS does not consume a back press. It goes straight to super, because
   * calling this.onBackPressed would hand the press back to the manager again.
   */
  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    if (reactInstanceManager != null) {
      reactInstanceManager.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The notification-enabled flag is posted only when notifications are on; otherwise nothing
    // happens.
    if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
      if (Util.areNotificationsEnabled()) {
        EventBus.getDefault().post(new BooleanFlag(true));
      }
    } else if (requestCode == 1) {
      // Settings.canDrawOverlays exists only from API 23, so on older devices this result is
      // ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Settings.canDrawOverlays(this)) {
          initReactView();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // SoLoader must be initialised before any React object loads native code, which happens in
    // initReactView below.
    SoLoader.init(this, /* native exopackage */ false);
    // These flags let content extend under the status bar while keeping the insets stable.
    getWindow().getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // setStatusBarColor exists only from API 21.
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    // RTL must be allowed before the bundle renders so that layouts mirror for right-to-left
    // languages.
    I18nUtil.getInstance().allowRTL(this, true);
    initReactView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The host is destroyed before the root view is unmounted. Each is null-checked in case
    // initReactView never assigned it.
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostDestroy(this);
    }
    if (rootView != null) {
      rootView.unmountReactApplication();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostPause(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Passes this activity as the back-button handler, so unhandled back presses come back through
    // invokeDefaultOnBackPressed.
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostResume(this, this);
    }
  }
}
