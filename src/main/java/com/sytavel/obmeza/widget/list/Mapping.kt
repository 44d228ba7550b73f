/*
 * Describes one RecyclerView item: a data bean plus how to build its holder, either a
 * CreateViewHolder factory or a holder Class. It also carries span size, exposure callbacks, sort
 * order and decoration settings. Every public constructor funnels into the private one, which
 * fills these values and derives viewType. onCreateViewHolder only uses the factory. The
 * decoration setters return this so they can be chained.
 */
package com.sytavel.obmeza.widget.list

import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap
import org.json.JSONObject

/**
 * Default span size for mappings that name a holder source but no span.
 */
const val ADAPTER_SPAN_SIZE = 2

/**
 * 代表一个映射，
 * 这同时也代表了RecyclerView中的一个元素
 *
 * @param <VH> BasicViewHolder的子类
 */
class Mapping<D, VH : BasicViewHolder<D>?> {

    @JvmField
    val bean: D
    val viewType: Int
    @JvmField
    val spanSize: Int
    @JvmField
    val vhClass: Class<VH>?
    @JvmField
    val exposureType: String?
    @JvmField
    val exposure: Exposure<D>?
    val exposure2: Exposure2<D>?
    val sort: Int

    private val createVH: CreateViewHolder<VH>?
    var vhTmp: BasicViewHolder<D>? = null
    @JvmField
    var decorationType: RecyclerView.ItemDecoration? = null
    @JvmField
    var decorationIgnore: Boolean = false
    var parentId: Int = 0
    var childId: Int = 0

    /**
     * With no holder source, spanSize is -1 and viewType becomes 0.
     */
    constructor(bean: D) : this(bean, null, null,-1, null, null, Int.MAX_VALUE,null)

    constructor(bean: D, vhClass: Class<VH>) : this(bean, null, vhClass,ADAPTER_SPAN_SIZE,null, null, Int.MAX_VALUE,null)

    constructor(bean: D, vhClass: Class<VH>, @IntRange(from = 1, to = 2) spanSize:Int) : this(bean, null, vhClass,spanSize,null, null, Int.MAX_VALUE,null)

    constructor(bean: D, vhClass: Class<VH>, @IntRange(from = 1, to = 2) spanSize:Int, exposureType: String?) : this(bean, null, vhClass,spanSize,exposureType, null, Int.MAX_VALUE,null)


    constructor(bean: D, vhClass: Class<VH>, @IntRange(from = 1, to = 2) spanSize:Int, exposureType: String?,
        exposure: Exposure<D>?
    ) : this(bean, null, vhClass ,spanSize,exposureType, exposure, Int.MAX_VALUE,null)

    /**
     * The Exposure2 is stored in exposure2 while exposure stays null; spanSize and exposureType
     * may be left at their defaults.
     */
    constructor(bean: D, vhClass: Class<VH>, @IntRange(from = 1, to = 2) spanSize:Int = ADAPTER_SPAN_SIZE, exposureType: String? = null,
        exposure: Exposure2<D>?
    ) : this(bean, null, vhClass ,spanSize,exposureType, null, Int.MAX_VALUE,exposure)


    /**
     * Delegates to the five-argument Class constructor with the default span size.
     */
    constructor(bean: D, vhClass: Class<VH>, exposureType: String?, exposure: Exposure<D>?) : this(bean, vhClass, ADAPTER_SPAN_SIZE, exposureType, exposure)

    /**
     * A factory without a span gets ADAPTER_SPAN_SIZE; the sort defaults to Int.MAX_VALUE here and
     * in every other constructor without a sort.
     */
    constructor(bean: D, createVH: CreateViewHolder<VH>) : this(bean, createVH, null, ADAPTER_SPAN_SIZE, null, null, Int.MAX_VALUE,null)

    constructor(bean: D, createVH: CreateViewHolder<VH>, @IntRange(from = 1, to = 2) spanSize:Int, exposureType: String?,
        exposure: Exposure<D>?
    ) : this(bean, createVH, null, spanSize, exposureType, exposure, Int.MAX_VALUE,null)

    constructor(bean: D, createVH: CreateViewHolder<VH>,exposureType: String?,
        exposure: Exposure2<D>?
    ) : this(bean, createVH, null, ADAPTER_SPAN_SIZE, exposureType, null, Int.MAX_VALUE,exposure)


    constructor(bean: D, createVH: CreateViewHolder<VH>,exposureType: String?, exposure: Exposure<D>?, sort: Int) : this(bean, createVH, null, ADAPTER_SPAN_SIZE,exposureType, exposure, sort,null)

    /**
     * Only the sort differs from the plain factory constructor; the factory still sets viewType.
     */
    constructor(bean: D, createVH: CreateViewHolder<VH>, sort: Int) : this(bean, createVH, null, ADAPTER_SPAN_SIZE,null, null, sort,null)

    private constructor(bean: D, createVH: CreateViewHolder<VH>?, vhClass: Class<VH>?, spanSize:Int,
               exposureType: String?,
               exposure: Exposure<D>?,
                sort:Int = Int.MAX_VALUE,
                exposure2:Exposure2<D>? = null
    ) {
        this.bean = bean
        this.createVH = createVH
        this.vhClass = vhClass
        this.spanSize = spanSize
        this.exposureType = exposureType
        this.exposure = exposure
        this.sort = sort
        this.exposure2=exposure2
        // The factory wins over the class: two mappings sharing one CreateViewHolder instance, or
        // one holder Class, get the same viewType, and separate factory instances normally get
        // different ones.
        this.viewType = if (createVH != null) createVH.hashCode() else if (vhClass != null) vhClass.hashCode() else 0
    }

    fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): VH? {
        // Returns null for mappings built from a holder Class. The cast throws ClassCastException
        // if the parent is not a RecyclerView.
        return createVH?.onCreateViewHolder(viewGroup as RecyclerView, type)
    }

    fun setDecoration(decorationType: RecyclerView.ItemDecoration?): Mapping<D, VH> {
        this.decorationType = decorationType
        return this
    }

    fun setDecorationIgnore(decorationIgnore: Boolean): Mapping<D, VH> {
        this.decorationIgnore = decorationIgnore
        return this
    }


    /**
     * Callback that receives a map of String keys to Long values, the item's position, its bean
     * and a list of type strings.
     */
    interface Exposure<T> {
        fun onExposure(
            exposures: Map<String?, Long?>?,
            position: Int,
            bean: T,
            types: List<String?>
        )
    }

    /**
     * Callback that receives a HashMap of String keys to JSONObject values, the position and the
     * bean, with no type list.
     */
    interface Exposure2<T> {
        fun onExposure(
            exposures: HashMap<String?, JSONObject?>?,
            position: Int,
            bean: T
        )
    }


    /**
     * 用于创建VH的对象
     */
    fun interface CreateViewHolder<H> {
        fun onCreateViewHolder(recyclerView: RecyclerView, viewType: Int): H
    }
}
