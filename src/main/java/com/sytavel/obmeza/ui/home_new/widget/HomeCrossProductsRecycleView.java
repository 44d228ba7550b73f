/*
 * Shows a horizontal product strip for a home module. Each item shows an image, a store logo and a
 * price with an optional struck-out store price, plus either a rank badge or a discount tag.
 * setExposureMgr creates the adapter, and bindData then hands it the module, rank flag, click
 * listener and product list, which the adapter passes to each holder before binding. A
 * HeightCalculateLayoutManager measures laid-out items and raises the view's minimum height to the
 * tallest one seen. Item clicks go to an outside listener when one is set; otherwise the holder
 * tracks the click and opens the product page.
 */
package com.sytavel.obmeza.ui.home_new.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.databinding.HomeCrossProductItemBinding;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import decoration.ItemSpacing;
import imageconfig.ImageDefaults;
import imagerequest.ImageRequest;
import moduletype.ModuleTypeMapper;
import page.PageUri;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 首页通用的横向滚动Recycleview
 */
public class HomeCrossProductsRecycleView extends ExposureRecycleView {
    private HomeCrossProductsAdapter adapter;
    private OnItemClickListener2 itemClickListener;
    protected EventTracker exposureManager;
    protected PageUri exposureTracker;
    private HeightCalculateLayoutManager layoutManager;

