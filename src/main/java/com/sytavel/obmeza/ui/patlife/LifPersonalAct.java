/*
 * Shows a user's profile: a header with avatar, badge, follow, following, followers and like
 * counts and block state, above a paged list of that user's posts or liked posts. createRequest
 * fetches a page for userId and tabType, prepareResponse takes post_info and turns load-more on
 * only for full pages, and onLoadFinished binds the response to the header through bindResponse,
 * applyResponse and bindUserInfo. RxBus events update the list, the counters and an upload
 * progress ring while the activity lives. lifeResponse, tabType and hasPendingUpload are shared by
 * the click handlers, the event handlers and the header binding. A tab switch must set tabType
 * before the refresh, because the request reads it.
 */
package com.sytavel.obmeza.ui.patlife;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifePersonalResponse;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.PostLifeSaveBean;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.RF_BaseListFromNetAct_notlistreturn;
import com.sytavel.obmeza.core.route.ActivityDummy;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.rxEvents.VideoUploadProgressEvent;
import com.sytavel.obmeza.ui.holders.LifePersonalViewHolder;
import com.sytavel.obmeza.ui.homelife.ContestHomeActivity;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.pop.ReportAndBlockPop;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.widget.RingProgressBar;

import api2.ApiServices;

import follow.FollowButtonHelper;

import event.ContestRefreshEvent;
import event.FlagSet;
import event.PraiseChangedEvent;
import event.RefreshEvent;
import event.ReportStatusChangedEvent;
import event.TimestampHolder;

import app.function.Consumer2;

import io.reactivex.Observable;

import java.util.ArrayList;

import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 个人主页
 */
public class LifPersonalAct extends RF_BaseListFromNetAct_notlistreturn<PostInfo, LifePersonalResponse> {
    /**
     * Resolves to the runtime class's simple name and is used only by the log line in
     * updateTabSelection.
     */
    private String logTag = getClass().getSimpleName();

    // 没有更多数据时追加在列表末尾的占位项
    private final PostInfo placeholderPost = new PostInfo(-1L);

    @BindView(R.id.iv_portrait)
    RoundImageView mIvPortrait;

    /**
     * Badge shown only when user_info.ispatpat is 1.
     */
    @BindView(R.id.iv_ispatpat)
    AppCompatImageView mIvIspatpat;

    /**
     * Hidden on the user's own profile, in the blocked state and when no user info has loaded; its
     * text and selected state follow is_follow.
     */
    @BindView(R.id.btn_follow)
    Button mBtnFollow;

    @BindView(R.id.tv_following_count)
    AppCompatTextView mTvFollowingCount;

    @BindView(R.id.tv_followers_count)
    AppCompatTextView mTvFollowersCount;

    @BindView(R.id.tv_liked_count)
    AppCompatTextView mTvLikedCount;

    @BindView(R.id.tv_posts)
    TextView mTvPosts;

    @BindView(R.id.tv_likes)
    TextView mTvLikes;

    @BindView(R.id.posts_underlined)
    View mPostsUnderlined;

    @BindView(R.id.likes_underlined)
    View mLikesUnderlined;

    @BindView(R.id.fl_posts)
    FrameLayout flPostContainer;

    /**
     * Made visible by showBlockedState and hidden again when the report/block popup reports an
     * unblock.
     */
    @BindView(R.id.block_container)
    FrameLayout blockContainer;

    @BindView(R.id.block_view)
    TextView blockView;
    @BindView(R.id.fl_likes)
    FrameLayout flLikeContainer;

    @BindView(R.id.tv_liked)
    AppCompatTextView mTvLiked;

    /**
     * Hidden in onCreate when the profile belongs to someone other than the logged-in user.
     */
    @BindView(R.id.my_do_container)
    LinearLayout myDoContainer;

    @BindView(R.id.upload_img)
    ImageFilterView uploadImg;
    @BindView(R.id.upload_progress)
    RingProgressBar uploadProgress;

    /**
     * Holds the upload preview and ring; updateTabSelection shows it only on the posts tab while
     * hasPendingUpload is true.
     */
    @BindView(R.id.upload_container)
    FrameLayout uploadContainer;

