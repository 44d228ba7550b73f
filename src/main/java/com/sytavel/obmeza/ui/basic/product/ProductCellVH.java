/*
 * Renders one product card in a list and wires its taps to product detail, add-to-bag,
 * add-to-order and favourites, sending click and exposure tracking along the way. Call bind(view)
 * first, because it resolves the child views, sets up click handlers and the color-block strip,
 * and hooks attach/detach. Then call setData for each product; it fills title, prices, badges,
 * tags, event tips, images and color blocks. Tracking payloads are built from homePositionContent
 * plus the extraParams map, which is filled from the hosting activity. A price-refresh bus
 * subscription lives while the root view is attached, and onViewRecycle clears it together with
 * the tracking maps.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.base.RxFragmentActivity;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.rxbus.RxBus;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.ProductItemBinding2;
import com.sytavel.obmeza.ui.ProductsInEventAct;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.ui.homewishlist.WishListActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.orders.OrdersActivity;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.view.lottie.FaveImageView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

import callback.ViewClickListener;

import decoration.ItemSpacing;

import event.PriceRefreshEvent;

import functions.RxConsumer;

import imagerequest.ImageRequest;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.LifecycleListener;

import callback.BankSelectListener;

import org.json.JSONException;
import org.json.JSONObject;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public abstract class ProductCellVH {
    /**
     * Caps how many color blocks exposureColorBlocks reports; for example, a product with 6 usable
     * blocks yields exposure entries for the first 4 only.
     */
    public static final int MAX_COLOR_QUANTITY_WHEN_FOLD = 4;
    /**
     * These keys name the values handlePositionContentSomeParams writes into extraParams, which
     * getPositionContent then copies into every tracking payload.
     */
    private static final String LAST_CATEGORY_NAME = "last_category_name";
    private static final String LAST_CATEGORY_ID = "last_category_id";
    private static final String PRODUCT_EXTRA_ID = "product_extra_id";
    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_NAME = "category_name";
    private static final String COLOR = "color";
    private static final String SUB_CATEGORY_NAME = "sub_category_name";
    private static final String KEYWORD = "keyword";
    private static final String EVENT_ID = "event_id";
    /**
     * Passed unchanged to ProductLauncherBuilder when the detail screen is opened; -1 unless a
     * constructor sets it.
     */
    protected int requestCode = -1;

    /**
     * When no constructor sets this, bind takes it from the Context if the activity implements
     * PageUri; while null, the URL getters return "" and mTrackEventName is never set.
     */
    protected PageUri pageUri;

    // 产品外层布局
    View productOut;
    // 产品图、加入购物车、logo
    ImageFilterView imgsBanner;
    ImageView ivAddToBag;
    ImageView imgsLogo;
    // 优惠
    TextView tvPromotion;
    // 折扣
    PatStateButton tvDiscount;
    LinearLayout llEventTips;
    TextView tvEventTipPrice;
    TextView tvEventTipTitle;
    // 产品名
    TextView tvTitle;

    // 起价
    TextView tvFrom;
    TextView tvUserprice;
    PatStrikeThroughTextView tvMsrp;

    // 产品属性
    TextView productAttr;

    ViewGroup clPriceContainer;
    // fave star
    FaveImageView lottieFaveNew;
    /**
     * The product currently shown; click handlers read it at click time, and setData skips
     * rebinding when it receives this same instance.
     */
    protected ProductPojo sData;
    /**
     * Zero-based adapter position, updated on every setData call even when the product is
     * unchanged; tracking labels add 1 to it.
     */
    protected int sPosition;

    PatStateButton addBagBtn;
    PatStateButton addToOrder;

    protected View itemView;

    /**
     * Hook run at the end of every setPrice call; the base version does nothing.
     */
    public void initPriceMargin() {

    }

    public void setCartAddItemPage(boolean cartAddItemPage) {
        isCartAddItemPage = cartAddItemPage;
    }

    /**
     * When true, the image tap is forwarded to addBagBtn, the fave star and add-to-bag icon are
     * hidden, and addBagBtn is forced visible. initView reads it during bind, so set it before
     * bind for the button setup to follow it.
     */
    private boolean isCartAddItemPage;

    public void setOnViewClickListener(ViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Optional callback that receives the clicked view id from the add-to-order button, addBagBtn
     * and the fave star.
     */
    private ViewClickListener onViewClickListener;

    TextView tvCommonTag;
    RecyclerView color_blocks_rv;
    private LinearLayoutManager linearLayoutManager;
    /**
     * URL of the image currently in the banner, normalised to "" by setProductImgs and handed to
     * the product launcher as the preview image.
     */
    private String shareImgUrl = "";

    /**
     * Returns the first block flagged frontendSelected, or null for a null product, an empty list
     * or no flagged block. In setData this runs after refreshColorBlock has flagged the block
     * whose color matches product.color.
     */
    private ProductPojo.ColorBlocksV1 getDefBlock(ProductPojo data) {
        if (data == null) {
            return null;
        }
        List<ProductPojo.ColorBlocksV1> color_blocks = data.color_block;
        if (CollectionUtils.isEmpty(color_blocks)) {
            return null;
        }
        for (ProductPojo.ColorBlocksV1 colorBlocks : color_blocks) {
            if (colorBlocks.frontendSelected) {
                return colorBlocks;
            }
        }
        return null;
    }

    /**
     * Constructors only preset pageUri, requestCode and isCartAddItemPage; no view is available
     * until bind.
     */
    public ProductCellVH() {
    }

    public ProductCellVH(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 快捷构造
     */
    public ProductCellVH(PageUri pageUri) {
        this.pageUri = pageUri;
    }

    public ProductCellVH(PageUri pageUri, int requestCode) {
        this.pageUri = pageUri;
        this.requestCode = requestCode;
    }

    public ProductCellVH(PageUri pageUri, boolean isCartAddItemPage) {
        this.pageUri = pageUri;
        this.isCartAddItemPage = isCartAddItemPage;
    }

    public ProductCellVH(int requestCode, boolean isCartAddItemPage) {
        this.requestCode = requestCode;
        this.isCartAddItemPage = isCartAddItemPage;
    }

    /**
     * Stores the root and resolves every child view through the view binding of R.id.product_out,
     * assigning productOut inline. All set and init methods dereference these fields, so this must
     * run first.
     */
    private void bindView(View itemView) {
        this.itemView = itemView;
        ProductItemBinding2 viewBinding = ProductItemBinding2.bind(productOut = itemView.findViewById(R.id.product_out));

        imgsBanner = viewBinding.rivImg;
        ivAddToBag = viewBinding.ivAddToBag;
        imgsLogo = viewBinding.rivLogo;
        tvDiscount = viewBinding.productDiscount;
        llEventTips = viewBinding.llEventTips;
        tvEventTipPrice = viewBinding.tvEventTipsPrice;
        tvEventTipTitle = viewBinding.tvEventTipsTitle;
        tvFrom = viewBinding.tvFrom;

        tvUserprice = viewBinding.tvUserprice;
        tvMsrp = viewBinding.tvMsrp;
        tvPromotion = viewBinding.tvPromotion;
        productAttr = viewBinding.tvProductAttr;

        clPriceContainer = viewBinding.clPriceContainer;
        lottieFaveNew = viewBinding.lottieFaveNew;

        addBagBtn = viewBinding.addBagButton;
        tvCommonTag = viewBinding.tvCommonTag;

        color_blocks_rv = viewBinding.colorBlocks;
        tvTitle = viewBinding.tvTitle;
        addToOrder = viewBinding.addToOrderButton;
    }

    private void initProductImage() {
        // The accessibility label carries the product name, and the tap opens detail through
        // itemViewOnClick.
        imgsBanner.setContentDescription("product named " + sData.name);
        itemViewOnClick(imgsBanner);
    }

    private void itemViewOnClick(ImageView iv) {
        // Checks run in this order. On the cart add-item page the tap is handed to addBagBtn's
        // click handler. In add-to-order mode the tap is ignored. Rapid repeat taps are dropped.
        // Otherwise detail opens with an empty from value, which also sends a click event.
        iv.setOnClickListener(v -> {
            if (isCartAddItemPage) {
                addBagBtn.performClick();
                return;
            }
            if (showAddToOrderButton()) {
                return;
            }
            if (Util.isFastClick()) {
                return;
            }
            getItemClickListener(v, "", "");
        });
    }

    /**
     * Hooks only a DetachedConstraintLayout root, which inflate produces. Each attach re-renders
     * the price and adds a new PriceRefreshEvent subscription; each detach calls onViewRecycle,
     * which clears it so subscriptions do not pile up across attach cycles.
     */
    private void initRxBus(Context context) {
        if (itemView == null) {
            return;
        }
        if (!(itemView instanceof DetachedConstraintLayout)) {
            return;
        }
        ((DetachedConstraintLayout) itemView).setOnDetachedFromWindowListener(new DetachedConstraintLayout.DetachedListener() {
            @Override
            public void onAttachedFromWindow() {
                // Refresh events sent while the card was detached were not received, so the price
                // is redrawn on attach.
                if (sData != null && tvUserprice != null) {
                    setPrice(sData, sData.isSmallUi);
                }
                io.reactivex.Observable<PriceRefreshEvent> observable;
                // Inside an RxFragmentActivity the stream is also ended at the activity's DESTROY
                // event through RxLifecycle; other contexts rely only on the detach clear.
                if (context instanceof RxFragmentActivity) {
                    RxFragmentActivity act = (RxFragmentActivity) context;
                    observable = RxBus.getInstance().toObservable(PriceRefreshEvent.class).compose(act.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
                } else {
                    observable = RxBus.getInstance().toObservable(PriceRefreshEvent.class);
                }
                // Adding the subscription to the composite lets onViewRecycle drop it on detach.
                mCompositeDisposable.add(observable.subscribe((RxConsumer<PriceRefreshEvent>) event -> refreshPrice(event)));
            }

            @Override
            public void onDetachedFromWindow() {
                onViewRecycle();
            }

            private void refreshPrice(PriceRefreshEvent event) throws Exception {
                if (sData != null && tvUserprice != null) {
                    setPrice(sData, sData.isSmallUi);
                }
            }
        });
    }

    /**
     * 点击响应由{@link #onFavesClicked(View)} 处理
     */
    private void initView() {
        // Runs once per bind, normally before the first setData, so sData may still be null in the
        // tracking code below; getPositionContent then leaves out ref_id and type. The
        // add-to-order button shows only in add-to-order mode. addBagBtn is wired only for
        // wish-list or add-cart-test cards outside add-to-order mode, and is hidden otherwise.
        lottieFaveNew.setInWishList(isShowInWishList());
        lottieFaveNew.setiPageUri(pageUri);
        lottieFaveNew.setInWishRecommend(isInWishRecommend());
        if (isDarkMode()) {
            productOut.setBackgroundColor(Color.TRANSPARENT);
        }
        ivAddToBag.setOnClickListener(onAddClick);
        if (showAddToOrderButton()) {
            addToOrder.setVisibility(View.VISIBLE);
            addToOrder.setOnClickListener(v -> {
                if (Util.isFastClick()) {
                    return;
                }
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(v.getId());
                }
                JSONObject pageContent = new JSONObject();
                try {
                    if (sData != null) {
                        pageContent.put("product_id", sData.product_id);
                    }
                    pageContent.put("type", "product");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // sPosition is zero-based, so the first card passes 1 to formatThreeDigits.
                String productItemAdd = String.format("order_confirmation-product-item_add-%s", EventParams.formatThreeDigits(sPosition + 1));
                trackClickEvent("order_confirmation_item_add", productItemAdd, pageContent);
            });
        } else {
            addToOrder.setVisibility(View.GONE);
        }
        if ((isShowInWishList() || isTestAddCart()) && !showAddToOrderButton()) {
            if (isTestAddCart()) {
                HashMap<String, Object> exposureMap = new HashMap<>();
                // With pit position "p3" this gives "p3_cart". The base getNewColorPitPosition
                // returns "", so formatting it gives "" unless a subclass returns a pattern
                // containing %s.
                String colorPositionAll = String.format("%s_cart", getPitPosition());
                String color = String.format(getNewColorPitPosition(), "cart");
                JSONObject actData = getPositionContent(extraParams);
                if (actData != null) {
                    try {
                        String category_name = TextUtils.isEmpty(getNewTrackName()) ? mTrackEventName : getNewTrackName();
                        actData.put(TrackingKeys.eventName, category_name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                exposureMap.put(colorPositionAll, actData);
                // The same payload is registered under two keys: the plain area key and the color
                // pattern joined to it by newTrackTag.
                String colorAll = color + TrackingKeys.newTrackTag + colorPositionAll;
                exposureMap.put(colorAll, actData);
                // allCartBtnExposureMap is passed along on every bind and is emptied only in
                // onViewRecycle.
                JSONObject object = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(allCartBtnExposureMap, exposureMap), "");

                TrackDispatcher.trackExposure(new TrackExposureBean(pageUri, object));
            }
            // The button is made visible when the add-to-bag icon experiment is off, or on the
            // cart add-item page; otherwise its visibility is left as the layout sets it.
            if (!showAddToBagIcon() || isCartAddItemPage) {
                addBagBtn.setVisibility(View.VISIBLE);
            }

            addBagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isFastClick()) {
                        return;
                    }
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(v.getId());
                    }
                    // Tracking and the add-to-bag popup happen only for the add-cart test;
                    // otherwise the click only notifies onViewClickListener.
                    if (isTestAddCart()) {
                        JSONObject actData = getPositionContent(extraParams);
                        String areaAndPosition = String.format("%s_cart", getPitPosition());
                        String color = String.format(getNewColorPitPosition(), "cart");

                        TrackDispatcher.trackClick(new TrackClickBean(pageUri, TextUtils.isEmpty(getNewTrackName()) ? mTrackEventName : getNewTrackName(), color, areaAndPosition, actData));
                        // Builds the same parameters as onAddClick, but without
                        // setAddToCartOptionParams, so the from-cart flag is not set on this path.
                        AddBagParams params = new AddBagParams(sData.product_id);
                        params.setSkuId(sData.event_id);
                        params.setTitleText(sData.color);
                        params.setColorInfo(areaAndPosition);
                        if (itemView.getContext() instanceof BaseAct) {
                            BaseAct act = (BaseAct) itemView.getContext();
                            params.setButtonText(act.getBrandCode());
                        }
                        AddToBagHelper.show(itemView.getContext(), params, sData.is_luna);
                    }
                }
            });
        } else {
            addBagBtn.setVisibility(View.GONE);
        }

        lottieFaveNew.setOnClickListener(v -> onFavesClicked(v));
        initColorBlock();
    }

    /**
     * Does nothing unless a subclass supplies an EventTracker through getExposureMgr.
     */
    private void exposure(String eventAction, String postionAndAreaValue, String areaCodeValue, JSONObject params) {
        EventTracker mgr = getExposureMgr();
        if (mgr == null) {
            return;
        }
        mgr.trackEventWithObject(eventAction, postionAndAreaValue, areaCodeValue, params);
    }

    /**
     * 点击事件
     */
    private void getItemClickListener(View fromView, String from, String clickPositionContent) {

        // Opens product detail. When the Context is a LifecycleListener with a non-empty selection
        // map, the selected "Color" and "Size" are passed and the product's own color goes in as
        // colorAlter. For example, a selection of {Color: Red, Size: M} on a Blue product passes
        // Red, M and Blue. Without a selection it passes the product color, an empty size and an
        // empty colorAlter.
        if (sData == null) {
            return;
        }
        if (showAddToOrderButton()) {
            return;
        }
        boolean isBindLifecycle = fromView.getContext() instanceof LifecycleListener;
        HashMap<String, String> selectOption = null;
        boolean alt = false;
        if (isBindLifecycle) {
            selectOption = ((LifecycleListener) fromView.getContext()).getSelectedOptions();
            if (selectOption != null && selectOption.size() > 0) {
                alt = true;
            }
        }
        ProductPojo item = sData;
        ProductLauncherBuilder productLauncherBuilder = new ProductLauncherBuilder().setContext(fromView.getContext())
                .setProductId(item.product_id)
                .setColor(alt ? selectOption.get("Color") : item.color)
                .setSize(alt ? selectOption.get("Size") : "")
                .setColorAlter(alt ? item.color : "")
                .setEntryPage(getPageUrl())
                .setTrackPosition(TextUtils.isEmpty(from) ? getPitPosition() : from)
                .setImageUrl(shareImgUrl)
                .setProductImageView(imgsBanner)
                .setPosition(this.sPosition)
                .setRequestCode(requestCode)
                .setSourcePage(addCartApiSourcePage())
                .setPreviewName(sData.name)
                .setPreviewPrice(sData.price);

        // The image ids are written into the shared homePositionContent object itself, so every
        // later payload copied from it by getPositionContent also carries them.
        if (homePositionContent == null) {
            homePositionContent = new JSONObject();
        }
        if (sData.image_v1 != null) {
            try {
                homePositionContent.put("product_image_group_id", sData.image_v1.image_group_id);
                homePositionContent.put("product_image_id", sData.image_v1.image_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // extraParams is refreshed right before the payload is built, so the latest filter,
        // keyword and request id from the activity are included.
        handlePositionContentSomeParams();
        JSONObject content = getPositionContent(extraParams);
        try {
            content.put("stock", sData.stock);
            content.put("price", sData.price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A click event is sent only when from is empty; the image tap passes "", so it is tracked
        // here.
        if (TextUtils.isEmpty(from)) {
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, TextUtils.isEmpty(getNewTrackName()) ? mTrackEventName : getNewTrackName(), getNewPitPosition(), getPitPosition(), content));
        }

        productLauncherBuilder.setPageContent(content);
        // is_luna is an int flag, and only the value 1 counts as true.
        productLauncherBuilder.setLuna(sData.is_luna == 1 ? true : false);
        productLauncherBuilder.start(fromView.getContext());
    }

    private JSONObject homePositionContent;

    public void setHomePositionContent(JSONObject homePositionContent) {
        this.homePositionContent = homePositionContent;
    }

    public String getNewColorPitPosition() {
        return "";
    }

    public String getNewTrackName() {
        return "";
    }

    public String getNewPitPosition() {
        return "";
    }

    /**
     * Starts from a copy of homePositionContent made by re-parsing its string, so the puts below
     * do not change the shared object. It adds ref_id and type when a product is bound, then
     * copies each non-null extraParams value, overwriting any key already present. For example,
     * {category_id: 12, keyword: null} adds only category_id.
     */
    private JSONObject getPositionContent(Map<String, Object> extraParams) {
        JSONObject jsonObject = new JSONObject();
        if (homePositionContent != null) {
            try {
                jsonObject = new JSONObject(homePositionContent.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (sData != null) {
                jsonObject.put("ref_id", sData.product_id);
                jsonObject.put("type", EventParams.pageTypeName("1"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (extraParams != null && extraParams.size() > 0) {
            try {
                for (String key : extraParams.keySet()) {
                    if (extraParams.get(key) != null) {
                        jsonObject.put(key, extraParams.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns the value as text through string concatenation, or "" when the key is absent.
     */
    private String getStringValueByKey(JSONObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            return jsonObject.opt(key) + "";
        }
        return "";
    }

    /**
     * An experiment flag from local config that decides, in setData, whether the card shows the
     * add-to-bag icon or the fave star.
     */
    protected boolean showAddToBagIcon() {
        return AppLocalConfig.getInstance().isAbProductListAddToBag();
    }

    /**
     * Debounced with DoubleUtils rather than Util.isFastClick. It sends the cart click event and
     * then opens the add-to-bag popup for the bound product, applying setAddToCartOptionParams,
     * which the addBagBtn path skips.
     */
    private View.OnClickListener onAddClick = view -> {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        JSONObject actData = getPositionContent(this.extraParams);
        String areaAndPosition = String.format("%s_cart", getPitPosition());
        String color = String.format(getNewColorPitPosition(), "cart");
        TrackDispatcher.trackClick(new TrackClickBean(pageUri, TextUtils.isEmpty(getNewTrackName()) ? this.mTrackEventName : getNewTrackName(), color, areaAndPosition, actData));

        AddBagParams params = new AddBagParams(sData.product_id);
        params.setSkuId(sData.event_id);
        params.setTitleText(sData.color);
        params.setColorInfo(areaAndPosition);
        setAddToCartOptionParams(params, itemView.getContext());
        if (itemView.getContext() instanceof BaseAct) {
            BaseAct act = (BaseAct) itemView.getContext();
            params.setButtonText(act.getBrandCode());
        }
        AddToBagHelper.show(itemView.getContext(), params, sData.is_luna);
    };

    /**
     * 设置加入购物车参数
     */
    private void setAddToCartOptionParams(@NonNull AddBagParams params, Context context) {
        // The from-cart flag is set for wish-list cards inside WishListActivity and for any card
        // on the order detail or order list screens; otherwise it is left unset.
        if (isShowInWishList() && context instanceof WishListActivity) {
            params.setFromCart(true);
        } else if (context instanceof OrderDetailActivity || context instanceof OrdersActivity) {
            params.setFromCart(true);
        }
    }

    /**
     * Returns "" without a pageUri, and the launcher receives that value as the entry page.
     */
    public String getPageUrl() {

        if (pageUri == null) {
            return "";
        }
        return pageUri.getPageUrl();
    }

    public String getPreUrl() {
        if (pageUri == null) {
            return "";
        }
        return pageUri.getPreUrl();
    }

    /**
     * Returns null here, which turns off both exposure and trackClickEvent; subclasses return a
     * tracker to enable them.
     */
    protected EventTracker getExposureMgr() {
        return null;
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public void onFavesClicked(View view) {
        // Uses a 400 ms debounce window and ignores taps before any product is bound.
        if (Util.isFastClick(400L)) {
            return;
        }
        if (sData == null) {
            return;
        }
        // Hands the product, its position and the page context to the fave view, which handles the
        // like action itself; the listener is notified afterwards.
        lottieFaveNew.bindProduct(sData, sPosition, getPageUrl(), getPreUrl(), getPitPosition());
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(view.getId());
        }
    }

    public void onLikeStatusUpdated(boolean isLiked, int position) {
        // Sets the star's initial frame, and the accessibility text includes the position, for
        // example "add to favorites 3".
        lottieFaveNew.setFrameInit(isLiked);
        lottieFaveNew.setContentDescription((isLiked ? "remove from favorites " : "add to favorites ") + position);
    }

    /**
     * These placement flags return false or a fixed default here; subclasses override them to
     * change which controls initView and setData show.
     */
    public boolean isShowInCategory() {
        return false;
    }

    public boolean isDarkMode() {
        return false;
    }

    /**
     * Base string for every tracking position built here, for example "%s_cart" for the cart
     * button and "%s_colorblock_%s" for color blocks.
     */
    protected abstract String getPitPosition();

    public boolean isShowInHomeTab() {
        return false;
    }

    protected boolean isShowInWishList() {
        return false;
    }

    protected boolean showAddToOrderButton() {
        return false;
    }

    public boolean isShowInCustomEvent() {
        // Without a pageUri the card is treated as not being in a custom event page.
        if (pageUri == null) {
            return false;
        }
        return pageUri.isCustomEvent();
    }

    public boolean isShowInHome() {
        if (pageUri == null) {
            return false;
        }
        return pageUri.isHome();
    }

    public boolean isShowInShoppingCartSimilar() {
        return false;
    }

    protected boolean isShowInNewArrivalDetail() {
        return false;
    }

    public boolean isInWishRecommend() {
        return false;
    }

    public boolean isTestAddCart() {
        return false;
    }

    /**
     * Event name derived from the page name in bind. It is used whenever getNewTrackName returns
     * empty, which is always the case in the base class, and it stays null without a pageUri.
     */
    private String mTrackEventName;

    /**
     * Must run before setData. The pageUri fallback comes first so that mTrackEventName and the
     * click handlers wired in initView see it.
     */
    public void bind(View view) {
        if (pageUri == null && view.getContext() instanceof PageUri) {
            pageUri = (PageUri) view.getContext();
        }
        if (pageUri != null) {
            mTrackEventName = ModuleKeys.productListModule(pageUri.getPageName());
        }
        bindView(view);
        initView();
        initRxBus(view.getContext());
    }

    /**
     * Holds the price-refresh subscriptions. onViewRecycle uses clear() rather than dispose() so
     * the composite still accepts the subscription added on the next attach; a disposed
     * CompositeDisposable would dispose new additions at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final Handler mHandler = new Handler();

    /**
     * Runs on every detach. It also empties the tracking maps, so extraParams and exposure entries
     * from one product do not carry over to the next.
     */
    public void onViewRecycle() {
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
        mHandler.removeCallbacksAndMessages(null);
        allexposureMap.clear();
        allCartBtnExposureMap.clear();
        extraParams.clear();
    }

    /**
     * Position and like state are refreshed on every call. Everything else is rebuilt only when a
     * different product instance arrives, so a new object with equal content is still fully
     * rebound.
     */
    public void setData(int position, @NonNull ProductPojo product) {
        this.sPosition = position;
        if (product == null) {
            return;
        }
        onLikeStatusUpdated(product.is_favorite == 1, position);
        if (this.sData == product) {
            return;
        }
        sData = product;

        if (isShowInHomeTab()) {
            productOut.setPadding(0, 0, 0, ViewUtils.designDpToPx(11));
        }
        // extraParams must be filled before refreshColorBlock, whose color-block exposure reads
        // it.
        handlePositionContentSomeParams();
        setProductTitle(product.name);
        setPrice(product, product.isSmallUi);
        setTvDiscountDisplay(product);
        setProductAttrBadge(product);
        setPromotionBadge(product);
        initProductImage();
        refreshColorBlock(product);

        // This must follow refreshColorBlock, because that call sets the frontendSelected flag
        // that getDefBlock looks for.
        ProductPojo.ColorBlocksV1 defBlock = getDefBlock(product);
        setProductImgs(product, defBlock);
        // Event tips appear only on the large layout. With both the tip price and the tip text
        // empty the row is hidden; with only the price empty just the title shows.
        if (!product.isSmallUi) {
            String event_tip_price = Util.formatPrice(product.event_tip_price);
            boolean isEmptyEventTipPrice = TextUtils.isEmpty(event_tip_price);
            if (isEmptyEventTipPrice && TextUtils.isEmpty(product.event_tip)) {
                llEventTips.setVisibility(View.GONE);
            } else {
                if (isEmptyEventTipPrice) {
                    tvEventTipPrice.setVisibility(View.GONE);
                    tvEventTipPrice.setText("");
                } else {
                    tvEventTipPrice.setVisibility(View.VISIBLE);
                    tvEventTipPrice.setText(event_tip_price);
                }
                tvEventTipTitle.setText(product.event_tip);
                llEventTips.setVisibility(View.VISIBLE);
            }
            tvUserprice.setPadding(0, 0, 0, 0);
        } else {
            llEventTips.setVisibility(View.GONE);
            // The small layout drops the tips row and instead pads the bottom of the price by the
            // px_8 dimension.
            tvUserprice.setPadding(0, 0, 0, itemView.getResources().getDimensionPixelOffset(R.dimen.px_8));
        }
        // The star and the icon exclude each other. With the experiment on, outside the cart page,
        // the icon shows and the star hides; on the cart add-item page both are hidden.
        lottieFaveNew.setVisibility(showAddToBagIcon() || isCartAddItemPage ? View.GONE : View.VISIBLE);
        ivAddToBag.setVisibility(showAddToBagIcon() && !isCartAddItemPage ? View.VISIBLE : View.GONE);
        setProductTagStyle(sData.product_tag, tvCommonTag);

        // In add-to-order mode each newly bound product sends one exposure, with the same label
        // format as the add-to-order click.
        if (showAddToOrderButton()) {
            String productItemAdd = String.format("order_confirmation-product-item_add-%s", EventParams.formatThreeDigits(sPosition + 1));
            JSONObject pageContent = new JSONObject();
            try {
                if (sData != null) {
                    pageContent.put("product_id", sData.product_id);
                }
                pageContent.put("type", "product");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            exposure("order_confirmation_item_add", productItemAdd, productItemAdd, pageContent);
        }
    }

    /**
     * Picks the selected block's image first. Without a selected block it uses image_v1.image when
     * that is non-empty, then the first block with an image, then "". A null block image becomes
     * "" before loading.
     */
    private void setProductImgs(ProductPojo product, ProductPojo.ColorBlocksV1 defBlock) {
        String imgUrl;
        if (defBlock == null) {
            if (product.image_v1 != null && !TextUtils.isEmpty(product.image_v1.image)) {
                imgUrl = product.image_v1.image;
            } else {
                imgUrl = findFirstValidColorBlockImage(product.color_block);
            }
        } else {
            imgUrl = defBlock.image;
        }
        shareImgUrl = imgUrl;
        if (shareImgUrl == null) {
            shareImgUrl = "";
        }
        refreshImage(imgsBanner, shareImgUrl);
        refreshLogo(imgsLogo, sData.logo);
    }

    /**
     * Passed into each color-block exposure merge and emptied in onViewRecycle.
     */
    private HashMap<String, Object> allexposureMap = new HashMap<>();

    /**
     * Reports up to MAX_COLOR_QUANTITY_WHEN_FOLD non-null blocks. Each block gets its own payload
     * carrying its color and the event name, stored under an area key and a color key. Any
     * exception is caught and printed, so tracking errors do not break binding.
     */
    private void exposureColorBlocks(List<ProductPojo.ColorBlocksV1> colorBlocksV0s) {
        if (CollectionUtils.isEmpty(colorBlocksV0s)) {
            return;
        }
        try {
            HashMap<String, Object> exposureMap = new HashMap<>();
            int count = colorBlocksV0s.size() <= MAX_COLOR_QUANTITY_WHEN_FOLD ? colorBlocksV0s.size() : MAX_COLOR_QUANTITY_WHEN_FOLD;
            for (int i = 0; i < count; i++) {
                ProductPojo.ColorBlocksV1 colorBlocksV0 = colorBlocksV0s.get(i);
                if (colorBlocksV0 == null) {
                    continue;
                }
                String areaAndPositionValue = String.format("%s_colorblock_%s", getPitPosition(), EventParams.formatThreeDigits(i + 1));
                // The format is applied twice: the first pass puts "colorblock%s" into the
                // subclass pattern, and the second fills in the position. For example, "home_%s"
                // becomes "home_colorblock%s" and then "home_colorblock2" for i = 1.
                String color = String.format(String.format(getNewColorPitPosition(), "colorblock%s"), (i + 1));
                JSONObject jsonObject = getPositionContent(extraParams);
                try {
                    jsonObject.put("color", colorBlocksV0.color);
                    String category_name = TextUtils.isEmpty(getNewTrackName()) ? mTrackEventName : getNewTrackName();
                    jsonObject.put(TrackingKeys.eventName, category_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                exposureMap.put(areaAndPositionValue, jsonObject);
                String colorAll = color + TrackingKeys.newTrackTag + areaAndPositionValue;
                exposureMap.put(colorAll, jsonObject);
            }
            JSONObject jObj = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(allexposureMap, exposureMap), "");
            TrackDispatcher.trackExposure(new TrackExposureBean(pageUri,jObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HashMap<String, Object> allCartBtnExposureMap = new HashMap<>();
    /**
     * Shared by every binding of this holder until onViewRecycle. Between setData calls, keys are
     * overwritten but never removed, so a key from an earlier branch can remain.
     */
    private HashMap<String, Object> extraParams = new HashMap<>();

    /**
     * 处理positionContent里的参数
     */
    private void handlePositionContentSomeParams() {
        // Category detail in search-result mode records the last category, while other category
        // pages record the sub-category; both add request_id, keyword and the product's pit mark.
        // The new category screen writes its selected filter, or its category filter when none is
        // selected. Event product lists add only the event id.
        if (isShowInCategory() && itemView.getContext() instanceof ProductNewCategoryDetailsAct) {
            ProductNewCategoryDetailsAct act = (ProductNewCategoryDetailsAct) itemView.getContext();
            String category_name = act.getCategoryName();
            Long category_id = act.getCategoryId();
            String subCategoryName = act.getSubCategoryName();

            String keyword = act.getSearchKeyword();
            String requestId = act.getRequestId();

            if ("search_result".equals(act.getTrackPageType())) {
                extraParams.put(CATEGORY_NAME, category_name);
                extraParams.put(CATEGORY_ID, category_id);
                extraParams.put(LAST_CATEGORY_NAME, act.getLastCategoryName());
                extraParams.put(LAST_CATEGORY_ID, act.getLastCategoryId());
            } else {
                extraParams.put(CATEGORY_NAME, category_name);
                extraParams.put(CATEGORY_ID, category_id);
                extraParams.put(SUB_CATEGORY_NAME, subCategoryName);
            }

            extraParams.put("request_id", TextUtils.isEmpty(requestId) ? "" : requestId);
            extraParams.put(KEYWORD, keyword);


            if (sData != null) {
                extraParams.put(PRODUCT_EXTRA_ID, TextUtils.isEmpty(sData.pit_mark) ? "" : sData.pit_mark);
            }
        } else if (isShowInCategory() && itemView.getContext() instanceof NewProductCategoryDetailActivity) {
            NewProductCategoryDetailActivity act = (NewProductCategoryDetailActivity) itemView.getContext();
            if (act.getSelectedFilter() != null) {
                act.getSelectedFilter().addInMap(extraParams);
            } else {
                act.getCategoryFilter().addInMap(extraParams);
            }

            if (sData != null) {
                extraParams.put(PRODUCT_EXTRA_ID, TextUtils.isEmpty(sData.pit_mark) ? "" : sData.pit_mark);
            }
        } else if (itemView.getContext() instanceof ProductsInEventAct) {
            extraParams.put(EVENT_ID, sData.event_id);
        }
    }

    private String findFirstValidColorBlockImage(List<ProductPojo.ColorBlocksV1> blocks) {
        // Returns the first block whose image is non-empty, or "" for a null or empty list.
        if (blocks == null || blocks.isEmpty()) {
            return "";
        }
        for (ProductPojo.ColorBlocksV1 block : blocks) {
            if (!TextUtils.isEmpty(block.image)) {
                return block.image;
            }
        }
        return "";
    }

    /**
     * 处理可能存在的color_block_image为null的情况
     */
    private void refreshColorBlock(ProductPojo product) {
        // Removes null and image-less blocks from the product's own list in place. It walks
        // backwards so each removal does not shift the indices still to be visited. The strip
        // shows only when at least 2 blocks remain; for example, 3 blocks with one lacking an
        // image leave 2, and the strip is shown.
        List<ProductPojo.ColorBlocksV1> color_blocks = product.color_block;
        if (color_blocks == null) {
            color_blocks_rv.setVisibility(View.GONE);
            return;
        }
        for (int i = color_blocks.size() - 1; i >= 0; i--) {
            ProductPojo.ColorBlocksV1 block = color_blocks.get(i);
            if (block == null || TextUtils.isEmpty(block.image)) {
                color_blocks.remove(i);
            }
        }
        if (color_blocks.size() <= 1) {
            color_blocks_rv.setVisibility(View.GONE);
        } else {
            color_blocks_rv.setVisibility(View.VISIBLE);
            for (ProductPojo.ColorBlocksV1 e : color_blocks) {
                // Flags only the first block whose color matches product.color, ignoring case;
                // flags already set on other blocks are not cleared.
                if (product.color != null && product.color.equalsIgnoreCase(e.color)) {
                    e.frontendSelected = true;
                    break;
                }
            }
            colorBlockAdapter.submitColors(color_blocks, !product.isFrontendColorBlockFold());
            colorBlockAdapter.notifyDataSetChanged();
            // Exposure is sent only when the strip is visible, so single-color products send none.
            exposureColorBlocks(color_blocks);
        }
    }

    private ColorAdapter colorBlockAdapter;

    /**
     * Returns null while the strip is hidden, even if the adapter still holds a selection.
     */
    public ProductPojo.ColorBlocksV1 getColorItemSelected() {
        if (color_blocks_rv.getVisibility() == View.VISIBLE && colorBlockAdapter != null) {
            return colorBlockAdapter.getSelectedColor();
        }
        return null;
    }

    private void setProductAttrBadge(ProductPojo product) {
        productAttr.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(product.attributes_name)) {
            productAttr.setText(product.attributes_name);
            productAttr.setVisibility(View.VISIBLE);
        }
    }

    private void setPromotionBadge(ProductPojo product) {
        tvPromotion.setVisibility(View.GONE);
    }

    /**
     * The discount badge shows only when the product has no tag text and both prices are present
     * with store_price greater than price. For example, store_price "20" and price "15" pass both
     * strings to calculateDiscount.
     */
    private void setTvDiscountDisplay(ProductPojo product) {
        tvDiscount.setVisibility(View.GONE);
        boolean isHasProductTag = false;
        if (product != null && product.product_tag != null && !TextUtils.isEmpty(product.product_tag.text)) {
            isHasProductTag = true;
        }
        if (!isHasProductTag
                && !TextUtils.isEmpty(product.price)
                && !TextUtils.isEmpty(product.store_price)
                && Float.parseFloat(product.store_price) > Float.parseFloat(product.price)) {
            String s = product.calculateDiscount(product.store_price, product.price);

            tvDiscount.setText(s);
            tvDiscount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Price and the "from" marker are always updated. The strike-through price is reset to hidden
     * first so a stale value never survives a redraw, and the small layout stops there. Otherwise
     * the strike-through price shows when store_price exceeds price, and the accessibility text
     * adds the old price only in that case.
     */
    public void setPrice(@NonNull ProductPojo productPojo, boolean isSmallUi) {
        String userPrice = Util.formatPrice(productPojo.price);
        tvUserprice.setText(userPrice);
        boolean isShowMultiPrice = productPojo.is_multi_price;
        tvFrom.setVisibility(isShowMultiPrice ? View.VISIBLE : View.GONE);
        tvMsrp.setVisibility(View.GONE);

        if (isSmallUi) {
            return;
        }

        if (!TextUtils.isEmpty(productPojo.price) // 有价格
                && !TextUtils.isEmpty(productPojo.store_price) // 有折扣
                && !TextUtils.isEmpty(productPojo.price) // 有售卖价
                && Float.parseFloat(productPojo.store_price) > Float.parseFloat(productPojo.price)) { // 折扣比售卖价高
            tvMsrp.setText(Util.formatPrice(productPojo.store_price));
            if (tvMsrp.getVisibility() != View.VISIBLE) {
                tvMsrp.setVisibility(View.VISIBLE);
            }
        }

        if (isDarkMode()) {
            tvUserprice.setTextColor(Color.WHITE);
        }

        clPriceContainer.setContentDescription("new price " + userPrice + (tvMsrp.getVisibility() == View.VISIBLE ? ",old price" + Util.formatPrice(productPojo.store_price) : ""));
        initPriceMargin();
    }


    private void setProductTitle(String productName) {
        tvTitle.setText(productName);
    }

    /**
     * Hides and empties the tag when there is no text. Otherwise it draws a rectangle with 4 dp
     * corners, adds a 1 dp border only when a border color is given, and uses a white fill when no
     * background color is given.
     */
    private void setProductTagStyle(ProductPojo.ProductTag productTag, TextView textView) {
        if (productTag == null || TextUtils.isEmpty(productTag.text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(Util.toDisplayText(productTag.text));

        String text_color = Util.parseHexColor(productTag.text_color);
        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(text_color) ? "" : text_color));
        String bgColor = Util.parseHexColor(productTag.bg_color);
        String bdColor = Util.parseHexColor(productTag.bd_color);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ViewUtils.designDpToPx(4));
        if (!TextUtils.isEmpty(bdColor)) {
            gradientDrawable.setStroke(ViewUtils.designDpToPx(1), Color.parseColor(bdColor));
        }
        if (!TextUtils.isEmpty(bgColor)) {
            gradientDrawable.setColor(Color.parseColor(bgColor));
        } else {
            gradientDrawable.setColor(Color.WHITE);
        }
        //        设置为矩形
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        textView.setBackground(gradientDrawable);
    }

    private void initColorBlock() {
        // Ignores the overflow "left count" item and the block that is already selected. Writing
        // the chosen color into sData.color makes later detail launches and add-to-bag calls use
        // it; the tap is tracked and the banner reloads with the block's image.
        BankSelectListener<ProductPojo.ColorBlocksV1, Integer> listener = (bean, position) -> {
            if (bean == null || colorBlockAdapter == null) {
                return;
            }
            if (bean.frontendLeftCountItem) {
                return;
            }
            if (bean.frontendSelected) {
                return;
            }
            if (sData != null) {
                sData.color = bean.color;
            }


            String areaAndPosition = String.format("%s_colorblock_%s", getPitPosition(), EventParams.formatThreeDigits(position + 1));
            String color = String.format(String.format(getNewColorPitPosition(), "colorblock%s"), (position + 1));
            JSONObject jsonObject = getPositionContent(extraParams);
            try {
                jsonObject.put("color", bean.color);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, TextUtils.isEmpty(getNewTrackName()) ? mTrackEventName : getNewTrackName(), color, areaAndPosition, jsonObject));

            colorBlockAdapter.setSelectedColor(bean);
            colorBlockAdapter.notifyDataSetChanged();
            setProductImgs(sData, bean);
        };
        // A new adapter is created on every bind. The spacing decoration is added only when none
        // is present, so rebinding the same RecyclerView does not stack spacing.
        colorBlockAdapter = new ColorAdapter(listener);
        linearLayoutManager = new LinearLayoutManager(color_blocks_rv.getContext(), RecyclerView.HORIZONTAL, false);
        if (color_blocks_rv.getItemDecorationCount() == 0) {
            color_blocks_rv.addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, ViewUtils.designDpToPx(9), 0), 0));
        }
        color_blocks_rv.setLayoutManager(linearLayoutManager);
        color_blocks_rv.setAdapter(colorBlockAdapter);
    }

    /**
     * Unlike the other click events, this uses the tracker from getExposureMgr instead of pageUri,
     * and it sends nothing when that tracker is absent.
     */
    private void trackClickEvent(String eventAction, String positionAndAreaValue, JSONObject pageContent) {
        EventTracker mgr = getExposureMgr();
        if (mgr == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(mgr.getTracker(), eventAction, positionAndAreaValue, pageContent));
    }

    /**
     * Falls back to "default" when there is no pageUri; the launcher receives the result as the
     * source page.
     */
    public String addCartApiSourcePage() {
        if (pageUri == null) {
            return "default";
        }
        return pageUri.getSourcePage();
    }

    public boolean isNeedColorBlocks() {
        return true;
    }

    private void refreshImage(ImageView view, String url) {
        // The banner loads at the medium size from ImageSizeHelper.
        ImageRequestFactory.displaySized(view, url, ImageSizeHelper.getMediumSize());
    }

    private void refreshLogo(ImageView view, String url) {
        // A transparent placeholder is used for both loading and error, so a missing or failed
        // logo leaves the slot blank.
        ImageRequest req = new ImageRequest.ImageRequestBuilder()
                .target(view)
                .url(url)
                .applyDefaults()
                .size(ImageSizeHelper.getMediumSize())
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .build();
        ImageLoaderManager.getInstance().loadImage(view.getContext(), req);
    }

    public static View inflate(@NonNull ViewGroup group) {
        return inflate(group, 4369);
    }

    /**
     * The row is inflated without attaching it to the parent, leaving the RecyclerView to attach
     * it. The root is cast to DetachedConstraintLayout, the type initRxBus needs in order to
     * receive attach and detach callbacks.
     */
    public static View inflate(@NonNull ViewGroup group, int viewType) {
        return (DetachedConstraintLayout) LayoutInflater.from(group.getContext())
                .inflate(R.layout.ir_product_cell_new_style, group, false);
    }

    // The body the AspectJ closure FavesClickedClosure runs.
    static void onFavesClicked_aroundBody0(ProductCellVH vh, View view, org.aspectj.lang.JoinPoint joinPoint) {
        vh.onFavesClicked(view);
    }
}
