/*
 * Adapts a list of CategoriesBean to RecyclerView rows in one of two layouts, chosen by the
 * constructor's viewType. A viewType of 2 gives PopCategoryViewHolder rows with edge margins; any
 * other value gives single-text rows. At bind time each CategoryBinder holder receives the id
 * stored by setSelectedCategoryId. The holder marks the matching row selected and tags the row
 * view with its category id. Holders that do not implement CategoryBinder fall back to the base
 * adapter's binding.
 */
package com.sytavel.obmeza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseListAdapter;
import com.selvenor.pullrefreshlibrary.BaseViewHolder;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.databinding.SingleTextBinding;
import com.sytavel.obmeza.ui.holders.PopCategoryViewHolder;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

import menu.SelectCategoryMenuListener;

public class CategoryAdapter extends BaseListAdapter {

    List<CategoriesBean> categories;
    OnItemClickListener2 listener;
    RecyclerView recyclerView;
    /**
     * Layout mode is fixed per adapter. The viewType argument of onCreateNormalViewHolder is
     * ignored, since getDataViewType always returns 0.
     */
    private final int viewType;
    /**
     * Starts at 0, and a row counts as selected only when its id equals this value. Setting it
     * does not notify the adapter, so the change shows only once rows are rebound.
     */
    private long selectedCategoryId = 0;

    public CategoryAdapter(RecyclerView recyclerView, List<CategoriesBean> categories, int viewType, OnItemClickListener2 listener) {
        super();
        this.categories = categories;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.viewType = viewType;
    }

    @Override
    protected MyBaseViewHolder<CategoriesBean> onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        if (this.viewType != 2) {
            SingleTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.category_detail_menu_item, parent, false);
            return new CategoryViewHolder(binding, null, recyclerView, categories, binding.getRoot(), listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_category_item_4, parent, false);
            return new PopCategoryViewHolder(this.viewType, null, recyclerView, categories, view, listener);
        }
    }

    public void setSelectedCategoryId(long categoryId) {
        this.selectedCategoryId = categoryId;
    }

    @Override
    public int getDataCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (viewType == 2) {
            // The cast assumes RecyclerView layout params. Margins are set on every bind because
            // recycled holders would otherwise keep the margin of an earlier position.
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The first row gets a 7.5 design-dp left margin and the last row a right one. With a
            // single row only the left margin applies, because the first check wins.
            if (position == 0) {
                lp.setMargins(ViewUtils.designDpToPx(7.5F), 0, 0, 0);
            } else if (position == getDataCount() - 1) {
                lp.setMargins(0, 0, ViewUtils.designDpToPx(7.5F), 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            holder.itemView.setLayoutParams(lp);
        }
        if (holder instanceof CategoryBinder) {
            // A position outside the list is skipped, which leaves the holder showing its earlier
            // content.
            if (position >= 0 && position < categories.size())
                ((CategoryBinder) holder).onBindViewHolder(categories.get(position), selectedCategoryId);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    class CategoryViewHolder extends MyBaseViewHolder<CategoriesBean> implements CategoryBinder<CategoriesBean>, SelectCategoryMenuListener {
        private final SingleTextBinding binding;

        public CategoryViewHolder(SingleTextBinding binding, ListAdapter<CategoriesBean> adapter, ViewGroup parent, List<CategoriesBean> models, View itemView, OnItemClickListener2 onItemClickListener2) {
            super(adapter, parent, models, itemView, onItemClickListener2);
            this.binding = binding;
        }

        @Override
        public void onBindViewHolder(int pos, CategoriesBean model) {
            binding.text.setText(model.getName());
        }

        @Override
        public void onCategoryMenuSelect(boolean isSelected) {
            binding.text.setSelected(isSelected);
        }

        @Override
        public void onBindViewHolder(CategoriesBean model, long selectedCategoryId) {
            itemView.setTag(R.id.view_category_id, model.getId());
            binding.text.setText(model.getName());
            binding.text.setSelected(model.getId() == selectedCategoryId);
        }
    }

    /**
     * Lets onBindViewHolder hand the current selection, together with the model, to holders that
     * support it.
     */
    public interface CategoryBinder<T> {
        void onBindViewHolder(T model, long selectedCategoryId);
    }
}
