/*
 * Combines the app version key with the night-mode bits of the current configuration, so cached
 * results differ between light and dark mode. create reads both values from the context, and the
 * digest, equals and hashCode each use both parts.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {

    private final int uiMode;
    private final Key wrappedKey;

    private UiModeSignature(int uiMode, Key wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key wrappedKey = AppVersionSignature.getSignature(context);

        int uiModeNightValue = context.getResources().getConfiguration().uiMode;
        // Only the night bits survive: a uiMode of 0x21 (normal type, night yes) becomes 0x20, so
        // other mode bits never split the cache.
        int uiMode = uiModeNightValue & Configuration.UI_MODE_NIGHT_MASK;

        return new UiModeSignature(uiMode, wrappedKey);
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        wrappedKey.updateDiskCacheKey(messageDigest);
        // Written after the wrapped key's bytes as four big-endian bytes; 0x20 gives 00 00 00 20.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;

            return uiMode == other.uiMode && wrappedKey.equals(other.wrappedKey);
        } else {
            return false;
        }
    }


    @Override
    public int hashCode() {
        return Util.hashCode(wrappedKey, uiMode);
    }

}
