package network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * Whether the device is online, asked through the screen in front. Without a screen the answer is
 * "online", so callers go ahead and let the request itself fail.
 */
public final class ConnectionChecker {

    private ConnectionChecker() {
    }

    public static boolean isConnected() {
        Activity activity = TopActUtil.getTopActivity();
        if (activity == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean check() {
        return isConnected();
    }
}
