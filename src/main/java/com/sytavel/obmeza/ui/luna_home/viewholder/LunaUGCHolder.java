/*
 * Binds a user-content module shown as a two-column staggered grid. onBindView creates a new
 * UGCItemAdapter on each bind, fills it with the bean's users, and routes item clicks to click
 * tracking and then the product detail screen. exposureHolder reports one exposure per user, each
 * keyed by that user's index position name and carrying its product id.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import callback.ItemClickListener;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaUserBean;
import com.sytavel.obmeza.bean.UgcBean;
import com.sytavel.obmeza.databinding.RecyclerViewBinding;
import com.sytavel.obmeza.ui.luna_home.adapter.UGCItemAdapter;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.decoration.SimpleDecoration;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaUGCHolder extends BaseLunaHomeHolder<LunaUserBean, RecyclerViewBinding> {
    /**
     * The adapter is replaced on every bind, so data and click listeners from a previous bind do
     * not carry over.
     */
    private UGCItemAdapter ugcAdapter;
    public LunaUGCHolder(Context context, EventTracker exposureMgr) {
        super(context, R.layout.luna_home_recycle_item_ugc, exposureMgr);
    }

    @Override
    public void exposureHolder(int from, int to) {
        if(item != null){
            extras.clear();
            // Without users, extras stays cleared and nothing is reported.
            if(content != null && content.getUsers() != null){
                for (int i = 0; i < content.getUsers().size(); i++) {
                    // Each user gets a fresh payload with the event name, type "product" and its
                    // own ref_id; for example, three users give six map entries, keys for indexes
                    // 0 to 2 plus their doubled forms.
                    JSONObject param = Util.toJsonObject(item.getPositionContent());
                    try {
                        param.put(TrackingKeys.eventName, item.getTrackEventName());
                        param.put("type", "product");
                        param.put("ref_id", content.getUsers().get(i).getProduct_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String key = item.getNewPositionName(i);
                    extras.put(key, param);
                    extras.put(key+ TrackingKeys.newTrackTag+key,param);
                }
                // Reporting happens once, after the loop, so all users go out in a single call.
                exposureMgr.reportExposure(extras);
            }
        }
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (content.getUsers() == null) {
            return;
        }
        if(content.getMargin() != null){
            content.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        ugcAdapter = new UGCItemAdapter(context);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        // Checking the decoration count keeps each rebind from adding another decoration, which
        // would add the spacing again.
        if (binding.recyclerView.getItemDecorationCount() == 0){
            binding.recyclerView.addItemDecoration(new SimpleDecoration(context, 1, 18, 8, 0));
        }
        ugcAdapter.setDataList(content.getUsers());
        binding.recyclerView.setAdapter(ugcAdapter);
        ugcAdapter.setOnItemClickListener(new ItemClickListener<UgcBean>() {
            @Override
            public void onItemClick(int position, UgcBean data, String extra) {
                JSONObject extras = new JSONObject();
                try {
                    extras.put("type","product");
                    // The ref_id is looked up by position in the current users list, while the
                    // launch below uses the product id of the clicked data.
                    extras.put("ref_id", content.getUsers().get(position).getProduct_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TrackDispatcher.trackClick(new TrackClickBean(pageUri, item.getTrackEventName(),item.getNewPositionName(position), extras));
                // The click is tracked before the product screen is started.
                new ProductLauncherBuilder().setLuna(true).setContext( context).setProductId(data.getProduct_id()).setLuna(true).start(context);
            }
        });
    }
}
