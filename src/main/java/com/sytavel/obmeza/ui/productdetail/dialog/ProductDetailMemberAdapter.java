/*
 * Turns one ProductDetailMemberDialogData into a flat list of typed rows and serves them to a
 * RecyclerView. buildRows fills the public rows list, getItemViewType reports each row's enum
 * ordinal, onCreateViewHolder maps that ordinal back to a holder class, and onBindViewHolder hands
 * the row's payload to that holder. Each row also carries a top offset in pixels, which binding
 * stores as a view tag for MemberDialogItemDecoration to read.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailMemberDialogData;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable; code that changes it must notify the adapter itself, because buildRows
     * does not.
     */
    public List<ProductDetailMemberRow<?>> rows;

    public ProductDetailMemberAdapter() {
        rows = new ArrayList<>();
    }

    /**
     * Rebuilds rows in display order: each non-null item as a title followed by its non-null
     * sub-items as subtitles, then every non-null explain string as a text row. For items [A with
     * a1, a2; B] and explains [e], the rows are A(26), a1(9), a2(9), B(13), e(35), in design dp
     * converted to pixels. A null data leaves the previous rows untouched.
     */
    public void buildRows(ProductDetailMemberDialogData data) {
        if (data == null) {
            return;
        }
        rows.clear();
        ArrayList<ProductDetailMemberDialogData.Item> items = data.items;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ProductDetailMemberDialogData.Item item = items.get(i);
                if (item == null) {
                    continue;
                }
                // The first title sits further below the header (26 design dp) than later titles
                // (13), which follow the previous group's rows.
                int topMargin = i == 0 ? ViewUtils.designDpToPx(26f) : ViewUtils.designDpToPx(13f);
                rows.add(new ProductDetailMemberRow<>(
                        ProductDetailMemberRowType.title,
                        topMargin,
                        item));

                ArrayList<ProductDetailMemberDialogData.SubItem> subItems = item.sub_items;
                if (subItems == null) {
                    continue;
                }

                for (ProductDetailMemberDialogData.SubItem subItem : subItems) {
                    if (subItem == null) {
                        continue;
                    }
                    rows.add(new ProductDetailMemberRow<>(
                            ProductDetailMemberRowType.subtitle,
                            ViewUtils.designDpToPx(9f),
                            subItem
                    ));
                }
            }
        }

        ArrayList<String> explains = data.explains;
        if (explains != null) {
            for (String explain : explains) {
                if (explain == null) {
                    continue;
                }

                rows.add(new ProductDetailMemberRow<>(
                        ProductDetailMemberRowType.text,
                        ViewUtils.designDpToPx(35f),
                        explain
                ));
            }
        }
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for an out-of-range position.
     */
    public ProductDetailMemberRow<?> getRow(int position) {
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        ProductDetailMemberRow<?> row = getRow(position);
        if (row == null) {
            // Falls back to the text type, which onCreateViewHolder also uses as its default.
            return ProductDetailMemberRowType.text.ordinal();
        }
        return row.type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductDetailMemberRow<?> row = getRow(position);
        if (row == null) {
            return;
        }

        // Set before the type checks so the decoration gets a top offset even when the payload
        // does not match the holder.
        holder.itemView.setTag(R.id.memberRVMarginTop, row.topMargin);
        if (holder instanceof ProductDetailMemberItemHolder) {
            if (!(row.payload instanceof ProductDetailMemberDialogData.Item)) {
                return;
            }
            ProductDetailMemberDialogData.Item item = (ProductDetailMemberDialogData.Item) row.payload;
            ((ProductDetailMemberItemHolder) holder).bind(position, item);

        } else if (holder instanceof ProductDetailMemberSubItemHolder) {
            if (!(row.payload instanceof ProductDetailMemberDialogData.SubItem)) {
                return;
            }
            ProductDetailMemberDialogData.SubItem item = (ProductDetailMemberDialogData.SubItem) row.payload;
            ((ProductDetailMemberSubItemHolder) holder).bind(position, item);

        } else if (holder instanceof ProductDetailMemberTextHolder) {
            if (!(row.payload instanceof String)) {
                return;
            }
            String item = (String) row.payload;
            ((ProductDetailMemberTextHolder) holder).bind(position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductDetailMemberRowType[] types = ProductDetailMemberRowType.values();
        // Any view type outside the enum range becomes a plain text row rather than failing.
        if (viewType < 0 || viewType >= types.length) {
            return new ProductDetailMemberTextHolder(parent);
        }
        ProductDetailMemberRowType type = types[viewType];
        switch (type) {
            case title:
                return new ProductDetailMemberItemHolder(parent);
            case subtitle:
                return new ProductDetailMemberSubItemHolder(parent);
            case text:
                return new ProductDetailMemberTextHolder(parent);
            default:
                return new ProductDetailMemberTextHolder(parent);
        }
    }

}
