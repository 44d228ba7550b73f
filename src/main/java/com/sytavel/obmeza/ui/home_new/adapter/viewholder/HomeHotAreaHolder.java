/*
 * Binds a home-feed module made of one rounded-corner image split into tappable regions, plus a
 * row of invisible, focusable cells that give each titled region an accessibility label.
 * onBindView applies the padding, image proportion and region layout, then registers onAreaClick,
 * which turns a tapped region index into a click event and a deep-link navigation. Region indices
 * reported by the layout are used directly as positions in data's area list, both for clicks and
 * for exposure. exposureHolder builds one tracking payload per area and hands all of them to the
 * shared exposure tracker in a single call.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HotAreaBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHotAreaHolder extends BaseHomeHolder<HotArea, HotAreaBinding> {

  public HomeHotAreaHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.home_recycle_item_hot_area, exposureMgr);
  }

  // Focusable cell that exposes an area's title to accessibility services
  private View createView(String title) {
    View view = new View(itemView.getContext());
    // Width 0 with weight 1 gives every cell an equal share of the panel's width.
    view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    view.setContentDescription(title);
    // The cell is announced even though it draws nothing.
    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    // Focusable so that accessibility navigation can stop on each cell in turn.
    view.setFocusable(true);
    return view;
  }

  @Override
  protected void onBindView() {
    super.onBindView();
    // Without an image nothing in the view is changed, since the regions are laid out over that
    // image.
    if (data != null && data.getImg() != null) {
      if (data.getMargin() != null) {
        data.getMargin().setPaddingRelativeNewStyle(itemView, density);
      }
      binding.imageView.setProportion(data.getImg().getProportion());
      // The layout reports taps back as an area index through the listener set on the next line.
      binding.lineLayout.applyHotAreas(data, 1, true);
      binding.lineLayout.setActionListener(this::onAreaClick);
      // The corner radius is 6 dp converted to pixels; for example, a density of 3.0 gives
      // Math.round(18.0) = 18 px.
      ImageRequestFactory.requestSized(binding.imageView, data.getImg().getUrl(), ImageSizeHelper.getLargeSize())
          .transform(new RoundedCornersTransformation(Math.round(density * 6), 0)).show();
      // The panel is emptied first so a recycled holder does not pile up cells from earlier binds.
      binding.viewInnerPanel.removeAllViews();
      List<Area> area_list = data.getArea_list();
      if (area_list != null) {
        for (Area area : area_list) {
          // Areas without a title get no cell, so the panel can hold fewer cells than there are
          // areas.
          if (area.getTitle() != null) {
            binding.viewInnerPanel.addView(createView(area.getTitle()));
          }
        }
      }
    }
  }

  private void onAreaClick(int index) {
    // An index of -1 is ignored, and the tap is also dropped whenever the 500-argument debounce
    // check returns true.
    if (index == -1 || Util.isDebouncedShort(500)) {
      return;
    }
    List<Area> area_list = data.getArea_list();
    // Rejects an index past the current list; for example, index 3 with a three-element list
    // returns here.
    if (area_list == null || area_list.size() <= index) {
      return;
    }
    Action action = area_list.get(index).getAction();
    if (action == null) {
      return;
    }
    String positionName = item.getPositionName(index);
    String newPositionName = item.getNewPositionName(index);
    // The module's position content is extended with the area's ref id, remark tag, image id and
    // page type. A JSONException skips the remaining keys, but the click is still tracked and
    // handled.
    JSONObject content = Util.toJsonObject(item.getPositionContent());
    try {
      if (action.getValue() != null) {
        content.put("ref_id", action.getValue().getId());
      }
      String remark = area_list.get(index).getRemark();
      if (remark != null) {
        content.put("cms_data_tag", remark);
      }
      if (data != null && data.getImg() != null) {
        content.put("image_id", data.getImg().getId());
      }
      content.put("type", EventParams.pageTypeName("3"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String pageId = pageUri.getPageId();
    pageUri.getPageName();
    String name = item.getTrackEventName();
    // The click event is sent before the deep link is opened, and both use the same position name
    // and content.
    TrackDispatcher.trackClick(new TrackClickBean(pageUri, name, newPositionName, positionName, content));
    DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, positionName, content);
  }

  @Override
  protected Class<HotArea> getDataClass() {
    return HotArea.class;
  }

  @Override
  public void exposureHolder(int viewHolderPosition, int position) {
    if (item == null || data == null || data.getArea_list() == null) {
      return;
    }
    List<Area> area_list = data.getArea_list();
    // extras is reused across calls, so it is cleared to drop the entries from the previous
    // exposure.
    extras.clear();
    for (int i = 0; i < area_list.size(); i++) {
      Area area = area_list.get(i);
      if (area == null) {
        continue;
      }
      // Each area gets its own object, so one area's keys never leak into the next area's payload.
      JSONObject trackContent = new JSONObject();
      if (item.getPositionContent() != null) {
        trackContent = Util.toJsonObject(item.getPositionContent());
      }
      try {
        if (area.getRemark() != null) {
          trackContent.put("cms_data_tag", area.getRemark());
        }
        if (data.getImg() != null) {
          trackContent.put("image_id", data.getImg().getId());
        }
        trackContent.put("type", EventParams.pageTypeName("3"));
        trackContent.put(TrackingKeys.eventName, item.getTrackEventName());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String positionName = item.getPositionName(i);
      String newPositionName = item.getNewPositionName(i);
      // Each area is reported under its old and its new position key
      extras.put(positionName, trackContent);
      // The second key joins the new name, the tag and the old name; for example, new name n1 and
      // old name p1 give n1 + newTrackTag + p1.
      extras.put(newPositionName + TrackingKeys.newTrackTag + positionName, trackContent);
    }
    // Every area is reported in one call, and the viewHolderPosition and position arguments are
    // not used.
    exposureMgr.trackMap3(extras);
  }
}
