/*
 * Binds a ProductPojo into an externally inflated three-column product cell and handles its clicks
 * and tracking. createView inflates the layout. bindView wires the views, the listeners and a
 * price-refresh bus subscription. bindProduct then fills in the image, price, discount and labels,
 * and shows either the add-to-cart or the favourite control. An item click either opens the
 * add-to-bag popup or launches product detail, and in both cases first sends a click event built
 * from extraData plus product fields. Favourite clicks pass through a login-check aspect before
 * checkFaveClick hands the product to the FaveView. Subclasses supply the tracking position and
 * may override cart mode, the ref format and the click tag.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.track.TrackDispatcher;

import org.aspectj.lang.JoinPoint;

import com.selvenor.base.RxFragmentActivity;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.databinding.ProductItemBinding3;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.OutlineProviders;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.PriceRefreshEvent;

import page.PageUri;

import imagerequest.ImageRequest;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

/**
 * 在三列的布局状态下的Product VH.
 * <p>
 * </p>
 * 该 VH 需要外部初始化 View 传入，并进行模板绑定
 */
public abstract class ProductThreeCellVH {
    /**
     * Assigned by bindViews; its Context opens the add-to-bag popup in the cart branch of item
     * clicks.
     */
    protected View itemView;

    /**
     * Module key derived from the host page's name in bindView. It stays null when no PageUri host
     * is found. It is sent with every click event and with the cart exposure.
     */
    private String sourceRef;

    /**
     * Every view field is null until bindView runs, and the bind methods dereference them without
     * checks. bindView must therefore precede bindProduct or bindPrice.
     */
    RoundCornerImageView productImage;
    ImageView productThumb;
    FaveView faveView;
    TextView discountLabel;

    LinearLayout eventTipLayout;
    TextView eventTipPrice;
    TextView eventTip;

    //标记的text
    TextView marketingIconView;
    //storePriceView 代表原价, multiPriceView 在多价格时展示
    TextView multiPriceView, priceView;
    PatStrikeThroughTextView storePriceView;
    TextView promotionalView, attributesView;
    //加购模式下添加到购物车的view
    ImageView addToCartButton;
    ViewGroup contentGroup;

    /**
     * Adapter position from the latest bindProduct. It is updated even when the same product is
     * rebound, and is passed to the detail launcher and to FaveView.
     */
    protected int position;

    /**
     * Stays -1 unless a constructor supplies a value; it is forwarded unchanged to
     * ProductLauncherBuilder.
     */
    protected int requestCode = -1;

    //点击和曝光埋点的额外数据。
    private JSONObject extraData;
    private boolean isLuna;

    //绑定的数据
    protected ProductPojo product;

    //--------------监测数据相关的字段

    //所属的页面信息,使用者可以持有对应的页面对象,同时也可以使用 Context 来判断
    protected PageUri pageHost;

    //曝光埋点的额外参数
    private HashMap<String, Object> exposureExtras = new HashMap<>();

    public ProductThreeCellVH() {
    }

    public ProductThreeCellVH(int requestCode) {
        this.requestCode = requestCode;
    }

    public ProductThreeCellVH(int requestCode, boolean isLuna) {
        this.requestCode = requestCode;
        this.isLuna = isLuna;
    }

    /**
     * The constructors that take a PageUri fix the host. The others leave it null, so bindView can
     * take it from the root view's Context.
     */
    public ProductThreeCellVH(PageUri p) {
        pageHost = p;
    }

    public ProductThreeCellVH(PageUri p, boolean isLuna) {
        pageHost = p;
        this.isLuna = isLuna;
    }

    public ProductThreeCellVH(PageUri p, int requestCode) {

        pageHost = p;
        this.requestCode = requestCode;
    }

    /**
     * Hides the label first, so a recycled cell never shows the previous product's icon;
     * applyMarketingIcon only runs for non-empty text.
     */
    private void bindMarketingIcon(ProductPojo p) {
        marketingIconView.setVisibility(View.GONE);
        if (p.marketing_icon != null) {
            if (!TextUtils.isEmpty(p.marketing_icon.text)) {
                applyMarketingIcon(p.marketing_icon, marketingIconView);
            }
        }
    }

