/*
 * Data binding for a registration form rooted at a ScrollView, with email and phone sections whose
 * views are handed to the RegisterFormBinding constructor. The public constructor maps the tree
 * into 42 slots; the private one casts them into the superclass fields, clears view tags, tags the
 * root with this binding and calls invalidateAll. The one binding expression runs in
 * executeBindings, which builds the location label text from resources and sets it on
 * giftDescText. Variables are not stored and field changes are ignored, so only invalidateAll
 * triggers that work.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RegisterFragmentBinding extends RegisterFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 2 to 41 are found by these ids. Slot 0 is the root ScrollView and slot 1 has no id
    // entry here, and the count of 42 passed to mapBindings covers slots 0 to 41.
    sViewsWithIds.put(com.sytavel.obmeza.R.id.sgfnur, 2);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.location_entry_content, 3);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.location_content, 4);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.location_content_arrow, 5);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.location_entry_prompt, 6);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_join_email, 7);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.et_join_email, 8);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.et_email_verify, 9);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_email_code_send, 10);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.et_join_password, 11);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.im_join_ps_visual_status, 12);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.et_join_inviter, 13);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.cb_privacy_policy, 14);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_user_privacy_policy, 15);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.email_subscription, 16);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.email_subscription_checkbox, 17);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.email_subscription_text, 18);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.btn_join_now, 19);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.button_list_register_email, 20);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_privacy_policy, 21);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_join_phone, 22);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.iv_join_phone, 23);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_join_phone_code, 24);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_join_phone_code, 25);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.iv_join_arrow, 26);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.et_join_phone, 27);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.et_join_verify, 28);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_join_send, 29);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.cb_privacy_policy2, 30);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_user_privacy_policy2, 31);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.mobile_subscription, 32);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.mobile_subscription_checkbox, 33);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.mobile_subscription_text, 34);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.phone_subscription, 35);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.phone_check_box, 36);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.phone_subscription_text, 37);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.phone_subscription_tip, 38);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.btn_join_now_new, 39);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.button_list_register_phone, 40);
    sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_privacy_policy_new, 41);
  }
  @NonNull
  private final android.widget.ScrollView mRootScroll;

  public RegisterFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }
  private RegisterFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the superclass's parameter order, not slot order: slot 19 first, slot 39 second,
    // slot 1 twenty-sixth. A change to the id map must be matched here, or a view lands in the
    // wrong field or fails its cast.
    super(bindingComponent, root, 0
        , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[19]
        , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[39]
        , (com.sytavel.obmeza.widget.SignMethodButtonList) bindings[20]
        , (com.sytavel.obmeza.widget.SignMethodButtonList) bindings[40]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.CheckBox) bindings[30]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.CheckBox) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (com.obmeza.lib_patui.layout.PatEditText) bindings[9]
        , (com.obmeza.lib_patui.layout.PatEditText) bindings[8]
        , (com.obmeza.lib_patui.layout.PatEditText) bindings[13]
        , (com.obmeza.lib_patui.layout.PatEditText) bindings[11]
        , (com.obmeza.lib_patui.layout.PatEditText) bindings[27]
        , (com.obmeza.lib_patui.layout.PatEditText) bindings[28]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
        , (android.widget.CheckBox) bindings[33]
        , (android.widget.TextView) bindings[34]
        , (android.widget.CheckBox) bindings[36]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[38]
        , (com.sytavel.obmeza.widget.SpecialGiftsForNewUsersRegister) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[41]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[31]
        );
    // giftDescText is a superclass field and the only view executeBindings writes to; its tag and
    // the root's are cleared once the slots have been mapped.
    this.giftDescText.setTag(null);
    this.mRootScroll = (android.widget.ScrollView) bindings[0];
    this.mRootScroll.setTag(null);
    // Stores this binding on the root view so the binding can be found from the view later;
    // invalidateAll then schedules the first executeBindings.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets exactly bit 1, the only bit executeBindings tests; requestRebind then schedules a
        // pass rather than running it at once.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing, so setting a variable never changes what is
    // shown.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so a rebind requested while the text is being
    // set adds fresh bits instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // Both locals stay null when bit 1 is clear, but every use below is behind the same test,
        // so null is never passed to the view.
        java.lang.String giftDescTextJavaLangObjectNullGiftDescTextAndroidStringLocation = null;
        android.content.res.Resources giftDescTextResources = null;

        if ((dirtyFlags & 0x1L) != 0) {
            giftDescTextResources = giftDescText.getResources();
            // Reads the location string through the view's own resources, so it follows that
            // view's configuration, and appends a colon; this runs only when bit 1 is set.
            giftDescTextJavaLangObjectNullGiftDescTextAndroidStringLocation = (giftDescTextResources.getString(com.sytavel.obmeza.R.string.location)) + (":");
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text matches what the view
            // shows, so repeated passes leave the view untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftDescText, giftDescTextJavaLangObjectNullGiftDescTextAndroidStringLocation);
        }
    }
  /**
   * Starts with all bits set, but this initializer runs right after the super call and before the
   * constructor body, so invalidateAll there narrows it to bit 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
