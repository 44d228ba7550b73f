/*
 * Wraps a numeric text field with a unit label and normalises every edit inside its watcher. A
 * value typed with two or more decimals is cut down to at most one, and a value above 999.9 is
 * replaced by 999.9. After that the placeholder is refreshed and onTextChangedListener receives
 * the field's current text. Text size and unit visibility switch between the empty and non-empty
 * states.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.SearchBarBinding2
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import callback.Callback2
import app.ui.NumberFormatter

/**带单位的数字输入框 */
class EditTextWithUnit constructor(
        context: Context?,
        attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private lateinit var binding: SearchBarBinding2

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.edit_text_with_unit, this, true)
        initView()
    }

    fun getText(): String {
        return binding.inputView.text.toString()
    }

    fun initView() {
        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Non-empty input uses 32sp text and shows the unit; empty input drops to 20sp and
                // hides it.
                val hasKey = s != null && s.length > 0
                if (hasKey) {
                    binding.inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                    binding.hintView.visibility = View.VISIBLE
                } else {
                    binding.inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    binding.hintView.visibility = View.GONE
                }

                if (s != null && s.length > 0) {
                    var sstr = s.toString()
                    // Only digits followed by a dot and two or more decimals are rewritten. The
                    // parsed value is formatted with RoundingMode.DOWN, so 12.345 becomes "12.3"
                    // and 12.399 also becomes "12.3".
                    val regex = "[0-9]+\\.[0-9]{2,}"
                    if (regex.toRegex().matches(sstr)) {
                        // Locale.US keeps the dot as the decimal separator whatever the device
                        // locale.
                        val df = DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US))
                        df.roundingMode = RoundingMode.DOWN
                        sstr = df.format(NumberFormatter.parseBigDecimal(sstr.toString()))
                        if (s.toString() != sstr) {
                            // setText re-enters this watcher. The rewritten text no longer matches
                            // the pattern, so the nested call does not rewrite again, but the
                            // listener below fires for both the nested and the outer call.
                            binding.inputView.setText(sstr)
                            try {
                                binding.inputView.setSelection(sstr.length)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                // Clamp: a value such as 1000 replaces the text with "999.9", and selection 5 puts
                // the cursor after its last character.
                if (NumberFormatter.parseBigDecimal(s?.toString()) > BigDecimal("999.9")) {
                    binding.inputView.setText("999.9")
                    try {
                        binding.inputView.setSelection(5)
                    } catch (e: Exception) {
                    }
                }

                // Reads the field rather than s, so the rewritten or clamped text is what gets
                // reported.
                updateHint(binding.inputView.text.toString())
                onTextChangedListener?.onCall(binding.inputView.text.toString())
            }

        })
    }

    fun setText(number: String) {
        binding.inputView.setText(number)
        try {
            binding.inputView.setSelection(binding.inputView.text.length)
        }
        catch (e:Exception) {

        }
    }

    fun setUnit(unit: String) {
        binding.hintView.text = unit
    }

    /**
     * Shows the please_enter2 placeholder only while the field is empty.
     */
    fun updateHint(text: String) {
        binding.inputView.hint = if (text.isEmpty()) this.context.getString(R.string.please_enter2) else ""
    }

    /**
     * Called with the field's text after every edit, including edits made through setText.
     */
    var onTextChangedListener: Callback2<String>? = null
}
