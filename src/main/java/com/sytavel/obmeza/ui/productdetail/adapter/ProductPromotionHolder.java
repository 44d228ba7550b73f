/*
 * Shows a product's first promotion as a row on the product detail page. bind fills the promotion
 * title and optional limit text, then chooses a mode from the promotion's action. Without an
 * action the row is a plain promotion. With one it becomes a tappable deal that records a click
 * and opens the action as a deep link. The bottom divider is shown unless the parent
 * RecyclerView's adapter is a ProductDetailAdapter that asks to hide it. onBindViewHolder does
 * nothing, so callers use bind.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.track.TrackDispatcher;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Promotion;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import page.PageUri;

import java.util.List;

public class ProductPromotionHolder extends BasicViewHolder<ModuleInfo<List<Promotion>>> {

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.promotion_title)
  TextView promotionTitle;
  @BindView(R.id.promotion_limit)
  PatStateButton promotionLimit;
  @BindView(R.id.content_back)
  View contentBack;
  @BindView(R.id.promotion_in)
  ImageView promotionIn;
  private final ViewGroup parent;

  public ProductPromotionHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_product_detail_promotion, parent, false));
    // The parent is kept so bind can reach the RecyclerView's adapter when deciding on the bottom
    // line.
    this.parent = parent;
  }

  @Override
  public void onBindViewHolder(int position, ModuleInfo<List<Promotion>> item) {

  }

  public void bind(int position, List<Promotion> promotionList) {
    // Only the first promotion is used. An empty list or a null first entry leaves every view as
    // it was last bound.
    if (!promotionList.isEmpty() && promotionList.get(0) != null) {
      Promotion promotion = promotionList.get(0);
      promotionTitle.setText(Util.formatCurrencyDefault(promotion.getTitle()));
      // The limit is hidden when its text is empty, so a recycled row does not keep an earlier
      // promotion's limit.
      if (!TextUtils.isEmpty(promotion.getPromotion_text())) {
        promotionLimit.setVisibility(View.VISIBLE);
        promotionLimit.setText(Util.formatCurrencyDefault(promotion.getPromotion_text()));
      } else {
        promotionLimit.setVisibility(View.GONE);
      }
      // Without an action the row is a plain promotion: generic title, no arrow, and any earlier
      // click listener cleared.
      if (TextUtils.isEmpty(promotion.getAction())) {
        itemView.setTag("promotion");
        contentBack.setOnClickListener(null);
        title.setText(getString(R.string.promotion));
        promotionIn.setVisibility(View.GONE);
      } else {
        // The tag records the chosen mode on the item view for code that reads it later.
        itemView.setTag("deal");
        title.setText(getString(R.string.shop_the_same_deal));
        promotionIn.setVisibility(View.VISIBLE);
        contentBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The click is only tracked when the context is a page, but the deep link is handled
            // in either case.
            if (getContext() instanceof PageUri) {
              TrackDispatcher.trackClick(new TrackClickBean(
                  (PageUri) getContext(), "product_detail_shop_the_same_deal",
                  "product_detail-detail-same_deal-001"));
            }
            DeepLinkUtils.handleAction(getContext(), promotion.getAction());
          }
        });
      }
      // Any parent other than a RecyclerView whose adapter is a ProductDetailAdapter shows the
      // line.
      if (parent instanceof RecyclerView) {
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = ((RecyclerView) parent)
            .getAdapter();
        if (adapter instanceof ProductDetailAdapter) {
          if (((ProductDetailAdapter) adapter).isPromotionBottomLineVisible()) {
            itemView.findViewById(R.id.promotion_bottom_line).setVisibility(View.VISIBLE);
          } else {
            itemView.findViewById(R.id.promotion_bottom_line).setVisibility(View.GONE);
          }

        } else {
          itemView.findViewById(R.id.promotion_bottom_line).setVisibility(View.VISIBLE);

        }

      } else {
        itemView.findViewById(R.id.promotion_bottom_line).setVisibility(View.VISIBLE);
      }

    }

  }
}
