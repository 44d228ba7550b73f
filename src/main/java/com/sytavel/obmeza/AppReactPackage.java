package com.sytavel.obmeza;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sytavel.obmeza.rn.NativeProvidedImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own React Native package, added by MainActivity and RNActivity to the autolinked
 * ones: the native modules the JS bundles call by name and the NativeProvidedImage view.
 */
public class AppReactPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new PPNativeRNBridge(reactContext));
        modules.add(new PPNativeModuleHander(reactContext));
        modules.add(new PPHostHelper(reactContext));
        modules.add(new PPPriceHelper(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new NativeProvidedImage(reactContext));
        return managers;
    }
}