    /**
     * 1 发布, 2 点赞
     */
    int tabType = 1;

    /**
     * Taken from the "last_page" extra; it is null when the screen is opened through launch, which
     * does not set that extra.
     */
    private String lastPage = "";

    /**
     * applyResponse runs after every load and every follow change, so this flag keeps the header's
     * more button from being inflated and wired more than once.
     */
    private boolean moreMenuAdded = false;

    /**
     * Profile owner from the "userId" extra, 0 when the extra is absent; it drives the page name,
     * the page URI, the request and every own-profile check.
     */
    private long userId;

    /**
     * Latest header data, replaced by applyResponse; handlers return early while it or its
     * user_info is still null, as before the first load.
     */
    @Nullable
    private LifePersonalResponse lifeResponse;

    private ReportAndBlockPop reportAndBlockPop;

    /**
     * Set in onCreate when a saved draft exists, and cleared by upload success or failure events
     * in mapUploadProgress.
     */
    private boolean hasPendingUpload = false;

    @Override
    public String getPageName() {
        // Own and other profiles report different page names, chosen by comparing userId with the
        // logged-in user.
        if (!ObmezaApplication.isCurrentUser(userId))
            return "patlife_other_profile";
        return "patlife_user_profile";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lifepersonal;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得id
        userId = getIntent().getLongExtra("userId", 0L);
        // Value 2 opens the likes tab; any other value, including the default 1, opens the posts
        // tab (see the branch below).
        tabType = getIntent().getIntExtra("type", tabType);
        lastPage = getIntent().getStringExtra("last_page");
        // On another user's profile, the own-actions area and the header's right view are hidden;
        // on the user's own profile, the follow button is hidden and the title reads "me".
        if (!ObmezaApplication.isCurrentUser(userId)) {
            myDoContainer.setVisibility(View.GONE);
            getCommonHeaderView().setRightViewVisiable(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.GONE);
            getCommonHeaderView().setTitle(getResources().getString(R.string.me));
        }
        this.pullRecycler.setShowToTopButton(true);
        // 右边内容
        getCommonHeaderView().setRightText(R.string.my_points);
        getCommonHeaderView().setRightButtonContentDescription(getResources().getString(R.string.my_points));
        getCommonHeaderView().setOnClickRightViewListener(this::openPoints);
        // The draft is looked up only for a logged-in user, so a logged-out visitor never sees the
        // upload area.
        if (ObmezaApplication.getLoginFlag()) {
            // A saved draft, if present, marks an upload as pending and supplies the preview
            // image.

            if (!TextUtils.isEmpty(PrefStore.getLifePost())) {
                hasPendingUpload = true;
                PostLifeSaveBean data = GsonUtils.GSON.fromJson(PrefStore.getLifePost(), PostLifeSaveBean.class);
                // Shows the draft's image in the upload preview; the ring stays at its initial
                // state until upload events arrive.
                ImageRequestFactory.display(uploadImg, data.getImgUr());
            }
        }

        // The adapter gets 1 for likes and 0 for posts, so each tab's items are bound with the
        // matching flag.
        if (tabType == 2) {
            listAdapter.setUserData(1);
            updateTabSelection(false);
        } else {
            listAdapter.setUserData(0);
            updateTabSelection(true);
        }

        // Subscriptions are set up once per creation and are tied to the activity lifecycle
        // through bindLifecycle.
        subscribeRxBus();
        initReportPop();
    }

