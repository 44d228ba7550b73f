/*
 * Shows one home module's products as a horizontal, exposure-tracked list of cards. setExposureMgr
 * must run before setData: it takes the page info from the tracker and creates the adapter.
 * setData then passes the module, the rank flag, the click listener and the products to the
 * adapter, and sizes the list height. On every bind, the adapter pushes that shared state into
 * each recycled holder. Each holder loads a poster (with a player for video items) and a logo
 * image, and shows the price and, when discounted, a struck-through store price. It also shows
 * either a rank badge or a discount label. A tap either goes to the external listener or sends a
 * click event and opens product detail. Visible ranges are reported for exposure, keyed by the
 * module's position names.
 */
package com.sytavel.obmeza.ui.luna_home.widget;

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

import app.track.EventTracker;
import app.track.TrackDispatcher;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.databinding.VideoItemBinding;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import moduletype.ModuleTypeMapper;
import page.PageUri;
import decoration.ItemSpacing;
import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaCrossProductsRecycleView extends ExposureRecycleView {
    private CrossProductAdapter adapter;
    /**
     * Assigned only by setExposureMgr, which also derives pageInfo from it.
     */
    protected EventTracker exposureManager;

    protected PageUri pageInfo;
    /**
     * Copied into the adapter only inside setData, so setting it later has no effect until the
     * next setData call.
     */
    private OnItemClickListener2 itemClickListener;

    public LunaCrossProductsRecycleView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Adds a horizontal divider decoration built from a 13 design-dp item spacing.
        addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, ViewUtils.designDpToPx(13), 0), RecyclerView.HORIZONTAL));
    }

    /**
     * Returns true only if some product has both prices set, a store price strictly above its
     * price, and is_multi_price. For example, price "9.99" with store_price "12.00" and the flag
     * set gives true; with store_price "9.99" it gives false. Float.parseFloat throws
     * NumberFormatException on a non-numeric price.
     */
    public boolean hasMultiPrice(List<ProductPojo> data) {
        if (data == null) {
            return false;
        }

        for (int i = 0; i < data.size(); i++) {
            ProductPojo product = data.get(i);
            if (!TextUtils.isEmpty(product.price) && !TextUtils.isEmpty(product.store_price) && Float.parseFloat(product.store_price) > Float.parseFloat(product.price)) {
                if (product.is_multi_price) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setData(List<ProductPojo> data, LunaHomeModuleBean moduleBean, boolean showRank) {
        // A null list leaves the current items and height as they are.
        if (data == null) return;

        // Needs setExposureMgr to have run first, because that call creates the adapter.
        adapter.setModule(moduleBean, showRank);
        adapter.setItemClickListener(itemClickListener);
        adapter.setDataList(data);

        // Needs layout params to be present, e.g. the view already added to a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // If any discounted product is multi-price (its card shows labelText), the row gets a
        // fixed 376 design-dp height; otherwise it wraps its content.
        if (hasMultiPrice(data)) {
            lp.height = ViewUtils.designDpToPx(376);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
    }

    public void setExposureMgr(EventTracker exposureMgr) {
        // Fails at once, because the adapter and pageInfo both depend on the tracker.
        if (null == exposureMgr) {
            throw new IllegalArgumentException("ExposureMgr is null");
        }
        exposureManager = exposureMgr;
        pageInfo = exposureMgr.getTracker();

        // Each call builds a new adapter, replacing the previous one along with its items.
        adapter = new CrossProductAdapter(getContext(), exposureManager);
        setAdapter(adapter);
    }

    /**
     * Holders are reused across positions, so the adapter keeps the module, rank flag and listener
     * and reapplies them on every bind.
     */
    private class CrossProductAdapter extends BaseRecycleAdapter<ProductPojo> {
        private LunaHomeModuleBean moduleBean;
        private OnItemClickListener2 itemClickListener;

        private boolean showRank = false;

        public CrossProductAdapter(Context context, EventTracker exposureMgr) {
            super(context, exposureMgr);
        }

        public void setModule(LunaHomeModuleBean module, boolean showRank) {
            this.moduleBean = module;
            this.showRank = showRank;
        }

        public void setItemClickListener(OnItemClickListener2 clickListener) {
            this.itemClickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductPojo item = mDataList.get(position);
            CrossProductViewHolder cpHolder = (CrossProductViewHolder) holder;
            cpHolder.bindModule(moduleBean, showRank);
            cpHolder.setItemClickListener(itemClickListener);
            // The module, rank flag and listener are set before bind, so the holder's state
            // matches this position before its data is bound.
            cpHolder.bind(position, item, this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored; every item uses the same holder and layout.
            return new CrossProductViewHolder(mContext, mExposureMgr);
        }
    }

    private class CrossProductViewHolder extends BaseBindingHolder<ProductPojo, VideoItemBinding> {
        private LunaHomeModuleBean moduleBean;
        private OnItemClickListener2 itemClickListener;
        private boolean showRank = false;

        /**
         * Event name derived in bindModule from the module type and the page key; it is used for
         * both click and exposure events.
         */
        private String trackPrefix;

        public CrossProductViewHolder(Context context, EventTracker exposureMgr) {
            super(context, R.layout.luna_recycle_item_cross_product, exposureMgr);
        }

        /**
         * Uses the holder's bound position: 0 gives gold, 1 silver, 2 copper, and any later
         * position iron.
         */
        private int getRankDrawable() {
            int resId = R.drawable.leader_iron;
            switch (position) {
                case 0:
                    resId = R.drawable.leader_gold;
                    break;
                case 1:
                    resId = R.drawable.leader_silver;
                    break;
                case 2:
                    resId = R.drawable.leader_copper;
                    break;
            }
            return resId;
        }

        /**
         * Does nothing without a module or a product. Otherwise it sends the click event first and
         * then launches the Luna product detail with the entry page and position name.
         */
        private void openProductDetail(int position) {
            if (moduleBean == null) return;

            ProductPojo product = adapter.getValue(position);
            if (product == null) return;

            String positionName = moduleBean.getPositionName(position);
            String newPositionName = moduleBean.getNewPositionName(position);

            JSONObject params = moduleBean.handleProductPositionContent(product);

            // Without pageUri, the tap neither tracks nor navigates.
            if (null != pageUri) {
                String entryPage = pageUri.getEntryPage();
                TrackDispatcher.trackClick(new TrackClickBean(pageUri, trackPrefix, newPositionName, positionName, params));

                new ProductLauncherBuilder()
                        .setContext(context)
                        .setLuna(true)
                        .setProductId(product.product_id)
                        .setEntryPage(entryPage)
                        .setTrackPosition(positionName)
                        .setImageUrl(product.getImageUrl())
                        .start(context);
            }
        }

        @Override
        public void exposureHolder(int startPos, int endPos) {
            // A holder with no bound item reports nothing.
            if (item == null) return;

            //发送曝光
            extras.clear();
            // The range is inclusive, and missing products are skipped. Each product adds two
            // entries that share one params object: one under its new position name and one under
            // that name, the tag, and the name again.
            for (int i = startPos; i <= endPos; i++) {
                ProductPojo product = adapter.getValue(i);
                if (product == null) continue;
                JSONObject params = moduleBean.handleProductPositionContent(product);
                try {
                    // The event name is written into the params returned by the module for this
                    // product.
                    params.put(TrackingKeys.eventName, trackPrefix);
                } catch (JSONException e) {
                    // On a JSON error the trace is printed, and the entry is still added without
                    // the event name.
                    e.printStackTrace();
                }
                String newPositionName = moduleBean.getNewPositionName(i);
                extras.put(newPositionName, params);
                extras.put(newPositionName + TrackingKeys.newTrackTag + newPositionName, params);
            }

            // extras was cleared above, so only this range's entries are sent.
            exposureMgr.addExposure(extras);
        }

        @Override
        protected void onBindView() {
            if (item == null) return;

            String price, extra, imagePath;

            imagePath = item.getImageUrl();

            binding.videoView.setRadius(9);
            binding.videoView.setVisibility(View.VISIBLE);
            // The poster is always loaded center-cropped at medium size, for video items too.
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .view(binding.videoView.posterImageView)
                    .url(imagePath)
                    .config(ImageSizeHelper.getMediumSize())
                    .centerCrop(true).build();
            ImageLoaderManager.getInstance().loadImage(context, request);

            // Video items also get an ExoPlayer-backed player. Its tag joins the list view's tag
            // and the position-based video tag with "_".
            if (item.isVideo()) {
                binding.videoView.setUp(item.getVideoUrl(), "", 0, JZMediaExo.class);
                binding.videoView.setTag(LunaCrossProductsRecycleView.this.getTag() + "_" + UrlUtils.listVideoTag(position));
            }

            // The logo is fit-centred, and a transparent placeholder is used while loading and on
            // error.
            request = new ImageRequest.ImageRequestBuilder()
                    .view(binding.thumbnailImage)
                    .url(item.logo)
                    .fitCenter()
                    .config(ImageDefaults.getDefaultImage())
                    .placeholder(R.drawable.transparent_placeholder)
                    .error(R.drawable.transparent_placeholder)
                    .build();
            ImageLoaderManager.getInstance().loadImage(binding.thumbnailImage.getContext(), request);

            price = Util.formatPriceNoSetting(item.price);

            // Used only in the accessibility description below.
            extra = "new price " + price;

            binding.valueText.setText(price);

            String oPrice = item.store_price;
            // Same test as hasMultiPrice: the store price is shown struck through only when it is
            // strictly higher, e.g. "12.00" over "9.99".
            if (!TextUtils.isEmpty(item.price) && !TextUtils.isEmpty(oPrice) && Float.parseFloat(oPrice) > Float.parseFloat(item.price)) {
                binding.strikeThroughText.setVisibility(View.VISIBLE);
                binding.strikeThroughText.setText(Util.formatPriceNoSetting(oPrice.trim()));
            } else {
                binding.strikeThroughText.setVisibility(View.GONE);
            }

            binding.labelText.setVisibility(item.is_multi_price ? View.VISIBLE : View.GONE);

            // Rank mode hides the discount and shows a 1-based rank on a medal background;
            // position 0 shows "1" on gold.
            if (showRank) {
                binding.playButton.setVisibility(View.GONE);
                binding.detailText.setVisibility(View.VISIBLE);
                binding.detailText.setBackground(ContextCompat.getDrawable(context, getRankDrawable()));
                binding.detailText.setText(String.valueOf(this.position + 1));
            } else {
                // Outside rank mode, playButton serves as the discount label and stays hidden
                // unless the item is discounted.
                binding.playButton.setVisibility(View.GONE);
                binding.detailText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.price) && !TextUtils.isEmpty(oPrice) && Float.parseFloat(oPrice) > Float.parseFloat(item.price)) {
                    binding.playButton.setText(item.calculateDiscount(oPrice, item.price));
                    binding.playButton.setVisibility(View.VISIBLE);
                }
            }

            // The listener is set again on each bind; position is read from the holder when the
            // tap happens.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An external listener replaces the default tracking and navigation entirely.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, adapter.getValue(position));
                    } else {
                        //点击
                        openProductDetail(position);
                    }
                }
            });

            // Three placeholders are filled, the third with an empty string. For example, name
            // "Lamp" with price text "9.99" gives "Product name: Lamp, new price 9.99,".
            itemView.setContentDescription(String.format("Product name: %s, %s,%s",
                    item.name, extra, "", ""));
        }

        public void bindModule(LunaHomeModuleBean moduleBean, boolean showRank) {
            this.moduleBean = moduleBean;
            this.showRank = showRank;
            // Computing the prefix here needs a non-null module and pageUri.
            this.trackPrefix = ModuleKeys.moduleForType(ModuleTypeMapper.map(moduleBean.getType()), pageUri.getPageKey());
        }

        public void setItemClickListener(OnItemClickListener2 itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LunaCrossProductsRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public LunaCrossProductsRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Gets the tapped adapter position and the product the adapter holds there.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position, ProductPojo value);
    }
}
