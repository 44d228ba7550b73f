/*
 * Holds top and bottom insets plus lazily defaulted horizontal insets, and applies them to a View
 * as margins or padding, scaled from dp by a density the caller passes in. Every apply method
 * clamps negative values to zero, multiplies by density and rounds before setting start, top, end
 * and bottom. Start and end follow the layout direction. The plain variants use left/right
 * (default 10), the new-style variants use left_new_style/right_new_style (default 18), and the
 * vertical variants set both horizontal sides to zero.
 */
package com.sytavel.obmeza.ui.home.module

import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import kotlin.math.max
import kotlin.math.roundToInt

@Keep
data class Margin(
    var top: Int,
    var bottom: Int
) {
    // Unset horizontal insets fall back to a default on first read.
    var left: Int? = null
        get() {
            // The default is stored back into the field, so a property later set to null reads as
            // the default again on the next read.
            if (field == null) field = 10
            return field
        }

    var left_new_style: Int? = null
        get() {
            if (field == null) field = 18
            return field
        }

    var right: Int? = null
        get() {
            if (field == null) field = 10
            return field
        }

    var right_new_style: Int? = null
        get() {
            if (field == null) field = 18
            return field
        }

    private fun checkError() {}

    /**
     * Rounds to the nearest pixel. For example, density 2.75 and px 10 give 27.5, which rounds to
     * 28.
     */
    private fun scaleByDensity(px: Int, density: Float): Int {
        return (density * px).roundToInt()
    }

    fun setMarginRelative(target: View, density: Float) {
        checkError()
        // Reuses the existing MarginLayoutParams when there is one; otherwise it wraps the current
        // params in a new MarginLayoutParams that keeps their width and height.
        val margin = target.layoutParams.let { lm ->
            if (lm is ViewGroup.MarginLayoutParams) lm
            else ViewGroup.MarginLayoutParams(lm)
        }
        // Negative insets clamp to 0, so left = -5 yields a start margin of 0. An unset left reads
        // as 10.
        val start = max(left ?: 0, 0)
        val top = max(top, 0)
        val end = max(right ?: 0, 0)
        val bottom = max(bottom, 0)
        margin.setMarginStart(scaleByDensity(start, density))
        margin.topMargin = scaleByDensity(top, density)
        margin.setMarginEnd(scaleByDensity(end, density))
        margin.bottomMargin = scaleByDensity(bottom, density)
        // Assigning the params back installs a wrapped object if one was created, and makes the
        // view pick up the new margins.
        target.layoutParams = margin
    }

    /**
     * Same steps as setMarginRelative, but the horizontal sides come from the new-style fields,
     * which default to 18.
     */
    fun setMarginRelativeNewStyle(target: View, density: Float) {
        checkError()
        val margin = target.layoutParams.let { lm ->
            if (lm is ViewGroup.MarginLayoutParams) lm
            else ViewGroup.MarginLayoutParams(lm)
        }
        val start = max(left_new_style ?: 0, 0)
        val top = max(top, 0)
        val end = max(right_new_style ?: 0, 0)
        val bottom = max(bottom, 0)
        margin.setMarginStart(scaleByDensity(start, density))
        margin.topMargin = scaleByDensity(top, density)
        margin.setMarginEnd(scaleByDensity(end, density))
        margin.bottomMargin = scaleByDensity(bottom, density)
        target.layoutParams = margin
    }

    /**
     * Clears any existing start and end margins and applies only the scaled top and bottom. With
     * density 3 and top 8, topMargin is 24.
     */
    fun setMarginRelativeVertical(target: View, density: Float) {
        checkError()
        val margin = target.layoutParams.let { lm ->
            if (lm is ViewGroup.MarginLayoutParams) lm
            else ViewGroup.MarginLayoutParams(lm)
        }
        val top = max(top, 0)
        val bottom = max(bottom, 0)
        margin.setMarginStart(0)
        margin.topMargin = scaleByDensity(top, density)
        margin.setMarginEnd(0)
        margin.bottomMargin = scaleByDensity(bottom, density)
        target.layoutParams = margin
    }

    /** Padding from left/right (10 dp when unset) and top/bottom, start and end following layout direction. */
    fun setPaddingRelative(target: View, density: Float) {
        checkError()
        target.setPaddingRelative(
            scaleByDensity(max(left ?: 0, 0), density),
            scaleByDensity(max(top, 0), density),
            scaleByDensity(max(right ?: 0, 0), density),
            scaleByDensity(max(bottom, 0), density)
        )
    }

    /**
     * Padding variant of the new-style margins: start and end default to 18 before scaling.
     */
    fun setPaddingRelativeNewStyle(target: View, density: Float) {
        checkError()
        val start = max(left_new_style ?: 0, 0)
        val top = max(top, 0)
        val end = max(right_new_style ?: 0, 0)
        val bottom = max(bottom, 0)
        target.setPaddingRelative(
            scaleByDensity(start, density),
            scaleByDensity(top, density),
            scaleByDensity(end, density),
            scaleByDensity(bottom, density)
        )
    }

    /**
     * Overwrites start and end padding with 0 and keeps only the scaled vertical insets.
     */
    fun setPaddingVerticalRelative(view: View, density: Float) {
        checkError()
        val top = max(top, 0)
        val bottom = max(bottom, 0)
        view.setPaddingRelative(
            0, scaleByDensity(top, density), 0, scaleByDensity(bottom, density)
        )
    }
}
