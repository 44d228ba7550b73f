/*
 * Static helpers that wrap data in Mapping entries, each pairing an item with a view holder class,
 * and append them to the caller's list. Every overload does nothing when the list, the data or the
 * class is null. The list overloads add one entry per element in order, including null elements,
 * and add nothing for an empty list.
 */
package com.sytavel.obmeza.widget.list;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @see Mapping
 */
public class MappingUtil {

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable D data, @Nullable Class<VH> clazz) {
        put(list, data, clazz, null, null);
    }
    /**
     * Works like the list put, but takes an Exposure2 callback and always uses mode 2.
     */
    public static <D, VH extends BasicViewHolder<D>> void put2(@Nullable List<Mapping> list, @Nullable List<D> data, @Nullable Class<VH> clazz, @Nullable String tag, @Nullable Mapping.Exposure2<D> exposure) {
        if (null != list && null != data && null != clazz) {
            for (D d : data) {
                Mapping mapping = new Mapping(d, clazz, 2, tag, exposure);
                list.add(mapping);
            }
        }
    }
    /**
     * Single-item form: builds the Mapping without a mode argument and adds one entry.
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable D data, @Nullable Class<VH> clazz, @Nullable String tag, @Nullable Mapping.Exposure<D> exposure) {
        if (null != list && null != data && null != clazz) {
            Mapping mapping = new Mapping(data, clazz, tag, exposure);
            list.add(mapping);
        }
    }

    /**
     * Defaults to mode 2 with no tag or exposure.
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable List<D> data, @Nullable Class<VH> clazz) {
        put(list, data, clazz, 2, null, null);
    }

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable List<D> data, @Nullable Class<VH> clazz, @Nullable String tag, @Nullable Mapping.Exposure<D> exposure) {
        put(list, data, clazz, 2, tag, exposure);
    }

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable List<D> data, @Nullable Class<VH> clazz, @IntRange(from = 1, to = 2) int mode) {
        put(list, data, clazz, mode, null, null);
    }

    /**
     * Each element gets its own Mapping sharing the same class, mode, tag and exposure; with three
     * items, three entries are appended after the list's existing ones.
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable List<D> data, @Nullable Class<VH> clazz, @IntRange(from = 1, to = 2) int mode, @Nullable String tag, @Nullable Mapping.Exposure<D> exposure) {
        if (null != list && null != data && null != clazz) {
            for (int i = 0, size = data.size(); i < size; i++) {
                D d = data.get(i);
                Mapping mapping = new Mapping(d, clazz, mode, tag, exposure);
                list.add(mapping);
            }
        }
    }


    /**
     * Works like the overload above, but every created Mapping gets the same ItemDecoration
     * instance, which may be null.
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> list, @Nullable List<D> data, @Nullable Class<VH> clazz, @IntRange(from = 1, to = 2) int mode, @Nullable String tag, @Nullable Mapping.Exposure<D> exposure,  @Nullable RecyclerView.ItemDecoration itemDecoration) {
        if (null != list && null != data && null != clazz) {
            for (int i = 0, size = data.size(); i < size; i++) {
                D d = data.get(i);
                Mapping mapping = new Mapping(d, clazz, mode, tag, exposure);
                mapping.setDecoration(itemDecoration);
                list.add(mapping);
            }
        }
    }
}
