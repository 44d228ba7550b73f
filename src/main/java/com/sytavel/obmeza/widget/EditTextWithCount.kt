/*
 * Builds a vertical input field from an inflated layout: the constructor reads styled attributes
 * for layout type, hint, height, length capacity and line limit, then wires the text field. Each
 * edit either refreshes the "length/capacity" count labels or hands both numbers to onTextChange,
 * and clears any error state. The error state is the container's selected flag plus the visible
 * hint view. checkAndAction and showError set it; the next edit or resetErrorText clears it, and
 * checkButNotAction validates without touching the view.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.InputFormBinding2
import com.obmeza.lib_patui.utils.ViewUtils

/** 带提示和计数的edittext. */
class EditTextWithCount constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var binding: InputFormBinding2? = null
    /**
     * Maximum length in characters, used for the LengthFilter and as the count's denominator. For
     * example, 5 typed characters with capacity 100 read "5/100".
     */
    private var capacity: Int? = null

    /**
     * When set, it receives (current length, capacity) on every edit, and the built-in count
     * labels are no longer updated.
     */
    var onTextChange: ((Int, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.edit_text_with_count, this, true
        )

        context.obtainStyledAttributes(attrs, R.styleable.EditTextWithCount).apply {

            // The styled attribute at index 4 selects the layout type. When it is absent,
            // INVALID_TYPE reaches setType, which then changes nothing.
            val type = getInt(4, INVALID_TYPE)
            setType(type)

            val hint = getString(0)
            binding?.hint?.text = hint

            val height = getDimensionPixelSize(3, -1)
            binding?.container?.layoutParams?.height = height

            // Read before initEditText runs, so the length filter uses this value, or 100 when the
            // attribute is absent.
            capacity = getInt(2, DEFAULT_CAPACITY)

            val lines = getInt(1, INVALID_TYPE)
            if (lines != INVALID_TYPE) {
                binding?.input?.maxLines = lines
                // A limit of 1 also switches the field to single-line mode.
                if (lines == 1) {
                    binding?.input?.setSingleLine()
                }
            }
            recycle()
        }
        initEditText()
    }

    private fun initEditText() {
        capacity?.let {
            binding?.input?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }

        binding?.input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                if (onTextChange == null) {
                    binding?.firstLabel?.text = "${p0?.length}/$capacity"
                    binding?.secondLabel?.text = "${p0?.length}/$capacity"
                } else {
                    onTextChange?.invoke(p0?.length ?: 0, capacity ?: 0)
                }

                // A selected container marks the error state, so any edit clears it and hides the
                // hint view that carries the message.
                val showCount = binding?.container?.isSelected ?: false
                if (showCount) {
                    binding?.container?.isSelected = false
                    binding?.hint?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Type 0 shows only the first count label, with vertically centred text and no padding. Type 1
     * shows the second label and the separator, with top-start text and bottom padding. Any other
     * value keeps the inflated layout.
     */
    private fun setType(type: Int) {
        if (type == 0) {
            binding?.firstLabel?.visibility = View.VISIBLE
            binding?.secondLabel?.visibility = View.GONE
            binding?.separator?.visibility = View.GONE
            binding?.input?.gravity = Gravity.CENTER_VERTICAL
            binding?.container?.setPadding(0, 0, 0, 0)
        } else if (type == 1) {
            binding?.firstLabel?.visibility = View.GONE
            binding?.secondLabel?.visibility = View.VISIBLE
            binding?.separator?.visibility = View.VISIBLE
            binding?.input?.gravity = Gravity.TOP or Gravity.START
            binding?.container?.setPadding(0, 0, 0, ViewUtils.designDpToPx(13f))
        }
    }

    fun addTextWatcher(tw: TextWatcher) {
        binding?.input?.addTextChangedListener(tw)
    }

    /**
     * Returns false and enters the error state when the text is empty or the regex does not match
     * the whole text. Newlines become spaces first, so a pattern without line breaks can still
     * match multi-line input. The hint view is shown with whatever text it currently holds.
     */
    fun checkAndAction(regex: String): Boolean {
        val input = binding?.input?.text?.toString()
        if (TextUtils.isEmpty(input)) {
            binding?.container?.setSelected(true)
            binding?.hint?.visibility = View.VISIBLE
            return false
        }

        val text = binding?.input?.text?.toString()?.replace("\n", " ")
        if (text != null && !regex.toRegex().matches(text)) {
            binding?.container?.setSelected(true)
            binding?.hint?.visibility = View.VISIBLE
            return false
        }

        return true
    }

    /**
     * Runs the same checks as checkAndAction but leaves the view untouched, and any exception,
     * such as one from a malformed regex, yields false.
     */
    fun checkButNotAction(regex: String): Boolean {
        try {
            val text = binding?.input?.text?.toString()
            if (TextUtils.isEmpty(text)) {
                return false
            }
            var hasError = binding?.input?.text?.toString()?.replace("\n", " ")
                ?.let { !regex.toRegex().matches(it) } ?: false
            return !hasError
        }
        catch (ex:Exception) {
            return false
        }
    }

    fun getText() = binding?.input?.text?.toString()

    fun resetErrorText() {
        binding?.hint?.text = ""
        binding?.hint?.visibility = View.GONE
    }

    /**
     * Replaces the whole filter array with one length filter and changes the denominator shown by
     * later count updates.
     */
    fun setCapacity(count: Int) {
        capacity = count
        binding?.input?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(count))
    }

    fun setCountText(text: String?) {
        binding?.firstLabel?.text = text
        binding?.secondLabel?.text = text
    }

    fun setErrorText(text: String) {
        binding?.hint?.text = text
    }

    fun setHintText(text: String) {
        binding?.input?.hint = text
    }

    fun setText(text: String) {
        binding?.input?.setText(text)
    }

    fun showError(error: String?) {
        showError(error, true)
    }

    /**
     * Null or empty messages are ignored. Otherwise showCount sets the container's selected state,
     * which the next edit clears again.
     */
    fun showError(error: String?, showCount: Boolean) {
        if (TextUtils.isEmpty(error)) {
            return
        }
        binding?.container?.setSelected(showCount)
        binding?.hint?.visibility = View.VISIBLE
        setErrorText(error!!)
    }

    companion object {
        private const val INVALID_TYPE = -1
        private const val DEFAULT_CAPACITY = 100
    }
}
