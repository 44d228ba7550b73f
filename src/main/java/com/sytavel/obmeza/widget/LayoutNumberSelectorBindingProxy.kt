/*
 * Gives the views of an ImageTextBinding the roles of a number selector: add is iconView, et is
 * titleText and reduce is badgeView.
 */
package com.sytavel.obmeza.widget

import android.view.View
import android.widget.TextView
import com.sytavel.obmeza.databinding.ImageTextBinding

class LayoutNumberSelectorBindingProxy(private val newBinding:ImageTextBinding?) {
    private val oldBinding:ImageTextBinding? = null
    /**
     * With old fixed at false, every getter reads from newBinding and yields null when newBinding
     * is null.
     */
    private val old = false

    val add: View?
        get() {
            return if (old)
                oldBinding?.iconView
            else
                newBinding?.iconView
        }
    val et: TextView?
        get() {
            return if (old)
                oldBinding?.titleText
            else
                newBinding?.titleText
        }
    val reduce: View?
        get() {
            return if (old)
                oldBinding?.badgeView
            else
                newBinding?.badgeView
        }
}
