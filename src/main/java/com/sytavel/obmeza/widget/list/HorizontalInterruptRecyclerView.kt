/*
 * RecyclerView that decides, on every touch it dispatches, whether its parent may steal the
 * gesture. From ACTION_DOWN it sums absolute x and y movement. While horizontal travel is at least
 * vertical travel it asks the parent not to intercept, so a vertical drag can pass to the parent.
 * setShouldIntercept(false) skips the tracking and dispatches normally.
 */
package com.sytavel.obmeza.widget.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalInterruptRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    private  var mShouldIntercept = true
    private var xDistance = 0f
    private var yDistance = 0f
    private var xLast = 0f
    private var yLast = 0f


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if(!mShouldIntercept) return super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                xDistance = 0f
                yDistance = 0f
                xLast = ev.x
                yLast = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                xDistance += abs(curX - xLast)
                yDistance += abs(curY - yLast)
                xLast = curX
                yLast = curY
                // Totals are cumulative, so a gesture that moves x 30 and y 10 keeps the parent
                // out, while x 5 and y 20 lets it intercept; ties count as horizontal.
                if (xDistance >= yDistance) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else  {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Totals are cleared on DOWN and UP.
            MotionEvent.ACTION_UP ->{
                xDistance = 0f
                yDistance = 0f
                // The parent is blocked again on release, so the next gesture starts with
                // interception disallowed until a move says otherwise.
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setShouldIntercept(shouldIntercept:Boolean){
        mShouldIntercept = shouldIntercept
    }
}
