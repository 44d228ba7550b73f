/*
 * Shows a screen with a horizontal row of top influencers above a vertically paged list of hot
 * posts, fetching both through ApiServices.getLifeService(). onCreate builds the adapters, adds
 * the influencer row as a header of the post list and starts both loads. Swipe-to-refresh and
 * RxBus refresh events reset the paging counters and reload both lists, while follow and report
 * events patch items that are already loaded. When either list stops scrolling, exposure events
 * are sent for its visible items. Sharing passes through a login-check aspect before the share
 * dialog opens, and the CallbackManager set up in onCreate carries the dialog's activity results.
 */
package com.sytavel.obmeza.ui.patlife;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.bean.patlife.PatHotResp;
import com.sytavel.obmeza.bean.patlife.PatHotTopBean;
import com.sytavel.obmeza.bean.patlife.PatHotTopResp;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.dialog.PatLifeCommentDialog;
import com.sytavel.obmeza.ui.homelife.util.PostLifeVisibleRecorder;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeHotAdapter;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeHotHeaderAdapter;
import com.sytavel.obmeza.ui.popwindow.PatLifeGoodsPopupWindow;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.ShareTextProvider;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.ReportPopHelper;
import com.sytavel.obmeza.utils.EventCode;
import com.trello.rxlifecycle2.android.ActivityEvent;

import callback.ItemEventListener;

import event.RefreshEvent;
import event.FollowChangeEvent;
import event.ReportStatusChangedEvent;

import api2.ApiServices;

import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

@SuppressLint("NonConstantResourceId")
public class PatLifeHotActivity extends BaseAct {

    @BindView(R.id.hot_show)
    LoadMoreRecyclerView hotShow;
    @BindView(R.id.swipe_out)
    SwipeRefreshLayout swipeOut;

    /**
     * Wraps postAdapter, and initHeaderView adds the influencer row to it as a header view, so
     * this, not postAdapter, is the adapter set on hotShow.
     */
    private LoadMoreRecycleAdapter hotAdapter;
    private PatLifeHotAdapter postAdapter;
    /**
     * Keeps a position and post id between requests, and its getLastPostId() is sent with every
     * hot-list request as the paging cursor.
     */
    private PostLifeVisibleRecorder hotListPager;
    /**
     * Sent as the request size for the influencer row and then replaced by the size of each filled
     * response, so a page shorter than 20 tells onHeaderLoadMore that no further page exists.
     */
    private int topPageSize = 20;
    private int topPage = 1;
    /**
     * Plays the same role for the post list: the request size, overwritten by the size of the last
     * non-empty response and checked against 20 by loadMorePosts.
     */
    private int pageSize = 20;
    private int page = 1;
    private CallbackManager callbackManager;
    private LoadMoreRecyclerView influencerList;
    private PatLifeHotHeaderAdapter headerAdapter;
    private LoadMoreRecycleAdapter influencerAdapter;
    private TextView influencerTitle;
    private PatLifeGoodsPopupWindow postPopup;
    private PatLifeCommentDialog commentDialog;
    /**
     * Counts the loads of the current swipe refresh that are still running; onRefresh sets it to 2
     * and each load lowers it once when it succeeds or fails, so the spinner stops only after both
     * have finished.
     */
    private int pendingRefreshCount;
    /**
     * Exposure entries for the influencer row, filled by trackTopExposure and cleared after each
     * send.
     */
    private final Map<String, Object> exposureEvents = new HashMap<>();
    private final Map<String, Object> topExposureParams = new HashMap<>();
    /**
     * Exposure entries for the post list, built per idle scroll and cleared after each send.
     */
    private final Map<String, Object> postExposureEvents = new HashMap<>();
    private final Map<String, Object> postExposureParams = new HashMap<>();

