/*
 * Binds one flash-sale module of a page into a card with a title, colored header, icon and
 * background, a horizontal list of product cells plus a view-more cell, and a countdown to the
 * sale's start or end. onBindViewHolder copies the FlashSale's products into the shared products
 * list and sends two click-target tracking events. Attaching to the window starts the countdown.
 * Detaching, recycling or the container's own detach listener cancel the single countDownTimer.
 * Product clicks, the list's view-more cell and the header button all go through trackAndOpen,
 * which either follows the action's deep link or launches FlashSaleActivity. When the list comes
 * to rest it reports exposure of the visible products, and an AccountRefreshEvent on RxBus rebinds
 * the product cells.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import event.AccountRefreshEvent;
import event.CountdownEndEvent;
import com.sytavel.obmeza.rxEvents.FlashSaleRefreshEvent;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.FlashSale;
import com.sytavel.obmeza.ui.home.module.FrontEvent;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.Value;
import com.sytavel.obmeza.ui.newflashsale.FlashSaleActivity;
import com.sytavel.obmeza.ui.view.DetachedConstraintLayout;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.OutlineUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import com.selvenor.rxbus.RxBus;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.RxFragmentActivity;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;

/**
 * Implements ModuleRefreshListener through refresh(), which reports product exposure; the holder
 * also calls it itself whenever the product list stops scrolling.
 */
