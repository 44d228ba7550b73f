/*
 * Feeds a RecyclerView of home-page modules, with one HomeInfoBean per row. Each bean's style is
 * the view type; HomeModuleType maps it to a span size and to a holder class that is created by
 * reflection. Binding sets the row background by its position relative to dividerPosition, then
 * passes the bean to holders that implement BindableHolder. setData replaces the whole list and
 * redraws.
 */
package com.sytavel.obmeza.ui.home.basic;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.adapter.HomeErrorHolder;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.ui.home.holder.BindableHolder;
import com.sytavel.obmeza.ui.home.widget.SplitGradientDrawable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class BasicCustomConfigAdapter extends RecyclerView.Adapter {
    private final List<HomeInfoBean> items = new ArrayList<>();
    private final TrackingSource homeListener;
    /**
     * MAX_VALUE puts every row before the divider, so all rows stay white until this changes.
     */
    private int dividerPosition = Integer.MAX_VALUE;
    private boolean useBackgroundColors = false;

    public BasicCustomConfigAdapter(@NonNull TrackingSource homeListener) {
        super();
        this.homeListener = homeListener;
    }

    /**
     * Out-of-range positions, null beans and styles that HomeModuleType does not know all fall
     * back to a span of 2.
     */
    public int getSpanSize(int position) {
        if ( position < 0 || position >= items.size())
            return 2;

        HomeInfoBean bean = items.get(position);
        if (null == bean)   return 2;

        HomeModuleType module = HomeModuleType.fromStyle(bean.style);
        return module != null ? module.spanSize : 2;
    }

    public List<HomeInfoBean> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows above it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        HomeInfoBean bean = items.get(position);
        // A null bean gets MIN_VALUE as its type, which onCreateViewHolder then passes to
        // fromStyle like any other style.
        return null == bean ? Integer.MIN_VALUE : bean.style;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with dividerPosition 3: rows 0 to 2 are white, row 3 gets the split
        // white-to-grey background, and rows 4 and later are grey.
        if (!useBackgroundColors) {
            if (position < dividerPosition) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else if (position > dividerPosition) {
                holder.itemView.setBackgroundColor(0xFFF5F5F5);
            } else {
                // Item at the boundary between the white and the grey section.
                holder.itemView.setBackground(new SplitGradientDrawable(holder.itemView.getResources().getDimensionPixelSize(R.dimen.px_240), Color.WHITE, 0xFFF5F5F5));
            }
        }
        if (holder instanceof BindableHolder) {
            ((BindableHolder) holder).onBindViewHolder(position, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The default payload overload does a full bind, so the row is fully rebound before the
        // holder applies the payloads.
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof BindableHolder) {
            ((BindableHolder) holder).onBindPayloads(holder, position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeModuleType module;
        if (null != (module = HomeModuleType.fromStyle(viewType))) {
            try {
                Class<? extends RecyclerView.ViewHolder> cls = module.holderClass;
                // The first public constructor's parameter count decides which form is called: two
                // means (ViewGroup, TrackingSource), and any other count means (ViewGroup) alone.
                if (cls.getConstructors()[0].getParameterTypes().length == 2) {
                    return cls.getConstructor(ViewGroup.class, TrackingSource.class).newInstance(parent, homeListener);
                } else {
                    return cls.getConstructor(ViewGroup.class).newInstance(parent);
                }
            } catch (NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException | InstantiationException e) {
                e.printStackTrace();

            }
        }
        // Unknown styles and any reflection failure end up here, so the list shows an error row
        // instead of crashing.
        return new HomeErrorHolder(parent);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setData(List<HomeInfoBean> newItems) {
        // The list is copied into the adapter's own list, so a later change to newItems does not
        // reach the adapter; null simply empties it.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
}
