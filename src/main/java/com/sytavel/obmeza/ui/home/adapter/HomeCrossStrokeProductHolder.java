/*
 * Renders a home feed module as a vertical stack of rows, one per CrossProduct, each with an
 * optional title image, an optional background image and a horizontal ExRecyclerView of
 * ProductPojo cards with an optional "more" footer. onBindViewHolder first sizes the row container
 * with setRowCount and rebuilds the shared divider decoration, then binds each row through
 * bindProductRow, which sets up the inner adapter once per row view and replaces its data on every
 * bind. The moduleInfo, products and trackCache fields are shared by binding, click handlers and
 * exposure reporting, so clicks and scroll reports read the most recently bound module. Exposure
 * is reported when title images and footers are shown, when a row's scroll settles and when
 * refresh runs; clicks are tracked and then routed through DeepLinkUtils or
 * ProductLauncherBuilder.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.RxFragmentActivity;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossProduct;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.widget.ExRecyclerView;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import decoration.ItemSpacing;
import event.RefreshEvent;
import imageconfig.ImageDefaults;
import imagerequest.ImageRequest;
import page.PageUri;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCrossStrokeProductHolder extends BasicViewHolder<ModuleInfo<List<CrossProduct>>>
        implements ModuleRefreshListener {

    /**
     * Shared by every row; replaced in onBindViewHolder before rows are bound, because
     * bindProductRow adds this exact instance to new rows and swaps it in when a row's product
     * style changes.
     */
    private BaseCustomRtlDecoration dividerDecoration;
    @Nullable
    private ModuleInfo<List<CrossProduct>> moduleInfo;
    /**
     * Accumulated exposure entries keyed by position names; cleared only when a different product
     * list is bound, so each report sends everything gathered since then.
     */
    private final HashMap<String, Object> trackCache = new HashMap<>();
    /**
     * Held by reference: onBindViewHolder compares it by identity to skip rebinding, and item
     * clicks and card price display read it at the time they run.
     */
    private List<CrossProduct> products = null;
    /**
     * Product style last recorded by bindProductRow; a row whose style differs from it gets the
     * current decoration swapped in.
     */
    private String productStyle = null;
    private final LinearLayout containerLayout;
    private final LayoutInflater inflater;
    private final int spacingLarge;
    private final int spacingSmall;

    /**
     * The parent's context must be an RxFragmentActivity, since subscribeRefreshEvent casts it to
     * one to bind the subscription to the activity's lifetime.
     */
    public HomeCrossStrokeProductHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ir_homefeature_cross_stroke_product, parent, false));
        containerLayout = itemView.findViewById(R.id.ll_container);
        inflater = LayoutInflater.from(parent.getContext());
        // Converts 12 and 6 dp to pixels, truncating; at density 2.0 this gives 24 and 12 px, at
        // density 1.5 gives 18 and 9 px.
        spacingLarge = (int) (parent.getContext().getResources().getDisplayMetrics().density * 12);
        spacingSmall = (int) (parent.getContext().getResources().getDisplayMetrics().density * 6);
        subscribeRefreshEvent(parent.getContext());
    }


    /**
     * Rebinds the items of every row's inner adapter without rebuilding the rows; run for each
     * RefreshEvent posted on the RxBus.
     */
    private void refreshInnerAdapters(RefreshEvent event) throws Exception {
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ExRecyclerView recyclerView = containerLayout.getChildAt(i).findViewById(R.id.rv_inner);
            if (recyclerView != null) {
                recyclerView.getInnerAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles a tap on a row's title image; a null action does nothing. The tracking JSON carries
     * ref_id only when the action's value has a non-zero id, then the click is tracked before the
     * action's URI is handled with that same JSON.
     */
    private void onBannerClick(Action action, String positionName, String
            newPositionName, View v) {
        if(action == null)
            return;
        JSONObject pageContent = buildTrackObject(moduleInfo.getPosition_content(), action.getValue() != null ? action.getValue().getId() : 0);
        String title = moduleInfo.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, title, positionName, newPositionName, pageContent));
        DeepLinkUtils.handleActionWithJson(v.getContext(), action.getUri(), moduleInfo.exu.page.getPageKey(), newPositionName, pageContent);
    }

    /**
     * Handles a tap on a row's "more" footer. When navigation to the action URI succeeds and the
     * context is an Activity, the position name and tracking JSON are stored as extras on that
     * activity's intent; the click is then tracked and the action handled with the same JSON.
     */
    private void onMoreClick(Action action, String positionName, JSONObject pageContent, String newPositionName, View v) {
        if (DeepLinkUtils.navigate(v.getContext(), action.getUri())) {
            if (v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).getIntent().putExtra("LaunchPitPosition", positionName);
                ((Activity) v.getContext()).getIntent().putExtra("LaunchContent", pageContent.toString());
            }
        }
        if (moduleInfo.exu != null) {
            PageUri page = moduleInfo.exu.page;
            if (page != null) {
                page.getPageKey();
                moduleInfo.exu.page.getPrePageKey();
            }
        }
        String title = moduleInfo.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, title, newPositionName, positionName, pageContent));
        DeepLinkUtils.handleActionWithJson(v.getContext(), action.getUri(), moduleInfo.exu.page.getPageKey(), positionName, pageContent);
    }

    /**
     * Binds one row view at index position of count rows. Title and background images are hidden
     * when their URL is empty; the inner list is configured only the first time this row view is
     * bound, while images, footer and list data are refreshed on every bind.
     */
    private void bindProductRow(final int position, CrossProduct product, ViewGroup itemView, int count) {
        RoundCornerImageView ivTitle = itemView.findViewById(R.id.iv_title);
        // Only the first row's title image gets the 4352 corner flags; all later rows get 0.
        if (position == 0)
            ivTitle.setBitmapCorners(4352);
        else
            ivTitle.setBitmapCorners(0);
        ImgX imgX = product.getImg();
        Action action = product.getAction();
        // Header-banner position names are built from the module, not the row index, so every
        // row's title image reports under the same names.
        String nPositionName = moduleInfo.getPositionName("header_banner", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String nNewPositionName = moduleInfo.getNewPositionName("headerbanner-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        if (imgX == null || TextUtils.isEmpty(imgX.getUrl())) {
            ivTitle.setVisibility(View.GONE);
        } else {
            ivTitle.setProportion(imgX.getProportion());
            ivTitle.setVisibility(View.VISIBLE);
            ImageRequestFactory.display(ivTitle, imgX.getUrl());
            JSONObject jsonObject = buildTrackObject(moduleInfo.getPosition_content(), (action != null && action.getValue() != null) ? action.getValue().getId() : 0);
            // The title exposure is sent on each bind where the image is shown, never for a hidden
            // title.
            trackExposure(nPositionName, nNewPositionName, jsonObject);
        }
        // Set even when the image is hidden or the action is null; onBannerClick returns early on
        // a null action.
        ivTitle.setOnClickListener(v -> onBannerClick(action, nNewPositionName, nPositionName, v));

        final ExRecyclerView recyclerView = itemView.findViewById(R.id.rv_inner);
        RoundCornerImageView bg = itemView.findViewById(R.id.bg);
        ImgX bgImgX = product.getBackground_img();
        if (bgImgX == null || TextUtils.isEmpty(bgImgX.getUrl())) {
            bg.setVisibility(View.GONE);
        } else {
            bg.setVisibility(View.VISIBLE);
            bg.setProportion(bgImgX.getProportion());
            ImageRequestFactory.display(bg, bgImgX.getUrl());
        }
        // A null adapter marks a fresh row view. The row index is stored as a tag, and the item
        // click listener captures that index; setRowCount reuses row views by index, so child i
        // keeps serving products.get(i).
        if (recyclerView.getAdapter() == null) {
            recyclerView.setTag(R.id.recyclerview_position, position);
            recyclerView.addItemDecoration(dividerDecoration);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addOnScrollListener(createScrollListener());
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            MultiItemTypeAdapter adapter = createInnerAdapter(recyclerView.getContext(), new ArrayList<>());
            adapter.setOnItemClickListener(createItemClickListener(position));
            recyclerView.setAdapter(adapter);
            // Seeds the stored style from the first row that gets a fresh adapter, so that row
            // never triggers the swap below on its first bind.
            productStyle = product.getProduct_style();
        }
        // When a row's non-empty style differs from the stored one, the decoration at index 0 is
        // replaced with the current shared one; the stored style only moves forward on the last
        // row, so every row of this bind compares against the same value.
        if (!TextUtils.isEmpty(product.getProduct_style()) && !product.getProduct_style().equals(productStyle)) {
            if(position == (count - 1))
                productStyle = product.getProduct_style();
            recyclerView.removeItemDecorationAt(0);
            recyclerView.addItemDecoration(dividerDecoration, 0);
        }
        // Scaling is enabled only for the "first_large" style and turned off again for any other
        // style on a reused row.
        recyclerView.setScaleEnabled("first_large".equals(product.getProduct_style()));
        final boolean displayMore = product.getDisplay_more() == 1;
        final Action moreAction = product.getDisplay_more_action();
        final String positionName = moduleInfo.getPositionName("view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        final String newPositionName = moduleInfo.getNewPositionName("viewmore-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        // The footer is shown only when display_more equals 1 and the more action has a non-empty
        // URI; otherwise any existing footer is removed.
        if (displayMore && moreAction != null && !TextUtils.isEmpty(moreAction.getUri())) {
            View footerView = recyclerView.getFooterView();
            // The footer is built once per row view. Its exposure is sent only when it is created.
            // Its click listener is set on every bind with the current action and tracking JSON.
            JSONObject jsonObject = buildTrackObject(moduleInfo.getPosition_content(), (moreAction.getValue() != null ? moreAction.getValue().getId() : 0));
            if (footerView == null) {
                trackExposure(positionName, newPositionName, jsonObject);
                footerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.ir_crossproduct_more, recyclerView, false);
                footerView.setContentDescription(recyclerView.getContext().getString(R.string.label_more));
                recyclerView.setFooterLoadingView(footerView);
            }
            footerView.setOnClickListener(v -> onMoreClick(moreAction, positionName, jsonObject, newPositionName, v));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
            layoutParams.width = ViewUtils.designDpToPx(105);
            // Height depends on whether the first front product has a price: with one,
            // calculateFooterHeight(105) gives 138.5 design dp; without one it is 108 design dp.
            // Width is 105 design dp either way.
            if (product.getFront_products() != null && product.getFront_products().size() > 0 && !TextUtils.isEmpty(product.getFront_products().get(0).price)) {
                layoutParams.height = ViewUtils.designDpToPx(calculateFooterHeight(105));
            } else {
                layoutParams.height = ViewUtils.designDpToPx(108);
            }
            int margin = ViewUtils.designDpToPx(3);
            layoutParams.setMargins(0, margin, 0, margin);
            footerView.setLayoutParams(layoutParams);
        } else {
            recyclerView.removeFooterLoadingView(recyclerView.getFooterView());
        }

        // Data is cleared and refilled in place so the adapter created for this row view is kept;
        // a null front product list leaves the row empty.
        MultiItemTypeAdapter adapter = (CommonAdapter) recyclerView.getInnerAdapter();
        adapter.getDatas().clear();
        if (product.getFront_products() != null)
            adapter.getDatas().addAll(product.getFront_products());
        recyclerView.getInnerAdapter().notifyDataSetChanged();
    }

    /**
     * Grows by inflating rows attached straight to the container and shrinks by removing from the
     * end, so existing row views keep their index; for example, 3 existing rows and rowCount 1
     * removes children 2 and then 1.
     */
    private void setRowCount(int rowCount) {
        // 先添加，再 删除
        while (containerLayout.getChildCount() < rowCount) {
            inflater.inflate(R.layout.ir_include_home_cross_stroke_product, containerLayout, true);
        }
        while (containerLayout.getChildCount() > rowCount && containerLayout.getChildCount() > 0) {
            containerLayout.removeViewAt(containerLayout.getChildCount() - 1);
        }
    }

    /**
     * Builds the click listener for one row's cards. row is fixed when the adapter is created,
     * while the CrossProduct is looked up in the current products list at click time.
     */
    private MultiItemTypeAdapter.OnItemClickListener createItemClickListener(int row) {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps that arrive within the short debounce window are ignored.
                if (Util.isDebouncedShort())
                    return;
                CrossProduct crossProduct = products.get(row);
                // A position outside the row's front products, or a missing row or list, is
                // ignored rather than throwing.
                if (position < 0 || crossProduct == null || crossProduct.getFront_products() == null || position >= crossProduct.getFront_products().size()) {
                    return;
                }
                ProductPojo pojo = crossProduct.getFront_products().get(position);
                String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String newPositionName = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                RoundCornerImageView imageView = null;
                if (holder instanceof ViewHolder) {
                    imageView = ((ViewHolder) holder).getView(R.id.round_corner_imageview);
                }
                // The tracking JSON starts from the module's position content and adds the product
                // id, image ids when image_v1 exists, stock and price; a JSONException only prints
                // its stack trace, and the click still proceeds.
                JSONObject pageContent = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    pageContent.put("type", EventParams.pageTypeName("1"));
                    pageContent.put("ref_id", pojo.product_id);
                    ProductPojo.ColorBlockImages img_v1 = pojo.image_v1;
                    if (img_v1 != null) {
                        pageContent.put("product_image_id", img_v1.image_id);
                        pageContent.put("product_image_group_id", pojo.image_v1.image_group_id);
                    }
                    pageContent.put("stock", pojo.stock);
                    pageContent.put("price",pojo.price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (moduleInfo.exu != null && moduleInfo.exu.page != null) {
                    moduleInfo.exu.page.getPageKey();
                    moduleInfo.exu.page.getPrePageKey();
                }
                String title = moduleInfo.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, title, newPositionName, positionName, pageContent));
                // Opens the product page, passing the tapped card's image view when the holder is
                // a ViewHolder and null otherwise, with the same position name and JSON used for
                // click tracking.
                new ProductLauncherBuilder()
                        .setContext(holder.itemView.getContext())
                        .setProductId(pojo.product_id)
                        .setColor(pojo.color)
                        .setEntryPage(moduleInfo.exu.page.getPageKey())
                        .setTrackPosition(positionName)
                        .setImageUrl(pojo.getImageUrl())
                        .setProductImageView(imageView)
                        .setPosition(position)
                        .setSourcePage(moduleInfo.exu.page.getSourcePage())
                        .setPreviewName(pojo.name)
                        .setPreviewPrice(pojo.price)
                        .setPageContent(pageContent)
                        .start(holder.itemView.getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
    }

    /**
     * Creates the card adapter for one row. Each card shows price, optional MSRP, discount badge,
     * attribute name and logo, and its accessibility description includes the index and the
     * formatted price.
     */
    private CommonAdapter<ProductPojo> createInnerAdapter(Context context, List<ProductPojo> productPojoList) {
        return new CommonAdapter<ProductPojo>(context, R.layout.item_cross_stroke_product, productPojoList) {

            @Override
            protected void convert(ViewHolder holder, ProductPojo pojo, int position) {
                RoundCornerImageView imageView = holder.getView(R.id.round_corner_imageview);
                ImageView imgLogo = holder.getView(R.id.iv_logo);
                TextView price = holder.getView(R.id.textview);
                String formatPrice = Util.formatPriceNoSetting(pojo.price);
                TextView tvMsrp = holder.getView(R.id.tv_msrp);
                TextView productDiscount = holder.getView(R.id.product_discount);
                TextView tvProductAttr = holder.getView(R.id.tv_product_attr);
                TextView tvFrom = holder.getView(R.id.tv_from);
                tvFrom.setVisibility(pojo.is_multi_price ? View.VISIBLE : View.GONE);
                // The price is hidden, with the 4369 corner flags instead of 4352, when the
                // product has no price or the first CrossProduct of the module has display_price
                // 0; that first entry decides for the cards of all rows.
                if (TextUtils.isEmpty(pojo.price) || products.get(0).getDisplay_price() == 0) {
                    price.setVisibility(View.GONE);
                    imageView.setBitmapCorners(4369);
                } else {
                    price.setText(formatPrice);
                    price.setVisibility(View.VISIBLE);
                    imageView.setBitmapCorners(4352);
                }
                // MSRP appears only when store_price is numerically greater than price; for
                // example store_price "20" and price "15" shows the MSRP and colors the price with
                // pat_c1. A non-numeric value makes Float.parseFloat throw NumberFormatException.
                if (!TextUtils.isEmpty(pojo.store_price) && !TextUtils.isEmpty(pojo.price) && (Float.parseFloat(pojo.store_price) > Float.parseFloat(pojo.price))) {
                    tvMsrp.setText(Util.formatPriceNoSetting(pojo.store_price));
                    if (tvMsrp.getVisibility() != View.VISIBLE)
                        tvMsrp.setVisibility(View.VISIBLE);
                    price.setTextColor(price.getContext().getResources().getColor(R.color.pat_c1));
                } else {
                    tvMsrp.setVisibility(View.GONE);
                    price.setTextColor(price.getContext().getResources().getColor(R.color.pat_c3));
                }
                productDiscount.setVisibility(View.GONE);
                // The discount badge uses the same store_price above price test as the MSRP and
                // stays hidden otherwise, since it is reset to GONE on every bind.
                if (!TextUtils.isEmpty(pojo.price) && !TextUtils.isEmpty(pojo.store_price) && (Float.parseFloat(pojo.store_price) > Float.parseFloat(pojo.price))) {
                    productDiscount.setText(pojo.calculateDiscount(pojo.store_price, pojo.price));
                    productDiscount.setBackground(productDiscount.getResources().getDrawable(R.drawable.sp_bg_black_alpha80));
                    productDiscount.setVisibility(View.VISIBLE);
                }

                tvProductAttr.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pojo.attributes_name)) {
                    tvProductAttr.setText(pojo.attributes_name);
                    tvProductAttr.setVisibility(View.VISIBLE);
                }

                // The logo uses a transparent placeholder for both loading and error, so a card
                // with no logo shows nothing in that spot.
                ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                        .imageView(imgLogo)
                        .url(pojo.logo)
                        .fitCenter()
                        .options(ImageDefaults.defaultOptions())
                        .placeholder(R.drawable.transparent_placeholder)
                        .error(R.drawable.transparent_placeholder)
                        .build();
                ImageLoaderManager.getInstance().loadImage(imgLogo.getContext(), imageRequest);

                ImageRequestFactory.displaySized(imageView, pojo.getImageUrl(), ViewUtils.designDpToPx(120));
                holder.itemView.setContentDescription(String.format(itemView.getContext().getString(R.string.prd_ctg_item_desc), "of index " + position, formatPrice));
            }
        };
    }

    /**
     * Each row's list gets its own listener; exposure is reported only once scrolling settles into
     * the idle state, not on every scroll step.
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportScrollExposure(recyclerView);
                }
            }
        };
    }

    /**
     * Sends one exposure event for a single element. The event name is written into the passed
     * JSON itself, and the payload is stored under both the old position name and the new name
     * joined with newTrackTag and the old name. Nothing is sent when moduleInfo or its exu is
     * null.
     */
    private void trackExposure(String nPositionName, String nNewPositionName, JSONObject pageContent) {
        if (pageContent != null && moduleInfo != null) {
            try {
                pageContent.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(nPositionName, pageContent);
        map.put(nNewPositionName + TrackingKeys.newTrackTag + nPositionName, pageContent);
        JSONObject eventPayload = EventParams.buildEventPayloadWithUtil(map, EventParams.pageTypeName("3"));
        if (moduleInfo != null && moduleInfo.exu != null) {
            TrackDispatcher.trackExposure(new TrackExposureBean(moduleInfo.exu.page, eventPayload));
        }
    }

    /**
     * A value of 0 means no reference id, so ref_id is left out; callers pass 0 when the action
     * has no value. The type is always set to pageTypeName("3").
     */
    private JSONObject buildTrackObject(Object content, long value) {
        JSONObject pageContent = Util.toJsonObject(content);
        try {
            if (value != 0) {
                pageContent.put("ref_id", value);
            }
            pageContent.put("type", EventParams.pageTypeName("3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageContent;
    }

    // Footer height in design dp for the given item size
    private float calculateFooterHeight(int imageWidth) {
        // Adds 33.5 design dp to the image width, so 105 gives 138.5.
        return imageWidth + 33.5f;
    }

    /**
     * The cast requires an RxFragmentActivity context; bindUntilEvent ends the subscription when
     * that activity is destroyed.
     */
    @SuppressLint("CheckResult")
    private void subscribeRefreshEvent(Context context) {
        RxBus.getInstance().toObservable(RefreshEvent.class)
                .compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY)).subscribe(event -> refreshInnerAdapters(event));
    }

    /**
     * Reports exposure for the cards currently visible in every row. Entries go into the shared
     * trackCache and the whole cache is sent once per row that has a visible item; keys are built
     * from the column index only, with no row index.
     */
    @Override
    public void refresh() {
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            View itemLayout = containerLayout.getChildAt(i);
            ExRecyclerView recyclerView = itemLayout.findViewById(R.id.rv_inner);
            // Nothing is reported while no products are bound, even though rows may still be
            // present.
            if (products != null && products.size() != 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // A row with no visible item is skipped; later rows are still reported.
                if (first == RecyclerView.NO_POSITION) {
                    continue;
                }
                MultiItemTypeAdapter adapter = (CommonAdapter) recyclerView.getInnerAdapter();
                // Visible positions past the end of the inner adapter's data are skipped, so only
                // product cards are reported.
                for (int j = first; j <= last && j < adapter.getDatas().size(); j++) {
                    JSONObject pageContent = Util.toJsonObject(moduleInfo.getPosition_content());
                    try {
                        pageContent.put("ref_id", ((ProductPojo) adapter.getDatas().get(j)).product_id);
                        pageContent.put("type", EventParams.pageTypeName("1"));
                        ProductPojo.ColorBlockImages colorBlockImages = ((ProductPojo) adapter.getDatas().get(j)).image_v1;
                        if (colorBlockImages != null) {
                            pageContent.put("product_image_group_id", colorBlockImages.image_group_id);
                            pageContent.put("product_image_id", colorBlockImages.image_id);
                        }
                        pageContent.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String positionName = moduleInfo.getPositionName(j, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                    String newPositionName = moduleInfo.getNewPositionName(j, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                    trackCache.put(positionName, pageContent);
                    trackCache.put(newPositionName + TrackingKeys.newTrackTag + positionName, pageContent);
                }
                moduleInfo.exu.trackExposure(trackCache, "1");
            }
        }
    }

    /**
     * Reports exposure for the visible cards of one row when its scroll settles. It returns early
     * when no products are bound, no item is visible, or the view is not an ExRecyclerView, and
     * otherwise adds entries to trackCache and sends the whole cache.
     */
    public void reportScrollExposure(RecyclerView recyclerView) {
        if (products == null || products.size() == 0)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        if (!(recyclerView instanceof ExRecyclerView))
            return;
        ExRecyclerView recyclerView1 = (ExRecyclerView) recyclerView;
        MultiItemTypeAdapter adapter = (CommonAdapter) recyclerView1.getInnerAdapter();
        int position = (int) recyclerView1.getTag(R.id.recyclerview_position);

        // The loop stops at the inner data size, so a visible position beyond the product cards is
        // not reported.
        for (int i = first; i <= last && i < adapter.getDatas().size(); i++) {
            JSONObject pageContent = Util.toJsonObject(moduleInfo.getPosition_content());
            try {
                pageContent.put("ref_id", ((ProductPojo) adapter.getDatas().get(i)).product_id);
                pageContent.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String nPositionName = moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            String nNewPositionName = moduleInfo.getNewPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            trackCache.put(nPositionName, pageContent);
            trackCache.put(nNewPositionName + TrackingKeys.newTrackTag + nPositionName, pageContent);
        }
        moduleInfo.exu.trackExposure(trackCache, "1");
    }

    /**
     * Rebuilds the module only when the bound list is a different instance; rebinding the same
     * list keeps row views, adapters and trackCache untouched. Order matters: rows are created and
     * the decoration rebuilt before each row is bound, because bindProductRow uses both.
     */
    @Override
    public void onBindViewHolder(int position, ModuleInfo<List<CrossProduct>> moduleInfo) {
        List<CrossProduct> products = moduleInfo.mapping.data;
        if (this.products == products)
            return;
        this.moduleInfo = moduleInfo;
        this.products = products;
        if (products.size() > 0) {
            // Padding comes from the first product's margin settings and applies to the whole
            // module view.
            products.get(0).getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        }
        // Cleared because exposure keys from the previous module would otherwise be sent again
        // with the new one.
        trackCache.clear();
        boolean hasProducts = products.size() > 0;
        int rowCount = hasProducts ? products.size() : 0;
        setRowCount(rowCount);
        // The "first_large" style of the first product picks negative spacing of the large size,
        // for example -24 px at density 2.0; any other style uses positive small spacing, 12 px at
        // the same density.
        if(hasProducts && "first_large".equals(products.get(0).getProduct_style())) {
            dividerDecoration = new DividerItemDecoration(new ItemSpacing(0, -spacingLarge, -spacingLarge), LinearLayoutManager.HORIZONTAL);
        } else {
            dividerDecoration = new DividerItemDecoration(new ItemSpacing(0, spacingSmall, spacingSmall), LinearLayoutManager.HORIZONTAL);
        }
        for (int i = 0; i < rowCount; i++) {
            CrossProduct crossProduct = products.get(i);
            ViewGroup itemView = (ViewGroup) containerLayout.getChildAt(i);
            bindProductRow(i, crossProduct, itemView, rowCount);
        }
    }
}
