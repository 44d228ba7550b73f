/*
 * Builds a ViewOutlineProvider that rounds only chosen corners of a view. It stretches the rounded
 * rectangle past some view edges, so the unwanted corners fall outside the visible bounds and look
 * square.
 */
@file:JvmName("OutlineProviders")

package com.sytavel.obmeza.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.DimenRes

//ViewOutlineProvider

/**
 * @param flags the corner to keep round, as in RoundCornerImageView: bottom-right 0x1, bottom-left 0x10, top-right 0x100, top-left 0x1000; 0 rounds all corners
 */
fun createRoundRectOutline(@DimenRes  dimen: Int, flags: Int): ViewOutlineProvider {
    return object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view ?: return
            val radius by lazy { view.context.resources.getDimension(
                dimen
            ) }
            // An edge stays on the view bound when a flagged corner lies on it. For example, flags
            // 0x1 (bottom-right) keeps right and bottom flat and pushes left and top out by the
            // radius.
            val isFlatLeft = flags == 0 || (flags and 0x1010) != 0
            val isFlatTop = flags == 0 || (flags and 0x1100) != 0
            val isFlatRight = flags == 0 || (flags and 0x101) != 0
            val isFlatBottom = flags == 0 || (flags and 0x11) != 0

            val left = if (isFlatLeft) 0 else -radius.toInt()
            val top = if (isFlatTop) 0 else -radius.toInt()
            // Example: radius 8, a 100x50 view and flags 0x1 give the rect (-8, -8, 100, 50).
            // These values are right and bottom coordinates, not sizes.
            val width = if (isFlatRight) view.width else view.width + radius.toInt()
            val height = if (isFlatBottom) view.height else view.height + radius.toInt()

            outline!!.setRoundRect(
                left,
                top,
                width,
                height,
                radius
            )
        }
    }
}
