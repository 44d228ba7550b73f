/*
 * Demonstrates the price and keyword inputs from the activity_pat_edit_text layout through its
 * data binding. onCreate fills in the keyword field's text and label. Each tap on submit calls
 * showError, which always puts an error on the minimum price input and clears the errors on the
 * other two inputs.
 */
package com.sytavel.obmeza.ui.demo

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.FilterPriceInputBinding

class PatEditTextActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<FilterPriceInputBinding>(
                this,
                R.layout.activity_pat_edit_text
            )
        binding.submitButton.setOnClickListener {
            showError(binding, it)
        }
        binding.keywordInput.setText("Hello ")
        binding.keywordInput.setLabel("姓名")
    }

    private fun showError(
        binding: FilterPriceInputBinding,
        view: View
    ) {
        binding.minPriceInput.showError("错了")
        binding.maxPriceInput.clearError()
        binding.keywordInput.clearError()
    }
}
