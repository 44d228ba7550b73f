/*
 * Assigns the holder's text and tick views from the row view by id, failing on a missing or
 * wrongly typed view, and nulls them on unbind; a second unbind throws because target is already
 * cleared.
 */
package com.sytavel.obmeza.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LanguageSetHolder_ViewBinding implements Unbinder {
  private LanguageSetHolder target;

  @UiThread
  public LanguageSetHolder_ViewBinding(LanguageSetHolder target,  View source) {
    this.target = target;

    target.languageText = Utils.findRequiredViewAsType(source, R.id.language_text, "field \'languageText\'", TextView.class);
    target.selectTick = Utils.findRequiredViewAsType(source, R.id.select_tick, "field \'selectTick\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSetHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageText = null;
    target.selectTick = null;
  }
}
