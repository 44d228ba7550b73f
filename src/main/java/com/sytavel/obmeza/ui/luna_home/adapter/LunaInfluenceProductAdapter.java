/*
 * Horizontal list adapter for the products in an influencer carousel module. It sizes each item
 * from the inflated layout, using a fixed wider size when the list holds one product. It also
 * builds per-position exposure parameters, keyed by a position string made from the page name, the
 * module index and the item index.
 */
package com.sytavel.obmeza.ui.luna_home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaInfluenceProductHolder;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

public class LunaInfluenceProductAdapter extends BaseTrackAdapter<ProductPojo> {

    /**
     * A zero-based index of this carousel on the page; it is printed one-based in tracking keys.
     */
    private int moduleIndex;
    /** Item width from the inflated layout, restored when more than one product is shown. */
    private int layoutWidth;
    /**
     * Turns a zero-based index into the one-based number used in tracking keys.
     */
    private int toOneBased(final int i) {
        return i + 1;
    }
    @Override
    public Map<String, Object> getTrackParams(final int position) {

        // The same trackParams map is cleared and refilled on each call, so a caller must use its
        // result before asking for another position.
        trackParams.clear();
        // With no exposure manager, tracking is off and the empty map is returned.
        if (mExposureMgr == null) return trackParams;
        final JSONObject event = new JSONObject();
        try {
            event.put(TrackingKeys.eventName, ModuleKeys.formatTemplate("%s_influencer_carousel_module", mIPageUri.getPageName()));
            event.put("ref_id", mDataList.get(position).product_id);
            event.put("type", "product");


        } catch (JSONException e) {
            // A JSON failure is only logged; the keys below are still added, holding whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        // Example: page "home", moduleIndex 0 and position 2 give
        // "home-influencercarousel1-product3-001".
        final String format = String.format("%s-influencercarousel%s-product%s-001",
                mIPageUri.getPageName(),
                toOneBased(moduleIndex),
                toOneBased(position));

        trackParams.put(format, event);
        // The same event is stored a second time under a composite key made of the position
        // string, the new-track tag and the position string again.
        trackParams.put(format + TrackingKeys.newTrackTag + format, event);
        return trackParams;
    }


    public LunaInfluenceProductAdapter(Context context, int moduleIndex) {
        super(context);
        this.moduleIndex = moduleIndex;
    }

    /**
     * Chooses the single-item width: 393 design dp when set, 357 otherwise.
     */
    private boolean wide;
    public LunaInfluenceProductAdapter(Context context, EventTracker eventTracker, final int moduleIndex) {
        super(context, eventTracker);
        this.moduleIndex = moduleIndex;
    }

    public void setWide(boolean wide) {
        this.wide = wide;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BaseHolder productHolder = (LunaInfluenceProductHolder) holder;
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // A lone product is stretched to a fixed design width. With two or more products, the
        // width from the layout is written back, since a reused holder may still carry the
        // single-item width.
        if (mDataList.size() == 1) {
            lp.width = ViewUtils.designDpToPx(wide ? 393.0F : 357.0F);
        } else {
            lp.width = layoutWidth;
        }
        productHolder.onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LunaInfluenceProductHolder newHolder = new LunaInfluenceProductHolder(inflater.inflate(R.layout.item_luna_influence_product, parent, false));
        // Holders are created before they are bound, so layoutWidth is set by the time
        // onBindViewHolder reads it. Each new holder inflates the same layout and overwrites it
        // with the same value.
        layoutWidth = newHolder.itemView.getLayoutParams().width;
        return newHolder;
    }
}
