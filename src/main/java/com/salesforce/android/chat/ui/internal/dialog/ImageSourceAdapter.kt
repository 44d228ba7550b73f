/*
 * Supplies the rows of a list-style dialog, all taken from the Source enum. Position, item id and
 * ordinal are the same number, so position 1 is UseLastPhoto with id 1. Each row view is inflated
 * or reused, then a holder from the factory binds that source's icon and label into it. The list
 * never changes, so observer registration is ignored.
 */
package com.salesforce.android.chat.ui.internal.dialog

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.salesforce.android.chat.ui.R

class ImageSourceAdapter(
    private val context: Context,
    private val inflater: LayoutInflater = LayoutInflater.from(context),
    private val viewHolderFactory: ImageSourceViewHolder.Factory = ImageSourceViewHolder.Factory()
) : ListAdapter {
    override fun getItem(position: Int): Any {
        // Positions index straight into the enum's declaration order, so a position outside 0..2
        // throws.
        return Source.values()[position]
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun getItemId(position: Int): Long {
        return Source.values()[position].ordinal.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        // No notifiable data.
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // There is only one view type, so any convertView can be reused. Inflating with parent but
        // attachToRoot false takes layout params from the parent without adding the view yet.
        val layout = convertView ?: inflater.inflate(R.layout.chat_dialog_select_image_source, parent, false)
        // A new holder is created on every call rather than kept on the view, so each call repeats
        // the view lookups.
        viewHolderFactory.create(layout).bind(Source.values()[position])
        return layout
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getCount(): Int {
        return Source.values().size
    }

    override fun isEnabled(position: Int): Boolean {
        // count comes from getCount(), so positions 0 to 2 are enabled and anything from 3 up is
        // not.
        return position < count
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        // No notifiable data.
    }

    override fun isEmpty(): Boolean {
        return Source.values().isEmpty()
    }

    /**
     * Declaration order matters: ordinals serve as list positions and ids here and as click
     * indexes in ImageSourceDialog, so reordering entries changes which action a row triggers.
     */
    enum class Source(@DrawableRes val imageRes: Int, @StringRes val labelRes: Int) {
        TakePhoto(R.drawable.chat_ic_camera, R.string.chat_dialog_select_image_source_camera),
        UseLastPhoto(R.drawable.chat_ic_last_photo, R.string.chat_dialog_select_image_source_last_photo),
        Gallery(R.drawable.chat_ic_photo_gallery, R.string.chat_dialog_select_image_source_choose)
    }
}
