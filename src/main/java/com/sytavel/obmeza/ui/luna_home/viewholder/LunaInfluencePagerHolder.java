/*
 * Binds one page of an influencer pager: a banner video plus a horizontal list of that page's
 * products. onBindView creates a fresh product adapter, sizes and sets up the video depending on
 * whether the pager auto-scrolls, and wires product clicks to click tracking and product-detail
 * navigation. It fills the product list only for the page treated as current; other pages are
 * filled later through bindProductsAt. When the item view is a DetachedConstraintLayout, a product
 * exposure tracker is created on attach and torn down on detach.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.view.View;

import com.sytavel.obmeza.R;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.Callback2;
import callback.ItemClickListener;

import com.selvenor.base.BasePagerHolder;
import com.sytavel.obmeza.bean.LunaInfluenceVideoBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.luna_home.adapter.LunaInfluencePagerAdapter;
import com.sytavel.obmeza.ui.luna_home.adapter.LunaInfluenceProductAdapter;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.widget.BannerJzVideoView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.decoration.SimpleDecoration;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.TrackDispatcher;

import page.PageUri;

import org.json.JSONException;
import org.json.JSONObject;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import tracking2.ModuleKeys;

/**
 * 滚动轮入口组件
 */
public class LunaInfluencePagerHolder extends BasePagerHolder<LunaInfluenceVideoBean> {
    /**
     * The owning pager adapter, which supplies the host, position mapping, auto-scroll flag, page
     * URI and current index.
     */
    private LunaInfluencePagerAdapter pagerAdapter;
    @BindView(R.id.banner_video)
    BannerJzVideoView bannerVideo;
    @BindView(R.id.product_list)
    RecyclerView productList;
    /**
     * Recreated on every onBindView that gets past the video check; null before the first such
     * bind.
     */
    private LunaInfluenceProductAdapter productAdapter;
    /**
     * Exists only while the view is attached.
     */
    private ExposureTracker exposureLogger;

    public LunaInfluencePagerHolder(@NonNull View itemView, LunaInfluencePagerAdapter pagerAdapter) {
        super(itemView);
        // Fills bannerVideo and productList through the generated view binding.
        ButterKnife.bind(this, itemView);
        this.pagerAdapter = pagerAdapter;

        if (itemView instanceof DetachedConstraintLayout) {
            ((DetachedConstraintLayout) itemView).setOnDetachedFromWindowListener(new DetachedConstraintLayout.DetachedListener() {
                @Override
                public void onAttachedFromWindow() {
                    DetachedConstraintLayout.DetachedListener.super.onAttachedFromWindow();

                    // The tracker is built only if a product adapter already exists. If the view
                    // attaches before the first successful bind, no tracker exists until a later
                    // attach.
                    if (exposureLogger == null && productAdapter != null) {
                        exposureLogger = new ExposureTracker(productAdapter, productList, pagerAdapter.getPageUri(), "1");

                    }
                }

                @Override
                public void onDetachedFromWindow() {
                    if (exposureLogger != null) {
                        // Dropping the reference lets the next attach build a fresh tracker.
                        exposureLogger.detachListeners();
                        exposureLogger = null;
                    }
                }
            });
        }

    }

    public void bindProductsAt(int pagerIndex) {
        // Fills products only for the page at pagerIndex, and only once; a non-empty adapter is
        // left untouched. A page whose onBindView created no productAdapter is skipped.
        if (position != pagerIndex) return;
        if (productAdapter == null) return;
        if (!productAdapter.isEmpty()) return;
        productAdapter.setDataList(data.getProducts());
    }

    @Override
    public void onBindView() {
        if (data == null) return;
        // Both guards return before a new adapter is created, so a reused holder keeps its
        // previous productAdapter, or none.
        if (data.getVideo() == null) return;
        if (pagerAdapter.getHost() != null) {
            // The pager position goes through toRealPosition before being given to the adapter;
            // with a host, the host is passed as well.
            productAdapter = new LunaInfluenceProductAdapter(itemView.getContext(), pagerAdapter.getHost(), pagerAdapter.toRealPosition(position));
        } else {
            productAdapter = new LunaInfluenceProductAdapter(itemView.getContext(), pagerAdapter.toRealPosition(position));
        }
        // Product cells are shown wide exactly when the pager auto-scrolls.
        productAdapter.setWide(pagerAdapter.isAutoScroll());

        ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) bannerVideo.getLayoutParams();
        ConstraintLayout.LayoutParams productParams = (ConstraintLayout.LayoutParams) productList.getLayoutParams();

