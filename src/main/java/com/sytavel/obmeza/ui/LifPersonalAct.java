/*
 * Shows a user's personal space as a paged list of either the posts they wrote or the posts they
 * liked, chosen by listType (1 or 2). Each load calls createRequest, which sends userId, page,
 * page size and listType to the account-info API. prepareResponse returns the reply's posts and
 * decides whether more pages exist, and onLoadFinished then builds or refreshes the header,
 * appends a placeholder item once paging ends and sets the title for visitors. The header's
 * posts/likes toggle changes listType and restarts the refresh, while RxBus events for deleted
 * posts, changed posts and praise changes either patch the list in place or reload it.
 */
package com.sytavel.obmeza.ui;

import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifePersonalResponse;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.RF_BaseListFromNetAct_notlistreturn;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.ContestRefreshEvent;
import event.TimestampHolder;
import event.PraiseChangedEvent;
import com.sytavel.obmeza.ui.holders.LifePersonalViewHolder;
import com.sytavel.obmeza.ui.view.LifePersonalHeaderView;
import com.sytavel.obmeza.utils.TrackUtils;


import java.util.ArrayList;

import com.selvenor.pullrefreshlibrary.ListAdapter;

import com.sytavel.obmeza.core.route.ActivityDummy;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 个人空间： 我的帖子和我喜欢的.
 */

public class LifPersonalAct extends RF_BaseListFromNetAct_notlistreturn<PostInfo, LifePersonalResponse> {
    /**
     * Created once by initHeaderView and reused for every later load; it shows pageData and the
     * posts/likes toggle.
     */
    private LifePersonalHeaderView headerView;
    /**
     * Item with id -1 appended when no more pages can load; it is checked with contains before
     * adding and is discounted when onPostDeleted tests for an empty list.
     */
    private final PostInfo placeholderPost = new PostInfo(-1);
    /**
     * Owner of the space being shown, read from the "userId" extra with 0 as default; comparing it
     * with the signed-in user switches owner and visitor mode.
     */
    private long userId;
    /**
     * 1 lists the user's posts and 2 the posts they liked; it is sent with every request and
     * mapped to a page URL in getPageUrl.
     */
    int listType = 1;
    /**
     * Value of the "last_page" extra handed to the header; launch does not set that extra, so this
     * can be null.
     */
    private String lastPage = "";

    /**
     * Adds the header only while the adapter has none, so the calls from onCreate and from every
     * onLoadFinished share one header; the likes selection and the latest pageData are reapplied
     * on each call.
     */
    private void initHeaderView() {
        if (listAdapter.getHeadersCount() == 0) {
            getContext();
            headerView = new LifePersonalHeaderView(this, lastPage);
            // Visitors get the header's visitor mode and lose the right-side title view that opens
            // the points screen.
            if (!ObmezaApplication.isCurrentUser(userId)) {
                headerView.setVisitorMode();
                getCommonHeaderView().setRightViewVisiable(View.GONE);
            }
            listAdapter.addHeaderView(headerView);
            headerView.setClickPostsOrLikesListener(new LifePersonalHeaderView.PostsLikesListener() {
                @Override
                public void onLikesSelected() {
                    listAdapter.setUserData(1);
                    TrackUtils.trackEvent("obmeza://life/me/my_likes", LifPersonalAct.this.getPageUrl(), "", "");
                    // Must be set before startRefresh, because createRequest reads listType when
                    // it builds the next request.
                    listType = 2;
                    pullRecycler.startRefresh();
                }

                @Override
                public void onPostsSelected() {
                    listAdapter.setUserData(0);
                    TrackUtils.trackEvent("obmeza://life/me/my_posts", LifPersonalAct.this.getPageUrl(), "", "");
                    listType = 1;
                    pullRecycler.startRefresh();
                }
            });
        }
        // Covers a launch with type 2 and each reload on the likes tab, so the header tab and the
        // adapter mode stay in line with listType.
        if (listType == 2) {
            listAdapter.setUserData(1);
            headerView.onLikesClicked();
        }
        headerView.setData(pageData);
    }

