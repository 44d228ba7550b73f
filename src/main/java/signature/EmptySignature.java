/*
 * Provides one shared key instance that writes nothing into the disk cache digest, for use where
 * no extra signature is needed.
 */
package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    private static final EmptySignature EMPTY = new EmptySignature();

    private EmptySignature() {
    }


    @NonNull
    public static EmptySignature getInstance() {
        return EMPTY;
    }


    /**
     * Adds no bytes, so the digest is left unchanged.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }


    @Override
    public String toString() {
        return "EmptySignature";
    }
}
