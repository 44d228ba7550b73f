/*
 * Builds multi-paragraph text in a private SpannableStringBuilder, giving each paragraph its own
 * LineHeightPaddingSpan for paragraph and line spacing. appendParagraph only accumulates. Nothing
 * appears until show() copies the builder into text and contentDescription. resetText clears the
 * builder and shows the empty result.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import com.sytavel.obmeza.utils.LineHeightPaddingSpan

/**
 * 可添加多段内容，自动控制段间距的TV
 * @property spannableStringBuilder SpannableStringBuilder
 */
class ParagraphTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val spannableStringBuilder by lazy { SpannableStringBuilder() }

    fun appendParagraph(content: String?, @Px paragraphSpace: Int, @Px contentLineSpace: Int) {
        if (content == null) return

        // The newline is added before the new span starts, so it lies outside the paragraph's
        // span.
        if (spannableStringBuilder.isNotEmpty()) spannableStringBuilder.append("\n")

        val temSpannableStr = SpannableString(content).apply {
            // The span covers exactly this paragraph's characters; exclusive ends keep it from
            // spreading to text appended later.
            setSpan(LineHeightPaddingSpan(paragraphSpace, contentLineSpace), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableStringBuilder.append(temSpannableStr)
    }

    fun resetText() {
        spannableStringBuilder.clear()
        show()
    }

    fun show() {
        text = spannableStringBuilder
        contentDescription = spannableStringBuilder.toString()
    }

}
