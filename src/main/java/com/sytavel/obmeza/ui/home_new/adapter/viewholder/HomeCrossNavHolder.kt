/*
 * View holder for CrossNav home modules on an empty layout binding; its exposure callback does
 * nothing and it reports CrossNav as its bean class.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder

import android.view.View
import app.track.EventTracker
import com.sytavel.obmeza.databinding.EmptyLayoutBinding
import com.sytavel.obmeza.ui.home.module.CrossNav

class HomeCrossNavHolder(itemView: View, exposureMgr: EventTracker) : BaseHomeHolder2<CrossNav, EmptyLayoutBinding>( itemView, exposureMgr) {
    override fun exposureHolder(position: Int, count: Int) {

    }

    override fun getBeanClass() = CrossNav::class.java

}
