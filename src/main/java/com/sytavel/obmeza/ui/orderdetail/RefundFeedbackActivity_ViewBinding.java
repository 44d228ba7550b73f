/*
 * Connects the five view fields of `RefundFeedbackActivity` to views looked up by id, and nulls
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;

public class RefundFeedbackActivity_ViewBinding implements Unbinder {
  private RefundFeedbackActivity target;

  @UiThread
  public RefundFeedbackActivity_ViewBinding(RefundFeedbackActivity target) {
    // Searches the whole window hierarchy for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundFeedbackActivity_ViewBinding(RefundFeedbackActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The field description names the
    // field in the resulting error.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.other_content2 = Utils.findRequiredViewAsType(source, R.id.other_content2, "field 'other_content2'", TagEditText.class);
    target.tv_content_length2 = Utils.findRequiredViewAsType(source, R.id.tv_content_length2, "field 'tv_content_length2'", TextView.class);
    target.feedback_submit = Utils.findRequiredViewAsType(source, R.id.feedback_submit, "field 'feedback_submit'", TextView.class);
    target.pat_life_pic_add2 = Utils.findRequiredViewAsType(source, R.id.pat_life_pic_add2, "field 'pat_life_pic_add2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFeedbackActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls each field so the activity no longer refers to views after unbinding.
    target.et_title = null;
    target.other_content2 = null;
    target.tv_content_length2 = null;
    target.feedback_submit = null;
    target.pat_life_pic_add2 = null;
  }
}