    /**
     * Used as a method reference by the post-life popup; it switches the header to the posts tab.
     */
    private void onHeaderPostsClicked(View view) {
        headerView.onPostsClicked();
    }

    private void openMyPoints() {
        ActivityDummy.openMyPoints(this);
    }

    /**
     * Matches each item id against the event's getTimestamp() value and removes the first match.
     * post_count is decremented only while it is above zero. A reload starts when only the
     * placeholder or nothing is left. Example: with items [post 7, placeholder], deleting post 7
     * leaves size 1 with the placeholder present, so 1 == 1 and the list refreshes.
     */
    private void onPostDeleted(TimestampHolder deleted) throws Exception {
        for (PostInfo info : items) {
            if (info.id != deleted.getTimestamp()) continue;
            items.remove(info);
            listAdapter.notifyDataSetChanged();
            if (pageData.post_count > 0) {
                pageData.post_count--;
                headerView.setData(pageData);
                if (items.size() == (items.contains(placeholderPost) ? 1 : 0)) {
                    pullRecycler.startRefresh();
                }
            }
            // The loop must end here, because continuing a for-each over a list that was just
            // modified would throw ConcurrentModificationException.
            break;
        }
    }

    /**
     * Any ContestRefreshEvent reloads the list from the server rather than patching a single item.
     */
    private void onPostChanged(ContestRefreshEvent change) throws Exception {
        pullRecycler.startRefresh();
    }

    /**
     * Copies the praise count and liked flag from the event onto the post with the same id. A
     * redraw is requested only when a value actually differs. The adapter position is shifted by
     * the header count; for example, item 3 with one header is notified at position 4.
     */
    private void onPraiseChanged(PraiseChangedEvent change) throws Exception {
        for (int i = 0, s = items.size(); i < s; ++i) {
            PostInfoBean post = (PostInfoBean) items.get(i);
            if (post.id != change.postId) continue;
            if (post.praise_count != change.praiseCount || post.is_liked != change.isLiked) {
                post.praise_count = change.praiseCount;
                post.is_liked = change.isLiked;
                listAdapter.notifyItemChanged(i + listAdapter.getHeadersCount());
            }
            break;
        }
    }

    /**
     * Opens any user's space by id and forwards the calling page as "last_page"; no "type" extra
     * is set, so the list starts on posts.
     */
    public static void launchForUser(Context context, long userId, String lastPage) {
        Intent i = new Intent(context, LifPersonalAct.class);
        i.putExtra("userId", userId);
        i.putExtra("last_page", lastPage);
        context.startActivity(i);
        long myUserId = ObmezaApplication.getUid();
        int comp = myUserId < userId ? -1 : (myUserId == userId ? 0 : 1);
    }

    @Override
    public void onItemClick(View parentView, View view, int position, PostInfo data) {
        // Picks the action from the clicked child view: the picture and comment area open the post
        // detail, the title opens its topic when topic_id is positive, and the empty-state views
        // open the post editor.
        switch (view.getId()) {
            case R.id.iv_bigpicture:
            case R.id.ll_comment: {
                getContext();
                LifeDetailAct.launchSimple(this, items.get(position).id, getPageUrl(), "", false);
                break;
            }
            case R.id.title:
                if (items.get(position).topic_id > 0) {
                    getContext();
                    LifeEventAct.launch(this, getPageUrl(), (int) items.get(position).topic_id);
                }
                break;

            case R.id.default_empty_content:
            case R.id.default_empty_iv:
            case R.id.default_empty_title: {
                // Records the event id on this activity's own intent before the editor opens.
                getIntent().putExtra("LaunchEventId", "postlife_btn");
                getContext();
                PostYourLifeAct.launch(this, getPageUrl());
                break;
            }
        }
    }


    @Override
    public String getPageUrl() {
        // Visitors always get the other-account URL; for the owner, a listType other than 1 or 2
        // yields an empty string.
        if (!ObmezaApplication.isCurrentUser(userId))
            return "obmeza://life/other/account_info";
        String url = "";
        switch (listType) {
            case 1:
                url = "obmeza://life/me/my_posts";
                break;
            case 2:
                url = "obmeza://life/me/my_likes";
                break;
        }
        return url;
    }

