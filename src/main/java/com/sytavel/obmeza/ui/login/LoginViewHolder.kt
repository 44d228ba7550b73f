/*
 * Gives login code role-named access to views of a RegisterFormBinding. The mode is fixed in the
 * constructor: a RegisterFormBinding sets loginBinding and clears isLegacy, while anything else,
 * null included, leaves loginBinding null and sets isLegacy. Most getters then read cardBinding in
 * legacy mode and loginBinding otherwise, but the four phone-text getters read loginBinding alone.
 */
package com.sytavel.obmeza.ui.login

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.sytavel.obmeza.databinding.RegisterFormBinding
import com.sytavel.obmeza.widget.SignMethodButtonList

/**
 * Maps role-named getters onto RegisterFormBinding fields, which do not always share the getter's
 * name (the country row is giftLayout, its text sendCodeText and its prompt giftTitleText; email subscribe is
 * formLayout, phone subscribe is socialLayout).
 */
class LoginViewHolder(binding: ViewDataBinding?) {
    /**
     * loginBinding is non-null exactly when isLegacy is false.
     */
    private val loginBinding: RegisterFormBinding?
    private val cardBinding: RegisterFormBinding? = null
    private val isLegacy: Boolean

    init {
        if (binding is RegisterFormBinding) {
            loginBinding = binding
            isLegacy = false
        } else {
            loginBinding = null
            isLegacy = true
        }
    }

    fun getCountryLayout(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.giftLayout else loginBinding?.giftLayout
    }

    fun getCountryPrompt(): TextView? {
        return if (isLegacy) cardBinding?.giftTitleText else loginBinding?.giftTitleText
    }

    /**
     * Reads loginBinding whatever the mode, so it returns null in legacy mode, and the three
     * policy getters below do the same.
     */
    fun getPhoneTextTip(): TextView? {
        return loginBinding?.privacyText
    }

    fun getCountryArrow(): ImageView? {
        return if (isLegacy) cardBinding?.helpIcon else loginBinding?.helpIcon
    }

    fun getFirstMethodList(): SignMethodButtonList? {
        return if (isLegacy) cardBinding?.phoneSignMethodList else loginBinding?.phoneSignMethodList
    }

    fun getSecondMethodList(): SignMethodButtonList? {
        return if (isLegacy) cardBinding?.emailSignMethodList else loginBinding?.emailSignMethodList
    }

    fun getEmailSubscribeBox(): CheckBox? {
        return if (isLegacy) cardBinding?.rememberCheckBox else loginBinding?.rememberCheckBox
    }

    fun getEmailSubscribeLayout(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.formLayout else loginBinding?.formLayout
    }

    fun getCountryText(): TextView? {
        return if (isLegacy) cardBinding?.sendCodeText else loginBinding?.sendCodeText
    }

    fun getPhoneSubscribeLayout(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.socialLayout else loginBinding?.socialLayout
    }

    fun getPhoneSubscribeBox(): CheckBox? {
        return if (isLegacy) cardBinding?.socialCheckBox else loginBinding?.socialCheckBox
    }

    fun getPhoneTextBox(): CheckBox? {
        return loginBinding?.policyCheckBox
    }

    fun getPhoneTextLayout(): ConstraintLayout? {
        return loginBinding?.policyLayout
    }

    /**
     * The title comes from policyText, while getPhoneTextTip returns privacyText.
     */
    fun getPhoneTextTitle(): TextView? {
        return loginBinding?.policyText
    }
}
