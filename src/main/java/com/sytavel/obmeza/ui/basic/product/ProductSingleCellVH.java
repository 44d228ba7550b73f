/*
 * Builds and binds one product card in a list: a swipeable image pager, a row of colour swatches,
 * price, discount, attribute, marketing and event-tip labels, and favourite and add-to-cart
 * actions, while sending exposure and click tracking events. Callers inflate the card with
 * createView, call bind once to look up views, build adapters and hook attach and detach, and then
 * call bindProduct for each product shown. The selected colour index is shared by the swatch
 * strip, the pager and the tracking code: it decides which banner images load, which colour is
 * passed to the product page and which banner pages count as already exposed. Subclasses supply
 * the tracking source name and may override the key prefix, the module name and the colour-strip
 * visibility hooks.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.base.RxFragmentActivity;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.image.ImageUrlUtils;
import com.selvenor.imageGlide.ImageProgressManager;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.rxbus.RxBus;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.ProductPojo.ColorBlockImages;
import com.sytavel.obmeza.bean.ProductPojo.ColorBlocksV1;
import com.sytavel.obmeza.bean.ProductPojo.PromotionIcon;
import com.sytavel.obmeza.databinding.ProductCardBinding;
import com.sytavel.obmeza.ui.ProductsInEventAct;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.OutlineProviders;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.widget.ProductName;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

import display.DisplayUtils;
import page.PageUri;

import event.ExposureRefreshEvent;
import event.PriceRefreshEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.function.Consumer2;
import app.track.TrackDispatcher;
import lists.ListUtils;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;
import decoration.ItemSpacing;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public abstract class ProductSingleCellVH {

    // region Fields & constants
    protected View cellView;
    /**
     * Adapter position of the bound product, updated on every bindProduct call even when the same
     * product is bound again; it is used in favourite content descriptions and passed to the
     * product page launcher.
     */
    protected int position;
    /**
     * Page hosting the card; when null, bind falls back to the view's context if that implements
     * PageUri, and the page-name getters return defaults.
     */
    protected PageUri host;
    /**
     * Currently bound product; bindProduct compares by reference, so passing the same object again
     * skips rebinding.
     */
    protected ProductPojo product;
    /**
     * Passed unchanged to the product page launcher; stays -1 when the constructor used does not
     * supply one.
     */
    protected int requestCode = -1;

    /**
     * Side length in pixels used to resize swatch images and to size the colour strip; computed
     * once when the class loads.
     */
    private static final int colorBlockImageSize = ViewUtils.designDpToPx(22.0F);
    private boolean hasExtraFlag;

    // view holders
    ViewPager2 bannerPager;
    FaveView faveView;
    TextView discountText;
    LinearLayout eventTipContainer;
    TextView eventTipPrice;
    TextView eventTipText;
    ImageView marketingIcon;
    TextView promotionLabel;
    TextView priceText;
    PatStrikeThroughTextView oldPriceText;
    TextView promotionalText;
    TextView attributesText;
    RecyclerView colorBlockList;
    LinearLayout colorBlockContainer;
    TextView moreColorsText;
    View addToCartButton;
    ConstraintLayout priceContainer;
    ProductName productNameView;
    private RoundCornerImageView productImage;

    // adapters & layout
    private RecyclerView.Adapter<BannerViewHolder> bannerAdapter;
    private RecyclerView.Adapter<ColorBlockViewHolder> colorBlockAdapter;
    private ToggleScrollLayoutManager layoutManager;
    private LinearSmoothScroller smoothScroller;

    // state
    private String currentImageUrl;
    private String encryptedUserId;
    /**
     * Swatches shown in the strip: the product's colour blocks with empty images removed, refilled
     * by bindColorBlocks. Indices into this list are the adapter positions used for selection and
     * tracking.
     */
    private final List<ProductPojo.ColorBlocksV1> colorBlocks = new ArrayList<>();
    /**
     * Pages of the image pager: either every entry of product.color_block or one entry built from
     * image_v1; the banner adapter takes its item count from this list.
     */
    private List<ProductPojo.ColorBlocksV1> bannerBlocks = new ArrayList<>();
    /**
     * Index of the selected swatch, or -1 when none is selected; read from the product on bind and
     * written back to it when a swatch is tapped.
     */
    private int selectedColorIndex = -1;
    /**
     * When true and there are more than five swatches, only four are shown, followed by a +N
     * label.
     */
    private boolean colorBlocksFolded = true;
    /**
     * Once bindColorBlocks has filtered out every swatch this becomes false, and that method's
     * strip branch is not entered again for this holder, because only that branch sets it back to
     * true.
     */
    private boolean hasColorBlocks = true;

    // track
    private JSONObject trackJson;
    /**
     * Extra exposure fields for colour-block events, merged with each batch by EventParams before
     * dispatch and emptied on detach.
     */
    private HashMap<String, Object> colorBlockExposureParams = new HashMap<>();
    private HashMap<String, Object> productExposureParams = new HashMap<>();
    /**
     * Furthest banner page already reported for the current colour, reloaded from exposedPositions
     * on each page change.
     */
    private int lastExposedPosition = 0;
    /**
     * Page index last selected in the pager; reset to 0 when a swatch is tapped.
     */
    private int bannerPosition = 0;
    /**
     * Maps a colour index (0 when none is selected) to the furthest banner page already reported
     * for it, so a page is reported only once for each colour.
     */
    private Map<Integer, Integer> exposedPositions = new HashMap<>();
    /**
     * Page-specific fields such as category, keyword or event id, filled by initTrackParams and
     * merged into every tracking JSON.
     */
    private HashMap<String, Object> trackParams = new HashMap<>();

    // disposables
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each constructor records only some of host, requestCode and hasExtraFlag; the others keep
     * their defaults of null, -1 and false.
     */
    public ProductSingleCellVH() {
    }

    public ProductSingleCellVH(int requestCode) {
        this.requestCode = requestCode;
    }

    public ProductSingleCellVH(int requestCode, boolean hasExtraFlag) {
        this.requestCode = requestCode;
        this.hasExtraFlag = hasExtraFlag;
    }

    public ProductSingleCellVH(PageUri host) {
        this.host = host;
    }

    public ProductSingleCellVH(PageUri host, boolean hasExtraFlag) {
        this.host = host;
        this.hasExtraFlag = hasExtraFlag;
    }

    public ProductSingleCellVH(PageUri host, int requestCode) {
        this.host = host;
        this.requestCode = requestCode;
    }
    // endregion

    // region Life cycle & binding entry points
    public static View createView(@NonNull ViewGroup parent, int roundCorners) {
        // Inflates without attaching to the parent so the list can add it itself. The root must be
        // a DetachedConstraintLayout, because registerDetachListener relies on it for attach and
        // detach callbacks.
        DetachedConstraintLayout dcl = (DetachedConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_product_single_cell, parent, false);
        View riv_img = dcl.findViewById(R.id.riv_img);
        // roundCorners selects which corners of the product image are rounded with the px_8
        // radius.
        riv_img.setOutlineProvider(OutlineProviders.createRoundRectOutline(R.dimen.px_8, roundCorners));
        DensityUtils.setBottomRoundCorners(dcl , DensityUtils.dpToPx(4.0F));
        LinearLayout ll_event_tips = dcl.findViewById(R.id.ll_event_tips);
        // the event tips only take over part of the corner flags
        int eventTipCorners = roundCorners & 0x11;
        // The tips strip is clipped only when at least one kept flag remains. For example,
        // roundCorners of 0x10 keeps 0x10 and clips, while 0x02 leaves 0 and turns clipping off.
        ll_event_tips.setClipToOutline(eventTipCorners > 0);
        ll_event_tips.setOutlineProvider(OutlineProviders.createRoundRectOutline(R.dimen.px_10, eventTipCorners));

        return dcl;
    }

    /**
     * Must run once before bindProduct, since bindProduct uses the views looked up here. Views are
     * bound first because initAdapters attaches adapters and listeners to them and
     * registerDetachListener needs cellView.
     */
    public void bind(View view) {
        if (host == null && view.getContext() instanceof PageUri) {
            host = (PageUri) view.getContext();
        }
        if (host != null) {
            // Derived from the host page key and sent with every click and with most exposure
            // events; without a host it stays null.
            encryptedUserId = ModuleKeys.productListModule(host.getPageKey());
        }
        bindViews(view);
        initAdapters();
        registerDetachListener(view.getContext());
    }

    /**
     * Sets the favourite animation's starting frame without playing it and gives screen readers an
     * action label that includes the list position.
     */
    public void setFavoriteState(boolean isFavorite, int position) {
        faveView.setFrameInit(isFavorite);
        faveView.setContentDescription(isFavorite ? "remove from favorites " + position : "add to favorites " + position);
    }

    /**
     * Runs on detach. It drops the RxBus subscriptions and cached tracking maps and unregisters
     * the marketing icon's download progress. trackParams is refilled only by initTrackParams,
     * which bindProduct calls.
     */
    public void clearState() {
        if (!disposables.isDisposed()) disposables.clear();
        colorBlockExposureParams.clear();
        productExposureParams.clear();
        exposedPositions.clear();
        trackParams.clear();
        if (product != null && product.marketing_icon != null && product.marketing_icon.promotion_icon != null) {
            String upromotionImageUrl = product.marketing_icon.promotion_icon.url;
            if (!TextUtils.isEmpty(upromotionImageUrl)) {
                ImageProgressManager.unregister(ImageUrlUtils.getImageUrl(upromotionImageUrl));
            }
        }
    }

    /**
     * Returns early, after updating only position, when the same product object is bound again.
     * Tracking params are built before anything else because the cart exposure and the
     * colour-strip tracking below read trackParams; the banner and swatches are bound next, then
     * the small-UI layout, and exposure is reported last.
     */
    public void bindProduct(int position, @NonNull ProductPojo data) {
        this.position = position;
        if (this.product == data) return;
        this.product = data;

        if (colorBlockList.getLayoutManager() != null && colorBlockList.getLayoutManager() instanceof ToggleScrollLayoutManager) {
            layoutManager = (ToggleScrollLayoutManager) colorBlockList.getLayoutManager();
        }

        setFavoriteState(data.is_favorite == 1, position);
        initTrackParams();

        bindPrice(data, data.isSmallUi);
        bindDiscount(data);
        bindAttributes(data);
        bindMarketingIcon(data);
        bindPromotionalText(data);
        productNameView.initCellViewByData(data.marketing_icon, data.name);

        // Fold state and selection are stored on the product, so a product rebound into a recycled
        // card keeps its expanded strip and chosen colour.
        colorBlocksFolded = data.isFrontendColorBlockFold();
        selectedColorIndex = data.getColor_select_pos();

        cellView.setOnClickListener(v -> onCellClicked(v));

        // When a subclass hides the colour strip, the product's color_block is cleared before the
        // banners are built, so the pager then shows only the image_v1 picture.
        if (!shouldShowColorBlocks()) {
            data.color_block = null;
            // A stored selection of -1 means none, so the pager is built for index 0; a product
            // saved with colour 2 selected passes 2.
            bindBannerImages(data, data.getColor_select_pos() == -1 ? 0 : data.getColor_select_pos());
            colorBlockContainer.setVisibility(View.GONE);
        } else {
            bindBannerImages(data, data.getColor_select_pos() == -1 ? 0 : data.getColor_select_pos());
            colorBlockContainer.setVisibility(View.VISIBLE);
            bindColorBlocks(data);
        }
        // Small-UI cards hide the favourite and the event tips and pad the price by px_8.
        // bindPrice above also skips the old-price display for them, because isSmallUi is passed
        // as withPromotion.
        if (data.isSmallUi) {
            faveView.setVisibility(View.GONE);
            eventTipContainer.setVisibility(View.GONE);
            priceText.setPadding(0, 0, 0, cellView.getResources().getDimensionPixelOffset(R.dimen.px_8));
        } else {
            faveView.setVisibility(View.VISIBLE);
            // The tip container shows when either the formatted tip price or the tip text is
            // non-empty; the price line is hidden on its own when only text is present.
            String priceStr = Util.formatPriceNoSetting(data.event_tip_price);
            boolean bHasPrice = !TextUtils.isEmpty(priceStr);
            boolean bHasText = !TextUtils.isEmpty(data.event_tip);
            if (!bHasPrice && !bHasText) {
                eventTipContainer.setVisibility(View.GONE);
            } else {
                eventTipPrice.setVisibility(bHasPrice ? View.VISIBLE : View.GONE);
                eventTipPrice.setText(priceStr);
                eventTipText.setText(data.event_tip);
                eventTipContainer.setVisibility(View.VISIBLE);
            }
            priceText.setPadding(0, 0, 0, 0);
        }

        addToCartButton.setContentDescription("add to cart");
        addToCartButton.setVisibility(View.VISIBLE);
        // Cart button exposure is sent on each new product bind. The key is the track source plus
        // _cart, and the module key fills the %s of getColorBlockPrefix with cart: a prefix of
        // list_%s gives list_cart, and the default empty prefix gives an empty module key.
        HashMap<String, Object> params = new HashMap<>();
        String key = String.format("%s_cart", getTrackSource());
        String moduleKey = String.format(getColorBlockPrefix(), "cart");
        JSONObject jsonObject = buildTrackJson(trackParams);
        params.put(key, jsonObject);
        params.put(moduleKey + TrackingKeys.newTrackTag + key, jsonObject);
        // productExposureParams and the new cart entries are combined by EventParams into one
        // payload before dispatch.
        jsonObject = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(productExposureParams, params), "");
        TrackDispatcher.trackExposure(new TrackExposureBean(host, jsonObject));

        // Exposure for the swatches visible without scrolling is sent here only while the host
        // page is visible or resumed; otherwise an ExposureRefreshEvent subscription made on
        // attach, if the page was showing then, can report it later.
        if (isPageVisible() || isPageResumed()) {
            reportColorBlockExposure(true);
        }
    }
    // endregion

    // region Track helpers
    public void setTrackExtras(JSONObject trackJson) {
        // Extra tracking fields supplied by the owner. buildTrackJson only copies them, but
        // reportBannerExposure and openProductDetail create this object or add to it directly.
        this.trackJson = trackJson;
    }

    /**
     * Base name for all tracking keys, such as <source>_cart and <source>_colorblock_<n>; every
     * subclass must provide it.
     */
    protected abstract String getTrackSource();

    /**
     * A String.format pattern with one %s that receives names such as cart, morecolor or
     * colorblock%s; the default empty string yields empty module keys.
     */
    public String getColorBlockPrefix() {
        return "";
    }

    public String getTrackModule() {
        return "";
    }

    /**
     * Falls back to default when there is no host, unlike the entry page and page name, which fall
     * back to an empty string.
     */
    public String getSourcePage() {
        if (host == null) {
            return "default";
        }
        return host.getSourcePage();
    }

    public String getEntryPage() {
        if (host == null) {
            return "";
        }
        return host.getEntryPage();
    }

    public String getPageName() {
        if (host == null) {
            return "";
        }
        return host.getPageName();
    }

    /**
     * Subclasses return false to hide the colour strip; bindProduct then also clears the product's
     * color_block.
     */
    public boolean shouldShowColorBlocks() {
        return true;
    }

    /**
     * initTrackParams adds category fields only when this returns true and the context is the
     * category details screen.
     */
    public boolean isCategoryPage() {
        return false;
    }

    public boolean isPageVisible() {
        if (host == null) return false;
        return host.isPageVisible();
    }

    public boolean isPageResumed() {
        if (host == null) return false;
        return host.isPageResumed();
    }

    /**
     * On a search result page this adds the category and the previous category; on other category
     * pages the category and sub-category; in both cases also the keyword and product_extra_id. On
     * the event products screen it adds only the event id. Null values are later skipped by
     * buildTrackJson.
     */
    private void initTrackParams() {
        if (isCategoryPage() && cellView.getContext() instanceof ProductNewCategoryDetailsAct) {
            ProductNewCategoryDetailsAct productNewCategoryDetailsAct = (ProductNewCategoryDetailsAct) cellView.getContext();
            String categoryName = productNewCategoryDetailsAct.getCategoryNameForTrack();
            Long categoryId = productNewCategoryDetailsAct.getCurSubCategoryId();
            String subCategoryName = productNewCategoryDetailsAct.getCurSubCategoryNameEn();
            String keyword = productNewCategoryDetailsAct.getSearchKeyword();
            if ("search_result".equals(productNewCategoryDetailsAct.getPageName())) {
                trackParams.put("category_name", categoryName);
                trackParams.put("category_id", categoryId);
                trackParams.put("last_category_name", productNewCategoryDetailsAct.getLastCategoryName());
                trackParams.put("last_category_id", productNewCategoryDetailsAct.getLastCategoryId());
            } else {
                trackParams.put("category_name", categoryName);
                trackParams.put("category_id", categoryId);
                trackParams.put("sub_category_name", subCategoryName);
            }
            trackParams.put("keyword", keyword);
            if (product != null) {
                // pit_mark is sent as an empty string when absent.
                trackParams.put("product_extra_id", product.pit_mark == null ? "" : product.pit_mark);
            }
        } else if (cellView.getContext() instanceof ProductsInEventAct) {
            trackParams.put("event_id", product.event_id);
        }
    }

    /**
     * Builds a fresh JSON for one event. It starts from a copy of trackJson made by reparsing its
     * text, so later puts never change the shared object. It then adds the product id, page type
     * and image ids, and finally every non-null entry of params, which overrides any earlier key
     * of the same name.
     */
    private JSONObject buildTrackJson(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        if (trackJson != null) {
            try {
                json = new JSONObject(trackJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (product != null) {
                json.put("ref_id", product.product_id);
                json.put("type", EventParams.pageTypeName("1"));
            }
            ProductPojo data = product;
            ColorBlockImages images = data != null ? data.image_v1 : null;
            // Without image_v1, both image ids are sent as 0.
            json.put("product_image_id", images != null ? images.image_id : 0);
            json.put("product_image_group_id", images != null ? images.image_group_id : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (params != null && params.size() > 0) {
            try {
                for (String key : params.keySet()) {
                    if (params.get(key) == null) continue;
                    json.put(key, params.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Sends one exposure for the current banner page and records it in exposedPositions under the
     * selected colour, or under 0 when none is selected, so onPageSelected does not report the
     * same page again.
     */
    private void reportBannerExposure() {
        // Creates trackJson on first use with the product id and page type; the object stays on
        // the holder for later events.
        if (trackJson == null) {
            trackJson = new JSONObject();
            try {
                trackJson.put("ref_id", product.product_id);
                trackJson.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Nothing is sent or recorded when bannerPosition lies outside the pager's pages or points
        // at a null entry.
        if (bannerBlocks == null || bannerBlocks.size() <= bannerPosition || bannerBlocks.get(bannerPosition) == null) return;
        Map<String, Object> refResolver = new HashMap<>();

        String key = getTrackSource();
        String moduleKey = getTrackModule();
        JSONObject json = buildTrackJson(trackParams);
        if (json != null) {
            try {
                // Adds encryptedUserId under TrackingKeys.eventName, as the colour-block events
                // also do.
                json.put(TrackingKeys.eventName, encryptedUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        refResolver.put(key, json);
        refResolver.put(moduleKey + TrackingKeys.newTrackTag + key, json);
        json = EventParams.buildEventPayloadWithUtil(refResolver, "");
        TrackDispatcher.trackExposure(new TrackExposureBean(host, json));

        // For example, with colour 2 selected and page 3 showing, exposedPositions gets 2 -> 3, so
        // only pages beyond 3 report again for that colour.
        lastExposedPosition = bannerPosition;
        if (selectedColorIndex == -1) {
            exposedPositions.put(0, lastExposedPosition);
        } else {
            exposedPositions.put(selectedColorIndex, lastExposedPosition);
        }
    }

    /**
     * Sends one payload holding an entry per swatch in a range: with isBannerOnly, the swatches
     * shown without scrolling; otherwise the swatches the layout manager currently shows.
     */
    private void reportColorBlockExposure(boolean isBannerOnly) {
        HashMap<String, Object> refResolver = new HashMap<>();
        if (colorBlocks.size() <= 0) return;
        int startPos;
        int endPos;
        if (isBannerOnly) {
            // With the +N label showing, the range is indices 0 to 3; otherwise it is every
            // swatch, for example 0 to 4 for five.
            startPos = 0;
            // while folded only the first four blocks are shown
            endPos = moreColorsText.getVisibility() == View.VISIBLE ? 3 : colorBlocks.size() - 1;
        } else {
            startPos = layoutManager.findFirstVisibleItemPosition();
            endPos = layoutManager.findLastVisibleItemPosition();
        }
        // Visible positions are -1 when the list has no laid-out children, so nothing is sent
        // then.
        if (startPos < 0 || endPos < 0 || startPos > endPos) return;
        while (startPos <= endPos) {
            // Example with prefix list_%s and startPos 2: the module key is list_colorblock3, and
            // the key is the track source, then _colorblock_, then the number 3 as formatted by
            // EventParams.
            String key = String.format("%s_colorblock_%s", getTrackSource(), EventParams.formatThreeDigits(startPos + 1));
            String moduleKey = String.format(String.format(getColorBlockPrefix(), "colorblock%s"), startPos + 1);
            JSONObject jsonObject = buildTrackJson(trackParams);
            try {
                jsonObject.put("color", colorBlocks.get(startPos).color);
                jsonObject.put(TrackingKeys.eventName, encryptedUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refResolver.put(key, jsonObject);
            refResolver.put(moduleKey + TrackingKeys.newTrackTag + key, jsonObject);
            startPos++;
        }
        Map<String, Object> params = EventParams.mergeAndCollectRefs(colorBlockExposureParams, refResolver);
        JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(params, "");
        TrackDispatcher.trackExposure(new TrackExposureBean(host, jsonObject));
    }
    // endregion

    // region UI setup helpers
    private void bindViews(View view) {
        // Every child is looked up through the view binding of the cslRoot child, so the view
        // passed in must contain it. This view also becomes cellView, used for clicks and context
        // lookups.
        this.cellView = view;
        ProductCardBinding binding = ProductCardBinding.bind(view.findViewById(R.id.cslRoot));
        bannerPager = binding.imagePager;
        faveView = binding.faveView;
        discountText = binding.productDiscount;
        eventTipContainer = binding.eventTipsLayout;
        eventTipPrice = binding.eventTipsPrice;
        eventTipText = binding.eventTipsTitle;
        marketingIcon = binding.marketingIcon;
        promotionLabel = binding.multiMarketingIcon;
        priceText = binding.userPrice;
        oldPriceText = binding.msrpText;
        promotionalText = binding.promotionText;
        attributesText = binding.productAttr;
        colorBlockList = binding.colorBlocks;
        colorBlockContainer = binding.colorBlockArea;
        moreColorsText = binding.colorNum;
        addToCartButton = binding.cartAction;
        priceContainer = binding.priceArea;
        productNameView = binding.productName;
    }

    private void registerDetachListener(Context context) {
        // Has an effect only when the card root is a DetachedConstraintLayout, as createView makes
        // it; otherwise no price-refresh or exposure subscriptions are ever made.
        if (cellView == null) return;
        if (cellView instanceof DetachedConstraintLayout) {
            DetachedConstraintLayout dcl = (DetachedConstraintLayout) cellView;
            dcl.setOnDetachedFromWindowListener(new DetachedConstraintLayout.DetachedListener() {
                @Override
                public void onAttachedFromWindow() {
                    // Exposure refresh is subscribed only if the page is showing at attach time;
                    // each ExposureRefreshEvent then reports the initially visible swatches again.
                    if (isPageVisible() || isPageResumed()) {
                        subscribeExposureEvents();
                    }
                    // The price is bound again on every attach and on every PriceRefreshEvent.
                    bindPriceIf();
                    // When the context is an RxFragmentActivity, the price stream also ends when
                    // the activity is destroyed; in every case clearState drops the subscription
                    // on detach.
                    io.reactivex.Observable priceEvents = context instanceof RxFragmentActivity
                        ? RxBus.getInstance().toObservable(PriceRefreshEvent.class)
                            .compose(((RxFragmentActivity) context).bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                        : RxBus.getInstance().toObservable(PriceRefreshEvent.class);
                    disposables.add(priceEvents
                        .subscribe(new Consumer2<PriceRefreshEvent>() {
                            @Override
                            public void accept(PriceRefreshEvent event) throws Exception {
                                bindPriceIf();
                            }
                        }));
                }

                @Override
                public void onDetachedFromWindow() {
                    // Detach clears the CompositeDisposable, which disposes the subscriptions made
                    // on attach but keeps the container usable. Each attach therefore starts with
                    // fresh subscriptions instead of adding duplicates.
                    clearState();
                }

                private void subscribeExposureEvents() {
                    disposables.add(RxBus.getInstance()
                        .toObservable(ExposureRefreshEvent.class)
                        .subscribe(new Consumer2<ExposureRefreshEvent>() {
                            @Override
                            public void accept(ExposureRefreshEvent event) throws Exception {
                                reportColorBlockExposure(true);
                            }
                        }));
                }

                private void bindPriceIf() {
                    // Guards against an attach that happens before any product is bound.
                    if (product != null && priceText != null) {
                        bindPrice(product, product.isSmallUi);
                    }
                }
            });
        }
    }

    /**
     * Creates the image pager adapter, the colour strip with its toggleable layout manager and
     * snap-to-start scroller, and the click listeners. Both adapters read the holder's lists
     * directly, so every change to bannerBlocks or colorBlocks must be followed by
     * notifyDataSetChanged.
     */
    private void initAdapters() {
        bannerAdapter = new RecyclerView.Adapter<BannerViewHolder>() {

            @Override
            public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
                holder.bindBanner(position);
            }

            @NonNull
            @Override
            public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_product_cell_banner, parent, false);
                // ViewPager2 requires pages that fill the pager, so the inflated layout params are
                // replaced with MATCH_PARENT in both directions.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                v.setLayoutParams(layoutParams);
                return new BannerViewHolder(v);
            }

            @Override
            public int getItemCount() {
                return bannerBlocks.size();
            }
        };

        bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the URL passed to the product page, then decides whether this page is
                // newly seen for the current colour.
                if (position < bannerBlocks.size() && bannerBlocks.get(position) != null) {
                    currentImageUrl = bannerBlocks.get(position).image;
                }
                bannerPosition = position;
                // Walkthrough with no colour or colour 0 selected: with nothing recorded, swiping
                // to page 1 reports and stores 0 -> 1; going back to 0 or returning to 1 reports
                // nothing; moving on to page 2 reports again.
                if (selectedColorIndex == -1 || selectedColorIndex == 0) {
                    if (exposedPositions.containsKey(0)) {
                        lastExposedPosition = exposedPositions.get(0);
                    }
                    if (bannerPosition > lastExposedPosition) {
                        reportBannerExposure();
                    }
                } else {
                    if (exposedPositions.containsKey(selectedColorIndex)) {
                        lastExposedPosition = exposedPositions.get(selectedColorIndex);
                        if (bannerPosition > lastExposedPosition) {
                            reportBannerExposure();
                        }
                    } else if (bannerPosition == 0 && lastExposedPosition == 0) {
                        reportBannerExposure();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerPager.setAdapter(bannerAdapter);

        // Scrolling starts disabled so a folded strip cannot be dragged; it is enabled when the
        // strip is unfolded.
        layoutManager = new ToggleScrollLayoutManager(colorBlockList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollEnabled(false);
        colorBlockList.setLayoutManager(layoutManager);
        colorBlockList.addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, Util.pxToDp(16.0F), 0), 0));

        // SNAP_TO_START makes a smooth scroll bring the target swatch to the start edge of the
        // strip.
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(cellView.getContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        }

        colorBlockAdapter = new RecyclerView.Adapter<ColorBlockViewHolder>() {

            @Override
            public void onBindViewHolder(@NonNull ColorBlockViewHolder holder, int position) {
                if (position >= 0 && position < colorBlocks.size()) {
                    holder.bindColorBlock(colorBlocks.get(position), position);
                }
            }

            @NonNull
            @Override
            public ColorBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_block_layout_single_new_style, parent, false);
                return new ColorBlockViewHolder(v);
            }

            @Override
            public int getItemCount() {
                return colorBlocks.size();
            }
        };
        colorBlockList.setAdapter(colorBlockAdapter);
        colorBlockList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                // Each time a drag or smooth scroll comes to rest, the swatches then visible are
                // reported, so swatches reported earlier can be sent again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportColorBlockExposure(false);
                }
            }
        });
        addToCartButton.setOnClickListener(v -> onAddToCartClicked(v));
        faveView.setOnClickListener(v -> onFaveViewClicked(v));
    }
    // endregion

    // region Event handlers
    private void onMoreColorsClicked(String moduleKey, String key, JSONObject jsonObject, ViewGroup.LayoutParams params, View v) {
        // Unfolds the strip. It tracks the click with the morecolor keys captured at bind time,
        // stores the unfolded state on the product, enables scrolling, widens the list to five
        // slots and scrolls toward the last swatch. For example, if colorBlockImageSize were 60
        // px, the width would go from (60 + 26) * 4 = 344 px to (60 + 26) * 5 = 430 px.
        TrackDispatcher.trackClick(new TrackClickBean(host, encryptedUserId, moduleKey, key, jsonObject));
        colorBlocksFolded = false;
        product.setFrontendColorBlockFold(false);
        layoutManager.setScrollEnabled(true);
        moreColorsText.setVisibility(View.GONE);
        params.width = (colorBlockImageSize + 26) * 5;
        smoothScroller.setTargetPosition(colorBlocks.size() - 1);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Ignores rapid repeat taps, tracks the click with the same cart keys as the bind-time
     * exposure, then opens the add-to-bag popup for this product. It passes event_id as the SKU
     * id, the product colour as the title text and the cart key as the colour info.
     */
    private void onAddToCartClicked(View v) {
        if (DoubleUtils.isFastDoubleClick()) return;
        JSONObject jsonObject = buildTrackJson(trackParams);
        String key = String.format("%s_cart", getTrackSource());
        String moduleKey = String.format(getColorBlockPrefix(), "cart");
        TrackDispatcher.trackClick(new TrackClickBean(host, encryptedUserId, moduleKey, key, jsonObject));
        AddBagParams params = new AddBagParams(product.product_id);
        params.setSkuId(product.event_id);
        params.setTitleText(product.color);
        params.setColorInfo(key);
        AddToBagHelper.show(cellView.getContext(), params, product.is_luna);
    }

    private void onFaveViewClicked(View v) {
        onFavesClicked(v);
    }

    private void onCellClicked(View view) {
        openProductDetail(cellView, "");
    }

    /**
     * The AspectJ closure named at handleFaveClick below wraps this method.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public void onFavesClicked(View view) {
        // Taps within 400 ms of the previous one are ignored; FaveView then carries out the
        // favourite change using the page names and the track source.
        if (Util.isFastClick(400L)) return;
        ProductPojo data = product;
        if (data == null) return;
        faveView.bindProduct(data, position, getEntryPage(), getPageName(), getTrackSource());
    }

    /**
     * The icon was hidden in bindMarketingIcon and becomes visible only here, when the image is
     * ready, or when progress reports completion.
     */
    private void onMarketingImageReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean resourceReady) {
        marketingIcon.setVisibility(View.VISIBLE);
    }

    private void onMarketingImageProgress(boolean isDone, int percent, long rawBytes, long totalBytes) {
        if (isDone || percent >= 100) marketingIcon.setVisibility(View.VISIBLE);
    }
    // endregion

    // region Data binding helpers
    private void bindColorBlocks(ProductPojo data) {
        // Refills colorBlocks from the product and sets up the strip. The strip shows only for
        // more than one colour block, and blocks without an image are dropped. Folded with more
        // than five swatches, it shows four plus a +N label and sends a morecolor exposure. Folded
        // with five or fewer, the fold flag is cleared. Unfolded, scrolling is on and the list is
        // five slots wide.
        List<ColorBlocksV1> tmpColorBlockList = data.color_block;
        colorBlocks.clear();
        // For example, a product with a single colour block, or with null blocks, hides the strip.
        if (tmpColorBlockList != null && tmpColorBlockList.size() > 1 && hasColorBlocks) {
            for (ColorBlocksV1 cb : tmpColorBlockList) {
                if (TextUtils.isEmpty(cb.image)) continue;
                colorBlocks.add(cb);
            }
            // If every block lacked an image, the strip hides and hasColorBlocks turns false.
            if (colorBlocks.size() == 0) {
                colorBlockContainer.setVisibility(View.GONE);
                hasColorBlocks = false;
            } else {
                colorBlockContainer.setVisibility(View.VISIBLE);
                hasColorBlocks = true;
            }
            if (!colorBlocksFolded) {
                moreColorsText.setVisibility(View.GONE);
                layoutManager.setScrollEnabled(true);
                // Same five-slot width as after tapping +N, so a product expanded earlier stays
                // expanded when it is bound again.
                colorBlockList.getLayoutParams().width = (colorBlockImageSize + 26) * 5;
                colorBlockAdapter.notifyDataSetChanged();
            } else {
                layoutManager.setScrollEnabled(false);
                if (colorBlocks.size() > 5) {
                    String key = String.format("%s_colorblock_morecolor", getTrackSource());
                    String moduleKey = String.format(getColorBlockPrefix(), "morecolor");
                    JSONObject jsonObject = buildTrackJson(trackParams);
                    try {
                        jsonObject.put("color", "");
                        jsonObject.put(TrackingKeys.eventName, encryptedUserId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, Object> resolverParams = new HashMap<>();
                    resolverParams.put(key, jsonObject);
                    resolverParams.put(moduleKey + TrackingKeys.newTrackTag + key, jsonObject);
                    Map<String, Object> finalParams = EventParams.mergeAndCollectRefs(colorBlockExposureParams, resolverParams);
                    JSONObject payload = EventParams.buildEventPayloadWithUtil(finalParams, "");
                    TrackDispatcher.trackExposure(new TrackExposureBean(host, payload));

                    colorBlocksFolded = true;
                    product.setFrontendColorBlockFold(true);
                    moreColorsText.setVisibility(View.VISIBLE);
                    colorBlockAdapter.notifyDataSetChanged();

                    // For example, with 7 swatches the list is four slots wide, the label reads +3
                    // and announces 3 more colors. The width goes onto the list's own layout
                    // params object, which the +N click later widens.
                    ViewGroup.LayoutParams lt = colorBlockList.getLayoutParams();
                    lt.width = (colorBlockImageSize + 26) * 4;
                    moreColorsText.setText("+" + (colorBlocks.size() - 4));
                    moreColorsText.setContentDescription((colorBlocks.size() - 4) + " more colors");
                    // The click handler captures these keys and this JSON, so the morecolor click
                    // is tracked with the same fields as its exposure.
                    moreColorsText.setOnClickListener(v -> onMoreColorsClicked(moduleKey, key, jsonObject, lt, v));
                    colorBlockAdapter.notifyDataSetChanged();
                } else {
                    colorBlocksFolded = false;
                    product.setFrontendColorBlockFold(false);
                    moreColorsText.setVisibility(View.GONE);
                    colorBlockAdapter.notifyDataSetChanged();
                }
            }
        } else {
            colorBlockContainer.setVisibility(View.GONE);
        }
    }
    // endregion

    private void openProductDetail(View view, String pageType) {
        // Opens the product page for this card. An empty pageType means a card or banner tap,
        // which tracks its click here. A swatch tap passes its tracking key instead; the key
        // becomes the track position, and that click was already sent.
        if (product == null) return;
        if (DoubleUtils.isFastDoubleClick()) return;
        ProductPojo data = product;
        // The image view of the pager page currently shown, if it is laid out, goes to the
        // launcher along with currentImageUrl.
        View productRoot = findCurrentBannerView();
        productImage = productRoot != null ? (RoundCornerImageView) productRoot.findViewById(R.id.product_img) : null;

        // Colour and option value id come from the selected swatch when one is selected and its
        // index is within colorBlocks; otherwise the launcher gets the product colour and -1. For
        // example, selectedColorIndex 1 with three swatches passes the second swatch's colour and
        // option value id.
        ProductLauncherBuilder builder = new ProductLauncherBuilder().setContext(view.getContext()).setProductId(data.product_id).setColor(hasColorBlocks ? (ListUtils.isValidIndex(colorBlocks, selectedColorIndex) ? colorBlocks.get(selectedColorIndex).color : data.color) : data.color).setEntryPage(getEntryPage()).setTrackPosition(TextUtils.isEmpty(pageType) ? getTrackSource() : pageType).setImageUrl(currentImageUrl).setProductImageView(productImage).setPosition(position).setRequestCode(requestCode).setSourcePage(getSourcePage()).setPreviewName(data.name).setPreviewPrice(data.price).setOptionValueId(hasColorBlocks ? (ListUtils.isValidIndex(colorBlocks, selectedColorIndex) ? colorBlocks.get(selectedColorIndex).option_value_id : -1) : -1);

        // The image ids are also written into the shared trackJson, so later events built from it
        // carry them.
        if (trackJson == null) {
            trackJson = new JSONObject();
        }
        ColorBlockImages images = product.image_v1 != null ? product.image_v1 : null;
        if (images != null) {
            try {
                trackJson.put("product_image_group_id", images.image_group_id);
                trackJson.put("product_image_id", images.image_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = buildTrackJson(trackParams);
        try {
            jsonObject.put("stock", data.stock);
            jsonObject.put("price", data.price);
            jsonObject.put("color", data.color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(pageType)) {
            TrackDispatcher.trackClick(new TrackClickBean(host, encryptedUserId, getTrackModule(), getTrackSource(), jsonObject));
        }
        builder.setPageContent(jsonObject);
        builder.start(view.getContext());
    }

    // view holders
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Tapping any banner page opens the product page the same way a card tap does.
         */
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetail(cellView, "");
                }
            });
        }

        private void bindBanner(int position) {
            RoundCornerImageView imageView = itemView.findViewById(R.id.product_img);
            // Returns without loading for positions outside the current pages or entries with no
            // image.
            if (bannerBlocks == null || bannerBlocks.size() <= position || bannerBlocks.get(position) == null) {
                return;
            }
            if (TextUtils.isEmpty(bannerBlocks.get(position).image)) return;
            imageView.setContentDescription("product named " + product.name);
            ImageRequestFactory.displaySized(imageView, bannerBlocks.get(position).image, ImageSizeHelper.getMediumSize());
        }
    }

    private class ColorBlockViewHolder extends RecyclerView.ViewHolder {
        /**
         * Adapter index last bound to this holder, read by the click listener that the constructor
         * creates once.
         */
        private int colorBlockPosition;

        public ColorBlockViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A swatch tap restarts banner exposure counting from page 0, which matches
                    // bindBannerImages resetting the pager to page 0 when the selected swatch is
                    // bound again.
                    lastExposedPosition = 0;
                    bannerPosition = 0;
                    String key = String.format("%s_colorblock_%s", getTrackSource(), EventParams.formatThreeDigits(colorBlockPosition + 1));
                    String moduleKey = String.format(String.format(getColorBlockPrefix(), "colorblock%s"), colorBlockPosition + 1);
                    JSONObject jsonObject = buildTrackJson(trackParams);
                    try {
                        jsonObject.put("color", colorBlocks.get(colorBlockPosition).color);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackDispatcher.trackClick(new TrackClickBean(host, encryptedUserId, moduleKey, key, jsonObject));
                    // Tapping the swatch that is already selected opens the product page; tapping
                    // another one selects it.
                    if (colorBlockPosition == selectedColorIndex) {
                        openProductDetail(itemView, key);
                    } else {
                        getOuter().selectedColorIndex = colorBlockPosition;
                        // The image is read from product.color_block at the same index. An
                        // exposure for this colour is sent only if none has been recorded for it
                        // yet.
                        if (product.color_block != null && selectedColorIndex >= 0 && selectedColorIndex < product.color_block.size()) {
                            ColorBlocksV1 cb = product.color_block.get(selectedColorIndex);
                            if (cb != null) {
                                currentImageUrl = cb.image;
                                if (!exposedPositions.containsKey(selectedColorIndex)) {
                                    reportBannerExposure();
                                }
                            }
                        }
                        product.setColor_select_pos(selectedColorIndex);
                        // Rebinding the strip redraws the selection and, through the selected
                        // swatch, rebuilds the pager images.
                        colorBlockAdapter.notifyDataSetChanged();
                        int itemSelectedPosition = selectedColorIndex;
                        if (layoutManager != null) {
                            // When the chosen swatch is at or past the last fully visible one, or
                            // at or before the first, the strip scrolls so the swatch before it
                            // sits at the start. For example, choosing swatch 4 while the last
                            // fully visible is 4 scrolls swatch 3 to the start; choosing swatch 0
                            // gives -1 and no scroll.
                            if (itemSelectedPosition >= layoutManager.findLastCompletelyVisibleItemPosition()) {
                                itemSelectedPosition = itemSelectedPosition - 1;
                                if (colorBlockList.getAdapter() != null && itemSelectedPosition >= 0 && itemSelectedPosition < colorBlockList.getAdapter().getItemCount()) {
                                    smoothScroller.setTargetPosition(itemSelectedPosition);
                                    layoutManager.startSmoothScroll(smoothScroller);
                                }
                            } else if (itemSelectedPosition <= layoutManager.findFirstCompletelyVisibleItemPosition()) {
                                itemSelectedPosition = itemSelectedPosition - 1;
                                if (colorBlockList.getAdapter() != null && itemSelectedPosition >= 0 && itemSelectedPosition < colorBlockList.getAdapter().getItemCount()) {
                                    smoothScroller.setTargetPosition(itemSelectedPosition);
                                    layoutManager.startSmoothScroll(smoothScroller);
                                }
                            }
                        }
                    }
                }
            });
        }

        private void bindColorBlock(ColorBlocksV1 data, int position) {
            // Records the position for the click listener, gives the swatch a button role for
            // accessibility, loads its image as a square of colorBlockImageSize and marks the
            // selected one. Binding the selected swatch also calls bindBannerImages, so the pager
            // follows the selection each time the strip is bound again.
            if (data == null) return;
            colorBlockPosition = position;
            ColorBlockImg imageView = itemView.findViewById(R.id.color_block_img);
            ViewCompat.setAccessibilityDelegate(imageView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setRoleDescription("button");
                }
            });
            imageView.setContentDescription(data.color);
            ImageRequestFactory.request(imageView, data.image).resize(colorBlockImageSize, colorBlockImageSize).load();
            if (position == selectedColorIndex) {
                imageView.setSelect(true);
                bindBannerImages(product, position);
            } else {
                imageView.setSelect(false);
            }
            itemView.setSelected(position == selectedColorIndex);
        }

        /**
         * Gives the click listener explicit access to the outer holder when it writes
         * selectedColorIndex.
         */
        final ProductSingleCellVH getOuter() {
            return ProductSingleCellVH.this;
        }
    }

    private class ToggleScrollLayoutManager extends LinearLayoutManager {
        /**
         * Starts as true; initAdapters disables it right after creating the manager.
         */
        private boolean scrollEnabled = true;

        public ToggleScrollLayoutManager(Context context) {
            super(context);
        }

        public ToggleScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public ToggleScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public void setScrollEnabled(boolean enabled) {
            scrollEnabled = enabled;
        }

        @Override
        public boolean canScrollHorizontally() {
            // Horizontal scrolling is refused while disabled; when enabled, the decision goes to
            // LinearLayoutManager, which allows it for the horizontal orientation used here.
            return scrollEnabled ? super.canScrollHorizontally() : scrollEnabled;
        }
    }

    // view binding helpers
    public void bindPrice(@NonNull ProductPojo data, boolean withPromotion) {
        // Always shows the formatted price and hides the old price; when withPromotion is true it
        // stops there and keeps the text colour already set. Otherwise, a store price above the
        // price shows the old price and turns the price red. The content description reads the new
        // price and adds the old one when it is shown.
        String priceStr = Util.formatPriceNoSetting(data.price);
        priceText.setText(priceStr);
        oldPriceText.setVisibility(View.GONE);
        if (withPromotion) return;
        // Prices are compared as floats: store 59.99 against price 39.99 shows the old price.
        // Float.parseFloat throws NumberFormatException for text that is not a number.
        if (!TextUtils.isEmpty(data.price) && !TextUtils.isEmpty(data.store_price) && !TextUtils.isEmpty(data.price) && Float.parseFloat(data.store_price) > Float.parseFloat(data.price)) {
            oldPriceText.setText(Util.formatPriceNoSetting(data.store_price));
            if (oldPriceText.getVisibility() != View.VISIBLE) oldPriceText.setVisibility(View.VISIBLE);
            priceText.setTextColor(priceText.getContext().getResources().getColor(R.color.text_price_red));
        } else {
            priceText.setTextColor(priceText.getContext().getResources().getColor(R.color.main_text_color));
        }
        priceContainer.setContentDescription("new price " + priceStr + (oldPriceText.getVisibility() == View.VISIBLE ? ",old price" + Util.formatPriceNoSetting(data.store_price) : ""));
    }

    private void bindMarketingIcon(ProductPojo data) {
        // Both icon views start hidden; the image icon reappears only once loading reports it
        // ready or complete.
        promotionLabel.setVisibility(View.GONE);
        marketingIcon.setVisibility(View.GONE);
        if (data.marketing_icon != null && data.marketing_icon.promotion_icon != null) {
            marketingIcon.setContentDescription("marketing_icon");
            // The icon is scaled to a 16 dp height, with its width kept in proportion. For
            // example, a 60 x 20 icon at a 48 px height is 60 * 48 / 20 = 144 px wide; missing or
            // zero dimensions leave the width at 0.
            int maxHeight = DisplayUtils.dp2px(marketingIcon.getContext(), 16);
            int maxWidth = 0;
            PromotionIcon promotionIcon = data.marketing_icon.promotion_icon;
            if (promotionIcon.width > 0 && promotionIcon.height > 0) {
                maxWidth = promotionIcon.width * maxHeight / promotionIcon.height;
            }
            ImageRequestFactory.request(marketingIcon, promotionIcon.url).resize(maxWidth, maxHeight).listener(this::onMarketingImageReady).setProgressListener(new WeakImageCallback(this::onMarketingImageProgress)).load();
        }
    }

    private void bindAttributes(ProductPojo data) {
        // Shown only when attributes_name is non-empty.
        attributesText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.attributes_name)) {
            attributesText.setText(data.attributes_name);
            attributesText.setVisibility(View.VISIBLE);
        }
    }

    private View findCurrentBannerView() {
        // ViewPager2 hosts its pages in an inner RecyclerView
        View child = bannerPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView.LayoutManager pagerLayoutManager = ((RecyclerView) child).getLayoutManager();
            if (pagerLayoutManager != null) {
                // Returns null when the current page has no laid-out view, and then no image view
                // is passed to the launcher.
                return pagerLayoutManager.findViewByPosition(bannerPager.getCurrentItem());
            }
        }
        return null;
    }

    private void bindPromotionalText(ProductPojo data) {
        promotionalText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.promotional_text)) {
            promotionalText.setText(data.promotional_text);
            promotionalText.setVisibility(View.VISIBLE);
        }
    }

    private void bindDiscount(ProductPojo data) {
        // The discount badge shows only when both prices are present and the store price is
        // higher, the same test bindPrice uses; its text comes from calculateDiscount.
        discountText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.price) && !TextUtils.isEmpty(data.store_price) && Float.parseFloat(data.store_price) > Float.parseFloat(data.price)) {
            discountText.setText(data.calculateDiscount(data.store_price, data.price));
            discountText.setBackground(ContextCompat.getDrawable(discountText.getContext(), R.drawable.sp_bg_red_alpha90_leftcorner5));
            discountText.setVisibility(View.VISIBLE);
        }
    }

    private void bindBannerImages(ProductPojo data, int selectedPosition) {
        // Rebuilds the pager pages for a product and resets to the first page. Without colour
        // blocks, a single page is built from image_v1; with neither, the pager is empty.
        if (data == null) return;
        List<ProductPojo.ColorBlocksV1> colorBlocks = data.color_block;
        bannerBlocks.clear();
        if (CollectionUtils.isEmpty(colorBlocks)) {
            if (data.image_v1 != null) {
                ColorBlocksV1 cb = new ColorBlocksV1();
                cb.image = data.image_v1.image;
                bannerBlocks.add(cb);
            }
        } else {
            bannerBlocks.addAll(colorBlocks);
        }
        // currentImageUrl follows the selected position when it is within the pages: with three
        // blocks, position 2 uses the third image, while position 5 leaves the URL unchanged. The
        // pager still opens at page 0.
        if (bannerBlocks != null && bannerBlocks.size() > 0 && selectedPosition < bannerBlocks.size()) currentImageUrl = bannerBlocks.get(selectedPosition).image;
        bannerAdapter.notifyDataSetChanged();
        // setCurrentItem comes after notifyDataSetChanged, so the adapter already reports the new
        // page count.
        bannerPager.setCurrentItem(0);
    }

    // The body the AspectJ closure SingleCellFavesClosure runs.
    static void handleFaveClick(ProductSingleCellVH vh, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // joinPoint is not read here; the holder is passed in explicitly because the method is
        // static.
        vh.onFavesClicked(view);
    }
}
