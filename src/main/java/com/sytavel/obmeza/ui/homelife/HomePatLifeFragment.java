/*
 * Shows a two-column staggered feed of posts, a header view, a top bar with avatar and message
 * state, and optional topic pop-ups, and reports what the user sees. On view creation, onViewReady
 * builds the helpers, binds the user header and list, shows a cached first page and then the
 * network page, and subscribes to bus events. Paging state (pageIndex, pageSize) is shared by the
 * initial load, pull-to-refresh, load-more and bus-driven refreshes. Exposure tracking collects
 * keys for on-screen posts in postTrackParams, merges them with trackParams and reports them each
 * time ExposureManager calls back.
 */
package com.sytavel.obmeza.ui.homelife;

import io.reactivex.Observable;
import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.bean.patlife.PatLifeResp;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.TopicDlgBean;
import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.cache.ApiCache;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import callback.ItemClickListener;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.AccountChangedEvent;
import event.CartChangedEvent;
import com.sytavel.obmeza.rxEvents.FeedRefreshEvent;
import com.sytavel.obmeza.rxEvents.FollowChangedEvent;
import com.sytavel.obmeza.rxEvents.LikeChangedEvent;
import com.sytavel.obmeza.rxEvents.PostAddedEvent;
import com.sytavel.obmeza.rxEvents.SettingsChangedEvent;
import com.sytavel.obmeza.ui.decoration.PatlifeDecoration;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.ui.homelife.adapter.HomeLifePostAdapter;
import tips.TipsPopup;
import com.sytavel.obmeza.ui.homelife.util.PostLifeVisibleRecorder;
import com.sytavel.obmeza.ui.homelife.view.HomeLifeHeaderView;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.patlife.LifeNotificationAct;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.patlife.PatLifeSearchAct;
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct;
import com.sytavel.obmeza.ui.popwindow.PatLifeGoodsPopupWindow;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import page.PageUri;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;


import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import com.selvenor.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.selvenor.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseFragment;
import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackHelper;
import pullrefresh.lizhiyun.com.baselibrary.base.TrackablePage;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnItemClickListener;
import com.selvenor.view.loadmore.OnLoadMoreListener2;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.NeedPermissions;

/**
 * Home tab showing the PatLife post feed.
 */
public class HomePatLifeFragment extends BaseFragment implements TrackablePage {

    /**
     * Returned by getPageUrl, so every tracking event, detail launch and dialog from this page
     * carries this value as its page url.
     */
    private static final String PAGE_COMMUNITY_COMMON = "obmeza://life/featured";

    /**
     * reportVisiblePosts reads only indices 0 and 1 of the position arrays, so it relies on the
     * grid having exactly this many spans.
     */
    private static final int DEFAULT_TOP_SPAN_COUNT = 2;
    @BindView(R.id.rl_search)
    View topBar;
    @BindView(R.id.top_back)
    View topBack;
    @BindView(R.id.iv_message)
    AppCompatImageView ivMessage;
    @BindView(R.id.iv_camera)
    AppCompatImageView ivCamera;
    @BindView(R.id.iv_portrait)
    ImageFilterView ivPortrait;
    @BindView(R.id.error_view)
    DefaultEmptyView errorView;
    @BindView(R.id.fragment_bell_list)
    LoadMoreRecyclerView lifeList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout outRefresh;

    /**
     * Holds the post items only; the header view sits in loadMoreAdapter, so list positions and
     * post indices differ by one.
     */
    private HomeLifePostAdapter postAdapter;
    private HomeLifeHeaderView headerView;
    private StaggeredGridLayoutManager layoutManager;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    /**
     * Supplies the score sent with every feed request and records the last post reached; reset
     * when the first page is reloaded.
     */
    private PostLifeVisibleRecorder exposureHelper;
    private ExposureManager impressionHelper;

