/*
 * Binds one PostInfoBean into a post row: author name and avatar, title or text, first image with
 * a video mark, like state, pinned label and bag icon. ButterKnife.bind in the constructor fills
 * the @BindView fields, and onBindView then fills those views from the inherited mData, mPosition
 * and mAdapter. A null mData resets every view to its placeholder. A bag click goes to the
 * adapter's item click listener. An author-area click sends a tracking event and opens
 * LifPersonalAct, but only when the adapter is a HomeLifePostAdapter.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.PostTitleTextView;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLifePostHolder extends BaseHolder<PostInfoBean> {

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

    @BindView(R.id.user_container)
    Group userContainer;

    private String tag = getClass().getSimpleName();

    public HomeLifePostHolder(@NonNull View itemView) {
        super(itemView);
        // Must run before onBindView; until then the view fields are null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Hands the post to PraiseTextView.bindPost with a listener that makes the adapter rebind this
     * row through notifyItemChanged at mPosition once the post changes.
     */
    private void onLikesClicked(View v) {
        mLlLikes.bindPost(new PostChangeListener<PostInfoBean>() {
            @Override
            public void onPostChanged(PostInfoBean data) {
                mAdapter.notifyItemChanged(mPosition);
            }
        }, mData);
    }

    /**
     * Position shown to the user, not counting the ad banners before it.
     */
    public int getDisplayPosition(int pos) {
        // Positions past the end are clamped to the last index, and an empty list returns 0.
        // Example: with types post, ad_banner, post, post and pos 3, the start value of 4 drops by
        // one banner, giving 3.
        if (pos > mAdapter.getDataList().size() - 1) {
            pos = mAdapter.getDataList().size() - 1;
        }
        int i = pos;
        int newPos = pos + 1;
        for (int j = 0; j < i; j++) {
            PostInfoBean bean = mAdapter.getValue(j);
            if ("ad_banner".equals(bean.type)) {
                newPos--;
            }
        }
        return newPos;
    }

    @Override
    protected void onBindView() {
        // Resets every view and click listener a recycled row could still carry from an earlier
        // post.
        if (mData == null) {
            mLlLikes.setLikeState(false, "0");
            mTvUser.setText(R.string.obmeza_customer);
            mText.setText("");
            mIvAvatar.setImageResource(R.drawable.default_avatar_big);
            mIvCart.setVisibility(View.GONE);
            mIvCart.setOnClickListener(null);
            userContainer.setOnClickListener(null);
            mTvTop.setVisibility(View.GONE);

            mIcVideo.setVisibility(View.GONE);
            mPicture.setProportion(1);
            mPicture.setImageResource(R.drawable.loading_place_holder);
            return;
        }
        if (!TextUtils.isEmpty(mData.getName())) {
            mTvUser.setText(mData.getName());
        } else {
            mTvUser.setText(R.string.obmeza_customer);
        }

        // Reads the text just set, so the fallback customer name is announced too.
        mTvUser.setContentDescription("author:" + mTvUser.getText());
        mLlLikes.setLikeState(mData.is_liked == 1, Integer.toString(mData.praise_count));
        mLlLikes.setOnClickListener(v -> onLikesClicked(v));
        // An empty title falls back to the post content for both text and content description.
        if (!TextUtils.isEmpty(mData.post_title)) {
            mText.setText(mData.post_title);
            mText.setContentDescription("article, content:" + mData.post_title);
        } else {
            mText.setText(mData.content);
            mText.setContentDescription("article, content:" + mData.content);
        }

        ImageRequestFactory.requestSized(mIvAvatar, mData.avatar, ImageSizeHelper.getMiniSize())
                .placeholder(R.drawable.life_avatar_big).error(R.drawable.life_avatar_big).load();
        mIvAvatar.setContentDescription("button");
        // With no images, the picture gets proportion 1 and the placeholder, and the video icon is
        // hidden.
        if (mData.image_info == null || mData.image_info.isEmpty()) {
            mIcVideo.setVisibility(View.GONE);
            mPicture.setProportion(1);
            mPicture.setImageResource(R.drawable.loading_place_holder);
        } else {
            ImageItem image = mData.image_info.get(0);
            // Any content_type other than "image" shows the video icon; the picture's proportion
            // comes from the first image's getRadio.
            if ("image".equals(image.content_type)) {
                mIcVideo.setVisibility(View.GONE);
            } else {
                mIcVideo.setVisibility(View.VISIBLE);
            }
            mPicture.setProportion(image.getRadio());
            ImageRequestFactory.requestSized(mPicture, image.image_url, ImageSizeHelper.getMediumSize()).load();
        }
        // The pinned label is filled with getDisplayPosition, so ad banners above this row are not
        // counted.
        if (mData.is_top == 1) {
            mTvTop.setText(mTvTop.getResources().getString(R.string.top_f, getDisplayPosition(mPosition)));
            mTvTop.setVisibility(View.VISIBLE);
        } else {
            mTvTop.setVisibility(View.GONE);
        }

        // Any nonzero is_has_product shows the cart.
        if (mData.is_has_product == 0) {
            mIvCart.setVisibility(View.GONE);
        } else {
            mIvCart.setVisibility(View.VISIBLE);
        }
        // Listeners read mPosition and mData when clicked, not when set, so they follow a later
        // rebind of this holder; the cart passes "shop" to the item click listener.
        mIvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "shop");
            }
        });
        userContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tag always uses the no-menu avatar format, whatever the menu, and is passed
                // on as both tracking tag and profile extra.
                String etag = String.format("patlife-post-%s-avatar-001", EventParams.formatThreeDigits(mPosition + 1));
                JSONObject json = new JSONObject();
                try {
                    json.put("patlife_post_id", mData.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Under any other adapter type, the click neither tracks nor navigates.
                if (mAdapter instanceof HomeLifePostAdapter) {
                    // The event name and composite tag follow the adapter's avatar keys: the menu
                    // form when getMenuIndex is 0 or more, otherwise the feed form.
                    TrackClickBean trackClick = new TrackClickBean(((HomeLifePostAdapter) mAdapter).getPageInfo(), ((HomeLifePostAdapter) mAdapter).getMenuIndex() >= 0 ? "patlife_hashtag_post_avatar" : "patlife_post_avatar",
                            ((HomeLifePostAdapter) mAdapter).getMenuIndex() >= 0 ? String.format("patlife-menu%s-post_avatar-%s", ((HomeLifePostAdapter) mAdapter).getMenuIndex() + 1, EventParams.formatThreeDigits(mPosition + 1)) :
                                    String.format("patlife-post-avatar-%s", EventParams.formatThreeDigits(mPosition + 1)), etag, json);
                    TrackDispatcher.trackClick(trackClick);
                    // Opens the author's page with the user id, the tag, the tracking json as a
                    // string and the current page uri.
                    LifPersonalAct.startWithExtras(mContext, mData.user_id, etag, json.toString(), ((HomeLifePostAdapter) mAdapter).getPageInfo().getPageUri());
                }

            }
        });

    }
}