public class HomeFlashSaleHolderA extends BasicViewHolder<ModuleInfo<FlashSale>> implements ModuleRefreshListener {
    /**
     * Backing list of the inner product adapter; the same instance is cleared and refilled on each
     * new bind, so the adapter never has to be replaced.
     */
    private final List<ProductPojo> products;
    @BindView(R.id.tv_countdown_suffix)
    TextView tvCountdownSuffix;
    /**
     * In most languages this view holds the countdown label, "ended" or the start time, and
     * tvCountdownSuffix holds the ticking time; for Turkish ("tr") the label and the ticking time
     * swap views.
     */
    @BindView(R.id.tv_countdown_prex)
    TextView tvCountdownPrex;
    @BindView(R.id.recycle_id)
    RecyclerView recycle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_flashsale_icon)
    ImageView ivFlashsaleIcon;
    @BindView(R.id.ll_view_more_container)
    LinearLayout llViewMoreContainer;
    @BindView(R.id.tv_view_more)
    TextView tvViewMore;
    @BindView(R.id.tv_view_more_arrow)
    TextView tvViewMoreArrow;
    @BindView(R.id.cl_flash_sale_container)
    ConstraintLayout clFlashsaleContainer;
    @BindView(R.id.iv_flashsale_background)
    RoundCornerImageView ivFlashsaleBackground;

    /**
     * Data from the last bind, compared by identity in onBindViewHolder; while it is null, clicks
     * and trackAndOpen do nothing.
     */
    private FlashSale flashSale;
    private ModuleInfo<FlashSale> moduleInfo;
    /**
     * Wraps the product adapter together with the view-more cell; it is the adapter set on the
     * recycler, so data changes are notified on it rather than on the inner adapter.
     */
    private final HeaderAndFooterWrapper<?> headerFooterAdapter;
    private final LinearLayoutManager layoutManager;
    /**
     * There is at most one live timer: startCountdown cancels any previous one before creating
     * another, and detach and recycle cancel it and set it to null.
     */
    private CountDownTimer countDownTimer;

    @SuppressLint("CheckResult")
    public HomeFlashSaleHolderA(ViewGroup parent) {
        // The bound view fields are used right below, so they must already be set when the
        // superclass constructor returns.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_item_flashsale_a, parent, false));

        clFlashsaleContainer.setOutlineProvider(OutlineUtils.roundOutline(clFlashsaleContainer, R.dimen.px_10, 0x1111));

        // The listener is installed only when the layout's container is a
        // DetachedConstraintLayout, and it adds a second path that cancels the timer when that
        // container leaves the window.
        if (clFlashsaleContainer instanceof DetachedConstraintLayout) {
            ((DetachedConstraintLayout) clFlashsaleContainer).setOnDetachedFromWindowListener(new DetachedConstraintLayout.OnDetachedFromWindowListener() {
                @Override
                public void onDetachedFromWindow() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }

                @Override
                public void onAttachedFromWindow() {
                    com.sytavel.obmeza.ui.view.DetachedListenerUtils.onAttachedFromWindow(this);
                }
            });
        }

        recycle.addItemDecoration(new EdgeOffsetDecoration(getContext(), dp(10), dp(5), dp(10), 0));
        // The products scroll horizontally; the layout manager is kept in a field because
        // refresh() reads the visible range from it.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycle.setLayoutManager(layoutManager);

        Context context = getContext();
        products = new ArrayList<>();
        // Rebinds one product cell; cells are reused, so each view whose visibility depends on
        // price is set on both branches.
        CommonAdapter<ProductPojo> commonAdapter = new CommonAdapter<ProductPojo>(context, R.layout.home_recycle_item_flashsale_product_item, products) {
            @Override
            protected void convert(ViewHolder holder, ProductPojo pojo, int pos) {
                ImageLoader.display(holder.getView(R.id.riv_icon), pojo.getImageUrl(), ImageOptions.PRODUCT_THUMBNAIL, CommonUtils.dp2px(120));
                String finalPrice = CommonUtils.formatPrice(pojo.price);
                String finalPriceContentDescription = "new price " + finalPrice;
                String finalPriceOldContentDegreption = "";

                holder.setText(R.id.tv_price, finalPrice);

                String cost_price = pojo.store_price;

                // The old price shows only when store_price is non-empty and parses to more than
                // price, so both strings must then parse as floats. For price "8.00" and
                // store_price "10.00", tv_msrp shows the formatted 10.00 and the discount badge
                // appears; with store_price "8.00" both stay hidden.
                boolean shouldShowNewPrices = !TextUtils.isEmpty(cost_price) && Float.parseFloat(cost_price) > Float.parseFloat(pojo.price);
                if (shouldShowNewPrices) {
                    String costPrice = CommonUtils.formatPrice(cost_price.trim());

                    finalPriceOldContentDegreption = "old price " + costPrice;
                    holder.setText(R.id.tv_msrp, costPrice);
                    holder.setVisible(R.id.tv_msrp, true);
                } else {
                    holder.setVisible(R.id.tv_msrp, false);
                }

                /*Discount*/
                TextView tvProductDiscount = holder.getView(R.id.tv_product_discount);
                // Hidden first so that a reused cell does not keep a badge from an earlier
                // product.
                tvProductDiscount.setVisibility(View.GONE);
                boolean shouldShowDiscount = !TextUtils.isEmpty(pojo.price) &&
                        !TextUtils.isEmpty(cost_price) &&
                        Float.parseFloat(cost_price) > Float.parseFloat(pojo.price);//显示折扣

                if (shouldShowDiscount) {
                    tvProductDiscount.setText(pojo.calculateDiscount(cost_price, pojo.price));
                    tvProductDiscount.setBackground(getDrawable(R.drawable.sp_bg_red_alpha90_leftcorner2));
                    tvProductDiscount.setVisibility(View.VISIBLE);
                }
                // The old-price part is empty when tv_msrp is hidden, so the description then ends
                // with a comma.
                holder.itemView.setContentDescription(String.format("Product name: %s, %s,%s",
                        pojo.name, finalPriceContentDescription, finalPriceOldContentDegreption, ""));
            }
        };
        // Clicks are ignored until the first bind has set moduleInfo and flashSale.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.c() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                if (moduleInfo == null) {
                    return;
                }

                if (flashSale == null) {
                    return;
                }

                // pos indexes products directly and the tracked position is 1-based, so the first
                // product gives formatPosition(1); the product id goes on as refId and later
                // becomes product_id.
                ProductPojo pojo = products.get(pos);
                if (pojo != null) {
                    trackAndOpen(TrackUtils.formatPosition(pos + 1), pojo.product_id);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        headerFooterAdapter = new HeaderAndFooterWrapper<>(commonAdapter);
        // Inflated with recycle as the parent but not attached to it, so its layout params suit
        // the list; clicking it opens the sale with no product id.
        View moreView = LayoutInflater.from(getContext()).inflate(R.layout.home_recycle_item_flashsale_more, recycle, false);
        moreView.setContentDescription("view more products");
        moreView.setOnClickListener(this::onViewMoreClick);
        headerFooterAdapter.d(moreView);
        recycle.setAdapter(headerFooterAdapter);
        // Exposure is reported each time the list comes to rest, not on every scroll frame.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        });
        // The header button differs from the list's view-more cell only in its tracking key,
        // "header_view_more".
        llViewMoreContainer.setOnClickListener(this::onHeaderViewMoreClick);
        DensityUtils.setRoundCorners(llViewMoreContainer, CommonUtils.dp2px(12));
        subscribeToEvents(this.getContext());
    }

    private void onViewMoreClick(View view) {
        trackAndOpen("view_more", 0);
    }

    private void onHeaderViewMoreClick(View view) {
        trackAndOpen("header_view_more", 0);
    }

    /**
     * Sets the event's status from its UTC start_at and end_at strings and the device clock, then
     * shows "ended", a start time, or a running countdown. A string that fails to parse counts as
     * time 0, so a bad end_at yields ended, and a bad start_at with a future end yields the
     * running state.
     */
    private void startCountdown(FrontEvent frontEvent) {
        if (frontEvent == null) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();

        SimpleDateFormat frontApiDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Server times are read as UTC in the pattern "yyyy-MM-dd HH:mm:ss".
        frontApiDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        long startTimeMillis;
        long endTimeMillis;

        try {
            startTimeMillis = frontApiDateFormat.parse(frontEvent.getStart_at()).getTime();
        } catch (Exception ignored) {
            startTimeMillis = 0;
        }

        try {
            endTimeMillis = frontApiDateFormat.parse(frontEvent.getEnd_at()).getTime();
        } catch (Exception ignored) {
            endTimeMillis = 0;
        }

        //确认event的状态
        if (endTimeMillis <= currentTimeMillis) {
            frontEvent.status = -1; //已结束
        } else {
            // The end is checked first, so an event whose end has passed counts as ended even if
            // its start lies ahead.
            if (currentTimeMillis < startTimeMillis) {
                frontEvent.status = 1; //未开始
            } else {
                frontEvent.status = 0; //进行中，倒计时
            }
        }

        // Cancelled before any branch so that a rebind or reattach never leaves two timers
        // updating the same views.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (frontEvent.status == -1) {//已经结束
            tvCountdownPrex.setText(R.string.ended);
            tvCountdownSuffix.setVisibility(View.GONE);
        } else {
            if (frontEvent.status == 1) {
                // The same formatter is reused to print the start as local HH:mm, which is then
                // turned into 12-hour text by hand: 13:05 gives hour 13, "pm", hour12 1 and
                // "1:05pm"; 00:30 gives "12:30am"; 12:00 gives "12:00pm".
                frontApiDateFormat.applyPattern("HH:mm");
                frontApiDateFormat.setTimeZone(TimeZone.getDefault());
                String sanitationTime = frontApiDateFormat.format(startTimeMillis);

                String meridiem;

                int indexOfComma = sanitationTime.indexOf(':');
                int hourOfDay = Integer.parseInt(sanitationTime.substring(0, indexOfComma));
                if (hourOfDay >= 12) {
                    meridiem = "pm";
                } else {
                    meridiem = "am";
                }

                int hour12 = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                String amPmHourOfDay = hour12 + sanitationTime.substring(sanitationTime.indexOf(':')) + meridiem;
                tvCountdownPrex.setText(getString(R.string.start_at_everyday, amPmHourOfDay));

                tvCountdownSuffix.setVisibility(View.GONE);
            } else {
                // For Turkish the label goes into the suffix view, matching the color swap in
                // onBindViewHolder.
                if ("tr".equals(LanguageUtils.getCurrentLocale().getLanguage())) {
                    tvCountdownSuffix.setText(R.string.flash_sale_ends_in);
                } else {
                    tvCountdownPrex.setText(R.string.flash_sale_ends_in);
                }
                tvCountdownSuffix.setVisibility(View.VISIBLE);
            }

            if (frontEvent.status == 0) { //进行中，启动倒计时
                // Half a second is added to the remaining time: with 10,000 ms left the timer runs
                // for 10,500 ms and ticks every 1,000 ms, and each tick rewrites the time text in
                // the view chosen by language.
                long countdownTime = endTimeMillis - currentTimeMillis + 500;

                countDownTimer = new CountDownTimer(countdownTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if ("tr".equals(LanguageUtils.getCurrentLocale().getLanguage())) {
                            tvCountdownPrex.setText(DateUtils2.formatCountdown(getContext(), millisUntilFinished, false, true));
                        } else {
                            tvCountdownSuffix.setText(DateUtils2.formatCountdown(getContext(), millisUntilFinished, false, true));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A CountdownEndEvent is posted on the home page and a
                        // FlashSaleRefreshEvent elsewhere; the holder itself changes no views
                        // here.
                        if (moduleInfo.exu.page.isHomePage()) {
                            RxBus.getDefault().post(new CountdownEndEvent());
                        } else {
                            RxBus.getDefault().post(new FlashSaleRefreshEvent());
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Wraps json under positionKey, builds an event of TrackUtils.eventType("3") and sends it with
     * the bound module's page name and source, so moduleInfo must be set.
     */
    private void sendTrackingEvent(String positionKey, JSONObject json) {
        Map<String, Object> event = new HashMap<>();
        event.put(positionKey, json);
        JSONObject track = TrackUtils.buildEvent(event, TrackUtils.eventType("3"));
        TrackUtils.sendEvent(moduleInfo.exu.page.getPageName(), moduleInfo.exu.page.getPageSource(), track);
    }

    /**
     * Converts content to JSON and adds ref_id and type only for a non-zero refId; with refId 0
     * the plain content comes back.
     */
    private JSONObject buildTrackingObject(Object content, long refId) {
        JSONObject json = CommonUtils.toJson(content);
        if (refId != 0) {
            try {
                json.put("ref_id", refId);
                json.put("type", TrackUtils.eventType("3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Accepts "#" followed by 6 or 8 hex digits after trimming. Any other value returns "", which
     * callers take as "keep the layout's color".
     */
    private String parseHexColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            color = color.trim();
            if (color.matches("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})")) {
                return color;
            }
        }

        return "";
    }

    /**
     * Does nothing when id <= 0. For example, "x/flash-sale?product_id=3&a=1" with pt
     * "product_id=" and id 7 becomes "x/flash-sale?product_id=7&a=1". "x/flash-sale?" becomes
     * "x/flash-sale?product_id=7", a uri without '?' gets "?product_id=7" and any other uri gets
     * "&product_id=7" appended.
     */
    private String appendParam(String uri, String pt, long id) {
        StringBuilder builder = new StringBuilder(uri);

        // Replaces the value of an existing parameter, otherwise appends the parameter
        if (id > 0) {
            if (uri.contains(pt)) {
                int startIndex = uri.indexOf(pt);
                // A negative endIndex means the parameter is the last one, so its value is
                // replaced up to the end of the uri.
                int endIndex = uri.indexOf("&", startIndex);
                builder.replace(startIndex,
                        endIndex < 0 ? uri.length() : uri.indexOf("&", startIndex),
                        pt + id);
            } else if (uri.endsWith("flash-sale?")) {
                builder.append(pt + id);
            } else if (!uri.contains("?")) {
                builder.append("?" + pt + id);
            } else {
                builder.append("&" + pt + id);
            }
        }

        return builder.toString();
    }

    /**
     * Records a click and opens the sale. The target comes from the action's value when the value
     * has a URL or a positive id, otherwise from the front event; with neither, nothing is tracked
     * or opened. position is a key such as "view_more" or a formatted product position, and refId
     * is the product id or 0.
     */
    private void trackAndOpen(@NonNull String position, long refId) {
        if (moduleInfo == null) {
            return;
        }

        if (flashSale == null) {
            return;
        }

        String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        Action action = flashSale.getAction();
        Value value = action != null ? action.getValue() : null;

        if (value != null && (!TextUtils.isEmpty(value.getUrl()) || value.getId() > 0)) {
            long flashSaleId = value.getId();

            String uri = action.getUri();

            // A uri that fails to decode is kept as it was.
            if (uri != null) {
                try {
                    uri = URLDecoder.decode(uri, StandardCharsets.UTF_8.name());
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // Only flash-sale uris get ids, and refId 0 makes the product_id step change nothing:
            // "a/flash-sale?" with event id 9 becomes "a/flash-sale?event_id=9".
            if (uri != null && (uri.contains("flash-sale") || uri.contains("flash_sale"))) {
                uri = appendParam(uri, "product_id=", refId);
                uri = appendParam(uri, "event_id=", flashSaleId);
            }

            // Tracking uses the value's id even when only the URL is set; an id of 0 then leaves
            // ref_id out.
            JSONObject jsonObject = buildTrackingObject(moduleInfo.getPosition_content(), flashSaleId);
            EventTracker.track(new TrackEvent(moduleInfo.exu.page.getPageName(),
                    moduleInfo.exu.page.getPageSource(),
                    positionName,
                    jsonObject));

            DeepLinkUtils.handleActionWithJson(itemView.getContext(),
                    uri,
                    moduleInfo.exu.page.getPageSource(),
                    positionName,
                    jsonObject);
        } else {
            // On the fallback path the front event's id is both the tracked ref_id and the sale to
            // launch, and refId is passed along unchanged.
            FrontEvent frontEvent = flashSale.getFront_event();
            if (frontEvent == null) {
                return;
            }

            long flashSaleId = frontEvent.getId();
            JSONObject jsonObject = buildTrackingObject(moduleInfo.getPosition_content(), flashSaleId);
            EventTracker.track(new TrackEvent(moduleInfo.exu.page.getPageName(),
                    moduleInfo.exu.page.getPageSource(),
                    positionName,
                    jsonObject));

            FlashSaleActivity.launch(getContext(),
                    flashSaleId,
                    refId,
                    moduleInfo.exu.page.getPageName(),
                    positionName,
                    jsonObject);
        }
    }

    @SuppressLint("CheckResult")
    private void subscribeToEvents(Context context) {
        // The holder's context must be an RxFragmentActivity because it is cast to one; the
        // subscription lasts until that activity is destroyed.
        RxBus.getDefault()
                .toObservable(AccountRefreshEvent.class)
                .compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onRefreshEvent);
    }

    private void onRefreshEvent(AccountRefreshEvent accountRefreshEvent) throws Exception {
        // The recycler's adapter is the wrapper, so this rebinds all of its cells.
        RecyclerView.Adapter adapter = recycle.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        HashMap<String, Object> event = new HashMap<>();

        int i = layoutManager.findFirstVisibleItemPosition();
        int j = layoutManager.findLastVisibleItemPosition();

        // A negative position means nothing is laid out yet, so nothing is reported.
        if (i < 0) {
            return;
        }

        if (j < 0) {
            return;
        }

        // Clamps to the last product so the cell after the products is not reported: with 5
        // products and visible positions 3 to 5, j becomes 4 and positions 3 and 4 are sent. With
        // no products j is -1, the loop is skipped and an empty map still goes to trackExposure.
        j = Math.min(j, flashSale.getFront_products().size() - 1);

        for (; i <= j; i++) {
            JSONObject jsonObject = CommonUtils.toJson(moduleInfo.getPosition_content());

            try {
                // Indexes front_products, which onBindViewHolder copied into products, so these
                // positions match the adapter's.
                jsonObject.put("ref_id", flashSale.getFront_products().get(i).product_id);
                jsonObject.put("type", TrackUtils.eventType("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            event.put(moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex()), jsonObject);
        }

        moduleInfo.exu.trackExposure(event, "1");
    }

    @Override
    public void onViewAttachedToWindow() {
        // The countdown starts on attach rather than on bind, so each return to the window works
        // out the state again from the current clock.
        startCountdown(flashSale != null ? flashSale.getFront_event() : null);
        super.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Cancelled so that the timer stops updating views that are off screen.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled() {
        // Cancelled so that a recycled holder's timer cannot write into views that are about to
        // show other data.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onViewRecycled();
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<FlashSale> moduleInfo) {
        FlashSale newFlashSale = moduleInfo.mapping.data;
        if (flashSale == newFlashSale) {
            return;
        }

        flashSale = newFlashSale;
        this.moduleInfo = moduleInfo;

        flashSale.getMargin().setPaddingRelative(itemView, DENSITY);

        // The shared list is refilled in place and the wrapper is notified, because the wrapper is
        // the adapter set on the recycler.
        products.clear();
        List<ProductPojo> front_products = flashSale.getFront_products();
        if (front_products != null) {
            products.addAll(front_products);
        }

        headerFooterAdapter.notifyDataSetChanged();

        tvTitle.setText(flashSale.getTitle());

        // Each color is applied only when parseHexColor accepts it; otherwise the view's current
        // color is left as it is. text_color goes to the title and to the countdown label view,
        // which is tvCountdownSuffix for Turkish.
        String text_color = parseHexColor(flashSale.getText_color());
        if (!TextUtils.isEmpty(text_color)) {
            int color = Color.parseColor(text_color);
            if ("tr".equals(LanguageUtils.getCurrentLocale().getLanguage())) {
                tvCountdownSuffix.setTextColor(color);
            } else {
                tvCountdownPrex.setTextColor(color);
            }
            tvTitle.setTextColor(color);
        }

        // time_more_color colors the view-more text and arrow and the view that holds the ticking
        // time.
        String time_more_color = parseHexColor(flashSale.getTime_more_color());
        if (!TextUtils.isEmpty(time_more_color)) {
            int color = Color.parseColor(time_more_color);
            tvViewMore.setTextColor(color);
            tvViewMoreArrow.setTextColor(color);

            if ("tr".equals(LanguageUtils.getCurrentLocale().getLanguage())) {
                tvCountdownPrex.setTextColor(color);
            } else {
                tvCountdownSuffix.setTextColor(color);
            }
        }

        String guide_btn_color = parseHexColor(flashSale.getGuide_btn_color());
        if (!TextUtils.isEmpty(guide_btn_color)) {
            int color = Color.parseColor(guide_btn_color);
            llViewMoreContainer.setBackgroundColor(color);
        }

        if (flashSale.getIcon_img() != null && !TextUtils.isEmpty(flashSale.getIcon_img().getUrl())) {
            ImageLoader.load(ivFlashsaleIcon, flashSale.getIcon_img().getUrl()).start();
        }

        if (flashSale.getBackground_img() != null && !TextUtils.isEmpty(flashSale.getBackground_img().getUrl())) {
            if (!TextUtils.isEmpty(flashSale.getBackground_img().getAlt())) {
                ivFlashsaleBackground.setContentDescription(flashSale.getBackground_img().getAlt());
            }
            ImageLoader.load(ivFlashsaleBackground, flashSale.getBackground_img().getUrl()).start();
        }

        // The id for the list's view-more tracking is the value's id when the value has a positive
        // id or a URL (0 if only a URL is set). When there is no action at all it is the front
        // event's id, and an action without a usable value leaves 0.
        long flashSaleId = 0;

        Action action = flashSale.getAction();
        if (action != null) {
            Value value = action.getValue();
            if (value != null && (value.getId() > 0 || !TextUtils.isEmpty(value.getUrl()))) {
                flashSaleId = value.getId();
            }
        } else {
            FrontEvent frontEvent = flashSale.getFront_event();
            if (frontEvent != null) {
                flashSaleId = frontEvent.getId();
            }
        }

        String positionName = moduleInfo.getPositionName("view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        JSONObject jsonObject = buildTrackingObject(moduleInfo.getPosition_content(), flashSaleId);
        sendTrackingEvent(positionName, jsonObject);

        // The header button's id uses the value's id whenever a value exists and never falls back
        // to the front event.
        positionName = moduleInfo.getPositionName("header_view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        flashSaleId = 0;

        action = flashSale.getAction();
        if (action != null) {
            Value value = action.getValue();
            if (value != null) {
                flashSaleId = value.getId();
            }
        }
        jsonObject = buildTrackingObject(moduleInfo.getPosition_content(), flashSaleId);
        sendTrackingEvent(positionName, jsonObject);
    }
}
