/*
 * Shows one tag's feed of life posts in a two-column staggered list inside a
 * HomeNewPatLifeFragment, loading pages from the life service and appending more as the user
 * scrolls. onContentViewReady reads the tag arguments and builds the adapters and exposure
 * tracking, and the first onResume calls loadData, which uses requestAllPosts for tag 0 (cache,
 * then network) and loadPosts for any other tag. Each response stores its version per tag through
 * ObmezaApplication.putPageTitle, and the next request sends that value back through getPageTitle.
 * The fragment counts as visible only when both its own hint and the parent's hint are true, and
 * only then are the items on screen reported again. Clicks on the error view pass through the
 * anti-shake aspect before they reload.
 */
package com.sytavel.obmeza.ui.homelife;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.selvenor.base.DefaultEmptyView;
import com.selvenor.view.loadmore.LoadMoreItemClickListener;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.PatLifePostResp;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.network.retrofit.cache.ApiCache;
import com.sytavel.obmeza.ui.decoration.PatlifeDecoration;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.homelife.adapter.HomeLifePostAdapter;
import com.sytavel.obmeza.ui.homelife.util.PostVisibleRecorder;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.trello.rxlifecycle2.android.FragmentEvent;

import recyclerview.listener.RecyclerViewListener;

import callback.ItemClickListener;

import org.aspectj.lang.JoinPoint;

import api2.ApiServices;