        //设置视频的宽高比
        if (pagerAdapter.isAutoScroll()) {
            // In auto-scroll mode, a missing full_video returns after the adapter is created but
            // before it is attached to the list.
            if (data.getFull_video() == null) return;
            // The ratio is screen width to screen height minus 165 design dp, e.g. 1080x2340 with
            // 165 dp converting to 495 px gives "1080:1845".
            mLayoutParams.dimensionRatio = ViewUtils.getScreenWidth() + ":" + (ViewUtils.getScreenHeight() - ViewUtils.designDpToPx(165.0F));
            bannerVideo.setUp(data.getFull_video().getUrl(), data.getTitle(), 0, JZMediaExo.class);
            bannerVideo.showInPlayer(true);
            bannerVideo.setRadius(0);
            // Auto-scroll mode leaves a 48 design-dp gap below the products, while the other mode
            // uses 9.
            productParams.setMargins(0, 0, 0, ViewUtils.designDpToPx(48.0F));

            ImageRequest request = new ImageRequest
                    .ImageRequestBuilder()
                    .setImageView(bannerVideo.posterImageView)
                    .setUrl(data.getFull_video().getCover())
                    .centerCrop(true)
                    .setPlaceholder(ImageDefaults.getPlaceholder())
                    .build();
            ImageLoaderManager.getInstance().loadImage(context, request);

            // The tag is built from the outer pager position, this page position, and the inverted
            // autoplay flag of full_video.
            bannerVideo.setTag(UrlUtils.videoPrepareOrListTag(pagerAdapter.getPosition(), position, !data.getFull_video().isAltoPlay()));
        } else {
            if (data.getVideo() == null) return;
            // The ratio comes from the video's own size, e.g. width 720 and height 1280 give
            // "720:1280".
            mLayoutParams.dimensionRatio = data.getVideo().getWidth() + ":" + data.getVideo().getHeight();
            bannerVideo.setUp(data.getVideo().getUrl(), data.getTitle(), 0, JZMediaExo.class);
            productParams.setMargins(0, 0, 0, ViewUtils.designDpToPx(9.0F));

            ImageRequest request = new ImageRequest
                    .ImageRequestBuilder()
                    .setImageView(bannerVideo.posterImageView)
                    .setUrl(data.getVideo().getCover())
                    .centerCrop(true)
                    .setPlaceholder(ImageDefaults.getPlaceholder())
                    .build();
            ImageLoaderManager.getInstance().loadImage(context, request);

            //banner中视频全屏回调
            bannerVideo.setBannerFullListener(new Callback2() {
                @Override
                public void onCall(Object value) {
                    // A full-screen request forwards this position and data to the banner
                    // adapter's item listener, if one is set.
                    if(bannerAdapter.getListener()!=null){
                        bannerAdapter.getListener().onItemClick(position,data,"1");
                    }

                }
            });
            // Only videos without autoplay call setNeedMove.
            if (data.getVideo().isAltoPlay()) {

            } else {
                bannerVideo.setNeedMove();
            }

            bannerVideo.setTag(UrlUtils.videoPrepareOrListTag(pagerAdapter.getPosition(), position, !data.getVideo().isAltoPlay()));
        }

        productList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The decoration is added only once, since a rebound RecyclerView would otherwise stack
        // decorations.
        if (productList.getItemDecorationCount() == 0)
            productList.addItemDecoration(new SimpleDecoration(context, RecyclerView.HORIZONTAL, 9, 9));
        productList.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new ItemClickListener<ProductPojo>() {
            @Override
            public void onItemClick(int inRealPosition, ProductPojo item, String s) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ref_id", item.product_id);
                    jsonObject.put("type", "product");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Position names follow tag-influencercarousel(page+1)-product(index+1)-001, e.g.
                // tag T, page 0 and product 2 give "T-influencercarousel1-product3-001". The
                // host's tracker is preferred; if there is no host, the context is used when it is
                // a PageUri. Otherwise no event is sent, but navigation still happens.
                if(pagerAdapter.getHost()!=null){
                    String newPositionName = String.format("%s-influencercarousel%s-product%s-001",pagerAdapter.getHost().getTracker().getPageTag(),String.valueOf(position+1),String.valueOf(inRealPosition+1));
                    TrackDispatcher.trackClick(new TrackClickBean(productAdapter.getmIPageUri(),
                            ModuleKeys.formatTemplate("%s_influencer_carousel_module",productAdapter.getmIPageUri().getPageTag()),
                            newPositionName));
                }else
                if (context instanceof PageUri) {
                    String newPositionName = String.format("%s-influencercarousel%s-product%s-001",((PageUri) context).getPageTag(),String.valueOf(position+1),String.valueOf(inRealPosition+1));
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context,
                            ModuleKeys.formatTemplate("%s_influencer_carousel_module",((PageUri) context).getPageTag()),
                            newPositionName));
                }
                // Opens product detail for the clicked product, with the luna flag set.
                new ProductLauncherBuilder()
                        .setContext(context)
                        .setProductId(item.product_id)
                        .setLuna(true)
                        .start(context);
            }
        });


        if (pagerAdapter.getCurrentIndex() == 0) {
            // While the current index is 0, only the position equal to realCount*500 is filled,
            // e.g. 4 real pages give 2000. Otherwise only the page at the current index is filled.
            // All other pages stay empty until bindProductsAt reaches them.
            if (pagerAdapter.getRealCount() * 500 == position) { // 只有在中间的部分才会绑定数据
                productAdapter.setDataList(data.getProducts());
            }
        } else if (pagerAdapter.getCurrentIndex() == position) {
            productAdapter.setDataList(data.getProducts());
        }
    }


}
