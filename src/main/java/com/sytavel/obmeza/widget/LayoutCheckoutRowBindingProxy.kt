/*
 * Exposes the four views of a LayoutCheckoutRowBinding through nullable getters: contentIcon,
 * contentText, icon and title.
 */
package com.sytavel.obmeza.widget

import android.widget.ImageView
import android.widget.TextView
import com.sytavel.obmeza.databinding.LayoutCheckoutRowBinding

class LayoutCheckoutRowBindingProxy(private val newBinding:LayoutCheckoutRowBinding?) {
    private val oldBinding:LayoutCheckoutRowBinding? = null
    /**
     * old is fixed at false and oldBinding at null, so each getter returns the matching view from
     * newBinding, or null when newBinding itself is null.
     */
    private val old = false

    val contentIcon: ImageView?
        get() {
            return if (old)
                oldBinding?.contentIcon
            else
                newBinding?.contentIcon
        }
    val contentText: TextView?
        get() {
            return if (old)
                oldBinding?.contentText
            else
                newBinding?.contentText
        }
    val icon: ImageView?
        get() {
            return if (old)
                oldBinding?.icon
            else
                newBinding?.icon
        }
    val title: TextView?
        get() {
            return if (old)
                oldBinding?.title
            else
                newBinding?.title
        }
}
