/*
 * Draws a card outline with rounded corners and a semicircular notch cut into the left and right
 * edges. Both notches are centred on the y of the child multi_banco_center_text_view. onDraw
 * rebuilds the shared path only when same() reports that this center, the measured size or the
 * stroke width changed. It then strokes the path with paint and fills it with white paint2. The
 * fill is drawn second, so it covers the inner half of the stroke. Because onDraw runs before
 * children are drawn, the children appear on top of the shape.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.DensityUtils
import kotlin.math.roundToInt

class MultiBancoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    /**
     * Corner radius of 5dp and notch radius of 9dp, each converted to pixels once at construction.
     */
    private val cornerRadius = DensityUtils.dpToPx(5F).toFloat()
    private val middleRadius = DensityUtils.dpToPx(9F).toFloat()
    /**
     * Arc bounds for the six curves. init writes the coordinates that depend only on stroke width
     * and radii. onDraw writes those that depend on size or the notch center, and reuses these
     * objects instead of allocating new ones per frame.
     */
    private val topLeftRect: RectF
    private val bottomLeftRect: RectF
    private val topRightRect: RectF
    private val bottomRightRect: RectF
    private val middleLeftRect: RectF
    private val middleRightRect: RectF
    /**
     * Inputs of the last path build, compared by same().
     */
    private var lastDataCenterY = 0
    private var lastDataWidth = 0
    private var lastDataHeight = 0
    private var lastPaintStrokeWidth = 0f
    override fun onDraw(canvas: Canvas) {
        // Without that child nothing is drawn, not even the outline.
        val centerTextView = findViewById<TextView>(R.id.multi_banco_center_text_view)
                ?: return
        // Center in this layout's coordinates; for example, top 40 and bottom 71 give 55.5, which
        // rounds to 56.
        val dataCenterY = ((centerTextView.bottom + centerTextView.top) / 2F).roundToInt()
        if (!same(dataCenterY, measuredWidth, measuredHeight)) {
            // Every point is inset by half the stroke width, so the stroke's outer edge stays on
            // the view bounds; a 6px stroke gives a 3px inset.
            val paintStrokeWidth = paint.strokeWidth / 2
            path.reset()
            // The path runs clockwise, starting on the top edge just right of the top-left corner.
            path.moveTo(
                    cornerRadius + paintStrokeWidth,
                    0 + paintStrokeWidth
            )
            path.lineTo(
                    measuredWidth - cornerRadius - paintStrokeWidth,
                    0 + paintStrokeWidth
            )
            topRightRect.left = measuredWidth - 2 * cornerRadius - paintStrokeWidth
            topRightRect.right = measuredWidth - paintStrokeWidth
            path.arcTo(
                    topRightRect,
                    -90F,
                    90F
            )
            path.lineTo(
                    measuredWidth - paintStrokeWidth,
                    dataCenterY - middleRadius
            )
            // Kotlin's indexed set calls RectF.set(left, top, right, bottom). This gives a circle
            // of middleRadius centred on the inset right edge at dataCenterY. Sweeping -180 from
            // its top point passes through its left point, so the notch bends inward by
            // middleRadius.
            middleRightRect[
                    measuredWidth - middleRadius - paintStrokeWidth,
                    dataCenterY - middleRadius,
                    measuredWidth + middleRadius - paintStrokeWidth] = dataCenterY + middleRadius
            path.arcTo(
                    middleRightRect,
                    -90F,
                    -180F
            )
            path.lineTo(
                    measuredWidth - paintStrokeWidth,
                    measuredHeight - cornerRadius - paintStrokeWidth
            )
            // A 2*cornerRadius square in the bottom-right corner; the arc goes from its right
            // point to its bottom point.
            bottomRightRect[
                    measuredWidth - 2 * cornerRadius - paintStrokeWidth,
                    measuredHeight - 2 * cornerRadius - paintStrokeWidth,
                    measuredWidth - paintStrokeWidth] = measuredHeight - paintStrokeWidth
            path.arcTo(
                    bottomRightRect,
                    0F,
                    90F
            )
            path.lineTo(
                    cornerRadius + paintStrokeWidth,
                    measuredHeight - paintStrokeWidth
            )
            // Only top and bottom change here; left and right were already set in init.
            bottomLeftRect.top = measuredHeight - 2 * cornerRadius - paintStrokeWidth
            bottomLeftRect.bottom = measuredHeight - paintStrokeWidth
            path.arcTo(
                    bottomLeftRect,
                    90F,
                    90F
            )
            path.lineTo(
                    0 + paintStrokeWidth,
                    dataCenterY + middleRadius
            )
            // The left notch circle is centred on x = paintStrokeWidth. Sweeping -180 from its
            // bottom point passes through its right point, again bending inward, and ends at its
            // top.
            middleLeftRect.top = dataCenterY - middleRadius
            middleLeftRect.bottom = dataCenterY + middleRadius
            path.arcTo(
                    middleLeftRect,
                    90F,
                    -180F
            )
            path.lineTo(
                    0 + paintStrokeWidth,
                    cornerRadius + paintStrokeWidth
            )
            // This last corner ends at the starting point, so close() adds no visible segment.
            path.arcTo(
                    topLeftRect,
                    180F,
                    90F
            )
            path.close()
        }
        canvas.drawPath(path, paint)
        canvas.drawPath(path, paint2)
    }

    /**
     * Returns true only when the notch center, width, height and stroke width all equal the cached
     * values. Any difference rewrites all four caches and returns false. The caches start at 0
     * while paint.strokeWidth is 2dp, so the first draw builds the path whenever 2dp converts to a
     * non-zero width.
     */
    private fun same(dataCenterY: Int, dataWidth: Int, dataHeight: Int): Boolean {
        if (dataCenterY != lastDataCenterY) {
            lastDataCenterY = dataCenterY
            lastDataWidth = dataWidth
            lastDataHeight = dataHeight
            lastPaintStrokeWidth = paint.strokeWidth
            return false
        }
        if (dataWidth != lastDataWidth) {
            lastDataCenterY = dataCenterY
            lastDataWidth = dataWidth
            lastDataHeight = dataHeight
            lastPaintStrokeWidth = paint.strokeWidth
            return false
        }
        if (dataHeight != lastDataHeight) {
            lastDataCenterY = dataCenterY
            lastDataWidth = dataWidth
            lastDataHeight = dataHeight
            lastPaintStrokeWidth = paint.strokeWidth
            return false
        }
        if (paint.strokeWidth != lastPaintStrokeWidth) {
            lastDataCenterY = dataCenterY
            lastDataWidth = dataWidth
            lastDataHeight = dataHeight
            lastPaintStrokeWidth = paint.strokeWidth
            return false
        }
        return true
    }

    init {
        paint.color = ContextCompat.getColor(context, R.color.pat_c6)
        paint.strokeWidth = DensityUtils.dpToPx(2F).toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.style = Paint.Style.STROKE
        paint2.color = Color.WHITE
        // paint2 only fills, so its stroke width, cap and join do not affect what it draws.
        paint2.strokeWidth = DensityUtils.dpToPx(0F).toFloat()
        paint2.strokeCap = Paint.Cap.ROUND
        paint2.strokeJoin = Paint.Join.ROUND
        paint2.style = Paint.Style.FILL

        // Uses the same half-stroke inset as onDraw. The -1 coordinates are all overwritten in
        // onDraw before the path reads them.
        val paintStrokeWidth = paint.strokeWidth / 2
        topLeftRect = RectF(
                paintStrokeWidth,
                paintStrokeWidth,
                paintStrokeWidth + 2 * cornerRadius,
                paintStrokeWidth + 2 * cornerRadius
        )
        bottomLeftRect = RectF(
                paintStrokeWidth,
                -1F,
                paintStrokeWidth + 2 * cornerRadius,
                -1F
        )
        topRightRect = RectF(-1F, paintStrokeWidth, -1F, paintStrokeWidth + 2 * cornerRadius)
        bottomRightRect = RectF(-1F, -1F, -1F, -1F)
        middleLeftRect = RectF(paintStrokeWidth - middleRadius, -1F, paintStrokeWidth + middleRadius, -1F)
        middleRightRect = RectF(-1F, -1F, -1F, -1F)
    }
}
