/*
 * Drives the video, picture and instruction tabs above a product banner. Each click selects its
 * tab, runs the optional callback, then sends a click tracking event. bindTabs shows only the tabs
 * whose category appears in the items, and hides the whole strip when fewer than two categories
 * are present. It also reports an exposure event for each category present. Tab index 0 is video,
 * 1 is picture and 2 is instruction. Both tracking paths do nothing when the view's context is not
 * a BaseActivity.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.BannerBinding5;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.List;

import callback.ActionCallback;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.json.JSONObject;

public class VideoPicsInstructionTabs {
     private final ProductDetailBannerController listener;
     private final EventTracker tracker;

     private final TextView videoTab;
     private final TextView pictureTab;
     private final TextView instructionTab;
     private final View tabContainer;

     /**
      * Optional hooks that run after the matching tab is selected. A null hook is skipped.
      */
     public ActionCallback onVideoClick;
     public ActionCallback onPicsClick;
     public ActionCallback onInstructionClick;

     public VideoPicsInstructionTabs(BannerBinding5 binding, ProductDetailBannerController listener) {
          this.listener = listener;
          tabContainer = binding.container;
          videoTab = binding.counter;
          pictureTab = binding.price;
          instructionTab = binding.title;
          videoTab.setOnClickListener(this::onVideoTabClick);
          pictureTab.setOnClickListener(this::onPicsTabClick);
          instructionTab.setOnClickListener(this::onInstructionTabClick);
          // Video starts as the selected tab before any items are bound.
          selectTab(0);

          // The tracker only exists when the hosting context is a BaseActivity. Otherwise every
          // tracking call returns early.
          if (binding.getRoot().getContext() instanceof BaseActivity) {
               tracker = ((BaseActivity)binding.getRoot().getContext()).getEventTracker();
          } else {
               tracker = null;
          }
     }

     /**
      * Exposure reporting goes straight to trackEventWithObject, unlike trackClick, which wraps
      * the data in a TrackClickBean.
      */
     private void reportEvent(String name, String pageId, String posId, JSONObject obj) {
          EventTracker eventTracker = tracker;
          if (eventTracker == null) {
               return;
          }
          eventTracker.trackEventWithObject(name, pageId, posId, obj);
     }

     /**
      * Selection changes before the callback runs, so a callback that reads tab state sees the new
      * tab.
      */
     private void onVideoTabClick(View v) {
          selectTab(0);
          ActionCallback action = onVideoClick;
          if (action != null) {
               action.onCall();
          }
          trackClick("product_details_glow_video",
                  "product_detail-glow_video-default-001",
                  "product_detail-glow_video-default-001",
                  new JSONObject());
     }

     private void onPicsTabClick(View v) {
          selectTab(1);
          ActionCallback action = onPicsClick;
          if (action != null) {
               action.onCall();
          }
          trackClick("product_details_glow_pics",
                  "product_detail-glow_pics-default-001",
                  "product_detail-glow_pics-default-001",
                  new JSONObject());
     }

     private void onInstructionTabClick(View v) {
          selectTab(2);
          ActionCallback action = onInstructionClick;
          if (action != null) {
               action.onCall();
          }
          trackClick("product_details_glow_instructions",
                  "product_detail-glow_instructions-default-001",
                  "product_detail-glow_instructions-default-001",
                  new JSONObject());
     }

     private static boolean isVideo(BannerItem item) {
          return BannerItem.BannerCategory.video== (item.category);
     }

     private static boolean isPicture(BannerItem item) {
          return BannerItem.BannerCategory.picture== (item.category);
     }

     private static boolean isInstruction(BannerItem item) {
          return BannerItem.BannerCategory.instruction== (item.category);
     }

     /**
      * Builds a TrackClickBean from the activity tracker's inner tracker and hands it to
      * TrackDispatcher.
      */
     private void trackClick(String name, String pageId, String posId, JSONObject obj) {
          if (tracker == null) {
               return;
          }
          TrackClickBean bean = new TrackClickBean(tracker.getTracker(), name, pageId, posId, obj);
          TrackDispatcher.trackClick(bean);

     }

     /**
      * Exactly one tab is marked selected for 0 to 2. Any other value, such as 3, clears all
      * three.
      */
     public void selectTab(int position) {
          videoTab.setSelected(position == 0);
          pictureTab.setSelected(position == 1);
          instructionTab.setSelected(position == 2);
     }

     /**
      * Null is ignored. A category outside the three cases leaves the selection unchanged.
      */
     public void selectType(BannerItem.BannerCategory category) {
          if (category == null) {
               return;
          }
          switch (category) {
               case video:
                    selectTab(0);
                    break;
               case picture:
                    selectTab(1);
                    break;
               case instruction:
                    selectTab(2);
                    break;
          }
     }

     public void bindTabs(List<BannerItem<ProductDetailResponse.Video>> items) {
          // With no items the whole strip is hidden, and no exposure events are sent.
          if (items == null || (items.isEmpty())) {
               tabContainer.setVisibility(View.GONE);
               return;
          }
          boolean video = items.stream().filter(VideoPicsInstructionTabs::isVideo).count() > 0;
          boolean picture = items.stream().filter(VideoPicsInstructionTabs::isPicture).count() > 0;
          boolean instruction = items.stream().filter(VideoPicsInstructionTabs::isInstruction).count() > 0;
          videoTab.setVisibility(video ? View.VISIBLE : View.GONE);
          pictureTab.setVisibility(picture ? View.VISIBLE : View.GONE);
          instructionTab.setVisibility(instruction ? View.VISIBLE : View.GONE);
          // Counts the categories present. With only videos the sum is 1, so the strip is hidden.
          // Videos plus pictures gives 2, so it is shown.
          boolean hideTab = (video ? 1 : 0) + (picture ? 1 : 0) + (instruction ? 1 : 0) <= 1;
          if (hideTab) {
               tabContainer.setVisibility(View.GONE);
          } else {
               tabContainer.setVisibility(View.VISIBLE);
          }
          // Exposure events fire for each present category on every bindTabs call, even when the
          // strip itself is hidden.
          if (video) {
               reportEvent("product_details_glow_video",
                       "product_detail-glow_video-default-001",
                       "product_detail-glow_video-default-001",
                       new JSONObject()
                       );
          }
          if (picture) {
               reportEvent("product_details_glow_pics",
                       "product_detail-glow_pics-default-001",
                       "product_detail-glow_pics-default-001",
                       new JSONObject()
               );
          }
          if (instruction) {
               reportEvent("product_details_glow_instructions",
                       "product_detail-glow_instructions-default-001",
                       "product_detail-glow_instructions-default-001",
                       new JSONObject()
               );
          }
     }
}
