/*
 * Shows the icon row of categories at the top of the screen and supplies tracking data for each
 * entry. Tracking mirrors the text-tab adapter but uses the "category_list_with_icon" prefix and
 * event name. It holds no selection state, so rows are not highlighted. Filter fields come from
 * the activity's default category filter when the adapter was created from
 * NewProductCategoryDetailActivity.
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
import com.sytavel.obmeza.ui.category_detail.holders.NewTopCategoryHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import tracking2.TrackingKeys;

/**
 * Description:顶部过滤列表
 */

public class NewTopCategoryAdapter extends BaseTrackAdapter<CategoriesBean> {
    /**
     * Null when the context is not NewProductCategoryDetailActivity; then no filter fields are
     * added to the tracking object.
     */
    private NewProductCategoryDetailActivity activity;

    public NewTopCategoryAdapter(Context context) {
        super(context);
        if (context instanceof NewProductCategoryDetailActivity){
            activity = ((NewProductCategoryDetailActivity) context);
        }
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        trackParams.clear();
        JSONObject openScreenJsonObject = new JSONObject();
        // Example: position 0 gives "category_list_with_icon-menu1-tab-001"; the "-tab-001" part
        // never changes.
        String categoryPit = String.format("category_list_with_icon-menu%s-tab-001", (position + 1));
        if (activity!=null){
            activity.getCategoryFilter().addInJsonObject(openScreenJsonObject);
        }

        // Any exception here is only logged, so the object keeps the fields put before the
        // failure.
        try {
            openScreenJsonObject.put("category_id", mDataList.get(position).getId());
            openScreenJsonObject.put("category_name", mDataList.get(position).getTrackName());
            openScreenJsonObject.put("navigation_id", mDataList.get(position).getNavigation_id());
            openScreenJsonObject.put("navigation_name", mDataList.get(position).getTrackName());
            openScreenJsonObject.put(TrackingKeys.eventName, "category_list_with_icon_navigation");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same object is filed twice, under the key and under key + TAG + key.
        trackParams.put(categoryPit, openScreenJsonObject);
        trackParams.put(categoryPit + TrackingKeys.TAG + categoryPit, openScreenJsonObject);
        return trackParams;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        ((NewTopCategoryHolder) holder).onBindView(position, mDataList.get(position), mContext,this);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The adapter reaches the holder through onBindView, which onBindViewHolder passes this,
        // not through the constructor.
        return new NewTopCategoryHolder(inflater.inflate(R.layout.item_category_new_filter_2, parent, false));
    }
}
