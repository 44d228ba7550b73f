/*
 * Cycles vertically through its children by scrolling one view height at a time: it waits 3 s,
 * animates for 1 s, then repeats. Scrolling begins only after both start() and a layout pass, and
 * only with more than two children and a positive height. Each cycle first snaps scrollY to a
 * whole child and wraps back to 0 at the last child.
 */
package com.sytavel.obmeza.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.roundToInt

class VerticalAutoScroll(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val animator = ValueAnimator()
    /**
     * Bit flags: 0b1 comes from start(), 0b10 from onLayout; 0b11 means both have happened.
     */
    private var started = 0

    private fun scroll2NextChildView(resetScrollYWhenAnimatorStopped: () -> Unit) {
        animator.removeAllUpdateListeners()
        animator.cancel()
        // The snap runs before scrollY is read, so each animation starts from a whole child.
        resetScrollYWhenAnimatorStopped()

        //endScrollX.y 每次都会变
        val endScrollX = scrollY
        // These values are not used; the position comes from animatedFraction.
        animator.setIntValues(0, 100)
        animator.duration = 1000
        animator.addUpdateListener { animation ->
            scrollY = endScrollX + (measuredHeight * animation.animatedFraction).roundToInt()
            if (animation.animatedFraction == 1f) {
                // The final frame schedules the next cycle.
                scroll2NextChildView(resetScrollYWhenAnimatorStopped)
            }
        }
        postDelayed({ animator.start() }, 3000)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Every layout pass calls realStart, which cancels the running cycle and restarts the 3 s
        // wait.
        started = started or 0b10
        realStart()
    }

    fun realStart() {
        if (started < 0b11) return
        if (measuredHeight <= 0) return
        if (childCount > 2) {
            scroll2NextChildView {
                //calculate next y
                var maxShowing = scrollY / measuredHeight
                val remainder = scrollY % measuredHeight
                if (remainder > 0) {
                    // E.g. height 100 and scrollY 160 give maxShowing 1 and remainder 60 > 50, so
                    // scrollY becomes 200; with 3 children, 2 >= 2 then resets it to 0.
                    if (remainder > measuredHeight / 2f) {
                        maxShowing++
                    }
                    scrollY = measuredHeight * maxShowing
                }
                if (maxShowing >= childCount - 1) {
                    scrollY = 0
                }
            }

        }
    }

    fun release() {
        animator.removeAllUpdateListeners()
        animator.cancel()
        scrollY = 0
    }

    fun start() {
        started = started or 0b1
        realStart()
    }
}
