/*
 * Binds each annotated view field of PatLifeHotHolder to its view in the inflated item layout,
 * looking each one up by resource id, and clears those fields again on unbind. The constructor
 * runs on the UI thread and assigns all fourteen fields before the holder uses them. unbind may
 * run only once per binding.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.widget.ExpandableTextView;

public class PatLifeHotHolder_ViewBinding implements Unbinder {
  private PatLifeHotHolder target;

  @UiThread
  public PatLifeHotHolder_ViewBinding(PatLifeHotHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class; the quoted field name appears in that error.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageFilterView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userStatue = Utils.findRequiredViewAsType(source, R.id.user_statue, "field 'userStatue'", ImageView.class);
    target.hotTime = Utils.findRequiredViewAsType(source, R.id.hot_time, "field 'hotTime'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.life_follow, "field 'btnFollow'", TextView.class);
    // The raw CustomBanner class is enough here; the field's ImageItem type argument is not
    // checked at runtime.
    target.banners = Utils.findRequiredViewAsType(source, R.id.hot_life_show, "field 'banners'", CustomBanner.class);
    target.showProduct = Utils.findRequiredViewAsType(source, R.id.show_product, "field 'showProduct'", TextView.class);
    target.showPage = Utils.findRequiredViewAsType(source, R.id.show_page, "field 'showPage'", TextView.class);
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.hot_title, "field 'hotTitle'", TextView.class);
    target.hotContent = Utils.findRequiredViewAsType(source, R.id.hot_content, "field 'hotContent'", ExpandableTextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", TextView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", TextView.class);
    target.praiseBtn = Utils.findRequiredViewAsType(source, R.id.praise_btn, "field 'praiseBtn'", PraiseTextView.class);
    target.hotMore = Utils.findRequiredViewAsType(source, R.id.hot_more, "field 'hotMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatLifeHotHolder target = this.target;
    // A second call fails loudly instead of passing silently, and clearing target first marks the
    // binding as spent before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree so the holder no longer keeps the layout alive.
    target.userAvatar = null;
    target.userName = null;
    target.userStatue = null;
    target.hotTime = null;
    target.btnFollow = null;
    target.banners = null;
    target.showProduct = null;
    target.showPage = null;
    target.hotTitle = null;
    target.hotContent = null;
    target.shareBtn = null;
    target.commentBtn = null;
    target.praiseBtn = null;
    target.hotMore = null;
  }
}
