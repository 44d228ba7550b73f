/*
 * Connects an FAQ module, whose layout and binding belong to a LunaModuleDelegate, to the home
 * page's tracking. On each bind it installs a listener on the delegate and then hands the delegate
 * the item view and content. The delegate's shown and clicked callbacks both build a
 * position-content JSON and the same fixed position names. Shown events are routed to exposure and
 * clicks to trackClickEvent. exposureHolder separately reports one module-level key pair through
 * the inherited extras map.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import androidx.annotation.NonNull;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.databinding.RecyclerButtonBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.LunaHomeFaqData;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaHomeFaqHolder extends BaseLunaHomeHolder<LunaHomeFaqData, RecyclerButtonBinding> {
    /**
     * Supplies the layout id to the constructor and performs the actual view binding in
     * onBindView.
     */
    private final LunaModuleDelegate<LunaHomeFaqData> faqController;
    public LunaHomeFaqHolder(Context context, EventTracker tracker, @NonNull LunaModuleDelegate<LunaHomeFaqData> controller) {
        super(context, controller.getLayoutId(), tracker);
        this.faqController = controller;
    }
    @Override
    protected void onBindView() {
        super.onBindView();
        // The listener is replaced on every bind and is installed before bind is called on the
        // delegate.
        faqController.setListener(new LunaFaqDelegate.FaqActionListener() {
            @Override
            public void onActionShown(Action action) {
                if (pageUri != null) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject contentJson;
                    // With no position content the JSON stays empty; otherwise it is built from
                    // the shown action.
                    if(item.getPositionContent()!=null){
                        contentJson=item.handlePositionContentWithAction(action);
                    }else{
                        contentJson=jsonObject;
                    }
                    // The module key is the page tag inserted into the "%s_faq_module" template.
                    String layout_module = ModuleKeys.formatTemplate("%s_faq_module", pageUri.getPageTag());
                    //新统计数据
                    String newPositionName="go_glow_faq1_viewmore_001";
                    String layout_name="go_glow_faq1_viewmore_001";
                    exposure(layout_module,newPositionName,layout_name,contentJson);
                }
            }

            @Override
            public void onActionClicked(Action action) {
                if (pageUri != null) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject contentJson;
                    if(item.getPositionContent()!=null){
                        contentJson=item.handlePositionContentWithAction(action);
                    }else{
                        contentJson=jsonObject;
                    }
                    String layout_module = ModuleKeys.formatTemplate("%s_faq_module", pageUri.getPageTag());
                    //新统计数据
                    String newPositionName="go_glow_faq1_viewmore_001";
                    String layout_name="go_glow_faq1_viewmore_001";
                    // Uses the same module and position keys as the shown callback, so exposure
                    // and click events pair up.
                    trackClickEvent(layout_module, newPositionName,layout_name,contentJson);
                }
            }
        });
        faqController.bind(itemView, content);

    }
    private void exposure(String module, String event, String position,JSONObject positionContent) {
        // Exposure is a no-op when no exposure manager is set.
        if(exposureMgr==null){
            return;
        }
        exposureMgr.trackEventWithObject(module, event, position,positionContent);
    }
    private void trackClickEvent(String module, String event, String position, JSONObject positionContent) {
        if(exposureMgr==null){
            return;
        }
        // The click bean takes the exposure manager's tracker as its page source.
        TrackDispatcher.trackClick(new TrackClickBean(exposureMgr.getTracker(), module, event, position, positionContent));
    }

    @Override
    public void exposureHolder(int startPoint, int endPoint) {
        if (item == null||exposureMgr==null) {
            return;
        }
        // The module's position content is turned into a JSON object, and the event name is added
        // to it.
        final JSONObject jsonObject=(Util.toJsonObject((item.getPositionContent())));
        try {
            jsonObject.put(TrackingKeys.eventName, item.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 全局点位曝光
        String newPositionName= item.getNewPositionName();
        // Two keys are stored, N and N + newTrackTag + N, both pointing to one JSON object.
        extras.put(newPositionName, jsonObject);
        String applyKey=newPositionName+TrackingKeys.newTrackTag+newPositionName;
        extras.put(applyKey, jsonObject);
        exposureMgr.trackMap3(extras);
    }

}
