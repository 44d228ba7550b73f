/*
 * A RecyclerView adapter over a list of Mapping entries, each holding a data bean, a viewType and
 * a way to build its view holder. type_holder maps each viewType to the position of one entry of
 * that type. onCreateViewHolder uses that entry as a template for creating holders. Every method
 * that replaces, filters or appends data keeps this map in step and notifies the RecyclerView.
 */
package com.sytavel.obmeza.widget.list

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

open class Adapter0(
        val original: MutableList<Mapping<Any, out BasicViewHolder<Any>?>> = mutableListOf()
):
RecyclerView.Adapter<BasicViewHolder<Any>>() {

    /**
     * Maps a viewType to the index of the last entry with that type, for example types [A, B, A]
     * give A→2 and B→1.
     */
    private val type_holder = mutableMapOf<Int, Int>()

    fun getLastDataBean(): Any? = original.lastOrNull()?.bean

    @CallSuper
    open fun setupData(data: List<Mapping<Any, out BasicViewHolder<Any>?>>?) {
        original.clear()
        type_holder.clear()
        if (data != null) {
            original.addAll(data)

            var index = 0
            for (a in original) {
                type_holder[a.viewType] = index++
            }
        }

        this.notifyDataSetChanged()
    }

    @CallSuper
    open fun switchData(data: List<Mapping<Any, out BasicViewHolder<Any>?>>?):
            List<Mapping<Any, out BasicViewHolder<Any>?>> {
        // The old entries are copied before setupData clears original, so callers get back what
        // was replaced.
        val tmp = mutableListOf<Mapping<Any, out BasicViewHolder<Any>?>>()
                .also { it.addAll(original) }

        this.setupData(data)

        return tmp
    }

    @CallSuper
    open fun clearData(clz: Class<*>?) {
        // Entries are matched by comparing viewType with the class's hashCode. A null class clears
        // everything.
        val key = clz?.hashCode()
        if (key == null) {
            this.setupData(null)
        } else {
            val iter = original.iterator()
            var clear = false

            while (iter.hasNext()) {
                val next = iter.next()
                if (next.viewType == key) {
                    iter.remove()
                    clear = true
                }
            }

            // The map is rebuilt only when something was removed, since indices after a removal
            // shift.
            if (clear) {
                type_holder.clear()
                original.forEachIndexed { i, a -> type_holder[a.viewType] = i }
                this.notifyDataSetChanged()
            }
        }
    }

    @CallSuper
    open fun appendData(data: List<Mapping<Any, out BasicViewHolder<Any>?>>?) {
        if (!data.isNullOrEmpty()) {
            // The item count before adding is the first new index. With 3 entries plus 2 appended,
            // indices 3 and 4 are mapped and notifyItemRangeInserted(3, 2) is sent.
            val firstAppend = this.itemCount
            original.addAll(data!!)
            val appends = data.size
            val end = original.size

            if (firstAppend < end) {
                var index = firstAppend
                do {
                    type_holder[original[index].viewType] = index
                    index++
                } while (index != end)
            }
            this.notifyItemRangeInserted(firstAppend, appends)
        }
    }

    fun removeFirstOrNull(): Mapping<Any, out BasicViewHolder<Any>?>? =
            if (original.isEmpty()) null else original.removeAt(0)

    fun removeLastOrNull(): Mapping<Any, out BasicViewHolder<Any>?>? =
            if (original.isEmpty()) null else original.removeAt(original.lastIndex)

    fun getData(position: Int): Mapping<Any, out BasicViewHolder<Any>?> = original[position]

    fun getDataBean(position: Int) = original[position].bean

    fun getFirstData(): Mapping<Any, out BasicViewHolder<Any>?>? = original.firstOrNull()

    fun getFirstDataBean(): Any? = original.firstOrNull()?.bean

    fun getLastData(): Mapping<Any, out BasicViewHolder<Any>?>? = original?.lastOrNull()

    override fun getItemCount(): Int = original.size

    override fun onBindViewHolder(holder: BasicViewHolder<Any>, position: Int) {
        holder.onBindViewHolder(position, this.getDataBean(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder<Any> {
        // The template entry first gets to build the holder itself; failing that, vhClass is
        // created by reflection through an (Int, ViewGroup) constructor.
        val index = type_holder[viewType]

        if (index != null) {
            val builtInTry = original[index]
            builtInTry.onCreateViewHolder(parent, viewType)?.let { return it }

            @Suppress("UNCHECKED_CAST")
            builtInTry.vhClass
                    ?.getConstructor(Int::class.java, ViewGroup::class.java)?.newInstance(viewType,
                    parent)?.let { return it as BasicViewHolder<Any> }
        }

        // Thrown when no entry has this viewType, or when neither creation path gave a holder.
        throw NullPointerException()
    }
}
