/*
 * Adapter for the wishlist screen, holding four row types in one list: 0 saved wish, 1 center row,
 * 2 recommendation, 3 empty placeholder. wishCount and recommendCount are kept next to mDataList
 * by the append, set, insert, remove and clear methods. The recommend pit position depends on
 * wishCount, so changes must go through these methods. getTrackParams builds per-row tracking data
 * that matches the pit positions used by the row holders.
 */
package com.sytavel.obmeza.ui.homewishlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.HomeWishBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import page.PageUri;
import tracking2.TrackingKeys;

public class HomeWishlistAdapter extends BaseTrackAdapter<HomeWishBean> {
    private int wishCount;
    private int recommendCount;
    private PageUri pageTracker;

    public HomeWishlistAdapter(Context context,PageUri pageTracker) {
        super(context);
        this.pageTracker = pageTracker;
    }

    /**
     * The same trackParams map is cleared and filled again on each call, so callers must read it
     * before the next call.
     */
    @Override
    public Map<String, Object> getTrackParams(int position) {
        this.trackParams.clear();

        if (position < 0) return this.trackParams;
        HomeWishBean bean = this.mDataList.get(position);
        if (bean == null) return this.trackParams;

        // types 1 (center) and 3 (empty) carry no product
        if (bean.getType() == 1 || bean.getType() == 3) {
            return this.trackParams;
        } else {
            ProductPojo product = bean.getSaveProductsResponse();
            if (product == null) return this.trackParams;
            JSONObject params = new JSONObject();
            try {
                params.put("ref_id", product.product_id);
                params.put("type", EventParams.pageTypeName("1"));
                // Type 0 is reported as a wish product; any other product row is reported as a
                // recommendation.
                if (mDataList.get(position).getType() == 0) {
                    params.put(TrackingKeys.eventName, "wishlist_product");
                } else {
                    params.put(TrackingKeys.eventName, "wishlist_recommend_product");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProductPojo.ColorBlockImages image = (null == product.image_v1 ? null : product.image_v1);

            if (null != image) {
                try {
                    params.put("product_image_group_id", image.image_group_id);
                    params.put("product_image_id", image.image_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String pitPosition ;

            if (mDataList.get(position).getType() == 0) {
                // Row 4 gets formatThreeDigits(5), the same 1-based index HomeWishListHolder uses.
                pitPosition = String.format("wishlist-wish-product-%s", EventParams.formatThreeDigits(position + 1));
            } else {
                pitPosition = getRecommendPitPosition(position);
            }
            this.trackParams.put(pitPosition, params);
            // Each payload is stored under two keys: the pit position, and the pit position joined
            // to itself by the new-track tag.
            this.trackParams.put(pitPosition + TrackingKeys.newTrackTag + pitPosition, params);

        }
        return this.trackParams;
    }

    /**
     * recommendCount grows by the list size whichever add path is taken.
     */
    public void appendRecommends(List<HomeWishBean> alsoLikes, boolean addDataFirst) {
        if (addDataFirst) {
            addAllWithNotifyAll(alsoLikes);
        } else {
            addAll(alsoLikes);
        }
        recommendCount += alsoLikes.size();
    }

    @Override
    public void clear() {
        // Counters go back to zero with the list so the pit-position math starts fresh.
        super.clear();
        wishCount = 0;
        recommendCount = 0;
    }

    public void appendWishes(List<HomeWishBean> wishes) {
        addAll(wishes);
        wishCount += wishes.size();
    }

    /**
     * The inserted product is marked as favorite before it is shown.
     */
    public void insertWish(HomeWishBean bean, int position, GridLayoutManager gridLayoutManager) {
        if (bean != null && bean.getSaveProductsResponse() != null) {
            bean.getSaveProductsResponse().is_favorite = 1;
        }
        // When the list starts with the empty placeholder, the new wish replaces it at index 0
        // instead of being inserted above it.
        if (position == 0 && !mDataList.isEmpty() && mDataList.get(position).getType() == 3) {
            set(bean, 0);
        } else {
            add(bean, position);
            // Every row is rebound because pit positions come from row indexes, which shift after
            // an insert.
            notifyItemRangeChanged(0, mDataList.size());
        }
        wishCount += 1;
    }

    /**
     * Only recommendation rows (type 2) are searched; the loop keeps the last match, and a missing
     * product changes nothing.
     */
    public void updateFavoriteState(long productId, int favoriteState) {
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getType() == 2 && mDataList.get(i).getSaveProductsResponse().product_id == productId) {
                position = i;
            }
        }
        if (position >= 0) {
            HomeWishBean homeWishBean = new HomeWishBean();
            SaveProductsResponse saveProductsResponse = mDataList.get(position).getSaveProductsResponse();
            saveProductsResponse.setIs_favorite(favoriteState);
            // The new bean shares the same response object, now with the new favorite state, and
            // is set at the same index.
            homeWishBean.setSaveProductsResponse(saveProductsResponse);
            homeWishBean.setType(2);
            set(homeWishBean, position);
        }
    }

    /**
     * Checks every row type, skips null beans and responses, and returns the last match or null.
     */
    public SaveProductsResponse findSaveProducts(long productId) {
        SaveProductsResponse saveProductsResponse = null;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i) != null && mDataList.get(i).getSaveProductsResponse() != null &&
                    mDataList.get(i).getSaveProductsResponse().product_id == productId) {
                saveProductsResponse = mDataList.get(i).getSaveProductsResponse();
            }
        }
        return saveProductsResponse;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * With wishCount 3 and position 5 the index is formatThreeDigits(4); with wishCount 0 and
     * position 2 it is formatThreeDigits(2).
     */
    public String getRecommendPitPosition(int position) {
        int pitPositionCount = position - wishCount;
        if (wishCount > 0) {
            return String.format("wishlist-recommend-product-%s", EventParams.formatThreeDigits(position - 1));
        }
        return String.format("wishlist-recommend-product-%s", EventParams.formatThreeDigits(pitPositionCount));
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public int getWishCount() {
        return wishCount;
    }

    /**
     * Only wish rows (type 0) are removed; a call for any other row type does nothing.
     */
    public void removeWish(int position) {
        if (!mDataList.isEmpty() && mDataList.get(position).getType() == 0) {
            // Removing the only wish leaves an empty placeholder in its place, so the list keeps a
            // row at index 0.
            if (position == 0 && wishCount == 1) {
                HomeWishBean bean = new HomeWishBean();
                bean.setType(3);
                set(bean, position);
                wishCount -= 1;
            } else {
                removeData(position);
                // Every row is rebound, since later rows now have new indexes and pit positions.
                notifyItemRangeChanged(0, mDataList.size());
                wishCount -= 1;
            }
        }
    }

    public void setWishes(List<HomeWishBean> wishListData) {
        setDataList(wishListData);
        wishCount = 0;
        // wishCount is set to the new list's size; recommendCount is not changed here.
        wishCount += wishListData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        // A type outside 0 to 3 matches no case, so its holder is not bound here.
        switch (type) {
            case 1:
                ((HomeWishListCenterHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
                // The center row gets 18 design-dp of start padding, applied again on every bind.
                holder.itemView.setPaddingRelative(ViewUtils.designDpToPx(18), 0, 0, 0);
                break;
            case 0:
                ((HomeWishListHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
                break;
            case 2:
                ((HomeWishRecommendHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
                break;
            case 3:
                ((HomeWishlistEmptyHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder  = new HomeWishListCenterHolder(inflater.inflate(R.layout.item_wishlist_center, parent, false));
                break;
            case 0:
                holder = new HomeWishListHolder(ProductCellVH.inflate(parent), pageTracker);
                break;
            case 2:
                holder = new HomeWishRecommendHolder(ProductCellVH.inflate(parent), pageTracker);
                break;
            case 3:
                holder = new HomeWishlistEmptyHolder(parent);
                break;
            default:
                // Types outside 0 to 3 get the base adapter's holder.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }
}
