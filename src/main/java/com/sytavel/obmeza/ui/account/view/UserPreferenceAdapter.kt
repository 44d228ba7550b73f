/*
 * Binds each preference tag to a chip button showing its name, marked selected only when the tag
 * is non-null and is_selected equals 1.
 */
package com.sytavel.obmeza.ui.account.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NewComerFavoriteResponse
import com.obmeza.lib_patui.widget.button.PatStateButton

class UserPreferenceAdapter
    : BaseQuickAdapter<NewComerFavoriteResponse.TagBean?, BaseViewHolder>(R.layout.recycle_item_kid_relationship) {

    override fun convert(holder: BaseViewHolder, item: NewComerFavoriteResponse.TagBean?) {
        holder.setText(R.id.tv_relationShip, item?.name)
        // A null item binds null text and an unselected button.
        holder.getView<PatStateButton>(R.id.tv_relationShip).isSelected = item != null && item.is_selected == 1
    }

}
