package common.base.library.core.util;

import android.app.Activity;
import android.app.Application;

import com.selvenor.utils.DensityUtils;

/**
 * Sets a screen's display density before its content is created, as DensityUtils does.
 */
public final class WindowInitializer {

    private WindowInitializer() {
    }

    public static void init(Activity activity, Application application, boolean isNight) {
        DensityUtils.applyDensity(activity, application, isNight);
    }
}
