/*
 * Gives login code one interface over either a PatEditText or a plain EditText. The constructor
 * picks the mode once, and every method then branches on isLegacyEditText. Legacy calls go to the
 * plain EditText and to spinner views the caller supplies through the setters; other calls go to
 * the PatEditText and its own child views. A view of neither type, null included, takes the legacy
 * path with no EditText, so text calls do nothing and getText returns an empty string.
 */
package com.sytavel.obmeza.ui.login

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.sytavel.obmeza.utils.ViewBinder
import com.obmeza.lib_patui.layout.PatEditText

class InputFieldWrapper(view: View?) : ViewBinder.TextWatcherHolder {
    private val editText: EditText?
    private val patEditText: PatEditText?
    private val isLegacyEditText: Boolean
    private var spinnerContainer: View? = null
    private var spinnerIcon: ImageView? = null
    private var spinnerLabel: TextView? = null

    init {
        // PatEditText is tested first, so a view of both types uses the PatEditText path.
        if (view is PatEditText) {
            patEditText = view
            editText = null
            isLegacyEditText = false
        } else if (view is EditText) {
            editText = view
            patEditText = null
            isLegacyEditText = true
        } else {
            editText = null
            patEditText = null
            isLegacyEditText = true
        }
    }

    override fun addTextWatcher(textWatcher: TextWatcher) {
        if (isLegacyEditText) {
            editText?.addTextChangedListener(textWatcher)
        } else {
            patEditText?.addTextWatcher(textWatcher)
        }
    }

    /**
     * Legacy fields have no error display, so the message is dropped.
     */
    fun showError(text: String) {
        if (isLegacyEditText) {
            return
        }
        patEditText?.showError(text)
    }

    fun getEditText(): EditText? {
        return if (isLegacyEditText) {
            editText
        } else {
            patEditText?.editText
        }
    }

    /**
     * In legacy mode the caller's icon comes back unchanged; in PatEditText mode the argument is
     * ignored and the widget's own right icon is returned. resolveRightButton follows the same
     * rule.
     */
    fun resolveVisibilityIcon(icon: ImageView?): ImageView? {
        return if (isLegacyEditText) {
            icon
        } else {
            patEditText?.rightIcon
        }
    }

    fun resolveRightButton(button: TextView?): TextView? {
        return if (isLegacyEditText) {
            button
        } else {
            patEditText?.rightButton
        }
    }

    fun getSpinnerContainer(): View? {
        return if (isLegacyEditText) {
            spinnerContainer
        } else {
            patEditText?.spinnerContainer
        }
    }

    fun getSpinnerIcon(): ImageView? {
        return if (isLegacyEditText) {
            spinnerIcon
        } else {
            patEditText?.spinnerIcon
        }
    }

    fun getSpinnerLabel(): TextView? {
        return if (isLegacyEditText) {
            spinnerLabel
        } else {
            patEditText?.spinnerLabel
        }
    }

    fun getText(): String {
        return if (isLegacyEditText) {
            editText?.text?.toString().orEmpty()
        } else {
            patEditText?.text.orEmpty()
        }
    }

    /**
     * These setters feed only the legacy getters, because PatEditText mode reads the widget's own
     * spinner views.
     */
    fun setSpinnerContainer(value: View?) {
        spinnerContainer = value
    }

    fun setSpinnerIcon(value: ImageView?) {
        spinnerIcon = value
    }

    fun setSpinnerLabel(value: TextView?) {
        spinnerLabel = value
    }

    fun setSelection(index: Int) {
        if (isLegacyEditText) {
            // Legacy selection is bounded to 0..length. With 5 characters, index 5 puts the cursor
            // at the end and 6 is ignored, while the PatEditText path passes the index through
            // unchecked.
            val length = editText?.text?.length ?: return
            if (index <= length && index >= 0) {
                editText?.setSelection(index)
            }
        } else {
            patEditText?.setSelection(index)
        }
    }

    fun setText(value: String?) {
        if (isLegacyEditText) {
            editText?.setText(value)
        } else {
            patEditText?.setText(value)
        }
    }
}
