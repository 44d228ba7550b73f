/*
 * Lets a shopper browse products to add to the cart. The screen has a banner from the cart-info
 * endpoint, a horizontal category row, sort, size and price filter buttons backed by a
 * ShoppingCartAddFilterView panel, and a paged two-column product grid. The selected category in
 * categoryAdapter and the pageIndex field are shared state. Category taps, filter changes, swipe
 * refresh and load-more all reset or advance them and reload through loadProducts. Its response
 * handler then replaces or appends the list. Item taps open the add-to-bag popup, idle scrolls
 * report exposure, and CartAddOutcome events refresh the banner.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddItemInfoResponse;
import com.sytavel.obmeza.bean.CartAddItemProductResponse;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.bean.NewCartAddItemFilterResponse;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.shoppingcart.bean.ShoppingCartAddItemParams;
import com.sytavel.obmeza.ui.shoppingcart.holder.ProductAddItemAdapter;
import com.sytavel.obmeza.ui.shoppingcart.widget.ShoppingCartAddFilterView;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.decoration.SimpleDecoration;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import callback.ItemClickListener;

import event.CartAddOutcome;
import event.CartRefreshEvent2;
import event.TimestampedLabel;

import listener.CartFilterChooseListener;
import app.track.TrackDispatcher;
import api2.ApiServices;
import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

/**
 * AddItem Page
 */
public class NewShoppingCartAddItemActivity extends BaseAct {

    @BindView(R.id.container) CoordinatorLayout container;

    @BindView(R.id.filter_category) RecyclerView filterCategory;
    @BindView(R.id.top_bar) AppBarLayout topBar;
    @BindView(R.id.sort_btn) TextView sortBtn;
    @BindView(R.id.size_btn) TextView sizeBtn;
    @BindView(R.id.price_btn) TextView priceBtn;
    @BindView(R.id.add_filter_view) ShoppingCartAddFilterView addFilterView;
    @BindView(R.id.out_refresh) SwipeRefreshLayout outRefresh;
    @BindView(R.id.cart_add_bg) LinearLayout cartAddBg;
    @BindView(R.id.cart_add_icon) ImageView cartAddIcon;
    @BindView(R.id.cart_add_text) TextView cartAddText;
    @BindView(R.id.shimmer_products) ShimmerFrameLayout shimmerProducts;
    @BindView(R.id.product_list) RecyclerView productList;

    /**
     * Which filter panel is open. None means every panel is closed and every button shows a down
     * arrow.
     */
    public enum FilterMode {
        None, Sort, Size, Price
    }

    /**
     * The next 1-based page to request. It is set back to 1 on a category change, a filter change
     * and a swipe refresh. handleProductPage increments it after each successful response, so
     * load-more asks for the following page.
     */
    private int pageIndex = 1;

    private CartCategoryAdapter categoryAdapter;

    private ProductAddItemAdapter productAdapter;

    /**
     * Voucher and coupon values from the intent. They keep these defaults when no params were
     * passed and are sent as they are with the cart-info request.
     */
    private long voucherId = 0L;
    private String couponCode = "";
    private long couponId = 0L;

    /**
     * Source from the intent, sent with both the cart-info and the product-list requests.
     */
    private String source = "";

    /**
     * Latest app-bar offset, capped at the pixel value of 61 design dp.
     */
    private int topBarOffset = 0;

    /**
     * Kept in step by updateFilterArrows. toggleFilter compares against it to decide whether a
     * second tap on the same button closes the panel.
     */
    private FilterMode filterMode = FilterMode.None;

