/*
 * Binds one Source into an inflated image-source row. It loads the source's drawable and label
 * text from the view's context, sets the icon, tints it with one fixed color and writes the label.
 * ImageSourceAdapter gets its holders through Factory, which the adapter's constructor lets
 * callers replace.
 */
package com.salesforce.android.chat.ui.internal.dialog

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.salesforce.android.chat.ui.R
import com.salesforce.android.service.common.ui.views.SalesforceTextView

open class ImageSourceViewHolder constructor(open val view: View) {

    open class Factory {
        open fun create(view: View): ImageSourceViewHolder {
            return ImageSourceViewHolder(view)
        }
    }

    open fun bind(source: ImageSourceAdapter.Source) {
        val icon = ContextCompat.getDrawable(view.context, source.imageRes)
        // ColorStateList.valueOf uses the same color for every state, so the tint stays the same
        // when the row is pressed or focused.
        val color = ContextCompat.getColor(view.context, R.color.chat_image_source_icon_tint)
        val text = view.context.getString(source.labelRes)
        // The !! assertions throw if the row layout lacks these ids.
        view.findViewById<AppCompatImageView>(R.id.chat_image_source_icon)!!.setImageDrawable(icon)
        view.findViewById<AppCompatImageView>(R.id.chat_image_source_icon)!!
            .setImageTintList(ColorStateList.valueOf(color))
        view.findViewById<SalesforceTextView>(R.id.chat_image_source_label)!!.text = text
    }
}
