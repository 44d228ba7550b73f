/*
 * Shows a home module row that prompts the user to turn on notifications. Each bind sets the row's
 * margins, text and text colour from the module data and rebinds the button. Tapping the button
 * opens the push-settings link with a request code and logs a "click_notification_open" event
 * built from the module's position content.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HomeNewsSubscriptionsBinding;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewsSubcription;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

public class MsgNotifyHolder extends BasicViewHolder<ModuleInfo<NewsSubcription>> {


	private HomeNewsSubscriptionsBinding binding;

	public MsgNotifyHolder(ViewGroup parent) {
		super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
				R.layout.home_news_subscriptions,
				parent,
				false).getRoot());
		// Gets the binding that DataBindingUtil.inflate created for the root view, so its views
		// can be reached without new lookups.
		binding = DataBindingUtil.findBinding(itemView);
	}

	/**
	 * Works only when the item view's context is a BaseAct; otherwise the tap does nothing. When
	 * info or its position content is null, the event is logged with an empty JSON object.
	 */
	private void onSettingsClick(ModuleInfo info, View v) {
		Context context = itemView.getContext();
		if (context instanceof BaseAct) {
			BaseAct baseAct = (BaseAct) context;
			CommonUtils.openLink(baseAct, EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
			JSONObject jsonObject;
			if (info == null || info.getPosition_content() == null) {
				jsonObject = new JSONObject();
			} else {
				jsonObject = CommonUtils.toJson(info.getPosition_content());
			}
			final TrackEvent trackEvent = new TrackEvent(baseAct.getPageUrl(), baseAct.getLanguage2(), "click_notification_open", jsonObject);
			EventTracker.track(trackEvent);
		}
	}

	@Override
	public void onBindViewHolder(int position, ModuleInfo<NewsSubcription> info) {
		// Requires info, its mapping and its data to be non-null.
		NewsSubcription data = info.mapping.data;

		// Left and right margins are forced to 0 on the data object itself before it is applied,
		// and the screen density is passed so the margins can be scaled.
		data.getMargin().setLeft(0);
		data.getMargin().setRight(0);
		data.getMargin().setMarginRelative(itemView, itemView.getResources().getDisplayMetrics().density);

		// The colour is applied only when formatting gives a non-empty string. Otherwise the text
		// keeps the colour from an earlier bind, and Color.parseColor throws on a string it cannot
		// parse.
		String colorString = CommonUtils.formatColor(data.getText().getColor());
		if (!StringUtils.isEmpty(colorString)) {
			binding.tvContent.setTextColor(Color.parseColor(colorString));
		}

		binding.tvContent.setText(data.getText().getContent());

		// The listener is replaced on every bind, so each tap uses the info from the latest bind.
		binding.btnOpen.setOnClickListener(v -> onSettingsClick(info, v));
	}
}