    /**
     * Same hide-then-show reset as the other bind helpers: a null or empty attributes_name leaves
     * the view gone.
     */
    private void bindAttributes(ProductPojo p) {
        attributesView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(p.attributes_name)) {
            attributesView.setText(p.attributes_name);
            attributesView.setVisibility(View.VISIBLE);
        }
    }

    private void bindPromotion(ProductPojo p) {
        promotionalView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(p.promotional_text)) {
            promotionalView.setText(p.promotional_text);
            promotionalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 红色背景的 discount。
     */
    private void bindDiscount(ProductPojo p) {
        discountLabel.setVisibility(View.GONE);
        // Shown only when both prices are non-empty and store_price parses greater than price. For
        // example, store 20 and price 15 show it, while equal prices leave it hidden. Both strings
        // must parse as floats, or Float.parseFloat throws NumberFormatException.
        if (!TextUtils.isEmpty(p.price) && !TextUtils.isEmpty(p.store_price) && (Float.parseFloat(p.store_price) > Float.parseFloat(p.price))) {
            discountLabel.setText(p.calculateDiscount(p.store_price, p.price));
            discountLabel.setBackground(discountLabel.getResources().getDrawable(R.drawable.sp_bg_red_alpha90));
            discountLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前用户是否在加购模式里面
     */
    public boolean isCartStyle() {
        // Defaults to false. A subclass that returns true switches bindProduct to the cart button
        // plus an exposure event, and makes item clicks open the add-to-bag popup.
        return false;
    }

    private void bindViews(View root) {
        itemView = root;
        // The binding is taken from the product_out child rather than from root itself, so the
        // root passed in must contain that id.
        ProductItemBinding3 v3 = ProductItemBinding3.bind(root.findViewById(R.id.product_out));

        productImage = v3.rivImg;
        productThumb = v3.ivLogo;
        faveView = v3.lottieFave;
        discountLabel = v3.productDiscount;

        eventTipLayout = v3.llEventTips;
        eventTipPrice = v3.tvEventTipsPrice;
        eventTip = v3.tvEventTipsTitle;
        marketingIconView = v3.tvMarketingIcon;
        multiPriceView = v3.tvFrom;
        priceView = v3.tvUserprice;
        storePriceView = v3.tvMsrp;
        promotionalView = v3.tvPromotion;
        attributesView = v3.tvProductAttr;
        addToCartButton = v3.ivAddCart;
        contentGroup = v3.clPriceContainer;
        // Fave clicks are routed through onFavesClicked, so the login-check aspect runs before
        // checkFaveClick.
        faveView.setOnClickListener(v -> onFaveClick(v));
    }

    public String getSourcePage() {
        if (pageHost == null) {
            // Fallback source when no page host is known; the other page getters return an empty
            // string instead.
            return "default";
        } else {
            return pageHost.getSourcePage();
        }
    }

    /**
     * Used as a String.format pattern with the argument "cart". The default empty pattern yields
     * an empty ref.
     */
    public String getCartRefFormat() {
        return "";
    }


    /**
     * Base string for tracking positions; cart flows append "_cart", so "p1" becomes "p1_cart".
     */
    protected abstract String getTrackPosition();

    public String getPageSource() {
        if (pageHost == null) {
            return "";
        } else {
            return pageHost.getPageSource();
        }
    }

    public String getEntryPage() {
        if (pageHost == null) {
            return "";
        } else {
            return pageHost.getEntryPage();
        }
    }

    /**
     * 点击事件的 触发埋点标签,与 Exposure 区分开。
     */
    public String getClickTag() {
        return "";
    }

    public void bindView(View root) {
        // The host is resolved before sourceRef because sourceRef is built from the host's page
        // name. A Context that is not a PageUri leaves both null.
        if (pageHost == null) {
            if (root.getContext() instanceof PageUri) {
                pageHost = (PageUri) root.getContext();
            }
        }
        if (pageHost != null) {
            sourceRef = ModuleKeys.productListModule(pageHost.getPageName());
        }
        // bindViews must run before the listeners below, since it assigns addToCartButton and
        // faveView.
        bindViews(root);
        root.setOnClickListener(v -> onItemClicked(v));
        // Each call adds another PriceRefreshEvent subscription, tied to the activity's lifetime.
        subscribeBusEvents(root.getContext());
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleUtils.isFastDoubleClick()) return;
                // Relies on product having been set by bindProduct. Mirrors the cart branch of
                // onItemClicked: it sends the cart click and then opens the add-to-bag popup.
                JSONObject rp = buildTrackParams(null);
                String position = String.format("%s_cart", ProductThreeCellVH.this.getTrackPosition());
                String ref = String.format(ProductThreeCellVH.this.getCartRefFormat(), "cart");
                TrackDispatcher.trackClick(new TrackClickBean(pageHost, sourceRef, ref, position, rp));
                AddBagParams params = new AddBagParams(product.product_id);
                params.setSkuId(product.event_id);
                params.setTitleText(product.color);
                params.setColorInfo(position);
                AddToBagHelper.show(root.getContext(), params, product.is_luna);
            }
        });

    }

    public void setExtraData(JSONObject extra) {
        extraData = extra;
    }

    private void onItemClicked(View view) {
        // Does nothing until a product is bound, and ignores rapid repeat taps.
        if (product == null) return;
        if (DoubleUtils.isFastDoubleClick()) return;
        // In cart mode a tap on the whole cell behaves like the add-to-cart button instead of
        // opening detail.
        if (isCartStyle()) {
            JSONObject rp = buildTrackParams(null);
            String position = String.format("%s_cart", getTrackPosition());
            String ref = String.format(getCartRefFormat(), "cart");
            TrackDispatcher.trackClick(new TrackClickBean(pageHost, sourceRef, ref, position, rp));
            AddBagParams params = new AddBagParams(product.product_id);
            params.setSkuId(product.event_id);
            params.setTitleText(product.color);
            params.setColorInfo(position);
            AddToBagHelper.show(itemView.getContext(), params, product.is_luna);
        } else {
            ProductPojo productPojo = product;
            ProductLauncherBuilder p = new ProductLauncherBuilder()
                    .setContext(view.getContext())
                    .setProductId(productPojo.product_id)
                    .setColor(productPojo.color)
                    .setEntryPage(getEntryPage())
                    .setTrackPosition(getTrackPosition())
                    .setImageUrl(productPojo.getImageUrl())
                    .setProductImageView(productImage)
                    .setPosition(position)
                    .setRequestCode(requestCode)
                    .setSourcePage(getSourcePage())
                    .setPreviewName(productPojo.name)
                    .setPreviewPrice(productPojo.price);

            // Copied by round-tripping through toString, so the puts below never change the shared
            // extraData. If parsing fails, the empty object is kept.
            JSONObject params = new JSONObject();
            if (extraData != null) {
                try {
                    params = new JSONObject(extraData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Image ids are added only when image_v1 exists. Stock and price are always added
            // afterwards and overwrite any same-named keys from extraData.
            ProductPojo.ColorBlockImages image = productPojo.image_v1;
            if (image != null) {
                try {
                    params.put("product_image_group_id", image.image_group_id);
                    params.put("product_image_id", image.image_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                params.put("stock", productPojo.stock);
                params.put("price", productPojo.price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same params object goes to both the click event and the detail page content, so
            // both carry identical keys.
            TrackDispatcher.trackClick(new TrackClickBean(pageHost, sourceRef, getClickTag(), getTrackPosition(), params));
            p.setPageContent(params);
            p.start(view.getContext());
        }

    }

    /**
     * Layers the parameters: a copy of extraData, then the product's ref_id, type and image ids,
     * then every entry of extra. Later puts replace earlier keys, so extra wins on a clash. A
     * JSONException aborts only its own layer and leaves earlier keys in place.
     */
    private JSONObject buildTrackParams(Map<String, Object> extra) {
        JSONObject params = new JSONObject();
        if (extraData != null) {
            try {
                params = new JSONObject(extraData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (product != null) {
                params.put("ref_id", product.product_id);
                params.put("type", EventParams.pageTypeName("1"));
            }

            if (product != null) {
                ProductPojo.ColorBlockImages image = product.image_v1;
                if (image != null) {
                    params.put("product_image_id", image.image_id);
                    params.put("product_image_group_id", product.image_v1.image_group_id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (extra != null && extra.size() > 0) {
            try {
                for (String key : extra.keySet()) {
                    params.put(key, extra.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * Static description of onFavesClicked. It is built once in the static initializer and reused
     * for each click's JoinPoint.
     */
    private static JoinPoint.StaticPart favesClickedJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ProductThreeCellVH.java", ProductThreeCellVH.class);
        favesClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFavesClicked", "com.sytavel.obmeza.ui.basic.product.ProductThreeCellVH", "android.view.View", "", "", "void"), 467);
    }

    private void onFaveClick(View view) {
        onFavesClicked(view);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public void onFavesClicked(View view) {
        try {
            // A fresh JoinPoint carries this instance and the clicked view. The closure packs the
            // same three values and, when run, calls checkFaveClick.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(favesClickedJoinPoint, this, this, view);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            aspectOf.beforeJoinPoint(new ThreeCellFavesClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so any Throwable, checked or not, is rethrown
     * as is without being declared or wrapped. The RuntimeException return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static final void checkFaveClick(ProductThreeCellVH productThreeCellVH, View view, JoinPoint joinPoint) {
        // Clicks within the 400 ms debounce are dropped. Only the lottie_fave view with a bound
        // product reaches FaveView.bindProduct, which receives the current position and the
        // tracking values.
        if (Util.isDebouncedShort(400L)) {
            return;
        } else if (view.getId() == R.id.lottie_fave) {
            if (productThreeCellVH.product == null) return;
            productThreeCellVH.faveView.bindProduct(productThreeCellVH.product, productThreeCellVH.position, productThreeCellVH.getEntryPage(), productThreeCellVH.getPageSource(), productThreeCellVH.getTrackPosition());
        }
    }

    private void subscribeBusEvents(Context context) {
        // The cast requires the cell's Context to be an RxFragmentActivity, otherwise a
        // ClassCastException is thrown. bindUntilEvent ends the subscription at DESTROY.
        RxBus.getInstance().toObservable(PriceRefreshEvent.class)
                .compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(event -> onBusEvent(event));
    }

    private void onBusEvent(PriceRefreshEvent event) throws Exception {
        // Events that arrive before the first bindProduct are ignored. After that, the price is
        // re-formatted from the current product.
        if (product != null && priceView != null) {
            bindPrice(product, product.isSmallUi);
        }
    }

    /**
     * Inflates without attaching to parent. The image receives corners unchanged, while the event
     * tip keeps only the bits in 0x11. For example, corners 0x10 gives m 0x10, so the tip is
     * clipped to a rounded outline; a value with neither bit gives m 0 and no clipping.
     */
    public static View createView(@NonNull ViewGroup parent, int corners) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_product_three_cell, parent, false);
        RoundCornerImageView riv = view.findViewById(R.id.riv_img);
        riv.setBitmapCorners(corners);
        LinearLayout eventTip = view.findViewById(R.id.ll_event_tips);
        int m = corners & 0x11;
        eventTip.setClipToOutline(m > 0);
        eventTip.setOutlineProvider(OutlineProviders.createRoundRectOutline(R.dimen.px_10, m));
        return view;
    }

    /**
     * Colours go through Util.parseHexColor and are applied only when non-empty. With neither a
     * background nor a border colour, the view keeps its existing background. Otherwise it is
     * replaced by a rectangle with 4 design-dp corners, plus a 1 design-dp stroke for bd_color and
     * a fill for bg_color.
     */
    private void applyMarketingIcon(ProductPojo.MarketingIcon icon, TextView iconView) {
        if (icon != null && !TextUtils.isEmpty(icon.text)) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
            return;
        }
        iconView.setText(icon.text);
        String fc = Util.parseHexColor(icon.text_color);
        if (!TextUtils.isEmpty(fc)) {
            iconView.setTextColor(Color.parseColor(fc));
        }
        String bg = Util.parseHexColor(icon.bg_color);
        String bc = Util.parseHexColor(icon.bd_color);
        if (TextUtils.isEmpty(bg) && TextUtils.isEmpty(bc)) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ViewUtils.designDpToPx(4.0F));
        if (!TextUtils.isEmpty(bc)) {
            drawable.setStroke(ViewUtils.designDpToPx(1.0F), Color.parseColor(bc));
        }
        if (!TextUtils.isEmpty(bg)) {
            drawable.setColor(Color.parseColor(bg));
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        iconView.setBackground(drawable);
    }

    /**
     * 这里使用的是 product.price 原始的价格。
     */
    public void bindPrice(@NonNull ProductPojo p, boolean isSmallUi) {
        // Example: price "9.99" with store_price "19.99" shows the struck store price, colours the
        // price pat_c1, and adds an old-price part to the content description. An equal or missing
        // store price hides it and uses pat_c3.
        String usp = Util.formatPriceNoSetting(p.price);
        multiPriceView.setVisibility(p.is_multi_price ? View.VISIBLE : View.GONE);
        priceView.setText(usp);
        // Hidden first, so the visibility check on the description line reflects only this call.
        storePriceView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(p.store_price) && !TextUtils.isEmpty(p.price) && (Float.parseFloat(p.store_price) > Float.parseFloat(p.price))) {
            storePriceView.setText(Util.formatPriceNoSetting(p.store_price));
            if (storePriceView.getVisibility() != View.VISIBLE) {
                storePriceView.setVisibility(View.VISIBLE);
            }
            priceView.setTextColor(priceView.getContext().getResources().getColor(R.color.pat_c1));
        } else {
            priceView.setTextColor(priceView.getContext().getResources().getColor(R.color.pat_c3));
        }
        contentGroup.setContentDescription("new price " + usp + (storePriceView.getVisibility() == View.VISIBLE ? ",old price" + Util.formatPriceNoSetting(p.store_price) : ""));
    }

    /**
     * Sets the animation frame directly, plus an accessibility label ending with the position,
     * such as "add to favorites 3".
     */
    public void updateFaveState(boolean isFavorite, int position) {
        faveView.setFrameInit(isFavorite);
        faveView.setContentDescription((isFavorite ? "remove from favorites " : "add to favorites ") + position);
    }

    public void bindProduct(int position, @NonNull ProductPojo p) {

        this.position = position;
        // Rebinding the same instance keeps the views as they are and only updates position. The
        // check compares identity, not equality.
        if (product == p) return;
        product = p;
        ImageRequestFactory.displaySized(productImage, p.getImageUrl(), ImageSizeHelper.getMediumSize());
        productImage.setContentDescription("product " + product.name);
        // Counts as a favourite only when is_favorite is exactly 1.
        boolean isFavorite = p.is_favorite == 1;
        updateFaveState(isFavorite, position);
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .imageView(productThumb)
                .url(p.logo)
                .defaultOptions()
                .cornerRadius(0)
                .size(ImageSizeHelper.getSmallSize())
                .placeholder(R.drawable.transparent_placeholder)
                .build();
        ImageLoaderManager.getInstance().loadImage(productThumb.getContext(), request);
        bindPrice(p, p.isSmallUi);
        bindDiscount(p);
        bindAttributes(p);
        bindMarketingIcon(p);
        bindPromotion(p);
        //加购模式
        if (isCartStyle()) {
            addToCartButton.setVisibility(View.VISIBLE);
            faveView.setVisibility(View.GONE);
            // Cart mode emits an exposure with two keys that point at the same params: position1,
            // such as "p1_cart", and ref + newTrackTag + position1. Both are merged with
            // exposureExtras.
            Map<String, Object> cartItem = new HashMap<>();
            String position1 = String.format("%s_cart", getTrackPosition());
            // With the default empty pattern, String.format ignores "cart" and returns "", so the
            // second key starts directly with newTrackTag.
            String ref = String.format(getCartRefFormat(), "cart");
            JSONObject rp = buildTrackParams(null);
            if (rp != null) {
                try {
                    rp.put(TrackingKeys.eventName, sourceRef);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cartItem.put(position1, rp);
            cartItem.put(ref + TrackingKeys.newTrackTag + position1, rp);
            JSONObject exposureParams = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(exposureExtras, cartItem), "");
            TrackDispatcher.trackExposure(new TrackExposureBean(pageHost, exposureParams));
        } else {
            addToCartButton.setVisibility(View.GONE);
            faveView.setVisibility(View.VISIBLE);
        }
        String price = Util.formatPriceNoSetting(p.event_tip_price);
        boolean hasPrice = !TextUtils.isEmpty(price);
        // The tip row is hidden only when both the formatted tip price and event_tip are empty. A
        // text-only tip hides just the price view.
        if (!hasPrice && TextUtils.isEmpty(p.event_tip)) {
            eventTipLayout.setVisibility(View.GONE);
        } else {
            eventTipPrice.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
            eventTipPrice.setText(price);
            eventTip.setText(p.event_tip);
            eventTipLayout.setVisibility(View.VISIBLE);
        }

        // The price padding is reset to zero on every bind.
        priceView.setPadding(0, 0, 0, 0);
    }
}
