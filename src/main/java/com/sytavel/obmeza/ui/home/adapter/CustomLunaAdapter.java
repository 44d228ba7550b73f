/*
 * Lists product cells for a custom-activity home module. getTrackParams builds tracking entries
 * for each position from the module set through setHomeModule. Each row is bound through
 * CustomLunaViewHolder.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductLunaCellVH;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

public class CustomLunaAdapter extends BaseTrackAdapter<ProductPojo> {
    /**
     * Stays null until setHomeModule is called; while it is null, getTrackParams returns an empty
     * map.
     */
    private HomeModuleBean homeModule;

    public CustomLunaAdapter(Context context) {
        super(context);
    }

    public void setHomeModule(HomeModuleBean homeModule) {
        this.homeModule = homeModule;
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // The same inherited map is cleared and refilled on every call, so a returned map holds
        // only the latest position's entries.
        trackParams.clear();
        String type = null;
        JSONObject positionContentObj = new JSONObject();

        if (homeModule != null) {
            positionContentObj = Util.toJsonObject(homeModule.getPositionContent());
            type = homeModule.noSplit(homeModule.getType());

            try {
                positionContentObj.put(TrackingKeys.eventName, ModuleKeys.productListModule("custom_activity"));
                // Uses the product_id of the item at this position, so the position must be within
                // mDataList.
                positionContentObj.put("ref_id", mDataList.get(position).product_id);
                positionContentObj.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both keys point to the same JSON object and differ only in the order of the type and
        // default segments. For position 0, both keys end with formatThreeDigits(1).
        if (!StringUtils.isEmpty(type)) {
            String userCaseScenario = "custom_activity-default-" + type + "-" + EventParams.formatThreeDigits(position + 1);
            String position_event = "custom_activity-" + type + "-default-" + EventParams.formatThreeDigits(position + 1);
            trackParams.put(userCaseScenario, positionContentObj);
            trackParams.put(userCaseScenario + TrackingKeys.newTrackTag + position_event, positionContentObj);
        }
        return trackParams;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CustomLunaViewHolder.
        CustomLunaViewHolder genericViewHolder = (CustomLunaViewHolder) holder;
        genericViewHolder.onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int type) {
        // The view type is ignored, so every row gets a product cell.
        return new CustomLunaViewHolder(ProductLunaCellVH.inflateView(group));
    }
}
