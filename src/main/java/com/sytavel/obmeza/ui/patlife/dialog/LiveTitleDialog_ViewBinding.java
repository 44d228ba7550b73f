/*
 * ButterKnife binder for LiveTitleDialog. The constructor finds each of the four views by id in
 * the inflated layout and assigns it to the dialog's package-private field. unbind clears those
 * fields again, and it may run only once per binding.
 */
package com.sytavel.obmeza.ui.patlife.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LiveTitleDialog_ViewBinding implements Unbinder {
  private LiveTitleDialog target;

  @UiThread
  public LiveTitleDialog_ViewBinding(LiveTitleDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change fails here and not later on a null field.
    target.posterTitle = Utils.findRequiredViewAsType(source, R.id.poster_title, "field 'posterTitle'", TextView.class);
    target.posterContent = Utils.findRequiredViewAsType(source, R.id.poster_content, "field 'posterContent'", TextView.class);
    target.posterTime = Utils.findRequiredViewAsType(source, R.id.poster_time, "field 'posterTime'", TextView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTitleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the IllegalStateException above.
    this.target = null;

    target.posterTitle = null;
    target.posterContent = null;
    target.posterTime = null;
    target.closeDialog = null;
  }
}
