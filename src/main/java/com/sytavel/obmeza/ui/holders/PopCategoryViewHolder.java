/*
 * Shows one category in a category picker as a round icon with a label. The chosen category gets a
 * selected label and a red border, and every other category gets a white border. Rendering goes
 * through the category-binder overload, which receives the current category id; the position
 * overload sets nothing. onCategoryMenuSelect switches between the same two visual states without
 * rebinding.
 */
package com.sytavel.obmeza.ui.holders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.selvenor.utils.UiUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.ui.adapter.CategoryAdapter;
import com.sytavel.obmeza.widget.CircleImageView;

import java.util.List;

import menu.SelectCategoryMenuListener;

public class PopCategoryViewHolder extends MyBaseViewHolder<CategoriesBean> implements
    CategoryAdapter.CategoryBinder<CategoriesBean>, SelectCategoryMenuListener {
  public RecyclerView parent;

  public PopCategoryViewHolder(int viewType, ListAdapter<CategoriesBean> adapter,
      RecyclerView recyclerView,
      List<CategoriesBean> data,
      View headerView,
      OnItemClickListener2 onItemClickListener2) {
    // headerView takes the slot where PointsHistoryViewHolder passes its freshly inflated row, so
    // callers must hand in the already inflated item view.
    super(adapter, recyclerView, data, headerView, onItemClickListener2);
    this.parent = recyclerView;
  }

  @BindView(R.id.icon)
  public CircleImageView icon;
  @BindView(R.id.tv_category_item)
  public TextView tv;

  @Override
  public void onBindViewHolder(int position, CategoriesBean bean) {
  }

  /**
   * The border width is in dp; it is converted to pixels for the row's context on each bind.
   */
  private final int BORDER_WIDTH = 2;

  @Override
  public void onCategoryMenuSelect(boolean isSelect) {
    tv.setSelected(isSelect);
    if (isSelect) {
      icon.setBorderColor(ContextCompat.getColor(context, R.color.pat_red_1));
    } else {
      icon.setBorderColor(Color.WHITE);
    }
  }

  @Override
  public void onBindViewHolder(CategoriesBean info, long categoryID) {
    // Tagging the row with the category id lets code that holds only the view find out which
    // category it shows.
    itemView.setTag(R.id.view_category_id, info.getId());
    ImageRequestFactory.requestSized(icon, info.getIcon(),
        ImageSizeHelper.getTinySize()).placeholder(R.drawable.loading_place_holder).load();

    tv.setText(info.getName());
    icon.setBorderWidth(UiUtils.dpToPx(itemView.getContext(), BORDER_WIDTH));

    // Example: with categoryID 5, the row whose id is 5 gets a selected label and a red border.
    // Every other row is reset to white, which clears any selection a recycled row still carries.
    if (info.getId() == categoryID) {
      tv.setSelected(true);
      icon.setBorderColor(ContextCompat.getColor(context, R.color.pat_red_1));
    } else {
      tv.setSelected(false);
      icon.setBorderColor(Color.WHITE);
    }
  }
}
