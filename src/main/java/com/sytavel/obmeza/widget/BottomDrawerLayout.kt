/*
 * Slides its content in from below by animating scrollY. A scrollY equal to minus the measured
 * height pushes the content fully below its bounds, and zero shows it in place. The first layout
 * moves the content off-screen. open and close each cancel both animators, then run a 300 ms
 * integer animation from 0 to 100. That animation moves scrollY linearly from the value read on
 * its first frame to the target.
 */
package com.sytavel.obmeza.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import kotlin.math.roundToInt

class BottomDrawerLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val openAnimator = ValueAnimator()
    private val closeAnimator = ValueAnimator()
    private val X_INTERVAL = 100
    private val timeInterval = 300L

    private var initialScrollY = false
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs only on the first layout, so later layouts do not hide an open drawer; the
        // flag is never reset.
        if (!initialScrollY) {
            this.scrollY = -measuredHeight
            initialScrollY = true
        }
    }

    fun close() {
        // Each call adds a fresh update listener, so the old ones are removed first. Otherwise
        // stale listeners would pile up and fight over scrollY.
        openAnimator.removeAllUpdateListeners()
        openAnimator.cancel()
        closeAnimator.removeAllUpdateListeners()
        closeAnimator.cancel()
        closeAnimator.setIntValues(0, X_INTERVAL)
        closeAnimator.duration = timeInterval
        var startScrollY = 0
        closeAnimator.addUpdateListener {
            val ratio = it.animatedValue
            if (ratio is Int) {
                Log.v(BottomDrawerLayout::class.java.simpleName, "ratio:$ratio")
                if (ratio == 0) {
                    // The start is read on the frame whose value is 0, so closing a half-open
                    // drawer starts from where it is. If no frame reports exactly 0, startScrollY
                    // stays 0.
                    startScrollY = this.scrollY
                } else if (ratio == X_INTERVAL) {
                    // reset elevation to zero when the animation is done.
                    this.elevation = 0f
                }

                // This is the distance per animation step. With a height of 400 and a start of 0,
                // lastRdio is -4, so the value 50 gives a scrollY of -200 and 100 gives -400.
                val lastRdio = (-measuredHeight - startScrollY).toFloat() / X_INTERVAL.toFloat()
                val newScrollY = (ratio.toFloat() * lastRdio + startScrollY).roundToInt()
                Log.v(BottomDrawerLayout::class.java.simpleName, "newScrollY:$newScrollY")
                this.scrollY = newScrollY
                invalidate()
            }
        }
        closeAnimator.start()
    }

    fun open() {
        closeAnimator.removeAllUpdateListeners()
        closeAnimator.cancel()
        openAnimator.removeAllUpdateListeners()
        openAnimator.cancel()
        openAnimator.setIntValues(0, X_INTERVAL)
        openAnimator.duration = timeInterval
        var startScrollY = 0
        openAnimator.addUpdateListener {
            val ratio = it.animatedValue
            if (ratio is Int) {
                Log.v(BottomDrawerLayout::class.java.simpleName, "ratio:$ratio")
                if (ratio == 0) {
                    startScrollY = this.scrollY
                    // The raised elevation is set at the start of open and cleared only when close
                    // reaches 100.
                    this.elevation = 100f
                }

                // move linearly from the start offset back to zero
                val lastRdio = (-startScrollY).toFloat() / X_INTERVAL.toFloat()
                // Starting from -400, lastRdio is 4, so the value 25 gives -300 and 100 gives 0.
                val newScrollY = (lastRdio * ratio.toFloat() + startScrollY).roundToInt()
                Log.v(BottomDrawerLayout::class.java.simpleName, "newScrollY:$newScrollY")
                this.scrollY = newScrollY
                invalidate()
            }
        }
        openAnimator.start()
    }
}
