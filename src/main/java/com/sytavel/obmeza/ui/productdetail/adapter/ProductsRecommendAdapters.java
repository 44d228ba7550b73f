/*
 * Drives one RecyclerView for a product detail page as a fixed sequence of sections: header,
 * add-to-cart bar, hot-area zones, carousel, carousel bottom banner, recommend title, recommended
 * product cards and a load-more footer. countProviders, viewTypes and spanCounts are parallel
 * arrays, where entry i gives section i's current row count, its view type and its span. Positions
 * are found by summing the counts in that order. The counts are recomputed from the fields on
 * every call, so changing headerView, products or the modules requires an adapter notification.
 * Button clicks are sent to the ActionListener.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.ui.basic.product.ProductCardVH;
import com.sytavel.obmeza.ui.home.adapter.HomeSlideHolder;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleUtil;
import com.sytavel.obmeza.ui.productdetail.ProductDetailsAct;
import com.sytavel.obmeza.ui.productdetail.ProductDetailHost;
import com.sytavel.obmeza.ui.productdetail.holder.LoadMoreHolder;
import com.sytavel.obmeza.ui.productdetail.holder.ProductDetailZoneHolder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtil;
import com.sytavel.obmeza.utils.NumberFormatUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.function.CountProvider;
import com.sytavel.obmeza.utils.LanguageManager;
import com.sytavel.obmeza.utils.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductsRecommendAdapters extends RecyclerView.Adapter {
    public interface ActionListener {
        void clickAddCart(View view);

        void launchChat();
    }

    private final long productId;
    private final ActionListener listener;
    private final String sourceTag;
    private final boolean showCustomerService; // 是否显示客服入口
    private View headerView;
    private List<ProductPojo> products;
    private List<ModuleInfo<HotArea>> hotAreas;
    private ModuleInfo<Carousel> carousel;
    private final ProductDetailHost detailHost;
    private boolean showDetails;
    /**
     * Current row count of each section in display order, index-aligned with viewTypes and
     * spanCounts. Example: header set, old layout, no modules, 3 products and more recommendations
     * give 1,1,0,0,0,1,3,1, so there are 8 rows.
     */
    private final CountProvider<Integer>[] countProviders = new CountProvider[]{
            this::getHeaderCount,
            this::getCustomerServiceCount,
            this::getHotAreaCount,
            this::hasCarousel,
            this::getCarouselCount,
            this::getProductSectionCount,
            this::getProductCount,
            this::getServiceCount
    };
    /**
     * View type per section, where 1 is the product card; onCreateViewHolder also builds product
     * cards for any type it does not list.
     */
    final int[] viewTypes = {100, 102, 103, 104, 105,
            101, 1, 106,
    };

    /**
     * Product cards take span 1 and every other section takes span 2.
     */
    final int[] spanCounts = {2, 2, 2, 2, 2, 2, 1, 2};

    private boolean inStockReminder = false;

    public ProductsRecommendAdapters(Context context, long productId, String sourceTag, ActionListener listener) {
        this.productId = productId;
        this.listener = listener;
        this.sourceTag = sourceTag;
        // A missing setting (null) counts as true, so the entry shows unless the setting is
        // explicitly false.
        Boolean bool = SettingsUtil.get("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", new TypeToken<Boolean>() {
        });
        showCustomerService = bool == null || bool;
        // Without a ProductDetailHost context, getServiceCount stays 0 and the load-more footer
        // never appears.
        if (context instanceof ProductDetailHost) {
            detailHost = (ProductDetailHost) context;
        } else {
            detailHost = null;
        }
    }

    private void onAddCartClicked(View view) {
        listener.clickAddCart(view);
    }

    /**
     * The click is tracked first. A logged-in user gets a toast; anyone else is sent to login only
     * when the parent's context is an Activity.
     */
    private void onRemindClicked(ViewGroup group, View view) {
        TrackUtil.trackClick("obmeza://product_detail/" + productId, sourceTag, "", "click_detail_flash_sale_remind_me");
        if (CommonUtils.isLoggedIn()){
            ToastUtils.show(group.getContext(), group.getContext().getString(R.string.remind_details));
        } else {
            if (group.getContext() instanceof Activity) {
                CommonUtils.goLogin((Activity) group.getContext(), -1);
            }
        }
    }

    private int getServiceCount() {
        return detailHost != null && detailHost.hasMoreRecommend()?1:0;
    }

    private HeaderViewHolder createAddCartHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_add_cart, parent, false);
        Button addCart = view.findViewById(R.id.btn_add_to_cart);
        Button remindDeals = view.findViewById(R.id.remind_me_of_deals);
        addCart.setOnClickListener(view1 -> onAddCartClicked(view1));
        remindDeals.setOnClickListener(view1 -> onRemindClicked(parent, view1));
        return new HeaderViewHolder(view);
    }

    private HeaderViewHolder createTitleHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_recommend_title, parent, false);
        return new HeaderViewHolder(view);
    }

    private int getProductCount() {
        return products != null && !products.isEmpty() ? products.size() : 0;
    }

    private int getProductSectionCount() {
        return products != null && !products.isEmpty() ? 1 : 0;
    }

    private int getCustomerServiceCount() {
        // The add-to-cart row exists only in the old layout, while hot areas count only in the new
        // one (see getHotAreaCount).
        return AppConfig.getInstance().isNewDetailLayout() ? 0 : 1;
    }

    private int getCarouselCount() {
        // The bottom banner row (105) appears exactly when the carousel row (104) does.
        return hasCarousel();
    }

    /**
     * Gives the first position of section typeIndex as the sum of all earlier section counts. With
     * counts 1,1,2,… typeIndex 3 gives 4. An index at or past the end, as indexOfViewType returns
     * for an unknown type, sums every section and equals getItemCount.
     */
    private int sumCountsBefore(int typeIndex) {
        int len = Math.min(countProviders.length, typeIndex);
        int count = 0;
        for (int i = 0; i < len; i++) {
            count += countProviders[i].get();
        }
        return count;
    }

    private int getHeaderCount() {
        return headerView != null ? 1: 0;
    }

    /**
     * Returns viewTypes.length for a type that is not in the array.
     */
    private int indexOfViewType(int type) {
        for (int i = 0; i < viewTypes.length; i++) {
            if (type == viewTypes[i]) return i;
        }
        return viewTypes.length;
    }

    /**
     * Keeps the last Carousel module and appends every HotArea module, and drops other kinds.
     * Repeated calls therefore add more hot areas. Each parsed module gets an exposure logger
     * bound to the activity. The adapter is notified only if at least one module was kept.
     */
    public void bindLayoutModules(ProductDetailsAct activity, ProductDetailResponse.Layout layout) {
        if (layout == null) return;
        if (layout.modules == null || layout.modules.size() <= 0) return;

        List dest = new ArrayList<>();
        ModuleUtil.parseModules(dest, layout.modules,
                info -> info.exu = new ModuleExposureLogger(activity),
                null,
                null);

        int count = 0;
        for (ModuleInfo areaInfo : (List<ModuleInfo>) dest) {
            if (areaInfo.mapping.data instanceof Carousel) {
                count++;
                carousel = areaInfo;
            } else if (areaInfo.mapping.data instanceof HotArea) {
                if (hotAreas == null) {
                    hotAreas = new ArrayList<>();
                }
                hotAreas.add(areaInfo);
                count++;
            }
        }
        if (count > 0) {
            notifyDataSetChanged();
        }

    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input only creates the backing list and sends no notification.
     */
    public void appendProducts(List<ProductPojo> products) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        if (products != null && products.size() > 0) {
            // The start position is read before the new items are added, so it is where they will
            // go; on the first append the title row is inserted there too.
            boolean wasEmpty = this.products.isEmpty();
            int startPosition = getRecommendStartPosition() + this.products.size();
            this.products.addAll(products);
            // Example: with 2 rows before the title, a first append of 4 inserts 5 rows at 2
            // (title plus cards); a following append of 3 starts at 3 + 4 = 7.
            notifyItemRangeInserted(startPosition, products.size() + (wasEmpty ? 1 : 0));
        }
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public int getHotAreaCount() {
        // Hot-area rows count only in the new detail layout, even when modules were bound.
        return AppConfig.getInstance().isNewDetailLayout() && hotAreas != null ? hotAreas.size() : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CountProvider<Integer> provider: this.countProviders) {
            count += provider.get();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the sections, adding up counts, and returns the type of the first section whose
        // running total exceeds position. With counts 1,1,0,0,0,1,3,1, position 2 reaches total 3
        // at the title (101) and position 5 reaches total 6 at the cards (1). A position at or
        // past the total throws.
        if (this.countProviders.length != viewTypes.length) {
            throw new RuntimeException("countQueue 和 typeArr 长度需一致");
        }
        int count = 0;
        for (int i = 0, len = this.countProviders.length; i < len; i++) {
            count += this.countProviders[i].get();
            if (position < count) {
                return viewTypes[i];
            }
        }
        throw new RuntimeException("position 太大，超出已有集合边界");
    }

    public int hasCarousel() {
        // 1 only when the carousel, its mapping and its data are all non-null; the value serves
        // both as a row count and as a flag.
        return carousel != null && carousel.mapping != null && carousel.mapping.data != null ? 1 : 0;
    }

    public void setInStockReminder(boolean inStockReminder) {
        this.inStockReminder = inStockReminder;
    }

    /**
     * Returns the adapter position to refresh, or -1 when no product matches or the flag already
     * has that value; the caller must notify. productIndex is tried first and checked against
     * productId, and otherwise the whole list is scanned. Example: recommend start 3 and a match
     * at index 2 return 5.
     */
    public int updateFavorite(int productIndex, boolean isFavorite, long productId) {
        if (products == null) return -1;
        int startPosition = getRecommendStartPosition();
        List<ProductPojo> ps = products;
        if (productIndex >= 0 && productIndex < ps.size()) {
            ProductPojo pojo = ps.get(productIndex);
            if (pojo.product_id == productId) {
                if (pojo.is_favorite == (isFavorite ? 1 : 0)) return -1;
                pojo.is_favorite = isFavorite ? 1 : 0;
                return productIndex + startPosition;
            }
        }

        for (int i = 0, size = ps.size(); i < size; i++) {
            ProductPojo productPojo = ps.get(i);
            if (productPojo.product_id == productId) {
                if (productPojo.is_favorite == (isFavorite ? 1 : 0)) return -1;
                productPojo.is_favorite = isFavorite ? 1 : 0;
                return i + startPosition;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The base implementation calls the full bind, so every row is fully rebound before the
        // footer payload check below.
        super.onBindViewHolder(holder, position, payloads);
        // Only a first payload equal to "start" (ignoring case) on the footer row starts its
        // loading.
        if (getItemViewType(position) == 106 && payloads.size() > 0 && payloads.get(0) instanceof String
                && "start".equalsIgnoreCase((String) payloads.get(0))) {
            if (holder instanceof LoadMoreHolder) {
                ((LoadMoreHolder) holder).startLoading();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                // Reuses the single view given to setHeaderView; this type is only requested while
                // headerView is non-null, because its count is 0 otherwise.
                return new HeaderViewHolder(this.headerView);
            case 101:
                return createTitleHolder(parent);
            case 102:
                return createAddCartHolder(parent);
            case 103:
                return new ProductDetailZoneHolder(parent);
            case 104:
                return new HomeSlideHolder(parent);
            case 105: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_banner_bottom, parent, false);
                return new HeaderViewHolder(view);
            }
            case 106:
                return new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a_common_list_footer_loader_view, parent, false));
            default: {
                // Handles type 1 and any type not listed above.
                return new ProductViewHolder(parent);
            }
        }
    }

    public List<ProductPojo> getProducts() {
        return products;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ProductCardVH cardVH = new ProductCardVH() {

            @Override
            public String getPageUrl() {
                if (sData == null) return "";
                return "obmeza://product_detail/" + productId;
            }

            @Override
            public String getPitPosition() {
                // Uses the card's 0-based position plus one, so the first card reads 1.
                return "product_detail-" + sData.product_id + "-" + NumberFormatUtil.format(sPosition + 1);
            }

            @Override
            public String getPreUrl() {
                if (sData == null) return "";
                return "obmeza://product_detail/" + productId;
            }

            @Override
            public boolean isShowInHome() {
                return false;
            }
        };

        public ProductViewHolder(ViewGroup group) {
            super(ProductCardVH.inflate(group));
            cardVH.bind(itemView);
        }

        public void onBindViewHolder(int position) {
            // Subtracts the rows above the cards to get the products index; recommend start 3 and
            // position 5 read products.get(2).
            cardVH.setData(position - getRecommendStartPosition(), products.get(position - getRecommendStartPosition()));
        }
    }

    /**
     * Uses the same walk as getItemViewType but returns the span; a position past the end gets 2
     * instead of throwing.
     */
    public int getSpanCount(int position) {
        if (spanCounts.length != countProviders.length) {
            throw new RuntimeException("spanCount 和 countQueue 长度需一致");
        }
        int count = 0;
        for (int i = 0; i < spanCounts.length; i++) {
            count += countProviders[i].get();
            if (position < count) {
                return spanCounts[i];
            }
        }
        return 2;
    }

    /**
     * Each get*Position method returns where its section starts, even while that section has no
     * rows.
     */
    public int getAddCartPosition() {
        return sumCountsBefore(indexOfViewType(102));
    }

    public int getCarouselPosition() {
        return sumCountsBefore(indexOfViewType(104));
    }

    public int getHeaderPosition() {
        return sumCountsBefore(indexOfViewType(100));
    }

    public int getZonePosition() {
        return sumCountsBefore(indexOfViewType(103));
    }

    public int getLoadMorePosition() {
        return sumCountsBefore(indexOfViewType(106));
    }

    public int getRecommendStartPosition() {
        return sumCountsBefore(indexOfViewType(1));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            productViewHolder.onBindViewHolder(position);
        } else if (type == 103) {
            ProductDetailZoneHolder viewHolder = (ProductDetailZoneHolder) holder;
            // The hot-area index is the position minus the zone section's start, and the full list
            // is passed along with it.
            viewHolder.bind(position,hotAreas, hotAreas.get(position - getZonePosition()));
        } else if (type == 104) {
            // Hides the row when the holder is not a HomeSlideHolder or no carousel is set.
            if (holder instanceof HomeSlideHolder) {
                holder.itemView.setVisibility(View.VISIBLE);
                if (carousel != null) {
                    ((HomeSlideHolder) holder).onBindViewHolder(position, carousel);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else if (type == 102) {
            // Only the add-cart row (102) runs bindView; the header, title and banner rows get no
            // per-bind work.
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).bindView();
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        private void onLaunchChat(View view) {
            listener.launchChat();
        }

        /**
         * Looks up add-cart layout ids, so it only works on holders created by
         * createAddCartHolder.
         */
        private void bindView() {
            LinearLayout llOnlineService = itemView.findViewById(R.id.ll_online_service);
            // The chat entry shows only when the setting, the config flag and a language other
            // than "ar" all allow it.
            if (showCustomerService && AppConfig.getInstance().isOnlineServiceEnabled() && !"ar".equals(LanguageManager.getInstance().language)) {
                llOnlineService.setVisibility(View.VISIBLE);
                llOnlineService.setOnClickListener(v -> onLaunchChat(v));
            } else {
                llOnlineService.setVisibility(View.GONE);
            }

            Button addToCart = itemView.findViewById(R.id.btn_add_to_cart);
            // setInStockReminder sends no notification, so the button style changes at the next
            // bind of this row.
            if (inStockReminder) {
                addToCart.setBackgroundResource(R.drawable.sel_btn_bg_reminder);
                addToCart.setText(itemView.getContext().getString(R.string.in_stock_reminder));
            } else {
                addToCart.setBackgroundResource(R.drawable.sel_btn_bg_red);
                addToCart.setText(itemView.getContext().getString(R.string.add_to_cart));
            }

            Button remindButton = itemView.findViewById(R.id.remind_me_of_deals);
            // showDetails is likewise read only at bind time.
            remindButton.setVisibility(showDetails?View.VISIBLE:View.GONE);
        }
    }

}
