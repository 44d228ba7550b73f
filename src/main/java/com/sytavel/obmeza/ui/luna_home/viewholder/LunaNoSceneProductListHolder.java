/*
 * Binds a home-page module that shows a title, an action button and a product list that can
 * autoplay video. onBindView sets the padding, the texts and the button, passes the front products
 * to the list, and swaps in a fresh scroll listener. A button click goes through onViewMoreClick,
 * which records the click and then hands the action's URI to the deep-link handler. exposureHolder
 * reports a single exposure under the "viewmore-001" position name. The fields item, content,
 * pageUri, extras, binding and position come from BaseLunaHomeHolder.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CrossProductsBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.NoSceneProductList;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaNoSceneProductListHolder extends BaseLunaHomeHolder<NoSceneProductList, CrossProductsBinding> {

    /**
     * This field keeps the listener added on the previous bind so it can be removed before a new
     * one is added; without it, each rebind would stack another listener on the same list.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public LunaNoSceneProductListHolder(Context context, EventTracker exposureMgr) {
        super(context, R.layout.luna_recycle_item_no_scene_product_list, exposureMgr);
        // The list gets the holder's exposure manager once, at construction, so its items report
        // through the same tracker as the holder.
        binding.crossProducts.setExposureMgr(this.exposureMgr);
    }

    private void onViewMoreClick(Action action) {
        // The click and the exposure both use the "viewmore-001" position name, so both refer to
        // the button under one key.
        String position = item.getNewPositionName("viewmore-001");
        JSONObject extra =  new JSONObject();
        // Without a page URI, neither tracking nor the deep link runs, and the button does
        // nothing.
        if(pageUri != null){
            String module = ModuleKeys.moduleForIndex(2, pageUri.getPageName());
            String params = pageUri.getSource();
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, module, position, extra));
            // The page source is passed as the params string, and the same position and extra
            // object that go to tracking are also passed to the deep-link handler.
            DeepLinkUtils.handleActionWithJson(binding.primaryButton.getContext(), action.getUri(), params, position, extra);
        }
    }

    @Override
    public void exposureHolder(int from, int to) {
        if(item != null){
            // extras is shared across calls, so it is cleared first; otherwise keys from an
            // earlier exposure would be reported again.
            extras.clear();
            JSONObject param = new JSONObject();
            try {
                param = Util.toJsonObject(item.getPositionContent());
                // The event name comes from the page name, for example page name "home" gives
                // "home_no_scene_product_list_video_module".
                param.put(TrackingKeys.eventName, ModuleKeys.formatTemplate("%s_no_scene_product_list_video_module", pageUri.getPageName()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String key = item.getNewPositionName("viewmore-001");
            extras.put(key, param);
            // The same payload is also stored under a second key made of the key, the newTrackTag
            // separator and the key again.
            extras.put(key+TrackingKeys.newTrackTag+key,param);
            exposureMgr.reportExposure(extras);
        }
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (content == null) {
            return;
        }
        if(content.getMargin() != null){
            content.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        binding.infoText.setText(content.getTitle());
        // Empty button text leaves the button's current text in place, whether that is the layout
        // default or text from an earlier bind.
        if(!StringUtils.isEmpty(content.getAction_button_text())){
            binding.primaryButton.setText(content.getAction_button_text());
        }
        bindActionButton(content.getAction());
        if(content.getFront_products() != null){
            boolean product_tag_visible = false;
            // The tag flag stays false when the product or its display_number is missing; the null
            // check avoids unboxing a null Boolean.
            if(content.getProduct()!=null && content.getProduct().getDisplay_number()!=null){
                product_tag_visible = content.getProduct().getDisplay_number();
            }
            // A container tag built from the adapter position lets the video helper match playing
            // videos to this list.
            binding.crossProducts.setTag(UrlUtils.videoContainerTag(position));
            binding.crossProducts.setData(content.getFront_products(),item,product_tag_visible);
            if(scrollListener != null){
                binding.crossProducts.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        // When scrolling stops, autoplay restarts only if no video is playing or
                        // the playing video's tag starts with this list's container tag, so a
                        // video playing in another module is left alone.
                        if((VideoAutoPlayHelper.getPlayingVideoTag()!=null&&VideoAutoPlayHelper.getPlayingVideoTag().startsWith(UrlUtils.videoContainerTag(position)))||StringUtils.isEmpty(VideoAutoPlayHelper.getPlayingVideoTag()) ){
                            VideoAutoPlayHelper.playVisibleBanner(binding.crossProducts);
                        }
                    }
                }
            };
            binding.crossProducts.addOnScrollListener(scrollListener);
        }
    }

    public void bindActionButton(Action action) {
        String eventName = "";
        if(item != null){
            eventName = item.getTrackEventName();
        }
        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Util.isDebouncedShort returns true the click is dropped, which filters out
                // rapid repeated taps.
                if(Util.isDebouncedShort()){
                    return;
                }
                onViewMoreClick(action);
            }
        });
    }
}
