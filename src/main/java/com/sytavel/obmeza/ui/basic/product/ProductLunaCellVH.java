/*
 * Binds one product card in a list. initWithView resolves the host page, binds the card's views
 * and hooks layout adjustment to the root's attach callback. bind then fills the image or video,
 * price, tag, color blocks, logo and favorite button for a product. Call initWithView before bind,
 * because bind uses the views, context and item root set there. A card tap records a click event
 * and opens the product page, and the favorite button's clicks go to onBtnClick. Subclasses supply
 * the tracking position and may override the tracking names and tagging.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.ProductVideoItemBinding;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.view.lottie.FaveImageView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.widget.PureJzVideoView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.utils.ViewUtils;

import org.aspectj.lang.JoinPoint;

import page.PageUri;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.NumberFormatter;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import tracking2.ModuleKeys;

import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public abstract class ProductLunaCellVH {
    /**
     * Page that hosts the list. It comes from the constructor or from the item view's context in
     * initWithView; if neither applies it stays null, and page name and source are then empty.
     */
    private PageUri hostActivity;
    public ProductPojo product;
    /**
     * Module key derived from the host page URI, used as the tracking list name when
     * getTrackingListName returns empty.
     */
    private String pageSource;
    /**
     * Set twice in bindViews: first to the product_back view to create the binding, then to the
     * binding's contentLayout, which receives the attach listener.
     */
    DetachedConstraintLayout rootLayout;
    private Context context;
    ImageView productImageView;
    PureJzVideoView videoView;
    FaveImageView favoriteView;
    TextView nameView;
    TextView tagView;
    TextView priceView;
    TextView discountView;
    TextView storePriceView;
    ImageView colorBlocksView;
    View contentView;
    ImageView logoView;
    TextView multiPriceView;
    private View itemRootView;
    /**
     * Index reported by card clicks and favorite handling; bind sets it from its first argument.
     */
    public int position;

    public ProductLunaCellVH() {}

    public ProductLunaCellVH(PageUri hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Passed to favorite handling and to click tracking.
     */
    protected abstract String getTrackingPosition();

    /**
     * All views come from the ProductVideoItemBinding bound on product_back, and favorite button
     * clicks go through handleClick to onBtnClick.
     */
    private void bindViews(View itemView) {
        this.itemRootView = itemView;
        rootLayout = itemView.findViewById(R.id.product_back);
        ProductVideoItemBinding viewBinding = ProductVideoItemBinding.bind(rootLayout);
        productImageView = viewBinding.rivImage;
        videoView = viewBinding.listVideo;
        favoriteView = viewBinding.faveView;
        nameView = viewBinding.productName;
        tagView = viewBinding.productTag;
        priceView = viewBinding.productPrice;
        discountView = viewBinding.productDiscount;
        storePriceView = viewBinding.productMsrp;
        colorBlocksView = viewBinding.colorBlock;
        contentView = viewBinding.atContainer;
        rootLayout = viewBinding.contentLayout;
        logoView = viewBinding.rivLogo;
        multiPriceView = viewBinding.tvFrom;
        favoriteView.setOnClickListener(view -> {
            handleClick(view);
        });
    }

    public static View inflateView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luna_list_product, parent, false);
    }

    /**
     * Chooses spacing from the item's layout params. In a grid, the name is hidden and the content
     * is 183 design dp wide. Span 0 gets a start margin of 18 and an end margin of 9, and later
     * spans swap these to 9 and 18, so outer edges get the wider gap. In a plain list, the name
     * shows and the content is 384 dp wide with 18 dp margins. Grid params are checked first
     * because GridLayoutManager.LayoutParams extends RecyclerView.LayoutParams.
     */
    private void adjustLayout() {
        if (itemRootView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            nameView.setVisibility(View.GONE);

            int left = ViewUtils.designDpToPx(18);
            int right = ViewUtils.designDpToPx(9);

            if (((GridLayoutManager.LayoutParams) itemRootView.getLayoutParams()).getSpanIndex() > 0) {
                left = ViewUtils.designDpToPx(9);
                right = ViewUtils.designDpToPx(18);
            }


            ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            contentLp.width = ViewUtils.designDpToPx(183);
            contentLp.goneStartMargin = left;
            //Color blocks
            ConstraintLayout.LayoutParams typeLp = (ConstraintLayout.LayoutParams) colorBlocksView.getLayoutParams();
            typeLp.setMarginEnd(right);
            //fav btn
            ConstraintLayout.LayoutParams averLp = (ConstraintLayout.LayoutParams) favoriteView.getLayoutParams();

            averLp.setMargins(
                    ViewUtils.designDpToPx(9),
                    ViewUtils.designDpToPx(9),
                    ViewUtils.designDpToPx(9),
                    0
            );

        } else if (itemRootView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            nameView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams discountLp = (ConstraintLayout.LayoutParams) discountView.getLayoutParams();
            discountLp.setMargins(0, ViewUtils.designDpToPx(22), 0, 0);
            int value = ViewUtils.designDpToPx(18);
            ConstraintLayout.LayoutParams averLp = (ConstraintLayout.LayoutParams) favoriteView.getLayoutParams();
            averLp.setMargins(value, value, value, 0);

            ConstraintLayout.LayoutParams productColorLp = (ConstraintLayout.LayoutParams) colorBlocksView.getLayoutParams();
            productColorLp.setMargins(0, value, value, 0);

            ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            contentLp.width = ViewUtils.designDpToPx(384);
        }
    }

    private void handleClick(View view) {
        onBtnClick(view);
    }

    public void initWithView(View itemRootView) {
        // A host passed to the constructor takes priority; otherwise the item view's context is
        // used when it is a PageUri.
        if (hostActivity == null && itemRootView.getContext() instanceof PageUri){
            this.hostActivity = (PageUri) itemRootView.getContext();
        }

        if (hostActivity != null) pageSource = ModuleKeys.productListModule(hostActivity.getPageUri());

        bindViews(itemRootView);
        context = itemRootView.getContext();
        if (rootLayout != null) {
            // adjustLayout reads the item root's layout params, which depend on its RecyclerView
            // parent. This callback re-applies it in addition to the call at the end of bind.
            rootLayout.setOnDetachedFromWindowListener(new DetachedConstraintLayout.DetachedListener() {
                @Override
                public void onDetachedFromWindow() {
                }

                @Override
                public void onAttachedFromWindow() {
                    adjustLayout();
                }
            });
        }
    }

    /**
     * Subclasses return false to leave video views untagged in bind.
     */
    public boolean isTagEnabled() {
        return true;
    }

    public String getTrackingModule() {
        return "";
    }

    /**
     * An empty result makes the card click fall back to pageSource.
     */
    public String getTrackingListName() {
        return "";
    }

    public String getPageName() {
        if (hostActivity == null) return "";

        return hostActivity.getPageName();
    }

    public String getPageSource() {
        if (hostActivity == null) return "";

        return hostActivity.getPageSource();
    }

    private static final JoinPoint.StaticPart joinPoint;

    /**
     * Hands the click to the login-check aspect's beforeJoinPoint, wrapping this, the view and a
     * join point built from the static signature. Any throwable, checked or not, is rethrown
     * unchanged through sneakyThrow.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public void onBtnClick(View view) {
        try {
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(new LunaCellClickClosure(new Object[]{this, view, Factory.makeJP(joinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static form that takes the card as proxy. It acts only for the favorite view's id and
     * returns when Util.isFastClick(400L) reports a fast click. It also needs a bound product
     * before handing product, position, page name, page source and tracking position to the
     * favorite view.
     */
    static final void onFaveViewClick(ProductLunaCellVH proxy, View view, JoinPoint p) {
        if (view.getId() == R.id.fave_view) {
            if (Util.isFastClick(400L)) return;

            if (proxy.product == null) return;
            proxy.favoriteView.bindProduct(proxy.product, proxy.position, proxy.getPageName(), proxy.getPageSource(), proxy.getTrackingPosition());
        }
    }

    /**
     * Removes null entries and entries without an image from the product's own list, in place. It
     * iterates from the end so that removals don't shift indices still to be visited. The block
     * view is hidden when the list is null or ends up empty.
     */
    private void updateColorBlocks() {
        List<ProductPojo.ColorBlocksV1> colorBlocksArr = product.color_block;
        if (colorBlocksArr == null) {
            colorBlocksView.setVisibility(View.GONE);
            return;
        }

        //筛选下，有些颜色块是没有图片的，去掉它们
        for (int i = colorBlocksArr.size() - 1; i >= 0; i--) {
            ProductPojo.ColorBlocksV1 colorBlock = colorBlocksArr.get(i);
            if (colorBlock == null || TextUtils.isEmpty(colorBlock.image)) {
                colorBlocksArr.remove(i);
            }
        }

        if (colorBlocksArr.isEmpty()) {
            colorBlocksView.setVisibility(View.GONE);
        } else {
            colorBlocksView.setVisibility(View.VISIBLE);
        }
    }

    private void loadLogo(ImageView logo, String url) {
        ImageRequest logoRequest = new ImageRequest.ImageRequestBuilder().imageView(logo).url(url).fitCenter().options(ImageDefaults.defaultOptions()).placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).build();
        ImageLoaderManager.getInstance().loadImage(logo.getContext(), logoRequest);
    }

    private void bindPrice() {
        priceView.setText(Util.formatPriceSimple(product.price));
        multiPriceView.setVisibility(product.is_multi_price ? View.VISIBLE : View.GONE);

        // Discount and store price show only when both strings are present and the price parses
        // lower. For example, price 19.99 with store price 29.99 shows both, while equal prices
        // hide the discount and blank the store price.
        if (!TextUtils.isEmpty(product.price) && !TextUtils.isEmpty(product.store_price) && NumberFormatter.parseFloatSafe(product.price) < NumberFormatter.parseFloatSafe(product.store_price)) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(product.calculateDiscount(product.store_price, product.price));
            storePriceView.setText(Util.formatPriceSimple(product.store_price));
        } else {
            discountView.setVisibility(View.GONE);
            storePriceView.setText("");
        }
    }

    private void bindProductTag(ProductPojo product) {
        ProductPojo.ProductTag tag = product.product_tag;
        if (tag != null && !TextUtils.isEmpty(tag.text)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(Util.formatPriceText(product.product_tag.text, null));
            String color = Util.parseHexColor(product.product_tag.text_color);
            // Falls back to the same red as ColorBlockImg's default when parsing the tag color
            // gives an empty string.
            if (TextUtils.isEmpty(color)) color = "#F1435A";
            tagView.setTextColor(Color.parseColor(color));
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Binding the same product object again returns without redrawing, so in-place changes to that
     * object only show once another product is bound; the stored position is still updated from i.
     */
    public void bind(int i, int position, @NonNull ProductPojo product) {
        this.position = i;
        if (product == null) {
            return;
        }
        if (this.product == product) {
            return;
        }
        this.product = product;
        favoriteView.setLunaIcon();
        favoriteView.setFrameInit(product.is_favorite == 1);
        // Hidden when AppLocalConfig enables the add-to-bag list variant.
        favoriteView.setVisibility(AppLocalConfig.getInstance().isAbProductListAddToBag() ? View.GONE : View.VISIBLE);
        // For example, an unfavorited card bound with i = 3 reads "add to favorites 3".
        favoriteView.setContentDescription((product.is_favorite == 1 ? "remove from favorites " : "add to favorites ") + i);

        // Video products show the player with the cover image as its poster; all other products
        // show the still image.
        if (product.image_v1 != null && "video".equals(product.image_v1.content_type)) {
            videoView.setVisibility(View.VISIBLE);
            productImageView.setVisibility(View.GONE);
            if (isTagEnabled()) {
                // The tag is built from the position argument, not from i.
                videoView.setTag(UrlUtils.listVideoTag(position));
            }
            videoView.setUp(product.image_v1.hls_video_url, "", 0, JZMediaExo.class);
            ImageRequest cover = new ImageRequest.ImageRequestBuilder().imageView(videoView.posterImageView).url(product.image_v1.image).centerCrop(true).options(ImageDefaults.defaultOptions()).build();
            ImageLoaderManager.getInstance().loadImage(context, cover);
        } else {
            productImageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder().imageView(productImageView).url(product.getImageUrl()).centerCrop(true).options(ImageDefaults.defaultOptions()).build();
            ImageLoaderManager.getInstance().loadImage(context, imageRequest);
        }

        nameView.setText(product.name);
        updateColorBlocks();
        bindPrice();
        bindProductTag(product);
        adjustLayout();
        loadLogo(logoView, product.logo);
        //点击
        itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isFastClick(400L)) return;

                JSONObject pageContent = new JSONObject();

                // On a JSONException the stack trace is printed, and tracking and navigation
                // continue with whatever was already put.
                try {
                    pageContent.put("ref_id", ProductLunaCellVH.this.product.product_id);
                    pageContent.put("type", "product");
                    pageContent.put("stock", ProductLunaCellVH.this.product.stock);
                    pageContent.put("price", ProductLunaCellVH.this.product.price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The list name prefers getTrackingListName, otherwise pageSource, which is null
                // when no host page was found.
                TrackClickBean cb = new TrackClickBean(hostActivity, !TextUtils.isEmpty(getTrackingListName()) ? getTrackingListName(): pageSource, getTrackingModule(), getTrackingPosition(), pageContent);
                TrackDispatcher.trackClick(cb);
                ProductLauncherBuilder builder = new ProductLauncherBuilder()
                        .setContext(view.getContext())
                        .setPosition(ProductLunaCellVH.this.position)
                        .setLuna(ProductLunaCellVH.this.product.is_luna == 1)
                        .setPreviewPrice(ProductLunaCellVH.this.product.price)
                        .setImageUrl(ProductLunaCellVH.this.product.getImageUrl())
                        .setProductImageView(videoView.getVisibility() == View.VISIBLE ? videoView.posterImageView : productImageView)
                        .setPageContent(pageContent)
                        .setRequestCode(1028)
                        .setProductId(ProductLunaCellVH.this.product.product_id);

                // Replaces the image view set in the builder chain with whichever of the still
                // image or video poster is visible.
                if (productImageView.getVisibility() == View.VISIBLE) {
                    builder.setProductImageView(productImageView);
                } else {
                    builder.setProductImageView(videoView.posterImageView);
                }

                builder.start(view.getContext());
            }
        });
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and after erasure the cast is
        // unchecked, so checked throwables escape without a throws clause. It never returns; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    static {
        // Builds the join point for onBtnClick's execution signature once at class load, and
        // onBtnClick reuses it to make each click's join point.
        Factory factory = new Factory("ProductLunaCellVH.java", ProductLunaCellVH.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBtnClick", "com.sytavel.obmeza.ui.basic.product.ProductLunaCellVH", "android.view.View", "view", "", "void"), 314);
    }
}
