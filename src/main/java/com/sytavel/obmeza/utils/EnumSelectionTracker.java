/*
 * Tracks which constants from the array given at construction have been picked, and reports once
 * every one of them has been picked at least once; reset starts over.
 */
package com.sytavel.obmeza.utils;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class EnumSelectionTracker<T extends Enum> {
    @NonNull
    private final Set<T> selected;
    private final T[] values;
    private final int valueCount;

    public EnumSelectionTracker(T[] values) {
        selected = new HashSet<T>();
        this.values = values;
        valueCount = values.length;
    }

    /**
     * Picking a value twice changes nothing because selected is a set. With an empty values array
     * this returns true.
     */
    public boolean select(T v) {
        selected.add(v);
        return allSelected(values);
    }

    private boolean allSelected(T[] values) {
        for (T v : values) {
            if (!selected.contains(v)) return false;
        }
        return true;
    }

    public void reset() {
        selected.clear();
    }
}