    @Override
    public String getPageUrl() {
        return "obmeza://life/celeb";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share dialog is given this CallbackManager, so results from share flows it starts
        // have to be passed to it here.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only once, and the same instance is handed to every share dialog.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        hotListPager = new PostLifeVisibleRecorder(getActivity());
        getCommonHeaderView().setRightImg(R.drawable.icon_search_black);
        getCommonHeaderView().setOnClickRightViewListener(this::openSearch);
        getCommonHeaderView().setRightViewVisiable(View.VISIBLE);
        commentDialog = new PatLifeCommentDialog();
        // When the comment dialog changes a post, replacePost writes the new bean back at the
        // position the dialog was opened with.
        commentDialog.setCallback(this::replacePost);

        postAdapter = new PatLifeHotAdapter(this);
        hotAdapter = new LoadMoreRecycleAdapter(postAdapter);

        // Has to run after hotAdapter exists, because initHeaderView attaches the header view to
        // it.
        initHeaderView();

        hotShow.setLayoutManager(new LinearLayoutManager(this));
        hotShow.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider_translate_5));
        hotShow.setAdapter(hotAdapter);
        ((SimpleItemAnimator) hotShow.getItemAnimator()).setSupportsChangeAnimations(false);
        // Item clicks identify the tapped control with a string code; the "more" view opens the
        // report popup, seeded with the post's current report status.
        postAdapter.setOnItemViewClickListener(new ItemEventListener<PostInfoBean>() {
            @Override
            public boolean onItemLongClick(int position, PostInfoBean itemData, String aClass) {
                return false;
            }

            @Override
            public void onItemViewClick(int position, PostInfoBean itemData, View view) {
                if (view.getId() == R.id.hot_more) {
                    ReportPopHelper.showReportPop(getActivity(), view, itemData.report_status,
                            new ReportContentBean(itemData.id, 1));
                }
            }

            @Override
            public void onItemClick(int position, PostInfoBean itemData, String aClass) {
                // Drops taps that come too quickly after the previous one, so one double tap
                // cannot open two popups or dialogs.
                if (com.sytavel.obmeza.utils.Util.isFastClick()) {
                    return;
                }
                // Code "0" opens the goods popup for the post id, anchored to swipeOut; "1" shares
                // the post; "2" opens comments for the adapter item at that position. Any other
                // code is ignored.
                switch (aClass) {
                    case "0":
                        // The popup is created lazily on the first use and reused after that.
                        showPostPopup();
                        postPopup.show(itemData.id, 0, swipeOut);
                        break;
                    case "1":
                        //share
                        share( itemData);
                        break;
                    case "2":
                        commentDialog.showDialog(getSupportFragmentManager(), postAdapter.getValue(position),position);
                        break;
                }
            }
        });
        hotShow.setOnLoadMoreListener(this::loadMorePosts);
        hotShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Exposure is reported only once scrolling settles, not on every scroll frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //滚动空闲
                    trackPostExposure(recyclerView, postAdapter.getDataList());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        swipeOut.setOnRefreshListener(this::onRefresh);
        // The initial load runs with pendingRefreshCount at 0, so neither response changes the
        // swipe spinner.
        reloadAll();
        subscribeEvents();
    }

    private void loadMorePosts() {
        // pageSize holds the size of the last filled page, so a short page means the server has no
        // more posts; for example, a page of 12 sets no-more, while a page of 20 fetches the next
        // page.
        if (pageSize < 20) {
            hotShow.setNoMore(true);
        } else {
            loadHotPosts(false);
        }
    }

    /**
     * Builds the click names from the page prefix and the chosen target, so a target labelled "X"
     * produces "patife_influencer_share" and "patife_influencer" + "X" + "-001".
     */
    private void trackShareClick(CustomShareUtil.ShareTarget target) {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(),
                        String.format("%s_share", getPagePrefix()),
                        String.format("%s%s-001", getPagePrefix(), target.label),
                        "patlife"+target.statKey));
    }

    private void initHeaderView(){
        // 横向的RecycleView
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_pat_life_hot, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        influencerList = headerView.findViewById(R.id.super_moms);
        influencerTitle = headerView.findViewById(R.id.super_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        influencerList.setLayoutManager(layoutManager);

        headerAdapter = new PatLifeHotHeaderAdapter(this);
        influencerAdapter = new LoadMoreRecycleAdapter(headerAdapter);
        influencerList.setFooterViewHint("Load", "No\nMore","");
        influencerList.setAdapter(influencerAdapter);
        ((SimpleItemAnimator) influencerList.getItemAnimator()).setSupportsChangeAnimations(false);

        influencerAdapter.setOnItemClickListener((view, position) -> {
        });
        influencerList.setOnLoadMoreListener(this::onHeaderLoadMore);
        influencerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackTopExposure(recyclerView, headerAdapter.getDataList());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        hotAdapter.addHeaderView(headerView);
    }

    private void onHeaderLoadMore() {
        // Same stop rule as loadMorePosts, but driven by the size of the last influencer page.
        if (topPageSize < 20) {
            influencerList.setNoMore(true);
        } else {
            loadTopInfluencers();
        }
    }

    /**
     * Sends one exposure event for the posts between the first and last visible positions, then
     * records the last visible index and the id of that post in hotListPager.
     */
    private void trackPostExposure(RecyclerView recyclerView, List<PostInfoBean> dataList){
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Positions come from the layout manager and are clamped to the data list; a negative
        // value means there is nothing to report.
        int[] visibleRange = getVisibleRange(recyclerView, dataList);
        int firstVisiblePosition = visibleRange[0];
        int lastVisiblePosition = visibleRange[1];
        int totalCount = visibleRange[2];
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0 || totalCount < 0) {
            return;
        }
        // The walk covers every position from firstVisiblePosition to lastVisiblePosition
        // inclusive, so a single visible post is also reported.
        int step = (int) Math.signum(lastVisiblePosition - firstVisiblePosition);
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            PostInfoBean data = dataList.get(i);
            if (data == null) {
                continue;
            }
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put(TrackingKeys.LIST_NAME, "patife_influencer_list");
                jsonParams.put(TrackingKeys.POST_ID, data.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each post is stored under two keys, its bare id and a list-position key built from
            // the one-based index i + 1 and the post id, and both keys share the same JSON
            // properties.
            postExposureEvents.put(data.id+"", jsonParams);
            postExposureEvents.put(String.format("patife_influencer-celebrity-list-%s", EventParams.formatThreeDigits(i + 1))
                    + TrackingKeys.KEY_SEPARATOR + data.id, jsonParams);
        }
        // Save the current screen position
        hotListPager.record(totalCount, postAdapter.getValue(totalCount).id);
        // 发送曝光埋点
        JSONObject jsonObject = EventParams.buildEventPayload(EventParams.mergeMaps(postExposureParams, postExposureEvents), "5");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, jsonObject));
        // Cleared so that the next idle scroll reports only what is on screen at that moment.
        postExposureEvents.clear();
    }

    /**
     * Mirrors trackPostExposure for the influencer row, keying each entry by "show_celeb_" plus
     * the user id, both bare and with a one-based position prefix.
     */
    private void trackTopExposure(RecyclerView recyclerView, List<PatHotTopBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int[] visibleRange = getVisibleRange(recyclerView, dataList);
        int firstVisiblePosition = visibleRange[0];
        int lastVisiblePosition = visibleRange[1];
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return;
        }
        int step = (int) Math.signum(lastVisiblePosition - firstVisiblePosition);
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            PatHotTopBean data = dataList.get(i);
            if (data == null) {
                continue;
            }
            JSONObject filterProperties = new JSONObject();
            try {
                filterProperties.put(TrackingKeys.LIST_NAME, "patife_influencer_top");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            exposureEvents.put("show_celeb_"+data.getUser_id(), filterProperties);
            exposureEvents.put(String.format("patife_influencer-top-celebrity_list-%s", EventParams.formatThreeDigits(i + 1)) + TrackingKeys.KEY_SEPARATOR + "show_celeb_"+data.getUser_id(), filterProperties);
        }
        // 发送曝光埋点
        JSONObject jsonObject = EventParams.buildEventPayload(EventParams.mergeMaps(topExposureParams, exposureEvents), "5");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, jsonObject));
        // Cleared after each send, so the next idle scroll reports only the influencers on
        // screen at that moment.
        exposureEvents.clear();
    }

    /**
     * Returns {first, last, last} visible positions, each capped at dataList.size() - 1. For
     * example, with 10 items and a layout showing positions 3 to 12, the result is {3, 9, 9}. If
     * the layout manager is not linear, both positions stay at 0. An empty layout reports -1,
     * which callers treat as nothing to report.
     */
    public static int[] getVisibleRange(RecyclerView recyclerView, List<?> dataList) {
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
            // 确保可视范围在有效范围内
            firstVisiblePosition = Math.min(firstVisiblePosition, dataList.size() - 1);
            lastVisiblePosition = Math.min(lastVisiblePosition, dataList.size() - 1);
            return new int[]{firstVisiblePosition, lastVisiblePosition, Math.min(lastVisiblePosition, dataList.size() - 1)};
        } else {
            // With no layout manager every slot is -1, and both exposure methods return early on
            // that.
            return new int[]{-1, -1, -1};
        }
    }

    /**
     * Each given flag is added to the intent, and a null or empty flag list starts the activity
     * with none.
     */
    public static void launch(Context context, int... flags) {
        Intent it = new Intent(context, PatLifeHotActivity.class);
        if (flags != null && flags.length > 0) {
            for (int flag : flags) {
                it.addFlags(flag);
            }
        }
        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pat_hot;
    }

    public String getPagePrefix() {
        return "patife_influencer";
    }

    /**
     * On a refresh the cursor is reset; otherwise it records the last loaded post's position and
     * id. For example, with 40 posts loaded it records position 39 and that post's id before the
     * next page is requested.
     */
    private void loadHotPosts(boolean refresh) {
        if (refresh) {
            hotListPager.reset();
        }else{
            int position = 0;
            long lastId = 0;
            // An empty adapter leaves the cursor at position 0 and id 0.
            if(!postAdapter.isEmpty()){
                position = postAdapter.getItemCount() - 1;
                lastId = postAdapter.getValue(position).id;
            }
            hotListPager.record(position, lastId);
        }
        
        // The request is disposed when the activity is destroyed, and its results are delivered on
        // the main thread, where the views are touched.
        ApiServices.getLifeService()
                .getHotList(pageSize, hotListPager.getLastPostId(), page)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatHotResp>(this) {
                    @Override
                    public void onResponse(PatHotResp rsp) {
                        // An empty or missing page leaves pageSize and page unchanged, but the
                        // loading footer is still completed below.
                        if (rsp.getPost_info() != null && !rsp.getPost_info().isEmpty()) {
                            pageSize = rsp.getPost_info().size();
                            page++;
                            postAdapter.addAll(rsp.getPost_info());
                            hotAdapter.notifyDataSetChanged();
                        }
                        hotShow.refreshComplete(0);
                        // The check for greater than zero stops the counter from going negative on
                        // loads that are not part of a swipe refresh.
                        if (pendingRefreshCount > 0 && --pendingRefreshCount == 0) {
                            swipeOut.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        hotShow.refreshComplete(0);
                        if (pendingRefreshCount > 0 && --pendingRefreshCount == 0) {
                            swipeOut.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Resets both pagers to page 1 with size 20 and clears the posts before reloading. The
     * influencer adapter is cleared later, in its response handler, once topPage is 1 again.
     */
    private void onRefresh() {
        hotShow.setRefreshing(true);
        influencerList.setRefreshing(true);
        topPage = 1;
        topPageSize = 20;
        page = 1;
        pageSize = 20;
        // Two loads follow in reloadAll, and each one lowers this counter once.
        pendingRefreshCount = 2;
        postAdapter.clear();
        reloadAll();
    }

    private void reloadAll() {
        loadTopInfluencers();
        loadHotPosts(true);
    }

    /**
     * Uses topPage to decide between replacing and appending: on page 1 the row is scrolled to the
     * start and cleared before new items are added, and later pages are appended.
     */
    private void loadTopInfluencers() {
        ApiServices.getLifeService()
                .getHotTopList(topPageSize, topPage)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatHotTopResp>(this) {
                    @Override
                    public void onResponse(PatHotTopResp resp) {
                        // The page title comes from the community name in every response.
                        if (getCommonHeaderView() != null) {
                            getCommonHeaderView().setTitle(resp.getCommunity_name());
                        }
                        // An empty first page hides the row and its title. It returns early, after
                        // still lowering the refresh counter once, so the page counters stay as
                        // they were.
                        if (topPage == 1 && (resp.getInfluencer_list() == null || resp.getInfluencer_list().isEmpty())) {
                            influencerTitle.setVisibility(View.GONE);
                            influencerList.setVisibility(View.GONE);
                            if (pendingRefreshCount > 0 && --pendingRefreshCount == 0) {
                                swipeOut.setRefreshing(false);
                            }
                            return;
                        }
                        influencerTitle.setVisibility(View.VISIBLE);
                        influencerList.setVisibility(View.VISIBLE);
                        influencerTitle.setText(resp.getInfluencer_title());
                        if (topPage == 1) {
                            influencerList.scrollToPosition(0);
                            headerAdapter.clear();
                        }
                        headerAdapter.addAll(resp.getInfluencer_list());
                        topPage++;
                        // The size of the page just received becomes the next request size, and
                        // onHeaderLoadMore checks it against 20.
                        topPageSize = resp.getInfluencer_list().size();
                        influencerList.refreshComplete(20);
                        influencerAdapter.notifyDataSetChanged();

                        if (pendingRefreshCount > 0 && --pendingRefreshCount == 0) {
                            swipeOut.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // A failure on the first page hides the row, while a failure on a later
                        // page keeps the items already shown.
                        influencerList.refreshComplete(0);
                        if (topPage == 1) {
                            influencerTitle.setVisibility(View.GONE);
                            influencerList.setVisibility(View.GONE);
                        }
                        if (pendingRefreshCount > 0 && --pendingRefreshCount == 0) {
                            swipeOut.setRefreshing(false);
                        }
                    }
                });
    }

    private void showPostPopup() {
        if (postPopup != null) return;
        postPopup = new PatLifeGoodsPopupWindow(this);
        postPopup.setCancelable(true);
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        // Each subscription ends with the activity's lifecycle through bindToLifecycle.
        RxBus.getInstance()
                .toObservable(RefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onRefresh);
        RxBus.getInstance()
                .toObservable(FollowChangeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onFollow);
        RxBus.getInstance()
                .toObservable(ReportStatusChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onReport);
    }

    private void onRefresh(RefreshEvent statusChangedEvent) throws Exception {
        onRefresh();
    }

    /**
     * Updates the follow flag on every loaded post and every influencer whose user id matches, not
     * just the first match, and rewrites each one through set.
     */
    private void onFollow(FollowChangeEvent event) throws Exception {
        for (int i = 0; i < postAdapter.getDataList().size(); i++) {
            if (postAdapter.getValue(i).user_id == event.userId) {
                PostInfoBean infoBeanlist = postAdapter.getValue(i);
                infoBeanlist.is_follow = event.isFollow;
                postAdapter.set(infoBeanlist, i);
            }
        }


        for (int i = 0; i < headerAdapter.getDataList().size(); i++) {
            if (headerAdapter.getValue(i).getUser_id() == event.userId) {
                PatHotTopBean infoBeanlist = headerAdapter.getValue(i);
                infoBeanlist.setIs_follow(event.isFollow);
                headerAdapter.set(infoBeanlist, i);
            }
        }


    }

    /**
     * Marks only the first post whose id matches the event as reported, setting report_status to 1
     * whatever else the event carries.
     */
    private void onReport(ReportStatusChangedEvent statusChangedEvent) throws Exception {
        int i = -1;
        for (int j = 0; j < postAdapter.getDataList().size(); j++) {
            if (statusChangedEvent.getPostId() == postAdapter.getValue(j).id) {
                i = j;
                break;
            }
        }
        if (i != -1) {
            PostInfoBean infoBean = postAdapter.getValue(i);
            infoBean.report_status = 1;
            postAdapter.set(infoBean, i);
        }
    }

    /**
     * Built once in the static initializer and reused by every share call as the static part of
     * its join point.
     */
    private static JoinPoint.StaticPart shareJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PatLifeHotActivity.java", PatLifeHotActivity.class);
        shareJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "share", "com.sytavel.obmeza.ui.patlife.PatLifeHotActivity", "com.sytavel.obmeza.bean.patlife.PostInfoBean", "model", "", "void"), 300);
    }

    /**
     * Runs the share through DoCheckIfLoginBeforeAspect. The activity, the model and the join
     * point go into a PatLifeHotPostClosure, which takes the same three values as the static share
     * overload.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void share( PostInfoBean model) {
        // Runs the login check aspect, which then continues with the share body
        try {
            JoinPoint joinPoint = Factory.makeJP(shareJoinPoint, this,this, model);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args=new Object[]{this,model,joinPoint};
            PatLifeHotPostClosure pointClosure=new PatLifeHotPostClosure(args);

            aspectOf.beforeJoinPoint(pointClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies the share-link fields into a PostInfo for ShareTextProvider. The image and video URLs
     * are taken from the first image entry and left empty when it is missing or null.
     */
    static final void share(PatLifeHotActivity activity, PostInfoBean model, JoinPoint joinPoint) {
        CustomShareUtil.ShareTargetListener listener = target -> activity.trackShareClick(target);
        String imageUrl = "";
        String videoUrl = "";
        PostInfo postModel = new PostInfo();
        postModel.base_share_url = model.base_share_url;
        postModel.id = model.id;
        postModel.user_id = model.user_id;
        if (model.image_info != null && !model.image_info.isEmpty()) {
            imageUrl = model.image_info.get(0).image_url != null ? model.image_info.get(0).image_url : imageUrl;
            videoUrl = model.image_info.get(0).video_url != null ? model.image_info.get(0).video_url : videoUrl;
        }
        // The dialog reuses the activity's CallbackManager and reports each chosen target through
        // trackShareClick.
        new CustomShareUtil.ShareDialogBuilder(activity.getActivity()).setTitle(activity.getString(R.string.share_title_post)).setImageUrl(imageUrl)
                .setExtraText(videoUrl)
                .setSubject(activity.getString(R.string.post_share_text))
                .setBody(model.post_title).setLinkProvider(new ShareTextProvider(postModel,
                "postdetail"))
                .setShareCode(EventCode.post_share_normal.getRequestCode())
                .setCallbackManager(activity.callbackManager)
                .setTargetListener(listener)
                .show();
    }

    private void openSearch() {
        PatLifeSearchAct.start(this);
    }

    private void replacePost(int position, PostInfoBean infoBean) {
        postAdapter.set(infoBean, position);
    }

    /**
     * Through generic erasure, the cast to T lets a checked Throwable be thrown without declaring
     * it. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
