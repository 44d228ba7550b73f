/*
 * Header of a member's space page. It shows the avatar, a badge, follow counts and a follow button
 * from a LifePersonalResponse, and switches between a posts tab and a likes tab. Callers build it
 * with a source string, may call setVisitorMode, register a PostsLikesListener, then push data
 * through setData, which calls bindData with avatar loading on. A follow click hands the current
 * state to a lazily created FollowButtonHelper, whose callback runs updateFollowState; that method
 * edits the held response and rebinds without reloading the avatar. The same response backs the
 * following and followers list launches, and the url passed to them depends on which tab is
 * selected.
 */
package com.sytavel.obmeza.ui.view;

import common.lib.base.core.image.ImageOptions;
import lib.base.common.core.image.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifePersonalResponse;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.FollowListAct;
import follow.FollowButtonHelper;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.RingProgressBar;

import imagerequest.ImageRequest;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class LifePersonalHeaderView extends ConstraintLayout {
    @BindView(R.id.iv_portrait)
    RoundImageView mIvPortrait;
    @BindView(R.id.iv_ispatpat)
    AppCompatImageView mIvIspatpat;
    @BindView(R.id.tv_following_count)
    AppCompatTextView mTvFollowingCount;
    @BindView(R.id.tv_followers_count)
    AppCompatTextView mTvFollowersCount;
    @BindView(R.id.tv_liked_count)
    AppCompatTextView mTvLikedCount;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.tv_liked)
    AppCompatTextView mTvLiked;
    @BindView(R.id.tv_posts)
    TextView mTvPosts;
    @BindView(R.id.posts_underlined)
    View mPostsUnderlined;
    @BindView(R.id.tv_likes)
    TextView mTvLikes;
    @BindView(R.id.likes_underlined)
    View mLikesUnderlined;
    @BindView(R.id.group_list_types)
    Group mGroupListTypes;
    @BindView(R.id.upload_container)
    FrameLayout uploadContainer;
    @BindView(R.id.upload_img)
    ImageFilterView uploadImg;
    @BindView(R.id.upload_progress)
    RingProgressBar uploadProgress;

    /**
     * Created on first use by getFollowUC and then reused for every later follow click.
     */
    private FollowButtonHelper followController;
    @Nullable
    private LifePersonalResponse personalResponse;
    private String source;
    /**
     * Starts false, so until the posts tab is tapped getCurUrl reports the likes url. Only
     * onPostsClicked and onLikesClicked change it.
     */
    private boolean postsSelected;
    /**
     * Read by updateTabs: the upload container shows only when this is true and the posts tab is
     * selected.
     */
    private boolean canUpload;
    private PostsLikesListener clickPostsOrLikesListener;

    protected LifePersonalHeaderView() {
        super(null);
    }

    /**
     * The header row of a member's space: source is the page it was opened from, which the follow
     * button's event carries.
     */
    public LifePersonalHeaderView(Context context, String source) {
        super(context);
        this.source = source;
        // Attaches the inflated layout to this view itself, so ButterKnife.bind(this) finds every
        // bound id below it. Binding before inflating would fail on the required views.
        LayoutInflater.from(context).inflate(R.layout.header_life_personal, this, true);
        ButterKnife.bind(this);
    }

    /** Another member's space: nothing can be uploaded from it. */
    public void setVisitorMode() {
        canUpload = false;
        // Hides the container at once, and because canUpload is now false, later calls to
        // updateTabs keep it hidden.
        uploadContainer.setVisibility(GONE);
    }

    public void setClickPostsOrLikesListener(PostsLikesListener clickPostsOrLikesListener) {
        this.clickPostsOrLikesListener = clickPostsOrLikesListener;
    }

    public void setData(@Nullable LifePersonalResponse personalResponse) {
        // A full bind, including a fresh avatar load.
        bindData(personalResponse, true);
    }

    public FollowButtonHelper getFollowUC() {
        if (followController == null) {
            followController = new FollowButtonHelper();
        }
        return followController;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // 收到账户的 follow 状态 改变进度后执行更新界面
    private void updateFollowState(LifeFollowResp resp) throws Exception {
        // Nothing can be updated until a response with user info has been bound.
        if (personalResponse == null || personalResponse.user_info == null) {
            return;
        }
        int fromType = resp.fromPosition;
        long userId = resp.followUserId;

        // Applies the change only when it concerns the user this header shows.
        if (personalResponse.user_info.user_id == userId) {
            personalResponse.is_follow = resp.is_follow;
            // Adjusts the shown count locally instead of refetching. With 10 followers, is_follow
            // 1 gives 11, and 0 (or any value other than 1) gives 9.
            personalResponse.followers_count = personalResponse.followers_count + (personalResponse.is_follow == 1 ? 1 : -1);
            // Passes false so the avatar is not reloaded just for a follow change.
            bindData(personalResponse, false);
        }
    }

    public void bindData(@Nullable LifePersonalResponse personalResponse, boolean bindUserInfo) {
        // Stored before the null checks, so after a null bind the click handlers do nothing.
        this.personalResponse = personalResponse;
        // Without user info the header falls back to the default avatar and hides the badge and
        // the follow button, but a non-null response still fills the counts below.
        if (personalResponse == null || personalResponse.user_info == null) {
            mIvPortrait.setImageResource(R.drawable.default_avatar_big);
            mIvIspatpat.setVisibility(GONE);
            mBtnFollow.setVisibility(GONE);
        } else {
            bindUserInfo(personalResponse, bindUserInfo);
        }

        if (personalResponse != null) {
            mTvFollowingCount.setText(String.valueOf(personalResponse.following_count));
            mTvFollowersCount.setText(String.valueOf(personalResponse.followers_count));
            mTvLikedCount.setText(String.valueOf(personalResponse.praise_count));
        } else {
            mTvFollowingCount.setText("0");
            mTvFollowersCount.setText("0");
            mTvLikedCount.setText("0");
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    @OnClick(R.id.btn_follow)
    public void onBtnFollowClicked() {
        if (personalResponse != null && personalResponse.user_info != null) {
            // Hands the helper the button, the current is_follow value and the shown user id. The
            // result comes back through updateFollowState.
            getFollowUC().updateFollow(mBtnFollow, personalResponse.is_follow, personalResponse.user_info.user_id,
                    resp -> updateFollowState(resp));

            // Tracks only when the held state reads 0, the state in which the button carries the
            // follow label. extraData is sent empty.
            if (personalResponse.is_follow == 0) {
                // 埋点
                JSONObject extraData = new JSONObject();
                EventTracker.track(
                        new TrackEvent("obmeza://life/other/account_info", source, "account_info_follow_btn", extraData));
            }
        }
    }

    private void bindUserInfo(@NonNull LifePersonalResponse personalResponse, boolean bindUserInfo) {
        if (bindUserInfo) {
            LifePersonalResponse.UserInfo userInfo = personalResponse.user_info;
            String avatar = userInfo.avatar;
            // Loads the avatar url into the portrait, passing 120 dp converted to pixels. The
            // default avatar covers both loading and failure.
            ImageRequest request = ImageLoader.load(mIvPortrait, avatar, ImageOptions.DEFAULT, CommonUtils.dpToPx(120));
            request.placeholder(R.drawable.default_avatar_big);
            request.error(R.drawable.default_avatar_big);
            request.submit();
        }

        // The badge shows only for an ispatpat value of exactly 1.
        mIvIspatpat.setVisibility(personalResponse.user_info.ispatpat == 1 ? VISIBLE : GONE);

        // The follow button is hidden when the shown user id equals ObmezaApplication.getUid().
        mBtnFollow.setVisibility(personalResponse.user_info.user_id != ObmezaApplication.getUid() ? VISIBLE : GONE);

        // is_follow 0 shows the follow label and marks the button selected. Any other value shows
        // the following label and unselects it.
        mBtnFollow.setText(personalResponse.is_follow == 0 ? R.string.follow : R.string.following);

        mBtnFollow.setSelected(personalResponse.is_follow == 0);
    }

    public interface PostsLikesListener {
        void onLikesSelected();

        void onPostsSelected();
    }

    @OnClick({R.id.tv_following_count, R.id.tv_following})
    public void onGroupFollowingClicked(View view) {
        // Following and followers share this flow. Only the 0 or 1 passed to FollowListAct
        // differs. An empty user name falls back to R.string.obmeza_customer.
        if (personalResponse != null && personalResponse.user_info != null) {
            String userNickName = personalResponse.user_info.getUserName();
            if (TextUtils.isEmpty(userNickName)) {
                userNickName = view.getResources().getString(R.string.obmeza_customer);
            }

            FollowListAct.start(getContext(), 0, getCurUrl(),
                    userNickName, personalResponse.user_info.user_id);
        }
    }

    @OnClick({R.id.tv_followers_count, R.id.tv_followers})
    public void onGroupFollowersClicked(View view) {
        if (personalResponse != null && personalResponse.user_info != null) {
            String userNickName = personalResponse.user_info.getUserName();
            if (TextUtils.isEmpty(userNickName)) {
                userNickName = view.getResources().getString(R.string.obmeza_customer);
            }

            FollowListAct.start(getContext(), 1,
                getCurUrl(), userNickName, personalResponse.user_info.user_id);
        }

    }

    private String getCurUrl() {
        // Posts selected gives the my_posts url. Otherwise, including before any tab was tapped,
        // it gives my_likes.
        if (postsSelected) {
            return "obmeza://life/me/my_posts";
        }
        return "obmeza://life/me/my_likes";
    }

    @OnClick({R.id.tv_liked_count, R.id.tv_liked})
    public void onGroupLikedClicked() {
        // Tapping the liked count does nothing.
    }

    @OnClick(R.id.fl_posts)
    public void onPostsClicked() {
        // Tapping the tab that is already selected does nothing, so the listener fires only on a
        // real switch.
        if (postsSelected) {
            return;
        }
        postsSelected = true;
        // The listener is told before the tab visuals change. With no listener set, only the
        // visuals update.
        if (clickPostsOrLikesListener != null) {
            clickPostsOrLikesListener.onPostsSelected();
        }
        updateTabs(true);
    }

    @OnClick(R.id.fl_likes)
    public void onLikesClicked() {
        // Mirror of onPostsClicked: ignored while the likes tab is already selected.
        if (!postsSelected) {
            return;
        }
        postsSelected = false;
        if (clickPostsOrLikesListener != null) {
            clickPostsOrLikesListener.onLikesSelected();
        }
        updateTabs(false);
    }

    /**
     * The parameter shadows the field. Both callers pass the value they have just stored in it.
     */
    private void updateTabs(boolean postsSelected) {
        mTvPosts.setSelected(postsSelected);
        mTvLikes.setSelected(!postsSelected);
        // The upload container appears only on the posts tab, and only while uploading is allowed.
        uploadContainer.setVisibility(postsSelected && canUpload ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the hidden underline's layout space, so the tabs do not
        // shift when switching.
        mPostsUnderlined.setVisibility(postsSelected ? VISIBLE : INVISIBLE);
        mLikesUnderlined.setVisibility(postsSelected ? INVISIBLE : VISIBLE);
    }
}
