/*
 * Abstract binding for a bank and card selection layout. It keeps eighteen views handed in by a
 * subclass, plus two nullable Boolean flags, bankSelected and cardSelected, that are marked
 * bindable. Writes go through the abstract setters, so the subclass decides how a new value
 * reaches the views. The getters only read the stored fields. Each flag also has an "Is" setter
 * and getter pair: the setter forwards to the same abstract setter and the getter reads the same
 * field, so both names stay in step.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.BankView;
import com.sytavel.obmeza.widget.CardLogoList;
import com.sytavel.obmeza.widget.SelectAndShowItem;

public abstract class BankSelectionBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bankListLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CardLogoList cardLogoList;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final ImageView bankIcon;
    @NonNull
    public final ImageView cardIcon;
    @NonNull
    public final LinearLayout cardContainer;
    @NonNull
    public final ConstraintLayout selectorLayout;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView cardTitle;
    @NonNull
    public final TextView bankTitle;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final SelectAndShowItem selectItem;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final BankView bankView;
    @NonNull
    public final TextView footerText;

    /**
     * Starts as null, and the getters return it unchanged, so callers must handle null as well as
     * true and false.
     */
    @Bindable
    protected Boolean bankSelected;
    @Bindable
    protected Boolean cardSelected;

    protected BankSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bankListLayout
        , TextView titleText
        , CardLogoList cardLogoList
        , HorizontalScrollView scrollView
        , ImageView bankIcon
        , ImageView cardIcon
        , LinearLayout cardContainer
        , ConstraintLayout selectorLayout
        , ImageView arrowIcon
        , View divider
        , TextView cardTitle
        , TextView bankTitle
        , ImageView closeIcon
        , SelectAndShowItem selectItem
        , Guideline guideline
        , ImageView checkIcon
        , BankView bankView
        , TextView footerText
        ) {
        // Argument order must follow the parameter list exactly. Several parameters share a type
        // (seven ImageViews, four TextViews, two LinearLayouts), so a swapped pair still compiles
        // but binds the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.bankListLayout = bankListLayout;
        this.titleText = titleText;
        this.cardLogoList = cardLogoList;
        this.scrollView = scrollView;
        this.bankIcon = bankIcon;
        this.cardIcon = cardIcon;
        this.cardContainer = cardContainer;
        this.selectorLayout = selectorLayout;
        this.arrowIcon = arrowIcon;
        this.divider = divider;
        this.cardTitle = cardTitle;
        this.bankTitle = bankTitle;
        this.closeIcon = closeIcon;
        this.selectItem = selectItem;
        this.guideline = guideline;
        this.checkIcon = checkIcon;
        this.bankView = bankView;
        this.footerText = footerText;
    }
    /**
     * Implemented by a subclass. getBankSelected and getIsBankSelected both read bankSelected, so
     * if an implementation does not write that field, neither getter sees the new value.
     */
    public abstract void setBankSelected(@Nullable Boolean bankSelected);
    @Nullable
    public Boolean getBankSelected() {
        return bankSelected;
    }

    public abstract void setCardSelected(@Nullable Boolean cardSelected);
    @Nullable
    public Boolean getCardSelected() {
        return cardSelected;
    }

    /**
     * Forwards to setBankSelected, so both setter names take one path. For example,
     * setIsBankSelected(true) followed by getBankSelected() returns whatever the subclass stored.
     */
    public void setIsBankSelected(@Nullable Boolean isBankSelected) {
        setBankSelected(isBankSelected);
    }
    @Nullable
    public Boolean getIsBankSelected() {
        return bankSelected;
    }

    /**
     * Same forwarding for the card flag, through setCardSelected.
     */
    public void setIsCardSelected(@Nullable Boolean isCardSelected) {
        setCardSelected(isCardSelected);
    }
    @Nullable
    public Boolean getIsCardSelected() {
        return cardSelected;
    }
}
