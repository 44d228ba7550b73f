/*
 * Abstract holder for a checkout address form. A subclass passes forty-nine views and one nested
 * binding, and the constructor stores each in a final public field of the same name after the base
 * ViewDataBinding setup. There are no bindable variables or setters, so callers read and change
 * the views directly through these fields. Most text entries are EditTextWithTitle fields, and
 * many have a FrameLayout field beside them. The only link between such a pair is the caller's
 * choice of arguments.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutStateButton;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

public abstract class CheckoutAddressFormBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final LinearLayout formLayout;
    /**
     * firstNameField, lastNameField and nameField are three separate views; a value typed into one
     * does not appear in the others.
     */
    @NonNull
    public final EditTextWithTitle firstNameField;
    @NonNull
    public final EditTextWithTitle lastNameField;
    @NonNull
    public final TextView firstLabel;
    /**
     * Typed as CheckoutStateButton rather than a plain button, so callers can use that widget's
     * own methods without a cast.
     */
    @NonNull
    public final CheckoutStateButton saveButton;
    @NonNull
    public final EditTextWithTitle phoneField;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final TextView emailLabel;
    @NonNull
    public final ConstraintLayout emailLayout;
    @NonNull
    public final EditTextWithTitle emailField;
    @NonNull
    public final FrameLayout emailFrame;
    @NonNull
    public final EditTextWithTitle cityField;
    @NonNull
    public final FrameLayout cityFrame;
    @NonNull
    public final EditTextWithTitle streetField;
    @NonNull
    public final FrameLayout streetFrame;
    @NonNull
    public final FrameLayout zipFrame;
    @NonNull
    public final ConstraintLayout regionLayout;
    @NonNull
    public final LinearLayout regionRow;
    @NonNull
    public final PatCircleImageView avatarImage;
    @NonNull
    public final TextView avatarLabel;
    @NonNull
    public final EditTextWithTitle countryField;
    @NonNull
    public final EditTextWithTitle provinceField;
    @NonNull
    public final LinearLayout districtRow;
    @NonNull
    public final LinearLayout postRow;
    @NonNull
    public final FrameLayout districtFrame;
    @NonNull
    public final FrameLayout provinceFrame;
    /**
     * Holds another binding, not a view. Reach the included layout's views through this object's
     * own fields.
     */
    @NonNull
    public final LoadingFrameBinding addressPicker;
    @NonNull
    public final EditTextWithTitle zipField;
    @NonNull
    public final FrameLayout countryFrame;
    @NonNull
    public final TextView countryLabel;
    @NonNull
    public final EditTextWithTitle addressField;
    @NonNull
    public final EditTextWithTitle addressTwoField;
    @NonNull
    public final ImageView helpIcon;
    /**
     * Each container field's type sets which LayoutParams its children use. For example, a child
     * of tipLayout takes RelativeLayout.LayoutParams, while a child of regionRow takes
     * LinearLayout.LayoutParams.
     */
    @NonNull
    public final RelativeLayout tipLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * A ToggleButton, so its state is read with isChecked and changed with setChecked, as for any
     * CompoundButton.
     */
    @NonNull
    public final ToggleButton defaultToggle;
    @NonNull
    public final TextView defaultLabel;
    @NonNull
    public final EditTextWithTitle nameField;
    @NonNull
    public final FrameLayout nameFrame;
    /**
     * hintOne through hintSix are six distinct TextViews assigned in parameter order; nothing here
     * ties a hint to a field.
     */
    @NonNull
    public final TextView hintOne;
    @NonNull
    public final TextView hintTwo;
    @NonNull
    public final TextView hintThree;
    @NonNull
    public final TextView hintFour;
    @NonNull
    public final TextView hintFive;
    @NonNull
    public final TextView hintSix;
    @NonNull
    public final EditTextWithTitle codeField;
    @NonNull
    public final FrameLayout codeFrame;

    /**
     * Many parameters share a type: twenty EditTextWithTitle, twelve TextView, ten FrameLayout. A
     * swapped argument still compiles but leaves a field pointing at the wrong view, so a subclass
     * must pass views in exactly this order.
     */
    protected CheckoutAddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeIcon
        , LinearLayout formLayout
        , EditTextWithTitle firstNameField
        , EditTextWithTitle lastNameField
        , TextView firstLabel
        , CheckoutStateButton saveButton
        , EditTextWithTitle phoneField
        , TextView phoneLabel
        , TextView emailLabel
        , ConstraintLayout emailLayout
        , EditTextWithTitle emailField
        , FrameLayout emailFrame
        , EditTextWithTitle cityField
        , FrameLayout cityFrame
        , EditTextWithTitle streetField
        , FrameLayout streetFrame
        , FrameLayout zipFrame
        , ConstraintLayout regionLayout
        , LinearLayout regionRow
        , PatCircleImageView avatarImage
        , TextView avatarLabel
        , EditTextWithTitle countryField
        , EditTextWithTitle provinceField
        , LinearLayout districtRow
        , LinearLayout postRow
        , FrameLayout districtFrame
        , FrameLayout provinceFrame
        , LoadingFrameBinding addressPicker
        , EditTextWithTitle zipField
        , FrameLayout countryFrame
        , TextView countryLabel
        , EditTextWithTitle addressField
        , EditTextWithTitle addressTwoField
        , ImageView helpIcon
        , RelativeLayout tipLayout
        , NestedScrollView scrollView
        , ImageView infoIcon
        , ConstraintLayout bottomLayout
        , ToggleButton defaultToggle
        , TextView defaultLabel
        , EditTextWithTitle nameField
        , FrameLayout nameFrame
        , TextView hintOne
        , TextView hintTwo
        , TextView hintThree
        , TextView hintFour
        , TextView hintFive
        , TextView hintSix
        , EditTextWithTitle codeField
        , FrameLayout codeFrame
        ) {
        // The base ViewDataBinding setup runs first; each field is then assigned once and cannot
        // change.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.formLayout = formLayout;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.firstLabel = firstLabel;
        this.saveButton = saveButton;
        this.phoneField = phoneField;
        this.phoneLabel = phoneLabel;
        this.emailLabel = emailLabel;
        this.emailLayout = emailLayout;
        this.emailField = emailField;
        this.emailFrame = emailFrame;
        this.cityField = cityField;
        this.cityFrame = cityFrame;
        this.streetField = streetField;
        this.streetFrame = streetFrame;
        this.zipFrame = zipFrame;
        this.regionLayout = regionLayout;
        this.regionRow = regionRow;
        this.avatarImage = avatarImage;
        this.avatarLabel = avatarLabel;
        this.countryField = countryField;
        this.provinceField = provinceField;
        this.districtRow = districtRow;
        this.postRow = postRow;
        this.districtFrame = districtFrame;
        this.provinceFrame = provinceFrame;
        this.addressPicker = addressPicker;
        this.zipField = zipField;
        this.countryFrame = countryFrame;
        this.countryLabel = countryLabel;
        this.addressField = addressField;
        this.addressTwoField = addressTwoField;
        this.helpIcon = helpIcon;
        this.tipLayout = tipLayout;
        this.scrollView = scrollView;
        this.infoIcon = infoIcon;
        this.bottomLayout = bottomLayout;
        this.defaultToggle = defaultToggle;
        this.defaultLabel = defaultLabel;
        this.nameField = nameField;
        this.nameFrame = nameFrame;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.hintThree = hintThree;
        this.hintFour = hintFour;
        this.hintFive = hintFive;
        this.hintSix = hintSix;
        this.codeField = codeField;
        this.codeFrame = codeFrame;
    }
}
