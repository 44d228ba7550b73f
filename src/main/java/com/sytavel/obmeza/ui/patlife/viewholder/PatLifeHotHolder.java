/*
 * Renders one post card in a feed list: author avatar and name, relative time, a swipeable image
 * banner with a page counter, title, expandable body, and the comment, like, share and follow
 * controls. onBindView fills every view from mData and rebinds the click handlers each time the
 * holder is reused. Clicks on comment, share, product and the overflow icon are passed to the
 * listener held by the PatLifeHotAdapter, and most clicks also send a tracking event when the
 * context implements PageUri. The adapter must be set through setAdapter before the first bind,
 * and it also keeps which rows have their body text expanded.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeHotAdapter;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.ExpandableTextView;

import tracking2.TrackingKeys;

import follow.FollowButtonHelper;

import page.PageUri;

import java.util.ArrayList;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ScreenUtils2;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

@SuppressLint("NonConstantResourceId")
public class PatLifeHotHolder extends BaseHolder<PostInfoBean> {

    @BindView(R.id.user_avatar)
    ImageFilterView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_statue)
    ImageView userStatue;
    @BindView(R.id.hot_time)
    TextView hotTime;
    @BindView(R.id.life_follow)
    TextView btnFollow;
    @BindView(R.id.hot_life_show)
    CustomBanner<ImageItem> banners;
    @BindView(R.id.show_product)
    TextView showProduct;
    @BindView(R.id.show_page)
    TextView showPage;
    @BindView(R.id.hot_title)
    TextView hotTitle;
    @BindView(R.id.hot_content)
    ExpandableTextView hotContent;
    @BindView(R.id.share_btn)
    TextView shareBtn;
    @BindView(R.id.comment_btn)
    TextView commentBtn;
    @BindView(R.id.praise_btn)
    PraiseTextView praiseBtn;
    @BindView(R.id.hot_more)
    ImageView hotMore;//更多
    /**
     * Owned by the list; read during bind for the expanded-row set and for the item click
     * listener, so it must be set before onBindView runs.
     */
    private PatLifeHotAdapter adapter;
    private FollowButtonHelper followManager;

    /**
     * Created lazily on the first follow tap, so cards that are never tapped never allocate a
     * helper.
     */
    private FollowButtonHelper getFollowManager() {
        if (followManager == null) {
            followManager = new FollowButtonHelper();
        }
        return followManager;
    }

    private static void onFollowResult(LifeFollowResp resp) throws Exception {
    }

    public PatLifeHotHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // A null bean leaves the previous row's content in the recycled views.
        if (mData == null) {
            return;
        }

        ImageRequestFactory.requestSized(userAvatar, mData.avatar,
                ImageSizeHelper.getMiniSize())
                .placeholder(R.drawable.default_avatar_big)
                .error(R.drawable.default_avatar_big)
                .load();
        // A blank name falls back to a generic customer label.
        userName.setText(TextUtils.isEmpty(mData.getName()) ?
                mContext.getString(R.string.obmeza_customer) : mData.getName());

        hotTime.setText(DateUtils2.formatRelativeTimeAlt(mData.created_at_timestamp));

        if (mData.image_info != null) {
            setupBanners(mData.image_info, mContext);
            // The counter only appears for more than one image; with 3 images it starts at "1/3"
            // and onPageChanged updates it on swipe.
            if (mData.image_info.size() > 1) {
                showPage.setVisibility(View.VISIBLE);
                showPage.setText(String.format("1/%s", mData.image_info.size()));
            } else {
                showPage.setVisibility(View.GONE);
            }
        } else {
            showPage.setVisibility(View.GONE);
        }

        userStatue.setVisibility(mData.ispatpat == 1 ? View.VISIBLE : View.GONE);

        // The follow button is hidden on the viewer's own posts, but its state is still refreshed
        // below.
        if (mData.user_id == ObmezaApplication.getUid()) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }
        updateFollowButton(mData.is_follow != 0);

        if (mData.product_detailInfo == null || mData.product_detailInfo.isEmpty()) {
            showProduct.setVisibility(View.GONE);

        } else {
            showProduct.setVisibility(View.VISIBLE);
        }

        userName.setOnClickListener(this::onUserNameClick);
        userAvatar.setOnClickListener(this::onAvatarClick);
        showProduct.setOnClickListener(this::onProductClick);

        if (!TextUtils.isEmpty(mData.post_title)) {
            hotTitle.setVisibility(View.VISIBLE);
            hotTitle.setText(mData.post_title);
        } else {
            hotTitle.setVisibility(View.GONE);
        }

        hotContent.setExpandListener(this::onExpandChanged);
        // Expansion is remembered by row position in the adapter, so a recycled holder restores
        // the right state instead of inheriting the previous row's.
        hotContent.setHasExpand(adapter.getSelectedIds().contains(mPosition));
        if (Util.isRtl()) {
            hotContent.setMoreTextDrawable(R.drawable.pat_life_more_rtl);
            showProduct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pat_life_more_gray_rtl,
                    0, R.drawable.pat_life_product, 0);
        }
        // The text is laid out against a fixed width so it can measure its lines; on a 1080 px
        // screen at density 3 this gives 1080 - 150 = 930 px.
        hotContent.setWidth(ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(50f));
        hotContent.setText(mData.content);

        shareBtn.setOnClickListener(this::onShareClick);

        commentBtn.setText(String.valueOf(mData.comment_count));
        commentBtn.setOnClickListener(this::onCommentClick);

        hotMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the icon view itself so the listener can anchor a menu or popup to it.
                adapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, hotMore);
            }
        });

        // Any nonzero is_liked counts as liked; the count is shown as plain text.
        praiseBtn.setLikeState(mData.is_liked == 0 ? false : true, String.valueOf(mData.praise_count));
        praiseBtn.setOnClickListener(this::onPraiseClick);
        btnFollow.setOnClickListener(this::onFollowClick);
    }


    /**
     * The same drawable is used for both states; its selected state, set from follow, switches its
     * look, and the label switches between following and follow.
     */
    private void updateFollowButton(boolean follow) {
        Drawable draw = ContextCompat.getDrawable(btnFollow.getContext(), R.drawable.focus_add_select);
        if (draw != null) {
            // Bounds must be set by hand because setCompoundDrawablesRelative does not measure the
            // drawable; the relative setter puts the icon at the start side in both LTR and RTL.
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            btnFollow.setCompoundDrawablesRelative(draw, null, null, null);
        }
        btnFollow.setSelected(follow);
        btnFollow.setText(follow ? R.string.following : R.string.follow);
    }

    /**
     * Tracks the tap only when the context implements PageUri, using the one-based row position in
     * the element id, then runs the follow action whether or not tracking happened.
     */
    private void onFollowClick(View view) {
        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean(
                    (PageUri) mContext,
                    "patife_influencer_list_follow",
                    String.format("patife_influencer-list-follow-%s", EventParams.formatThreeDigits(mPosition + 1)),
                    "celeb_post_follow", buildTrackParams()));
        }
        follow();
    }

    // Runs only once the user is logged in
    @CheckIfLoginAndLoginAndBackToContinue
    private void follow() {
        // The helper receives the current follow flag and the author id to decide which way to
        // toggle, and updates the button it is given.
        getFollowManager().updateFollow(btnFollow, mData.is_follow, mData.user_id, PatLifeHotHolder::onFollowResult);
    }

    public void setAdapter(PatLifeHotAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null or empty list returns before the banner is configured. Looping and the page indicator
     * are turned off, since showPage acts as the counter, and the height ratio is set to 1.
     */
    private void setupBanners(final ArrayList<ImageItem> items, final Context context) {
        if (items == null || items.isEmpty()) {
            return;
        }
        banners.setStartLoop(false);
        banners.setIndicateView(null);
        banners.setOnItemClickListener((position, item) -> onPhotoClick(items, position, item));
        banners.setmSelectedListener((position, item) -> onPageChanged(items, position, item));
        banners.setHeightRatio(1);

        banners.setAdapter(new CommonAdapter2<ImageItem>(context, items, R.layout.ir_pat_life_slide) {
            @Override
            public void convert(CommonViewHolder viewHolder, ImageItem item, int position) {
                // The accessibility label is one-based: the first of 3 images reads "image,page 1
                // of 3".
                viewHolder.getConvertView().setContentDescription("image,page " + (position + 1) + " of " + getCount());
                ImageRequestFactory.display(viewHolder.getImageView(R.id.life_img), item.image_url);
            }
        });
    }


    /**
     * Holds only the post id; if putting it fails, the empty object is still returned so tracking
     * goes on.
     */
    private JSONObject buildTrackParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(TrackingKeys.patlifePostId, mData.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * PraiseTextView runs the like request for the bean and calls onPraiseResult when it is done.
     */
    private void onPraiseClick(View view) {
        praiseBtn.bindPost(this::onPraiseResult, mData);
    }

    private void onPraiseResult(PostInfoBean bean) {
        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean(
                    (PageUri) mContext,
                    "patife_influencer_list_praise",
                    String.format("patife_influencer-list-praise-%s", EventParams.formatThreeDigits(mPosition + 1)),
                    "celeb_post_like", buildTrackParams()));
        }
        // The row is redrawn so the like state and count are read again from the bean; -1 would
        // not name a row, so it is skipped.
        if (mPosition != -1) {
            adapter.notifyItemChanged(mPosition);
        }
    }

    private void onCommentClick(View view) {
        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean(
                    (PageUri) mContext,
                    "patife_influencer_list_comment",
                    String.format("patife_influencer-list-comment-%s", EventParams.formatThreeDigits(mPosition + 1)),
                    "celeb_post_comment", buildTrackParams()));
        }
        // The string code tells the shared item listener which action was taken: "2" here, "1" for
        // share and "0" for product.
        adapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "2");
    }

    private void onShareClick(View view) {
        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean(
                    (PageUri) mContext,
                    "patife_influencer_list_share",
                    String.format("patife_influencer-list-share-%s", EventParams.formatThreeDigits(mPosition + 1)),
                    mData.id + "", buildTrackParams()));
        }
        adapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "1");
    }

    private void onExpandChanged() {
        adapter.addSelectedId(mPosition);
    }

    /**
     * Casts mContext to BaseAct without checking, so this card must be hosted in a BaseAct; unlike
     * the other handlers it calls the listener before tracking.
     */
    private void onProductClick(View view) {
        adapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "0");
        TrackDispatcher.trackClick(new TrackClickBean(
                ((BaseAct) mContext).getPageUri(),
                ((BaseAct) mContext).getReferrerPageUri(),
                "celeb_post_link", new JSONObject()));
    }

    /**
     * Opens the author's personal page with the current page's uri as the source; the name click
     * below does the same.
     */
    private void onAvatarClick(View view) {
        LifPersonalAct.launchForUser(mContext, mData.user_id, ((BaseAct) mContext).getPageUri());
    }

    private void onUserNameClick(View view) {
        LifPersonalAct.launchForUser(mContext, mData.user_id, ((BaseAct) mContext).getPageUri());
    }

    private void onPageChanged(ArrayList<ImageItem> items, int position, ImageItem item) {
        // Position is zero-based, so swiping to index 2 of 3 shows "3/3".
        showPage.setText(String.format("%s/%s", position + 1, items.size()));
    }

    private void onPhotoClick(ArrayList<ImageItem> items, int position, ImageItem item) {
        // The image list is handed over through a static setter rather than the intent, so it must
        // be set before startActivity; only the start index travels as the "position" extra.
        PatPhotoViewAct.setPendingImages(toImageInfos(items));
        Intent intent = new Intent(banners.getContext(), PatPhotoViewAct.class);
        intent.putExtra("position", position);
        banners.getContext().startActivity(intent);
    }

    /**
     * Copies content_type into type and image_url into addr for each item in order; a null or
     * empty list gives an empty list.
     */
    private ArrayList<ImageInfo> toImageInfos(ArrayList<ImageItem> items) {
        ArrayList<ImageInfo> result = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.type = items.get(i).content_type;
                info.addr = items.get(i).image_url;
                result.add(info);
            }
        }
        return result;
    }

    // Body run by HotFollowClosure.
    static final void bindFollow(PatLifeHotHolder holder, org.aspectj.lang.JoinPoint jp) {
        holder.follow();
    }
}
