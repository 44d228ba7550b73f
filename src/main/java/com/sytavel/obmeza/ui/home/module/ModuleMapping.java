/*
 * Holds one home-page module item together with how to build its view holder, its grid span and
 * its listeners. The span runs from 1 to 12 and defaults to 12 whenever a constructor does not
 * take one. hashKey and createViewHolder both go to the creator first. Each public constructor
 * passes null for holderClass, so hashKey gives the creator's hash when a creator was given and 0
 * otherwise. ProductHolderCreator picks a product view holder from an area type and a layout code.
 */
package com.sytavel.obmeza.ui.home.module;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.adapter.HomeHotZoneCellHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeProductSingleVH;
import com.sytavel.obmeza.ui.home.adapter.HomeProductTreeCellVH;
import com.sytavel.obmeza.ui.home.adapter.HomeProductVH;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ModuleMapping<T, VH extends BasicViewHolder<ModuleInfo<T>>> {
    @Nullable
    public BasicViewHolder<T> holder;
    @Nullable
    public final Class<VH> holderClass;
    @Nullable
    public final String tag;
    @NonNull
    public final T data;
    @IntRange(from = 1, to = 12)
    public final int spanSize;
    public boolean loaded = false;
    @Nullable
    public final ExposureListener<T> trackListener;

    @Nullable
    private final ViewHolderCreator<VH> creator;
    @Nullable
    public ClickListener<T> clickListener;

    /**
     * Identity key for the view-holder kind, taken from the creator, then holderClass, then 0.
     * ProductHolderCreator does not override hashCode, so two creators built with the same
     * arguments still give different keys; only mappings that share one creator instance share a
     * key.
     */
    public final int hashKey() {
        if (creator != null) return creator.hashCode();
        if (holderClass != null) return holderClass.hashCode();
        return 0;
    }

    /**
     * Only the creator can build a holder; a mapping built from data alone gets null here, and
     * holderClass is never instantiated.
     */
    public VH createViewHolder(@NotNull ViewGroup parent) {
        if (creator != null) {
            return creator.create(parent);
        } else {
            return null;
        }
    }

    /**
     * Returns this so it can be chained onto a constructor call.
     */
    public ModuleMapping<T, VH> setListener(ClickListener<T> listener) {
        clickListener = listener;
        return this;
    }

    public interface ViewHolderCreator<H> {
        H create(@NotNull ViewGroup parent);
    }

    /**
     * Every public constructor passes through here with holderClass null.
     */
    private ModuleMapping(@NonNull T data, ViewHolderCreator<VH> creator, Class<VH> holderClass, @IntRange(from = 1, to = 12) int spanSize,
                          @Nullable String tag, @Nullable ExposureListener<T> listener) {
        this.data = data;
        this.creator = creator;
        this.holderClass = holderClass;
        this.spanSize = spanSize;
        this.tag = tag;
        this.trackListener = listener;
    }

    public ModuleMapping(@NonNull T data, @NonNull ViewHolderCreator<VH> creator, @IntRange(from = 1, to = 12) int spanSize, @Nullable String tag, @Nullable ExposureListener<T> listener) {
        this(data, creator, null, spanSize, tag, listener);
    }

    /**
     * Full width: span 12.
     */
    public ModuleMapping(@NonNull T data, @NonNull ViewHolderCreator<VH> creator, @Nullable String tag, @Nullable ExposureListener<T> listener) {
        this(data, creator, null, 12, tag, listener);
    }

    public ModuleMapping(@NonNull T data, @NonNull ViewHolderCreator<VH> creator) {
        this(data, creator, null, 12, null, null);
    }

    /**
     * No creator, so createViewHolder returns null and hashKey returns 0.
     */
    public ModuleMapping(@NonNull T data) {
        this(data, null, null, 12, null, null);
    }

    public interface ExposureListener<T> {
        /**
         * The map pairs each key with a duration as a Long; the position argument is marked
         * deprecated, and moduleInfo carries the same item.
         */
        void onExpose(Map<String, Long> keyAndDurationMap, @Deprecated int position, T data, ModuleInfo<T> moduleInfo);
    }

    public interface ClickListener<T> {
        void onClick(Map<String, Object> keyAndDurationMap, @Deprecated int position, T data, ModuleInfo<T> moduleInfo);
    }

    /**
     * Chooses the holder in a fixed order: an empty layoutType gives null, then the hot-area type,
     * then the layout code.
     */
    public static class ProductHolderCreator implements ViewHolderCreator<BasicViewHolder<ModuleInfo<ProductPojo>>> {
        public final String layoutType;
        public final boolean flag;
        public final int index;
        public final String areaType;

        public ProductHolderCreator(String layoutType, boolean flag, int index, String areaType) {
            this.layoutType = layoutType;
            this.flag = flag;
            this.index = index;
            this.areaType = areaType;
        }

        @Override
        public BasicViewHolder create(@NonNull ViewGroup parent) {
            // This check runs before the area check, so an item whose areaType is "hot_area" still
            // gets null when layoutType is empty.
            if (TextUtils.isEmpty(layoutType)) return null;
            if (!TextUtils.isEmpty(areaType) && "hot_area".equals(areaType)) {
                return new HomeHotZoneCellHolder(parent);
            }
            // "3_1" gives the three-cell holder and "1_1" the single holder; any other non-empty
            // code, such as "2_1", falls through to HomeProductVH.
            if ("3_1".equals(layoutType)) {
                return new HomeProductTreeCellVH(parent, flag, index);
            } else if ("1_1".equals(layoutType)) {
                return new HomeProductSingleVH(parent, flag, index);
            } else {
                return new HomeProductVH(parent, flag, index);
            }
        }
    }
}
