/*
 * Binds a form-style row whose title, edit and hint text views follow three String values, while
 * the other views are only looked up once and handed to the superclass. Each of the three text
 * setters stores its value, sets one dirty bit and asks for a rebind. The framework then calls
 * executeBindings, which snapshots and clears the bits and writes only the changed texts into
 * their views. invalidateAll marks everything, so the first pass writes all three texts.
 * dirtyFlags is the state shared between the setters and the binding pass, and it is read and
 * written under synchronized(this).
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AddressEditBinding extends CheckoutWidgetAddressBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  // 0x2: hint text, 0x4: edit text, 0x8: title text, 0x10: rebind everything
  private long dirtyFlags = -1;

  static {
    includes = null;
    // Maps a layout id to its slot in the bindings array: slots 4 to 14 are found by id, while
    // slots 0 to 3 are the views located through their binding tags.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.sytavel.obmeza.R.id.title, 4);
    viewsWithIds.put(com.sytavel.obmeza.R.id.edit, 5);
    viewsWithIds.put(com.sytavel.obmeza.R.id.edit_icon, 6);
    viewsWithIds.put(com.sytavel.obmeza.R.id.edit_group, 7);
    viewsWithIds.put(com.sytavel.obmeza.R.id.error_container, 8);
    viewsWithIds.put(com.sytavel.obmeza.R.id.icon, 9);
    viewsWithIds.put(com.sytavel.obmeza.R.id.title_top_edge, 10);
    viewsWithIds.put(com.sytavel.obmeza.R.id.title_bottom_edge, 11);
    viewsWithIds.put(com.sytavel.obmeza.R.id.add_a_new_address, 12);
    viewsWithIds.put(com.sytavel.obmeza.R.id.add_address_icon, 13);
    viewsWithIds.put(com.sytavel.obmeza.R.id.address_detail, 14);
  }

  public AddressEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings searches every root and fills a 15-slot array, indices 0 to 14; a slot whose
    // view is not found stays null.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 15, includes, viewsWithIds));
  }

  private AddressEditBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The casts follow the superclass constructor's parameter order, not slot order; a wrong index
    // either binds the wrong view or throws ClassCastException during inflation.
    super(bindingComponent, roots[0], 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.Group) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        );
    // These four tagged views have the tags that mapBindings used to find them reset; setRootTag
    // then attaches this binding to each root so it can be fetched from the view later.
    this.titleTextView.setTag(null);
    this.editTextView.setTag(null);
    this.hintTextView.setTag(null);
    this.container.setTag(null);
    setRootTag(roots);
    // Replaces the initial -1 with just the full-rebind bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This one bit is enough, because executeBindings tests each text against its own bit OR
        // 0x10.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the initial -1 before invalidateAll runs.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (17 == variableId) {
      setErrorText((java.lang.String) variable);
    }
    else if (15 == variableId) {
      setHintText((java.lang.String) variable);
    }
    else if (14 == variableId) {
      setEditText((java.lang.String) variable);
    }
    else if (13 == variableId) {
      setTitleText((java.lang.String) variable);
    }
    else {
      // An id outside the four handled ones returns false, telling the caller this layout has no
      // such variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setErrorText(@Nullable String ErrorText) {
    this.errorText = ErrorText;
  }

  @Override
  public void setHintText(@Nullable String hintText) {
    this.hintText = hintText;
    synchronized(this) {
      // The bit is set before notifyPropertyChanged and requestRebind, so the pass that follows
      // sees this change; the notification uses the same id that setVariable maps to this setter.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setEditText(@Nullable String editText) {
    this.editText = editText;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setTitleText(@Nullable String titleText) {
    this.titleText = titleText;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing inside the lock means a setter running during this pass sets a
      // fresh bit for a later pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String hintText = this.hintText;
    java.lang.String editText = this.editText;
    java.lang.String titleText = this.titleText;

    // Example: after only setEditText the flags are 0x4; 0x4 & 0x18 = 0, 0x4 & 0x14 = 4 and 0x4 &
    // 0x12 = 0, so only editTextView is written. After invalidateAll the flags are 0x10, and all
    // three masks match.
    if ((dirtyFlags & 0x18L) != 0) {
        TextViewBindingAdapter.setText(this.titleTextView, titleText);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        TextViewBindingAdapter.setText(this.editTextView, editText);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        TextViewBindingAdapter.setText(this.hintTextView, hintText);
    }
  }
}
