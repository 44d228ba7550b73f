/*
 * Wires the views of PostYourLifeAct's posting layout into its fields and attaches click handling,
 * then releases both in unbind. Each lookup throws if the id is absent or the view has another
 * type. Three views share one debounced target, clickBtnInvoked, which receives the clicked view:
 * the submit button, the check icon and the add-product container. These three are also kept here
 * so that unbind can detach their listeners after clearing the fields.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class PostYourLifeAct_ViewBinding implements Unbinder {
  private PostYourLifeAct target;

  /**
   * These three View fields hold only the clickable views; the other bound views have no listener
   * to clean up.
   */
  private View viewSubmit;

  private View viewIvCheck;

  private View viewAddProductContain;

  @UiThread
  public PostYourLifeAct_ViewBinding(PostYourLifeAct target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostYourLifeAct_ViewBinding(final PostYourLifeAct target, View source) {
    this.target = target;

    View view;
    target.mAddPictureContainer = Utils.findRequiredViewAsType(source, R.id.pat_life_pic_add, "field 'mAddPictureContainer'", RecyclerView.class);
    target.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", TextView.class);
    target.mLifeContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLifeContent'", TagEditText.class);
    target.contentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'contentLength'", TextView.class);
    // findRequiredView followed by castView stores the view in a typed field and keeps the plain
    // View for the listener. The description string names the field and method in error messages.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickBtnInvoked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", PatStateButton.class);
    viewSubmit = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap reaches clickBtnInvoked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnInvoked(p0);
      }
    });
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", PatAutoLinefeedViewGroup.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.endArrow = Utils.findRequiredViewAsType(source, R.id.end_arrow, "field 'endArrow'", ImageView.class);
    // Same pattern as submit: the check icon is both a bound field and a source of clickBtnInvoked
    // calls.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'clickBtnInvoked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnInvoked(p0);
      }
    });
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    // The container is the click target and is also bound as a FrameLayout field.
    view = Utils.findRequiredView(source, R.id.add_product_contain, "field 'addProductContain' and method 'clickBtnInvoked'");
    target.addProductContain = Utils.castView(view, R.id.add_product_contain, "field 'addProductContain'", FrameLayout.class);
    viewAddProductContain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnInvoked(p0);
      }
    });
    target.checkContainer = Utils.findRequiredViewAsType(source, R.id.check_container, "field 'checkContainer'", LinearLayout.class);
    target.tagTitle = Utils.findRequiredViewAsType(source, R.id.hash_tag_title, "field 'tagTitle'", TextView.class);
    target.guidelineText = Utils.findRequiredViewAsType(source, R.id.community_guideline, "field 'guidelineText'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", EditText.class);
    target.warnText = Utils.findRequiredViewAsType(source, R.id.warn_text, "field 'warnText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later call fail fast. Then every bound field is nulled and
    // the three listeners are detached.
    PostYourLifeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddPictureContainer = null;
    target.addProduct = null;
    target.mLifeContent = null;
    target.contentLength = null;
    target.submit = null;
    target.tagGroup = null;
    target.goodsList = null;
    target.endArrow = null;
    target.ivCheck = null;
    target.tvPolicy = null;
    target.addProductContain = null;
    target.checkContainer = null;
    target.tagTitle = null;
    target.guidelineText = null;
    target.postTitle = null;
    target.warnText = null;

    // Each anonymous listener captured target, so removing it drops that reference to the
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewAddProductContain.setOnClickListener(null);
    viewAddProductContain = null;
  }
}
