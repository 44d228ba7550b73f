/*
 * Feeds a RecyclerView list of life posts, where each PostInfoBean's type string picks one of
 * three row layouts: ad banner, live entry or ordinary post. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all switch on the same numbers 0, 1 and 2, so they must stay in step.
 * getTrackParams turns a row into tracking data for BaseTrackAdapter, under keys built from the
 * 1-based row position and, for a menu feed, the 1-based menu number. The row holders call back
 * into the adapter for hasProduct, getPageInfo and getMenuIndex. removeItemById and updatePraise
 * find a post by id in mDataList and change the list in place.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tracking2.TrackingKeys;

public class HomeLifePostAdapter extends BaseTrackAdapter<PostInfoBean> {

    /**
     * -1 means the plain post feed; 0 or more is a menu, whose number plus one goes into tracking
     * keys and which switches event names to the hashtag variants.
     */
    private int menuIndex = -1;
    private String hashtag;
    /**
     * One map reused by every getTrackParams call: it is cleared on entry and returned itself, so
     * a caller must finish with it before asking for another position.
     */
    private final Map<String, Object> trackParams2 = new HashMap<>();
    private PageUri pageInfo;

    public HomeLifePostAdapter(Context context, String hashtag, int menuIndex, PageUri pageInfo) {
        super(context);
        this.hashtag = hashtag;
        this.menuIndex = menuIndex;
        this.pageInfo = pageInfo;
    }

    /**
     * Works in two passes: the first fills up to three JSONObjects (row, avatar, bag) by view
     * type, and the second stores them under position-based keys. Most keys come in pairs: a plain
     * tag, and a composite of two tags joined by TrackingKeys.newTrackTag. Example: with menuIndex
     * 0 and pos 4, the post keys start with patlife-menu1-post- followed by formatThreeDigits(5).
     */
    @Override
    public Map<String, Object> getTrackParams(int pos) {
        trackParams2.clear();
        JSONObject json = new JSONObject();
        JSONObject jsonCart = new JSONObject();
        JSONObject jsonAvatar = new JSONObject();
        try {
            switch (getItemViewType(pos)) {
                case 1: {// banner
                    json.put(TrackingKeys.KEY_EVENT_NAME, "patlife_post_ads");
                    break;
                }
                case 2: {// live
                    // The live id is the bean's id, read through getItemId.
                    json.put("live_id", getItemId(pos));
                    json.put(TrackingKeys.KEY_EVENT_NAME, "patlife_live_feed_entry");
                    break;
                }
                default: {
                    // track
                    json.put("patlife_post_id", getItemId(pos));
                    jsonCart.put("patlife_post_id", getItemId(pos));
                    jsonAvatar.put("patlife_post_id", getItemId(pos));

                    // The hashtag goes into all three objects only when it is neither null nor
                    // empty.
                    if (!TextUtils.isEmpty(hashtag)) {
                        json.put("hashtag_channel", hashtag);
                        jsonCart.put("hashtag_channel", hashtag);
                        jsonAvatar.put("hashtag_channel", hashtag);
                    }


                    if (menuIndex == -1) {
                        json.put(TrackingKeys.KEY_EVENT_NAME, "patlife_posts");
                        jsonAvatar.put(TrackingKeys.KEY_EVENT_NAME, "patlife_post_avatar");
                        jsonCart.put(TrackingKeys.KEY_EVENT_NAME, "patlife_post_bag");
                    } else {
                        json.put(TrackingKeys.KEY_EVENT_NAME, "patlife_hashtag_posts");
                        jsonAvatar.put(TrackingKeys.KEY_EVENT_NAME, "patlife_hashtag_post_avatar");
                        jsonCart.put(TrackingKeys.KEY_EVENT_NAME, "patlife_hashtag_post_bag");
                    }
                }
            }
        } catch (Exception e) {
            // A failed put is only logged, and the partly filled objects are still stored in the
            // second pass.
            e.printStackTrace();
        }
        switch (getItemViewType(pos)) {
            case 1: {// banner
                String tag = "patlife-post-ads-001";
                trackParams2.put(tag, json);
                // The banner stores the same json twice: under its tag, and under that tag joined
                // to itself.
                trackParams2.put(tag + TrackingKeys.newTrackTag + tag, (Object) json);
                break;
            }
            case 2: {// live
                String base = "patlife-live_feed_entry";
                String tag = base + "-001";
                trackParams2.put(tag, json);
                trackParams2.put(base + "-default-001" + TrackingKeys.newTrackTag + tag, (Object) json);
                break;
            }
            default: {// track
                if (menuIndex >= 0) {
                    trackParams2.put(String.format("patlife-menu%s-post-%s", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)), json);
                    trackParams2.put(
                            String.format("patlife-menu%s-post-%s", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)) +
                                    TrackingKeys.newTrackTag +
                                    String.format("patlife-menu%s-post-%s", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)),
                            json);

                    // The avatar -001 key carries json, while the composite avatar key carries
                    // jsonAvatar, which has its own event name.
                    trackParams2.put(String.format("patlife-menu%s-post-%s-avatar-001", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)), json);
                    trackParams2.put(String.format("patlife-menu%s-post_avatar-%s", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)) +
                            TrackingKeys.newTrackTag +
                            String.format("patlife-menu%s-post-%s-avatar-001", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)), jsonAvatar);
                    // Bag keys are written only when hasProduct is true, so posts without products
                    // report no bag tag.
                    if (hasProduct(pos)) {
                        trackParams2.put(String.format("patlife-menu%s-post-%s-bag-001", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)), json);
                        trackParams2.put(String.format("patlife-menu%s-post_bag-%s", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)) +
                                TrackingKeys.newTrackTag + String.format("patlife-menu%s-post-%s-bag-001", menuIndex + 1, EventParams.formatThreeDigits(pos + 1)), jsonCart);
                    }
                } else {
                    // Without a menu the same key layout is used, minus the menu number, and the
                    // composite key uses a "default" or "avatar" prefix.
                    trackParams2.put(String.format("patlife-post-%s", EventParams.formatThreeDigits(pos + 1)), json);
                    trackParams2.put(String.format("patlife-post-default-%s", EventParams.formatThreeDigits(pos + 1)) + TrackingKeys.newTrackTag + String.format("patlife-post-%s", EventParams.formatThreeDigits(pos + 1)), json);

                    trackParams2.put(String.format("patlife-post-%s-avatar-001", EventParams.formatThreeDigits(pos + 1)), json);
                    trackParams2.put(String.format("patlife-post-avatar-%s", EventParams.formatThreeDigits(pos + 1)) +
                            TrackingKeys.newTrackTag +
                            String.format("patlife-post-%s-avatar-001", EventParams.formatThreeDigits(pos + 1)), jsonAvatar);
                    if (hasProduct(pos)) {
                        trackParams2.put(String.format("patlife-post-%s-bag-001", EventParams.formatThreeDigits(pos + 1)), json);
                        trackParams2.put(String.format("patlife-post-bag-%s", EventParams.formatThreeDigits(pos + 1)) +
                                TrackingKeys.newTrackTag +
                                String.format("patlife-post-%s-bag-001", EventParams.formatThreeDigits(pos + 1)), jsonCart);
                    }
                }
            }
        }

        return trackParams2;
    }

    /**
     * 根据id来删除
     */
    public void removeItemById(long id) {
        // The loop always runs to the end, so with duplicate ids the last match is removed; with
        // no match the list is left unchanged.
        int position = -1;
        int i = 0;
        for (; i < mDataList.size(); i++) {
            if (mDataList.get(i).id == id) {
                position = i;
            }
        }
        if (position >= 0) {
            removeData(position);
        }
    }


    public PageUri getPageInfo() {
        return pageInfo;
    }

    public int getMenuIndex() {
        return menuIndex;
    }


    /**
     * Any out-of-range position, including -1, reports false instead of throwing.
     */
    public boolean hasProduct(int pos) {
        if (pos >= 0 && pos < mDataList.size()) {
            return mDataList.get(pos).is_has_product > 0;
        }
        return false;
    }

    /**
     * Changes the counts on the bean itself and then passes it to set at its index; as in
     * removeItemById, the last bean with a matching id wins.
     */
    public void updatePraise(long id, int praise_count, int is_liked) {
        int position = -1;
        for (int i = 0, len = mDataList.size(); i < len; i++) {
            if (mDataList.get(i).id == id) {
                position = i;
            }
        }
        if (position >= 0) {
            PostInfoBean bean = mDataList.get(position);
            bean.praise_count = praise_count;
            bean.is_liked = is_liked;
            set(bean, position);
        }
    }

    /**
     * Returns 0 for a position outside the list, so tracking a stale position gets 0 instead of an
     * exception.
     */
    @Override
    public long getItemId(int pos) {
        return pos >= 0 && pos < mDataList.size() ? mDataList.get(pos).id : 0;
    }

    /**
     * -1 maps to 0 without reading the list; any other position must be a valid index. Both
     * "upcoming_live" and "live_now" share view type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == -1) {
            return 0;
        }
        String type = mDataList.get(position).type;
        switch (type) {
            case "upcoming_live":
            case "live_now": {
                return 2;
            }
            case "ad_banner": {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder class for the same view type;
     * case 0 checks instanceof first and skips binding on a mismatch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {
        switch (getItemViewType(position)) {
            case 2: {
                HomeLifeLiveHolder holder = (HomeLifeLiveHolder) mHolder;
                holder.onBindView(position, mDataList.get(position), mContext, this);
                break;
            }
            case 1: {
                HomeLifeBannerHolder holder = (HomeLifeBannerHolder) mHolder;
                holder.onBindView(position, mDataList.get(position), mContext, this);
                break;
            }
            case 0: {
                if (mHolder instanceof HomeLifePosNewStyleHolder) {
                    HomeLifePosNewStyleHolder holder = (HomeLifePosNewStyleHolder) mHolder;
                    holder.onBindView(position, mDataList.get(position), mContext, this);
                }
                break;
            }
        }
    }

    /**
     * Any view type other than 1 or 2 falls through to the post layout.
     */
    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2: {
                View view = inflater.inflate(R.layout.item_pat_life_live, parent, false);
                return new HomeLifeLiveHolder(view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.item_pat_life_banner, parent, false);
                return new HomeLifeBannerHolder(view);
            }
            default: {
                View view = inflater.inflate(R.layout.item_pat_life_new_style, parent, false);
                return new HomeLifePosNewStyleHolder(view);
            }
        }
    }
}
