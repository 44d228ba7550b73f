/*
 * Shows an empty card list as a RetryView built in code, and sets its error type to 2 both when it
 * is bound and when it is attached to the window.
 */
package com.sytavel.obmeza.ui

import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import com.sytavel.obmeza.bean.cardinfo.EmptyInfo
import com.sytavel.obmeza.widget.RetryView
import com.sytavel.obmeza.widget.list.BasicViewHolder

@Keep
class CardListEmptyHolder (viewType: Int, parent: ViewGroup) :
        BasicViewHolder<EmptyInfo>(RetryView(parent.context)) {

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        (itemView as? RetryView)?.setErrorType(2)
    }
    
    /**
     * The whole row is the only view reported for click events.
     */
    override fun pullClickEventViews(): Array<View>? {
        return arrayOf<View>(itemView)
    }

    override fun onBindViewHolder(position: Int, data: EmptyInfo) {
        (itemView as? RetryView)?.setErrorType(2)

    }
}
