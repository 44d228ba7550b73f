/*
 * Draws a single line of text straight onto the canvas and cuts characters from the end until it
 * fits the measured width. On each draw it resets the paint style, recomputes whether the text
 * overflowed and which part was cut off, and passes that remainder to onDrawFinish so a caller can
 * show it elsewhere. Setting originalText or fold redraws the view.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.Util
import callback.Callback2

@SuppressLint("ViewConstructor")
class ReactionTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var originalText: String = ""
        set(value) {
            field = value
            invalidate()
        }
    /**
     * When false, overflowing text is drawn cut off but without the "..." suffix.
     */
    var fold: Boolean = true
        set(value) {
            field = value
            invalidate()
        }
    /**
     * tooLong and textLeft are written on every onDraw, so values set from outside are overwritten
     * on the next draw.
     */
    var tooLong: Boolean = false
    var textLeft: String = ""
    var nTextSize: Float = 0f
    var onDrawFinish: Callback2<String>? = null

    /**
     * Ascent is negative, so (descent - ascent) is the full glyph height. For example, ascent -10
     * and descent 4 place the baseline at centerY + 7 - 4 = centerY + 3, which centres the glyphs
     * vertically.
     */
    private fun centerBaseline(centerY: Float): Float {
        val metrics = paint.fontMetrics
        return centerY + (metrics.descent - metrics.ascent.toFloat()) / 2 - metrics.descent
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        applyTextStyle()

        val buffer = StringBuffer(originalText)
        var width = paint.measureText(buffer.toString())
        tooLong = false
        // After the first removal, the measurement includes "...", so the loop stops only once the
        // shortened text plus the ellipsis fits. An empty buffer ends the loop even if "..." alone
        // is wider.
        while (width > measuredWidth && buffer.isNotEmpty()) {
            tooLong = true
            buffer.delete(buffer.length - 1, buffer.length)
            width = paint.measureText(buffer.toString() + "...")
        }
        textLeft = if (tooLong) {
            // The remainder is exactly the characters removed. For example, "abcdef" cut to "abcd"
            // leaves "ef".
            originalText.substring(buffer.length)
        } else {
            ""
        }
        val text = if (tooLong && fold) buffer.toString() + "..." else buffer.toString()
        // In RTL the text is right-aligned by subtracting the last measured width, which includes
        // "..." whenever characters were cut.
        canvas.drawText(text, if (Util.isRtl()) measuredWidth - width else 0f, centerBaseline(measuredHeight * 0.5f), paint)
        onDrawFinish?.onCall(textLeft)
    }

    private fun applyTextStyle() {
        // Clears all paint state before each draw, so every draw starts from the same size, colour
        // and font.
        paint.reset()
        paint.isAntiAlias = true
        // With nTextSize at 0, the later line sets the size to 14sp in place of 12.5sp; any other
        // value is used as an sp size.
        if (nTextSize == 0f) {
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.5f, resources.displayMetrics)
        } else {
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, nTextSize, resources.displayMetrics)
        }
        //字体样式
        if (nTextSize == 0f) paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        paint.color = ContextCompat.getColor(context, R.color.pat_black_1)
        val font = ResourcesCompat.getFont(context, R.font.poppins__regular)
        paint.typeface = Typeface.create(font, Typeface.NORMAL)
    }


}
