package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sytavel.obmeza.databinding.BankCardBinding
import com.sytavel.obmeza.databinding.BankSelectionBinding
import com.sytavel.obmeza.widget.CardLogoList
import com.sytavel.obmeza.widget.IBank
import com.sytavel.obmeza.widget.SelectAndShowItem

/**
 * Presents BankCardBinding and BankSelectionBinding through one API. `old` picks the active
 * binding, and only that one is read or written. Each getter maps a role to a differently named
 * view in each layout and returns null when the active binding is null.
 */
class CheckoutItemPaymentBindingProxy(
    private val oldBinding: BankCardBinding?,
    private val newBinding: BankSelectionBinding?,
    private val old: Boolean
) {
    /**
     * Flushes only the active binding; the other is not touched.
     */
    fun executePendingBindings() {
        if (old) {
            oldBinding?.executePendingBindings()
        } else {
            newBinding?.executePendingBindings()
        }
    }

    fun getAdditionalInputList(): LinearLayout? {
        return if (old) {
            oldBinding?.linearRoot
        } else {
            newBinding?.bankListLayout
        }
    }

    fun getBenefitPoint(): TextView? {
        return if (old) {
            oldBinding?.titleText
        } else {
            newBinding?.titleText
        }
    }

    fun getCardLogoList(): CardLogoList? {
        return if (old) {
            oldBinding?.cardLogoList
        } else {
            newBinding?.cardLogoList
        }
    }

    fun getCardLogoListContainer(): HorizontalScrollView? {
        return if (old) {
            oldBinding?.horizontalScroll
        } else {
            newBinding?.scrollView
        }
    }

    fun getCheckbox(): ImageView? {
        return if (old) {
            oldBinding?.imageLeft
        } else {
            newBinding?.bankIcon
        }
    }

    fun getCheckoutAddCard(): ImageView? {
        return if (old) {
            oldBinding?.imageRight
        } else {
            newBinding?.cardIcon
        }
    }

    fun getDiscountNoticeList(): LinearLayout? {
        return if (old) {
            oldBinding?.containerLayout
        } else {
            newBinding?.cardContainer
        }
    }

    fun getIcon(): ImageView? {
        return if (old) {
            oldBinding?.iconView
        } else {
            newBinding?.arrowIcon
        }
    }

    /**
     * The new layout has no counterpart, so this is always null when `old` is false; callers must
     * handle null.
     */
    fun getLine(): View? {
        return if (old) {
            oldBinding?.dividerView
        } else null
    }

    fun getMask(): View? {
        return if (old) {
            oldBinding?.separatorView
        } else {
            newBinding?.divider
        }
    }

    fun getName(): TextView? {
        return if (old) {
            oldBinding?.labelText
        } else {
            newBinding?.cardTitle
        }
    }

    fun getNotAvailableReason(): TextView? {
        return if (old) {
            oldBinding?.hintText
        } else {
            newBinding?.bankTitle
        }
    }

    fun getPaymentMethodIntro(): ImageView? {
        return if (old) {
            oldBinding?.closeIcon
        } else {
            newBinding?.closeIcon
        }
    }

    fun getPlan(): SelectAndShowItem? {
        return if (old) {
            oldBinding?.selectShowItem
        } else {
            newBinding?.selectItem
        }
    }

    /**
     * Returns a binding variable rather than a view. It is null while unset or when the active
     * binding is null.
     */
    fun getRadioButton(): Boolean? {
        return if (old) {
            oldBinding?.stateOne
        } else {
            newBinding?.isBankSelected
        }
    }

    /**
     * Updates the binding variable; the layout applies it on its next rebind or after
     * executePendingBindings.
     */
    fun setRadioButton(value: Boolean?) {
        if (old) {
            oldBinding?.stateOne = value
        } else {
            newBinding?.isBankSelected = value
        }
    }

    fun getRoot(): View? {
        return if (old) {
            oldBinding?.root
        } else {
            newBinding?.root
        }
    }

    fun getSecondBankLogo(): ImageView? {
        return if (old) {
            oldBinding?.badgeIcon
        } else {
            newBinding?.checkIcon
        }
    }

    fun getSelectBank(): IBank? {
        return if (old) {
            oldBinding?.bankView
        } else {
            newBinding?.bankView
        }
    }

    /**
     * Backed by stateTwo in the old layout and isCardSelected in the new one, separate from the
     * radio-button state.
     */
    fun getSelected(): Boolean? {
        return if (old) {
            oldBinding?.stateTwo
        } else {
            newBinding?.isCardSelected
        }
    }

    fun setSelected(value: Boolean?) {
        if (old) {
            oldBinding?.stateTwo = value
        } else {
            newBinding?.isCardSelected = value
        }
    }

    fun getTips(): TextView? {
        return if (old) {
            oldBinding?.summaryText
        } else {
            newBinding?.footerText
        }
    }
}
