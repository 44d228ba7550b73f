/*
 * Shows a flat list of category tree nodes as a filter panel, using one row layout for level-2
 * nodes and another for every other level. Each row has a title that flips the node's isExpand
 * flag and a wrapping group of option chips. Tapping a chip posts an ItemLayout event with the
 * category id and a level code of 1, 2 or 3, instead of calling back into the adapter. The
 * selectedId field drives every row's highlight, and each bind writes isSelected back into the
 * beans. Level-1 title taps set expanded on child nodes, and level-2 rows collapse to zero size
 * when that flag is false.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.obmeza.lib_patui.utils.ViewUtils;

import common.CategoryNode;

import event.ItemLayout;

import java.util.List;

public class FilterTreeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder both
     * switch on them, so the two values must stay distinct.
     */
    private final int viewTypeOne = 1001;
    private final int viewTypeTwo = 1002;
    /**
     * Read only in TwoViewHolder.bindItem: when true and viewMode is 1, level-2 rows keep a 15
     * design dp start inset.
     */
    private boolean compactPadding;

    private Context context;
    private int filterLevel;
    private List<CategoryNode<CategoriesBean>> categories;
    /**
     * Id of the highlighted category; every bind compares it with the node's own id and, on
     * level-2 rows, with each child's id.
     */
    private long selectedId;
    /**
     * Read by TwoViewHolder: 3 hides the title and view-all chip and shows only child chips, 0
     * adds a start inset, and any value other than 3 runs the expand, collapse and dot logic.
     */
    private int viewMode;

    /**
     * The list is kept by reference, so changes the caller makes to it show after a notify call.
     */
    public FilterTreeAdapter(Context context, List<CategoryNode<CategoriesBean>> categories, int filterLevel) {
        this.context = context;
        this.filterLevel = filterLevel;
        this.categories = categories;
    }

    /**
     * Every row compares against selectedId, so a full rebind is needed to move both the chip
     * highlight and the dot icons.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Ids are plain positions, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only level 2 gets the TwoViewHolder layout; level 1, level 3 or any other level falls to
        // OneViewHolder.
        if (categories.get(position).getLevel() == 2) {
            return viewTypeTwo;
        } else {
            return viewTypeOne;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on this position giving the same view type it had when onCreateViewHolder
        // built the holder.
        if (getItemViewType(position) == viewTypeOne) {
            ((OneViewHolder) holder).bindItem(position, categories.get(position));
        } else if (getItemViewType(position) == viewTypeTwo) {
            ((TwoViewHolder) holder).bindItem(position, categories.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unknown view type falls back to the level-1 layout.
        if (viewType == viewTypeOne) {
            return new OneViewHolder(parent);
        } else if (viewType == viewTypeTwo) {
            return new TwoViewHolder(parent);
        } else
            return new OneViewHolder(parent);
    }

    /**
     * Row for non-level-2 nodes: a title, a dot icon and a chip group holding only the view-all
     * chip.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private PatAutoLinefeedViewGroup optionGroup;
        private ImageView potIcon;

        public OneViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_tree_one_4, parent, false));
            titleView = itemView.findViewById(R.id.tv_key);
            optionGroup = itemView.findViewById(R.id.vg_option_value);
            potIcon = itemView.findViewById(R.id.iv_pot);
        }

        /**
         * Nodes with no data or an empty name return early, so the recycled view keeps the text
         * and listeners from its last bind.
         */
        public void bindItem(int position, CategoryNode<CategoriesBean> position1) {
            if (position1.getData() == null || TextUtils.isEmpty(position1.getData().getName()))
                return;
            CategoriesBean item = position1.getData();
            titleView.setText(item.getName());
            // The flag lives on the bean, so it survives recycling; the same value is copied into
            // each child's expanded flag and the list is rebound so level-2 child rows show or
            // collapse.
            titleView.setOnClickListener(v -> {
                item.isExpand = !item.isExpand;
                titleView.setSelected(item.isExpand);
                optionGroup.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
                if (position1.getChildren() != null && position1.getChildren().size() > 0) {
                    for (CategoryNode<CategoriesBean> childNode : position1.getChildren()) {
                        childNode.expanded = item.isExpand;
                        notifyDataSetChanged();
                    }
                }
            });

            // Chips are rebuilt on every bind because the holder is recycled across different
            // nodes.
            optionGroup.removeAllViews();

            SlashTextView tempView = new SlashTextView(context);
            optionView(tempView, R.string.view_all);
            // Code 1 marks a pick at this level; the id is read from the node when the chip is
            // clicked.
            tempView.setOnClickListener(v -> RxBus.getInstance().post(new ItemLayout(position1.getData().getId(), 1)));
            optionGroup.addView(tempView);

            // Selection is drawn and also written into the bean's isSelected, so after a bind the
            // bean mirrors selectedId.
            if (selectedId == position1.getData().getId()) {
                tempView.setSelected(true);
                position1.getData().isSelected = true;
                potIcon.setVisibility(View.VISIBLE);
            } else {
                tempView.setSelected(false);
                position1.getData().isSelected = false;
                potIcon.setVisibility(View.INVISIBLE);
            }

            // Expanded state is reapplied on every bind so a recycled view does not keep the
            // previous node's open or closed look.
            titleView.setSelected(item.isExpand);
            optionGroup.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row for level-2 nodes: besides its own view-all chip it lists each child as a chip, and it
     * can shrink to nothing when its parent is closed.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private PatAutoLinefeedViewGroup optionGroup;
        private ImageView potIcon;
        private LinearLayout allLayout;

        public TwoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_tree_two_4, parent, false));
            titleView = itemView.findViewById(R.id.tv_key);
            optionGroup = itemView.findViewById(R.id.vg_option_value);
            potIcon = itemView.findViewById(R.id.iv_pot);
            allLayout = itemView.findViewById(R.id.ll_all);
        }

        public void bindItem(int position, CategoryNode<CategoriesBean> position1) {
            if (position1.getData() == null || TextUtils.isEmpty(position1.getData().getName()))
                return;
            CategoriesBean item = position1.getData();

            // In mode 3 the row is only the child chips, so the title listener, the view-all chip
            // and this node's isSelected write are all skipped.
            if (viewMode == 3) {
                titleView.setVisibility(View.GONE);
                optionGroup.setVisibility(View.VISIBLE);
                optionGroup.removeAllViews();
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.getName());
                // Unlike level 1, this toggle only shows or hides the chips; it does not touch
                // child nodes or rebind the list.
                titleView.setOnClickListener(v -> {
                    item.isExpand = !item.isExpand;
                    titleView.setSelected(item.isExpand);
                    optionGroup.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
                });
                optionGroup.removeAllViews();

                SlashTextView tempView = new SlashTextView(context);
                tempView.setGravity(Gravity.CENTER);
                optionView(tempView, R.string.view_all);
                // Code 2 marks a level-2 pick; the bean is captured at bind time.
                tempView.setOnClickListener(v -> RxBus.getInstance().post(new ItemLayout(item.getId(), 2)));
                optionGroup.addView(tempView);

                if (selectedId == position1.getData().getId()) {
                    tempView.setSelected(true);
                    position1.getData().isSelected = true;
                } else {
                    tempView.setSelected(false);
                    position1.getData().isSelected = false;
                }
            }

            if (position1.getChildren() != null && position1.getChildren().size() > 0) {
                List<CategoryNode<CategoriesBean>> child3 = position1.getChildren();

                // Each child becomes a one-line chip capped at 150 design dp and ellipsized at the
                // end; tapping it posts code 3 with the child's id.
                for (int m = 0; m < child3.size(); m++) {
                    CategoriesBean item1 = child3.get(m).getData();
                    String text = item1.getName();
                    SlashTextView tempView = new SlashTextView(context);
                    tempView.setMaxLines(1);
                    tempView.setMaxWidth(ViewUtils.designDpToPx(150.0F));
                    tempView.setEllipsize(TextUtils.TruncateAt.END);
                    optionView(tempView, text);
                    tempView.setOnClickListener(v -> RxBus.getInstance().post(new ItemLayout(item1.getId(), 3)));
                    optionGroup.addView(tempView);

                    // Child isSelected is written here so the dot check further down can read it
                    // in the same bind.
                    if (selectedId == item1.getId()) {
                        tempView.setSelected(true);
                        item1.isSelected = true;
                    } else {
                        tempView.setSelected(false);
                        item1.isSelected = false;
                    }
                }

            }

            // In mode 3 the row keeps its last expand state, size and dot, since none of this
            // block runs.
            if (viewMode != 3) {
                titleView.setSelected(item.isExpand);
                optionGroup.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
                // expanded is set by the parent row's title tap; false shrinks this row to zero
                // size.
                setItemVisible(position1.expanded);
                // Example: if selectedId equals a child's id, this check fails, the loop finds
                // that child's isSelected set a few lines above, and the dot shows.
                if (selectedId == position1.getData().getId()) {
                    potIcon.setVisibility(View.VISIBLE);
                } else if (position1.getChildren() != null && position1.getChildren().size() > 0) {
                    potIcon.setVisibility(View.INVISIBLE);
                    for (CategoryNode<CategoriesBean> childNode : position1.getChildren()) {
                        // The dot shows if this node or any child is selected. This break only
                        // leaves the loop, so the padding step below still runs.
                        if (childNode.getData().isSelected) {
                            potIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else potIcon.setVisibility(View.INVISIBLE);
            }

            // A 15 design dp start inset applies in mode 0, or in mode 1 with compactPadding; the
            // else branch clears it so recycled rows do not carry an old inset.
            if (viewMode == 0) {
                allLayout.setPaddingRelative(ViewUtils.designDpToPx(15.0F), 0, 0, 0);
            } else if (compactPadding && viewMode == 1) {
                allLayout.setPaddingRelative(ViewUtils.designDpToPx(15.0F), 0, 0, 0);
            } else {
                allLayout.setPaddingRelative(0, 0, 0, 0);
            }
        }

        // Hidden rows are collapsed to zero size so they take no space in the list
        public void setItemVisible(boolean visible) {
            // Edits the row's existing layout params in place, then sets them again so the view
            // asks for a new layout at the new size.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

    }


    /**
     * Resolves a string resource, then styles the chip exactly like the String overload.
     */
    private void optionView(SlashTextView tempView, int text) {
        optionView(tempView, context.getResources().getString(text));
    }

    /**
     * Common chip style: wrap width, 31 design dp tall, 10 design dp side padding, and a color
     * state list for the text so setSelected can change its look.
     */
    private void optionView(SlashTextView tempView, String text) {
        tempView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(31.0F)));
        tempView.setBackgroundResource(R.drawable.flow_child_style_1);
        tempView.setGravity(Gravity.CENTER);
        tempView.setTextColor(context.getResources().getColorStateList(R.color.flow_child_style_1));
        tempView.setPaddingRelative(ViewUtils.designDpToPx(10.0F), 0, ViewUtils.designDpToPx(10.0F), 0);
        tempView.setText(text);
    }
}
