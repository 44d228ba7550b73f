/*
 * Binds a home-feed card with a colored background, message text and a confirm button. onBindView
 * applies the margin and the background and text colors parsed from the module's hex strings. It
 * sets the button label and listener only when an action exists, and it stores the module's
 * profile-guide flag in the app-local config on every bind. A debounced button tap records a click
 * event and opens PreferenceRouter.siteReported. exposureHolder reports the single card under its
 * old and new position names.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.RoundActionBinding;
import com.sytavel.obmeza.ui.home.module.NewComerPreferences;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import preference.PreferenceRouter;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePreferencesHolder extends BaseHomeHolder<NewComerPreferences, RoundActionBinding> {

  public HomePreferencesHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.home_recycle_item_preferences, exposureMgr);
  }

  @Override
  protected void onBindView() {
    super.onBindView();
    if (data == null) {
      return;
    }
    if (data.getMargin() != null) {
      data.getMargin().setMarginRelativeNewStyle(itemView, density);
    }
    if (data.getBackground() != null) {
      // A color is applied only when parseHexColor returns a non-empty string; otherwise the
      // layout's default color stays.
      String background = Util.parseHexColor(data.getBackground().getColor());
      if (!StringUtils.isEmpty(background)) {
        binding.roundLayout.setBackgroundColor(Color.parseColor(background));
      }
    }
    if (data.getText() != null) {
      String color = Util.parseHexColor(data.getText().getColor());
      if (!StringUtils.isEmpty(color)) {
        binding.messageText.setTextColor(Color.parseColor(color));
      }
      binding.messageText.setText(data.getText().getContent());
    }
    if (data.getAction() != null) {
      // Empty button text keeps the label already set in the layout.
      if (!StringUtils.isEmpty(data.getAction_button_text())) {
        binding.confirmButton.setText(data.getAction_button_text());
      }
      binding.confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Taps for which the short debounce check returns true are dropped before any tracking.
          if (Util.isDebouncedShort()) {
            return;
          }
          onActionClick();
        }
      });

    }
    // Runs on every bind, whatever the text and action branches did, and is skipped only when data
    // is null.
    AppLocalConfig.getInstance().setNewProfile(data.getAb_profile_guide());
  }

  private void onActionClick() {
    if (item == null) {
      return;
    }
    // Without pageUri the tap is not tracked, but the router still opens.
    if (pageUri != null) {
      String positionName = item.getPositionName();
      String newPositionName = item.getNewPositionName();
      JSONObject content = new JSONObject();
      if (item.getPositionContent() != null) {
        content = Util.toJsonObject(item.getPositionContent());
      }
      pageUri.getPageId();
      pageUri.getPageName();
      String name = item.getTrackEventName();
      TrackDispatcher.trackClick(new TrackClickBean(pageUri, name, newPositionName, positionName, content));
    }
    PreferenceRouter.siteReported.open(null, true, "home");
  }

  @Override
  protected Class<NewComerPreferences> getDataClass() {
    return NewComerPreferences.class;
  }

  @Override
  public void exposureHolder(int viewHolderPosition, int position) {
    if (item == null) {
      return;
    }
    extras.clear();
    JSONObject trackContent = new JSONObject();
    try {
      trackContent = Util.toJsonObject(item.getPositionContent());
      trackContent.put(TrackingKeys.eventName, item.getTrackEventName());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Index-less position names are used because the card occupies a single slot.
    String positionName = item.getPositionName();
    String newPositionName = item.getNewPositionName();
    extras.put(positionName, trackContent);
    extras.put(newPositionName + TrackingKeys.newTrackTag + positionName, trackContent);
    // One entry under each key is sent, and both arguments of this method are not used.
    exposureMgr.trackMap3(extras);
  }
}
