/*
 * Builds a Glide cache key from the app's version code and keeps one key per package name for the
 * life of the process. getSignature looks in the shared map first; on a miss, createSignature
 * reads PackageInfo, turns it into a version string and wraps that string in an ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {
    /**
     * Keyed by package name; concurrent because getSignature may run on several threads at once.
     */
    private static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    private AppVersionSignature() {
    }

    @Nullable
    private static PackageInfo getPackageInfo2(@NonNull Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return packageInfo;
    }

    /**
     * Without package info the key becomes a random UUID, so it matches nothing stored in earlier
     * runs, yet stays fixed within this process because getSignature caches it.
     */
    @NonNull
    private static String getVersionString(@Nullable PackageInfo packageInfo) {
        //noinspection deprecation
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }


    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = cache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both miss and each build a key; putIfAbsent keeps whichever was
            // stored first and the other thread adopts it, so callers never end up holding
            // different keys.
            Key toPut = cache.putIfAbsent(packageName, result);
            if (toPut != null) {
                result = toPut;
            }
        }

        return result;
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String versionCode = getVersionString(packageInfo);

        return new ObjectKey(versionCode);
    }

}