    @Override
    public ArrayList<PostInfo> prepareResponse(LifePersonalResponse info) {
        // Load-more stays on only when a full page arrived; with pageSize 20, a reply of 20 posts
        // enables it, while 19 posts or a null list disables it. onLoadFinished uses this flag to
        // append the placeholder.
        pullRecycler.setLoadMoreEnabled(info.post_info != null && info.post_info.size() >= pullRecycler.pageSize);
        return info.post_info;
    }

    @Override
    public Observable<LifePersonalResponse> createRequest(int typecode, int page, int pagesize) {
        // Because listType is part of the request, switching between posts and likes needs a new
        // refresh rather than local filtering.
        return ApiClient.getApi()
                .getPatLifeAccountInfo(userId, page, pagesize, listType);
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(LifePersonalViewHolder.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_lifepersonal;
    }

    @Override
    protected void onLoadFinished() {
        initHeaderView();
        // The placeholder is appended only when paging has ended, and the contains check keeps
        // later loads from adding a second copy.
        if (!pullRecycler.isLoadMoreEnabled() && !items.contains(placeholderPost)) {
            items.add(placeholderPost);
            listAdapter.notifyDataSetChanged();
        }
        if (!ObmezaApplication.isCurrentUser(userId)) {
            // For visitors the title becomes the owner's first and last name, taken from
            // pageData.user_info of the latest reply.
            getCommonHeaderView().setTitle(pageData.user_info.first_name + " " + pageData.user_info.last_name);
        }
        super.onLoadFinished();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int type, int... flags) {
        Intent i = new Intent(context, LifPersonalAct.class);
        long userId = ObmezaApplication.getUid();
        i.putExtra("userId", userId);
        i.putExtra("type", type);
        if (flags.length > 0) {
            for (int flag : flags) {
                i.addFlags(flag);
            }
        }
        context.startActivity(i);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        super.onClickLoadingLayout(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. For request code 12, a popup info in the result is
        // shown as a dialog; otherwise the header switches straight to posts.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode){
            case 12:
                if (data != null) {
                    Parcelable popupInfo = data.getParcelableExtra("data_popup_info");
                    if (popupInfo instanceof PostLifeResp.PopupInfoBean) {
                        getContext();
                        PopupDialogs.showPostLifePopup(this,
                                (PostLifeResp.PopupInfoBean) popupInfo, this::onHeaderPostsClicked);
                        // Returns here and leaves the switch to posts to the popup's callback.
                        return;
                    }
                }
                headerView.onPostsClicked();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initHeaderView, which uses userId and lastPage; a missing
        // "type" keeps listType at 1.
        userId = getIntent().getLongExtra("userId", 0);
        listType = getIntent().getIntExtra("type", listType);
        lastPage = getIntent().getStringExtra("last_page");
        initHeaderView();
        pullRecycler.setShowToTopButton(true);
        if (ObmezaApplication.isCurrentUser(userId)) {
            getCommonHeaderView().setTitle(getResources().getString(R.string.me));
        }
        getCommonHeaderView().setRightText(R.string.my_points);
        getCommonHeaderView().setOnClickRightViewListener(() -> openMyPoints());
        // bindToLifecycle ends each bus subscription at the matching lifecycle event, which is
        // onDestroy when subscribing in onCreate, so the handlers stop touching items once the
        // activity is gone.
        com.selvenor.rxbus.RxBus.getInstance().toObservable(TimestampHolder.class)
                .compose(bindToLifecycle())
                .subscribe(deleted -> onPostDeleted(deleted));
        com.selvenor.rxbus.RxBus.getInstance().toObservable(ContestRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(change -> onPostChanged(change));
        com.selvenor.rxbus.RxBus.getInstance().toObservable(PraiseChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(change -> onPraiseChanged(change));
    }

}
