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
 * name (title is sendCodeText, agreement is giftLayout, phone is socialLayout).
 */
class LoginViewHolder(binding: ViewDataBinding?) {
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

    fun getContainer(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.formLayout else loginBinding?.formLayout
    }

    fun getTitleText(): TextView? {
        return if (isLegacy) cardBinding?.sendCodeText else loginBinding?.sendCodeText
    }

    /**
     * These read loginBinding directly with no legacy branch; they still yield null in the legacy
     * case because loginBinding is then null.
     */
    fun getSubtitleText(): TextView? {
        return loginBinding?.privacyText
    }

    fun getLogoImage(): ImageView? {
        return if (isLegacy) cardBinding?.helpIcon else loginBinding?.helpIcon
    }

    fun getFirstMethodList(): SignMethodButtonList? {
        return if (isLegacy) cardBinding?.phoneSignMethodList else loginBinding?.phoneSignMethodList
    }

    fun getSecondMethodList(): SignMethodButtonList? {
        return if (isLegacy) cardBinding?.emailSignMethodList else loginBinding?.emailSignMethodList
    }

    fun getRememberCheckBox(): CheckBox? {
        return if (isLegacy) cardBinding?.rememberCheckBox else loginBinding?.rememberCheckBox
    }

    fun getAgreementContainer(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.giftLayout else loginBinding?.giftLayout
    }

    fun getAgreementText(): TextView? {
        return if (isLegacy) cardBinding?.giftTitleText else loginBinding?.giftTitleText
    }

    fun getPhoneContainer(): ConstraintLayout? {
        return if (isLegacy) cardBinding?.socialLayout else loginBinding?.socialLayout
    }

    fun getPhoneCheckBox(): CheckBox? {
        return if (isLegacy) cardBinding?.socialCheckBox else loginBinding?.socialCheckBox
    }

    fun getAgreeCheckBox(): CheckBox? {
        return loginBinding?.policyCheckBox
    }

    fun getHintContainer(): ConstraintLayout? {
        return loginBinding?.policyLayout
    }

    fun getHintText(): TextView? {
        return loginBinding?.policyText
    }
}