    public HomeCrossProductsRecycleView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeCrossProductsRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeCrossProductsRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layoutManager = new HeightCalculateLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The minimum height is only ever raised here, so the strip does not shrink when shorter
        // items scroll into view, even after clearHeights for new data.
        layoutManager.setHeightListener(new Consumer<Integer>() {
            @Override
            public void accept(Integer height) {
                // 高度超过当前最小高度时更新
                if (height > getMinimumHeight()) {
                    setMinimumHeight(height);
                }
            }
        });
        setLayoutManager(layoutManager);
        // Puts 13 design dp of horizontal spacing between items.
        addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, ViewUtils.designDpToPx(13.0F), 0), HORIZONTAL));
    }

    /**
     * Requires setExposureMgr first, because that is where the adapter is created. The click
     * listener reaches the adapter only here, so setOnItemClickListener must come before bindData
     * to take effect. Null data leaves the current list shown.
     */
    public void bindData(List<ProductPojo> data, HomeModuleBean moduleBean, boolean showRank) {
        if (data == null) return;
        // Dropping the old heights lets the new list be measured afresh, while the minimum height
        // already set is kept.
        layoutManager.clearHeights();
        adapter.setModuleData(moduleBean, showRank);
        adapter.setClickListener(itemClickListener);
        adapter.setDataList(data);
    }

    /**
     * Each call builds a new adapter and drops the previous one along with its data, so bindData
     * has to run again afterwards.
     */
    public void setExposureMgr(EventTracker eventTracker) {
        if (eventTracker == null) {
            throw new IllegalArgumentException("ExposureMgr is null");
        }

        exposureManager = eventTracker;
        exposureTracker = exposureManager.getTracker();

        adapter = new HomeCrossProductsAdapter(getContext(), exposureManager);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, ProductPojo productInfo);
    }

    /**
     * Receives the module data, rank mode and click listener from the adapter before each bind;
     * bindModule derives trackName, which is used for click and exposure tracking.
     */
    private static class CrossProductViewHolder extends BaseBindingHolder<ProductPojo, HomeCrossProductItemBinding> {
        private String trackName;
        private HomeModuleBean moduleBean;
        private OnItemClickListener2 clickListener;
        private boolean showRank = false;

        public CrossProductViewHolder(Context context, EventTracker eventTracker) {
            super(context, R.layout.home_recycle_item_cross_product, eventTracker);
        }

        /**
         * Picks the badge by adapter position: the first three positions get their own drawables,
         * and every later position shares one.
         */
        private int getRankDrawable() {
            switch (position) {
                case 0:
                    return R.drawable.leader_gold;
                case 1:
                    return R.drawable.leader_silver;
                case 2:
                    return R.drawable.leader_copper;
                default:
                    return R.drawable.leader_iron;
            }
        }

        /**
         * Does nothing without module data or an item at that position. Tracking and launching
         * both require a page, which also supplies the entry page name.
         */
        private void launchProduct(int position) {
            if (moduleBean == null) return;
            ProductPojo pojo = adapter.getValue(position);
            if (pojo == null) return;
            String trackContent = moduleBean.getPositionName(position);
            String trackKey = moduleBean.getNewPositionName(position);
            JSONObject extraObj = moduleBean.handleProductPositionContent(pojo);
            if (pageUri != null) {
                final String pageUri = this.pageUri.getPageName();
                TrackDispatcher.trackClick(new TrackClickBean(this.pageUri, trackName, trackKey, trackContent, extraObj));

                new ProductLauncherBuilder()
                        .setContext(context)
                        .setColor(pojo.color)
                        .setProductId(pojo.product_id)
                        .setEntryPage(pageUri)
                        .setLuna(pojo.is_luna == 1)
                        .setTrackPosition(trackContent)
                        .setImageUrl(pojo.getImageUrl())
                        .start(context);
            }
        }

        /**
         * Returns true only when the store price is strictly greater. BigDecimal.compareTo ignores
         * scale, so "12.50" vs "9.99" is true and "10.0" vs "10" is false. Only the store price is
         * trimmed, and a non-numeric string makes BigDecimal throw NumberFormatException.
         */
        private boolean isPriceHigher(@NonNull String officialPrice, @NonNull String currentPrice) {
            BigDecimal official = new BigDecimal(officialPrice.trim());
            BigDecimal current = new BigDecimal(currentPrice);
            return official.compareTo(current) > 0;
        }

        private void showAddToBagPopup(View v) {
            // Ignores rapid repeat taps, so one tap opens one popup.
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }

            ProductPojo pojo = adapter.getValue(position);
            if (pojo == null) return;

            String trackContent = moduleBean.getPositionName(position);
            String trackKey = moduleBean.getNewPositionName(position);
            JSONObject extraObj = moduleBean.handleProductPositionContent(pojo);
            if (pageUri != null) {
                pageUri.getPageName();
                TrackDispatcher.trackClick(new TrackClickBean(this.pageUri, trackName, trackKey, trackContent, extraObj));
            }

            // The popup parameters come from the bound item, with the position name passed as the
            // colour info.
            AddBagParams addBagParams = new AddBagParams(item.product_id);
            addBagParams.setSkuId(item.event_id);
            addBagParams.setTitleText(item.color);
            addBagParams.setColorInfo(trackContent);
            AddToBagHelper.show(itemView.getContext(), addBagParams, item.is_luna);
        }

        /**
         * Reports exposure for adapter positions first through last inclusive. extras is cleared
         * first, so only this range is sent. Each product's JSON, tagged with trackName, is stored
         * under two keys: its position name, and a combined key of the new position name, a tag
         * and the position name.
         */
        @Override
        public void exposureHolder(int first, int last) {
            if (item == null) return;
            extras.clear();
            // 收集可见商品的曝光数据
            for (int i = first; i <= last; i++) {
                ProductPojo pojo = adapter.getValue(i);
                if (pojo == null) continue;
                JSONObject extraObj = moduleBean.handleProductPositionContent(pojo);
                try {
                    extraObj.put(TrackingKeys.eventName, trackName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String key = moduleBean.getPositionName(i);
                String trackKey = moduleBean.getNewPositionName(i);
                extras.put(key, extraObj);
                extras.put(trackKey + TrackingKeys.newTrackTag + key, extraObj);
            }
            exposureMgr.trackMap1(extras);
        }

        @Override
        protected void onBindView() {
            if (item == null) return;

            // 商品大图
            String imageUrl = item.getImageUrl();
            ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.ivProduct, imageUrl, ImageSizeHelper.getMediumSize());
            // 店铺logo
            ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                    .imageView(binding.ivLogo)
                    .url(item.logo)
                    .options(ImageDefaults.defaultOptions())
                    .noAnimation()
                    .placeholder(R.drawable.transparent_placeholder)
                    .error(R.drawable.transparent_placeholder)
                    .build();
            ImageLoaderManager.getInstance().loadImage(binding.ivLogo.getContext(), imageRequest);
            // 最新价格
            String price = Util.formatPriceNoSetting(item.price);
            String newPriceDesc = "new price " + price;
            binding.tvPrice.setText(price);
            String storePrice = item.store_price;
            //之前价格
            String oldPriceDesc;
            // The struck-out store price shows only when both prices are present and the store
            // price is strictly higher. In both branches the multi-price tag follows
            // is_multi_price and the extra price tag is hidden.
            if (!TextUtils.isEmpty(storePrice)
                    && !TextUtils.isEmpty(item.price)
                    && isPriceHigher(storePrice, item.price)) {
                binding.tvMultiPriceTag.setVisibility(item.is_multi_price ? View.VISIBLE : View.GONE);
                binding.tvExtraPriceTag.setVisibility(View.GONE);
                binding.tvStorePrice.setVisibility(View.VISIBLE);
                String strikethroughPrice = Util.formatPriceNoSetting(storePrice.trim());
                binding.tvStorePrice.setText(strikethroughPrice);
                oldPriceDesc = "old price" + " " + strikethroughPrice;
            } else {
                binding.tvStorePrice.setVisibility(View.GONE);
                binding.tvMultiPriceTag.setVisibility(item.is_multi_price ? View.VISIBLE : View.GONE);
                binding.tvExtraPriceTag.setVisibility(View.GONE);
                oldPriceDesc = "";
            }

            binding.tvMultiPriceTag.setTextColor(ContextCompat.getColor(context, R.color.color_757575));
            binding.tvExtraPriceTag.setTextColor(ContextCompat.getColor(context, R.color.color_757575));

            // Leader-board模式下, 仅显示排行, 不显示折扣
            if (showRank) {
                // In rank mode the discount is always hidden and the badge shows position + 1; for
                // example, position 0 shows "1" on the first badge drawable.
                binding.tvDiscount.setVisibility(View.GONE); // 折扣隐藏
                binding.tvRank.setVisibility(View.VISIBLE);
                binding.tvRank.setBackground(ContextCompat.getDrawable(context, getRankDrawable()));
                binding.tvRank.setText(String.valueOf(position + 1));
            } else {
                // Outside rank mode, the discount appears only under the same price condition that
                // shows the store price.
                binding.tvDiscount.setVisibility(View.GONE);
                binding.tvRank.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.price)
                        && !TextUtils.isEmpty(storePrice)
                        && isPriceHigher(storePrice, item.price)) {
                    binding.tvDiscount.setText(item.calculateDiscount(storePrice, item.price));
                    binding.tvDiscount.setVisibility(View.VISIBLE);
                }
            }

            binding.ivAddBag.setOnClickListener(this::showAddToBagPopup);

            // An outside listener replaces the built-in click tracking and product launch
            // entirely.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, adapter.getValue(position));
                    } else {
                        launchProduct(position);
                    }
                }
            });

            // The spoken description carries the old price text only when the store price is
            // shown; otherwise that part is empty.
            String contentDesc = String.format("Product name: %s, %s,%s", item.name, newPriceDesc, oldPriceDesc, "");
            itemView.setContentDescription(contentDesc);
        }

        /**
         * Must run before bind, so that moduleBean and trackName are ready for drawing, clicks and
         * exposure. It reads the module type and the page type, so both moduleBean and pageUri
         * must be non-null here.
         */
        public void bindModule(HomeModuleBean moduleBean, boolean showRank) {
            this.moduleBean = moduleBean;
            this.showRank = showRank;
            trackName = ModuleKeys.moduleForType(ModuleTypeMapper.mapType(moduleBean.getType()), pageUri.getPageType());
        }

        public void setItemClickListener(OnItemClickListener2 clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Adapter with a single view type. Its module data, rank flag and click listener are shared by
     * all holders and replaced on each bindData.
     */
    private static class HomeCrossProductsAdapter extends BaseRecycleAdapter<ProductPojo> {
        private HomeModuleBean moduleBean;
        private OnItemClickListener2 clickListener;
        private boolean showRank = false;

        public HomeCrossProductsAdapter(Context context, EventTracker eventTracker) {
            super(context, eventTracker);
        }

        public void setModuleData(HomeModuleBean moduleBean, boolean showRank) {
            this.moduleBean = moduleBean;
            this.showRank = showRank;
        }

        public void setClickListener(OnItemClickListener2 clickListener) {
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CrossProductViewHolder(mContext, mExposureMgr);
        }

        /**
         * Hands the module data and listener to the holder before bind, so a recycled holder never
         * keeps settings from an earlier list.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductPojo item = mDataList.get(position);
            CrossProductViewHolder realHolder = (CrossProductViewHolder) holder;
            realHolder.bindModule(moduleBean, showRank);
            realHolder.setItemClickListener(clickListener);
            realHolder.bind(position, item, this);
        }
    }
}
