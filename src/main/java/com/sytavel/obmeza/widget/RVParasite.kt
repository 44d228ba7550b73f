/*
 * Pins a floating view to the bottom-end corner of a RecyclerView's ConstraintLayout parent. It
 * slides the view right and half-fades it while the list scrolls, and brings it back when
 * scrolling stops. hide, show and close share one ValueAnimator; each clears its listeners and
 * cancels it before restarting, and closing records which one is running so repeat calls are
 * skipped. close fades the view out and then posts a RemoveBuoyEvent; nothing resets CLOSING, so
 * later calls return at once.
 */
package com.sytavel.obmeza.widget

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.core.ObmezaApplication
import com.obmeza.lib_patui.utils.ViewUtils
import event.RemoveBuoyEvent

/**
 * 依附在 RecyclerView 所在布局上的悬浮视图：滚动时收起，停止滚动后显示
 */
class RVParasite(private val self: View?) {
    private val va = ValueAnimator()
    /**
     * Holds a Status; IDLE means no hide or show is in progress.
     */
    private var closing = Status.IDLE
    private var host: ViewGroup? = null
    private var mOnCloseClickListener: onCloseClickListener? = null

    /**
     * Only a ConstraintLayout parent gets the close buttons wired and the view repositioned; the
     * scroll listener is added for any parent.
     */
    fun parasiticOn(rv: RecyclerView) {
        if (rv.parent is ConstraintLayout) {
            val cl = rv.parent as ConstraintLayout
            host = cl
            //两处关闭按钮
            self?.findViewById<View>(R.id.product_detail_buoy_close)?.setOnClickListener { close(true) }
            self?.findViewById<View>(R.id.iv_close_share_view)?.setOnClickListener {
                close(false)
                if (mOnCloseClickListener != null) {
                    mOnCloseClickListener!!.onCloseClick()
                }
            }
            self?.let {
                // ConstraintSet addresses views by id, so the view needs one before its
                // constraints are set.
                it.id = View.generateViewId()
                //放在最后面
                cl.removeView(it)
                cl.addView(it)
                val cs = ConstraintSet()
                cs.clone(cl)
                cs.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                cs.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                cs.setMargin(it.id, ConstraintSet.BOTTOM, ViewUtils.designDpToPx(200f))
                cs.applyTo(cl)
            }
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging and settling both hide, so the view stays away until the list fully
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    show()
                } else {
                    hide()
                }
            }
        })
    }

    fun setOnCloseClickListener(onCloseClickListener: onCloseClickListener) {
        mOnCloseClickListener = onCloseClickListener
    }

    fun hide() {
        if (closing == Status.CLOSING || closing == Status.HIDING) return
        if (self != null) {
            // Already fully slid out; for a 300px-wide view that is scrollX -300.
            if (self.scrollX == -self.measuredWidth) return
            va.removeAllUpdateListeners()
            va.cancel()
            va.duration = 500
            // Negative scrollX draws the content shifted right. With width 300, halfway gives
            // scrollX -150 and alpha 0.75, and the end gives alpha 0.5.
            va.setIntValues(self.scrollX, -self.measuredWidth)
            va.addUpdateListener { animation ->
                val fraction = -0.5f * animation.animatedFraction
                self.alpha = 1 + fraction
                val v = animation.animatedValue
                if (v is Int) {
                    self.scrollX = v
                }
                if (animation.animatedFraction == 1f) {
                    closing = Status.IDLE
                }
            }
            closing = Status.HIDING
            va.start()
        }
    }

    fun show() {
        if (closing == Status.CLOSING || closing == Status.SHOWING) return
        if (self != null) {
            // scrollX 0 is the resting position, so there is nothing to bring back.
            if (self.scrollX == 0) return
            va.removeAllUpdateListeners()
            va.cancel()
            va.duration = 500
            va.setIntValues(self.scrollX, 0)
            va.addUpdateListener { animation ->
                val fraction = 0.5f * animation.animatedFraction
                // Alpha always starts from 0.5, the level hide ends at, and rises to 1.
                self.alpha = 0.5f + fraction
                val v = animation.animatedValue
                if (v is Int) {
                    self.scrollX = v
                }
                if (animation.animatedFraction == 1f) {
                    closing = Status.IDLE
                }
            }
            closing = Status.SHOWING
            va.start()
        }
    }

    /**
     * isFromMain picks which application flag is set: the buoy close button passes true, the share
     * close button false.
     */
    fun close(isFromMain: Boolean) {
        if (closing == Status.CLOSING) return
        if (isFromMain) {
            ObmezaApplication.getInstance().isInitDone = true
        } else {
            ObmezaApplication.getInstance().isSyncDone = true
        }
        va.removeAllUpdateListeners()
        va.cancel()
        // These int values are never read; the listener fades alpha from 1 to 0 by fraction, and
        // the duration stays whatever was last set on va.
        va.setIntValues(100, 0)
        va.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            self?.alpha = 1 - animation.animatedFraction
            if (animation.animatedFraction == 1f) {
                // Fires once the fade completes; this class does not remove the view itself.
                RxBus.getInstance().post(RemoveBuoyEvent())
            }
        })
        closing = Status.CLOSING
        va.start()
    }

    /**
     * Leaves closing unchanged, so later calls still follow the current state.
     */
    fun release() {
        va.removeAllUpdateListeners()
        va.cancel()
    }

    enum class Status {
        SHOWING, HIDING, CLOSING, IDLE
    }

    interface onCloseClickListener {
        fun onCloseClick()
    }
}
