/*
 * Renders one home-feed module as a vertical stack of rows, each row showing an optional header
 * image, an optional background image and a horizontal product list that may end in a "more"
 * footer. onBindViewHolder resizes the container to one row per CrossProduct, picks a spacing
 * decoration from the first item's style, and hands each row to bindRow, which sets up the row's
 * inner list once and refills its data on every bind. moduleInfo, products, trackMap,
 * lastProductStyle and itemDecoration are shared by binding, click handlers and exposure
 * reporting. Exposure is reported when a header binds, when a footer is first built, when a list
 * stops scrolling and when refresh() is called. Clicks on a header, a footer or a product send a
 * click event and then navigate. A bus subscription made in the constructor refreshes every inner
 * adapter until the hosting activity is destroyed.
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import event.AdapterRefreshEvent;

import decoration.ItemSpacing;

import imagerequest.ImageRequest;

import app.track.TrackDispatcher;

import imageconfig.ImageDefaults;

import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ModuleRefreshListener so the host can call refresh() to report again the products
 * that are visible in each row.
 */
public class HomeCrossStrokeProductLargeHolder extends BasicViewHolder<ModuleInfo<List<CrossProduct>>> implements ModuleRefreshListener {

    /**
     * Null until the first bind, but the click handlers and the exposure loops read it without
     * checking, so they rely on a bind having happened first.
     */
    @Nullable
    private ModuleInfo<List<CrossProduct>> moduleInfo;
    /**
     * Cleared on each new bind and filled by refresh and reportScrollExposure; it is not cleared
     * between reports, so each report also resends the entries gathered earlier for the same list.
     */
    private final HashMap<String, Object> trackMap = new HashMap<>();
    /**
     * The list instance from the last bind; it is compared by reference to skip rebinding, and
     * item clicks look up their product through it by row index.
     */
    private List<CrossProduct> products = null;
    /**
     * Style recorded when an inner list was first set up; bindRow compares each row's style with
     * it to decide whether to swap that row's decoration.
     */
    private String lastProductStyle = null;
    /**
     * Spacing in pixels, truncated from dp; at density 3 this is 36 and smallSpacing is 18.
     */
    private final int headerSpacing;
    private final int smallSpacing;
    private final LinearLayout containerLayout;
    private final LayoutInflater inflater;
    /**
     * Rebuilt on every bind, but a row only receives it when its inner list is first set up or
     * when its style differs from lastProductStyle.
     */
    private BaseCustomRtlDecoration itemDecoration;

    public HomeCrossStrokeProductLargeHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_homefeature_cross_stroke_product, parent, false));
        containerLayout = itemView.findViewById(R.id.ll_container);
        inflater = LayoutInflater.from(parent.getContext());
        // At density 2.75, 12 * 2.75 gives 33 px and 6 * 2.75 gives 16.5, which truncates to 16
        // px.
        headerSpacing = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
        smallSpacing = (int) (6 * parent.getContext().getResources().getDisplayMetrics().density);
        // The subscription casts this context to RxFragmentActivity, so the holder must be created
        // inside one, or a ClassCastException is thrown.
        subscribeEvents(parent.getContext());
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents(Context context) {
        // The subscription is bound to the activity's DESTROY event and not to this holder, so
        // each holder that is built adds one more subscription that lives as long as the activity.
        RxBus.getInstance().toObservable(AdapterRefreshEvent.class)
                .compose(((RxFragmentActivity) context).bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(event -> {
                    // The event's contents are not read; any AdapterRefreshEvent refreshes every
                    // row.
                    notifyInnerAdapters(event);
                });
    }

    /**
     * Walks the rows that are currently inflated and skips any child that has no rv_inner, so the
     * call is harmless before the first bind.
     */
    private void notifyInnerAdapters(AdapterRefreshEvent adapterRefreshEvent) throws Exception {
        int count = containerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ExRecyclerView recyclerView = containerLayout.getChildAt(i).findViewById(R.id.rv_inner);
            if (recyclerView != null) {
                recyclerView.getInnerAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<List<CrossProduct>> item) {
        List<CrossProduct> items = item.mapping.data;
        // Reference equality: binding the same list instance again returns at once, so changes
        // made inside that list do not reach the views until a different list is bound.
        if (products == items) {
            return;
        }

        moduleInfo = item;
        products = items;
        if (!items.isEmpty()) {
            // The whole module's padding comes from the first item's margin settings.
            items.get(0).getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        }

        // Exposure entries from the previous list would otherwise be resent along with the new
        // one.
        trackMap.clear();

        boolean hasRow = items.size() > 0;

        // An empty list gives zero rows, and ensureRowCount then removes every existing row.
        int rowCount = hasRow ? items.size() : 0;
        ensureRowCount(rowCount);

        // The spacing is chosen from the first item only and applies to every row: "first_large"
        // gives negative spacing of headerSpacing, and any other style gives positive
        // smallSpacing.
        if (hasRow && "first_large".equals(items.get(0).getProduct_style())) {
            itemDecoration = new DividerItemDecoration(new ItemSpacing(0, -headerSpacing, -headerSpacing), 0);
        } else {
            itemDecoration = new DividerItemDecoration(new ItemSpacing(0, smallSpacing, smallSpacing), 0);
        }

        // bind data
        for (int i = 0; i < rowCount; i++) {
            // Child i always exists here because ensureRowCount has just made the child count
            // equal rowCount.
            ViewGroup row = (ViewGroup) containerLayout.getChildAt(i);
            bindRow(i, items.get(i), row, rowCount);
        }
    }

    /**
     * Reuses existing rows, which keep their inner adapters and decorations, and only adds or
     * removes rows at the end. For example, with 2 rows and 4 items it inflates two more, and with
     * 5 rows and 3 items it removes the rows at index 4 and then 3.
     */
    private void ensureRowCount(int rowCount) {
        // 补充缺少的Row
        while (containerLayout.getChildCount() < rowCount) {
            inflater.inflate(R.layout.ir_include_home_cross_stroke_product, containerLayout, true);
        }
        // 删除多余的Row
        while (containerLayout.getChildCount() > rowCount && containerLayout.getChildCount() > 0) {
            containerLayout.removeViewAt(containerLayout.getChildCount() - 1);
        }
    }

    /**
     * @param rowPosition 处于第几个Row
     */
    private void bindRow(int rowPosition, CrossProduct product, ViewGroup row, int rowCount) {
        // header
        final RoundCornerImageView ivHeader = row.findViewById(R.id.iv_title);
        // The first row's header gets different corner flags from every other row.
        if (rowPosition == 0) {
            ivHeader.setBitmapCorners(4352);
        } else {
            ivHeader.setBitmapCorners(0);
        }
        final ImgX header_img = product.getImg();
        // Both position names are built from the module alone and not from the row, so every row's
        // header reports under the same names.
        String trackContent = moduleInfo.getPositionName("header_banner", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newTrackContent = moduleInfo.getNewPositionName("headerbanner-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        Action action = product.getAction();
        // Header exposure is sent on every bind that shows a header URL, meaning once per new list
        // for each row that has a header.
        if (header_img != null && !TextUtils.isEmpty(header_img.getUrl())) {
            ivHeader.setProportion(header_img.getProportion());
            ivHeader.setVisibility(View.VISIBLE);
            ImageRequestFactory.display(ivHeader, header_img.getUrl());
            // A missing action or action value gives 0, and buildTrackObject then leaves ref_id
            // out.
            long refId = action != null && action.getValue() != null ? action.getValue().getId() : 0;
            JSONObject jsonObject = buildTrackObject(moduleInfo.getPosition_content(),
                    refId);
            trackExposure(trackContent, newTrackContent, jsonObject);
        } else {
            ivHeader.setVisibility(View.GONE);
        }
        // The listener is set even when the header is hidden or has no action; onHeaderClick does
        // nothing when the action is null.
        ivHeader.setOnClickListener(v -> {
            onHeaderClick(action, newTrackContent, trackContent, v);
        });
        // inner
        final ExRecyclerView inner = row.findViewById(R.id.rv_inner);
        final RoundCornerImageView bg = row.findViewById(R.id.bg);
        final ImgX background_img = product.getBackground_img();
        if (background_img != null && !TextUtils.isEmpty(background_img.getUrl())) {
            bg.setVisibility(View.VISIBLE);
            bg.setProportion(background_img.getProportion());
            ImageRequestFactory.display(bg, background_img.getUrl());
        } else {
            bg.setVisibility(View.GONE);
        }

        // One-time setup for a newly inflated row. The tag and the click listener capture
        // rowPosition, which stays correct because rows are reused at the same index.
        if (inner.getAdapter() == null) {
            inner.setTag(R.id.recyclerview_position, rowPosition);
            inner.addItemDecoration(itemDecoration);
            inner.setHasFixedSize(true);
            inner.setNestedScrollingEnabled(false);
            inner.addOnScrollListener(createScrollListener());
            inner.setLayoutManager(new LinearLayoutManager(inner.getContext(), RecyclerView.HORIZONTAL, false));
            CommonAdapter<ProductPojo> innerAdapter = createInnerAdapter(inner.getContext(),
                    new ArrayList<>());
            innerAdapter.setOnItemClickListener(createItemClickListener(rowPosition));
            inner.setAdapter(innerAdapter);
            // Shared by all rows, so after the first bind it holds the style of the last row that
            // was set up.
            lastProductStyle = product.getProduct_style();
        }
        // When a row's style differs from the recorded one, the decoration at index 0 is replaced
        // with this bind's decoration. The record is updated only on the last row, so every row in
        // the same bind is compared with the old value. For example, with 3 rows moving from
        // "small" to "first_large", all three rows swap, and only then does the record become
        // "first_large".
        if (!TextUtils.isEmpty(product.getProduct_style()) && !product.getProduct_style().equals(lastProductStyle)) {
            if (rowPosition == rowCount - 1) {
                lastProductStyle = product.getProduct_style();
            }
            inner.removeItemDecorationAt(0);
            inner.addItemDecoration(itemDecoration, 0);
        }

        // Scaling is turned on only for rows whose own style is "first_large".
        inner.setScaleEnabled("first_large".equals(product.getProduct_style()));

        // Only the exact value 1 enables the footer.
        final boolean displayMore = product.getDisplay_more() == 1;
        final Action displayMoreAction = product.getDisplay_more_action();
        String moreTrackContent = moduleInfo.getPositionName("view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String moreNewTrackContent = moduleInfo.getNewPositionName("viewmore-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        // The footer is removed when it is switched off, when the action is missing or when its
        // URI is empty.
        if (!displayMore || displayMoreAction == null || TextUtils.isEmpty(displayMoreAction.getUri())) {
            inner.removeFooterLoadingView(inner.getFooterView());
        } else {
            View footer = inner.getFooterView();
            long refId = displayMoreAction.getValue() != null ? displayMoreAction.getValue().getId() : 0;
            JSONObject jsonObject = buildTrackObject(moduleInfo.getPosition_content(),
                    refId);
            // The footer is built once per list. Its exposure fires only at creation, and its
            // click listener is set on every bind with the current action and tracking data.
            if (footer == null) {
                trackExposure(moreTrackContent, moreNewTrackContent, jsonObject);
                footer = LayoutInflater.from(inner.getContext()).inflate(R.layout.ir_crossproduct_more, inner, false);
                footer.setContentDescription(inner.getContext().getString(R.string.label_more));
                inner.setFooterLoadingView(footer);
            }
            footer.setOnClickListener(v -> onMoreClick(displayMoreAction, moreTrackContent,
                    jsonObject, moreNewTrackContent, v));
            // Size and margins are reapplied on every bind because the price check below can
            // differ from one product to the next.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footer.getLayoutParams();
            layoutParams.width = ViewUtils.designDpToPx(105);
            // Only the first front product is checked. If it has a price, the height is 105 + 33.5
            // = 138.5 design dp; otherwise it is 108.
            if (product.getFront_products() != null && product.getFront_products().size() > 0 && !TextUtils.isEmpty(product.getFront_products().get(0).price))
                layoutParams.height = ViewUtils.designDpToPx(adjustHeight(105));
            else
                layoutParams.height = ViewUtils.designDpToPx(108);

            // A vertical margin of 3 design dp is set at top and bottom, with no horizontal
            // margin.
            int v1 = ViewUtils.designDpToPx(3);
            layoutParams.setMargins(0, v1, 0, v1);
            footer.setLayoutParams(layoutParams);
        }
        // update data
        CommonAdapter<ProductPojo> adapter = (CommonAdapter<ProductPojo>) inner.getInnerAdapter();
        // The data is replaced in place on the adapter's own list; a null list leaves it empty.
        adapter.getDatas().clear();
        if (product.getFront_products() != null)
            adapter.getDatas().addAll(product.getFront_products());
        // notifyDataSetChanged is called even when the list is unchanged, because clear and addAll
        // change the list in place without notifying.
        inner.getInnerAdapter().notifyDataSetChanged();
    }

    // Footer height used when the products show a price
    private float adjustHeight(int i) {
        // Adds a fixed 33.5 to the base, so 105 becomes 138.5.
        return (float) (i + 33.5);
    }

    private void onMoreClick(Action displayMoreAction, String trackContent, JSONObject jsonObject, String newTrackContent, View v) {
        // Tracking extras are written to the current activity's intent only when navigate reports
        // success and the context is an Activity.
        if (DeepLinkUtils.navigate(v.getContext(), displayMoreAction.getUri())) {
            if (v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).getIntent().putExtra("LaunchPitPosition", trackContent);
                ((Activity) v.getContext()).getIntent().putExtra("LaunchContent", jsonObject.toString());
            }
        }
        if (moduleInfo.exu != null && moduleInfo.exu.page != null) {
            moduleInfo.exu.page.getPageName();
            moduleInfo.exu.page.getFromPage();
        }
        // Whatever navigate returned, the click is tracked and the URI is then passed to
        // handleActionWithJson with the page name and tracking data.
        String trackEventName = moduleInfo.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,trackEventName, newTrackContent, trackContent, jsonObject));
        DeepLinkUtils.handleActionWithJson(v.getContext(), displayMoreAction.getUri(), moduleInfo.exu.page.getPageName(), trackContent, jsonObject);
    }

    /**
     * Builds a new tracking object on each click instead of reusing the one made at bind time, so
     * ref_id follows the action captured by the listener.
     */
    private void onHeaderClick(Action action, String newTrackContent, String trackContent, View v) {
        if (action != null) {
            long id = (action.getValue() != null) ? action.getValue().getId() : 0;
            JSONObject jsonObject = buildTrackObject(moduleInfo.getPosition_content(), id);
            String trackEventName = moduleInfo.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,trackEventName, newTrackContent, trackContent, jsonObject));
            DeepLinkUtils.handleActionWithJson(v.getContext(), action.getUri(), moduleInfo.exu.page.getPageName(), trackContent, jsonObject);
        }
    }

    /**
     * index is the row index captured at setup. The product is looked up through the current
     * products list, so a click always reflects the most recently bound data for that row.
     */
    private MultiItemTypeAdapter.OnItemClickListener createItemClickListener(final int index) {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks that come too soon after the previous one are dropped.
                if (Util.isDebouncedShort()) {
                    return;
                }
                // Works because bindRow copies getFront_products into the adapter in the same
                // order, so the adapter position is the index into front_products.
                ProductPojo item = products.get(index).getFront_products().get(position);
                String trackContent = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String newTrackContent = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                RoundCornerImageView roundCornerImageView = null;
                if (holder instanceof ViewHolder) {
                    // The image view is passed to the launcher; it stays null when the holder is
                    // not the adapter library's ViewHolder.
                    roundCornerImageView = ((ViewHolder) holder).getView(R.id.round_corner_imageview);
                }
                // The click payload uses page type "1", the product id as ref_id, image ids only
                // when image_v1 is present, and the stock and price.
                JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    jsonObject.put("type", EventParams.pageTypeName("1"));
                    jsonObject.put("ref_id", item.product_id);
                    ProductPojo.ColorBlockImages colorBlockImages = item.image_v1;
                    if (colorBlockImages != null) {
                        jsonObject.put("product_image_id", colorBlockImages.image_id);
                        jsonObject.put("product_image_group_id", item.image_v1.image_group_id);
                    }
                    jsonObject.put("stock", item.stock);
                    jsonObject.put("price", item.price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (moduleInfo.exu != null && moduleInfo.exu.page != null) {
                    moduleInfo.exu.page.getPageName();
                    moduleInfo.exu.page.getFromPage();
                }
                String trackEventName = moduleInfo.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,trackEventName, newTrackContent, trackContent, jsonObject));

                // Opens the product page with preview name, price, image and position so it can
                // show something before its own data loads.
                new ProductLauncherBuilder()
                        .setContext(holder.itemView.getContext())
                        .setProductId(item.product_id)
                        .setColor(item.color)
                        .setEntryPage(moduleInfo.exu.page.getPageName())
                        .setTrackPosition(trackContent)
                        .setImageUrl(item.getImageUrl())
                        .setProductImageView(roundCornerImageView)
                        .setPosition(position)
                        .setSourcePage(moduleInfo.exu.page.getSourcePage())
                        .setPreviewName(item.name)
                        .setPreviewPrice(item.price)
                        .setPageContent(jsonObject)
                        .start(holder.itemView.getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        };
    }

    /**
     * Each card is rebuilt in full in convert, and every optional label is reset first, because
     * card views are recycled between products.
     */
    private CommonAdapter<ProductPojo> createInnerAdapter(final Context context, List<ProductPojo> data) {
        return new CommonAdapter<ProductPojo>(context, R.layout.item_cross_stroke_large_product, data) {

            @Override
            protected void convert(ViewHolder holder, ProductPojo item, int position) {
                RoundCornerImageView imageView = (RoundCornerImageView) holder.getView(R.id.round_corner_imageview);
                ImageView logoBg = (ImageView) holder.getView(R.id.iv_logo);
                TextView textview = (TextView) holder.getView(R.id.textview);
                String price = Util.formatPriceNoSetting(item.price);
                TextView msrpTextView = (TextView) holder.getView(R.id.tv_msrp);
                TextView tvDiscount = (TextView) holder.getView(R.id.product_discount);
                TextView tvPrdAttr = (TextView) holder.getView(R.id.tv_product_attr);

                TextView tvFrom = (TextView) holder.getView(R.id.tv_from);
                // The "from" label appears only for products that have several prices.
                tvFrom.setVisibility(item.is_multi_price ? View.VISIBLE : View.GONE);

                // Prices show only when this item has one and the first row's display_price is
                // nonzero; that first-row flag applies to every row. The image corner flags change
                // with the price visibility.
                if (!TextUtils.isEmpty(item.price)
                        && products.get(0).getDisplay_price() != 0) {
                    textview.setText(price);
                    textview.setVisibility(View.VISIBLE);
                    imageView.setBitmapCorners(4352);
                } else {
                    textview.setVisibility(View.GONE);
                    imageView.setBitmapCorners(4369);
                }
                // The store price appears only when both prices are present and the store price is
                // numerically higher; for example, 59.99 against 39.99 shows it and switches the
                // price colour to pat_c1.
                if (TextUtils.isEmpty(item.store_price)
                        || TextUtils.isEmpty(item.price)
                        || !(Float.parseFloat(item.store_price) > Float.parseFloat(item.price))) {
                    msrpTextView.setVisibility(View.GONE);
                    textview.setTextColor(textview.getContext().getResources().getColor(R.color.pat_c3));
                } else {
                    String msrp = Util.formatPriceNoSetting(item.store_price);
                    msrpTextView.setText(msrp);
                    if (msrpTextView.getVisibility() != View.VISIBLE) {
                        msrpTextView.setVisibility(View.VISIBLE);
                    }
                    textview.setTextColor(textview.getContext().getResources().getColor(R.color.pat_c1));
                }

                //update discount
                tvDiscount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.price)
                        && !TextUtils.isEmpty(item.store_price)
                        && Float.parseFloat(item.store_price) > Float.parseFloat(item.price)) {

                    tvDiscount.setText(item.calculateDiscount(item.store_price, item.price));
                    tvDiscount.setBackground(tvDiscount.getResources()
                            .getDrawable(R.drawable.sp_bg_black_alpha80));
                    tvDiscount.setVisibility(View.VISIBLE);
                }

                // Reset in the same way, shown only when attributes_name is non-empty.
                tvPrdAttr.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.attributes_name)) {
                    tvPrdAttr.setText(item.attributes_name);
                    tvPrdAttr.setVisibility(View.VISIBLE);
                }

                // The logo uses the same drawable as placeholder and error, with animation turned
                // off.
                ImageRequest request = new ImageRequest.ImageRequestBuilder().target(logoBg)
                        .url(item.logo)
                        .dontAnimate()
                        .strategy(ImageDefaults.defaultStrategy())
                        .placeholder(R.drawable.transparent_placeholder)
                        .error(R.drawable.transparent_placeholder)
                        .build();
                ImageLoaderManager.getInstance().loadImage(logoBg.getContext(), request);
                // The product image is requested at a size of 120 design dp.
                ImageRequestFactory.displaySized(imageView, item.getImageUrl(), ViewUtils.designDpToPx(120));
                // The description combines "of index" and the adapter position with the formatted
                // price.
                holder.itemView.setContentDescription(String.format(itemView.getContext().getString(R.string.prd_ctg_item_desc), "of index " + position, price));
            }

        };
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Exposure is reported only when the list comes to rest, not for every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportScrollExposure(recyclerView);
                }
            }
        };
    }

    /**
     * Adds the event name to the payload when moduleInfo exists. The payload is then stored under
     * two keys, the old position name and the new name joined with newTrackTag and the old name,
     * and is sent only when moduleInfo and exu are both present.
     */
    private void trackExposure(String trackContent, String newTrackContent, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (moduleInfo != null) {
                    jsonObject.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put(trackContent, jsonObject);
        map.put(newTrackContent + TrackingKeys.newTrackTag + trackContent, jsonObject);

        JSONObject exposureData = EventParams.buildEventPayloadWithUtil(map, EventParams.pageTypeName("3"));
        if (moduleInfo != null && moduleInfo.exu != null) {
            TrackDispatcher.trackExposure(new TrackExposureBean(moduleInfo.exu.page,exposureData));
        }
    }

    /**
     * Starts from the module's position content; ref_id is added only when it is nonzero, and type
     * is always page type "3".
     */
    private JSONObject buildTrackObject(Object posContent, long refId) {
        JSONObject jsonObject = Util.toJsonObject(posContent);
        try {
            if (refId != 0) {
                jsonObject.put("ref_id", refId);
            }
            jsonObject.put("type", EventParams.pageTypeName("3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reports the visible products of each row in turn. It stops at once when there are no
     * products and skips rows with nothing visible. trackMap is shared across rows and keyed only
     * by position, so a later row's entry replaces an earlier row's entry at the same position,
     * and each call resends everything gathered so far.
     */
    @Override
    public void refresh() {
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            View row = containerLayout.getChildAt(i);
            ExRecyclerView recyclerView = row.findViewById(R.id.rv_inner);
            if (products == null || products.size() == 0) {
                break;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager LayoutManager = (LinearLayoutManager) layoutManager;
            int position = LayoutManager.findFirstVisibleItemPosition();
            int lastPosition = LayoutManager.findLastVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            CommonAdapter<ProductPojo> adapter = (CommonAdapter<ProductPojo>) recyclerView.getInnerAdapter();
            // Stops at whichever comes first, the last visible position or the end of the data;
            // for example, visible positions 3 to 5 with 5 products report only 3 and 4.
            for (; position <= lastPosition && position < adapter.getDatas().size(); position++) {
                JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    jsonObject.put("ref_id", adapter.getDatas().get(position).product_id);
                    jsonObject.put("type", EventParams.pageTypeName("1"));
                    ProductPojo.ColorBlockImages colorBlockImages = adapter.getDatas().get(position).image_v1;
                    if (colorBlockImages != null) {
                        jsonObject.put("product_image_group_id", colorBlockImages.image_group_id);
                        jsonObject.put("product_image_id", colorBlockImages.image_id);
                    }
                    jsonObject.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String trackContent = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String newTrackContent = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                trackMap.put(trackContent, jsonObject);
                trackMap.put(newTrackContent + TrackingKeys.newTrackTag + trackContent, jsonObject);
            }
            moduleInfo.exu.trackExposure(trackMap, "1");
        }
    }

    /**
     * Same as refresh for a single list, except that the payload carries only ref_id and type,
     * with no image ids and no event name.
     */
    public void reportScrollExposure(RecyclerView view) {
        if (products == null || products.size() == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        LinearLayoutManager LayoutManager = (LinearLayoutManager) layoutManager;
        int position = LayoutManager.findFirstVisibleItemPosition();
        int lastPosition = LayoutManager.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only ExRecyclerView exposes getInnerAdapter, so other views are ignored after the
        // visibility checks.
        if (!(view instanceof ExRecyclerView)) {
            return;
        }
        ExRecyclerView recyclerView = (ExRecyclerView) view;
        CommonAdapter<ProductPojo> adapter = (CommonAdapter<ProductPojo>) recyclerView.getInnerAdapter();
        int index = (int) recyclerView.getTag(R.id.recyclerview_position);
        for (; position <= lastPosition && position < adapter.getDatas().size(); position++) {
            JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
            try {
                jsonObject.put("ref_id", adapter.getDatas().get(position).product_id);
                jsonObject.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String trackContent = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            String newTrackContent = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            trackMap.put(trackContent, jsonObject);
            trackMap.put(newTrackContent + TrackingKeys.newTrackTag + trackContent, jsonObject);
        }
        // Sends the accumulated map, including entries from earlier reports since the last bind.
        moduleInfo.exu.trackExposure(trackMap, "1");

    }
}
