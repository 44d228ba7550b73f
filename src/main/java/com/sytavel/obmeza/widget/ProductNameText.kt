/*
 * A TextView that reports to its DrawListener after every draw whether its text took exactly one
 * line, along with the text itself. A pre-draw listener removes itself on the first frame and lets
 * that frame draw.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

class ProductNameText(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {
  var parent: Companion.DrawListener? = null
  init {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        viewTreeObserver.removeOnPreDrawListener(this)
        lineCount
        return true
      }
    })
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // A null listener means the report is simply skipped.
    parent?.childDrawn(lineCount == 1, text.toString())
  }

  companion object {
    interface DrawListener {
      fun childDrawn(singleLine: Boolean, text: String)
    }
  }
}
