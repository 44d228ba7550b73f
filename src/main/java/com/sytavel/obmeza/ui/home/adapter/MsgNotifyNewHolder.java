/*
 * Binds a home-feed news subscription item: it shows the title text and drops the left and right
 * margins, and its toggle opens notification settings through Util and then reports a click event.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.SwitchItemBinding4;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewsSubcription;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import app.track.TrackDispatcher;

import org.json.JSONObject;

public class MsgNotifyNewHolder extends BasicViewHolder<ModuleInfo<NewsSubcription>> {

    private SwitchItemBinding4 binding;

    public MsgNotifyNewHolder(ViewGroup parent) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.home_news_subscriptions_new, parent, false).getRoot());
        // The layout is inflated through data binding inside the super call, so the binding can
        // only be looked up from itemView afterward.
        binding = DataBindingUtil.findBinding(itemView);
    }


    @Override
    public void onBindViewHolder(int position, ModuleInfo<NewsSubcription> data) {
        // Left and right margins are zeroed on the bound data object itself before being applied
        // with the screen density, so every later bind of that data also sees them as zero.
        data.mapping.data.getMargin().setLeft(0);
        data.mapping.data.getMargin().setRight(0);
        data.mapping.data.getMargin().setMarginRelative(itemView, itemView.getResources().getDisplayMetrics().density);

        binding.title.setText(data.mapping.data.getText().getContent());
        // The listener is reset on every bind so that it captures the data currently bound.
        binding.toggle.setOnClickListener(view -> openNotificationSettings(data, view));
    }

    private void openNotificationSettings(ModuleInfo data, View view) {
        Context context = itemView.getContext();
        // Only a BaseAct context opens settings and reports the click; with any other context the
        // tap does nothing.
        if (context instanceof BaseAct) {
            BaseAct baseAct = (BaseAct) context;
            Util.openNotificationSettings(baseAct, EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
            // Page properties default to an empty object and are replaced by the position content
            // when it is present.
            JSONObject pageProperties = new JSONObject();
            if (data != null && data.getPosition_content() != null) {
                pageProperties = Util.toJsonObject(data.getPosition_content());
            }
            String eventId = data.getTrackEventName();
            // The refer name combines index 1, formatted by TrackParamsUtil.formatThreeDigits,
            // with the module name and the menu index.
            String referName = data.getNewPositionName(TrackParamsUtil.formatThreeDigits(1), data.getModuleName(), data.getMenuIndex());
            String referValue = "click_notification_open";
            TrackClickBean clickBean = new TrackClickBean(baseAct, eventId, referName, referValue, pageProperties);
            TrackDispatcher.trackClick(clickBean);
        }
    }
}
