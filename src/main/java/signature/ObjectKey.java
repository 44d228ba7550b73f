/*
 * Wraps any non-null object as a Glide key whose digest bytes come from the object's toString,
 * while equality and hash code follow the wrapped object itself.
 */
package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    private final Object object;


    public ObjectKey(@NonNull Object object) {
        // Rejects null at construction, so the other methods can use the object directly.
        this.object = Preconditions.checkNotNull(object);

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, wrapping the string "42" feeds the bytes of "42" encoded with Key.CHARSET.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }


    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
