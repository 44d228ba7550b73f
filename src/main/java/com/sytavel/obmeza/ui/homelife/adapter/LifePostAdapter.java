/*
 * Feeds a RecyclerView with post cards and keeps two lists: mDatas for the type this adapter
 * shows, and pendingDatas for posts sent for any other type, which are stored but not drawn.
 * convert fills each row through a BkViewHolder cached in the item view's tag. A like tap hands
 * this adapter to the row's PraiseTextView as the PostChangeListener, and onPostChanged then
 * redraws that row. Item taps log a tracking click and open the post detail screen.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.popwindow.PatLifeGoodsPopupWindow;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.PostTitleTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.track.TrackDispatcher;

import page.PageUri;

import java.util.ArrayList;
import java.util.List;

public final class LifePostAdapter extends CommonAdapter<PostInfoBean> implements MultiItemTypeAdapter.OnItemClickListener, PostChangeListener<PostInfoBean> {
    // Posts of a type other than the one shown are kept here without refreshing the list.
    private final List<PostInfoBean> pendingDatas = new ArrayList<>();
    /**
     * Page descriptor shared with every holder and used to build the tracking and launch data in
     * onItemClick.
     */
    private final PageUri pageInfo;
    private int pageIndex = 1;
    private final List<PostInfoBean> cachedDatas = new ArrayList<>();
    /**
     * Type of posts this adapter shows. Calls whose type matches act on mDatas and redraw; any
     * other type goes to pendingDatas. It stays 0 with the two-argument constructor.
     */
    private int type = 0;

    /**
     * convert sets post, context, type and position before calling the bind methods, which read
     * these fields.
     */
    static final class BkViewHolder {

        /**
         * Every bind method checks for a null post and shows a default state in that case.
         */
        @Nullable
        PostInfoBean post;
        Context context;
        int type;
        int position;

        @BindView(R.id.picture)
        ProportionImageView mPicture;
        @BindView(R.id.ic_video)
        AppCompatImageView mIcVideo;
        @BindView(R.id.iv_cart)
        AppCompatImageView mIvCart;
        @BindView(R.id.text)
        PostTitleTextView mText;
        @BindView(R.id.iv_avatar)
        ImageFilterView mIvAvatar;
        @BindView(R.id.tv_user)
        AppCompatTextView mTvUser;
        @BindView(R.id.ll_likes)
        PraiseTextView mLlLikes;
        @BindView(R.id.tv_top)
        TextView mTvTop;




        /**
         * Built on the first cart tap, and only when context is a BaseAct; otherwise it stays
         * null.
         */
        PatLifeGoodsPopupWindow bagPopup;
        final PageUri pageInfo;
        final PostChangeListener<PostInfoBean> listener;


        BkViewHolder(View itemView,PageUri pageInfo,PostChangeListener<PostInfoBean> changeListener) {
            // Views must be bound first: mIvCart and mLlLikes are null until ButterKnife fills
            // them, and the listeners below need them.
            ButterKnife.bind(this, itemView);
            this.pageInfo = pageInfo;
            this.listener = changeListener;
            // The lambdas read post when the tap happens, so they act on the post the holder was
            // last bound to.
            mIvCart.setOnClickListener(view -> onCartClick(itemView, view));
            mLlLikes.setOnClickListener(this::onLikeClick);
        }

        // The holder is cached in the item view's tag.
        static BkViewHolder getOrCreate(ViewHolder holder,PageUri pageInfo,PostChangeListener<PostInfoBean> listener) {
            // On a recycled view the tag already holds the earlier holder, so views are looked up
            // and listeners attached once per item view. The pageInfo and listener passed on later
            // calls are then ignored.
            BkViewHolder bk = (BkViewHolder) holder.itemView.getTag();
            if (bk == null) {
                bk = new BkViewHolder(holder.itemView,pageInfo,listener);
                holder.itemView.setTag(bk);
            }
            return bk;
        }

        private void ensureBagPopup() {
            if (bagPopup != null) return;
            if (context instanceof BaseAct) {
                bagPopup = new PatLifeGoodsPopupWindow((BaseAct) context);
                bagPopup.setDimBackground(true);
            }
        }

        private void onCartClick(View itemView, View v) {
            // A tap with no post or an empty product list does nothing.
            if (post == null || post.product_detailInfo.isEmpty()) return;
            ensureBagPopup();
            // When context is not a BaseAct no popup exists, and the tap is dropped.
            if (bagPopup != null)
                bagPopup.showForProduct(post.id, 0, itemView);
        }

        private void onLikeClick(View v) {
            mLlLikes.bindPost(listener,post);
        }

        void bindCartButton() {
            // The button shows only if the first product has a non-empty action or a product_id
            // above 0. For example, product_id 0 with an empty action hides it.
            boolean visible = post != null && post.getFirstProduct() != null &&
                    (!TextUtils.isEmpty(post.getFirstProduct().action) || post.getFirstProduct().product_id > 0);
            mIvCart.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (post != null && post.getFirstProduct() != null && !TextUtils.isEmpty(post.getFirstProduct().name))
                mIvCart.setContentDescription("add " + post.getFirstProduct().name + " to bag");
        }

        void bindAvatar() {
            // With no avatar URL the default drawable is set directly. Otherwise the image loads
            // at mini size, with life_avatar_big as placeholder and error image.
            if (post == null || TextUtils.isEmpty(post.avatar)) {
                mIvAvatar.setImageResource(R.drawable.default_avatar_big);
            }else
                ImageRequestFactory.requestSized(mIvAvatar, post.avatar, ImageSizeHelper.getMiniSize())
                        .placeholder(R.drawable.life_avatar_big)
                        .error(R.drawable.life_avatar_big)
                        .load();
        }

        void bindPicture() {
            // With no images the video badge is hidden and the picture becomes a square
            // (proportion 1) showing the loading placeholder.
            if (post == null || post.image_info == null || post.image_info.isEmpty()) {
                mIcVideo.setVisibility(View.INVISIBLE);
                mPicture.setProportion(1F);
                mPicture.setImageResource(R.drawable.loading_place_holder);
            } else {
                // Only the first image is shown. Any content_type other than "image", null
                // included, shows the video badge.
                ImageItem img = post.image_info.get(0);
                if ("image".equals(img.content_type)) {
                    mIcVideo.setVisibility(View.INVISIBLE);
                } else {
                    mIcVideo.setVisibility(View.VISIBLE);
                }
                // The view takes the first image's proportion before the medium-size load starts.
                mPicture.setProportion(img.getRadio());
                ImageRequestFactory.requestSized(mPicture, img.image_url, ImageSizeHelper.getMediumSize()).load();
            }
        }

        void bindUser() {
            String userName = post != null ? post.getName() : null;
            // A missing or empty name falls back to the obmeza_customer string for both text and
            // description. That needs context, so convert must set context before calling
            // bindUser.
            if (TextUtils.isEmpty(userName)) {
                mTvUser.setText(R.string.obmeza_customer);
                userName = context.getResources().getString(R.string.obmeza_customer);
                mTvUser.setContentDescription("author:" + userName);
            } else {
                mTvUser.setText(userName);
                mTvUser.setContentDescription("author:" + userName);
            }
        }

        void bindLikes(int position) {
            if (post == null) {
                mLlLikes.setLikeState(false, "0");
            } else {
                // Only is_liked == 1 counts as liked. The count is shown as its decimal string.
                mLlLikes.setLikeState(post.is_liked == 1, Integer.toString(post.praise_count));
            }
        }

        void bindTitle() {
            String postTitle = null;
            // The title falls back to content when post_title is empty. With no post, title is
            // null and string concatenation makes the description "article content:null".
            if (post != null) {
                if (!TextUtils.isEmpty(post.post_title)) {
                    postTitle = post.post_title;
                } else {
                    postTitle = post.content;
                }
            }
            mText.setText(postTitle);
            mText.setContentDescription("article content:" + postTitle);
        }

        public void bindTop() {
            // Pinned posts (is_top == 1) show a label formatted with the 1-based position, e.g.
            // position 2 gives 3.
            if (post != null && post.is_top == 1) {
                mTvTop.setText(mTvTop.getResources().getString(R.string.top_f, position + 1));
                mTvTop.setVisibility(View.VISIBLE);
            } else {
                mTvTop.setVisibility(View.GONE);
            }
        }


    }

    public LifePostAdapter(Context context, PageUri pageInfo,int type) {
        // The list starts empty, and taps are routed to this adapter's onItemClick.
        super(context, R.layout.item_pat_life, new ArrayList<>());
        this.pageInfo = pageInfo;
        setOnItemClickListener(this);
        this.type = type;

    }

    public LifePostAdapter(Context context, PageUri pageInfo) {
        super(context, R.layout.item_pat_life, new ArrayList<>());
        this.pageInfo = pageInfo;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, final PostInfoBean bean, int position) {
        // The holder fields are assigned before any bind call because each bind method reads them.
        final BkViewHolder bk = BkViewHolder.getOrCreate(holder, pageInfo,this);
        bk.type = this.type;
        bk.position = position;
        bk.post = bean;
        bk.context = mContext;
        bk.bindPicture();
        bk.bindCartButton();
        bk.bindAvatar();
        bk.bindTitle();
        bk.bindUser();
        bk.bindLikes(position);
        bk.bindTop();
    }

    public long getIdAt(int type,int position){
        // A matching type reads mDatas; any other type reads pendingDatas. An out-of-range
        // position returns 0, e.g. position 5 on a 3-item list.
        if(this.type==type){
            return position>=0&&position<mDatas.size()?mDatas.get(position).id:0;
        }else {
            return position>=0&&position<pendingDatas.size()? pendingDatas.get(position).id:0;
        }
    }
    /**
     * Searches the shown list first and stops at the first id match. That row is redrawn only when
     * the count or like state actually changes. If the id is not shown, the first pending match is
     * updated without a redraw, since it is not on screen.
     */
    public void updatePraise(long id, int praise_count, int isLiked) {
        List<PostInfoBean> datas = mDatas;
        int len = datas.size();
        for (int i = 0; i < len; i++) {
            PostInfoBean item = datas.get(i);
            if (item.id == id) {
                if (item.praise_count != praise_count || item.is_liked != isLiked) {
                    item.praise_count = praise_count;
                    item.is_liked = isLiked;
                    notifyItemChanged(i);
                }
                return;
            }
        }
        datas = pendingDatas;
        len = datas.size();
        for (int i = 0; i < len; i++) {
            PostInfoBean item = datas.get(i);
            if (item.id == id) {
                item.praise_count = praise_count;
                item.is_liked = isLiked;
                return;
            }
        }
    }

    /**
     * Replaces the whole list, and null leaves it empty. The shown type redraws everything. All
     * other types share the single pendingDatas list, so a call for any other type replaces it.
     */
    public void setDatasForType(int type, @Nullable List<PostInfoBean> datas){
        if(this.type==type){
            this.mDatas.clear();
            if(datas!=null)
            this.mDatas.addAll(datas);
            notifyDataSetChanged();

        }else {
            pendingDatas.clear();
            if(datas!=null)
            pendingDatas.addAll(datas);
        }
    }

    /** The same as {@link #setDatasForType(int, List)}. */
    public void setData(int type, @Nullable List<PostInfoBean> datas) {
        setDatasForType(type, datas);
    }

    /** The same as {@link #setDatasForType(int, List)}. */
    public void setPosts(int type, @Nullable List<PostInfoBean> datas) {
        setDatasForType(type, datas);
    }

    /** The same as {@link #getIdAt(int, int)}. */
    public long getPostId(int type, int position) {
        return getIdAt(type, position);
    }

    /** The id of the last post in the list of that type, 0 when it is empty. */
    public long getLastPostId(int type) {
        List<PostInfoBean> datas = this.type == type ? mDatas : pendingDatas;
        return datas.isEmpty() ? 0 : datas.get(datas.size() - 1).id;
    }

    /** Adds a page to the list of that type. Only the shown type is redrawn. */
    public void appendData(int type, @Nullable List<PostInfoBean> datas) {
        // An empty or null page returns early, so no zero-length insert is reported.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (this.type == type) {
            // The insert range starts at the old size. For example, 10 rows plus a page of 5
            // reports notifyItemRangeInserted(10, 5).
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        } else {
            pendingDatas.addAll(datas);
        }
    }

    /** Puts a newly published post at the top of the shown list. */
    public void addPost(@Nullable PostInfoBean post) {
        if (post == null) {
            return;
        }
        // The post always goes into the shown list, with no type check, and every existing row
        // moves down one position.
        mDatas.add(0, post);
        notifyItemInserted(0);
    }

    /** Drops the posts kept aside for the other type, once the list is gone. */
    public void release() {
        // mDatas is left as is; only the two side lists are emptied.
        pendingDatas.clear();
        cachedDatas.clear();
    }

    @Override
    public void onPostChanged(PostInfoBean bean) {
        // indexOf compares with equals, and only the first match is redrawn. Posts that are not in
        // the shown list are ignored.
        int index = mDatas.indexOf(bean);
        if(index!=-1){
            notifyItemChanged(index);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {

        // Guards against stale positions, such as a tap arriving after the list shrank.
        if (i < 0 || i >= mDatas.size()) return;
        // When the adapter is hosted in the detail activity itself, taps open nothing and log
        // nothing.
        if(mContext instanceof PatLifeDetailActivity){
            return;
        }
        PostInfoBean bean = mDatas.get(i);
        // The position string built from type, index and id is used both in the tracking event and
        // as a launch argument.
        String pageInfo = this.pageInfo.getPostPosition(type, i, bean.id);
        // The tracking label uses the 1-based position i + 1, formatted by
        // EventParams.formatThreeDigits.
        TrackDispatcher.trackClick(new TrackClickBean(this.pageInfo, "patlife_detail_recommend", String.format("patlife_detail-recommend-post_list-%s", EventParams.formatThreeDigits(i + 1)), pageInfo));
        PatLifeDetailActivity.launchWithAutoShare(view.getContext(), bean.id, this.pageInfo.getPageUrl(), pageInfo, false);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Returning false leaves long presses unconsumed.
        return false;
    }




}
