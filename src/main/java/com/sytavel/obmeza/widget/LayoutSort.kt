/*
 * Groups a child view with its index, y position and optional callback, plus a mutable drawIndex
 * that starts at 0.
 */
package com.sytavel.obmeza.widget

import android.view.View
import callback.Callback2

class LayoutSort(
        val childIndex: Int? = null,
        val y: Float? = null,
        val callback: Callback2<View>? = null,
        val child: View?){
    var drawIndex = 0
}
