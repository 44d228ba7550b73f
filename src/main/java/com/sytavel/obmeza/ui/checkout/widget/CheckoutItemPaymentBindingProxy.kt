/*
 * Lets payment-item code use either the older BankCardBinding or the newer BankSelectionBinding
 * through one set of properties. Each property checks old on every access and forwards to the
 * matching binding's view or variable under a shared role name, because the two layouts name their
 * views differently. For example, tips is summaryText in one layout and footerText in the other.
 * The binding that old does not select is never touched. If the selected binding is null, every
 * getter returns null and every setter does nothing.
 */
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
 * Callers must pass the binding that old points to; a mismatch leaves the proxy with no usable
 * views.
 */
class CheckoutItemPaymentBindingProxy(
    private val oldBinding: BankCardBinding?,
    private val newBinding: BankSelectionBinding?,
    private val old: Boolean
) {
    /**
     * Call this after setting radioButton or selected to rebind at once instead of on the next
     * frame.
     */
    fun executePendingBindings() {
        if (old) {
            oldBinding?.executePendingBindings()
        } else {
            newBinding?.executePendingBindings()
        }
    }

    val additionalInputList: LinearLayout? get() {
        return if (old) {
            oldBinding?.linearRoot
        } else {
            newBinding?.bankListLayout
        }
    }

    /**
     * Reads titleText in both layouts; only the binding class differs.
     */
    val benefitPoint: TextView? get() {
        return if (old) {
            oldBinding?.titleText
        } else {
            newBinding?.titleText
        }
    }

    val cardLogoList: CardLogoList? get() {
        return if (old) {
            oldBinding?.cardLogoList
        } else {
            newBinding?.cardLogoList
        }
    }

    val cardLogoListContainer: HorizontalScrollView? get() {
        return if (old) {
            oldBinding?.horizontalScroll
        } else {
            newBinding?.scrollView
        }
    }

    val checkbox: ImageView? get() {
        return if (old) {
            oldBinding?.imageLeft
        } else {
            newBinding?.bankIcon
        }
    }

    val checkoutAddCard: ImageView? get() {
        return if (old) {
            oldBinding?.imageRight
        } else {
            newBinding?.cardIcon
        }
    }

    val discountNoticeList: LinearLayout? get() {
        return if (old) {
            oldBinding?.containerLayout
        } else {
            newBinding?.cardContainer
        }
    }

    val icon: ImageView? get() {
        return if (old) {
            oldBinding?.iconView
        } else {
            newBinding?.arrowIcon
        }
    }

    /**
     * The new layout has no counterpart, so this is null there even when newBinding is present,
     * and callers must null-check it before use.
     */
    val line: View? get() {
        return if (old) {
            oldBinding?.dividerView
        } else null
    }

    val mask: View? get() {
        return if (old) {
            oldBinding?.separatorView
        } else {
            newBinding?.divider
        }
    }

    val name: TextView? get() {
        return if (old) {
            oldBinding?.labelText
        } else {
            newBinding?.cardTitle
        }
    }

    val notAvailableReason: TextView? get() {
        return if (old) {
            oldBinding?.hintText
        } else {
            newBinding?.bankTitle
        }
    }

    val paymentMethodIntro: ImageView? get() {
        return if (old) {
            oldBinding?.closeIcon
        } else {
            newBinding?.closeIcon
        }
    }

    val plan: SelectAndShowItem? get() {
        return if (old) {
            oldBinding?.selectShowItem
        } else {
            newBinding?.selectItem
        }
    }

    /**
     * Read-write: maps to the stateOne or isBankSelected binding variable, and null passes through
     * unchanged in both directions.
     */
    var radioButton: Boolean? get() {
        return if (old) {
            oldBinding?.stateOne
        } else {
            newBinding?.isBankSelected
        }
    }

    set(value) {
        if (old) {
            oldBinding?.stateOne = value
        } else {
            newBinding?.isBankSelected = value
        }
    }

    val root: View? get() {
        return if (old) {
            oldBinding?.root
        } else {
            newBinding?.root
        }
    }

    val secondBankLogo: ImageView? get() {
        return if (old) {
            oldBinding?.badgeIcon
        } else {
            newBinding?.checkIcon
        }
    }

    /**
     * Typed as IBank, so the bankView in both layouts must implement that interface.
     */
    val selectBank: IBank? get() {
        return if (old) {
            oldBinding?.bankView
        } else {
            newBinding?.bankView
        }
    }

    /**
     * A second flag, backed by stateTwo or isCardSelected rather than the variables behind
     * radioButton.
     */
    var selected: Boolean? get() {
        return if (old) {
            oldBinding?.stateTwo
        } else {
            newBinding?.isCardSelected
        }
    }

    set(value) {
        if (old) {
            oldBinding?.stateTwo = value
        } else {
            newBinding?.isCardSelected = value
        }
    }

    val tips: TextView? get() {
        return if (old) {
            oldBinding?.summaryText
        } else {
            newBinding?.footerText
        }
    }
}
