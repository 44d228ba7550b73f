/*
 * Binds a feed post card: author name and avatar, like state and count, title text, a cover image
 * with a video or cart marker, and a pinned-rank badge. A null post resets the views to defaults.
 * Each bind rewires the taps. The cart forwards to the adapter's item listener, the avatar and
 * name record a click and open the author's profile, and a like goes through LikeRefreshCallback,
 * which redraws this row.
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
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.PostTitleTextView;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;
import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLifePosNewStyleHolder extends BaseHolder<PostInfoBean> {

    private String simpleName = getClass().getSimpleName();

    @BindView(R.id.picture)
    PatProportionImageView mPicture;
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
    ReviewPraiseTextView mLlLikes;
    @BindView(R.id.tv_top)
    TextView mTvTop;
    @BindView(R.id.user_container)
    Group userContainer;

    public HomeLifePosNewStyleHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * The callback wraps this holder and reads its position when it fires, not when it is created.
     */
    private void onLikeClick(View view) {
        mLlLikes.bindPatLifeLike(new LikeRefreshCallback(this), mData);
    }

    // Ad banners placed before this item are not counted in its displayed rank.
    public int getDisplayPosition(int realPosition) {
        // Clamping makes a position past the end count as the last item; an empty list gives -1
        // and then a rank of 0.
        if (realPosition > mAdapter.getDataList().size() - 1) {
            realPosition = mAdapter.getDataList().size() - 1;
        }

        int displayPosition = realPosition + 1;
        // Example: with items ad_banner, post, post, index 2 starts at rank 3 and loses one for
        // the banner before it, so it shows 2.
        for (int i = 0; i < realPosition; i++) {
            if ("ad_banner".equals(mAdapter.getValue(i).type)) {
                displayPosition--;
            }
        }
        return displayPosition;
    }

    @Override
    protected void onBindView() {
        // A recycled holder may still show the previous post, so these views are put back to
        // placeholders before returning.
        if (mData == null) {
            mLlLikes.updateLikeState(false, "0");
            mTvUser.setText(R.string.obmeza_customer);
            mText.setText("");
            mIvAvatar.setImageResource(R.drawable.default_avatar_big);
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
        // Set after the name is chosen, so the description carries the fallback text when the post
        // has no name.
        mTvUser.setContentDescription("author:" + mTvUser.getText());


        mLlLikes.updateLikeState(mData.is_liked == 1, Integer.toString(mData.praise_count));
        mLlLikes.setOnClickListener(view -> onLikeClick(view));

        // The title is preferred; when it is empty the body content is shown and described
        // instead.
        if (!TextUtils.isEmpty(mData.post_title)) {
            mText.setText(mData.post_title);
            mText.setContentDescription("article, content:" + mData.post_title);
        } else {
            mText.setText(mData.content);
            mText.setContentDescription("article, content:" + mData.content);
        }
        ImageRequestFactory.requestSized(mIvAvatar, mData.avatar, ImageSizeHelper.getMiniSize()).placeholder(R.drawable.life_avatar_big).error(R.drawable.life_avatar_big).load();
        mIvAvatar.setContentDescription("button");

        if (mData.image_info != null && !mData.image_info.isEmpty()) {
            ImageItem imageItem = mData.image_info.get(0);
            // Any other content type, including null, shows the video marker.
            if ("image".equals(imageItem.content_type)) {
                mIcVideo.setVisibility(View.GONE);
            } else {
                mIcVideo.setVisibility(View.VISIBLE);
            }
            mPicture.setProportion(imageItem.getRadio());
            ImageRequestFactory.requestSized(mPicture, imageItem.image_url, ImageSizeHelper.getMediumSize()).load();
        } else {
            mIcVideo.setVisibility(View.GONE);
            mPicture.setProportion(1);
            mPicture.setImageResource(R.drawable.loading_place_holder);
        }

        if (mData.is_top == 1) {
            // Only posts with is_top equal to 1 get the badge, and the rank is formatted into a
            // string resource.
            mTvTop.setText(mTvTop.getResources().getString(R.string.top_f, getDisplayPosition(mPosition)));
            mTvTop.setVisibility(View.VISIBLE);
        } else {
            mTvTop.setVisibility(View.GONE);
        }

        // This runs after the image block, so a post with products shows the cart and hides the
        // video marker even when its first item is a video.
        if (mData.is_has_product == 0) {
            mIvCart.setVisibility(View.GONE);
        } else {
            mIvCart.setVisibility(View.VISIBLE);
            mIcVideo.setVisibility(View.GONE);
        }

        mIvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and post are read when the cart is tapped and are reported with the
                // tag "shop".
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "shop");
            }
        });

        // The Group (avatar and name) draws nothing and takes no taps: its views take them.
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spm = String.format("patlife-post-%s-avatar-001", EventParams.formatThreeDigits(mPosition + 1));

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("patlife_post_id", mData.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A menu index of 0 or more picks the hashtag event name and an id carrying that
                // index plus one. Outside a HomeLifePostAdapter, the tap does nothing.
                if (mAdapter instanceof HomeLifePostAdapter) {
                    TrackDispatcher.trackClick(new TrackClickBean(((HomeLifePostAdapter) mAdapter).getPageInfo(),
                            ((HomeLifePostAdapter) mAdapter).getMenuIndex() >= 0 ? "patlife_hashtag_post_avatar" : "patlife_post_avatar",
                            ((HomeLifePostAdapter) mAdapter).getMenuIndex() >= 0 ? String.format("patlife-menu%s-post_avatar-%s", (((HomeLifePostAdapter) mAdapter).getMenuIndex() + 1), EventParams.formatThreeDigits(mPosition + 1)) : String.format("patlife-post-avatar-%s", EventParams.formatThreeDigits(mPosition + 1)),
                            spm, jsonObject));
                    LifPersonalAct.startWithExtras(mContext, mData.user_id, spm, jsonObject.toString(), ((HomeLifePostAdapter) mAdapter).getPageInfo().getSourcePage());
                }
            }
        };
        mIvAvatar.setOnClickListener(openProfile);
        mTvUser.setOnClickListener(openProfile);

    }
}
