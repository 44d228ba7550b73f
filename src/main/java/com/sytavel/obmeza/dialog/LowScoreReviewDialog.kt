/*
 * Asks for a written review before a low-score review goes ahead, and passes the result to the
 * EditReviewFragment. The view is built in onCreate, and the window cannot be cancelled. The
 * submit button checks the text against a minimum-length pattern taken from the Risk2 limits,
 * stores valid text in the fragment and closes. The countText click asks the fragment to submit
 * after the risk confirmation, then closes.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Risk2
import com.sytavel.obmeza.databinding.EditCountBinding
import com.sytavel.obmeza.ui.orderdetail.EditReviewFragment

class LowScoreReviewDialog(
    mContext: Context,
    private val reviewFragment: EditReviewFragment?,
    private val risk: Risk2?
) : Dialog(mContext, R.style.promptDlg) {

    private val context: Context = mContext

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.alpha = 1.0f
        window?.attributes = lp
    }

    private fun setupView() {
        val binding: EditCountBinding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            R.layout.dialog_review_score_low,
            null, false
        )
        // The error text and maximum capacity come from the risk limits, and comment_max is
        // converted to Int.
        risk?.comment_min_tips?.let { binding.editText.setErrorText(it) }
        risk?.comment_max?.let { binding.editText.setCapacity(it.toInt()) }
        binding.editText.setHintText(getContext().getString(R.string.low_score_review_dialog_text_hint))
        binding.submitButton.setOnClickListener {
            // at least the configured number of characters, 15 when none is given
            val minCount = risk?.comment_min
            // [\S\s] matches any character, line breaks included, and {n,} means at least n of
            // them. For example, comment_min 20 builds "[\S\s]{20,}".
            val regex = if (minCount != null) "[\\S\\s]{${minCount.toInt()},}" else "[\\S\\s]{15,}"
            // When the check fails the dialog stays open and nothing reaches the fragment.
            if (!binding.editText.checkAndAction(regex)) {
                return@setOnClickListener
            }
            // If the text is null, setReviewText is skipped but the dialog still closes.
            binding.editText.getText()?.let { reviewFragment?.setReviewText(it) }
            dismiss()
        }
        binding.countText.setOnClickListener {
            reviewFragment?.submitAfterRiskConfirm()
            dismiss()
        }
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }
}