    /**
     * 1 means the next response replaces the feed; every successful response sets it to 2, so
     * later loads append.
     */
    private int pageIndex = 1;
    /**
     * Post count of the last response; load-more treats 0 as the end of the feed.
     */
    private int pageSize = 20;

    /**
     * Merged into every exposure report; cleared when a load fails.
     */
    private final Map<String, Object> trackParams = new HashMap<>();
    /**
     * Per-report exposure keys, filled by reportVisiblePosts and cleared right after each report.
     */
    private final Map<String, Object> postTrackParams = new HashMap<>();
    @Nullable
    private PatLifeGoodsPopupWindow shopPopup;



    private PageUri pageTracker;
    private TipsPopup mediaHelper;

    /**
     * Concatenates the cached page read by fetchPatLife with a live first-page request, so
     * onResponse can run twice: first with cached posts, then with network posts, and setDataList
     * replaces the list each time.
     */
    private void loadInitialData() {
        Observable.concat(
                Observable.just("patlife_home_list").map(this::fetchPatLife),
                ApiClient.getLifeService().getHomeLife2(20, 0L, exposureHelper.getScore(), 1, 0, 0))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<PatLifeResp>(getContext()) {
                    @Override
                    public void onResponse(PatLifeResp params) {
                        // Responses can arrive after the screen is gone; touching views then would
                        // fail.
                        if (isActivityInvalid()) {
                            return;
                        }

                        PatLifeResp resp = params;
                        // A missing cache or a response with no posts leaves the current list and
                        // error view unchanged.
                        if (resp == null || resp.post_info == null) return;

                        if (errorView.getVisibility() != View.GONE) {
                            errorView.setVisibility(View.GONE);
                        }

                        headerView.bindData(resp, pageTracker);


                        TopicDlgBean topic = resp.topic_dialog;

                        if (topic != null) {
                            showTopicDialog(topic);
                            // Cleared so this response object cannot open the same topic dialog
                            // again.
                            resp.topic_dialog = null;
                        }

                        // After a first page, the next load-more requests the following page and
                        // appends rather than replaces.
                        pageIndex = 2;
                        pageSize = resp.post_info.size();
                        postAdapter.setDataList(resp.post_info);
                        loadMoreAdapter.notifyDataSetChanged();
                        lifeList.refreshComplete(0);
                        outRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;

                        // The error view shows only when nothing is listed, so a failed network
                        // call after a cached page keeps the cached posts visible.
                        trackParams.clear();
                        if (postAdapter.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Resets paging to the first page so loadMorePosts clears and rebuilds the feed instead of
     * appending.
     */
    private void refreshList() {

        pageIndex = 1;
        pageSize = 20;

        lifeList.setRefreshing(true);
        loadMorePosts();
    }

    /**
     * Reads the cached response stored under the given key; an exception here goes to onErrors
     * through the concat stream.
     */
    private PatLifeResp fetchPatLife(String key) throws Exception {
        return ApiCache.readCache(getActivity(), key);
    }

    private void loadMorePosts() {
        long score = exposureHelper.getScore();
        // score为0或pageIndex为1时从头加载，offset为0
        int offset = pageIndex == 1 || score == 0 ? 0 : postAdapter.getItemCount();
        ApiClient.getLifeService()
                .getHomeLife2(20, 0L, score, pageIndex, 0, offset)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<PatLifeResp>(getContext()) {
                    @Override
                    public void onResponse(PatLifeResp params) {
                        if (isActivityInvalid()) return;

                        PatLifeResp resp = params;
                        if (resp == null) return;

                        if (errorView.getVisibility() != View.GONE) {
                            errorView.setVisibility(View.GONE);
                        }

                        // Only a first-page reply rebinds the header and drops old posts and
                        // exposure state; later pages just append.
                        if (pageIndex == 1) {
                            headerView.bindData(resp, pageTracker);

                            postAdapter.clear();
                            exposureHelper.reset();
                        }

                        //更新 topic dialog
                        TopicDlgBean topic = resp.topic_dialog;

                        if (topic != null) {
                            showTopicDialog(topic);
                            resp.topic_dialog = null;
                        }

                        pageIndex = 2;
                        // An empty page stores 0 here, and the next load-more then marks the list
                        // as having no more.
                        pageSize = resp.post_info.size();

                        postAdapter.addAll(resp.post_info);
                        loadMoreAdapter.notifyDataSetChanged();
                        lifeList.refreshComplete(0);

                        outRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;

                        // Tracking params are dropped only when a refresh fails, not when a later
                        // page fails.
                        if (pageIndex == 1) {
                            trackParams.clear();
                        }
                        if (postAdapter.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the grid, adapters, header and listeners; onViewReady calls it after creating
     * impressionHelper, which it attaches at the end.
     */
    private void initList() {
        layoutManager = new StaggeredGridLayoutManager(
                DEFAULT_TOP_SPAN_COUNT,
                StaggeredGridLayoutManager.VERTICAL
        );
        // With no gap handling the grid won't move items between spans on its own; the scroll
        // listener below triggers that by hand.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        lifeList.setLayoutManager(layoutManager);
        // No item animator, so list updates, including the full notifyDataSetChanged after each
        // load, redraw without animation.
        lifeList.setItemAnimator(null);

        PatlifeDecoration itemDecoration = new PatlifeDecoration(
                getContext(),
                1,
                R.drawable.inset_divider_staggered_grid_10dp,
                false);
        lifeList.addItemDecoration(itemDecoration);

        postAdapter = new HomeLifePostAdapter(getContext(), null, -1, this);
        // Wraps the post adapter to add the header view and the load-more footer.
        loadMoreAdapter = new LoadMoreRecycleAdapter(postAdapter);
        lifeList.setAdapter(loadMoreAdapter);

        headerView = new HomeLifeHeaderView(getContext(), this);
        loadMoreAdapter.addHeaderView(headerView);

        lifeList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //re-assign spans once scrolled back to the top
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                }
            }
        });

        lifeList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // pageSize 0 means the last response was empty, so no request is sent.
                if (pageSize == 0) {
                    lifeList.setNoMore(true);
                } else {
                    //exclude the ads banner item
                    int startIdx = postAdapter.getItemCount() - 1;
                    // Walks back from the last item to the newest post with a positive id and
                    // marks it before loading; the loop stops above index 0, so the first item is
                    // never checked.
                    for (int i = startIdx; i > 0; i--) {
                        PostInfoBean bean = postAdapter.getValue(i);
                        if (bean.id > 0) {
                            exposureHelper.markPosition(i, postAdapter.getValue(i).id);
                            break;
                        }
                    }

                    loadMorePosts();
                }
            }
        });

        loadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PostInfoBean item = postAdapter.getValue(position);
                // Ad banners open nothing and send no click event.
                if ("ad_banner".equals(item.type)) return;

                // Example: the item at position 0 gets key patlife-post- plus
                // TrackUtils.formatIndex(1); the same key and JSON go both to the click event and
                // to the detail screen.
                String trackingKey = String.format("patlife-post-%s", TrackUtils.formatIndex(position + 1));
                JSONObject trackValue = new JSONObject();
                try {
                    trackValue.put("patlife_post_id", item.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), trackingKey, trackValue));

                PatLifeDetailActivity.launchWithContent(view.getContext(), item.id, getPageUrl(), trackingKey, trackValue.toString(), false);
            }
        });

        postAdapter.setOnItemClickListener(new ItemClickListener<PostInfoBean>() {
            @Override
            public void onItemClick(int position, PostInfoBean item, String marker) {
                // Only the shop marker acts; other markers and long presses do nothing.
                if ("shop".equals(marker)) {
                    showShopPopup(item.id);
                }
            }

            @Override
            public boolean onItemLongClick(int position, PostInfoBean item, String marker) {
                return false;
            }
        });

        outRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        impressionHelper.attachAdapter(postAdapter);
        impressionHelper.attachRecyclerView(lifeList);
    }

    /**
     * Creates the goods popup once and reuses it, anchored on the avatar view, for every shop tap.
     */
    private void showShopPopup(long postID) {
        if (shopPopup == null) {
            shopPopup = new PatLifeGoodsPopupWindow((BaseAct) getActivity());
            shopPopup.setCancelable(true);
        }
        shopPopup.show(postID, 0, ivPortrait);
    }

    /**
     * Lazily creates the helper, so setUserVisibleHint and onDestroyView can both use it whenever
     * they run.
     */
    private TipsPopup getMediaHelper() {
        if (mediaHelper == null) {
            mediaHelper = new TipsPopup();
        }
        return mediaHelper;
    }

    /**
     * Callback given to ExposureManager in onViewReady.
     */
    private void onTrackRefresh() {
        reportVisiblePosts();
    }

    /**
     * Builds exposure keys for every post in the visible range, marks the last fully visible post,
     * and reports them in one event.
     */
    private void reportVisiblePosts() {
        //avoid background tracking..
        if (!isVisibleToUser) return;

        // One first-visible position per span; both NO_POSITION means nothing is laid out yet.
        int[] first = layoutManager.findFirstVisibleItemPositions(new int[DEFAULT_TOP_SPAN_COUNT]);
        if (first[0] == RecyclerView.NO_POSITION && first[1] == RecyclerView.NO_POSITION) return;

        // Example: first positions {1, 2} give min 1, then minus one for the header row gives post
        // index 0; an empty span's NO_POSITION is clamped to 0 first.
        int left = Math.min(Math.max(first[0], 0), Math.max(first[1], 0));
        left = Math.max(left - 1, 0);//取消banner /top view

        int[] last = layoutManager.findLastVisibleItemPositions(new int[DEFAULT_TOP_SPAN_COUNT]);
        // Example: last positions {6, 7} with 20 posts give 7, minus one for the header gives post
        // index 6, so posts 0 to 6 are reported.
        int right = Math.min(Math.max(last[0], last[1]), postAdapter.getItemCount());

        --right;//取消banner /top view
        if (right < 0) return;

        //可视区域内的帖子及bag曝光事件
        while (left <= right) {

            String feedKey = String.format("patlife-post-%s", TrackUtils.formatIndex(left + 1));
            JSONObject value = new JSONObject();
            try {
                value.put("patlife_post_id", postAdapter.getItemId(left));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each visible post adds one key; one that hasHasProduct also adds a bag key built
            // from the same index.
            postTrackParams.put(feedKey, value);
            if (postAdapter.hasProduct(left)) {
                String feedKeyBag = String.format("patlife-post-%s-bag-001", TrackUtils.formatIndex(left + 1));
                JSONObject valueBag = new JSONObject();
                try {
                    valueBag.put("patlife_post_id", postAdapter.getItemId(left));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postTrackParams.put(feedKeyBag, valueBag);
            }
            left++;
        }

        int[] done = layoutManager.findLastCompletelyVisibleItemPositions(new int[DEFAULT_TOP_SPAN_COUNT]);
        // Largest fully visible position across the two spans, shifted by one for the header, is
        // recorded as the furthest post reached.
        int evt2 = Math.max(done[0], done[1]);
        evt2 -= 1;
        exposureHelper.markPosition(evt2, postAdapter.getItemId(evt2));

        //如果当前item是 ads，则添加一次ads事件
        if (evt2 < postAdapter.getDataList().size() && evt2 >= 0
                && "ad_banner".equals(postAdapter.getValue(evt2).type)) {
            postTrackParams.put("patlife-post-ads-001", new JSONObject());
        }

        JSONObject object = TrackUtils.wrap(
                TrackUtils.merge(trackParams, postTrackParams), "5"
        );
        // Cleared after merging so the next report only holds posts visible at that time.
        postTrackParams.clear();
        TrackUtils.report(getPageUrl(), "obmeza://home", object);
    }

    /**
     * Bus subscriptions end with the lifecycle via bindToLifecycle and are also kept in
     * disposables; AccountChangedEvent has two subscribers, one updating the header and one
     * refreshing the feed.
     */
    private void registerEvents() {
        disposables.add(RxBus.getDefault().toObservable(CartChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onLoginChanged));
        disposables.add(RxBus.getDefault().toObservable(AccountChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onAccountChanged));
        disposables.add(RxBus.getDefault().toObservable(PostAddedEvent.class).compose(bindToLifecycle()).subscribe(this::onCommentEvent));
        disposables.add(RxBus.getDefault().toObservable(LikeChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onLikeEvent));
        disposables.add(RxBus.getDefault().toObservable(FeedRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onPostChangedEvent));
        disposables.add(RxBus.getDefault().toObservable(FollowChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onFollowEvent));
        disposables.add(RxBus.getDefault().toObservable(AccountChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onAccountRefreshEvent));
        disposables.add(RxBus.getDefault().toObservable(SettingsChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onSettingsEvent));
    }

    private void onLoginChanged(CartChangedEvent event) throws Exception {
        refreshUserHeader();
    }

    private void onAccountChanged(AccountChangedEvent event) throws Exception {
        refreshUserHeader();
    }

    private void onCommentEvent(PostAddedEvent event) throws Exception {
        // A newly added post is put at the top of the feed without reloading.
        postAdapter.addToTop(event.getPost());
    }

    private void onLikeEvent(LikeChangedEvent event) throws Exception {
        // Updates the like count and state of the matching post in place.
        postAdapter.updatePraise(event.postId, event.likeCount, event.liked);
    }

    private void onPostChangedEvent(FeedRefreshEvent event) throws Exception {
        refreshIfVisible();
    }

    private void onFollowEvent(FollowChangedEvent event) throws Exception {
        refreshIfVisible();
    }

    private void onAccountRefreshEvent(AccountChangedEvent event) throws Exception {
        refreshIfVisible();
    }

    private void onSettingsEvent(SettingsChangedEvent event) throws Exception {
        refreshIfVisible();
    }

    @OnClick(R.id.tv_search)
    public void lifeClick(View view) {
        if (view.getId() == R.id.tv_search) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "patlife-top-search-001", new JSONObject()));
            PatLifeSearchAct.start(getContext());
        }
    }

    @OnClick(R.id.iv_camera)
    public void onIvCameraClicked() {
        // While a video upload runs, posting is blocked and only a notice is shown.
        if (ObmezaApplication.isVideoUploading()) {
            ToastUtils.show(getContext(), getString(R.string.video_uploading_notice));
            return;
        }
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "patlife-postlife-001", new JSONObject()));
        postLife();
    }

    @OnClick(R.id.iv_message)
    public void onIvMessageClicked() {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "patlife-top-notification-001", new JSONObject()));
        gotoLifeNotification();
    }

    @OnClick(R.id.iv_portrait)
    public void onUserInfoClicked() {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "patlife-top-profile-001", new JSONObject()));
        gotoPersonal();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoLifeNotification() {

        // Type stays 0 when there are no new messages; with new messages it is 0 for new likes, 2
        // for new comments only, and 1 when there are neither or the like data is missing.
        int type = 0;
        NoticeInfo data = ObmezaApplication.getLoginInfo().getNoticeInfo();
        if (data.new_message_notify >= 1) {
            AppUserInfo.UserCommunityInfo.NewLikeData likeData = data.newlikedata;
            if (likeData != null) {
                if (likeData.newlikeCount > 0) {
                    type = 0;//like message
                } else if (likeData.newcommentCount > 0) {
                    type = 2;
                } else {
                    type = 1;
                }
            } else {
                type = 1;
            }
        }

        LifeNotificationAct.launch(getActivity(), type, getPageUrl());
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoPersonal() {
        // Opens the profile of the logged-in user, read from the application login info.
        UserInfo userInfo = ObmezaApplication.getLoginInfo().getUserInfo();
        LifPersonalAct.startWithExtras(getActivity(), userInfo.user_id, null, null, getPageUrl());
    }

    @Override
    public boolean isRefreshEnabled() {
        return PageTrackHelper.isRefreshEnabled(this);
    }

    /**
     * Example: type 1, position 0, post 42 give "patlife-New_42_" plus TrackUtils.formatIndex(1);
     * any type other than 1 is named Featured.
     */
    @Override
    public String buildTrackingKey(int type, int position, long postID) {
        return "patlife-" + getFeedTypeName(type) + "_" + postID + "_" + TrackUtils.formatIndex(position + 1);
    }

    private String getFeedTypeName(int type) {
        if (type == 1) {
            return "New";
        }
        return "Featured";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_pat_life;
    }

    private void adjustTopBarHeight() {
        // Below API 21 the top bar's visibility and height are left as the layout sets them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topBar.setVisibility(View.VISIBLE);

            // status bar height, 25dp when it cannot be read
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
            int customH = DensityUtils.getStatusBarHeight(getContext());
            params.height = (customH == 0 ? DensityUtils.dp2px(getContext(), 25.0F) : customH);
        }
    }

    /**
     * Binds the avatar and the message-dot state from the login info held by the application;
     * called at view setup and on CartChangedEvent and AccountChangedEvent.
     */
    private void refreshUserHeader() {

        LoginAndRegisterResponse auth = ObmezaApplication.getLoginInfo();
        NoticeInfo notify = auth.getNoticeInfo();
        UserInfo user = auth.getUserInfo();
        // Logged-out users get the default avatar and no tag; a logged-in user with no avatar url
        // also gets the default image.
        if (ObmezaApplication.isNotLogin()) {
            ivPortrait.setImageResource(R.drawable.default_avatar_big);
        } else {
            if (!TextUtils.isEmpty(user.avatar)) {
                ImageRequest request = ImageLoader.create(
                        ivPortrait, user.avatar,
                        ImageOptions.AVATAR,
                        //size-spec-dp
                        CommonUtils.imageSize(40.0F)
                );
                request.placeholder(R.drawable.default_avatar_big);
                request.error(R.drawable.default_avatar_big);
                request.load();
            } else {
                ivPortrait.setImageResource(R.drawable.default_avatar_big);
            }
            // The avatar url is stored on the view under its own tag key, even when empty.
            ivPortrait.setTag(R.id.homefrg_iv_portrait, user.avatar);
        }

        // The message icon is selected whenever the notice info reports any new message.
        ivMessage.setSelected(notify.new_message_notify > 0);
    }

    /**
     * Order matters: exposureHelper must exist before loadInitialData reads its score,
     * impressionHelper before initList attaches it, and pageTracker before headerView.bindData
     * receives it.
     */
    @Override
    protected void onViewReady(View view) {

        adjustTopBarHeight();

        exposureHelper = new PostLifeVisibleRecorder(getContext());
        impressionHelper = new ExposureManager(this::onTrackRefresh);
        pageTracker = this;

        refreshUserHeader();

        initList();
        loadInitialData();
        registerEvents();

    }

    @CheckIfLoginAndLoginAndBackToContinue
    @NeedPermissions({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void postLife() {
        // Tags the host activity's intent with the launch source before the post screen starts.
        getActivity().getIntent().putExtra("LaunchEventId", "postlife_btn");
        PostYourLifeAct.startFromFragment(HomePatLifeFragment.this, getPageUrl());
    }

    /**
     * Releases the tip helper, removes scroll listeners and detaches the exposure manager before
     * the base class tears down the views.
     */
    @Override
    public void onDestroyView() {
        getMediaHelper().release();
        lifeList.clearOnScrollListeners();
        if (impressionHelper != null) {
            impressionHelper.detachAdapter(postAdapter);
            impressionHelper.detachRecyclerView(lifeList);
        }

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows or hides the camera tip along with the page's visibility.
        getMediaHelper().updateVisibility(ivCamera, isVisibleToUser);
    }

    /**
     * Tapping the error view retries from the first page.
     */
    @OnClick(R.id.error_view)
    public void onEmptyViewClicked() {
        refreshList();
    }

    @Override
    public HashMap getStatParams() {
        return PageTrackHelper.getStatParams(this);
    }

    @Override
    public HashMap getExtraParams() {
        return PageTrackHelper.getExtraParams(this);
    }

    @Override
    public String getPageId() {
        return PageTrackHelper.getPageId(this);
    }

    @Override
    public HashMap getPageParams() {
        return PageTrackHelper.getPageParams(this);
    }

    @Override
    public String getPageName() {
        return PageTrackHelper.getPageName(this);
    }

    @Override
    public String getPageTitle() {
        return PageTrackHelper.getPageTitle(this);
    }

    @Override
    public String getPageUrl() {
        return PAGE_COMMUNITY_COMMON;
    }

    @Override
    public boolean isStatEnabled() {
        return PageTrackHelper.isStatEnabled(this);
    }

    @Override
    public boolean isTrackable() {
        return true;
    }

    /**
     * Set when the dialog content is bound and cleared on dismiss, so only one topic dialog shows
     * at a time.
     */
    private boolean topicDialogShowing = false;

    private void showTopicDialog(TopicDlgBean bean) {
        if (topicDialogShowing) return;
        // A topic with no image or a zero proportion is not shown, since the dialog holds only
        // that image sized by the proportion.
        if (TextUtils.isEmpty(bean.image) || bean.getProportion() == 0) return;

        PopupDialogs controller = new PopupDialogs();
        BaseAct activity = (BaseAct) getActivity();
        DialogBuilder builder = new DialogBuilder();
        builder.setLayout(getContext(), R.layout.dlg_universal_0);
        builder.setWidthRatio(0.8f);
        builder.setPageUrl(getPageUrl());
        builder.setDialogTrack(bean.dialog_track);

        // The content callback binds the image when the dialog is built; 1000 is passed through to
        // PopupDialogs unchanged.
        controller.show(activity, builder, h -> showTopicContent(bean, h), 1000);
    }

    private int showTopicContent(TopicDlgBean bean, CustomViewDialog holder) {
        topicDialogShowing = true;
        // The dialog layout provides the image under android.R.id.icon, and its proportion sets
        // the image shape.
        RoundCornerImageView icon = (RoundCornerImageView) holder.getView(android.R.id.icon);
        icon.setProportion(bean.getProportion());
        ImageLoader.display(icon, bean.image);
        icon.setOnClickListener(v -> onTopicClicked(holder, bean, v));

        holder.setOnDismissListener(d -> onTopicDismissed(d));

        return -1;
    }

    private void onTopicClicked(CustomViewDialog holder, TopicDlgBean bean, View v) {
        // Removing the listener first keeps a quick second tap from running the action twice.
        v.setOnClickListener(null);
        holder.dismiss();

        // An empty action still dismisses the dialog and sends the tracking event.
        if (!TextUtils.isEmpty(bean.action)) {
            DeepLinkUtils.handleActionWithParams(v.getContext(), bean.action, getPageUrl(), bean.mark);
        }

        //Tracking
        EventTracker.track(new TrackEvent(getPageUrl(), getPageUrl(), bean.mark, new JSONObject()));
    }

    private void onTopicDismissed(DialogInterface d) {
        topicDialogShowing = false;
    }

    /**
     * Refreshes when visible, and also when hidden but already holding posts; only a hidden, empty
     * feed is left alone.
     */
    private void refreshIfVisible() {
        if (isVisibleToUser) {
            refreshList();
        } else if (postAdapter.getDataList().size() > 0) {
            refreshList();
        }
    }

}
