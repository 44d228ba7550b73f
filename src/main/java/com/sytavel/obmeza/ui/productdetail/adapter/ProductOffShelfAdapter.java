/*
 * Shows off-shelf products below a header row. Position 0 is always the header, and every later
 * position is a ProductOffShelfHolder.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.productdetail.holder.ProductOffShelfHeader;
import com.sytavel.obmeza.ui.productdetail.holder.ProductOffShelfHolder;

import page.PageUri;

public class ProductOffShelfAdapter extends BaseRecycleAdapter<ProductPojo> {

  private PageUri activity;

  public ProductOffShelfAdapter(BaseAct mContext) {
    super(mContext);
    // The activity is passed as a PageUri to every item holder this adapter creates.
    this.activity = mContext;
  }

  @Override
  public int getItemViewType(int position) {
    // the first item is the header
    return position == 0 ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The header is never bound, and items read mDataList at the same position, so the list's
    // first element is never displayed and only fills the header slot.
    if (position > 0){
      ((ProductOffShelfHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // View type 1 only comes from position 0 in getItemViewType.
    if (viewType==1) {
      return new ProductOffShelfHeader(inflater.inflate(R.layout.header_product_offshelf, parent, false));
    } else {
      return new ProductOffShelfHolder(  ProductCellVH.inflate(parent), activity);
    }
  }
}
