/*
 * Shows the text sub-category tabs and remembers which category id is highlighted. Holders compare
 * their row's id with getCategoryId to set the selected state, and setCategoryId redraws every
 * row. Its tracking keys and event name always use the "category_list_without_icon" prefix,
 * whatever style the activity is in.
 */
package com.sytavel.obmeza.ui.category_detail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;
import com.sytavel.obmeza.ui.category_detail.holders.NewTextCategoryHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class NewTextCategoryAdapter extends BaseTrackAdapter<CategoriesBean> {

    /**
     * Id of the highlighted category; a row is selected when its CategoriesBean id equals this
     * value.
     */
    private long categoryId;
    private NewProductCategoryDetailActivity activity;

    public NewTextCategoryAdapter(Context context) {
        super(context);
        if (context instanceof NewProductCategoryDetailActivity){
            activity = ((NewProductCategoryDetailActivity) context);
        }
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        trackParams.clear();
        JSONObject openScreenJsonObject = new JSONObject();
        // Only the menu number changes with position; the "-tab-001" suffix is fixed. Example:
        // position 2 gives "category_list_without_icon-menu3-tab-001".
        String categoryPit = String.format("category_list_without_icon-menu%s-tab-001", (position + 1));
        if (activity!=null){
            // Unlike the product adapter, this uses the category's default filter and never the
            // selected filter.
            activity.getCategoryFilter().addInJsonObject(openScreenJsonObject);
        }

        // A failure while putting fields is only logged, so the map is still filled with whatever
        // fields were added before it.
        try {
            openScreenJsonObject.put("category_id", mDataList.get(position).getId());
            openScreenJsonObject.put("category_name", mDataList.get(position).getTrackName());
            openScreenJsonObject.put("navigation_id", mDataList.get(position).getNavigation_id());
            // navigation_name takes the same getTrackName value as category_name.
            openScreenJsonObject.put("navigation_name", mDataList.get(position).getTrackName());
            openScreenJsonObject.put(TrackingKeys.eventName, "category_list_without_icon_navigation");

        } catch (Exception e) {
            e.printStackTrace();
        }
        trackParams.put(categoryPit, openScreenJsonObject);
        trackParams.put(categoryPit + TrackingKeys.TAG + categoryPit, openScreenJsonObject);
        return trackParams;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old and the new selected rows both update.
     */
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        ((NewTextCategoryHolder) holder).onBindView(position, mDataList.get(position), mContext,this);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The holder is built without the adapter; it receives the adapter later through
        // onBindView, which onBindViewHolder passes this.
        return new NewTextCategoryHolder(inflater.inflate(R.layout.item_category_text, parent, false));
    }
}
