/*
 * A text-only category picker row that draws through a view-binding object passed in by the
 * caller. Both bind overloads set the category name on messageText. The category-binder overload
 * also tags the row with the id and marks it selected when the id equals the chosen one. The menu
 * callback toggles that selection alone.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.view.ViewGroup;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.databinding.MessageTextBinding;
import com.sytavel.obmeza.ui.adapter.CategoryAdapter;

import java.util.List;

import menu.SelectCategoryMenuListener;

public class PopCategoryViewHolder2 extends MyBaseViewHolder<CategoriesBean> implements
    CategoryAdapter.CategoryBinder<CategoriesBean>, SelectCategoryMenuListener {

  public PopCategoryViewHolder2(MessageTextBinding binding, ListAdapter<CategoriesBean> adapter,
      ViewGroup recyclerView,
      List<CategoriesBean> data,
      View headerView,
      OnItemClickListener2 onItemClickListener2) {
    super(adapter, recyclerView, data, headerView, onItemClickListener2);
    // The binding is supplied by the caller; this holder does not inflate it.
    this.binding = binding;
  }

  private final MessageTextBinding binding;

  @Override
  public void onCategoryMenuSelect(boolean isSelect) {
    binding.messageText.setSelected(isSelect);
  }

  @Override
  public void onBindViewHolder(int position, CategoriesBean bean) {
    binding.messageText.setText(bean.getName());
  }

  @Override
  public void onBindViewHolder(CategoriesBean info, long categoryID) {
    itemView.setTag(R.id.view_category_id, info.getId());
    binding.messageText.setText(info.getName());
    // Selection is set on every bind, which clears state left over from a recycled row.
    binding.messageText.setSelected(info.getId() == categoryID);
  }
}
