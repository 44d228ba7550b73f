/*
 * Works as a list footer row that shows a centred loading text with an animated drawable at its
 * start. The holder uses the given view only for its context and builds its own FrameLayout item
 * view, with the TextView created in init. onBindViewHolder only records the ModuleInfo so callers
 * can read it. The attach and detach callbacks start and stop the drawable's animation, so it runs
 * only while the row is on screen.
 */
package com.sytavel.obmeza.ui.home.adapter

import android.graphics.drawable.Animatable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sytavel.obmeza.R
import com.sytavel.obmeza.ui.home.module.ModuleInfo
import com.sytavel.obmeza.ui.home.module.ProductX
import com.sytavel.obmeza.widget.list.BasicViewHolder
import kotlin.math.roundToInt

class LoadMoreVh(p: View): BasicViewHolder<ModuleInfo<ProductX>>(FrameLayout(p.context)) {
    private val textView : TextView

    var  moduleInfo : ModuleInfo<ProductX>? = null
        private set


    init {
         val tv = TextView(context).apply {
            id = View.generateViewId()
        }
        // The height is 60 times DENSITY, rounded; for example, a DENSITY of 3.0 gives 180 px.
        tv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (DENSITY * 60).roundToInt())
        (tv.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        tv.gravity = Gravity.CENTER
        tv.textSize = 16f
        tv.setTextColor(getColor(R.color.pat_c3))
        tv.text = getString(R.string.loading)
        tv.compoundDrawablePadding = (DENSITY * 20).roundToInt()
        // The start drawable set here is the one at index 0 of compoundDrawablesRelative, which
        // the attach and detach callbacks read.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.anim_loading_gray), null, null, null)
        (itemView as FrameLayout).addView(tv)
        textView = tv
    }

    override fun onBindViewHolder(position: Int, m: ModuleInfo<ProductX>) {
        this.moduleInfo = m
    }

    override fun onViewAttachedToWindow() {
        // The isRunning check means a re-attach does not restart an animation that is already
        // running.
        textView.compoundDrawablesRelative[0]?.let {
            if (it is Animatable) {
                if (!it.isRunning) it.start()
            }
        }
    }

    override fun onViewDetachedFromWindow() {
        textView.compoundDrawablesRelative[0]?.let {
            if (it is Animatable) {
                if (it.isRunning) it.stop()
            }
        }
    }
}
