/*
 * Reads integer entries from the application's manifest meta-data through the PackageManager,
 * after asserting that the context and key are non-null.
 */
package app.metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.emarsys.core.util.Assert;

public class MetaDataReader {
    public int readIntMetaData(Context context, String metaDataKey) {
        // Returned unchanged when the key is missing, the meta-data bundle is absent or the
        // package lookup fails.
        int result = 0;
        Assert.notNull(context, "Context must not be null!");
        Assert.notNull(metaDataKey, "Key must not be null!");
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(metaDataKey)) {
                result = applicationInfo.metaData.getInt(metaDataKey);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    public int readIntMetaDataOrDefault(Context context, String metaDataKey, int defaultValue) {
        Assert.notNull(context, "Context must not be null!");
        Assert.notNull(metaDataKey, "Key must not be null!");
        int result = readIntMetaData(context,metaDataKey);
        // A stored value of 0 can't be told apart from a missing key, so it also yields
        // defaultValue; for example, a stored 0 with default 5 returns 5.
        if (result != 0) {
            return result;
        }
        return defaultValue;
    }
}
