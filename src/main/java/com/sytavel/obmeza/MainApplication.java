/*
 * Registers the app with React Native by giving it a ReactNativeHost that serves autolinked
 * packages, loads the "index" entry module and has developer support turned off. On startup it
 * loads native libraries through SoLoader before anything reads the host's instance manager.
 */
package com.sytavel.obmeza;

import android.app.Application;
import android.content.Context;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    // Builds the autolinked package list once before the host is created
    {
        new PackageList(this).getPackages();
    }

    /**
     * Java runs field initializers and instance blocks in source order, so the block above runs
     * before this host is built.
     */
    private final ReactNativeHost reactNativeHost =
            new ReactNativeHost(this) {
                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    // With developer support off, the host does not fetch code from a development
                    // server or show the dev menu.
                    return false;
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Native libraries must be loaded before any React Native native code runs, including the
        // instance manager requested on the next line.
        SoLoader.init(this, /* native exopackage */ false);
        // ReactNativeHost builds its instance manager the first time it is asked for it, so this
        // call creates it during application startup.
        initializeModules(this, getReactNativeHost().getReactInstanceManager());
    }

    // Hook for extra module setup; does nothing.
    private static void initializeModules(Context context, ReactInstanceManager reactInstanceManager) {

    }
}
