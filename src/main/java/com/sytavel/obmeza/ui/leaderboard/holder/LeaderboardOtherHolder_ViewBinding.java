/*
 * Fills LeaderboardOtherHolder's five view fields by id from the item view and clears them again
 * on unbind; the ButterKnife.bind call in the holder's constructor reaches this class.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveView;

public class LeaderboardOtherHolder_ViewBinding implements Unbinder {
  private LeaderboardOtherHolder target;

  @UiThread
  public LeaderboardOtherHolder_ViewBinding(LeaderboardOtherHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageFilterView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'productCount'", TextView.class);
    target.lottieFave = Utils.findRequiredViewAsType(source, R.id.lottie_fave, "field 'lottieFave'", FaveView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.storePrice = Utils.findRequiredViewAsType(source, R.id.store_price, "field 'storePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardOtherHolder target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running twice. The
    // nulled fields let the holder drop its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productCount = null;
    target.lottieFave = null;
    target.productPrice = null;
    target.storePrice = null;
  }
}
