/*
 * Base for items identified by a string key and carrying a fixed timestamp. Equality and hash code
 * use only the key, so two items with the same key are equal whatever their timestamps.
 */
package com.sytavel.obmeza.utils;

import androidx.annotation.Nullable;

public abstract class TimedKeyedItem {

    public TimedKeyedItem(String key, long timestamp) {
        this.key = key;
        // The timestamp is stored only after normalizing through DateUtils2.
        this.timestamp = DateUtils2.normalizeTimestampPadded(timestamp);
    }

    protected final long timestamp;

    boolean dirty;

    protected abstract void refresh(long timestamp);

    protected final String key;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TimedKeyedItem)) {
            return false;
        }
        // Two items whose keys are both null count as equal, matching the zero hash code given to
        // a null key.
        return key == null ? ((TimedKeyedItem) obj).key == null : key.equals(((TimedKeyedItem) obj).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
