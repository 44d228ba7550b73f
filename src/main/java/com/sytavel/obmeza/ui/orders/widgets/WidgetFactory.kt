/*
 * Builds and pools the plain widgets used to assemble a review form: inset divider Views,
 * CheckBoxes, vertical LinearLayouts and EditTexts. obtainView takes a spare instance from the
 * matching pool or calls the matching factory, recycle returns an instance to its pool, and
 * clearPools drops every spare. The pools are process-wide shared state, and SimplePool does no
 * locking, so calls belong on one thread. Views go back into a pool as they are: nothing here
 * detaches them from a parent or resets their text or checked state.
 */
package com.sytavel.obmeza.ui.orders.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.util.Pools
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.Util
import kotlin.reflect.KClass

object WidgetFactory {

    /**
     * release returns false and drops the instance once a pool already holds 16 spares, or 10 for
     * layouts. SimplePool.release throws if the same instance is released twice while still
     * pooled.
     */
    val viewPool: Pools.Pool<View> = Pools.SimplePool<View>(16)
    val checkBoxPool: Pools.Pool<CheckBox> = Pools.SimplePool<CheckBox>(16)
    val linearLayoutPool: Pools.Pool<LinearLayout> = Pools.SimplePool<LinearLayout>(10)

    /**
     * Each loop acquires and discards until acquire returns null, leaving every pool empty.
     */
    fun clearPools() {
        while (viewPool.acquire() != null);
        while (checkBoxPool.acquire() != null);
        while (linearLayoutPool.acquire() != null);
    }

    val viewFactory: (ctx: Context) -> View = {
        val v = View(it)
        val height: Int = it.resources.getDimensionPixelOffset(R.dimen.px_1)
        val padding: Int = it.resources.getDimensionPixelOffset(R.dimen.px_32)
        val lp1 = ViewGroup.MarginLayoutParams(MATCH_PARENT, height).also {
            it.marginStart = padding
            // Here it is the layout params, which shadow the Context, so both side insets equal
            // px_32.
            it.marginEnd = it.marginStart
        }
        v.layoutParams = lp1
        v.setBackgroundColor(it.resources.getColor(R.color.pat_c6))
        v
    }

    /**
     * Only the margins go into the layout params. The px_16 value is inner padding on all four
     * sides.
     */
    val checkBoxFactory: (ctx: Context) -> CheckBox = {
        val h: Int = it.resources.getDimensionPixelOffset(R.dimen.px_16)

        val lp = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).also { params ->
            val padding: Int = it.resources.getDimensionPixelOffset(R.dimen.px_32)
            params.marginStart = padding
            params.marginEnd = params.marginStart
        }

        val check = CheckBox(it)
        check.layoutParams = lp
        check.setPadding(h, h, h, h)
        check.textSize = 12f
        check.setTextColor(it.resources.getColor(R.color.pat_c3))
        check.setButtonDrawable(it.resources.getDrawable(R.drawable.sign_checkbox, null))
        check
    }

    val linearLayoutFactory: (Context) -> LinearLayout = {
        val linearLayout = LinearLayout(it)
        linearLayout.apply {
            // Full width and content height. apply returns the layout itself, so that is the
            // lambda's result.
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
    }

    /**
     * Each call builds a new multi-line review box with px_32 side insets, px_16 vertical margins
     * and px_20 padding. Every call adds a fresh length-limit toast listener.
     */
    val editTextFactory: (ctx: Context) -> EditText = { ctx ->
        val editText = EditText(ctx).apply {
            val h = ctx.resources.getDimensionPixelOffset(R.dimen.px_16)
            val p = ctx.resources.getDimensionPixelOffset(R.dimen.px_20)
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                it.marginStart =  ctx.resources.getDimensionPixelOffset(R.dimen.px_32)
                it.marginEnd = it.marginStart
                it.topMargin = h
                it.bottomMargin = it.topMargin
            }
            setPadding(p, p, p, p)
            background = ctx.resources.getDrawable(R.drawable.et_review_bg, null)
            gravity = Gravity.TOP or Gravity.START
            textSize = 13f
            setTextColor(ctx.resources.getColor(R.color.pat_c3))
            setHint(R.string.et_hint_review)
            setHintTextColor(ctx.resources.getColor(R.color.text_light_gray))
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            maxLines = 4
            val maxLength = 120
            // The LengthFilter clips input at 120 characters, so the >= check below can only see
            // exactly 120. The toast shows after any edit that leaves the text at the limit.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        if (it.length >= maxLength) {
                            ToastUtils.showToast(ctx, ctx.getString(R.string.please_enter_no_more_than_x_characters, maxLength))
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        if (Util.isRtl()) {
            editText.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            editText.textDirection = View.TEXT_DIRECTION_LTR
        }
        editText
    }


    /**
     * Branch order matters. CheckBox, LinearLayout and EditText are all Views, so they must be
     * matched before the View branch. The result is whether the pool kept the instance.
     */
    fun <T : Any> recycle(t: T): Boolean {
        return when(t) {
            is CheckBox -> {
                checkBoxPool.release(t)
            }
            is LinearLayout -> linearLayoutPool.release(t)
            is EditText -> false
            is View -> {
                viewPool.release(t)
            }
            else -> false
        }
    }

}

/**
 * A view of the asked class for the feedback tree: a pooled one when its pool holds one, else a new
 * one from the matching factory. EditText is never pooled, so it is always new. Null for a class
 * with no factory.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> obtainView(kClass: KClass<T>, ctx: Context): T? {
    // when compares KClass values by equality, so only these four exact classes match. A subclass
    // such as AppCompatCheckBox gets null.
    return when (kClass) {
        // The unchecked cast holds because this branch matched exactly CheckBox::class.
        CheckBox::class -> (WidgetFactory.checkBoxPool.acquire() ?: WidgetFactory.checkBoxFactory(ctx)) as T
        LinearLayout::class -> (WidgetFactory.linearLayoutPool.acquire() ?: WidgetFactory.linearLayoutFactory(ctx)) as T
        EditText::class -> WidgetFactory.editTextFactory(ctx) as T
        View::class -> (WidgetFactory.viewPool.acquire() ?: WidgetFactory.viewFactory(ctx)) as T
        else -> null
    }
}
