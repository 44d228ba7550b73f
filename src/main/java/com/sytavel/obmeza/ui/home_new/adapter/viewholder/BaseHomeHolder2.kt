/*
 * Generic base for home module view holders bound to HomeModuleBean; each subclass names its bean
 * type through getBeanClass.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder

import android.view.View
import androidx.databinding.ViewDataBinding
import app.track.EventTracker
import com.sytavel.obmeza.base.BaseQuickHolder
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean

abstract class BaseHomeHolder2<T, BD : ViewDataBinding>(itemView: View, exposureMgr: EventTracker) : BaseQuickHolder<HomeModuleBean, BD>(itemView, exposureMgr) {

    /**
     * Called during base construction, so overrides must not depend on subclass fields.
     */
    private val modelClass: Class<T> = getBeanClass()
    private var density = itemView.resources.displayMetrics.density

    protected abstract fun getBeanClass(): Class<T>

}