    private void initTitle() {
        // The common header view may be null, so the title is set only when it exists.
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().setTitle(getString(R.string.add_items));
        }
    }

    /**
     * Static join-point description for onClick. It is created once in the static initializer
     * below and passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("NewShoppingCartAddItemActivity.java", NewShoppingCartAddItemActivity.class);
        // Describes onClick as a public method execution that takes one View named view and
        // returns void.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartAddItemActivity", "android.view.View", "view", "", "void"), 386);
    }

    /**
     * Click handler bound to the three filter buttons. It does not switch on the view itself.
     * Instead it packs the activity, the view and a fresh join point into an argument array and
     * passes a closure over them to AntiShakeOnClickAspect.beforeJoinPoint. Any Throwable, checked
     * or not, is rethrown unchanged through sneakyThrow.
     */
    @OnClick({ R.id.sort_btn, R.id.size_btn, R.id.price_btn })
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = { this, view, joinPoint };
            aspect.beforeJoinPoint(new AddItemClickAdvice(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps each filter button to its FilterMode and toggles that panel; any other view id is
     * ignored. Its parameters match the argument array built in onClick.
     */
    static final void onFilterButtonClick(NewShoppingCartAddItemActivity shoppingCartAddItemActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.price_btn:
                shoppingCartAddItemActivity.toggleFilter(FilterMode.Price);
                break;
            case R.id.size_btn:
                shoppingCartAddItemActivity.toggleFilter(FilterMode.Size);
                break;
            case R.id.sort_btn:
                shoppingCartAddItemActivity.toggleFilter(FilterMode.Sort);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the requests below, because loadCartInfo and loadProducts read the
        // voucher, coupon and source fields it sets.
        readIntentParams();
        initCategoryList();
        initProductList();
        initTitle();
        // Choosing a filter restarts paging at page 1 with the panel's values applied and recolors
        // the buttons. Dismissing the panel resets every arrow and lets the category row scroll
        // again.
        addFilterView.setCartAddFilterChooseListener(new CartFilterChooseListener() {
            @Override
            public void onFilterChanged() {
                pageIndex = 1;
                updateFilterColors();
                loadProducts(false);
            }

            @Override
            public void dismiss() {
                updateFilterArrows(FilterMode.None);
            }
        });
        // Offsets at or above 61 design dp are stored as that value; smaller offsets are stored as
        // given.
        topBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= ViewUtils.designDpToPx(61.0F)) {
                    NewShoppingCartAddItemActivity.this.topBarOffset = ViewUtils.designDpToPx(61.0F);
                } else {
                    NewShoppingCartAddItemActivity.this.topBarOffset = verticalOffset;
                }
            }
        });
        // Three independent requests. loadFilters also fills the category row on its first
        // response, and loadProducts(true) shows the shimmer and sends no filter values.
        loadCartInfo();
        loadFilters();
        loadProducts(true);
        subscribeRxBus();
    }

    private void initCategoryList() {
        categoryAdapter = new CartCategoryAdapter(this);
        filterCategory.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        filterCategory.addItemDecoration(new SimpleDecoration(this,
                RecyclerView.HORIZONTAL, 18, 9));
        filterCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new ItemClickListener<CategoriesBean>() {
            @Override
            public void onItemClick(int position, CategoriesBean bean, String tag) {
                // The adapter's selected index holds a category id, set from bean.getId() below,
                // so tapping the current category does nothing.
                if (bean.getId() == categoryAdapter.getSelectedIndex()) {
                    return;
                }
                // While a product request is running, loadProducts has set the panel's loading
                // flag. Category taps are ignored until that request succeeds or fails.
                if (addFilterView.isOutLoading()) {
                    return;
                }
                // Hides any open filter panel, then reloads the filters for the new category and
                // the first page of its products without filter values. The arrows are reset when
                // the filter response arrives.
                addFilterView.setVisibility(View.GONE);
                categoryAdapter.setSelectedIndex(bean.getId());
                loadFilters();
                pageIndex = 1;
                loadProducts(true);
            }
        });
    }

    private void initProductList() {
        outRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh restarts at page 1 but keeps the current filters and skips the
                // shimmer.
                pageIndex = 1;
                loadProducts(false);
            }
        });
        productAdapter = new ProductAddItemAdapter(NewShoppingCartAddItemActivity.this);
        productList.setLayoutManager(new GridLayoutManager(this,
                2));
        productList.addItemDecoration(new SimpleDecoration(this,
                RecyclerView.VERTICAL, 0, 8));

        // The adapter shows this view when the product list is empty.
        View emptyView =
                LayoutInflater.from(NewShoppingCartAddItemActivity.this).inflate(R.layout.shoppingcart_empty_add_item,
                        null);
        productAdapter.setEmptyView(emptyView);
        productList.setAdapter(productAdapter);

        productAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                         @NonNull View view,
                                         int position) {
                if (Util.isDebouncedShort()) return; //不响应快速连续点击

                if (isPaused()) {
                    return;
                }

                // The add-cart button, the add-to-bag icon and the product image all lead to the
                // add-to-bag popup.
                if (view.getId() == R.id.btn_add_cart
                        || view.getId() == R.id.iv_add_to_bag
                || view.getId() == R.id.iv_product) {
                    String coloring = "";
                    // Click tracking uses a 1-based, three-digit position: position 0 gives the
                    // suffix -001 and position 11 gives -012. The same coloring string is handed
                    // to the popup below, and it stays empty if the position is out of range.
                    if (position >= 0 && position < productAdapter.getData().size()) {
                        coloring = String.format("cart_add_items-productlist1-%03d", position + 1);
                        String refer = String.format("cart_add_on-productlist_addtocart-default-%03d", position + 1);

                        ProductPojo pojo = productAdapter.getData().get(position);
                        JSONObject payload = buildProductTrackData(pojo, "");

                        TrackDispatcher.trackClick(new TrackClickBean(
                                NewShoppingCartAddItemActivity.this,
                                "cart_add_on_productlist", refer, coloring, payload
                        ));
                    }
                    if (productAdapter == null) {
                        return;
                    }

                    List<ProductPojo> data = productAdapter.getData();
                    if (position >= 0 && position < data.size()) {
                        // The product's event_id is passed as the popup's sku id, and is_luna is
                        // passed through to AddToBagHelper.show.
                        long productId = data.get(position).product_id;
                        long eventId = data.get(position).event_id;
                        AddBagParams params = new AddBagParams(productId);
                        params.setSkuId(eventId);
                        params.setColorInfo(coloring);
                        AddToBagHelper.show(NewShoppingCartAddItemActivity.this.getActivity(),
                                params, data.get(position).is_luna);
                    }
                }
            }
        });

        // Load-more requests the page that pageIndex points at, with the current filters;
        // handleProductPage appends it.
        productAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadProducts(false);
            }
        });

        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once scrolling stops, for whatever is on screen at
                // that moment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleProducts();
                }
            }
        });
    }

    private void readIntentParams() {
        // Without an intent or params, the voucher, coupon and source fields keep their defaults
        // of 0 and "".
        if (getIntent() == null) {
            return;
        }

        ShoppingCartAddItemParams params =
                (ShoppingCartAddItemParams) getIntent()
                        .getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            return;
        }

        voucherId = params.getVoucherId();
        couponCode = params.getCouponCode();
        source = params.getSource();
        couponId = params.getCouponId();
    }

    /**
     * Styles the banner: optional background and text colors, a title with colored highlight
     * substrings, and an optional icon. A blank formatted title returns early and leaves the text
     * and icon as they were.
     */
    private void bindCartInfo(CartAddItemInfoResponse cartAddBean) {
        if (!TextUtils.isEmpty(cartAddBean.getBgColor())) {
            cartAddBg.setBackgroundColor(Util.parseRgbColor(cartAddBean.getBgColor()));
        }
        if (!TextUtils.isEmpty(cartAddBean.getColor())) {
            cartAddText.setTextColor(Util.parseRgbColor(cartAddBean.getColor()));
        }

        String addText = Util.formatCurrencyDefault(cartAddBean.getTitle());
        if (StringUtils.isEmpty(addText)) {
            return;
        }


        SpannableString spannableString = new SpannableString(addText);
        List<String> highLightStr = cartAddBean.getHigh_light_strings();

        if (highLightStr != null && highLightStr.size() > 0) {
            // Each highlight string, formatted like the title, is found by its first occurrence
            // and colored with the color at the same index, if one exists. For example, title "Add
            // 5 more" with highlight "5" gives index 4 and end 5, so only that character is
            // colored. A highlight that is not found gives index -1 and is skipped.
            for (int i = 0; i < highLightStr.size(); i++) {
                String hightLightText = Util.formatCurrencyDefault(highLightStr.get(i));
                int index = addText.indexOf(hightLightText);
                int len = index + hightLightText.length();
                if (index >= 0 && index <= len) {
                    if (cartAddBean.getHigh_light_colors() != null &&
                            i < cartAddBean.getHigh_light_colors().size()) {
                        spannableString.setSpan(new ForegroundColorSpan(Util.parseRgbColor(cartAddBean.getHigh_light_colors().get(i))),
                                index, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // The spannable is used only when highlight strings exist; otherwise the plain
            // formatted text is set.
            cartAddText.setText(spannableString);
        } else {
            cartAddText.setText(addText);
        }


        // The icon is hidden when the response has none; otherwise it is shown and loaded into the
        // view.
        if (TextUtils.isEmpty(cartAddBean.getIcon())) {
            cartAddIcon.setVisibility(View.GONE);
        } else {
            cartAddIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().loadWithTransform(this, cartAddIcon, cartAddBean.getIcon(), 3);
        }
    }

    /**
     * Extra tracking parameters merged into every exposure payload by
     * EventParams.mergeAndCollectRefs. Nothing in this class adds to the map.
     */
    private final HashMap<String, Object> localTrackParams = new HashMap<>();

    /**
     * Reports one exposure event for the products currently visible in the grid. It reads the
     * first and last visible positions, builds a payload for each product and sends them together
     * in one TrackExposureBean.
     */
    private void trackVisibleProducts() {
        if (productAdapter == null || productAdapter.getData().size() == 0) {
            return;
        }

        GridLayoutManager manager
                = (GridLayoutManager) productList.getLayoutManager();
        if (manager == null) {
            return;
        }

        Map<String, Object> mapEvents = new HashMap<>();

        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // The loop stops at the first position outside the adapter data, or when the activity is
        // finishing. A null product ends the method without sending what was collected.
        for (int i = first; i <= last; i++) {
            if (isFinishing()) {
                break;
            }
            if (i < 0 || i >= productAdapter.getData().size()) {
                break;
            }

            ProductPojo pojo = productAdapter.getData().get(i);
            if (pojo == null) {
                return;
            }

            JSONObject payload = buildProductTrackData(pojo,
                    "cart_add_on_productlist");
            // Exposure keys use the 0-based position, so item 0 gives the suffix _000. Each
            // product is stored twice: under the coloring key, and under refer joined to coloring
            // by TrackingKeys.NEW_COLORTAG.
            String coloring = String.format("cart_add_items-productlist1_%03d", i);
            String refer = String.format("cart_add_on-productlist-default-%03d", i);

            mapEvents.put(coloring, payload);
            mapEvents.put(refer + TrackingKeys.NEW_COLORTAG + coloring, payload);
        }

        if (!mapEvents.isEmpty()) {
            // Merges localTrackParams with the collected entries into one payload for the whole
            // batch.
            JSONObject object = EventParams.buildEventPayloadWithUtil(
                    EventParams.mergeAndCollectRefs(localTrackParams, mapEvents), "");
            TrackDispatcher.trackExposure(new TrackExposureBean(this, object));//上报埋点
            mapEvents.clear();
        }
    }

    /**
     * Builds the per-product tracking JSON: ref_id, the event name only when it is non-empty, a
     * page type, and the image group and image ids when image_v1 is present. A JSONException is
     * printed, and the partly filled object is still returned.
     */
    private JSONObject buildProductTrackData(ProductPojo pojo, String event) {
        JSONObject result = new JSONObject();
        try {
            result.put("ref_id", pojo.product_id);
            if (!StringUtils.isEmpty(event)) {
                result.put(TrackingKeys.eventName, event);
            }
            result.put("type", EventParams.pageTypeName("1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductPojo.ColorBlockImages colorBlockImages = null;
        if (pojo.image_v1 != null) {
            colorBlockImages = pojo.image_v1;
        }

        if (colorBlockImages != null) {
            try {
                result.put("product_image_group_id", colorBlockImages.image_group_id);
                result.put("product_image_id", colorBlockImages.image_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Vertical position for the filter panel. It is the 50dp tab-bar height, plus 74dp when the
     * category row is visible, both converted with designDpToPx. With the row hidden, only the
     * 50dp value is used.
     */
    private float getFilterTopOffset() {
        int tabbarHeight = ViewUtils.designDpToPx(50.0F);
        int addItemFilterViewHeight = 0;
        if (filterCategory.getVisibility() == View.VISIBLE) {
            addItemFilterViewHeight = ViewUtils.designDpToPx(74.0F);
        }
        float addFilterViewHeight = tabbarHeight + addItemFilterViewHeight + 0.0F;

        return addFilterViewHeight;
    }

    /**
     * Tapping the button of the open panel closes it. Tapping any other button opens that panel
     * and places it below the bars.
     */
    private void toggleFilter(FilterMode newFilterMode) {
        if (this.filterMode == newFilterMode) {
            updateFilterArrows(FilterMode.None);
            addFilterView.setVisibility(View.GONE);
        } else {
            updateFilterArrows(newFilterMode);
            addFilterView.showFilter(newFilterMode);
            addFilterView.setY(getFilterTopOffset());
        }
    }

    /**
     * Records the open mode and sets each button's end drawable: an up arrow for the open mode and
     * down arrows for the rest. While a panel is open, the visible category row's scroll flags are
     * cleared so the app bar holds it in place. With None the row scrolls away again.
     */
    private void updateFilterArrows(FilterMode filterMode) {
        if (filterCategory.getVisibility() == View.VISIBLE) {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) filterCategory.getLayoutParams();
            if (filterMode == FilterMode.None) {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            } else {
                params.setScrollFlags(0);
            }
        }

        this.filterMode = filterMode;
        sortBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                filterMode == FilterMode.Sort ? R.drawable.arrow_up_22 : R.drawable.arrow_down_22, 0);
        sizeBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                this.filterMode == FilterMode.Size ? R.drawable.arrow_up_22 : R.drawable.arrow_down_22, 0);
        priceBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                this.filterMode == FilterMode.Price ? R.drawable.arrow_up_22 : R.drawable.arrow_down_22, 0);
    }

    // Highlights the filter buttons whose filter currently has a selection
    private void updateFilterColors() {
        // A button turns red, in both text and arrow tint, when its filter has a value: a
        // non-empty size selection, a sort selection or a chosen price. Otherwise it gets black
        // text with a black_2 tint.
        if (!StringUtils.isEmpty(addFilterView.getSizeSelect())) {
            sizeBtn.setTextColor(ContextCompat.getColor(this, R.color.pat_red_1));
            sizeBtn.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_red_1));
        } else {
            sizeBtn.setTextColor(ContextCompat.getColor(this, R.color.pat_black_1));
            sizeBtn.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_black_2));
        }
        if (addFilterView.isSortSelect()) {
            sortBtn.setTextColor(ContextCompat.getColor(this, R.color.pat_red_1));
            sortBtn.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_red_1));
        } else {
            sortBtn.setTextColor(ContextCompat.getColor(this, R.color.pat_black_1));
            sortBtn.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_black_2));
        }
        if (addFilterView.hasChoosePrice()) {
            priceBtn.setTextColor(ContextCompat.getColor(this, R.color.pat_red_1));
            priceBtn.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_red_1));
        } else {
            priceBtn.setTextColor(ContextCompat.getColor(this, R.color.pat_black_1));
            priceBtn.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_black_2));
        }
    }

    /**
     * Fetches the banner for the current voucher, coupon, coupon id and source. The request is
     * bound to the activity until destroy and delivered on the main thread.
     */
    private void loadCartInfo() {
        ApiServices.getCartService()
                .getCartNewAddItemInfo(voucherId, couponCode, couponId, source)
                .compose(this.<CartAddItemInfoResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<CartAddItemInfoResponse>mainThreadTransformer())
                .subscribe(new BaseObserver<CartAddItemInfoResponse>(this) {
                    @Override
                    public void onResponse(CartAddItemInfoResponse response) {
                        if (response != null) {
                            bindCartInfo(response);
                            // This local shadows the field, so the field is not updated from the
                            // response.
                            long voucherId = response.getVoucher_id();
                            String vouCode = response.getCoupon() == null ? "" : response.getCoupon();
                            // A TimestampedLabel is posted only when the response has a non-zero
                            // voucher id or a non-empty coupon code. A null coupon counts as
                            // empty.
                            if (StringUtils.isEmpty(vouCode) && voucherId == 0) {
                                return;
                            }
                            RxBus.getInstance().post(new TimestampedLabel(voucherId, vouCode));
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPaused()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Fetches the filter options for the selected category.
     */
    private void loadFilters() {
        ApiServices.getCartService()
                .getNewCartAddItemFilters(categoryAdapter.getSelectedIndex())
                .compose(this.<NewCartAddItemFilterResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<NewCartAddItemFilterResponse>mainThreadTransformer())
                .subscribe(new BaseObserver<NewCartAddItemFilterResponse>(this) {
                    @Override
                    public void onResponse(NewCartAddItemFilterResponse response) {
                        // Categories are taken only from a response that arrives while the adapter
                        // is still empty. Later calls, after a category change, only refresh the
                        // filter panel. The row is hidden when the list is null or empty.
                        if (categoryAdapter.isEmpty()) {
                            categoryAdapter.setDataList(response.getCategories());

                            if (response.getCategories() == null
                                    || response.getCategories().isEmpty()) {
                                filterCategory.setVisibility(View.GONE);
                            } else {
                                filterCategory.setVisibility(View.VISIBLE);
                            }
                        }

                        // New filter data resets the arrows to None and recolors the buttons to
                        // match the panel's selections.
                        addFilterView.setData(response);
                        updateFilterArrows(FilterMode.None);
                        updateFilterColors();
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * Loads one page of 20 products. When the flag is true (first load and category change), a
     * shimmer replaces the grid and price, sort and size are sent as 0 or empty. When it is false
     * (refresh, filter change, load-more), the panel's current values are sent.
     */
    private void loadProducts(boolean forPullDownToRefresh) {
        // Marks a request as running so category taps are ignored until it ends.
        addFilterView.setOutLoading(true);
        if (forPullDownToRefresh) {
            shimmerProducts.setVisibility(View.VISIBLE);
            shimmerProducts.startShimmer();
            productList.setVisibility(View.GONE);
        }

        ApiServices.getCartService()
                .getCartNewAddItemProductList(categoryAdapter.getSelectedIndex(),
                        forPullDownToRefresh ? 0 : addFilterView.getCurLReqValue(),
                        forPullDownToRefresh ? 0 : addFilterView.getCurRValue(),
                        forPullDownToRefresh ? 0 : addFilterView.getSortSelect(), pageIndex, 20,
                        forPullDownToRefresh ? "" : addFilterView.getSizeSelect(), source)
                .compose(this.<CartAddItemProductResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<CartAddItemProductResponse>mainThreadTransformer())
                .subscribe(new BaseObserver<CartAddItemProductResponse>(this) {
                    @Override
                    public void onResponse(CartAddItemProductResponse response) {
                        // On success and on failure, the refresh spinner, the loading flag and the
                        // shimmer are reset and the grid is shown again.
                        outRefresh.setRefreshing(false);
                        addFilterView.setOutLoading(false);
                        // pageIndex is still the requested page here, because only
                        // handleProductPage advances it.
                        handleProductPage(pageIndex == 1, response);
                        shimmerProducts.setVisibility(View.GONE);
                        shimmerProducts.stopShimmer();
                        productList.setVisibility(View.VISIBLE);
                        // Passes the response's total product count to the filter panel.
                        addFilterView.setSizeNum(response.getTotal());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        outRefresh.setRefreshing(false);
                        addFilterView.setOutLoading(false);
                        // A failed first page shows an error, using the API's code and message
                        // when it is an ApiException. A failed later page marks load-more as
                        // failed so the list can retry.
                        if (pageIndex == 1) {
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                showErrorCode(apiException.getErrorCode(), apiException.getErrorMessage());
                            } else {
                                showError(e);
                            }
                        } else {
                            productAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        shimmerProducts.setVisibility(View.GONE);
                        shimmerProducts.stopShimmer();
                        productList.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * For page 1 the list is replaced and scrolled to the top; later pages are appended. A null
     * response or product list leaves both the list and pageIndex unchanged.
     */
    private void handleProductPage(boolean isFirstPage, CartAddItemProductResponse response) {
        if (response == null || response.getProducts() == null) {
            return;
        }

        List<ProductPojo> newData = response.getProducts();
        if (pageIndex == 1) {
            if (isFirstPage) {
                productAdapter.getData().clear();
            }
            productAdapter.setList(newData);
            productList.scrollToPosition(0);
        } else {
            productAdapter.addData(newData);
        }

        // Advanced only after a successful response, so a failed load-more retries the same page.
        pageIndex++;

        // Example with total 45: after page 1 the list holds 20 and after page 2 it holds 40. Both
        // are below 45, so more can load. Page 3 brings it to 45, and loadMoreEnd(true) stops
        // further requests.
        if (productAdapter.getData().size() < response.getTotal()) {
            productAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            productAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * Listens for CartAddOutcome events for as long as the activity's lifecycle binding allows.
     */
    @SuppressLint("CheckResult")
    private void subscribeRxBus() {
        RxBus.getInstance()
                .toObservable(CartAddOutcome.class)
                .compose(bindToLifecycle())
                .subscribe(cartAddOutcome -> onFavoriteToCart(cartAddOutcome));
    }

    /**
     * Refreshes the banner, shows a success toast and posts CartRefreshEvent2 for other listeners.
     */
    private void onFavoriteToCart(CartAddOutcome cartAddOutcome) throws Exception {
        loadCartInfo();
        ToastUtils.showIconToast(this, getString(R.string.fave_to_cart), R.drawable.hub_success);
        RxBus.getInstance().post(new CartRefreshEvent2());
    }

    public static final String EXTRA_PARAMS = "EXTRA_PARAMS";
    public static final String BUNDLE_KEY_IN_LUNA_STYLE = "BUNDLE_KEY_IN_LUNA_STYLE";

    /**
     * Starts the screen with the given params and style flag. When inLunaStyle is true, it also
     * sets the application-wide pageInitialLocale to Locale.US before launching. Each extra flag
     * is added to the intent.
     */
    public static void start(Context context, ShoppingCartAddItemParams params, boolean inLunaStyle, int ... flags) {
        Intent starter = new Intent(context, NewShoppingCartAddItemActivity.class);
        starter.putExtra(EXTRA_PARAMS, params);
        starter.putExtra(BUNDLE_KEY_IN_LUNA_STYLE, inLunaStyle);
        if (inLunaStyle) ObmezaApplication.pageInitialLocale = Locale.US;

        if (flags.length > 0) {
            for (int i : flags) {
                starter.addFlags(i);
            }
        }

        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_shopping_cart_add_item;
    }

    @Override public String getPageName() {
        return "cart_add_on";
    }
    @Override public String getPageUrl() {
        // The page URL's luna_page query parameter is 1 when isLunaStyle returns true and 0
        // otherwise.
        return String.format("obmeza://cart_add_items_page?%s=%s", "luna_page", isLunaStyle() ? 1 : 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as it
        // is, without wrapping. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
