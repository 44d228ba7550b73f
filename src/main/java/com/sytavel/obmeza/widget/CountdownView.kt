/*
 * Draws a countdown as three rounded boxes holding hour, minute and second text, with colons in
 * the gaps and a title beside them, and reverses the box order in right-to-left layouts. onMeasure
 * positions the boxes through configBoxes and fixes the width to their extent. onDraw only reads
 * those rectangles, so they are valid only after a measure pass. setText stores the strings and
 * only invalidates, which is enough because the measured width does not depend on them.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.utils.ViewUtils

class CountdownView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = ViewUtils.designDpToPx(4f).toFloat()

    private var title = ""
    private var hourText = "00"
    private var minuteText = "00"
    private var secondText = "00"

    private val hourBox = RectF()
    private val minuteBox = RectF()
    private val secondBox = RectF()

    private val blockMargin = ViewUtils.designDpToPx(9f).toFloat()
    private val blockSize = ViewUtils.designDpToPx(22f).toFloat()

    /**
     * Boxes are centred vertically in height and separated by blockMargin gaps. With height 40,
     * blockSize 22 and blockMargin 9 (in pixels), every top is 9 and every bottom 31.
     * Left-to-right with startX 0 gives hour 9–31, minute 40–62 and second 71–93. Right-to-left
     * ignores startX and gives second 0–22, minute 31–53 and hour 62–84.
     */
    private fun configBoxes(height: Int, startX: Float) {
        val blockCenter = height / 2f
        val blockTop = blockCenter - (blockSize / 2f)
        val blockBottom = blockCenter + (blockSize / 2f)
        if (Util.isRtl()) {
            secondBox.set(
                0f,
                blockTop,
                blockSize,
                blockBottom
            )
            minuteBox.set(
                secondBox.right + blockMargin,
                blockTop,
                secondBox.right + blockMargin + blockSize,
                blockBottom
            )
            hourBox.set(
                minuteBox.right + blockMargin,
                blockTop,
                minuteBox.right + blockMargin + blockSize,
                blockBottom
            )
        } else {
            hourBox.set(
                startX + blockMargin,
                blockTop,
                startX + blockMargin + blockSize,
                blockBottom
            )
            minuteBox.set(
                hourBox.right + blockMargin,
                blockTop,
                hourBox.right + blockMargin + blockSize,
                blockBottom
            )
            secondBox.set(
                minuteBox.right + blockMargin,
                blockTop,
                minuteBox.right + blockMargin + blockSize,
                blockBottom
            )
        }
    }

    /**
     * Called at the start of both onMeasure and onDraw, because onDraw changes colour and
     * alignment. reset returns the paint to a known state before size and font are applied.
     */
    private fun configPaint() {
        paint.reset()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = ViewUtils.designDpToPx(11f).toFloat()
        paint.typeface = ResourcesCompat.getFont(context, R.font.din_regular).let {
            Typeface.create(it, Typeface.NORMAL)
        }
    }

    /**
     * Returns the baseline that centres the text's ascent-to-descent span on center. For ascent
     * -10, descent 3 and center 20 the result is 23.5, so the glyphs span 13.5 to 26.5, whose
     * midpoint is 20.
     */
    private fun getBaseLine(center: Float): Float {
        val fontMetrics = paint.fontMetrics
        return center + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
    }

    override fun onDraw(canvas: Canvas) {
        configPaint()
        // Uses the same vertical centre as the boxes, so the digits sit in the middle of each box.
        val baseLine = getBaseLine(measuredHeight / 2f)
        if (Util.isRtl()) {
            paint.color = ContextCompat.getColor(context, R.color.pat_red_2)
            canvas.drawRoundRect(hourBox, radius, radius, paint)
            canvas.drawRoundRect(minuteBox, radius, radius, paint)
            canvas.drawRoundRect(secondBox, radius, radius, paint)
            paint.color = ContextCompat.getColor(context, R.color.pat_red_1)
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(hourText, hourBox.centerX(), baseLine, paint)
            canvas.drawText(minuteText, minuteBox.centerX(), baseLine, paint)
            canvas.drawText(secondText, secondBox.centerX(), baseLine, paint)

            // Each colon is centred halfway between the centres of two neighbouring boxes, which
            // is the middle of the gap between them.
            canvas.drawText(":", (hourBox.centerX() + minuteBox.centerX()) / 2, baseLine, paint)
            canvas.drawText(":", (minuteBox.centerX() + secondBox.centerX()) / 2, baseLine, paint)

            paint.color = Color.TRANSPARENT
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(title, hourBox.right + blockMargin, baseLine, paint)
        } else {
            paint.color = Color.TRANSPARENT
            paint.textAlign = Paint.Align.LEFT
            val w = paint.measureText(title)
            // The title's right edge ends blockMargin before the left edge of the hour box.
            canvas.drawText(title, hourBox.left - blockMargin - w, baseLine, paint)
            // The boxes are filled before the digits so that the text is painted on top.
            paint.color = ContextCompat.getColor(context, R.color.pat_red_2)
            canvas.drawRoundRect(hourBox, radius, radius, paint)
            canvas.drawRoundRect(minuteBox, radius, radius, paint)
            canvas.drawRoundRect(secondBox, radius, radius, paint)
            paint.color = ContextCompat.getColor(context, R.color.pat_red_1)
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(hourText, hourBox.centerX(), baseLine, paint)
            canvas.drawText(minuteText, minuteBox.centerX(), baseLine, paint)
            canvas.drawText(secondText, secondBox.centerX(), baseLine, paint)

            canvas.drawText(":", (hourBox.centerX() + minuteBox.centerX()) / 2, baseLine, paint)
            canvas.drawText(":", (minuteBox.centerX() + secondBox.centerX()) / 2, baseLine, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        configPaint()
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = if (Util.isRtl()) {
            paint.measureText("End in 48392842 days")
            paint.measureText(title)
            configBoxes(height, 0f)
            // Right-to-left keeps a trailing blockMargin after the hour box. With the numbers
            // above, both branches give 93, which is three boxes plus three margins.
            hourBox.right + blockMargin
        } else {
            paint.measureText("End in 48392842 days")
            paint.measureText(title)
            configBoxes(height, 0f)
            secondBox.right
        }

        // The width is forced to the box extent as EXACTLY, and the height spec is passed through
        // unchanged.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }

    fun setText(title: String, hour: String, minute: String, second: String) {
        this.title = title
        this.hourText = hour
        this.minuteText = minute
        this.secondText = second
        invalidate()
    }
}
