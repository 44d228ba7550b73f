/*
 * Builds one vertical sign-in method entry by inflating sign_method_button through data binding
 * and attaching it to itself; callers then set the icon and whether the label shows.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.IconLabelSecondaryBinding

/**
 * 登录方式一栏的图标
 */
class SignMethodButton : LinearLayout {
    private var binding: IconLabelSecondaryBinding? = null

    constructor(context: Context?) : super(context) {
        this.orientation = VERTICAL
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sign_method_button, this, true)
    }

    fun initViewByData(@DrawableRes res: Int, name: String) {
        binding?.icon?.setImageResource(res)
    }

    fun setLast(isLast: Boolean) {
        // The label is shown only on the entry marked last.
        binding?.label?.visibility = if (isLast) VISIBLE else GONE
    }
}
