/*
 * Draws a pill shape filled with a vertical gradient that runs from the first parsed color at the
 * top to the second at the bottom. The corner radius is half the height, so a shape wider than it
 * is tall gets fully rounded ends.
 */
package com.sytavel.obmeza.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class YellowHalfRound: Drawable() {
    private val rectF = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val radius = bounds.height() / 2f
        // Only the size of bounds is used, so the shape is drawn from the canvas origin.
        rectF.set(0f, 0f, 1f * bounds.width(), 1f * bounds.height())
        // Rebuilt on each draw so the gradient follows the current height.
        val shader = LinearGradient(
            0f,
            0f,
            0f,
            1f * bounds.height(),
            Color.parseColor("#FFFE99"),
            Color.parseColor("#FFCB2C"),

            Shader.TileMode.CLAMP
        )
        paint.shader = shader

        canvas.drawRoundRect(rectF, radius, radius, paint)
    }

    /**
     * Alpha and color filter requests are ignored.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
