/*
 * Binds a home-feed module that shows a non-looping banner of images, where each slide has an icon
 * and a subtitle, along with a point indicator. onBindView builds a new indicator and adapter from
 * data's image list on every bind and routes slide taps to onImageClick. onImageClick tracks the
 * click and opens the slide's action through the deep-link helper. exposureHolder reports every
 * image of the module in one call through the shared exposure tracker. Both paths build their
 * tracking content with the module item's handleImageXPositionContent, so clicks and exposures
 * carry the same per-image fields.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.view.banner.listener.SimpleLunaBannerIndicateView;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.BannerBinding2;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.IpContent;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeIpListHolder extends BaseHomeHolder<IpContent, BannerBinding2> {

  public HomeIpListHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.home_recycle_item_ip, exposureMgr);
  }

  /**
   * Public and read on each bind, so a new value takes effect the next time onBindView runs.
   */
  public float heightRatio = 0.36F;

  @Override
  protected void onBindView() {
    super.onBindView();
    // A missing or empty image list leaves the banner exactly as it was.
    if (data == null || CollectionUtils.isEmpty(data.getImages())) {
      return;
    }
    if (data.getMargin() != null) {
      data.getMargin().setPaddingRelativeNewStyle(itemView, density);
    }
    // The indicator uses the two color resources for its points and a point size of 3.5 passed to
    // setIndicatePointHr.
    SimpleLunaBannerIndicateView indicateView = new SimpleLunaBannerIndicateView(context);
    indicateView.setColorIds(R.color.pat_black_1, R.color.pat_20_black);
    indicateView.setIndicatePointHr(3.5F);
    binding.bannerView.setStartLoop(false);
    binding.bannerView.setIndicateView(indicateView);
    binding.bannerView.setIndicateViewGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
    binding.bannerView.setHeightRatio(heightRatio);
    CommonAdapter2<ImageX> adapter = new CommonAdapter2<ImageX>(context, data.getImages(), R.layout.home_ip_slide) {
      @Override
      public void convert(CommonViewHolder holder, ImageX imageX, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        TextView tvSubTitle = (TextView) holder.getView(R.id.tvSubTitle);
        // A slide without an image still gets its subtitle set.
        if (imageX.getImg() != null) {
          ImageLoaderManager.getInstance().load(icon.getContext(), icon, imageX.getImg().getUrl());
        }
        tvSubTitle.setText(imageX.getSub_title());
      }
    };
    binding.bannerView.setAdapter(adapter);
    // The cast selects the listener type that receives both the slide position and its ImageX.
    binding.bannerView.setOnItemClickListener((banner.BannerItemClickListener<ImageX>) this::onImageClick);
  }

  /**
   * The parameter item shadows the module field, so the module is reached through this.item.
   * Nothing happens without a module or an action, and when pageUri is null neither tracking nor
   * navigation runs.
   */
  private void onImageClick(int position, ImageX item) {
    Action action = item.getAction();
    if (this.item != null && action != null) {
      String positionName = this.item.getPositionName(position);
      String newPositionName = this.item.getNewPositionName(position);
      JSONObject trackContent = this.item.handleImageXPositionContent(item);
      if (pageUri != null) {
        String pageId = pageUri.getPageId();
        String name = this.item.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(pageUri, name, newPositionName, positionName, trackContent));
        DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, positionName, trackContent);
      }
    }
  }

  @Override
  protected Class<IpContent> getDataClass() {
    return IpContent.class;
  }

  @Override
  public void exposureHolder(int viewHolderPosition, int position) {
    if (item == null || data == null || data.getImages() == null) {
      return;
    }
    extras.clear();
    List<ImageX> imageXS = data.getImages();
    for (int i = 0; i < imageXS.size(); i++) {
      // Null images are skipped, but i still advances, so each position name stays tied to the
      // image's index in the list.
      ImageX item = imageXS.get(i);
      if (item == null) {
        continue;
      }
      JSONObject trackContent = this.item.handleImageXPositionContent(item);
      try {
        // If adding the event name fails, the image is still reported without that key.
        trackContent.put(TrackingKeys.eventName, this.item.getTrackEventName());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String positionName = this.item.getPositionName(i);
      String newPositionName = this.item.getNewPositionName(i);
      extras.put(positionName, trackContent);
      extras.put(newPositionName + TrackingKeys.newTrackTag + positionName, trackContent);
    }
    // Every image is sent in a single call, whichever positions were passed in.
    exposureMgr.trackMap3(extras);
  }
}
