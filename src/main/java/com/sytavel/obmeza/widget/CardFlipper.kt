/*
 * Places four child cards on a circle around the view's centre and lets horizontal drags rotate
 * them. A single angle, totalDegree, is the shared state. Touch moves change it and call
 * requestLayout and invalidate. onLayout then places and sizes each child from its angle, and
 * getChildDrawingOrder ranks the children from the same angles. On release the angle animates to
 * the nearest multiple of 90.
 */
package com.sytavel.obmeza.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import callback.Callback2
import com.obmeza.lib_patui.utils.ViewUtils
import java.util.Collections
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * @Description 卡片切换
 */
class CardFlipper(context: Context?, attrs: AttributeSet?) :
    ViewGroup(context, attrs) {
    private val radius: Int
    private val perimeter: Double
    /**
     * Half of a full-size card; a card at scale y gets half-width halfCardWidth * y / 2, so only y
     * = 2 reaches this size.
     */
    private val halfCardWidth: Int
    private val halfCardHeight: Int
    private var totalDegree = 0.0
    private var downX = 0f
    private var downY = 0f
    /**
     * Rebuilt on every layout and sorted by descending scale; each entry's drawIndex is its
     * position in that order.
     */
    val layoutArr: ArrayList<LayoutSort>
    /**
     * One flag per card, all starting true; setAlpha1 to setAlpha3 write slots 0 to 2.
     */
    private val alphaArr: ArrayList<Boolean>
    private val paint: Paint

    init {
        setChildrenDrawingOrderEnabled(true)
        // 旋转圆半径
        radius = ViewUtils.designDpToPx(100f)
        // 旋转圆周长
        perimeter = 2 * Math.PI * radius
        halfCardWidth = ViewUtils.designDpToPx(80f)
        halfCardHeight = ViewUtils.designDpToPx(100f)
        layoutArr = ArrayList()
        alphaArr = arrayListOf(true, true, true, true)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Gives children 0 to 3 the angles totalDegree plus 180, 270, 0 and 90, as onLayout does, maps
     * each angle to y = sin + 1 in 0..2, and sorts the children by descending y. It returns the
     * rank of child index in that order, or 0 for an index past the four slots. At totalDegree 0
     * the y values are 1, 0, 1, 2, so child 3 ranks 0, child 0 ranks 1, child 2 ranks 2 and child
     * 1 ranks 3; the stable sort keeps child 0 ahead of child 2 on their tie.
     */
    override fun getChildDrawingOrder(childCount: Int, index: Int): Int {
        val degreeArr = arrayListOf(0.0, 0.0, 0.0, 0.0)
        degreeArr.set(0, totalDegree + 180)
        degreeArr.set(1, totalDegree + 270)
        degreeArr.set(2, totalDegree)
        degreeArr.set(3, totalDegree + 90)
        val ySortArr = ArrayList<LayoutSort>()
        for (i in degreeArr.indices) {
            val degree = degreeArr[i]
            val radians = Math.toRadians(degree)
            val y = (sin(radians) + 1).toFloat()
            ySortArr.add(LayoutSort(i, y, null, null))
        }
        if (totalDegree % 90 == 0.0) {
            Log.v(
                CardFlipper::class.java.name, "紫: " + ySortArr[0].y + ", 蓝: " + ySortArr[1].y + ", " +
                        "绿: " + ySortArr[2].y + ", 橙: " + ySortArr[3].y + ", "
            )
        }
        Collections.sort(ySortArr) { o1, o2 -> o2.y?.compareTo((o1.y ?: 0f)) ?: 0 }
        for (i in 0 until ySortArr.size - 1) {
            if ((ySortArr[i].y?.compareTo((ySortArr[i + 1].y ?: 0f)) ?: 0) < 0) {
                throw Exception("")
            }
        }
        for (i in ySortArr.indices) {
            if (ySortArr[i].childIndex == index) {
                return i
            }
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.BLACK
        paint.strokeWidth = 10f
        canvas.drawPoint(measuredWidth / 2f, measuredHeight / 2f, paint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutArr.clear()
        val len = childCount
        for (i in 0 until len) {
            val childView = getChildAt(i)
            // Children past the fourth share child 1's angle.
            val degree: Double = when (i) {
                0 -> totalDegree + 180
                1 -> totalDegree + 270
                2 -> totalDegree
                3 -> totalDegree + 90
                else -> totalDegree + 270
            }
            val radians = Math.toRadians(degree)
            // 一样高分别往左右偏移旋转角度值 乘以 旋转圆半径的距离
            val x = measuredWidth / 2.0 + radius * kotlin.math.cos(radians)
            // 卡片缩放系数，范围 0..2
            val y = (sin(radians) + 1).toFloat()
            if (y > 2) {
                throw Exception("")
            }
            if (y < 0) {
                throw Exception("")
            }
            val simpleName = CardFlipper::class.java.simpleName
            val key = simpleName + (if (i == 0) "紫" else if (i == 1) "蓝" else "绿")
            Log.v(
                key, "x: " + x + ", y: " + y + ", totalDegree: " + totalDegree +
                        ", degree: " + degree
            )
            // At totalDegree 0, child 3 (90°) has y 2 and is full size at the centre, child 0
            // (180°) is half size and shifted left by radius, and child 1 (270°) collapses to zero
            // size.
            val hw = halfCardWidth * y / 2
            val hh = halfCardHeight * y / 2
            // Placement is deferred into a callback so that the cards are laid out below in
            // descending-y order.
            layoutArr.add(
                LayoutSort(
                    i, y,
                    Callback2<View> { child -> layoutCard(x, hw, this, hh, child) }, childView
                )
            )
        }
        Collections.sort(layoutArr) { o1, o2 -> o2.y?.compareTo((o1?.y ?: 0f)) ?: 0 }
        var index = 0
        for (sort in layoutArr) {
            sort.drawIndex = index++
            sort.callback?.onCall(sort.child)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setChildrenDrawingOrderEnabled(true)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = event.x - downX
                // Divides the drag distance by the circumference and multiplies by 90, so a drag
                // as long as the whole circle turns the cards a quarter turn.
                val degree = offsetX / perimeter * 90
                totalDegree += degree
                requestLayout()
                invalidate()
                // downX follows the finger, so each MOVE adds only the step since the previous
                // event.
                downX = event.x
            }
            MotionEvent.ACTION_UP -> {
                val boundary = 90
                val total = totalDegree
                // Snaps from the truncated angle. 130.7 leaves remainder 40, which is at most 45,
                // so it rests at 90. 150 leaves 60 and goes up to 180. -150 leaves 60 with a
                // negative total, so integerDiv -1 becomes -2 and it rests at -180.
                val degreeInt = kotlin.math.abs(total.toInt() % boundary * 1.0).roundToInt()
                val integerDiv = total.toInt() / boundary
                val nearest = if (degreeInt <= boundary / 2) integerDiv else if (total < 0) integerDiv - 1 else integerDiv + 1
                val degree = nearest * boundary
                // Each animation frame writes totalDegree and lays the cards out again;
                // ACTION_CANCEL is not handled, so a cancelled drag is not snapped.
                val animator = ValueAnimator.ofFloat(total.toFloat(), degree.toFloat())
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val degree = animation.animatedValue as Float
                        totalDegree = degree.toDouble()
                        requestLayout()
                        invalidate()
                    }
                })
                animator.start()
            }
        }
        // Consuming every event keeps MOVE and UP events coming after DOWN.
        return true
    }

    fun setAlpha1(visibility: Boolean) {
        alphaArr[0] = visibility
    }

    fun setAlpha2(visibility: Boolean) {
        alphaArr[1] = visibility
    }

    fun setAlpha3(visibility: Boolean) {
        alphaArr[2] = visibility
    }

    companion object {
        /** Lays [child] out centred at x, half-width hw and half-height hh (CardFlipAction's call). */
        @JvmStatic
        fun layoutCard(x: Double, hw: Float, flipper: CardFlipper, hh: Float, child: View?) {
            child?.layout(
                (x - hw).toInt(),
                (flipper.measuredHeight / 2f - hh).toInt(),
                (x + hw).toInt(),
                (flipper.measuredHeight / 2f + hh).toInt()
            )
        }
    }
}
