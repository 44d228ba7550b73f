/*
 * Shows one life event: a header, the user's own posts and a ViewPager of tabbed post lists, all
 * fed by one detail request that returns 20 posts per page for a given tab type. loadEventDetail
 * fetches a page and hands it to bindDetailResponse, which stores the response, rebuilds the tab
 * info on the shared tabAdapter, writes posts into that tab's list and, on a refresh, issues one
 * fetch for each other tab. Per-tab listeners from bindTabLoader fetch more pages, using the list
 * size as offset, and report exposures when scrolling stops. RxBus events patch like counts, drop
 * posts or trigger a full refresh. onCreate builds tabAdapter before the first refreshEvent,
 * because every callback reads it.
 */
package com.sytavel.obmeza.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifeEventDetailResponse;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.FeedRefreshEvent;
import com.sytavel.obmeza.rxEvents.ItemUpdatedEvent;
import com.sytavel.obmeza.rxEvents.LifeEventRefreshEvent;
import com.sytavel.obmeza.rxEvents.PostAddedEvent;
import com.sytavel.obmeza.ui.adapter.ItemIsRvAdt;
import com.sytavel.obmeza.ui.PostYourLifeAct;
import com.sytavel.obmeza.ui.view.LifeEventHeaderView;
import com.sytavel.obmeza.ui.view.SvVpPrt;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.LayoutMyPost;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.DialogController;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.BaseListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.NeedPermissions;

public class LifeEventAct extends BaseAct implements DialogController {

