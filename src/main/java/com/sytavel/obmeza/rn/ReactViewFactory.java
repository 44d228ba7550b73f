package com.sytavel.obmeza.rn;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.sytavel.obmeza.AppReactPackage;

import java.util.List;

/**
 * Makes views that show one React Native component each, all on one shared instance manager
 * built from the bundled asset (the same packages as RNActivity).
 */
public final class ReactViewFactory {
    private static final String BUNDLE_ASSET = "ReactNative/10.0.jsbundle";
    private static final ReactViewFactory INSTANCE = new ReactViewFactory();

    private ReactInstanceManager instanceManager;

    private ReactViewFactory() {
    }

    public static ReactViewFactory getInstance() {
        return INSTANCE;
    }

    /** A root view running the JS component registered as moduleName. */
    public View createView(Context context, String moduleName) {
        ReactRootView rootView = new ReactRootView(context);
        rootView.startReactApplication(getInstanceManager(context), moduleName, null);
        return rootView;
    }

    private synchronized ReactInstanceManager getInstanceManager(Context context) {
        if (instanceManager == null) {
            Application application = (Application) context.getApplicationContext();
            List<ReactPackage> reactPackages = new PackageList(application).getPackages();
            reactPackages.add(new AppReactPackage());
            instanceManager = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setBundleAssetName(BUNDLE_ASSET)
                    .setJSMainModulePath("index")
                    .addPackages(reactPackages)
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .build();
        }
        return instanceManager;
    }
}
