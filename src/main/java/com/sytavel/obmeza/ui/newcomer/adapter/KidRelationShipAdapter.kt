/*
 * Binds each relationship option as a state button whose text is the relationship and whose
 * selected state mirrors the item's flag.
 */
package com.sytavel.obmeza.ui.newcomer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytavel.obmeza.R
import com.sytavel.obmeza.ui.newcomer.bean.RelationShipBean
import com.obmeza.lib_patui.widget.button.PatStateButton

/**
 * 儿童和宝宝的关系
 */
class KidRelationShipAdapter : BaseQuickAdapter<RelationShipBean?, BaseViewHolder>
(R.layout.recycle_item_kid_relationship) {

    override fun convert(holder: BaseViewHolder, item: RelationShipBean?) {
        holder.setText(R.id.tv_relationShip, item?.relationShip)
        // A null item or flag counts as not selected, which also clears a highlight left on a
        // recycled view.
        holder.getView<PatStateButton>(R.id.tv_relationShip).setSelected(item?.isSelected?:false)
    }
}
