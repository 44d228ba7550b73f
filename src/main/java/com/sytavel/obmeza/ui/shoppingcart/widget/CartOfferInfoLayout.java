/*
 * Shows the cart's special-offer gift strip: a header, a subtitle and a horizontal list of gift
 * products that can be added to the bag. init inflates the layout once per instance. changeView
 * fills the strip from a SpecialOfferInfo and sets mIsReachThreshold from data.type == 2. In that
 * mode it puts a marker item with product_id -1 at the front, which the adapter draws as a
 * view-more tile. Clicks from either holder go to one listener set in changeView, which opens
 * data.action or the add-to-bag popup. The holders, tracking and popup parameters all read
 * mIsReachThreshold, so changeView must run before rows bind.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.SpecialOfferInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.databinding.ListPageBinding2;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.EventCode;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.decoration.SimpleDecoration;

import callback.ItemClickListener;

import imageconfig.ImageDefaults;

import imagerequest.ImageRequest;

import page.PageUri;

import java.util.HashMap;
import java.util.List;

import app.track.TrackDispatcher;
import app.track.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class CartOfferInfoLayout extends LinearLayout {

    /**
     * Inflated against a throwaway FrameLayout parent with attach set to false, so layout params
     * resolve; the root is then added to this layout by hand.
     */
    private ListPageBinding2 binding;

    /**
     * Filled only when the context is a BaseAct; otherwise both page urls stay null.
     */
    private String mPageUrl;
    private String mPrePageUrl;
    /**
     * Set in changeView. It decides the view-more marker, the row icon, the exposure index offset,
     * whether the whole strip reacts to clicks, and the tips in the add-to-bag popup.
     */
    private boolean mIsReachThreshold;

    public CartOfferInfoLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CartOfferInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartOfferInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sends nothing unless the hosting context implements PageUri.
     */
    private void clickTrack(String eventBanner, String autoventBanner, String colorInfo) {
        if (getContext() instanceof PageUri) {
            TrackClickBean clickBean = new TrackClickBean((PageUri) getContext(), eventBanner, autoventBanner, colorInfo);
            TrackDispatcher.trackClick(clickBean);
        }
    }
    /**
     * Reports only when the context is a BaseAct; other hosts get no exposure event.
     */
    private void exposureTrack(String eventBanner, String autoventBanner, String colorInfo) {
        if (getContext() != null && getContext() instanceof BaseAct) {
            EventTracker eventTracker = new EventTracker((BaseAct) getContext());
            eventTracker.trackEventWithTid(eventBanner, autoventBanner, colorInfo);
        }
    }

    /**
     * Builds one exposure payload per bound product row. A JSONException is only printed, and
     * whatever fields were put before it are still sent.
     */
    private void exposureProduct(SpecialOfferInfo.SpecialOfferProduct offerProduct, int position) {
        if (offerProduct == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("stock", offerProduct.stock);
            object.put("price", offerProduct.price);
            object.put("", offerProduct.sku_id);
            object.put("type", EventParams.pageTypeName("1"));
            object.put("ref_id", offerProduct.product_id);
            object.put(TrackingKeys.eventName, "cart_free_gift_productitem");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Turns the adapter position into a product index that skips the marker. In threshold mode
        // the marker sits at 0, so position 3 gives 2; outside that mode position 3 stays 3.
        String eventbanner = String.format("cart-free_gift_product-default-%s", TrackParamsUtil.formatThreeDigits(position - (mIsReachThreshold ? 1 : 0)));
        String tracker = "exposure-cart-show-item";
        // The same object is stored under the plain tracker key and under a banner-qualified key
        // built from the banner, TrackingKeys.newTrackTag and the tracker.
        params.put(tracker, object);
        params.put(eventbanner + TrackingKeys.newTrackTag + tracker, object);
        JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(params, "");
        if (getContext() instanceof PageUri) {
            TrackExposureBean exposureBean = new TrackExposureBean((PageUri) getContext(), jsonObject);
            TrackDispatcher.trackExposure(exposureBean);
        }
    }

    private void init() {
        // Page urls are read before inflating. The module exposure at the end fires once per
        // constructed instance, before any data arrives.
        initExposureMgr();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_cart_free_info, new FrameLayout(getContext()), false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        SimpleDecoration decoration = new SimpleDecoration(getContext(), RecyclerView.HORIZONTAL, 18, 13);
        // Keeps a second decoration from doubling the item spacing if the list already has one.
        if (binding.recyclerView.getItemDecorationCount() == 0) binding.recyclerView.addItemDecoration(decoration);
        addView(binding.getRoot());
        exposureTrack("cart_free_gift_module", "cart_free_gift_module-default-001", "cart_free_gift_module-default-001");
    }

    private void initExposureMgr() {
        if (getContext() != null && getContext() instanceof BaseAct) {
            mPageUrl = ((BaseAct) getContext()).getPageUrl();
            mPrePageUrl = ((BaseAct) getContext()).getPrePageUrl();
        }
    }

    /**
     * Colours the first place in result where each formatted key appears, using the colour at the
     * same index. Keys that are not found, or that have no colour at their index, stay plain. For
     * example, two keys with one colour colour only the first key. Any exception, such as an
     * unparsable colour, is printed, and the spans set so far are kept.
     */
    private SpannableString highLightStrings(List<String> list, List<String> colorList, String result) {
        SpannableString ss = new SpannableString(result);
        try {
            if (list != null && list.size() > 0) {//高亮预备价格字段
                ForegroundColorSpan colorSpan;
                String key;
                int start, end;
                for (int i = 0; i < list.size(); i++) {
                    key = list.get(i);
                    key = Util.formatCurrencyDefault(key);
                    start = result.indexOf(key);
                    end = start + key.length();
                    // start >= 0 means the key was found; a span is added only when a colour
                    // exists for this index.
                    if (start >= 0 && start <= end) {
                        //有颜色配置,则使用
                        if (colorList != null && i < colorList.size()) {
                            colorSpan = new ForegroundColorSpan(Util.parseRgbColor(colorList.get(i)));
                            ss.setSpan(colorSpan, start, end, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    @SuppressLint("CheckResult")
    private void openCategoryProductOptionsSelectActivity(int position, SpecialOfferInfo data) {
        if (ObmezaApplication.isGuest() && getContext() instanceof Activity) {
            FlutterRouting.openLoginOrSignPage((Activity) getContext(), EventCode.CART_TO_SIGN_IN.getRequestCode(), null);
            return;
        }
        List<SpecialOfferInfo.SpecialOfferProduct> dataList = data.products;
        SpecialOfferInfo.EventBean eventBean = data.event_info;
        if (getContext() instanceof BaseAct && dataList != null && position >= 0 && position < dataList.size()) {
            SpecialOfferInfo.SpecialOfferProduct product = dataList.get(position);
            if (product == null) return;
            long categoryItemId = product.product_id;
            long specialSkuId = product.event_id;

            // The sku id is taken from event_id. Outside threshold mode the popup shows tips and
            // the formatted subtitle. The quantity is event_info.rule_type, or 0 when there is no
            // event info.
            AddBagParams params = new AddBagParams(categoryItemId)
                    .setSkuId(specialSkuId)
                    .setActionText("special_offer")
                    .setShowTips(!mIsReachThreshold)
                    .setExtraInfo(mIsReachThreshold ? "" : Util.formatCurrencyDefault(data.sub_title))
                    .setColorInfo("cart-st-add-click")
                    .setQuantity(eventBean != null ? eventBean.rule_type : 0);
            if (getContext() instanceof BaseAct) {
                // The button text passed to the popup is the activity's brand code.
                params.setButtonText(((BaseAct) getContext()).getBrandCode());
            }
            AddToBagHelper.show(getContext(), params, product.is_luna);
        }
    }

    public void changeView(SpecialOfferInfo data) {
        // Missing data or products hides the strip and leaves the previous adapter and texts in
        // place.
        if (data == null
                || data.products == null) {
            setVisibility(GONE);
            return;
        }

        mIsReachThreshold = data.type == 2;

        // A fresh adapter is created on every call, so old rows and listeners are dropped.
        CartFreeProductAdapter adapter = new CartFreeProductAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // Inserts the view-more marker into the caller's own list. The product_id check keeps a
        // repeat call with the same data from adding a second marker. An empty list gets no
        // marker.
        if (mIsReachThreshold && !data.products.isEmpty() && data.products.get(0).product_id != -1) {
            SpecialOfferInfo.SpecialOfferProduct headProduct = new SpecialOfferInfo.SpecialOfferProduct();
            headProduct.product_id = -1;
            data.products.add(0, headProduct);
        }
        adapter.setDataList(data.products);

        binding.actionView.setText(data.title);

        // In threshold mode the subtitle is plain text; otherwise the configured strings are
        // highlighted in it.
        if (mIsReachThreshold) {
            binding.subtitleView.setText(Util.formatCurrencyDefault(data.sub_title));
        } else {
            SpannableString spannableString = highLightStrings(data.high_light_strings, data.high_light_colors, Util.formatCurrencyDefault(data.sub_title));
            binding.subtitleView.setText(spannableString);
        }
        // In threshold mode the title row and icon are hidden. Otherwise the unlock exposure fires
        // on each changeView call, and action_btn is shown, coloured when highlight strings exist.
        if (mIsReachThreshold) {
            binding.titleView.setVisibility(GONE);
            binding.iconView.setVisibility(GONE);
        } else {
            exposureTrack("cart_free_gift_unlock", "cart-free_gift_unlock-default-001", "exposure-cart-unlock");
            binding.titleView.setVisibility(VISIBLE);
            binding.iconView.setVisibility(VISIBLE);
            String title = Util.formatCurrencyDefault(data.action_btn);
            List<String> redColorList = data.high_light_strings;
            if (redColorList != null && redColorList.size() > 0) {
                SpannableString spannableString = highLightStrings(redColorList, data.high_light_colors, title);
                binding.titleView.setText(spannableString);
            } else {
                binding.titleView.setText(title);
            }
        }
        // Tapping the whole strip does nothing in threshold mode. Otherwise it opens data.action,
        // records the click, and logs a "gift" analytics event.
        setOnClickListener(v -> {
            if (mIsReachThreshold) {
                return;
            }
            DeepLinkUtils.handleAction(getContext(), data.action);
            clickTrack("cart_special_offer_module", "cart-free_gift_change-default-001", "cart-free_gift_change-default-001");

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "cart_button");
            bundle.putString("eventAction", "click");
            bundle.putString("eventLabel", "gift");
            AnalyticsTracker.logFirebaseEvent(getContext(), "gift", bundle);
        });
        adapter.setOnItemClickListener(new ItemClickListener<SpecialOfferInfo.SpecialOfferProduct>() {
            @Override
            public boolean onItemLongClick(int position, SpecialOfferInfo.SpecialOfferProduct itemData, String extra) {
                return false;
            }

            @Override
            public void onItemClick(int position, SpecialOfferInfo.SpecialOfferProduct itemData, String extra) {
                // The marker tile opens the same action as the strip; every other item goes
                // through the purchase-limit check.
                if (itemData.product_id == -1) {
                    DeepLinkUtils.handleAction(getContext(), data.action);
                    clickTrack("cart_free_gift_viewmore", "cart-free_gift_viewmore-default-001", "cart-view-more-click");
                } else {
                    // The click banner uses position + 1 with no marker offset, unlike the
                    // exposure index in exposureProduct.
                    clickTrack("cart_free_gift_addtocart", String.format("cart-free_gift_addtocart-default-%s", TrackParamsUtil.formatThreeDigits(position + 1)), "cart-st-add-click");
                    SpecialOfferInfo.EventBean eventBean = data.event_info;
                    // Stops once the purchased count reaches the limit. For example, limit 2 with
                    // count 2 shows the limit toast instead of the popup.
                    if (eventBean != null && eventBean.special_offer_product_count >= eventBean.limit) {//超过数量限制
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.special_offer_limit_reached));
                        return;
                    }
                    openCategoryProductOptionsSelectActivity(position, data);
                }
            }
        });
    }

    /**
     * View type 1 marks the product_id -1 marker and 0 marks a product. onBindViewHolder casts by
     * the same test, so the holder classes stay matched to the layouts created in
     * onCreateViewHolder.
     */
    public class CartFreeProductAdapter extends BaseRecycleAdapter<SpecialOfferInfo.SpecialOfferProduct> {

        public CartFreeProductAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemViewType(int position) {
            if (mDataList.get(position).product_id == -1) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (mDataList.get(position).product_id == -1) {
                ((CartFreeProductHeader) holder).onBindView(position, mDataList.get(position), mContext, this);
            } else {
                ((CartFreeProductHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != 1) {
                // Any type other than 1 falls to the product row layout.
                return new CartFreeProductHolder(inflater.inflate(R.layout.item_cart_free_product, parent, false));
            } else {
                return new CartFreeProductHeader(inflater.inflate(R.layout.header_cart_free, parent, false));
            }
        }
    }

    /**
     * One gift product tile. Its four views are bound by ButterKnife in the constructor and filled
     * from the bound item on each bind.
     */
    public class CartFreeProductHolder extends BaseHolder<SpecialOfferInfo.SpecialOfferProduct> {
        @BindView(R.id.free_img)
        ImageView freeImg;
        @BindView(R.id.free_price)
        TextView freePrice;
        @BindView(R.id.free_msrp)
        TextView freeMsrp;
        @BindView(R.id.add_cart)
        ImageView addCart;

        public CartFreeProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindView() {
            // Exposure is sent on every bind, so a row scrolled back into view reports again.
            exposureProduct(mData, mPosition);
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .imageView(freeImg).url(mData.icon).options(ImageDefaults.defaultOptions()).build();
            ImageLoaderManager.getInstance().loadImage(CartOfferInfoLayout.this.getContext(), request);
            // Price and store price are set only when non-empty; the store price is struck through
            // over its whole length.
            if (!StringUtils.isEmpty(mData.price)) {
                freePrice.setText(Util.formatPriceNoSetting(mData.price));
            }
            if (!StringUtils.isEmpty(mData.store_price)) {
                SpannableString ss = new SpannableString(Util.formatPriceNoSetting(mData.store_price));
                ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                freeMsrp.setText(ss);
            }
            // The add icon shows one drawable when the threshold is reached and a different one
            // when it is not.
            if (mIsReachThreshold) {
                addCart.setImageResource(R.drawable.add_cart_circle_22);
            } else {
                addCart.setImageResource(R.drawable.add_cart_circle_illegal_22);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes "1" as extra; the header passes "0". The listener in changeView
                    // ignores extra and branches on product_id.
                    mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "1");
                }
            });
        }
    }

    /**
     * The view-more tile. It sends its exposure on each bind and forwards taps to the same adapter
     * listener as product rows.
     */
    public class CartFreeProductHeader extends BaseHolder<SpecialOfferInfo.SpecialOfferProduct> {

        public CartFreeProductHeader(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindView() {
            exposureTrack("cart_free_gift_viewmore", "cart-free_gift_viewmore-default-001", "exposure-cart-view-more");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
                }
            });
        }
    }
}
