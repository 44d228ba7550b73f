/*
 * Builds the product list on the category detail screen and supplies tracking data for each
 * product. When it is created from NewProductCategoryDetailActivity, it keeps that activity and
 * reads its style type, nav position and filters. Otherwise tracking falls back to a plain
 * "category" prefix and an empty filter. getTrackParams builds one JSON object per position and
 * files it under a key from buildProductListPosition. The product holder calls that same method,
 * so exposure and click events for a product share one position key.
 */
package com.sytavel.obmeza.ui.category_detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.CategoryFilterBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;
import com.sytavel.obmeza.ui.category_detail.holders.NewCategoryProductHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

/**
 * Description:商品列表
 */

public class NewCategoryProductAdapter extends BaseTrackAdapter<ProductPojo> {
    private boolean enabled = false;
    /**
     * Null when the adapter is built from any other context; every method here that reads it
     * checks for null first.
     */
    private NewProductCategoryDetailActivity activity;

    public NewCategoryProductAdapter(Context context) {
        super(context);
        if (context instanceof NewProductCategoryDetailActivity) {
            activity = ((NewProductCategoryDetailActivity) context);
        }
    }

    /**
     * Prefers the filter the user selected and falls back to the category's default filter.
     * Without an activity it returns a new empty bean, so callers can call addInJsonObject without
     * a null check.
     */
    private CategoryFilterBean getFilterBean() {
        if (activity == null) return new CategoryFilterBean();
        if (activity.getSelectedFilter() != null) {
            return activity.getSelectedFilter();
        } else {
            return activity.getCategoryFilter();
        }
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        ProductPojo bean = mDataList.get(position);
        // trackParams is not local to this call, so it is cleared to keep entries from the
        // previous position out of the returned map.
        trackParams.clear();

        JSONObject openScreenJsonObject = new JSONObject();
        try {
            openScreenJsonObject.put("ref_id", bean.product_id);
            openScreenJsonObject.put("type", EventParams.pageTypeName("1"));
            openScreenJsonObject.put(TrackingKeys.eventName, getCategoryListType() + "_navigation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The image ids are added only when image_v1 is present; otherwise those keys are left out
        // of the object.
        if (bean.image_v1 != null) {
            try {
                openScreenJsonObject.put("product_image_group_id", bean.image_v1.image_group_id);
                openScreenJsonObject.put("product_image_id", bean.image_v1.image_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        getFilterBean().addInJsonObject(openScreenJsonObject);
        // A null or empty pit_mark becomes an empty string, so product_extra_id is always present
        // in the object.
        String product_extra_id = "";
        if (!TextUtils.isEmpty(bean.pit_mark)) {
            product_extra_id = bean.pit_mark;
        }

        try {
            openScreenJsonObject.put("product_extra_id", product_extra_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: with style 2, nav position 1 and list position 0, the key is
        // "category_list_without_icon-menu2-productlist-" followed by formatThreeDigits(1).
        String buildProductListPosition = buildProductListPosition(EventParams.formatThreeDigits(position + 1));
        trackParams.put(buildProductListPosition, openScreenJsonObject);
        // The same JSON object is stored twice: once under the bare key and once under key + TAG +
        // key.
        trackParams.put(buildProductListPosition + TrackingKeys.TAG + buildProductListPosition, openScreenJsonObject);
        return trackParams;
    }

    public String getCategoryListType() {

        // Any style type other than 1, 2 or 3, and a missing activity, both give the plain
        // "category" prefix.
        if (activity == null) return "category";
        // style type: 1 with icon, 2 without icon, 3 without sub category
        switch (activity.getStyleType()) {
            case 1:
                return "category_list_with_icon";
            case 2:
                return "category_list_without_icon";
            case 3:
                return "category_list_without_subcategory";
            default:
        }
        return "category";
    }

    /**
     * Without an activity, the result is only "-productlist-" plus the position. The nav position
     * is zero-based and is written one-based, so 0 gives "-menu1". A negative nav position gives
     * "-category" instead.
     */
    public String buildProductListPosition(String position) {
        StringBuilder sb = new StringBuilder();
        if (activity != null) {
            sb.append(getCategoryListType());
            if (activity.getNavPosition() >= 0) {
                sb.append("-menu")
                        .append(String.valueOf(activity.getNavPosition() + 1));
            } else {
                sb.append("-category");
            }
        }
        sb.append("-productlist-")
                .append(position);
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        ((NewCategoryProductHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The holder receives this adapter so it can ask it for the same list type and position
        // keys that tracking uses.
        return new NewCategoryProductHolder(ProductCellVH.inflate(parent), this);
    }
}
