/*
 * Binds one favorite-option tag per row. A selected tag gets a 2dp border in the main text colour
 * and no shadow. An unselected or null tag gets no border and a 4dp shadow. Each row then loads
 * the image and shows the name and an age range that is hidden when empty.
 */
package com.sytavel.obmeza.ui.newcomer.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NewComerFavoriteResponse.TagBean
import com.sytavel.obmeza.utils.StringUtils
import com.obmeza.lib_imageloader.ImageLoaderManager
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout
import com.obmeza.lib_patui.utils.ViewUtils

/**
 * 儿童期望
 */
class FavoriteOptionsAdapter(list: MutableList<TagBean?>?)
    : BaseQuickAdapter<TagBean?, BaseViewHolder>(R.layout.recycle_item_favorite_options, list) {
    override fun convert(holder: BaseViewHolder, item: TagBean?) {
        with(holder.getView<PatRoundConstraintLayout>(R.id.cl_container)) {
            // Both branches set the border width and the shadow, because a recycled holder keeps
            // the look of its last bound item; only the colour is left untouched when the width is
            // zero.
            if (item?.isSelect == true) {
                borderColor = ContextCompat.getColor(this@FavoriteOptionsAdapter.context, R.color.main_text_color)
                borderWidth = ViewUtils.designDpToPx(2f)
                shadowElevation = 0
            } else {
                borderWidth = 0
                shadowElevation = ViewUtils.designDpToPx(4f)
            }
        }
        ImageLoaderManager.getInstance().loadWithPlaceholder(context, holder.getView<ImageView>(R.id.iv_option), item?.img_url, ViewUtils.designDpToPx(200f))
        holder.setText(R.id.tv_name,item?.name)
        // Toggled both ways for the same recycling reason; a null item counts as empty and hides
        // the label.
        if (StringUtils.isEmpty(item?.age_range)) {
            holder.setGone(R.id.tv_age_range,true)
        } else {
            holder.setGone(R.id.tv_age_range,false)
            holder.setText(R.id.tv_age_range,item?.age_range)
        }
    }
}
