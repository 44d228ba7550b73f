/*
 * Renders the banner row placed above the order list. The constructor inflates the layout and
 * resolves an exposure tracker from a hosting BaseActivity and a page name from the parent's tag.
 * On each bind the holder configures the CustomBanner, builds an adapter that loads each banner
 * image, and installs a click listener that opens the banner's action and records a click event.
 * Exposure and click events share the same pageName-based identifiers.
 */
package com.sytavel.obmeza.ui.orders.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.base.BaseAct;
import com.selvenor.view.banner.CustomBanner;
import com.selvenor.view.banner.listener.WhiteLineIndicateView;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import page.PageUri;
import banner.BannerItemClickListener;

@Keep
public class OrderProgressBannerHolder extends BasicViewHolder<MsgListResp<OrderBean>> {
    /**
     * This is null when the context is not a BaseActivity, and exposure tracking is then skipped.
     */
    private final EventTracker mExposureMgr;
    private final String pageName;

    public OrderProgressBannerHolder(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_order_progress_banner, parent, false));
        Context context = getContext();
        if (context instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) context).getExposureManager();
        } else {
            mExposureMgr = null;
        }

        // A missing or non-String tag gives an empty page name, so event names begin with a bare
        // prefix such as "_progress_order_banner".
        Object object = parent.getTag(R.id.page_name);
        if (object instanceof String) {
            pageName = (String) object;
        } else {
            pageName = "";
        }
    }

    @Override
    public void onBindViewHolder(int position, MsgListResp<OrderBean> resp) {
        // With no banners it returns before touching the view, so the banner keeps whatever
        // visibility the layout gives it.
        if (resp == null || resp.banner == null || resp.banner.size() == 0) {
            return;
        }

        CustomBanner banner = findViewById(R.id.banner_invite);
        banner.setVisibility(View.VISIBLE);

        if (mExposureMgr != null) {
            // This fires on every bind, so a rebound row reports the exposure again.
            mExposureMgr.trackEventWithTid(String.format("%s_progress_order_banner", pageName), String.format("%s-progress_order_banner-default-001", pageName), "show_progress_order_banner");
        }
        // 圆角
        DensityUtils.setRoundCorners(banner, ViewUtils.designDpToPx(5.0F));
        // 自动轮播
        banner.setStartLoop(resp.banner.size() > 1);
        // 指示器
        banner.setIndicateView(null);
        // A new WhiteLineIndicateView is created on each bind, after the null call above.
        banner.setIndicateView(new WhiteLineIndicateView(getContext()));
        banner.setIndicateViewGravity(Gravity.CENTER);

        // 设置图片大小
        float h_w = 0.281F;
        // h_w of 0.281 is passed as the banner's height ratio.
        banner.setHeightRatio(h_w);
        // A new adapter over resp.banner is built on every bind, replacing the previous one.
        CommonAdapter2<MsgListResp.BannerBean> adapter = new CommonAdapter2<MsgListResp.BannerBean>(getContext(), resp.banner, R.layout.item_banner) {
            @Override
            public void convert(CommonViewHolder holder, MsgListResp.BannerBean bean, int position) {
                ImageFilterView imageView = holder.getView(R.id.iv_banner);
                // The image size argument is 360 design dp converted to pixels by
                // ViewUtils.designDpToPx.
                ImageLoaderManager.getInstance().loadWithPlaceholder(context, imageView, bean.image_url, ViewUtils.designDpToPx(360.0F));
            }
        };
        banner.setAdapter(adapter);
        banner.setOnItemClickListener(new BannerItemClickListener<MsgListResp.BannerBean>() {
            @Override
            public void onItemClick(int index, MsgListResp.BannerBean bannerBan) {
                String action = bannerBan.action;
                // A null or empty action does nothing, and no click is tracked for it.
                if (!StringUtils.isEmpty(action)) {
                    DeepLinkUtils.handleAction(getContext(), action);
                    // The click is tracked only after the deep link is handled and only for a
                    // BaseAct context, which is cast to PageUri for the event.
                    if (getContext() instanceof BaseAct) {
                        TrackClickBean bean = new TrackClickBean((PageUri) getContext()
                                , String.format("%s_progress_order_banner", pageName)
                                , String.format("%s-progress_order_banner-default-001", pageName)
                                , "click_progress_order_banner");
                        TrackDispatcher.trackClick(bean);
                    }
                }
            }
        });

    }
}
