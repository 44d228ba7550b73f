/*
 * Gives registration code role-named access to the sign-method lists and country row of a
 * LoginBaseBinding. A LoginBaseBinding passed to the constructor sets registerBinding and clears
 * isLegacy. Any other binding, or null, sets isLegacy, and each getter then reads cardBinding
 * instead.
 */
package com.sytavel.obmeza.ui.login

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.sytavel.obmeza.databinding.LoginBaseBinding
import com.sytavel.obmeza.widget.SignMethodButtonList

class RegisterViewHolder(binding: ViewDataBinding?) {
    private val registerBinding: LoginBaseBinding?
    private val cardBinding: LoginBaseBinding? = null
    private val isLegacy: Boolean

    init {
        if (binding is LoginBaseBinding) {
            registerBinding = binding
            isLegacy = false
        } else {
            registerBinding = null
            isLegacy = true
        }
    }

    fun getFirstMethodList(): SignMethodButtonList? {
        return if (isLegacy) cardBinding?.phoneSignMethodList else registerBinding?.phoneSignMethodList
    }

    fun getSecondMethodList(): SignMethodButtonList? {
        return if (isLegacy) cardBinding?.emailSignMethodList else registerBinding?.emailSignMethodList
    }

    /**
     * The country row's parts map onto differently named fields: the prompt to titleText, the
     * arrow to logoImage, the row to footerLayout and the text to footerText.
     */
    fun getCountryPrompt(): TextView? {
        return if (isLegacy) cardBinding?.titleText else registerBinding?.titleText
    }

    fun getCountryArrow(): ImageView? {
        return if (isLegacy) cardBinding?.logoImage else registerBinding?.logoImage
    }

    fun getCountryLayout(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.footerLayout else registerBinding?.footerLayout
    }

    fun getCountryText(): TextView? {
        return if (isLegacy) cardBinding?.footerText else registerBinding?.footerText
    }
}