    /**
     * Runs behind the login-check annotation; the helper gets the current is_follow and reports
     * its outcome to onFollowResult.
     */
    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue
    public void onBtnFollowClicked() {
        if (lifeResponse == null || lifeResponse.user_info == null)
            return;
        getFollowController().updateFollow(mBtnFollow, lifeResponse.is_follow, lifeResponse.user_info.user_id,
                this::onFollowResult);
        // Tracked only when the tap is a follow, meaning is_follow was 0 before the toggle.
        if (lifeResponse.is_follow == 0) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_other_profile_follow", "patlife_other_profile-follow-default-001", "homepage_follow_btn"));
        }
    }


    /**
     * Opens the following list (type 0), falling back to a generic customer name when the profile
     * has no user name.
     */
    @OnClick
    public void onGroupFollowingClicked(View view) {
        if (lifeResponse == null || lifeResponse.user_info == null)
            return;
        String userName = lifeResponse.user_info.getUserName();
        if (TextUtils.isEmpty(userName))
            userName = view.getResources().getString(R.string.obmeza_customer);
        FollowListAct.start(this, 0, getAccountInfoPath(), userName, lifeResponse.user_info.user_id);
    }

    /**
     * Same as the following handler but passes type 1 for the followers list.
     */
    @OnClick
    public void onGroupFollowersClicked(View view) {
        if (lifeResponse == null || lifeResponse.user_info == null)
            return;
        String userName = lifeResponse.user_info.getUserName();
        if (TextUtils.isEmpty(userName))
            userName = view.getResources().getString(R.string.obmeza_customer);
        FollowListAct.start(this, 1, getAccountInfoPath(), userName, lifeResponse.user_info.user_id);
    }

    /**
     * Does nothing when likes is already selected; otherwise tabType is set before startRefresh so
     * that createRequest asks for likes.
     */
    @OnClick
    public void onLikesClicked() {
        if (tabType == 2)
            return;
        listAdapter.setUserData(1);
        // 修改TYPE -》2
        tabType = 2;
        // 刷新数据
        pullRecycler.startRefresh();
        TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_user_profile_tab",
                "patlife_user_profile-tab-likes-001"));
        updateTabSelection(false);
    }

    /**
     * Mirror of onLikesClicked for the posts tab, with adapter flag 0 and tabType 1.
     */
    @OnClick
    public void onPostsClicked() {
        if (tabType == 1)
            return;
        listAdapter.setUserData(0);
        tabType = 1;
        pullRecycler.startRefresh();
        TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_user_profile_tab",
                "patlife_user_profile-tab-posts-001"));
        updateTabSelection(true);
    }

    /**
     * Marks one tab's text and container as selected and the other as unselected; the underline of
     * the unselected tab becomes INVISIBLE rather than GONE.
     */
    private void updateTabSelection(boolean postsSelected) {
        mTvPosts.setSelected(postsSelected);
        flPostContainer.setSelected(postsSelected);

        mTvLikes.setSelected(!postsSelected);
        flLikeContainer.setSelected(!postsSelected);

        Log.e(logTag, "onTabSelect: " + hasPendingUpload + "  ");
        // The upload area needs both the posts tab and a pending upload; for example, switching to
        // likes hides it even during an upload.
        uploadContainer.setVisibility((postsSelected && hasPendingUpload) ? View.VISIBLE : View.GONE);
        mPostsUnderlined.setVisibility(postsSelected ? View.VISIBLE : View.INVISIBLE);
        mLikesUnderlined.setVisibility(postsSelected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Reacts only while the displayed profile is the logged-in user's, and takes the counts from
     * the account's notice info rather than from the event.
     */
    private void onFollowCountChanged(FlagSet integers) {
        if (lifeResponse == null || lifeResponse.user_info == null)
            return;

        if (lifeResponse.user_info.user_id != ObmezaApplication.getUid())
            return;

        NoticeInfo notice = ObmezaApplication.getAccount().getNoticeInfo();

        mTvFollowingCount.setText(String.valueOf(notice.following_count));
        mTvFollowersCount.setText(String.valueOf(notice.followers_count));
    }

    /**
     * Always reloads the avatar, unlike the follow-result path, which passes false.
     */
    private void bindResponse(@Nullable LifePersonalResponse response) {
        applyResponse(response, true);
    }

    /**
     * Status 1 shows the blocked notice and 2 shows the no-posts message; any other value only
     * shows the container and hides the follow button.
     */
    private void showBlockedState(int blockStatus) {
        blockContainer.setVisibility(View.VISIBLE);
        mBtnFollow.setVisibility(View.GONE);
        switch (blockStatus) {
            case 1:
                blockView.setText(R.string.block_notice);
                blockView.setTextSize(12);
                blockView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.user_blocked, 0, 0);
                break;
            case 2:

                blockView.setText(getString(R.string.no_posts_yet));
                blockView.setTextSize(21);
                blockView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.empty_no_posts, 0, 0);
                break;
        }
    }

    /**
     * The popup reports block or unblock through this listener; callbacks that arrive while the
     * activity is paused are ignored.
     */
    private void initReportPop() {
        reportAndBlockPop = new ReportAndBlockPop(LifPersonalAct.this);
        reportAndBlockPop.setListener(blocked -> {
            if (isPaused()) {
                return;
            }
            // is_block is copied into lifeResponse so the next time the popup opens it reflects
            // the new state.
            if (blocked) {
                showBlockedState(1);
                if (lifeResponse != null) {
                    lifeResponse.is_block = 1;
                }
            } else {
                blockContainer.setVisibility(View.GONE);
                if (lifeResponse != null && lifeResponse.user_info != null) {
                    // The follow button comes back only if user info has loaded.
                    mBtnFollow.setVisibility(View.VISIBLE);
                }
                if (lifeResponse != null) {
                    lifeResponse.is_block = 0;
                }
            }
        });

    }

    /**
     * Refresh and contest events reload the list, FlagSet updates counters, TimestampHolder
     * removes a post, and praise and report events patch local state.
     */
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(RefreshEvent.class)
                .compose(bindLifecycle())
                .subscribe(this::onPostListRefresh);
        RxBus.getInstance().toObservable(FlagSet.class)
                .compose(bindLifecycle())
                .subscribe(this::onFollowCountChanged);

        RxBus.getInstance().toObservable(VideoUploadProgressEvent.class)
                .compose(bindLifecycle())
                .subscribe(new Consumer2<VideoUploadProgressEvent>() {
                    @Override
                    public void accept(VideoUploadProgressEvent videoUploadProgressEvent) throws Exception {
                        // Type 3 means failure and hides the upload area; type 2 means success.
                        // Each event then gets its percentage description and ring value from
                        // mapUploadProgress.
                        if (videoUploadProgressEvent.getType() == 3) {
                            uploadContainer.setVisibility(View.GONE);
                            uploadProgress.setContentDescription("uploading fail");
                        } else {
                            if (videoUploadProgressEvent.getType() == 2) {
                                uploadProgress.setContentDescription("uploading success");
                            }
                        }
                        uploadProgress.setContentDescription("uploading " + mapUploadProgress(videoUploadProgressEvent) + "%");
                        uploadProgress.setProgress(mapUploadProgress(videoUploadProgressEvent));
                    }
                });

        RxBus.getInstance().toObservable(TimestampHolder.class)
                .compose(bindLifecycle())
                .subscribe(this::onPostDeleted);

        RxBus.getInstance().toObservable(ContestRefreshEvent.class)
                .compose(bindLifecycle())
                .subscribe(this::onPostListReload);

        RxBus.getInstance().toObservable(PraiseChangedEvent.class)
                .compose(bindLifecycle())
                .subscribe(this::onPraiseChanged);

        RxBus.getInstance().toObservable(ReportStatusChangedEvent.class)
                .compose(bindLifecycle())
                .subscribe(this::onReportSubmitted);
    }

    /**
     * Types 0 and 1 split the ring into halves: type 0 with progress 60 gives 30, and type 1 with
     * progress 60 gives 80. For type 1, progress 100 would give 100, so it is capped at 99,
     * leaving 100 for the success event.
     */
    private int mapUploadProgress(VideoUploadProgressEvent videoUploadProgressEvent) {
        switch (videoUploadProgressEvent.getType()) {
            case 0:
                return videoUploadProgressEvent.getProgress() / 2;
            case 1:
                return (videoUploadProgressEvent.getProgress() / 2 + 50) == 100 ? 99 : videoUploadProgressEvent.getProgress() / 2 + 50;
            case 2:
                // Success and failure both end the pending upload and re-apply the tab state,
                // which hides the upload area.
                hasPendingUpload = false;
                updateTabSelection(tabType == 1);
                return 100;
            case 3:
                hasPendingUpload = false;
                updateTabSelection(tabType == 1);
                break;
        }
        return 0;
    }

    private void onPostListReload(ContestRefreshEvent event) throws Exception {
        pullRecycler.startRefresh();
    }

    private void onPostListRefresh(RefreshEvent event) throws Exception {
        pullRecycler.startRefresh();
    }

    /**
     * Finds the post whose id equals the event's timestamp value. The loop breaks right after
     * items.remove, so the for-each iterator is not advanced after the list has changed.
     */
    private void onPostDeleted(TimestampHolder holder) throws Exception {
        for (PostInfo item : items) {
            if (item.id != holder.getTimestamp())
                continue;

            items.remove(item);
            listAdapter.notifyDataSetChanged();
            // The header count is decremented and re-bound only while it is positive; an empty
            // list then triggers a reload.
            if (pageData.post_count > 0) {
                pageData.post_count--;
                bindResponse(pageData);

                if (items.size() == 0)
                    pullRecycler.startRefresh();
            }

            break;
        }
    }

    /**
     * Finds the post by id and skips the update when both count and liked state already match.
     */
    private void onPraiseChanged(PraiseChangedEvent event) throws Exception {
        for (int index = 0, size = items.size(); index < size; index++) {
            PostInfoBean bean = items.get(index);
            if (bean.id != event.postId)
                continue;

            if (bean.praise_count == event.praiseCount && bean.is_liked == event.isLiked)
                break;

            bean.praise_count = event.praiseCount;
            bean.is_liked = event.isLiked;

            // Adapter positions include header rows, so the header count is added; for example,
            // index 3 with one header updates position 4.
            listAdapter.notifyItemChanged(index + listAdapter.getHeadersCount());
            break;
        }
    }

    /**
     * Recording the report lets the popup show the reported state without a reload.
     */
    private void onReportSubmitted(ReportStatusChangedEvent event) throws Exception {
        if (lifeResponse != null)
            lifeResponse.is_report = 1;
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(LifePersonalViewHolder.class);
    }

    @Override
    public void onItemClick(View parent, View view, int position, PostInfo data) {
        // Taps on the empty state open the post composer, a title opens its contest when topic_id
        // is positive, and a comment or picture tap opens the post detail.
        switch (view.getId()) {
            case R.id.default_empty_iv:
            case R.id.default_empty_title:
            case R.id.default_empty_content:
                TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_user_profile_post", "patlife_user_profile-empty-post-001", "postlife_btn"));
                PostYourLifeAct.launch(getActivity(), getPageUri());
                break;
            case R.id.title:
                PostInfo item = items.get(position);
                if (item.topic_id > 0) {
                    ContestHomeActivity.Companion.start(getActivity(), getPageUri(), (int) item.topic_id);
                }
                break;

            case R.id.ll_comment:
            case R.id.iv_bigpicture:
                long postId = items.get(position).id;
                PatLifeDetailActivity.launchWithAutoShare(getActivity(), postId, getPageUri(), "",false);
                break;
        }
    }

    @Override
    protected void onLoadFinished() {
        // The header is bound before the list tail is adjusted and before the base class finishes
        // the load.
        bindResponse(pageData);

        // When no further page exists, the placeholder post is appended; the contains check stops
        // a repeat load from adding it a second time.
        if (!pullRecycler.isLoadMoreEnabled() && !items.contains(placeholderPost)) {
            items.add(placeholderPost);
            listAdapter.notifyDataSetChanged();
        }

        if (!ObmezaApplication.isCurrentUser(userId) && pageData != null && pageData.user_info != null) {
            // Another user's name becomes the title as "first last"; the user's own profile keeps
            // the "me" title set in onCreate.
            getCommonHeaderView().setTitle(pageData.user_info.first_name + " " + pageData.user_info.last_name);
        }

        super.onLoadFinished();
    }

    @Override
    public Observable<LifePersonalResponse> createRequest(int page, int offset, int size) {
        // offset is not used; the server paginates by page and size, and tabType chooses posts or
        // likes.
        return ApiServices.getHomeService().getPatLifeAccountInfo(userId, (page), size, tabType);
    }

    @Override
    public String getPageUri() {
        if (!ObmezaApplication.isCurrentUser(userId))
            return "obmeza://life/other/account_info";
        return "life/user/account_info";
    }

    /**
     * Gives the own-profile path to the follow lists whoever's profile is shown.
     */
    private String getAccountInfoPath() {
        return "life/user/account_info";
    }

    /**
     * The helper is created lazily on first use and then reused for every follow tap.
     */
    public FollowButtonHelper getFollowController() {
        if (followController == null)
            followController = new FollowButtonHelper();
        return followController;
    }

    private FollowButtonHelper followController;

    @Override
    public ArrayList<PostInfo> prepareResponse(LifePersonalResponse page) {

        // Only a full page of 20 or more keeps load-more on; for example, 19 items disable it, so
        // onLoadFinished appends the placeholder. A null post_info also disables it and is
        // returned as null.
        pullRecycler.setLoadMoreEnabled(page.post_info != null && page.post_info.size() >= 20);
        return page.post_info;
    }

    /**
     * While paused, nothing is applied and lifeResponse is not replaced. Without user info, the
     * avatar falls back to the default and the badge and follow button are hidden; without any
     * response, all three counters show 0.
     */
    private void applyResponse(@Nullable LifePersonalResponse response, boolean shouldUpdateAvatar) {
        if (isPaused())
            return;

        lifeResponse = response;
        LifePersonalResponse.UserInfo userInfo = response == null ? null : response.user_info;

        if (userInfo == null) {
            mIvPortrait.setImageResource(R.drawable.default_avatar_big);
            mIvIspatpat.setVisibility(View.GONE);
            mBtnFollow.setVisibility(View.GONE);
        } else {
            bindUserInfo(response, shouldUpdateAvatar);
        }

        if (response == null) {
            mTvFollowingCount.setText("0");
            mTvFollowersCount.setText("0");
            mTvLikedCount.setText("0");
        } else {
            mTvFollowingCount.setText(String.valueOf(response.following_count));
            mTvFollowersCount.setText(String.valueOf(response.followers_count));
            mTvLikedCount.setText(String.valueOf(response.praise_count));

            if (!ObmezaApplication.isCurrentUser(userId)) {
                // The more button is offered only when is_block is below 2 and the header exists.
                if (lifeResponse.is_block < 2 && !moreMenuAdded && getCommonHeaderView() != null) {
                    moreMenuAdded = true;
                    getCommonHeaderView().setRightSpecialView(R.layout.ir_pat_life_right);
                    ImageView moreBtn = getCommonHeaderView().findViewById(R.id.iv_more);
                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads lifeResponse when tapped, so it passes the latest block and
                            // report state.
                            reportAndBlockPop.showForUser(moreBtn, lifeResponse.is_block, lifeResponse.is_report, userId);
                        }
                    });
                }

                // Any positive block status shows the blocked state on another user's profile.
                if (lifeResponse.is_block > 0) {
                    showBlockedState(lifeResponse.is_block);
                }
            }
        }
    }

    /**
     * Reloading the avatar is optional, so a follow toggle can re-bind the header without
     * requesting the image again.
     */
    private void bindUserInfo(@NonNull LifePersonalResponse response, boolean shouldUpdateAvatar) {
        // iv_portrait
        if (shouldUpdateAvatar) {
            String httpUrl = response.user_info.avatar;
            ImageRequestFactory.requestSized(this.mIvPortrait, httpUrl, ImageSizeHelper.getSmallSize())
                    .placeholder(R.drawable.default_avatar_big)
                    .error(R.drawable.default_avatar_big)
                    .start();
        }

        // iv_ispatpat
        mIvIspatpat.setVisibility(response.user_info.ispatpat == 1 ? View.VISIBLE : View.GONE);

        // 更新按钮 userid
        mBtnFollow.setVisibility(response.user_info.user_id != ObmezaApplication.getUid() ? View.VISIBLE : View.GONE);
        mBtnFollow.setText(response.is_follow == 0 ? R.string.follow : R.string.following);
        // The button is selected while the viewer is not following, the same state in which its
        // text reads "follow".
        mBtnFollow.setSelected(response.is_follow == 0);

    }

    /**
     * Results for a different user are ignored. The followers count is adjusted locally: 10
     * followers plus a result with is_follow 1 gives 11, and is_follow 0 gives 9.
     */
    private void onFollowResult(LifeFollowResp resp) throws Exception {
        if (lifeResponse == null || lifeResponse.user_info == null) {
            return;
        }

        if (lifeResponse.user_info.user_id != resp.followUserId)
            return;

        lifeResponse.is_follow = resp.is_follow;
        lifeResponse.followers_count += lifeResponse.is_follow == 1 ? 1 : -1;

        // Passes false so the avatar is not reloaded.
        this.applyResponse(lifeResponse,false);
    }

    private void openPoints() {
        ActivityDummy.openMyPoints(this);
    }

    /**
     * Always opens the logged-in user's own profile on the given tab; each extra flag is added to
     * the intent.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int type , int ... flags) {
        Intent intent = new Intent(context, LifPersonalAct.class);
        intent.putExtra("userId", ObmezaApplication.getUid());
        intent.putExtra("type", type);

        if (flags.length > 0) {
            for (int flag : flags)
                intent.addFlags(flag);
        }
        context.startActivity(intent);
    }

    public static void launchForUser(Context context, long userId, String lastPage) {
        startWithExtras(context, userId, null, null, lastPage);
    }

    /**
     * The pit position and content extras are added only when they are non-null.
     */
    public static void startWithExtras(Context context, long userId, String launchPitPosition, String launchContent, String lastPage) {
        Intent intent = new Intent(context, LifPersonalAct.class);
        intent.putExtra("userId", userId);
        intent.putExtra("last_page", lastPage);
        if (launchPitPosition != null)
            intent.putExtra("LaunchPitPosition", launchPitPosition);

        if (launchContent != null)
            intent.putExtra("LaunchContent", launchContent);

        context.startActivity(intent);

        ObmezaApplication.getUid();
    }

    /**
     * After the post-life popup is confirmed, the screen shows the posts tab.
     */
    private void onPopupConfirmed(View view) {
        onPostsClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // For request 12 with RESULT_OK, a popup carried in the result is shown first and the
        // posts tab is selected on confirm; otherwise the posts tab is selected at once.
        // onPostsClicked does nothing if posts is already selected.
        switch (requestCode) {
            case 12:
                if (data != null) {
                    Parcelable object = data.getParcelableExtra("data_popup_info");
                    if (object instanceof PostLifeResp.PopupInfoBean) {
                        PopupDialogs.showPostLifePopup(getActivity(), (PostLifeResp.PopupInfoBean) object,
                                this::onPopupConfirmed);
                        return;
                    }
                }
                onPostsClicked();
                break;
        }
    }

    // Bodies run by the LifPersonal*Closure classes around the advised click handlers.
    static final void openFollowersList(LifPersonalAct act, View view, org.aspectj.lang.JoinPoint jp) {
        act.onGroupFollowersClicked(view);
    }

    static final void openFollowingList(LifPersonalAct act, View view, org.aspectj.lang.JoinPoint jp) {
        act.onGroupFollowingClicked(view);
    }

    static final void followUserClicked(LifPersonalAct act, org.aspectj.lang.JoinPoint jp) {
        act.onBtnFollowClicked();
    }

    /**
     * Hands the activity and join point to the login-check aspect's before-advice through a
     * LifPersonalFirstClosure; any Throwable is rethrown inside a RuntimeException, because the
     * method declares no checked exceptions.
     */
    static final void guardLoginBeforeAction(LifPersonalAct act, org.aspectj.lang.JoinPoint jp) {
        try {
            vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(
                    new LifPersonalFirstClosure(new Object[]{act, jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void selectPostsTab(LifPersonalAct act, org.aspectj.lang.JoinPoint jp) {
        act.onPostsClicked();
    }

    static final void selectLikesTab(LifPersonalAct act, org.aspectj.lang.JoinPoint jp) {
        act.onLikesClicked();
    }

    /**
     * Passes the flag array unchanged to the varargs launch.
     */
    static final void launchWithFlags(Context context, int type, int[] flags, org.aspectj.lang.JoinPoint jp) {
        launch(context, type, flags);
    }
}
