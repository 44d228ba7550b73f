package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding of the step header that the address forms include. Its users read only the
 * root, so it looks up no children.
 */
public final class StepViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private StepViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StepViewBinding bind(@NonNull View rootView) {
    return new StepViewBinding(rootView);
  }
}
