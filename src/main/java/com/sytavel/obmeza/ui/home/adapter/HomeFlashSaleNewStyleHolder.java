/*
 * Displays one home-page flash-sale module as a horizontal product carousel with a title bar and a
 * background image. onBindViewHolder stores the module and its FlashSale2 data, derives the
 * subtitle from the front event's start and end times in updateTitle, and hands the product list
 * to the inner ProductAdapter, whose InsideHolder rows render price, store price and discount.
 * Taps on a product or on the title's 'more' button go through trackAndOpen, which records a click
 * and then opens either the front event's page or the action's deep link. Whenever the carousel
 * stops scrolling, refresh reports exposure for the visible products.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.FlashSale2;
import com.sytavel.obmeza.ui.home.module.FrontEvent;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.SubTitle;
import com.sytavel.obmeza.ui.home.module.Value;
import com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import callback.ItemClickListener;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import decoration.ItemSpacing;
import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;

import tracking2.TrackingKeys;

/**
 * Home module showing a flash sale with its products in a horizontal list.
 */
public class HomeFlashSaleNewStyleHolder extends BasicViewHolder<ModuleInfo<FlashSale2>> implements ModuleRefreshListener {
    @BindView(R.id.oldStyleProducts)
    RecyclerView oldStyleProducts;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.homeTitleView)
    HomeTitleView homeTitleView;
    @BindView(R.id.crossProduct)
    HomeCrossProductsRecycleView crossProduct;

    /**
     * Both are set together in onBindViewHolder and read later by the product, 'more' and scroll
     * callbacks; trackAndOpen returns early while either is still null.
     */
    private ModuleInfo<FlashSale2> moduleInfo;
    private FlashSale2 flashSale = null;
    /**
     * Kept as a field so refresh can ask it for the first and last visible positions.
     */
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    private final ProductAdapter adapter;

    public HomeFlashSaleNewStyleHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_item_old_flashsale, parent, false));
        oldStyleProducts.setLayoutManager(layoutManager);
        adapter = new ProductAdapter(getContext());
        oldStyleProducts.setAdapter(adapter);
        oldStyleProducts.addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, ViewUtils.designDpToPx(13.0F), 0), 0));
        adapter.setOnItemClickListener(new ItemClickListener<ProductPojo>() {
            @Override
            public void onItemClick(int position, ProductPojo productPojo, String trackTag) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                // Position names use the 1-based index passed through
                // EventParams.formatThreeDigits, so the first card uses formatThreeDigits(1),
                // while refresh passes the raw 0-based index.
                String positionName = moduleInfo.getPositionName(EventParams.formatThreeDigits(position + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String newPositionName = moduleInfo.getNewPositionName(EventParams.formatThreeDigits(position + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                trackAndOpen(positionName, newPositionName, productPojo.product_id);
            }
        });
        oldStyleProducts.setVisibility(View.VISIBLE);
        crossProduct.setVisibility(View.GONE);
        oldStyleProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Exposure is reported only when scrolling settles to idle, so a fling counts the
                // cards where it stops rather than every card it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        });
    }

    /**
     * Mutates flashSale in place before the title view reads it. It sets the 'more' button text
     * and copies the background image to the title background. When a front event exists, it also
     * sets the subtitle from the event's status: -1 when the end time is not in the future, 1 when
     * the start is still ahead, and 0 otherwise.
     */
    private void updateTitle() {
        if (flashSale == null) return;
        flashSale.setAction_button_text(getContext().getString(R.string.flash_sale_more));
        ImgX bgImg = flashSale.getBackground_img();
        if (bgImg != null) flashSale.setTitle_background_img(bgImg);
        if (flashSale.getFront_event() == null) return;
        FrontEvent frontEvent = flashSale.getFront_event();

        long now = System.currentTimeMillis();
        // Event times are parsed as UTC 'yyyy-MM-dd HH:mm:ss'; a missing or unparseable value
        // leaves its millis at 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long startMills = 0, endMills = 0;
        try {
            if (frontEvent.getStart_at() != null)
                startMills = simpleDateFormat.parse(frontEvent.getStart_at()).getTime();
        } catch (Exception ignore) {
        }
        try {
            if (frontEvent.getEnd_at() != null)
                endMills = simpleDateFormat.parse(frontEvent.getEnd_at()).getTime();

        } catch (Exception ignore) {
        }
        // An end of 0 always counts as ended, and a start of 0 with a future end counts as
        // running. For example, a start one hour ago and an end one hour ahead gives status 0.
        if (endMills <= now) {
            frontEvent.status = -1;
        } else if (now < startMills) {
            frontEvent.status = 1;
        } else {
            frontEvent.status = 0;
        }
        if (frontEvent.status == -1) {
            SubTitle subTitle = new SubTitle("words", getContext().getString(R.string.ended));
            flashSale.setSub_title(subTitle);
        } else if (frontEvent.status == 1) {

            // The start time is reformatted in the device's zone as 12-hour text: '00:30' becomes
            // '12:30am', '13:05' becomes '1:05pm' and '12:00' becomes '12:00pm'.
            simpleDateFormat.applyPattern("HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            String timeStr = simpleDateFormat.format(startMills);
            int hour = Integer.parseInt(timeStr.substring(0, timeStr.indexOf(':')));
            String amOrPm = hour >= 12 ? "pm" : "am";
            timeStr = (hour % 12 == 0 ? 12 : hour % 12) + timeStr.substring(timeStr.indexOf(':')) + amOrPm;
            SubTitle subTitle = new SubTitle("words", getContext().getString(R.string.start_at_everyday, timeStr));
            flashSale.setSub_title(subTitle);
        } else {

            // A running event gets a countdown subtitle that carries the raw end_at string, not
            // the parsed millis.
            SubTitle subTitle = new SubTitle("event_countdown", frontEvent.getEnd_at());
            flashSale.setSub_title(subTitle);
        }
    }

    /**
     * Routes a click one of two ways. Without an action, or with an action whose value is null or
     * has neither a URL nor a positive id, it falls back to the front event: it tracks the click
     * and opens the Flutter activity page for that event, or does nothing when there is no front
     * event. Otherwise it uses the action's URI, with the value's id as the event id. productId is
     * 0 for the title's 'more' button.
     */
    private void trackAndOpen(String positionName, String newPositionName, long productId) {
        if (flashSale == null || moduleInfo == null) return;

        // page stays empty when the module has no exu or page. An empty or null name does not end
        // with 'home', so the integer argument passed to openActivityPage is then 1 rather than 0.
        String page = "";
        if (moduleInfo.exu != null && moduleInfo.exu.page != null) {
            page = moduleInfo.exu.page.getPageName();
            moduleInfo.exu.page.getReferPage();
        }

        Action action = flashSale.getAction();
        if (action == null) {
            FrontEvent frontEvent = flashSale.getFront_event();
            if (frontEvent == null) return;

            long eventId = frontEvent.getId();
            String urlName = frontEvent.getUrl_name();

            JSONObject jsonObject = buildExtraParams(moduleInfo.getPosition_content(), eventId);
            trackClick(positionName, newPositionName, jsonObject);
            FlutterRouting.openActivityPage(getContext(), eventId, urlName, productId,
                    1 * (page != null&&page.endsWith("home") ? 0 : 1), page, positionName, jsonObject,
                    "");
            return;
        }
        //value has eventId
        Value value = action.getValue();
        if (value == null || (TextUtils.isEmpty(value.getUrl()) && value.getId() <= 0)) {
            FrontEvent frontEvent = flashSale.getFront_event();
            if (frontEvent == null) return;

            long eventId = frontEvent.getId();
            String urlName = frontEvent.getUrl_name();

            JSONObject jsonObject = buildExtraParams(moduleInfo.getPosition_content(), eventId);
            trackClick(positionName, newPositionName, jsonObject);
            FlutterRouting.openActivityPage(getContext(), eventId, urlName, productId,
                    1 * (page != null&&page.endsWith("home") ? 0 : 1), page, positionName, jsonObject,
                    "");
            return;
        }

        //event id field
        long eventId = value.getId();
        String uri = action.getUri();

        try {
            // The uri is decoded once before the parameters are added. If decoding fails, the raw
            // uri is kept.
            if (uri != null) uri = URLDecoder.decode(uri, StandardCharsets.UTF_8.name());
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        //append product id and event id
        if (uri != null && (uri.contains("flash-sale") || uri.contains("flash_sale"))) {
            // The product id goes first, so event_id is then joined with '&'. For example,
            // 'x/flash-sale' with product 5 and event 7 becomes
            // 'x/flash-sale?product_id=5&event_id=7'. A product id of 0 adds nothing for that
            // parameter.
            uri = appendParam(uri, "product_id=", productId);
            uri = appendParam(uri, "event_id=", eventId);
        }

        // ref_id and type are added here only when the action value's id is nonzero.
        JSONObject jsonObject = buildExtraParams(moduleInfo.getPosition_content(), eventId);
        trackClick(positionName, newPositionName, jsonObject);
        DeepLinkUtils.handleActionWithJson(itemView.getContext(), uri, page, positionName, jsonObject);
    }

    /**
     * Sets or appends the given query parameter when the value is positive.
     */
    private String appendParam(String oui, String param, long eventId) {
        // Worked cases for a value of 9: an existing 'event_id=1' in 'a?event_id=1&b=2' is
        // replaced up to the next '&', giving 'a?event_id=9&b=2'; a string ending in 'flash-sale?'
        // gets 'event_id=9' appended directly; one without '?' gets '?event_id=9'; any other gets
        // '&event_id=9'. A value of 0 or less returns the input unchanged.
        StringBuilder builder = new StringBuilder(oui);
        if (eventId > 0) {
            if (oui.contains(param)) {
                int start = oui.indexOf(param);
                // Without a following '&', the replaced span runs to the end of the string.
                int end = oui.indexOf("&", start) < 0 ? oui.length() : oui.indexOf("&", start);

                builder.replace(start, end, param + eventId);
            } else if (oui.endsWith("flash-sale?")) {
                builder.append(param + eventId);
            } else if (!oui.contains("?")) {
                builder.append("?" + param + eventId);
            } else {
                builder.append("&" + param + eventId);
            }
        }
        return builder.toString();
    }

    /**
     * Does nothing when the module has no exu, since the bean needs exu.page. Otherwise it
     * dispatches one click bean carrying both position names and the extra JSON.
     */
    private void trackClick(String positionName, String newPositionName, JSONObject jsonObject) {
        if (moduleInfo.exu == null) return;
        String eventName = moduleInfo.getTrackEventName();
        TrackClickBean trackClickBean = new TrackClickBean(moduleInfo.exu.page, eventName, newPositionName, positionName, jsonObject);
        TrackDispatcher.trackClick(trackClickBean);
    }

    /**
     * Starts from the module's position content converted by Util.toJsonObject. A zero event id
     * returns that object as it is; otherwise ref_id and type are added. A JSONException is
     * printed and the partly filled object is returned.
     */
    private JSONObject buildExtraParams(Object positionContent, long eventId) {
        JSONObject extraParams = Util.toJsonObject(positionContent);
        if (eventId != 0) {
            try {
                extraParams.put("ref_id", eventId);
                extraParams.put("type", EventParams.pageTypeName("3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extraParams;
    }

    /**
     * Reports exposure for cards from the first to the last visible position, clamped to the last
     * product index. Each card stores the same JSON under two keys: the old position name, and the
     * new name joined to it by TrackingKeys.newTrackTag. The map is sent once, and only when exu
     * exists.
     */
    @Override
    public void refresh() {
        HashMap exposureMap = new HashMap<>();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // LinearLayoutManager returns -1 when nothing is laid out, for example with an empty list,
        // and nothing is reported then.
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) return;

        int lastPos = Math.min(lastVisiblePosition, flashSale.getFront_products().size() - 1);
        for (int i = firstVisiblePosition; i <= lastPos; i++) {

            JSONObject production = Util.toJsonObject(moduleInfo.getPosition_content());
            try {
                production.put("ref_id", flashSale.getFront_products().get(i).product_id);
                production.put("type", EventParams.pageTypeName("1"));
                production.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String positionName = moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            String newTrackPositionName = moduleInfo.getNewPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            exposureMap.put(positionName, production);
            exposureMap.put(newTrackPositionName + TrackingKeys.newTrackTag + positionName, production);
        }
        if(moduleInfo.exu!=null) {
            moduleInfo.exu.trackExposure(exposureMap, "1");
        }
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<FlashSale2> moduleInfo) {
        FlashSale2 flashSale = moduleInfo.mapping.data;
        // Rebinding the same FlashSale2 instance returns at once, keeping the listeners and
        // adapter data from the earlier bind; only a different object rebinds everything.
        if (this.flashSale == flashSale) return;

        this.moduleInfo = moduleInfo;
        this.flashSale = flashSale;
        if (flashSale.getMargin()!=null) {
            flashSale.getMargin().setPaddingVerticalRelative(itemView, DENSITY);
        }
        // updateTitle must run before bindModuleTitle because it writes the button text, title
        // background and subtitle into the flashSale object the title view is given.
        updateTitle();
        if (this.moduleInfo.exu != null && this.moduleInfo.exu.page != null) {
            homeTitleView.bindModuleTitle(flashSale, this.moduleInfo, this.moduleInfo.exu.page);
        }

        if (flashSale.getBackground_img() != null && !TextUtils.isEmpty(flashSale.getBackground_img().getUrl())) {
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .into(backImg)
                    .url(flashSale.getBackground_img().getUrl())
                    .options(ImageDefaults.defaultOptions())
                    .build();
            ImageLoaderManager.getInstance().loadImage(getContext(), request);
        } else {
            // Without a background URL, the bundled flash-sale drawable is set instead of a loaded
            // image.
            backImg.setImageResource(R.drawable.home_flashsale_default);
        }
        homeTitleView.setOnMoreClickListener(new HomeTitleView.OnMoreClickListener() {
            @Override
            public void onClick() {
                // The 'more' button passes product id 0, so no product_id is appended to a
                // flash-sale URI and the Flutter page receives 0.
                String positionName = HomeFlashSaleNewStyleHolder.this.moduleInfo.getPositionName("header_view_more", HomeFlashSaleNewStyleHolder.this.moduleInfo.getModuleName(), HomeFlashSaleNewStyleHolder.this.moduleInfo.getMenuIndex());
                String newPositionName = HomeFlashSaleNewStyleHolder.this.moduleInfo.getNewPositionName("headerviewmore-001", HomeFlashSaleNewStyleHolder.this.moduleInfo.getModuleName(), HomeFlashSaleNewStyleHolder.this.moduleInfo.getMenuIndex());
                trackAndOpen(positionName, newPositionName, 0);
            }
        });
        adapter.setDataList(flashSale.getFront_products());
    }

    /**
     * Adapter for the carousel. Every row it creates is an InsideHolder, and rows forward taps to
     * the listener set in the outer constructor.
     */
    private class ProductAdapter extends BaseRecycleAdapter<ProductPojo> {

        public ProductAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            InsideHolder insideHolder = new InsideHolder(inflater.inflate(R.layout.home_recycle_item_cross_product, parent, false));
            return insideHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((InsideHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
        }

    }

    /**
     * One product card with image, logo, price, optional store price, 'from' labels and discount
     * badge. The row reads mData, mContext, mPosition and mAdapter, which it inherits from
     * BaseHolder.
     */
    public class InsideHolder extends BaseHolder<ProductPojo> {

        @BindView(R.id.fl_price_container)
        FrameLayout fl_price_container;
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_discount)
        PatStateButton tvDiscount;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_store_price)
        TextView tvStorePrice;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_from_inner)
        TextView tvFromInner;

        public InsideHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindView() {
            // A null item leaves the recycled card as it was last bound, including its click
            // listener.
            if (mData == null) return;
            String productImgUrl = mData.getImageUrl();
            ImageLoaderManager.getInstance().load(mContext, ivProduct, productImgUrl);
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .into(ivLogo)
                    .url(mData.logo)
                    .dontAnimate()
                    .options(ImageDefaults.defaultOptions())
                    .placeholder(R.drawable.transparent_placeholder)
                    .error(R.drawable.transparent_placeholder)
                    .build();
            ImageLoaderManager.getInstance().loadImage(ivLogo.getContext(), request);
            String shownPrice = Util.formatPriceNoSetting(mData.price);
            String newPrice = "new price" + " " + shownPrice;
            String oldPrice = "";

            tvPrice.setText(shownPrice);
            String storePrice = mData.store_price;
            // The discounted layout applies only when both prices are non-empty and the store
            // price is greater as a float, for example price '8.5' with store price '10'; both
            // strings must then parse as floats. It shows the store price, colours the price red
            // and uses the outer 'from' label. Otherwise the store price becomes INVISIBLE,
            // keeping its space, and the inner 'from' label is used.
            if (!TextUtils.isEmpty(mData.price) && !TextUtils.isEmpty(storePrice) && Float.parseFloat(storePrice) > Float.parseFloat(mData.price)) {
                tvStorePrice.setVisibility(View.VISIBLE);
                tvStorePrice.setText(Util.formatPriceNoSetting(storePrice.trim()));
                tvFrom.setVisibility(mData.is_multi_price ? View.VISIBLE : View.GONE);
                tvFromInner.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) fl_price_container.getLayoutParams());
                // A discounted multi-price card drops the top margin to 0; every other card uses 9
                // design dp.
                layoutParams.setMargins(0, mData.is_multi_price ? 0 : ViewUtils.designDpToPx(9.0F), 0, 0);
                fl_price_container.setLayoutParams(layoutParams);
                oldPrice = "old price" + " " + Util.formatPriceNoSetting(storePrice.trim());
                tvPrice.setTextColor(ContextCompat.getColor(HomeFlashSaleNewStyleHolder.this.getContext(), R.color.pat_red_1));
            } else {
                tvPrice.setTextColor(ContextCompat.getColor(HomeFlashSaleNewStyleHolder.this.getContext(), R.color.pat_black_1));
                tvStorePrice.setVisibility(View.INVISIBLE);
                tvFrom.setVisibility(View.GONE);
                tvFromInner.setVisibility(mData.is_multi_price ? View.VISIBLE : View.GONE);
                ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) fl_price_container.getLayoutParams());
                layoutParams.setMargins(0, ViewUtils.designDpToPx(9.0F), 0, 0);
                fl_price_container.setLayoutParams(layoutParams);
            }
            //discount
            tvDiscount.setVisibility(View.GONE);
            // Uses the same condition as the price branch, so the badge appears exactly when the
            // store price is shown.
            if (!TextUtils.isEmpty(mData.price) && !TextUtils.isEmpty(storePrice) && Float.parseFloat(storePrice) > Float.parseFloat(mData.price)) {
                tvDiscount.setText(mData.calculateDiscount(storePrice, mData.price));
                tvDiscount.setVisibility(View.VISIBLE);
            }

            // The format has only three placeholders, so the fourth argument is ignored. A card
            // without a discount gets 'Product name: <name>, new price <price>,' with nothing
            // after the last comma.
            String price = String.format("Product name: %s, %s,%s", mData.name, newPrice, oldPrice, "");
            itemView.setContentDescription(price);
            // When tapped, the listener reads mPosition and mData and calls the adapter's
            // listener, which is the debounced handler set in the outer constructor.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
                }
            });
        }
    }
}
