/*
 * Connects OutfitThemesVH's five view fields, including the ImageFilterView image and the tag
 * group, to views in the inflated row, and clears them on unbind. Each lookup throws if the id is
 * missing or the view has another type. A second unbind throws because the first one nulls the
 * stored target.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PatAutoLayoutFeedViewGroup;

public class OutfitThemesVH_ViewBinding implements Unbinder {
  private OutfitThemesVH target;

  @UiThread
  public OutfitThemesVH_ViewBinding(OutfitThemesVH target, View source) {
    this.target = target;

    // image must be an ImageFilterView, the type the holder passes to ImageLoaderManager.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageFilterView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", PatAutoLayoutFeedViewGroup.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutfitThemesVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvTitle = null;
    target.tvCountDesc = null;
    target.tags = null;
    target.tvDescription = null;
  }
}
