/*
 * Shows filter values as a RecyclerView list that can be collapsed. When there are more items than
 * limit and the list is not expanded, only limit rows appear, and the last of them is a "see more"
 * row that expands the list when tapped. A filterType of "Color" draws each item as a colored
 * circle with a check icon; any other type draws a text row. Tapping an item flips isSelected on
 * its FilterBean, updates the row at once and reports the bound position to the click listener.
 */
package com.sytavel.obmeza.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;

import java.util.List;

public class SeeMoreAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener{
         void onItemClick(int position);
    }

    private static final int ITEM_TYPE_DEF = 0;
    private static final int ITEM_TYPE_COLOR = 1;
    private static final int ITEM_TYPE_SEE_MORE = 2;

    /**
     * The number of rows shown while collapsed, "see more" row included.
     */
    private int limit;
    private boolean expanded = false;
    private List<FilterBean> items;
    private String filterType;
    private SeeMoreAdapter.OnItemClickListener clickListener;

    /**
     * The list is kept by reference, so the caller's changes to it show after a notify.
     */
    public SeeMoreAdapter(List<FilterBean> items, String filterType,int limit) {
        this.items = items;
        this.filterType = filterType;
        this.limit = limit;
    }

    public void setOnItemClickListener(SeeMoreAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does not notify, so the caller must refresh the list for the change to show.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * With 12 items and a limit of 8, this gives 8 rows while collapsed and 12 once expanded. With
     * 5 items, it gives 5 either way.
     */
    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        if(items.size()>limit){
            if(expanded){
                return items.size();
            }
            return limit;
        }else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes items is non-null; RecyclerView only asks for positions below getItemCount. With
        // 12 items and a limit of 8 while collapsed, position 7 is the "see more" row, so item 7
        // stays hidden until expanded.
        if(items.size()>limit){
            if(expanded){
                if("Color".equals(filterType)){
                    return ITEM_TYPE_COLOR;
                }
                return ITEM_TYPE_DEF;
            }else{
                if(position == limit - 1){
                    return ITEM_TYPE_SEE_MORE;
                }
                if("Color".equals(filterType)){
                    return ITEM_TYPE_COLOR;
                }
                return ITEM_TYPE_DEF;
            }
        }else {
            if("Color".equals(filterType)){
                return ITEM_TYPE_COLOR;
            }
            return ITEM_TYPE_DEF;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_SEE_MORE:
                return new SeeMoreAdapter.SeeMoreViewHolder(parent);
            case ITEM_TYPE_COLOR:
                return new SeeMoreAdapter.ColorViewHolder(parent);
            case ITEM_TYPE_DEF:
            default:
                return new SeeMoreAdapter.SizeViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, and it matches the holder that
        // onCreateViewHolder built for that type, so each cast holds.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_SEE_MORE) {
            ((SeeMoreViewHolder) holder).onBindViewHolder();
        } else if (viewType == ITEM_TYPE_COLOR) {
            ((ColorViewHolder) holder).onBindViewHolder(position, items.get(position));
        } else if (viewType == ITEM_TYPE_DEF) {
            ((SizeViewHolder) holder).onBindViewHolder(position, items.get(position));
        }
    }

    public class SeeMoreViewHolder extends RecyclerView.ViewHolder{

        public SeeMoreViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.see_more_item, parent, false));
        }

        public void onBindViewHolder() {
            itemView.setOnClickListener(this::onExpandClick);
        }

        private void onExpandClick(View v) {
            // Expands and redraws every row. Nothing in this adapter collapses the list again
            // except a caller's setExpanded(false).
            expanded = true;
            notifyDataSetChanged();
        }
    }


    public class SizeViewHolder extends RecyclerView.ViewHolder{

        TextView sizeText;

        public SizeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_size_item, parent, false));
            sizeText = itemView.findViewById(R.id.tv_size_item);
        }

        private void toggleSelect(FilterBean filterBean,int position,View view) {
            // Updates the bean and the view directly, without notifying the adapter. The position
            // passed on is the one captured at bind time.
            filterBean.isSelected = !filterBean.isSelected;
            sizeText.setSelected(filterBean.isSelected);
            if(clickListener!=null){
                clickListener.onItemClick(position);
            }
        }

        public void onBindViewHolder(int position,FilterBean filterBean) {
            if (filterBean == null) {
                return;
            }
            // An empty value clears the text, so a recycled row does not keep the previous item's
            // label.
            if(!TextUtils.isEmpty(filterBean.getValue())){
                sizeText.setText(filterBean.getValue());
            }else{
                sizeText.setText("");
            }
            // Only the text view takes taps in size rows.
            sizeText.setOnClickListener(view -> toggleSelect(filterBean,position,view));
            sizeText.setSelected(filterBean.isSelected);
        }
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder{

        private View colorView;
        private TextView colorText;
        private ImageView selectIcon;
        private ConstraintLayout itemLayout;

        public ColorViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_color_item, parent, false));
            colorView = itemView.findViewById(R.id.view_color);
            colorText = itemView.findViewById(R.id.tv_color);
            selectIcon = itemView.findViewById(R.id.iv_select);
            itemLayout = itemView.findViewById(R.id.item);
        }

        private void toggleSelect(FilterBean filterBean,int position,View view) {
            filterBean.isSelected = !filterBean.isSelected;
            itemLayout.setSelected(filterBean.isSelected);
            selectIcon.setVisibility(filterBean.isSelected?View.VISIBLE:View.GONE);
            if(clickListener!=null){
                clickListener.onItemClick(position);
            }
        }

        public void onBindViewHolder(int position,FilterBean filterBean) {
            if (filterBean == null) {
                return;
            }
            if(!TextUtils.isEmpty(filterBean.getValue())){
                colorText.setText(filterBean.getValue());
            }else{
                colorText.setText("");
            }
            if(!TextUtils.isEmpty(filterBean.getColor())){
                // Color.parseColor throws on a string it cannot read. That is swallowed and the
                // swatch background is cleared.
                try{
                    // Each bind builds a new oval drawable filled with the parsed color.
                    GradientDrawable circleDrawable=new GradientDrawable();
                    circleDrawable.setShape(GradientDrawable.OVAL);
                    circleDrawable.setColor(Color.parseColor(filterBean.getColor()));
                    colorView.setBackground(circleDrawable);
                }catch (Exception e){
                    colorView.setBackground(null);
                }
            }
            // Color rows take taps on the whole item view.
            itemView.setOnClickListener(view -> toggleSelect(filterBean,position,view));
            itemLayout.setSelected(filterBean.isSelected);
            selectIcon.setVisibility(filterBean.isSelected?View.VISIBLE:View.GONE);
        }
    }

}
