package com.sytavel.obmeza.widget.pagecontainer.dummy;

import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.pagecontainer.holder.BasicViewHolder;

import java.util.Map;

/**
 * One adapter item: the bean, how its view holder is made (a factory or a holder class), its span
 * width and an optional exposure callback.
 */
public class Mapping<D, VH extends BasicViewHolder<D>> extends MappingUtil {
    /**
     * Constructors and MappingUtil helpers that take no span use this value.
     */
    public static final int ADAPTER_SPAN_SIZE = 2;
    @NonNull
    public final D bean;

    @Nullable
    private final CreateViewHolder<VH> createVH;
    @Nullable
    public final Class<VH> vhClass;
    @IntRange(from = 1, to = ADAPTER_SPAN_SIZE)
    public final int spanSize;
    @Nullable
    public final String exposureType;
    @Nullable
    public final Exposure<D> exposure;
    @Nullable
    public BasicViewHolder<D> vhTmp;
    @Nullable
    public RecyclerView.ItemDecoration decorationType;
    public boolean decorationIgnore = false;//是否忽略ItemDecoration绘制的size.

    public int parentId; //父类ID
    public int childId;//子类ID

    /**
     * The public constructors set exactly one of createVH and vhClass; only the deprecated one
     * leaves both null. spanSize is stored without any range check.
     */
    private Mapping(@NonNull D bean, CreateViewHolder<VH> createVH, Class<VH> vhClass, @IntRange(from = 1, to = ADAPTER_SPAN_SIZE) int spanSize, @Nullable String exposureType, @Nullable Exposure<D> exposure) {
        this.bean = bean;
        this.createVH = createVH;
        this.vhClass = vhClass;
        this.spanSize = spanSize;
        this.exposureType = exposureType;
        this.exposure = exposure;
    }

    /**
     * 获取SpanSize大小
     */
    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Factory mappings take their view type from the factory's class, so every instance of one
     * factory class must build the same kind of holder. Class mappings use the holder class. A
     * mapping with neither gets 0.
     */
    public final int getViewType() {
        return createVH != null
                ? createVH.getClass().hashCode()
                : (vhClass != null ? vhClass.hashCode() : 0);
    }

    /**
     * Only factory mappings create a holder here; class-based mappings return null. parent must be
     * a RecyclerView or the cast throws ClassCastException.
     */
    public VH onCreateViewHolder(ViewGroup parent) {
        return createVH != null ? createVH.onCreateViewHolder((RecyclerView) parent) : null;
    }

    /**
     * 设置Adapter Item绘制的Decoration
     *
     * @param decorationType Decoration
     * @return this
     */
    public Mapping<D, VH> setDecoration(@Nullable RecyclerView.ItemDecoration decorationType) {
        // Returns this so a decoration can be chained onto a new Mapping.
        this.decorationType = decorationType;
        return this;
    }

    public Mapping<D, VH> setDecorationIgnore(boolean decorationIgnore) {
        this.decorationIgnore = decorationIgnore;
        return this;
    }

    /**
     * 添加 带有曝光{@link Mapping.Exposure}的数据
     *
     * @param bean         数据对象
     * @param createVH     VH对象
     * @param spanSize     span
     * @param exposureType 曝光类型
     * @param exposure     曝光点
     */
    public Mapping(@NonNull D bean, @NonNull CreateViewHolder<VH> createVH, @IntRange(from = 1,
            to = ADAPTER_SPAN_SIZE) int spanSize, @Nullable String exposureType,
                   @Nullable Exposure<D> exposure) {
        this(bean, createVH, null, spanSize, exposureType, exposure);
    }

    /**
     * 添加 带有曝光{@link Mapping.Exposure}的
     * Span为{@link Mapping#ADAPTER_SPAN_SIZE}的数据
     *
     * @param bean         数据对象
     * @param createVH     VH对象
     * @param exposureType exposureType 曝光类型
     * @param exposure     曝光点
     */
    public Mapping(@NonNull D bean, @NonNull CreateViewHolder<VH> createVH, @Nullable String exposureType,
                   @Nullable Exposure<D> exposure) {
        this(bean, createVH, ADAPTER_SPAN_SIZE, exposureType, exposure);
    }

    /**
     * 添加 Span为{@link Mapping#ADAPTER_SPAN_SIZE}的数据
     *
     * @param bean     数据对象
     * @param createVH VH对象
     */
    public Mapping(@NonNull D bean, @NonNull CreateViewHolder<VH> createVH) {
        this(bean, createVH, null, ADAPTER_SPAN_SIZE, null, null);
    }

    /**
     * @param bean        数据对象
     * @param vhClass     VH对象
     * @param spanSize    span
     * @param exposureType 曝光类型
     * @param exposure    曝光点
     */
    public Mapping(@NonNull D bean, @NonNull Class<VH> vhClass, @IntRange(from = 1, to = ADAPTER_SPAN_SIZE) int spanSize, @Nullable String exposureType, @Nullable Exposure<D> exposure) {
        this(bean, null, vhClass, spanSize, exposureType, exposure);
    }

    /**
     * 添加 带有曝光{@link Mapping.Exposure}的
     * Span为{@link Mapping#ADAPTER_SPAN_SIZE}的数据
     *
     * @param bean         数据对象
     * @param vhClass      VH对象
     * @param exposureType exposureType 曝光类型
     * @param exposure     曝光点
     */
    public Mapping(@NonNull D bean, @NonNull Class<VH> vhClass, @Nullable String exposureType, @Nullable Exposure<D> exposure) {
        this(bean, vhClass, ADAPTER_SPAN_SIZE, exposureType, exposure);
    }

    /**
     * 添加 指定Span的数据
     *
     * @param bean     数据对象
     * @param vhClass  VH对象
     * @param spanSize span
     */
    public Mapping(@NonNull D bean, @NonNull Class<VH> vhClass, @IntRange(from = 1, to = ADAPTER_SPAN_SIZE) int spanSize) {
        this(bean, vhClass, spanSize, null, null);
    }

    /**
     * 添加 Span为{@link Mapping#ADAPTER_SPAN_SIZE}的数据
     *
     * @param bean    数据对象
     * @param vhClass VH对象
     */
    public Mapping(@NonNull D bean, @NonNull Class<VH> vhClass) {
        this(bean, vhClass, ADAPTER_SPAN_SIZE);
    }



    @Deprecated
    public Mapping(@NonNull D bean) {
        // Has no factory and no holder class, and a span of -1 outside the annotated range, so
        // getViewType returns 0 and onCreateViewHolder returns null.
        this(bean, null, null, -1,null, null);
    }

    public interface CreateViewHolder<H> {
        H onCreateViewHolder(RecyclerView parent);
    }

    public interface Exposure<T> {
        /**
         * 曝光点回调
         *
         * @param position 数据位置
         * @param bean     数据对象
         */
        void onExposure(Map<String, Long> exposureCache, @Deprecated int position, T bean);
    }
}