    /**
     * Key that handleAction reads from its values map to get the event id.
     */
    public static final String[] topicIdKeys = new String[]{"topic_id"};

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.svVpPrt)
    SvVpPrt svVpPrt;
    @BindView(R.id.headerContainer)
    LinearLayout headerContainer;
    @BindView(R.id.iv_camera)
    AppCompatImageView camera;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced in onCreate by the "id" extra, or 0 when the extra is absent; sent with every
     * detail request and to the post screen.
     */
    private int eventId = 1;
    private LifeEventHeaderView headerView2;
    private LifeEventDetailResponse detailResponse;
    /**
     * Shared per-tab state: pageList holds one list view per tab, and dataLists, loadStates and
     * loadListeners are keyed by tab index.
     */
    private ItemIsRvAdt<PostInfo> tabAdapter;
    /**
     * Set from the selected tab's type in onPageSelected; getPageUrl maps 1 to the "new" URL and
     * any other value to the "toplist" URL.
     */
    int tabType = 0;
    public CallbackManager callbackManager;
    @SuppressLint("UseSparseArrays")
    private final SparseArray<Integer> tabOffsets = new SparseArray<>();
    /**
     * Exposure keys already reported, passed with pendingTrackIds to TrackUtils.mergeExposures;
     * pendingTrackIds is cleared after each report.
     */
    private final HashMap<String, Long> trackedIds = new HashMap<>();
    private final HashMap<String, Long> pendingTrackIds = new HashMap<>();
    private String entryPage;
    @Nullable
    LayoutMyPost myPostView;

    /**
     * Reports the posts visible in one tab once scrolling stops. Adapter positions are turned into
     * data indexes by subtracting the header count and clamping to the data. Example: first=1,
     * last=5, one header, 3 posts gives indexes 0..2, reported as positions 1..3.
     */
    private void reportExposure(RecyclerView rv, List<PostInfo> loadData, int pos) {
        if (rv == null || loadData == null) {
            return;
        }
        LinearLayoutManager lm = null;
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            lm = (LinearLayoutManager) rv.getLayoutManager();
        }
        // 只监听线性列表
        if (lm == null) {
            return;
        }
        // Both are -1 when nothing is visible, which ends the method below.
        int firstPosition = lm.findFirstVisibleItemPosition();
        int lastPosition = lm.findLastVisibleItemPosition();
        if (firstPosition < 0 || lastPosition < 0 || tabAdapter.dataLists.get(pos) == null
                || tabAdapter.dataLists.get(pos).isEmpty()) {
            return;
        }

        BaseListAdapter adapter = null;
        if (tabAdapter.pageList.get(pos) != null
                && tabAdapter.pageList.get(pos).getInnerAdapter() instanceof BaseListAdapter) {
            adapter = (BaseListAdapter) tabAdapter.pageList.get(pos).getInnerAdapter();
        }
        if (adapter == null) {
            return;
        }
        int firstIndex = Math.max((firstPosition - adapter.getHeaderCount()), 0);
        int lastIndex = Math.min(Math.max((lastPosition - adapter.getHeaderCount()), 0), loadData.size() - 1);
        for (int i = firstIndex; i <= lastIndex; i++) {
            // Key holds page URL, post id and 1-based position, so the same post at the same
            // position adds only one map entry.
            pendingTrackIds.put("patlife-"
                    + currentPageUrl() + "_" + loadData.get(i).id
                    + "-" + TrackUtils.formatPosition(i + 1), loadData.get(i).id);
        }
        JSONObject value = TrackUtils.buildEvent(TrackUtils.mergeExposures(trackedIds, pendingTrackIds), "5");
        pendingTrackIds.clear();
        TrackUtils.report(getPageUrl(), entryPage, value);
    }

    /**
     * Requests 20 posts of the given type from offset for this event. tabIndex names the page to
     * bind, isRefresh shows the spinner and leads to fetches for the other tabs, and isLoadMore
     * appends instead of replacing. The subscription ends at DESTROY.
     */
    private void loadEventDetail(final int tabIndex, final int type, int offset, final boolean isRefresh, final boolean isLoadMore) {

        // Skips the call when a pull gesture has already started the spinner.
        if (isRefresh && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        ApiClient.api()
                .getPatLifeDetail(offset, type, 20, eventId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<LifeEventDetailResponse>(self()) {

                    @Override
                    public void onResponse(LifeEventDetailResponse response) {
                        // The activity may be finishing when the response arrives; its views must
                        // not be touched then.
                        if (isActivityInvalid()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        bindDetailResponse(tabIndex, response, type, isRefresh, isLoadMore);
                        if (myPostView != null && response != null) {
                            myPostView.onBind(response.my_post);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // Guards the index, since the page count changes only after a response
                        // with tab info has been bound.
                        if (tabAdapter != null && tabIndex < tabAdapter.pageList.size()) {
                            ((ListFooterLoadView) tabAdapter.pageList.get(tabIndex).getFooterView()).onLoadingFailed();
                        }
                    }
                });
    }

    /**
     * Loads the first tab (type 0, offset 0) as a refresh; binding that response then fetches
     * every other tab.
     */
    private void refreshEvent() {
        loadEventDetail(0, 0, 0, true, false);
    }

    @Override
    public String getPageUrl() {
        if (tabType == 1) {
            return "obmeza://life/event/new";
        } else {
            return "obmeza://life/event/toplist";
        }
    }

    /**
     * 根据适配器内页面获取动态的页面地址
     */
    private String currentPageUrl() {
        return getPageUrl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_lifeevent;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onLoadingClick(this, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Facebook CallbackManager before this activity handles its own
        // request codes.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 12 with OK, a popup parcel shows the post popup, whose clicks pick a
        // tab, and returns. Otherwise the second page is selected when it exists and the rate-app
        // dialog is shown.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            if (data != null) {
                Parcelable parcelable = data.getParcelableExtra("data_popup_info");
                if (parcelable instanceof PostLifeResp.PopupInfoBean) {
                    PostLifeResp.PopupInfoBean popupInfoBean = (PostLifeResp.PopupInfoBean) parcelable;
                    PopupDialogs.showPostLifePopup(self(), popupInfoBean,
                            view -> onTabClicked(view));
                    return;
                }
            }
            // setCurrentItem(1) runs only when the ViewPager holds at least two child views.
            if (viewPager.getChildCount() >= 2) {
                viewPager.setCurrentItem(1);
            }
            PopupDialogs.showRateAppDialog(self(), getPageUrl(), "patlife-evaluation_popup");
        } else if (requestCode == EventCode.post_share_normal.getRequestCode()) {
            dismissDialog();
        } else if (requestCode == EventCode.post_share_instagram.getRequestCode()) {
            dismissDialog();
        } else if (requestCode == EventCode.post_share_twitter.getRequestCode()) {
            dismissDialog();

            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 17) {
            CartBadgeUtil.refresh(this);
        } else if (requestCode == EventCode.create_event_post.getRequestCode()) {
            // A post created from the camera button is shown by reloading everything.
            refreshEvent();
        }
    }

    /**
     * Picks a page from the clicked view's tag: an Integer equal to the first tab's type selects
     * page 0, anything else selects page 1. Example: tab_info[0].type = 3 and tag 3 gives page 0;
     * tag 5 or no tag gives page 1.
     */
    private void onTabClicked(View view) {
        if (detailResponse != null
                && detailResponse.tab_info != null
                && detailResponse.tab_info.size() > 0) {
            Object o = view.getTag();
            if (o instanceof Integer && ((Integer) o).intValue() == detailResponse.tab_info.get(0).type) {
                if (viewPager.getChildCount() >= 1) {
                    viewPager.setCurrentItem(0);
                }
                return;
            }
        }
        if (viewPager.getChildCount() >= 2) {
            viewPager.setCurrentItem(1);
        }
    }

    private void openRule() {
        // Does nothing until a loaded response carries a non-empty introduction URL.
        if (detailResponse != null && !TextUtils.isEmpty(detailResponse.introduction_url)) {
            InviteShareDialog dialog = new InviteShareDialog(self());
            dialog.setUrl(detailResponse.introduction_url);
            // Passes the current tab's page URL to the dialog as its source page.
            dialog.setPageFrom(currentPageUrl());
            dialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState,
                         @Nullable PersistableBundle persistentState
    ) {
        // The single-argument onCreate below does all the setup.
        super.onCreate(savedInstanceState, persistentState);
    }

    @Keep
    public static Object handleAction(
            Intent intent, Context context, HashMap<String, String> values, String pagePath, String rule, String isPost
    ) {
        int topicId = Integer.parseInt(values.get(topicIdKeys[0]));
        intent.putExtra("id", topicId);
        intent.putExtra("entryPage", pagePath);
        return intent;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventId = getIntent().getIntExtra("id", 0);
        entryPage = getIntent().getStringExtra("entryPage");

        getHeaderView().setTitle(R.string.featured_event);
        getHeaderView().setRightText(R.string.rule);
        getHeaderView().setRightImg(R.drawable.vector_smart);
        // The header's right view opens the rule dialog.
        getHeaderView().setOnClickRightViewListener(() -> openRule());
        getHeaderView().setRightViewVisiable(View.VISIBLE);

        // The camera button is hidden while the scroll state is 0 and shown for any other state.
        svVpPrt.stateListener = scrollState -> updateCameraVisibility(scrollState);
        swipeRefreshLayout.setOnRefreshListener(
                () -> refreshEvent()
        );
        // Starts with two pages so the pager has content before any response; bindDetailResponse
        // resizes it to the real tab count.
        tabAdapter = new ItemIsRvAdt<>();
        tabAdapter.setPageCount(this, 2);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabInfos stays empty until a response is bound, so tabType keeps 0 and the page
                // URL stays "toplist".
                if (tabAdapter != null && tabAdapter.tabInfos.size() > position
                        && tabAdapter.tabInfos.get(position) != null) {
                    tabType = tabAdapter.tabInfos.get(position).type;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps both tab pages alive, so their lists and scroll positions survive tab switches.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // All four bus subscriptions are tied to the activity lifecycle, so they end with it.
        com.selvenor.rxbus.RxBus.getInstance()
                .toObservable(ItemUpdatedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onItemUpdated);
        com.selvenor.rxbus.RxBus.getInstance()
                .toObservable(PostAddedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onPostAdded);
        com.selvenor.rxbus.RxBus.getInstance().toObservable(FeedRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onFeedRefresh);
        com.selvenor.rxbus.RxBus.getInstance().toObservable(LifeEventRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onLifeEventRefresh);
        // Both views are inserted at index 0, so headerView2, added last, sits above the my-post
        // view.
        headerView2 = new LifeEventHeaderView(self());
        myPostView = new LayoutMyPost(self(), headerContainer);
        headerContainer.addView(myPostView.getBinding().getRoot(), 0);
        headerContainer.addView(headerView2, 0);
        refreshEvent();

        // Created only once, so onActivityResult has a manager for Facebook callbacks.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
    }

    private void updateCameraVisibility(int scrollState) {
        camera.setVisibility(scrollState == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * For each tab page, updates the first post whose id matches and notifies only that row, and
     * only when the count or liked state actually changed. Then it updates the same post in
     * my_post and rebinds the my-post view.
     */
    private void onItemUpdated(ItemUpdatedEvent event) throws Exception {
        for (FooterWrapperRecycleView pageView : tabAdapter.pageList) {
            ListAdapter adAdapter = (ListAdapter) pageView.getInnerAdapter();
            // 点赞数 赞同状态
            List<PostInfoBean> data = adAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                PostInfoBean bean = data.get(i);
                if (bean.id == event.id) {
                    if (bean.praise_count == event.praiseCount && bean.is_liked == event.isLiked) {
                        break;
                    }
                    bean.praise_count = event.praiseCount;
                    bean.is_liked = event.isLiked;
                    adAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        if (detailResponse != null) {
            if (detailResponse.my_post != null && !detailResponse.my_post.isEmpty()) {
                for (PostInfoBean it : detailResponse.my_post) {
                    if (it.id == event.id) {
                        it.praise_count = event.praiseCount;
                        it.is_liked = event.isLiked;
                        myPostView.onBind(detailResponse.my_post);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scans tab lists in order, each from its end, removes the first post whose id matches and
     * refreshes that page. When nothing matches, tabIndex stays -1 and refreshPage gets -1.
     */
    private void onPostAdded(PostAddedEvent it) throws Exception {
        if (tabAdapter == null) {
            return;
        }
        boolean shouldRefresh = false;
        int tabIndex = -1;
        for (int i = 0; i < tabAdapter.dataLists.size(); i++) {
            // i is an index into dataLists' values, and this index becomes tabIndex.
            List<PostInfo> list = tabAdapter.dataLists.valueAt(i);
            if (list == null) {
                continue;
            }
            for (int j = list.size() - 1; j >= 0; j--) {
                PostInfo postInfo = list.get(j);
                if (postInfo.id == it.getId()) {
                    list.remove(j);
                    tabIndex = i;
                    shouldRefresh = true;
                    break;
                }
            }
            if (shouldRefresh) {
                break;
            }
        }
        tabAdapter.refreshPage(tabIndex);
    }

    private void onFeedRefresh(FeedRefreshEvent it) throws Exception {
        refreshEvent();
    }

    private void onLifeEventRefresh(LifeEventRefreshEvent it) throws Exception {
        refreshEvent();
    }

    /**
     * Starts this screen with the same "id" and "entryPage" extras that handleAction writes;
     * entryPage is left out when null, and each flag is added in turn.
     */
    public static void launch(Context context, String entryPage, int eventId, int... flags) {
        Intent intent = new Intent(context, LifeEventAct.class);
        intent.putExtra("id", eventId);
        if (entryPage != null) {
            intent.putExtra("entryPage", entryPage);
        }
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Stores the response and binds the header, even with null, before returning on null. With tab
     * info, it rebuilds the tabs and installs their loaders, and the tab whose type matches the
     * request becomes the target position. Example: a refresh returning types [0,1] with 20 posts
     * fills tab 0, marks it as having more and calls loadEventDetail(1, 1, 0, false, false); that
     * reply binds at index 1 because type 1 matches.
     */
    private void bindDetailResponse(final int tabIndex, LifeEventDetailResponse response,
                                    int type, boolean isRefresh, boolean isLoadMore) {
        this.detailResponse = response;
        headerView2.setData(response);
        if (response == null) {
            return;
        }
        if (this.detailResponse.banner_info != null) {
            String url = response.banner_info.content;
        }
        int position = tabIndex;
        if (response.tab_info != null) {
            tabAdapter.tabInfos.clear();
            tabAdapter.tabInfos.addAll(response.tab_info);
            int tabCount = response.tab_info.size();
            tabAdapter.setPageCount(this, tabCount);
            for (int j = 0; j < tabCount; j++) {
                LifeEventDetailResponse.TabInfo tabInfo = response.tab_info.get(j);
                bindTabLoader(tabAdapter, response, j);
                // The tab type, not the tabIndex passed in, decides which tab's list receives
                // these posts.
                if (type == tabInfo.type) {
                    position = j;
                    tabAdapter.loadStates.put(j,
                            new ItemIsRvAdt.LoadStatus(ItemIsRvAdt.LoadState.IDLE,
                                    response.post_info != null && response.post_info.size() >= 20)
                    );
                }
                // Only a refresh starts these fetches, and they run with isRefresh false, so they
                // never fan out again.
                if (isRefresh && j != 0) {
                    loadEventDetail(j, tabInfo.type, 0, false, false);
                }
            }
        }
        // A refresh always writes into the first tab and resets its load state.
        if (isRefresh) {
            position = 0;
            tabAdapter.loadStates.put(0,
                    new ItemIsRvAdt.LoadStatus(ItemIsRvAdt.LoadState.IDLE,
                            response.post_info != null && response.post_info.size() >= 20)
            );
        }
        if (response.post_info != null) {
            List<PostInfo> dataList = tabAdapter.dataLists.get(position);
            if (dataList == null) {
                dataList = new ArrayList<>();
                tabAdapter.dataLists.put(position, dataList);
            }
            // A first page or refresh replaces the list; a load-more appends to it.
            if (!isLoadMore) {
                dataList.clear();
            }
            dataList.addAll(response.post_info);
            // A page shorter than 20 posts means the server has no more, so the footer stops
            // further loading.
            if (response.post_info.size() < 20) {
                ((ListFooterLoadView) tabAdapter.pageList.get(position).getFooterView()).onNoMoreData();
            }
        }
        tabAdapter.refreshPage(position);
    }

    /**
     * Sets a "LaunchEventId" extra on this screen's intent and opens the post screen for result;
     * its request code makes onActivityResult reload the event.
     */
    @OnClick(R.id.iv_camera)
    @CheckIfLoginAndLoginAndBackToContinue
    @NeedPermissions({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void onIvCameraClicked() {
        getIntent().putExtra("LaunchEventId", "postlife_btn");
        PostYourLifeAct.launchForResult(self(), eventId, getPageUrl(), EventCode.create_event_post.getRequestCode());
    }

    /**
     * Registers the listener for one tab index. It keeps the response from this bind and the tab's
     * type, so later loads for the tab ask for that type.
     */
    private void bindTabLoader(ItemIsRvAdt adapter, LifeEventDetailResponse response, final int tabIndex) {
        final LifeEventDetailResponse.TabInfo tabInfo = response.tab_info.get(tabIndex);
        ItemIsRvAdt.LoadListener listener = new ItemIsRvAdt.LoadListener() {

            @Override
            public void onPageScrolledIdle(RecyclerView rv, List loadData, int pos) {
                reportExposure(rv, loadData, pos);
            }

            // The offset is the number of posts this tab currently holds. With 20 posts loaded,
            // the next call requests offset 20.
            @Override
            public void onLoadMore() {
                // Load-more starts only if the response seen at bind time had a post list; its
                // size is the offset used before the tab has its own list.
                if (response.post_info != null) {
                    List<PostInfo> loaded = tabAdapter.dataLists.get(tabIndex);
                    int offset = loaded != null ? loaded.size() : response.post_info.size();
                    tabOffsets.put(tabIndex, offset);
                    // The offset is read back from tabOffsets right after being stored, so both
                    // hold the same value.
                    loadEventDetail(tabIndex, tabInfo.type, tabOffsets.get(tabIndex), false, true);
                }
            }
        };
        adapter.loadListeners.put(tabIndex, listener);
    }

}
