/*
 * Appends Mapping entries to a caller-supplied list, one per bean, so the list can later feed an
 * adapter. Every overload funnels into one of three worker methods: the single-bean put, the list
 * put, and the list put that also attaches a decoration. Each worker returns without adding
 * anything when the target list, the bean or bean list, or the holder class is null. Overloads
 * without a span argument use Mapping.ADAPTER_SPAN_SIZE, which is 2.
 */
package com.sytavel.obmeza.widget.pagecontainer.dummy;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.pagecontainer.holder.BasicViewHolder;

import java.util.List;

public class MappingUtil {

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable D bean, @Nullable Class<VH> vhClass) {
        // Passes a null exposure type and a null exposure, so the entry gets the default span of 2
        // and no exposure callback.
        put(mappingList, bean, vhClass, null, null);
    }

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable D bean, @Nullable Class<VH> vhClaz, @Nullable String exposureType, @Nullable Mapping.Exposure<D> exposure) {
        if (mappingList == null || bean == null || vhClaz == null) return;
        // The four-argument Mapping constructor fills in ADAPTER_SPAN_SIZE, so a single bean added
        // here always takes the full span of 2.
        mappingList.add(new Mapping<D, VH>(bean, vhClaz, exposureType, exposure));
    }

    /**
     * 添加数据
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable List<D> beans, @Nullable Class<VH> vhClaz) {
        put(mappingList, beans, vhClaz, Mapping.ADAPTER_SPAN_SIZE, null, null);
    }

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable List<D> beans, @Nullable Class<VH> vhClaz, @Nullable String type, @Nullable Mapping.Exposure<D> exposure) {
        put(mappingList, beans, vhClaz, Mapping.ADAPTER_SPAN_SIZE, type, exposure);
    }

    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable List<D> beans, @Nullable Class<VH> vhClaz, @IntRange(from = 1, to = Mapping.ADAPTER_SPAN_SIZE) int spanSize) {
        put(mappingList, beans, vhClaz, spanSize, null, null);
    }

    /**
     * 添加 带有曝光{@link Mapping.Exposure}的数据
     *
     * @param beans       数据对象列表
     * @param type        类型
     * @param exposure    曝光点
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable List<D> beans, @Nullable Class<VH> vhClaz, @IntRange(from = 1, to = Mapping.ADAPTER_SPAN_SIZE) int spanSize, @Nullable String type, @Nullable Mapping.Exposure<D> exposure) {
        // An empty bean list passes this check and adds nothing; otherwise list order is kept,
        // with one Mapping per element.
        if (mappingList == null || beans == null || vhClaz == null) return;
        for (D bean : beans) {
            mappingList.add(new Mapping<D, VH>(bean, vhClaz, spanSize, type, exposure));
        }
    }

    /**
     * 添加 带有曝光{@link Mapping.Exposure}与Decoration的数据
     *
     * @param beans       数据对象列表
     * @param type        类型
     * @param exposure    曝光点
     * @param decoration  Item绘制的Decoration
     */
    public static <D, VH extends BasicViewHolder<D>> void put(@Nullable List<Mapping> mappingList, @Nullable List<D> beans, @Nullable Class<VH> vhClaz, @IntRange(from = 1, to = Mapping.ADAPTER_SPAN_SIZE) int spanSize, @Nullable String type, @Nullable Mapping.Exposure<D> exposure, @Nullable RecyclerView.ItemDecoration decoration) {
        if (mappingList == null || beans == null || vhClaz == null) return;
        for (D bean : beans) {
            Mapping<D, VH> mapping;
            // Keeping the reference lets the decoration be set on the same object already in the
            // list, and every entry from this call shares one decoration instance.
            mappingList.add(mapping = new Mapping<D, VH>(bean, vhClaz, spanSize, type, exposure));
            mapping.setDecoration(decoration);
        }
    }
}
