/*
 * Keeps one footer row at the end of an adapter's list, chosen by status. While status is not
 * None, the last row is taken to be the footer, so it is stripped before data is swapped or
 * appended and added back to the incoming list.
 */
package com.sytavel.obmeza.widget.list

class FooterItemPlugin(var status: FooterStatus) {

    var statusOld: FooterStatus = FooterStatus.None

    fun afterSwitchData(src: MutableList<Mapping<Any, out BasicViewHolder<Any>?>>) = src.also {
        if (status !is FooterStatus.None && it.isNotEmpty()) it.removeAt(it.lastIndex)
    }

    fun beforeAppendData(ctx: ExpandableAdapter, list: MutableList<Mapping<Any, out BasicViewHolder<Any>?>>?) {
        if (status !is FooterStatus.None) ctx.removeLastOrNull()
        beforeSetupData(list)
    }

    @Suppress("UNCHECKED_CAST")
    fun beforeSetupData(list: MutableList<Mapping<Any, out BasicViewHolder<Any>?>>?) {
        status.item?.let { list?.add(it as Mapping<Any, out BasicViewHolder<Any>>) }
    }

    /**
     * Returns null for an equal status, else the previous one. effected is -1 when the old footer
     * was removed and +1 when the new item was added. None to a footer gives +1, an insert at the
     * last index. A footer to None gives -1, a removal at itemCount, which was the old last
     * position. A footer to another footer gives 0, a change of the last row.
     */
    fun changeStatus(ctx: ExpandableAdapter, newStatus: FooterStatus): FooterStatus? {
        if (status == newStatus) return null
        statusOld = status
        status = newStatus
        var effected = 0
        if (statusOld !is FooterStatus.None) ctx.removeLastOrNull()?.let { effected-- }
        newStatus.item?.let { if (ctx.original.add(it as Mapping<Any, out BasicViewHolder<Any>?>)) effected++ }
        when {
            effected > 0 -> ctx.notifyItemInserted(ctx.itemCount - 1)
            effected < 0 -> ctx.notifyItemRemoved(ctx.itemCount)
            else -> ctx.notifyItemChanged(ctx.itemCount - 1)
        }
        return statusOld
    }
}