import app.track.TrackDispatcher;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class LifeTagFragment extends BaseFrg {
    private static final String TAG = "LifeTagFragment";

    /**
     * Static part of the execution join point for onEmptyViewClicked, built once by initJoinPoints
     * in the static block and reused for every click.
     */
    private static JoinPoint.StaticPart emptyViewClickJoinPoint;

    static {
        initJoinPoints();
    }

    @BindView(R.id.life_list)
    LoadMoreRecyclerView lifeList;
    @BindView(R.id.view_default_empty)
    DefaultEmptyView errorView;
    @BindView(R.id.out_container)
    View outContainer;

    /**
     * Set only when the parent is a HomeNewPatLifeFragment and null otherwise, so each use checks
     * it for null.
     */
    private HomeNewPatLifeFragment parentFragment;

    private HomeLifePostAdapter postAdapter;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Size of the latest non-null posts list; zero makes the next load-more call mark the list as
     * having no more items instead of sending a request.
     */
    private int postCount;

    /**
     * Wraps postAdapter and is the adapter actually attached to lifeList, so item clicks and full
     * refreshes go through it.
     */
    private LoadMoreRecycleAdapter loadMoreAdapter;

    // 标签ID
    private int tagId;
    /**
     * Makes onResume load data only the first time it runs.
     */
    private boolean pendingInitialLoad = true;
    private String hashtag = "";
    /**
     * Index of this tag among the parent's tabs, compared with the parent's selected position in
     * scrollToTop and used, plus one, in tracking link names.
     */
    private int tagPosition;
    /**
     * Records shown positions and post ids for this tag; getLastPostId supplies the paging anchor
     * in loadPosts and requestAllPosts, and a refresh resets it.
     */
    private PostVisibleRecorder feedLoader;
    private final Map<String, Object> pendingParams = new HashMap<>();
    private final Map<String, Object> extraParams = new HashMap<>();
    /**
     * Reports items shown on screen and, through its position listener, records them in
     * feedLoader; its listeners are detached in onDestroy.
     */
    private ExposureTracker exposureTracker;

    /**
     * Builds the static description of onEmptyViewClicked that each click later turns into a
     * JoinPoint with Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LifeTagFragment.java", LifeTagFragment.class);
        emptyViewClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEmptyViewClicked", "com.sytavel.obmeza.ui.homelife.LifeTagFragment", "", "", "",
                        "void"), 534);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/featured";
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.skeleton_pat_life_fragment;
    }

    /**
     * Delegates to the adapter, so it works only after setupList has created postAdapter.
     */
    public void updatePostStats(long postId, int likeCount, int likeValue) {
        postAdapter.updatePraise(postId, likeCount, likeValue);
    }

    /**
     * Removes the post with this id from the adapter instead of reloading it.
     */
    public void refreshPostById(long postId) {
        postAdapter.removeItemById(postId);
    }

    @Override
    protected void onContentViewReady(@NonNull View rootView) {
        disableLazyLoad();
        // The loading layout's shimmer is started or stopped through setShimmerVisible.
        setLayoutState(LifeTagFragment::setShimmerVisible);
        reloadState();
        // Without a HomeNewPatLifeFragment parent the rest of setup, including feedLoader and the
        // adapters, is skipped.
        if (getParentFragment() instanceof HomeNewPatLifeFragment) {
            parentFragment = (HomeNewPatLifeFragment) getParentFragment();
        } else {
            return;
        }
        // With no arguments tagId stays 0, which loadData treats as the all-posts feed.
        if (getArguments() != null) {
            tagId = getArguments().getInt("LIFE_TAG_ID");
            tagPosition = getArguments().getInt("LIFE_TAG_POSITION");
            hashtag = getArguments().getString("LIFE_TAG_NAME");
        }
        // Created after tagId is read because it is bound to that tag.
        feedLoader = new PostVisibleRecorder(getContext(), tagId);
        // setupList must run first so postAdapter is not null when handed to the tracker.
        setupList();
        exposureTracker = new ExposureTracker(postAdapter, lifeList, this, "5");
        // Each exposed position is recorded together with its item id.
        exposureTracker.setPositionListener(position ->
                feedLoader.record(position, postAdapter.getItemId(position), tagId));
        // Finishes what scrollToTop starts: once the smooth scroll comes to rest, the parent's app
        // bar is collapsed.
        exposureTracker.setScrollCallback(new RecyclerViewListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onSelectionChanged(@NonNull RecyclerView recyclerView, int state) {
                // Remembers that a scroll is settling; the value stays until a drag cancels a
                // pending return to top.
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                }
                if (returnToTopPending) {
                    // A drag after settling means the user took over during the scroll to top, so
                    // the collapse is dropped.
                    if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && state == RecyclerView.SCROLL_STATE_DRAGGING) {
                        returnToTopPending = false;
                        scrollState = RecyclerView.SCROLL_STATE_IDLE;
                    }
                    // Reaching idle while still pending ends the scroll to top: the parent's app
                    // bar is collapsed once and the flag cleared.
                    if (state == RecyclerView.SCROLL_STATE_IDLE && getParentFragment() instanceof HomeNewPatLifeFragment) {
                        ((HomeNewPatLifeFragment) getParentFragment()).collapseAppBar();
                        returnToTopPending = false;
                    }
                }
            }
        });
        // The list's margins are forced to zero whatever the layout file sets.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lifeList.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        lifeList.setLayoutParams(layoutParams);
    }

    private static void setShimmerVisible(final View rootView, final boolean visible) {
        final ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(R.id.shimmerFrameLayout);
        // A layout without the shimmer view is ignored.
        if (shimmerFrameLayout == null) {
            return;
        }
        if (visible) {
            shimmerFrameLayout.startShimmer();
        } else {
            shimmerFrameLayout.stopShimmer();
        }
    }

    /**
     * Always scrolls to the top, but arms the app-bar collapse only when this tab is the parent's
     * selected one and the list can still scroll down.
     */
    public void scrollToTop() {
        if (getParentFragment() instanceof HomeNewPatLifeFragment && ((HomeNewPatLifeFragment) getParentFragment()).getSelectedPosition() == tagPosition) {
            if (lifeList.canScrollVertically(1)) {
                returnToTopPending = true;
            }
        }
        lifeList.smoothScrollToPosition(0);
    }

    /**
     * Offset for load-more requests: the adapter's count for tag 0 and 0 for every other tag, e.g.
     * tag 0 with 40 items gives 40, tag 7 gives 0.
     */
    private int getCurrentItemCount() {
        return tagId == 0 ? postAdapter.getItemCount() : 0;
    }

    /**
     * Fallback page request with 0 in place of the last post id, used when paging from a nonzero
     * anchor returns nothing; it first records position 0 with id 0.
     */
    private void requestFirstPage() {
        feedLoader.record(0, 0, tagId);
        ApiServices.getLifeService().newLifePageData(20, 1,
                0, 0, tagId,
                ObmezaApplication.getPageTitle(tagId)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatLifePostResp>(getContext()) {

                    @Override
                    public void onResponse(PatLifePostResp response) {
                        if (isPageDestroyed())
                            return;
                        if (response == null) return;
                        if (errorView.getVisibility() != View.GONE) {
                            errorView.setVisibility(View.GONE);
                        }
                        // A null posts list only ends the refresh, and the items already shown
                        // stay.
                        if (response.getPosts() == null) {
                            lifeList.refreshComplete(0);
                            notifyParentLoaded();
                            return;
                        }
                        ObmezaApplication.putPageTitle(tagId, response.getVersion());
                        postCount = response.getPosts().size();
                        // Replaces the list instead of appending, since this is a first page.
                        postAdapter.setDataList(response.getPosts());
                        loadMoreAdapter.notifyDataSetChanged();
                        lifeList.refreshComplete(0);
                        notifyParentLoaded();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed())
                            return;
                        notifyParentLoaded();
                        // The error view is shown only when there is nothing to display, so a
                        // failure keeps already loaded posts on screen.
                        if (postAdapter.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Feed for tag 0: concat emits the cached response first and the network response second, so
     * onResponse can run twice and the second list replaces the first; an exception from the cache
     * read ends the stream before the network call.
     */
    private void requestAllPosts() {
        final LifeTagFragment fragment = this;
        Observable.concat(Observable.just("patlife/posts")
                        .map(fragment::readCachedPosts),
                ApiServices.getLifeService().newLifePageData(20, 1,
                        feedLoader.getLastPostId(), 0, tagId, ObmezaApplication.getPageTitle(tagId)))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatLifePostResp>(getContext()) {

                    @Override
                    public void onResponse(PatLifePostResp response) {
                        if (isPageDestroyed())
                            return;
                        showEmpty();
                        if (response == null || response.getPosts() == null)
                            return;
                        if (errorView.getVisibility() != View.GONE) {
                            errorView.setVisibility(View.GONE);
                        }
                        // Storing the version by tag lets the next request send it back through
                        // getPageTitle.
                        ObmezaApplication.putPageTitle(tagId, response.getVersion());
                        postCount = response.getPosts().size();
                        postAdapter.setDataList(response.getPosts());
                        loadMoreAdapter.notifyDataSetChanged();
                        lifeList.refreshComplete(0);
                        notifyParentLoaded();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed())
                            return;
                        showEmpty();
                        pendingParams.clear();
                        notifyParentLoaded();
                        if (postAdapter.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Any exception from the cache read reaches onErrors in requestAllPosts.
     */
    private PatLifePostResp readCachedPosts(final String params) throws Exception {
        return ApiCache.getPatLifePost(getHostActivity(), params);
    }

    private void loadData() {
        if (tagId == 0) {
            requestAllPosts();
        } else {
            loadPosts(false, tagId);
        }
    }

    /**
     * Called by LifeTagEmptyViewClickClosure.run, so an empty-view click ends in loadData.
     */
    static final void reloadOnEmptyClick(LifeTagFragment fragment, JoinPoint joinPoint) {
        fragment.loadData();
    }

    /**
     * Lets the parent stop its refresh indicator on the success, empty and failure paths.
     */
    private void notifyParentLoaded() {
        if (parentFragment != null) {
            parentFragment.hideRefresh();
        }
    }

    /**
     * A call for another tag id only calls showEmpty and returns, so a request meant for another
     * tab never fills this list.
     */
    public void loadPosts(boolean isRefresh, int originTagId) {
        if (originTagId != tagId) {
            showEmpty();
            return;
        }
        if (isRefresh) {
            lifeList.setRefreshing(true);
        }
        // Captured once so the response handler checks the same anchor that was sent.
        long seenMaxId = feedLoader.getLastPostId();
        // The offset is 0 on refresh or when no anchor is recorded, otherwise getCurrentItemCount;
        // e.g. tag 0, anchor 900, 40 items and no refresh sends 40.
        ApiServices.getLifeService().newLifePageData(20, 1,
                seenMaxId, isRefresh || seenMaxId == 0 ? 0 : getCurrentItemCount(), tagId,
                ObmezaApplication.getPageTitle(tagId)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatLifePostResp>(getContext()) {

                    @Override
                    public void onResponse(PatLifePostResp response) {
                        if (isPageDestroyed())
                            return;
                        showEmpty();
                        if (response == null)
                            return;
                        if (errorView.getVisibility() != View.GONE) {
                            errorView.setVisibility(View.GONE);
                        }
                        // On refresh the old items and feedLoader's history are cleared only once
                        // a response arrives, so a failed refresh keeps the old list.
                        if (isRefresh) {
                            postAdapter.clear();
                            feedLoader.reset();
                        }
                        if (response.getPosts() == null) {
                            lifeList.refreshComplete(0);
                            notifyParentLoaded();
                            return;
                        }
                        ObmezaApplication.putPageTitle(tagId, response.getVersion());
                        postCount = response.getPosts().size();
                        // An empty adapter takes the page as a new list; otherwise the page is
                        // appended.
                        if (postAdapter.isEmpty()) {
                            postAdapter.setDataList(response.getPosts());
                        } else {
                            postAdapter.addAll(response.getPosts());
                        }
                        lifeList.refreshComplete(0);
                        notifyParentLoaded();
                        // Paging from a stale anchor: if anchor 1500 returns an empty list and
                        // nothing is shown, requestFirstPage loads again with anchor 0.
                        if (postAdapter.isEmpty() && seenMaxId > 0) {
                            requestFirstPage();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed())
                            return;
                        showEmpty();
                        if (isRefresh) {
                            pendingParams.clear();
                        }
                        // The refresh state is ended on failure as well as on success.
                        lifeList.refreshComplete(0);
                        notifyParentLoaded();
                        if (postAdapter.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setupList() {
        // Two vertical columns; GAP_HANDLING_NONE keeps items from being moved between columns to
        // fill gaps, and the null animator turns off item change animations.
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        lifeList.setLayoutManager(layoutManager);
        lifeList.setItemAnimator(null);
        lifeList.addItemDecoration(new PatlifeDecoration(getContext(), 1, R.drawable.inset_divider_staggered_grid_10dp, true));
        // The adapter needs hashtag and tagPosition, so this must run after the arguments are
        // read.
        postAdapter = new HomeLifePostAdapter(getContext(), hashtag, tagPosition, this);
        loadMoreAdapter = new LoadMoreRecycleAdapter(postAdapter);
        lifeList.setAdapter(loadMoreAdapter);
        lifeList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // postCount 0 means the last page had no posts, so the list is marked as having no
                // more instead of sending a request.
                if (postCount == 0) {
                    lifeList.setNoMore(true);
                    return;
                }
                // Walks back from the last item to position 1 and records the first post with a
                // positive id, skipping nulls and ids of 0 or below; e.g. 10 items where position
                // 9 has id 0 and position 8 has id 812 records 812 at position 8.
                for (int position = postAdapter.getItemCount() - 1; position > 0; position--) {
                    if (postAdapter.getValue(position) != null && postAdapter.getValue(position).id > 0) {
                        feedLoader.record(position, postAdapter.getValue(position).id, tagId);
                        break;
                    }
                }
                loadPosts(false, tagId);
            }
        });
        loadMoreAdapter.setItemClickListener(new LoadMoreItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PostInfoBean postInfoBean = postAdapter.getValue(position);
                if (postInfoBean == null) {
                    return;
                }
                // Null values and ad_banner items open nothing and send no tracking.
                if ("ad_banner".equals(postInfoBean.type)) {
                    return;
                }
                //增加埋点
                String linkUrl = String.format("patlife-menu%s-post-%s", (tagPosition + 1), EventParams.formatThreeDigits(position + 1));
                // The link name above is 1-based: tagPosition 1 and position 4 give
                // patlife-menu2-post- followed by EventParams.formatThreeDigits(5).
                JSONObject jsonObject = new JSONObject();
                // A JSONException is only printed, and the event still goes out with whatever
                // fields were set.
                try {
                    jsonObject.put("patlife_post_id", postInfoBean.id);
                    jsonObject.put("hashtag_channel", hashtag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //增加埋点
                TrackClickBean trackClickBean = new TrackClickBean(getFragment(), "patlife_hashtag_posts",
                        String.format("patlife-menu%s-post-%s", (tagPosition + 1), EventParams.formatThreeDigits(position + 1)), linkUrl, jsonObject);
                TrackDispatcher.trackClick(trackClickBean);

                // The detail page gets the same link name and JSON string that were tracked.
                PatLifeDetailActivity.launchWithContent(view.getContext(), postInfoBean.id, getPageUrl(), linkUrl, jsonObject.toString(), false);

            }
        });
        // Clicks reported on the shop channel open the parent's goods popup for that post id;
        // other channels do nothing here.
        postAdapter.setOnItemClickListener(new ItemClickListener<PostInfoBean>() {
            @Override
            public void onItemClick(int position, PostInfoBean data, String channel) {
                if ("shop".equals(channel)) {
                    if (parentFragment != null) {
                        parentFragment.showGoodsPopup(data.id);
                    }
                }
            }
        });
    }

    @OnClick
    public void onEmptyViewClicked() {
        // The reload runs through the anti-shake aspect, which guards against repeated clicks
        try {
            // Each click builds a new JoinPoint from the static part, with this fragment as both
            // this and target.
            JoinPoint joinPoint = Factory.makeJP(emptyViewClickJoinPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            // The order must match LifeTagEmptyViewClickClosure.run: fragment at index 0, join
            // point at index 1.
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new LifeTagEmptyViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True only when both this tab's own hint and the parent's hint are true.
     */
    private boolean isEffectivelyVisible() {
        return parentUserVisible && userVisible2;
    }

    private boolean userVisible2 = false;

    private boolean parentUserVisible = false;

    /**
     * Called by the parent; the flag is stored before the null check, so it is kept even when it
     * arrives before the views are bound.
     */
    public void onParentUserVisibleHintChanged(boolean isVisibleToUser) {
        Log.e(TAG, "setParentUserVisibleHint: " + isVisibleToUser);
        parentUserVisible = isVisibleToUser;
        if (lifeList == null) {
            return;
        }
        // The base class always gets the combined visibility, never this fragment's hint alone.
        super.setUserVisibleHint(userVisible2 && isVisibleToUser);
        // On becoming visible on both counts, the tracker reports the items on screen again and
        // any pending task runs once.
        if (isEffectivelyVisible()) {
            if (exposureTracker != null) {
                exposureTracker.trackVisibleItems();
            }
            if (pendingTask != null) {
                pendingTask.run();
                pendingTask = null;
            }
        }
    }


    private Runnable pendingTask = null;
    /**
     * Armed by scrollToTop and cleared by the scroll callback when the scroll reaches idle or the
     * user drags.
     */
    private boolean returnToTopPending = false;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE ;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only if setup got far enough to create the tracker.
        if (exposureTracker != null)
            exposureTracker.detachListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // Stores its own hint before the null check, so a hint that arrives before the views exist
        // is kept.
        this.userVisible2 = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser && parentUserVisible);
        if (lifeList == null) {
            return;
        }
        if (isEffectivelyVisible()) {
            if (exposureTracker != null) {
                exposureTracker.trackVisibleItems();
            }
            if (pendingTask != null) {
                pendingTask.run();
                pendingTask = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on the first resume only; later resumes keep the current list.
        if (pendingInitialLoad) {
            loadData();
            pendingInitialLoad = false;
        }
    }


    @Override
    public String getPageName() {
        return "patlife";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_life_tag;
    }

    /**
     * Erasure turns the cast into a no-op, so the original Throwable is thrown as it is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
