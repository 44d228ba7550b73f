/*
 * Presents a full-screen, bottom-anchored window where the user picks a color and a size of one
 * product, then favorites it, opens its detail page or adds the matching SKU to the cart. Product
 * data arrives only through a FaveProductEvent on RxBus; each event replaces productInfo and calls
 * refreshUi, which rebuilds the color and size lookup tables with buildColorAndSizeOptions and
 * refreshes the gallery, price and option rows. Three horizontal RecyclerView adapters are created
 * once in onCreate and bound by reference to imageUrls, colorList and sizeList, so later code
 * changes those lists in place and calls notifyDataSetChanged. Click handlers share
 * selectedColorIndex and selectedSizeIndex, and the product lookups turn the selected option ids
 * into a concrete Products entry for price, stock, favorite and cart requests.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.ClickEventIds;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.databinding.LoCategoryProductOptionsSelectedBinding;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.AlertDialogHelper;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.FaveProductEvent;
import com.sytavel.obmeza.rxEvents.CartEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.basic.product.ColorBlockImg;
import com.sytavel.obmeza.ui.decoration.SpacingDecoration;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.EventTracker;
import app.track.TrackDispatcher;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.CommonUtils;
import display.ThemeColors;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.widget.SlashTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;

import support.app.activity.ActivityStack;
import lib.base.common.core.image.ImageLoader;
import imagerequest.ImageRequest;
import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.DimenUtils;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class CategoryProductOptionsSelectAct extends BaseAct {
    /**
     * Assigned in getContentView; onCreate reads it after super.onCreate, so it must already be
     * inflated before setupRecyclerViews runs.
     */
    private LoCategoryProductOptionsSelectedBinding binding;
    /**
     * Color option_value_id to ColorItem, holding the same objects as colorList; it removes
     * duplicates while building and serves id lookups in showColorImages, isSizeAvailable and
     * refreshUi.
     */
    private final SparseArray<ColorItem> colorItems = new SparseArray<>();
    /**
     * Size option_value_id to a SizeItem whose colorOptionIds lists every color seen with that
     * size; read by updateSelectedSize and showStandardSize.
     */
    private final SparseArray<SizeItem> sizeItems = new SparseArray<>();
    /**
     * Backing list of the gallery adapter; showColorImages refills it in place so the adapter
     * keeps the same reference. Its first entry is also the preview image for the detail page and
     * the cart event.
     */
    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Set by refreshUi from productInfo.outofstock == 1; when true, the add-to-cart button asks
     * for a restock reminder instead.
     */
    private boolean outOfStock;
    /**
     * Distinct colors in first-seen product order; positions here are adapter positions, and
     * selectedColorIndex indexes into this list.
     */
    private final List<ColorItem> colorList = new ArrayList<>();
    /**
     * Sizes of the currently selected color only, refilled on color change; selectedSizeIndex
     * indexes into this list, not into sizeItems.
     */
    private final List<SizeItem> sizeList = new ArrayList<>();
    /**
     * Starts at 0 so the first color is preselected; refreshUi replaces it from initialColorId,
     * which can give -1 when that id is unknown.
     */
    private int selectedColorIndex = 0;
    /**
     * -1 means no size chosen; add-to-cart refuses to proceed while sizes exist and this is
     * negative.
     */
    private int selectedSizeIndex = -1;
    /**
     * Null until the first FaveProductEvent; most methods return early while it is null.
     */
    private FaveProductInfo productInfo;
    /**
     * Color option id requested by the launching intent; -1 means none, so the first color is
     * used.
     */
    private int initialColorId = -1;
    private String entryPage = "";
    /**
     * Pixel gaps used both by the item decorations and subtracted from each computed item width.
     */
    private final int colorSpacing = CommonUtils.dp(15);
    private final int skuSpacing = CommonUtils.dp(13);
    private final int sizeSpacing = CommonUtils.dp(11);
    /**
     * 1 when favorited, 0 otherwise; seeded from productInfo.is_favorite and flipped on each
     * favorite tap.
     */
    private int favoriteState;
    private int productPos;
    private String trackPosition = "";
    /**
     * Optional JSON string from the intent that becomes the base page content when the detail page
     * is launched.
     */
    String launchContent = null;
    private String sourcePath;
    /**
     * Created lazily in setupRecyclerViews and shared by the color and size lists for edge
     * scrolling.
     */
    private LinearSmoothScroller smoothScroller;

    @Override
    @Nullable
    protected View createHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // Returns -1 instead of a layout resource; the content view is built in getContentView.
        return -1;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingLayoutClick(this, view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackPosition = getIntent().getStringExtra("trackposition");
        launchContent = getIntent().getStringExtra("LaunchContent");
        // getStringExtra returns null when the extra is absent, which overwrites the "" default,
        // so entryPage can be null.
        entryPage = getIntent().getStringExtra("entry_page");
        initialColorId = getIntent().getIntExtra("color_option_value_id", -1);
        productPos = getIntent().getIntExtra("product_pos", -1);
        sourcePath = getIntent().getStringExtra("BUNDLE_KEY_PRODUCT_DETAIL_SOURCE_PATH");
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置对话框靠近底部居中
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        //设置窗口透明度 默认不透明
        params.alpha = 1f;
        // 设置窗口弹入动画
        params.windowAnimations = R.style.DlgAnimation;
        // Matching the parent in both directions makes the window cover the screen; the closeArea
        // view set up below then works as the tap-outside area that dismisses it.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Attribute changes take effect only once written back to the window.
        window.setAttributes(params);
        // Adapters are attached with empty lists here; they fill in when the first
        // FaveProductEvent triggers refreshUi.
        setupRecyclerViews();
        initView();
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.closeArea.setOnClickListener(this::onCartCloseClick);
        // Each posted event replaces productInfo and triggers a full rebuild through
        // onProductInfoEvent.
        RxBus.getInstance().subscribe(FaveProductEvent.class, this::onProductInfoEvent);
    }

    private void onCartCloseClick(View v) {
        // Sends the same tracking id as onCloseClick, so both close paths report identically.
        EventTracker.track(new TrackEvent(getEntryPage(), getLanguage2(), "click_category_cart_close", new JSONObject()));
        finish();
    }

    /**
     * Swaps in the new product data and rebuilds every derived list and view from it.
     */
    private void onProductInfoEvent(FaveProductEvent event) throws Exception {
        productInfo = event.getProductInfo();
        refreshUi();
    }


    /**
     * Wires the favorite, add-to-cart and view-detail actions; the handlers read productInfo and
     * the selection when tapped, not when wired.
     */
    private void initView() {
        bindFavoriteClick();
        bindAddToCartClick();
        binding.tvViewDetail.setOnClickListener(this::onDetailClick);
    }

    @Nullable
    @Override
    public View getContentView() {
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // params resolve without attaching it; the caller attaches the returned root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.lo_category_product_options_selected, new FrameLayout(this), false);
        return binding.getRoot();
    }

    @Override
    public String getEntryPage() {
        return entryPage;
    }

    private void bindFavoriteClick() {
        binding.favoriteView.setOnClickListener(this::onFavoriteClick);
    }

    /**
     * Image-request listener for the promotion icon; the icon becomes visible from here rather
     * than when the request starts.
     */
    private void showMarketingIconLoaded(Object o, Object model, Target target,
                                         com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        binding.ivPromotionIcon.setVisibility(View.VISIBLE);
    }

    private void applyMarketingDrawable(Object o, Object model, Target target,
                                        com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Only Drawable results are used; they are placed at the start side of the marketing text
        // with a 1dp gap.
        if (o instanceof Drawable) {
            binding.tvMarketing.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) o, null, null, null);
            binding.tvMarketing.setCompoundDrawablePadding(CommonUtils.dp(1));
        }
    }

    /**
     * Resolves a color id and size id to one Products entry by scanning prodcuts in order. It
     * returns the current product when both running flags are true; at the last product it falls
     * back to the first product seen with the color, then to the first seen with the size;
     * otherwise null. With no sizes listed the size flag starts true, so color alone decides: for
     * colorOptionValueId 5 and products with colors 3 then 5, it returns the second product at i =
     * 1.
     */
    private Products findProductByColorAndSize(int colorOptionValueId, int sizeOptionValueId) {
        if (productInfo == null || productInfo.prodcuts == null || productInfo.prodcuts.size() <= 0) {
            return null;
        }
        // Match flags carry over from one product to the next.
        boolean matchesSize = sizeList.size() <= 0;
        boolean matchesColor = false;
        Products colorOnlyProduct = null;
        Products sizeOnlyProduct = null;
        for (int i = 0; i < productInfo.prodcuts.size(); i++) {
            Products product = productInfo.prodcuts.get(i);
            if (product != null) {

                // Evaluate the options of the current product.
                for (Option opition : product.options) {
                    if ("color".equalsIgnoreCase(opition.option_name)) {
                        // Updated for every color option met, so the flag reflects the latest
                        // color option checked.
                        matchesColor = opition.option_value_id == colorOptionValueId;
                        if (matchesColor && colorOnlyProduct == null) {
                            colorOnlyProduct = product;
                        }
                    } else if ("size".equalsIgnoreCase(opition.option_name)) {
                        matchesSize = opition.option_value_id == sizeOptionValueId;

                        if (matchesSize && sizeOnlyProduct == null) {
                            sizeOnlyProduct = product;
                        }
                    }
                }

                // If both color and size match, return the product.
                if ((matchesColor) && (matchesSize)) {
                    // First product whose flags are both true wins, even if it has no stock.
                    return product;
                } else if (matchesColor && i == (productInfo.prodcuts.size() - 1)) {
                    // If only the color matches, return the first product with that color.
                    return colorOnlyProduct;
                } else if (matchesSize && i == (productInfo.prodcuts.size() - 1)) {
                    // Reached only when the color flag is false at the last product.
                    return sizeOnlyProduct;
                }
            }

        }
        // Callers differ on null: onFavoriteClick falls back to the first product,
        // onAddToCartClick stops, findStandardSizeElement returns null.
        return null;
    }

    private void onFavoriteClick(View v) {
        if (productInfo != null && productInfo.prodcuts != null && productInfo.prodcuts.size() != 0) {
            // Missing selections become 0 rather than -1; the lookup compares ids directly, so 0
            // matches only an option whose id is 0.
            int sizeOptionValueId = selectedSizeIndex >= 0 && selectedSizeIndex < sizeList.size() ?
                    sizeList.get(selectedSizeIndex).option.option_value_id : 0;
            int colorOptionValueId = selectedColorIndex >= 0 && selectedColorIndex < colorList.size() ?
                    colorList.get(selectedColorIndex).optionValueId : 0;
            Products product = findProductByColorAndSize(colorOptionValueId, sizeOptionValueId);
            if (product == null) {
                // Favoriting still works without a matching SKU by using the first product.
                product = productInfo.prodcuts.get(0);
            }
            JSONObject object = new JSONObject();
            try {
                object.put("stock", product.stock);
                object.put("price", product.price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProductDynamic dynamic = new ProductDynamic();
            // dynamic carries the state before the toggle, while requestFave below receives the
            // toggled value.
            dynamic.starred = favoriteState;
            // The click event name is chosen from the pre-toggle state.
            EventTracker.track(new TrackEvent(getEntryPage(), getLanguage2(), ClickEventIds.faveEventName(dynamic.starred), object));
            // & binds tighter than ^, so this is (favoriteState & 1) ^ 1: 1 becomes 0, 0 becomes
            // 1, and 2 becomes 1.
            favoriteState = favoriteState & 1 ^ 1;
            // SKU id comes from the matched product but the product id always comes from the first
            // product in the list.
            binding.favoriteView.requestFave(product, dynamic, product.sku_id, productInfo.prodcuts.get(0).product_id,
                    favoriteState, productPos, TrackDispatcher.newTid());
        }

    }

    private void bindAddToCartClick() {
        binding.btnAddToCart.setOnClickListener(this::onAddToCartClick);
    }

    /**
     * Both badge views are hidden first so a previous product's badge does not linger; an image
     * icon takes priority over a text badge. Called only from refreshUi after its null check on
     * productInfo.
     */
    private void bindMarketingIcon() {
        binding.tvMarketing.setVisibility(View.GONE);
        binding.ivPromotionIcon.setVisibility(View.GONE);
        ProductPojo.MarketingIcon marketingIcon = productInfo.marketing_icon;
        if (marketingIcon == null) {
            return;
        }
        ProductPojo.PromotionIcon iconProductInfo = marketingIcon.promotion_icon;
        if (iconProductInfo != null) {
            // Height is fixed at 18dp and width keeps the icon's aspect ratio with integer math: a
            // 60x20 icon at 54px height gives 60 * 54 / 20 = 162px. Width stays 0 when the icon
            // reports no size.
            int setHeight = DimenUtils.dp2px(this, 18);
            int setWidth = 0;
            if (iconProductInfo.width > 0 && iconProductInfo.height > 0) {
                setWidth = iconProductInfo.width * setHeight / iconProductInfo.height;
            }
            ImageRequest request = ImageLoader.load(binding.ivPromotionIcon, iconProductInfo.url);
            request.resize(setWidth, setHeight);
            request.setListener((resource, model, target, dataSource, isFirstResource) ->
                    showMarketingIconLoaded(resource, model, target, dataSource, isFirstResource));
            request.start();
        } else if (!TextUtils.isEmpty(marketingIcon.text)) {
            // Text badge path, used only when there is no promotion image.
            binding.tvMarketing.setVisibility(View.VISIBLE);
            binding.tvMarketing.setText(productInfo.marketing_icon.text);
            // Clears any drawable left from an earlier product before the optional icon below
            // loads.
            binding.tvMarketing.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB; text and background
            // colors apply only when the strings are non-empty.
            if (!TextUtils.isEmpty(CommonUtils.safeText(productInfo.marketing_icon.text_color))) {
                binding.tvMarketing.setTextColor(Color.parseColor(productInfo.marketing_icon.text_color));
            }

            if (!TextUtils.isEmpty(CommonUtils.safeText(productInfo.marketing_icon.bg_color))) {
                binding.tvMarketing.setBackgroundColor(Color.parseColor(productInfo.marketing_icon.bg_color));
            }

            if (!TextUtils.isEmpty(productInfo.marketing_icon.icon)) {
                ImageRequest request = ImageLoader.loadDrawable(binding.tvMarketing.getContext(), productInfo.marketing_icon.icon);
                // The small leading icon is requested at 7x8dp and attached by
                // applyMarketingDrawable once loaded.
                request.resize(CommonUtils.dp(7), CommonUtils.dp(8));
                request.setListener((resource, model, target, dataSource, isFirstResource) ->
                        applyMarketingDrawable(resource, model, target, dataSource, isFirstResource));
                request.start();
            }
            DensityUtils.setCornerRadius(binding.tvMarketing, CommonUtils.dp(2));
        }
    }

    /**
     * Wraps each URL in an ImageInfo of type "image" for the photo viewer; a null or empty input
     * yields an empty list.
     */
    private List<ImageInfo> toImageInfos(List<String> strings) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (strings != null && strings.size() > 0) {
            for (String addr : strings) {
                ImageInfo info = new ImageInfo();
                info.addr = addr;
                info.type = "image";
                imageInfos.add(info);
            }
        }

        return imageInfos;
    }

    private void onDetailClick(View v) {
        EventTracker.track(new TrackEvent(getEntryPage(), getLanguage2(), "click_category_cart_detail", new JSONObject()));
        // The first gallery image of the current color becomes the detail preview; an empty string
        // is sent when there is none.
        openProductDetail(imageUrls.size() > 0 ? imageUrls.get(0) : "");
    }

    /**
     * Launches the detail page for the first product in the list, then finishes this window. Id,
     * name, price and stock come from that first product, while the color name and option ids come
     * from the current selection when it is valid.
     */
    private void openProductDetail(String imageUrl) {
        if (productInfo != null
                && productInfo.prodcuts != null
                && productInfo.prodcuts.size() != 0) {
            ProductPojo pojo = productInfo.prodcuts.get(0);
            if (pojo == null) return;

            ProductLauncherBuilder builder = new ProductLauncherBuilder()
                    .setContext(this)
                    .setProductId(pojo.product_id)
                    .setColor(selectedColorIndex >= 0 && selectedColorIndex < colorList.size() ?
                            colorList.get(selectedColorIndex).name : pojo.color)
                    .setEntryPage(getEntryPage())
                    .setTrackPosition(trackPosition)
                    .setImageUrl(imageUrl)
                    .setRequestCode(-1)
                    .setSourcePage(sourcePath)
                    .setPreviewName(pojo.name)
                    .setPreviewPrice(pojo.price);
            // launchContent, when present, is the base JSON; if it fails to parse, the error is
            // logged and an empty object is used. stock and price are then written over any
            // same-named keys.
            JSONObject object = null;
            if (TextUtils.isEmpty(launchContent)) {
                object = new JSONObject();
            } else {
                try {
                    object = new JSONObject(launchContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (object == null) {
                    object = new JSONObject();
                }
                object.put("stock", pojo.stock);
                object.put("price", pojo.price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setPageContent(object);
            // Sends -1 as the color option id when no valid color is selected; the size option id
            // is set only when a valid size is selected.
            builder.setOptionValueId(selectedColorIndex >= 0 && selectedColorIndex < colorList.size() ?
                    colorList.get(selectedColorIndex).optionValueId : -1);
            if (selectedSizeIndex >= 0 && selectedSizeIndex < sizeList.size()) {
                builder.setSize_option_value_id(selectedSizeIndex >= 0 ?
                        sizeList.get(selectedSizeIndex).option.option_value_id : -1);
            }
            builder.start(this);
            // Closes the window so it does not stay on the stack under the detail page.
            finish();
        }
    }

    /**
     * Builds the color and size tables in one pass over prodcuts. For each product, the last
     * option named color and the last named size (case-insensitive) are taken. Each new color
     * becomes a ColorItem with its gallery, a thumbnail and the sizes it comes in; each new size
     * becomes a SizeItem recording its colors. Products (red,S), (red,M), (blue,S) give colorList
     * [red{S,M}, blue{S}] and sizeItems S{red,blue}, M{red}. The caller must clear the tables
     * first, as refreshUi does, or entries accumulate.
     */
    private void buildColorAndSizeOptions() {
        if (productInfo == null || productInfo.prodcuts == null) {
            return;
        }
        for (int i = 0; i < productInfo.prodcuts.size(); i++) {
            Products product = productInfo.prodcuts.get(i);

            if (product == null) {
                continue;
            }

            // Retrieve the Color and Size options from the product's options
            Option colorOption = null;
            Option sizeOption = null;
            // Products without options contribute nothing.
            if (product.options != null) {
                for (int j = 0; j < product.options.size(); j++) {
                    if ("color".equalsIgnoreCase(product.options.get(j).option_name)) {
                        colorOption = product.options.get(j);
                    } else if ("size".equalsIgnoreCase(product.options.get(j).option_name)) {
                        sizeOption = product.options.get(j);
                    }
                }
            }

            // If the colorOption was not yet recorded in colorItems
            if (colorOption != null && colorItems.indexOfKey(colorOption.option_value_id) < 0) {
                // First product seen with this color creates its entry; later products with the
                // same color go to the else branch below.
                ColorItem colorItem = new ColorItem();
                colorItem.optionValueId = colorOption.option_value_id;
                colorItem.name = colorOption.option_value;
                // The gallery comes from the productInfo.images entry with the same option id;
                // without one, images stays an empty list.
                if (productInfo.images != null) {
                    for (ImageInfo imageInfo : productInfo.images) {
                        if (imageInfo.option_value_id == colorOption.option_value_id) {
                            colorItem.images = imageInfo.images;
                            break;
                        }
                    }
                }
                // Thumbnail order of preference: the product's color_image, then its main image
                // URL, then the first gallery image; otherwise imageUrl stays null.
                if (TextUtils.isEmpty(product.color_image)) {
                    if (!TextUtils.isEmpty(product.getImageUrl())) {
                        colorItem.imageUrl = product.getImageUrl();
                    } else if (colorItem.images.size() > 0) {
                        colorItem.imageUrl = colorItem.images.get(0);
                    }
                } else {
                    colorItem.imageUrl = product.color_image;
                }
                // The first product's size seeds this color's size list and id list.
                if (sizeOption != null) {
                    if (colorItem.sizeOptionIds != null) {
                        colorItem.sizeOptionIds.add(sizeOption.option_value_id);
                    }

                    if (colorItem.sizes != null) {
                        SizeItem sizeItem = new SizeItem();
                        sizeItem.option = sizeOption;
                        colorItem.sizes.add(sizeItem);
                    }
                }

                // Map and list receive the same object, so colorItems lookups and colorList
                // positions refer to one ColorItem.
                this.colorItems.put(colorOption.option_value_id, colorItem);
                this.colorList.add(colorItem);

            } else if (colorOption != null && sizeOption != null) {
                // The entry is present because the branch above put it the first time this color
                // appeared; a repeated color-size pair adds the size again.
                this.colorItems.get(colorOption.option_value_id).sizeOptionIds.add(sizeOption.option_value_id);
                // These SizeItems belong to the color's own list and are distinct objects from
                // those in sizeItems, so their colorOptionIds stay empty.
                SizeItem sizeItem = new SizeItem();
                sizeItem.option = sizeOption;

                this.colorItems.get(colorOption.option_value_id).sizes.add(sizeItem);

            }

            // If the sizeOption was not yet recorded in sizeItems
            if (sizeOption != null && sizeItems.indexOfKey(sizeOption.option_value_id) < 0) {
                // There was no corresponding entry for this ID yet
                SizeItem sizeItem = new SizeItem();
                sizeItem.option = sizeOption;
                if (colorOption != null) {
                    sizeItem.colorOptionIds.add(colorOption.option_value_id);
                }

                // Key is known to be absent here; append adds it and keeps the array sorted.
                sizeItems.append(sizeOption.option_value_id, sizeItem);

            } else if (sizeOption != null && colorOption != null) {
                // Records one more color for an already known size; a repeated pair adds the color
                // id twice.
                sizeItems.get(sizeOption.option_value_id).colorOptionIds.add(colorOption.option_value_id);
            }
        }
    }

    /**
     * Creates the gallery, color and size adapters once. Each is bound to its list by reference,
     * and clicks change the shared selection indices and refresh both option adapters so enabled
     * and selected states stay in step.
     */
    private void setupRecyclerViews() {

        // The scroller aligns its target item with the start edge and is reused for every edge
        // scroll.
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        }

        binding.rvSkuImages.setAdapter(new CommonAdapter<String>(this, R.layout.category_product_option_skuimg_item, imageUrls) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final String item, final int position) {
                // Guards against a position outside the current list after in-place refills.
                if (position < 0 || position >= imageUrls.size()) {
                    return;
                }
                RoundCornerImageView skuImage = holder.getView(R.id.sku_img);
                skuImage.setContentDescription("sku image " + (position + 1));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // Only the first image gets the 18dp leading inset; the others reset it to 0
                // because holders are recycled.
                if (position == 0) {
                    layoutParams.setMarginStart(CommonUtils.dp(18));
                } else {
                    layoutParams.setMarginStart(0);
                }
                // About 2.5 thumbnails fit across: a 1080px wide list gives 1080 / 2.5 = 432,
                // minus 13dp (39px at density 3) = 393px square.
                int width = ((int) ((float) binding.rvSkuImages.getMeasuredWidth() / 2.5f)) - skuSpacing;
                ViewGroup.LayoutParams params = skuImage.getLayoutParams();
                params.width = params.height = width;
                skuImage.setLayoutParams(params);
                ImageLoader.load(skuImage, item).start();
                skuImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String entryPage = getEntryPage();
                        String language = getLanguage2();
                        JSONObject object = new JSONObject();
                        EventTracker.track(new TrackEvent(entryPage, language, "click_category_cart_pic", object));

                        // Open the photo viewer at the tapped image
                        PatPhotoViewAct.setPendingImages(toImageInfos(imageUrls));
                        // The full gallery is handed over through the setter called above rather
                        // than the intent; the extra selects the tapped image.
                        Intent i = new Intent(self(), PatPhotoViewAct.class);
                        i.putExtra("position", position);
                        // The viewer is told it was opened from ProductDetailActivity2 by that
                        // class's simple name.
                        i.putExtra("BUNDLE_KEY_FROM_PAGE", ProductDetailActivity2.class.getSimpleName());
                        startActivity(i);
                    }
                });
            }
        });

        binding.rvSkuImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSkuImages.addItemDecoration(new DividerItemDecoration(new SpacingDecoration(0, this.skuSpacing, 0), 0));

        binding.rvColor.setAdapter(new CommonAdapter<ColorItem>(this, R.layout.category_option_color_block_layout, colorList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ColorItem item, final int position) {
                if (position < 0 || position >= colorList.size()) {
                    return;
                }
                ColorBlockImg colorBlock = holder.getView(R.id.color_block_img);
                if (item != null) {
                    colorBlock.setContentDescription("color named " + item.name);
                }

                // About eight blocks fit across: 1080 / 8.3 = 130, minus 15dp (45px at density 3)
                // = 85px square; the overlays below use the same size.
                int width = ((int) ((float) binding.rvColor.getMeasuredWidth() / 8.3f)) - colorSpacing;
                ViewGroup.LayoutParams params = colorBlock.getLayoutParams();
                params.width = params.height = width;
                colorBlock.setLayoutParams(params);

                // Disabled and sold-out overlays are sized to match but always hidden here, and
                // every block is enabled, so selection depends only on position.
                View disableView = holder.getView(R.id.disable_color_block);
                ViewGroup.LayoutParams params1 = disableView.getLayoutParams();
                params1.width = params1.height = width;
                disableView.setLayoutParams(params1);

                TextView soldOutView = holder.getView(R.id.sold_out_bg);
                ViewGroup.LayoutParams params2 = soldOutView.getLayoutParams();
                params2.width = params2.height = width;
                soldOutView.setLayoutParams(params2);

                ImageRequest request = ImageLoader.load(colorBlock, item.imageUrl);
                request.resize(width, width);
                request.start();
                // Enabled is fixed to true, so the isEnabled checks below always pass for colors.
                boolean enabled = true;
                colorBlock.setEnabled(enabled);
                disableView.setVisibility(View.GONE);
                soldOutView.setVisibility(View.GONE);
                colorBlock.setSelect(colorBlock.isEnabled() && position == selectedColorIndex);
                colorBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new color first loads its gallery, then moves the index, then lets
                        // updateSelectedSize keep or drop the chosen size and refill sizeList
                        // before both adapters refresh. The price changes only if a size is still
                        // selected after that.
                        if (v.isEnabled()) {
                            if (position != selectedColorIndex) {
                                showColorImages(item.optionValueId);
                                selectedColorIndex = position;
                                updateSelectedSize(item);
                                binding.rvSize.getAdapter().notifyDataSetChanged();
                                binding.rvColor.getAdapter().notifyDataSetChanged();
                                if (selectedSizeIndex >= 0 && selectedSizeIndex < sizeList.size()) {
                                    updatePrice(findCheapestProduct(item.optionValueId, selectedSizeIndex < 0 ? -1 : sizeList.get(selectedSizeIndex).option.option_value_id));
                                }
                                EventTracker.track(new TrackEvent(getEntryPage(), getLanguage2(), "click_category_cart_color", new JSONObject()));
                            }
                        }

                        // Edge scrolling runs on every tap, including repeat taps on the selected
                        // color.
                        scrollToAdjacentItem(position, binding.rvColor.getLayoutManager(), colorList.size() - 1);
                    }
                });
            }
        });
        binding.rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvColor.addItemDecoration(new DividerItemDecoration(new SpacingDecoration(0, this.colorSpacing, 0), 0));

        binding.rvSize.setAdapter(new CommonAdapter<SizeItem>(this, R.layout.category_product_option_size_item, sizeList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final SizeItem item, final int position) {
                SlashTextView textView = holder.getView(R.id.tv_size);
                if (item.option != null) {
                    // The country-specific label is preferred over the plain option value.
                    textView.setText(TextUtils.isEmpty(item.option.option_country_value) ? item.option.option_value : item.option.option_country_value);
                }
                // A size is enabled only when the selected color offers it and an in-stock product
                // exists for that pair; if selectedColorIndex is outside colorList, the view's
                // enabled state is left unchanged.
                if (!(selectedColorIndex < 0 && selectedSizeIndex < 0)) {
                    // Type 1 means the first argument is a color index and the id is a size id.
                    boolean sizeAvailable = isSizeAvailable(selectedColorIndex, 1, item.option.option_value_id);
                    if (selectedColorIndex >= 0 && selectedColorIndex < colorList.size()) {
                        textView.setEnabled(sizeAvailable
                                && findInStockProduct(colorList.get(selectedColorIndex).optionValueId, item.option.option_value_id) != null);
                    }
                }
                // A disabled size cannot appear selected even at selectedSizeIndex.
                textView.setSelected(textView.isEnabled() && position == selectedSizeIndex);
                textView.setLineColor(getResources().getColor(R.color.voucher_list_bg));
                textView.setRadius(CommonUtils.dp(5));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (textView.isEnabled()) {
                            // With both ids set, findCheapestProduct returns the exact in-stock
                            // product for the pair, so the price shown is that SKU's; the standard
                            // size label is refreshed from the same selection.
                            if (selectedSizeIndex != position) {
                                selectedSizeIndex = position;
                                textView.setSelected(true);
                                binding.rvColor.getAdapter().notifyDataSetChanged();
                                binding.rvSize.getAdapter().notifyDataSetChanged();
                                Option sizeOption = item.option;
                                ColorItem colorItem = selectedColorIndex >= 0 && selectedColorIndex < colorList.size() ? colorList.get(selectedColorIndex) : null;
                                updatePrice(findCheapestProduct(selectedColorIndex < 0 ? -1 : (colorItem == null ? -1 : colorItem.optionValueId), sizeOption != null ? sizeOption.option_value_id : -1));

                                if (sizeOption != null) {
                                    showStandardSize(sizeOption.option_value_id);
                                }
                                EventTracker.track(new TrackEvent(getEntryPage(), getLanguage2(), "click_category_cart_size", new JSONObject()));
                            }
                        }

                        // Like the color list, taps near an edge scroll the list whether or not
                        // the selection changed.
                        scrollToAdjacentItem(position, binding.rvSize.getLayoutManager(), sizeList.size() - 1);
                    }
                });
            }

        });

        binding.rvSize.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSize.addItemDecoration(new DividerItemDecoration(new SpacingDecoration(0, this.sizeSpacing, 0), 0));
    }

    /**
     * Scrolls when the tapped item sits at or beyond either edge of the fully visible range,
     * snapping a neighbour to the start: position - 1, or position + 1 in RTL. Either edge picks
     * the same neighbour. In LTR, tapping position 5 while 5 is the first fully visible item snaps
     * 4 to the start; targets outside 0..maxPos are skipped.
     */
    private void scrollToAdjacentItem(int position, RecyclerView.LayoutManager layoutManager, int maxPos) {
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager ll = (LinearLayoutManager) layoutManager;
        if (position <= ll.findFirstCompletelyVisibleItemPosition()) {
            int targetPos = CommonUtils.isRtl() ? position + 1 : position - 1;
            if (targetPos >= 0 && targetPos <= maxPos) {
                smoothScroller.setTargetPosition(targetPos);
                ll.startSmoothScroll(smoothScroller);
            }
        } else if (position >= ll.findLastCompletelyVisibleItemPosition()) {
            int targetPos = CommonUtils.isRtl() ? position + 1 : position - 1;
            if (targetPos >= 0 && targetPos <= maxPos) {
                smoothScroller.setTargetPosition(targetPos);
                ll.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * Chooses a product for price display among in-stock products only, by which ids are -1. With
     * both ids set it returns the first in-stock exact match and skips price comparison. With one
     * id set it returns the cheapest in-stock product having that option; with neither, the
     * cheapest in stock overall. Because the comparison is strict, ties keep the earlier product:
     * in-stock prices "19.99", "15.00", "15.00" for a color select the second. Prices must parse
     * as floats.
     */
    private Products findCheapestProduct(int optionValueColorId, int optionSizeValueId) {
        if (productInfo == null || productInfo.prodcuts == null) {
            return null;
        }
        // Starting at the largest float makes the first candidate always win the first comparison.
        float lowestPrice = Float.MAX_VALUE;
        /** search the cheapest product*/
        Products targetProduct = null;
        for (int i = 0; i < productInfo.prodcuts.size(); i++) {
            Products product = productInfo.prodcuts.get(i);
            // Products with zero or negative stock are never candidates, so the result is null
            // when nothing matching is in stock.
            if (product == null || product.stock <= 0) {
                continue;
            }
            Option colorOption = null;
            Option sizeOption = null;
            // Evaluate the options of the current product.
            for (Option opition : product.options) {
                if ("color".equalsIgnoreCase(opition.option_name)) {
                    colorOption = opition;
                } else if ("size".equalsIgnoreCase(opition.option_name)) {
                    sizeOption = opition;
                }
            }
            // Exact pair: the first in-stock match is returned immediately.
            if (optionValueColorId != -1 && optionSizeValueId != -1) {
                if (colorOption != null && sizeOption != null && optionValueColorId == colorOption.option_value_id
                        && optionSizeValueId == sizeOption.option_value_id) {
                    return product;
                }
            } else if (optionValueColorId != -1 && optionSizeValueId == -1) {
                // Color only: the cheapest matching product so far is kept.
                if (colorOption != null && optionValueColorId == colorOption.option_value_id) {
                    if (Float.parseFloat(product.price) < lowestPrice) {
                        lowestPrice = Float.parseFloat(product.price);
                        targetProduct = product;
                    }
                }
            } else if (optionSizeValueId != -1 && optionValueColorId == -1) {
                // Size only, mirroring the color-only case.
                if (sizeOption != null && optionSizeValueId == sizeOption.option_value_id) {
                    if (Float.parseFloat(product.price) < lowestPrice) {
                        lowestPrice = Float.parseFloat(product.price);
                        targetProduct = product;
                    }
                }
            } else {
                // No filter: every in-stock product competes.
                if (Float.parseFloat(product.price) < lowestPrice) {
                    lowestPrice = Float.parseFloat(product.price);
                    targetProduct = product;
                }
            }
        }

        return targetProduct;
    }

    /**
     * Finds the first product whose running color and size flags are both true and returns it only
     * if its stock is positive; it does not look further for an in-stock alternative. With no
     * sizes listed the size flag starts true, so a color match alone suffices.
     */
    private Products findInStockProduct(int optionValueColorId, int optionSizeValueId) {
        if (productInfo == null
                || productInfo.prodcuts == null
                || productInfo.prodcuts.size() <= 0) {
            return null;
        }
        // Match flags carry over from one product to the next.
        boolean matchesSize = sizeList.size() <= 0;
        boolean matchesColor = false;
        Products colorOnlyProduct = null;
        Products matchProduct = null;
        Products sizeOnlyProduct = null;
        for (int i = 0; i < productInfo.prodcuts.size(); i++) {
            Products product = productInfo.prodcuts.get(i);
            if (product != null) {

                // Evaluate the options of the current product.
                for (Option opition : product.options) {
                    if ("color".equalsIgnoreCase(opition.option_name)) {
                        matchesColor = opition.option_value_id == optionValueColorId;
                        if (matchesColor && colorOnlyProduct == null) {
                            colorOnlyProduct = product;
                        }
                    } else if ("size".equalsIgnoreCase(opition.option_name)) {
                        matchesSize = opition.option_value_id == optionSizeValueId;

                        if (matchesSize && sizeOnlyProduct == null) {
                            sizeOnlyProduct = product;
                        }
                    }
                }

                // If both color and size match, take the product.
                if ((matchesColor) && (matchesSize)) {
                    // Stops at the first match, in stock or not; the stock check happens after the
                    // loop.
                    matchProduct = product;
                    break;
                }
            }
        }

        if (matchProduct != null) {
            return matchProduct.stock > 0 ? matchProduct : null;
        } else {
            return null;
        }
    }

    // type 0: index points into sizeList and optionValueId is a color id; otherwise index points into colorList and optionValueId is a size id
    private boolean isSizeAvailable(int index, int type, int optionValueId) {
        // A negative index means no selection, which makes every size count as available.
        if (index < 0) {
            return true;
        }
        int colorOptionValueId;
        int sizeOptionValueId;
        // Type 0 reads a size from sizeList and takes the id as a color; any other type reads a
        // color from colorList and takes the id as a size.
        if (type == 0) {
            sizeOptionValueId = sizeList.get(index).option.option_value_id;
            colorOptionValueId = optionValueId;
        } else {
            colorOptionValueId = colorList.get(index).optionValueId;
            sizeOptionValueId = optionValueId;
        }
        // Availability is decided from the color's collected size ids, not from stock.
        ColorItem colorItem = colorItems.get(colorOptionValueId);
        return colorItem.sizeOptionIds.contains(sizeOptionValueId);
    }

    /**
     * Shows the struck-through store price only when both prices are present and the store price
     * is higher: price "12.00" with store_price "20.00" shows both, with the price in pat_c1. A
     * null product or empty price leaves the previous display untouched.
     */
    private void updatePrice(Products product) {
        if (product == null) return;
        // Both strings are parsed as floats for the comparison.
        if (!TextUtils.isEmpty(product.price) && !TextUtils.isEmpty(product.store_price) && Float.parseFloat(product.store_price) > Float.parseFloat(product.price)) {
            binding.tvStorePrice.setVisibility(View.VISIBLE);
            binding.tvStorePrice.setText(CommonUtils.formatPrice(product.store_price));
            binding.tvPrice.setText(CommonUtils.formatPrice(product.price));
            binding.tvPrice.setTextColor(getResources().getColor(R.color.pat_c1));
        } else if (!TextUtils.isEmpty(product.price)) {
            binding.tvStorePrice.setVisibility(View.GONE);
            binding.tvPrice.setText(CommonUtils.formatPrice(product.price));
            binding.tvPrice.setTextColor(getResources().getColor(R.color.pat_c3));
        }
    }

    /**
     * Loads the gallery of a color id. An unknown id does nothing; a color with no images hides
     * the gallery, and imageUrls then keeps its previous contents.
     */
    private void showColorImages(int colorOptionId) {
        ColorItem colorItem = colorItems.get(colorOptionId);

        if (colorItem == null) {
            return;
        }
        if (colorItem.images.size() <= 0) {
            binding.rvSkuImages.setVisibility(View.GONE);
            return;
        }
        binding.rvSkuImages.setVisibility(View.VISIBLE);
        imageUrls.clear();
        imageUrls.addAll(colorItem.images);
        // Resets to the first image so the new color's gallery does not open mid-scroll.
        binding.rvSkuImages.scrollToPosition(0);
        binding.rvSkuImages.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the standard-size label for the chosen size. The product is picked by
     * findStandardSizeElement from the current selection indices; sizeOptionId only chooses which
     * option's keys are looked up. Keys are tried as option_value_key, then option_value, then
     * option_country_value, and the label shows that entry's size_type2 or hides when none
     * matches. A JSONException is logged and leaves the label as it was.
     */
    private void showStandardSize(int sizeOptionId) {
        if (productInfo == null || productInfo.standard_sizes == null) {
            return;
        }

        try {
            // Null or JSON null means no standard sizes for the matched product, so the label
            // hides.
            JsonElement sizeInfo = findStandardSizeElement();

            if (sizeInfo == null || sizeInfo.isJsonNull()) {
                binding.tvStandardSize.setVisibility(View.GONE);
                return;
            }

            // Converts the Gson element to org.json through its JSON text so has and getJSONObject
            // can be used.
            JSONObject parsedSizeInfo = new JSONObject(sizeInfo.toString());
            // Looked up in sizeItems by id, so any SizeItem carrying that option works regardless
            // of color.
            Option model = (sizeItems.get(sizeOptionId) == null ? null : sizeItems.get(sizeOptionId).option);

            JSONObject sizeObject = null;
            String commonSize = null;

            if (model != null) {

                sizeObject = parsedSizeInfo.has(model.option_value_key) ? parsedSizeInfo.getJSONObject(model.option_value_key) : null;

                if (sizeObject != null) {
                    // size_type2 must exist in the matched entry; otherwise getString throws
                    // JSONException and the label keeps its old state.
                    commonSize = sizeObject.getString("size_type2");
                } else {

                    sizeObject = parsedSizeInfo.has(model.option_value) ? parsedSizeInfo.getJSONObject(model.option_value) : null;

                    if (sizeObject != null) {
                        commonSize = sizeObject.getString("size_type2");
                    } else {
                        sizeObject = parsedSizeInfo.has(model.option_country_value) ? parsedSizeInfo.getJSONObject(model.option_country_value) : null;

                        if (sizeObject != null) {
                            commonSize = sizeObject.getString("size_type2");
                        }
                    }

                }

            }

            // setText runs even when commonSize is null, so the hidden label is also cleared.
            binding.tvStandardSize.setVisibility(commonSize != null ? View.VISIBLE : View.GONE);
            binding.tvStandardSize.setText(commonSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the standard_size element for the product matching the current color and size
     * selection. Missing selections use id 0, and the product's original_product_id is compared
     * with each entry's product_id; the first match wins.
     */
    public JsonElement findStandardSizeElement() {
        if (this.colorList == null) {
            return null;
        }

        ColorItem colorItem = selectedColorIndex >= 0 && selectedColorIndex < colorList.size() ? colorList.get(selectedColorIndex) : null;
        int selectedColorId = 0;
        if (colorItem != null) {
            selectedColorId = colorItem.optionValueId;
        }
        int selectedSizeId = 0;
        SizeItem sizeItem = (selectedSizeIndex >= 0 && selectedSizeIndex < sizeList.size() ? sizeList.get(selectedSizeIndex) : null);
        if (sizeItem != null && sizeItem.option != null) {
            selectedSizeId = sizeItem.option.option_value_id;
        }
        // Goes through findProductByColorAndSize, so its fallbacks to a color-only or size-only
        // product also apply here.
        Products targetProductModel = findProductByColorAndSize(selectedColorId, selectedSizeId);

        if (targetProductModel != null && productInfo != null && productInfo.standard_sizes != null) {
            long itemOriginalProductId = targetProductModel.original_product_id;
            for (ProductDetailResponse.StandardSizesInfo s : productInfo.standard_sizes) {
                if (s != null && itemOriginalProductId == s.product_id) {
                    return s.standard_size;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the whole window from productInfo in a fixed order: favorite state, badge, option
     * tables, gallery, details, button style, initial color, price, color row, size row and the
     * empty-options hint. The option tables must be rebuilt before the gallery and selection steps
     * because those read colorItems and colorList. sizeList is replaced only when a valid color is
     * selected.
     */
    private void refreshUi() {
        if (productInfo == null) return;
        // Any value other than 1 shows as not favorited, though the raw value is kept for the
        // toggle.
        favoriteState = productInfo.is_favorite;
        binding.favoriteView.setFavorite(favoriteState == 1, "0");
        bindMarketingIcon();
        // Cleared before rebuilding because buildColorAndSizeOptions only adds.
        colorItems.clear();
        sizeItems.clear();
        colorList.clear();
        buildColorAndSizeOptions();
        if (colorList.size() > 0) {
            binding.rvSkuImages.setVisibility(View.VISIBLE);
            // An initialColorId unknown to colorItems makes showColorImages do nothing, leaving
            // the gallery as it was.
            int colorOptionValueId = initialColorId == -1 ? colorList.get(0).optionValueId : initialColorId;
            showColorImages(colorOptionValueId);
        } else {
            binding.rvSkuImages.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(productInfo.details)) {
            binding.tvDetails.setText(productInfo.details);
        }

        // A fully out-of-stock product turns the main button into a restock reminder;
        // onAddToCartClick reads outOfStock to branch.
        if (productInfo.outofstock == 1) {
            binding.btnAddToCart.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.pat_c2));
            binding.btnAddToCart.setPressedBackgroundColor(ContextCompat.getColor(this, R.color.pat_c2_down));
            binding.btnAddToCart.setText(getString(R.string.in_stock_reminder));
            outOfStock = true;
        } else {
            binding.btnAddToCart.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
            binding.btnAddToCart.setUnableBackgroundColor(ThemeColors.getPrimaryColor(this));
            binding.btnAddToCart.setPressedBackgroundColor(ThemeColors.getPrimaryDarkColor(this));
            binding.btnAddToCart.setText(getString(R.string.add_to_cart));
            outOfStock = false;
        }

        if (initialColorId != -1) {
            // For an unknown id, colorItems.get returns null and indexOf(null) returns -1 because
            // the list holds no nulls, leaving no color selected.
            selectedColorIndex = colorList.indexOf(colorItems.get(initialColorId));
        }

        Products item = null;
        if (selectedColorIndex >= 0 && selectedColorIndex < colorList.size()) {
            ColorItem colorItem = colorList.get(selectedColorIndex);
            if (colorItem != null) {
                // Price defaults to the cheapest in-stock SKU of the selected color, with no size
                // constraint.
                item = findCheapestProduct(selectedColorIndex < 0 ? -1 : colorItem.optionValueId, -1);
            }
        }

        if (item == null) {
            // Requires prodcuts to be non-empty; used when no color is selected or none of its
            // SKUs is in stock.
            item = productInfo.prodcuts.get(0);
        }
        updatePrice(item);

        binding.colorLayout.setVisibility(colorList.size() > 0 ? View.VISIBLE : View.GONE);
        binding.rvColor.getAdapter().notifyDataSetChanged();
        // The selected color's own size list becomes the size row.
        if (selectedColorIndex >= 0 && selectedColorIndex < colorList.size()) {
            ColorItem colorItem = colorList.get(selectedColorIndex);

            if (colorItem != null) {
                List<SizeItem> sizes = colorItem.sizes;
                if (sizes != null) {
                    sizeList.clear();
                    sizeList.addAll(sizes);
                    binding.sizeLayout.setVisibility(sizeList.size() > 0 ? View.VISIBLE : View.GONE);
                    binding.rvSize.getAdapter().notifyDataSetChanged();
                }
            }
        }

        // The empty-options hint appears unless both the color row and size row are visible, for
        // example for a product with colors but no sizes.
        if (binding.colorLayout.getVisibility() != View.GONE && binding.sizeLayout.getVisibility() != View.GONE) {
            binding.emptyOptionsView.setVisibility(View.GONE);
        } else {
            binding.emptyOptionsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Carries the size selection over to a newly chosen color. It is kept only if sizeItems
     * records that color for the size and an in-stock product exists for the pair; otherwise the
     * selection clears and the standard size label hides. The kept size's index is then looked up
     * again in the new color's list: old sizes [S,M,L] with L selected at 2, new sizes [M,L] with
     * L in stock, gives index 1. Finally sizeList is refilled.
     */
    private void updateSelectedSize(ColorItem colorItem) {

        if (colorItem == null) {
            return;
        }

        int selectedColorId = colorItem.optionValueId;

        // Stays -1 when no size was selected, which skips the remapping loop below.
        int selectedSizeId = -1;
        if (selectedSizeIndex >= 0 && selectedSizeIndex < sizeList.size()) {
            SizeItem sizeItem = sizeList.get(selectedSizeIndex);
            if (sizeItem == null) {
                return;
            }
            Option sizeOption = sizeItem.option;
            if (sizeOption == null) {
                return;
            }
            selectedSizeId = sizeOption.option_value_id;
            // If sizeItems has no entry for the id, the index is kept as is.
            if (sizeItems.get(selectedSizeId) != null && sizeItems.get(selectedSizeId).colorOptionIds != null) {
                if (!sizeItems.get(selectedSizeId).colorOptionIds.contains(selectedColorId)) {
                    selectedSizeIndex = -1;
                    binding.tvStandardSize.setVisibility(View.GONE);
                } else {
                    Products products = findInStockProduct(selectedColorId, selectedSizeId);
                    if (products == null) {
                        selectedSizeIndex = -1;
                        binding.tvStandardSize.setVisibility(View.GONE);
                    }
                }
            }

        }

        List<SizeItem> sizes = colorItem.sizes;
        if (sizes == null) {
            return;
        }
        // Remapping is needed because the same size sits at different positions in different
        // colors' lists.
        if (selectedSizeId >= 0 && selectedSizeIndex != -1) {
            for (int i = 0; i < sizes.size(); i++) {
                SizeItem sizeItem = sizes.get(i);
                if (sizeItem == null) continue;
                Option sizeOption = sizeItem.option;

                if (sizeOption == null) {
                    continue;
                }
                // Matching compares option ids, not SizeItem identity, since each color holds its
                // own SizeItem copies.
                if (selectedSizeId == sizeOption.option_value_id && sizeOption != null) {
                    selectedSizeIndex = i;
                    break;
                }
            }
        }


        // Refilled after remapping so the caller's notifyDataSetChanged shows the new color's
        // sizes with the right index.
        sizeList.clear();
        sizeList.addAll(sizes);
    }

    private void onCloseClick(View v) {
        EventTracker.track(new TrackEvent(getEntryPage(), getLanguage2(), "click_category_cart_close", new JSONObject()));
        finish();
    }

    /**
     * Adds the selected SKU to the cart with quantity 1, or handles the restock-reminder case when
     * outOfStock is set.
     */
    private void onAddToCartClick(View v) {
        // Repeated rapid taps are dropped so one tap sends one request.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Out of stock: request a restock notice if notifications are enabled, otherwise offer to
        // open notification settings.
        if (outOfStock) {
            if (CommonUtils.isNotificationEnabled()) {
                requestArrivalNotice();
            } else {
                ConfirmDialog.show(getString(R.string.not_now), getString(R.string.action_settings),
                        self(), getString(R.string.notification_setting_message), null, null,
                        this::onOpenNotificationSettings);
            }
            return;
        }

        // Passes when both a color and a size are selected, when there are colors but no sizes and
        // a color index is set, or when there are sizes but no colors and a size is selected. With
        // colors present, no sizes and the default index 0, colorOnlyPassed is true and the
        // request proceeds.
        boolean colorOnlyPassed = false;
        boolean sizeOnlyPassed;
        boolean colorSelected;
        boolean sizeSelected = true;
        if (colorList.size() > 0 && selectedColorIndex >= 0) {
            sizeOnlyPassed = false;
            colorSelected = true;
        } else {
            sizeOnlyPassed = colorList.size() <= 0 && selectedSizeIndex >= 0;
            colorSelected = false;
        }
        if (sizeList.size() <= 0 || selectedSizeIndex < 0) {
            if (sizeList.size() <= 0 && selectedColorIndex >= 0) {
                colorOnlyPassed = true;
            }
            sizeSelected = false;
        }

        // Anything short of those three cases asks the user to choose color and size.
        if (!colorOnlyPassed && !sizeOnlyPassed && (!colorSelected || !sizeSelected)) {
            ToastUtils.show(this, getString(R.string.please_select_color_size));
            return;
        }
        // The loading dialog is dismissed on every exit below: no matching product, a response or
        // an error.
        showLoadingDialog();
        // The same track id goes on the click event and on the AnalyticsTracker call, so the two
        // records share it.
        String trackId = EventTracker.newTrackId();
        TrackEvent addToBag = new TrackEvent(getEntryPage(), getLanguage2(), "click_category_cart_addtobag", new JSONObject());
        addToBag.setTrackId(trackId);
        EventTracker.track(addToBag);
        // Ids are -1 when unset; the lookup still relies on its fallbacks when only one option
        // applies.
        int colorId = selectedColorIndex >= 0 && selectedColorIndex < colorList.size() ? colorList.get(selectedColorIndex).optionValueId : -1;
        int sizeId = selectedSizeIndex >= 0 && selectedSizeIndex < sizeList.size() ? sizeList.get(selectedSizeIndex).option.option_value_id : -1;

        // No matching SKU ends the flow silently after closing the dialog.
        Products product = findProductByColorAndSize(colorId, sizeId);
        if (product == null) {
            dismissDialog();
            return;
        }
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed; sourcePath
        // defaults to "default" when the intent gave none.
        ApiClient.getCartService().addToCart(product.event_id, product.product_id, product.sku_id, 1, 0, sourcePath == null ? "default" : sourcePath, 0, 0, null)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<CartAddResultBean>(this) {
                    @Override
                    public void onResponse(CartAddResultBean cartAddResultBean) {
                        // Skips all UI work if the activity is already finishing or gone.
                        if (isActivityInvalid()) {
                            return;
                        }

                        JSONObject productExt = new JSONObject();
                        try {
                            productExt.put("stock", product.stock);
                            productExt.put("price", product.price);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The timestamp is whole Unix seconds as a string, and the page value is
                        // the entry page with the product id appended.
                        TrackUtils.trackAddToCart(cartAddResultBean.cartId,
                                product.product_id, product.sku_id,
                                getEntryPage() + product.product_id,
                                getLanguage2(),
                                trackPosition, product.event_id,
                                System.currentTimeMillis() / 1000 + "",
                                productExt);
                        // Closes the top activity only when it is an instance of this class.
                        if (CategoryProductOptionsSelectAct.class.equals(ActivityStack.getTopActivity().getClass())) {
                            ActivityStack.getTopActivity().finish();
                        }
                        dismissDialog();
                        // The user info refresh is requested after the dialog closes.
                        UserInfoRefresher.refresh(true);


                        // Call AnalyticsTracker
                        AnalyticsTracker.logAddToCart(self(), product.name, product.sku_id, product.price, product.product_id, 1, trackId);

                        // The first gallery image of the current color goes with the cart event;
                        // an empty string when there is none.
                        String url = imageUrls != null && imageUrls.size() > 0 ? imageUrls.get(0) : "";
                        RxBus.getInstance().post(new CartEvent(product, cartAddResultBean, url));
                        // A restore-price tip of type 0 shows as a toast; any other type shows as
                        // a dialog.
                        if (cartAddResultBean != null && cartAddResultBean.restore_price_tips != null && !TextUtils.isEmpty(cartAddResultBean.restore_price_tips.text)) {
                            if (cartAddResultBean.restore_price_tips.type == 0) {
                                ToastUtils.showTip(CategoryProductOptionsSelectAct.this, cartAddResultBean.restore_price_tips.text);
                            } else {
                                AlertDialogHelper.show(CategoryProductOptionsSelectAct.this, cartAddResultBean.restore_price_tips.text, null);
                            }
                        }
                    }

                    @Override
                    public void onErrors(Throwable t) {
                        // Only dismisses the dialog; no message is shown here.
                        if (!isActivityInvalid()) {
                            dismissDialog();
                        }
                    }
                });
    }

    /**
     * Opens the system notification settings with request code 240.
     */
    private void onOpenNotificationSettings(View v) {
        self();
        CommonUtils.openNotificationSettings(this, 240);
    }

    /**
     * Requests a restock notice for the first product's id and reports success or failure with a
     * toast.
     */
    private void requestArrivalNotice() {
        ApiClient.getProductService().productArrivalNotice(productInfo.prodcuts.get(0).product_id)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean objectEntity) {
                        ToastUtils.showWithIcon(self(), "", getString(R.string.reminder_message), Toast.LENGTH_SHORT, R.drawable.hub_success);
                    }

                    @Override
                    public void onErrors(Throwable t) {
                        ToastUtils.showWithTitle(self(), "", getString(R.string.failed));
                    }
                });
    }

    /**
     * Clears every shared list before the base teardown.
     */
    @Override
    protected void onDestroy() {
        colorItems.clear();
        sizeItems.clear();
        colorList.clear();
        sizeList.clear();
        imageUrls.clear();

        super.onDestroy();
    }


    /**
     * One distinct color: sizes holds its own SizeItems for each product that pairs a size with
     * it, sizeOptionIds holds the matching ids for containment checks, images is the color's
     * gallery and imageUrl its block thumbnail.
     */
    private class ColorItem {
        final List<SizeItem> sizes = new ArrayList<>();
        String name;
        String imageUrl;
        int optionValueId;
        List<String> images = new ArrayList<>();
        List<Integer> sizeOptionIds = new ArrayList<>();
    }

    /**
     * One size option. Entries in sizeItems fill colorOptionIds with the colors offering the size;
     * entries inside ColorItem.sizes leave it empty.
     */
    private class SizeItem {
        Option option;
        List<Integer> colorOptionIds = new ArrayList<>();
    }

}
