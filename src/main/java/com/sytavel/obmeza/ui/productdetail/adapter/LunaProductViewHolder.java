/*
 * Binds one recommended product cell on the product detail page. Layout and binding are delegated
 * to a ProductLunaCellVH, whose tracking strings are overridden here to use a product detail
 * prefix and the cell's one-based position.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductLunaCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

public class LunaProductViewHolder extends RecyclerView.ViewHolder {

  /**
   * position and product are fields of the cell itself, so these strings reflect whatever the last
   * cell.bind call set.
   */
  private final ProductLunaCellVH cell = new ProductLunaCellVH() {
    @Override
    public String getTrackingModule() {
      // Position 0 yields the prefix followed by formatThreeDigits(1).
      return String.format("product_detail-product_list-recommend-%s",
          EventParams.formatThreeDigits(position + 1));
    }

    @Override
    public String getTrackingListName() {
      return "product_detail_recommend_product";
    }

    @Override
    protected String getTrackingPosition() {
      return "product_detail-" + product.product_id + "-" + EventParams.formatThreeDigits(
          position + 1);
    }


  };

  public LunaProductViewHolder(ViewGroup parent, long groupId, boolean vertical) {
    super(ProductLunaCellVH.inflateView(parent));
    cell.initWithView(itemView);
  }

  public void bind(int index, int position, ProductPojo item) {

    // The tags let the product and its position be read back from the view alone.
    itemView.setTag(R.id.product_detail_recommend_product_id, item);
    itemView.setTag(R.id.product_detail_recommend_product_position, position);
    // The cell receives position first and index second, the reverse of this method's parameter
    // order.
    cell.bind(position, index, item);
  }

  public void onAttach(boolean b, int position) {

  }
}
