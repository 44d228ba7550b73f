/*
 * Shows a mixed list of AdapterItem entries, using each entry's ItemType ordinal as its view type.
 * onCreateViewHolder turns the view type back into an ItemType and builds the holder from
 * holderFactories, with a NothingHolder on a blank layout as the fallback. Binding checks the
 * holder's class and casts the entry's data to the module or product that holder expects. The
 * payload overload also updates product rows in place for Recommend payloads.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.ui.home.adapter.HomeSlideHolder
import com.sytavel.obmeza.ui.home.module.Carousel
import com.sytavel.obmeza.ui.home.module.HotArea
import com.sytavel.obmeza.ui.home.module.ModuleInfo
import com.sytavel.obmeza.ui.productdetail.holder.LoadMoreHolder
import com.sytavel.obmeza.ui.productdetail.holder.ProductDetailZoneHolder

class ProductDetailAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: ArrayList<AdapterItem<Any>> = ArrayList()

    private lateinit var inflater: LayoutInflater


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns -1 for a position past the end. That value matches no ItemType, so it gets a
        // NothingHolder.
        return items.getOrNull(position)?.type()?.ordinal ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is NothingHolder) {
            return
        }
        if (holder is ProductDetailZoneHolder) {
            if (item != null) {
                val module = item.data() as? ModuleInfo<HotArea>
                if (module != null) {
                    val hotAreaSize = item.list()
                    val detailImgHeight = hotAreaSize
                    // Stores the hot-area count on itemView under product_detail_hot_area_size
                    // before bind runs. The count is 0 when list() is null.
                    holder.itemView.setTag(R.id.product_detail_hot_area_size, detailImgHeight?.size ?: 0)
                    holder.bind(position, hotAreaSize, module)
                }
            }
        } else if (holder is HomeSlideHolder) {
            if (item != null) {
                val module = item.data()
                (module as? ModuleInfo<Carousel>)?.let { module ->
                    holder.onBindViewHolder(position, module)
                }
            }
        } else if (holder is ProductViewHolder) {
            // A product row needs both an index and ProductPojo data. Otherwise the holder is left
            // as it was.
            if (item == null || item.index() == null || item.data() !is ProductPojo)
                return
            holder.bind(
                position, item.index() ?: 0,
                item.data() as ProductPojo
            )
        } else if (holder is LoadMoreHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //找不到就返回空的的Holder
        if (!::inflater.isInitialized) inflater = LayoutInflater.from(parent.context)
        var itemView = inflater.inflate(R.layout.nothing, parent, false)
        var view: RecyclerView.ViewHolder? = null
        ItemType.values().getOrNull(viewType)?.let { type ->
            view = holderFactories.get(type)?.invoke(parent)
        }
        return view ?: NothingHolder(itemView)
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // super runs the full two-argument bind first, so the payload step only adds to it. Only
        // the first payload is checked.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty())
            return
        if (holder is ProductViewHolder && payloads[0] is Payload) {
            val payload = payloads[0] as Payload
            if (payload.type() == ItemType.Recommend) {
                holder.bindPayload(
                    payload.data(),
                    position
                )
            }
        }
    }

    /**
     * Maps each ItemType to a function that builds its holder from the parent. Types that have no
     * entry get a NothingHolder.
     */
    private val holderFactories: MutableMap<ItemType, (ViewGroup) -> RecyclerView.ViewHolder> =
        mutableMapOf()
}
