/*
 * Holds public, final references to every view of a checkout form layout, so callers reach views
 * through fields instead of lookups. A concrete subclass finds the views and passes them to the
 * protected constructor. That constructor hands the binding component, root and local field count
 * to ViewDataBinding, then stores each reference once. Because the fields are final, the set of
 * views is fixed for the life of the binding. loadingHolder is a nested binding rather than a
 * view, so its views are reached through its own fields.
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

public abstract class CheckoutFormBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout cellsView;

  @NonNull
  public final EditTextWithTitle cvcInput;

  @NonNull
  public final EditTextWithTitle dateInput;

  @NonNull
  public final TextView formTitle;

  /**
   * goButton is typed as the project's CheckoutStateButton, so callers get its own API and not
   * just a plain Button.
   */
  @NonNull
  public final CheckoutStateButton goButton;

  @NonNull
  public final EditTextWithTitle holderInput;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView promptInfo;

  /**
   * rootLayout and innerLayout are both ConstraintLayout and are separate fields. Which one a
   * caller uses decides which container is affected.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditTextWithTitle second2Input;

  @NonNull
  public final FrameLayout second2Root;

  @NonNull
  public final EditTextWithTitle second3Input;

  @NonNull
  public final FrameLayout second3Root;

  @NonNull
  public final EditTextWithTitle second4Input;

  @NonNull
  public final FrameLayout second4Root;

  @NonNull
  public final FrameLayout secondRoot;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LinearLayout verticalCellsView;

  /**
   * bankminiIcon comes from the lib_patui widget library, not from android.widget.
   */
  @NonNull
  public final PatCircleImageView bankminiIcon;

  /**
   * cvcRule and verticalToggle are ToggleButtons, so each keeps its own checked state between
   * clicks.
   */
  @NonNull
  public final ToggleButton cvcRule;

  @NonNull
  public final EditTextWithTitle firstInput;

  @NonNull
  public final EditTextWithTitle firstInput2;

  @NonNull
  public final LinearLayout lastFourCell;

  @NonNull
  public final LinearLayout layout4Last;

  @NonNull
  public final FrameLayout second4FrameLayout;

  @NonNull
  public final FrameLayout second5FrameLayout;

  /**
   * loadingHolder is a LoadingFrameBinding, so this field holds a nested binding object and not a
   * single view.
   */
  @NonNull
  public final LoadingFrameBinding loadingHolder;

  @NonNull
  public final EditTextWithTitle phoneInput;

  @NonNull
  public final FrameLayout phoneLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final EditTextWithTitle province1Input;

  @NonNull
  public final EditTextWithTitle province2Input;

  @NonNull
  public final ImageView spinnerIcon;

  @NonNull
  public final RelativeLayout spinnerLayout;

  @NonNull
  public final RelativeLayout toggleLayout;

  /**
   * unbindScroll is a NestedScrollView, so content under it scrolls inside the form.
   */
  @NonNull
  public final NestedScrollView unbindScroll;

  @NonNull
  public final ImageView verticalSpinnerIcon;

  @NonNull
  public final ConstraintLayout verticalSpinnerRoot;

  @NonNull
  public final ToggleButton verticalToggle;

  @NonNull
  public final TextView verticalTopText;

  @NonNull
  public final EditTextWithTitle vsCity1Input;

  @NonNull
  public final FrameLayout vsCity2FrameLayout;

  @NonNull
  public final TextView vsCvcTipText;

  @NonNull
  public final TextView vsCvvTitle;

  @NonNull
  public final TextView vsDateTitle;

  @NonNull
  public final TextView vsHolderTitle;

  @NonNull
  public final TextView vsNumberTitle;

  @NonNull
  public final TextView vsTypeTitle;

  @NonNull
  public final EditTextWithTitle vsZipcodeInput;

  @NonNull
  public final FrameLayout vszipcodeFrameLayout;

  /**
   * Many parameters share a type, such as EditTextWithTitle and FrameLayout. Swapping two of them
   * in a subclass call still compiles but stores the wrong view in the field, so the argument
   * order must match this list exactly.
   */
  protected CheckoutFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cellsView, EditTextWithTitle cvcInput, EditTextWithTitle dateInput,
      TextView formTitle, CheckoutStateButton goButton, EditTextWithTitle holderInput,
      TextView messageText, TextView promptInfo, ConstraintLayout rootLayout,
      EditTextWithTitle second2Input, FrameLayout second2Root, EditTextWithTitle second3Input,
      FrameLayout second3Root, EditTextWithTitle second4Input, FrameLayout second4Root,
      FrameLayout secondRoot, ConstraintLayout innerLayout, LinearLayout verticalCellsView,
      PatCircleImageView bankminiIcon,
      ToggleButton cvcRule, EditTextWithTitle firstInput, EditTextWithTitle firstInput2,
      LinearLayout lastFourCell, LinearLayout layout4Last, FrameLayout second4FrameLayout,
      FrameLayout second5FrameLayout, LoadingFrameBinding loadingHolder,
      EditTextWithTitle phoneInput, FrameLayout phoneLayout, TextView caption,
      EditTextWithTitle province1Input, EditTextWithTitle province2Input, ImageView spinnerIcon,
      RelativeLayout spinnerLayout, RelativeLayout toggleLayout, NestedScrollView unbindScroll,
      ImageView verticalSpinnerIcon, ConstraintLayout verticalSpinnerRoot,
      ToggleButton verticalToggle, TextView verticalTopText, EditTextWithTitle vsCity1Input,
      FrameLayout vsCity2FrameLayout, TextView vsCvcTipText, TextView vsCvvTitle,
      TextView vsDateTitle, TextView vsHolderTitle, TextView vsNumberTitle, TextView vsTypeTitle,
      EditTextWithTitle vsZipcodeInput, FrameLayout vszipcodeFrameLayout) {
    // _localFieldCount is passed through unchanged to ViewDataBinding, which uses it to size its
    // tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments only copy references; no view is looked up or changed here.
    this.cellsView = cellsView;
    this.cvcInput = cvcInput;
    this.dateInput = dateInput;
    this.formTitle = formTitle;
    this.goButton = goButton;
    this.holderInput = holderInput;
    this.messageText = messageText;
    this.promptInfo = promptInfo;
    this.rootLayout = rootLayout;
    this.second2Input = second2Input;
    this.second2Root = second2Root;
    this.second3Input = second3Input;
    this.second3Root = second3Root;
    this.second4Input = second4Input;
    this.second4Root = second4Root;
    this.secondRoot = secondRoot;
    this.innerLayout = innerLayout;
    this.verticalCellsView = verticalCellsView;
    this.bankminiIcon = bankminiIcon;
    this.cvcRule = cvcRule;
    this.firstInput = firstInput;
    this.firstInput2 = firstInput2;
    this.lastFourCell = lastFourCell;
    this.layout4Last = layout4Last;
    this.second4FrameLayout = second4FrameLayout;
    this.second5FrameLayout = second5FrameLayout;
    // The nested binding is stored like any view; this class does not call into it.
    this.loadingHolder = loadingHolder;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.caption = caption;
    this.province1Input = province1Input;
    this.province2Input = province2Input;
    this.spinnerIcon = spinnerIcon;
    this.spinnerLayout = spinnerLayout;
    this.toggleLayout = toggleLayout;
    this.unbindScroll = unbindScroll;
    this.verticalSpinnerIcon = verticalSpinnerIcon;
    this.verticalSpinnerRoot = verticalSpinnerRoot;
    this.verticalToggle = verticalToggle;
    this.verticalTopText = verticalTopText;
    this.vsCity1Input = vsCity1Input;
    this.vsCity2FrameLayout = vsCity2FrameLayout;
    this.vsCvcTipText = vsCvcTipText;
    this.vsCvvTitle = vsCvvTitle;
    this.vsDateTitle = vsDateTitle;
    this.vsHolderTitle = vsHolderTitle;
    this.vsNumberTitle = vsNumberTitle;
    this.vsTypeTitle = vsTypeTitle;
    this.vsZipcodeInput = vsZipcodeInput;
    this.vszipcodeFrameLayout = vszipcodeFrameLayout;
  }
}
