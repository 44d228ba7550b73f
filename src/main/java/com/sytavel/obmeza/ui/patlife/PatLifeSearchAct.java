/*
 * Runs a user search screen: the keyboard's search action starts a fresh query, and scrolling to
 * the end of the list asks loadSearchResults for the next page. Paging state lives in keyword,
 * pageNumber and pageSize. The editor listener resets these fields, the load-more listener reads
 * them, and the response handler advances them. When the first page finds nothing, the header
 * built in initHeader turns into an empty notice and the list shows recommended users instead.
 * Follow changes posted on RxBus update the matching rows while the activity lives.
 */
package com.sytavel.obmeza.ui.patlife;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import navLists.Keep2;

import api2.ApiServices;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchBean;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchResp;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeSearchAdapter;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;

import event.FollowChangeEvent;

@Keep2
@SuppressLint("NonConstantResourceId")
public class PatLifeSearchAct extends BaseAct {

    @BindView(R.id.et_search)
    ClearableEditTextWithIcon etSearch;
    @BindView(R.id.search_list)
    LoadMoreRecyclerView searchList;

    private PatLifeSearchAdapter adapter;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    /**
     * Row count of the latest page, also sent as the requested page size; a value below 20 tells
     * the load-more listener that the last page was reached.
     */
    private int pageSize = 20;
    /**
     * 1-based page to request next; it only moves forward after a non-empty page arrives, so a
     * failed request is retried with the same number.
     */
    private int pageNumber = 1;
    private String keyword;
    private TextView nothingFoundView;
    private TextView headerName;
    private FrameLayout emptyContainer;

    @Override
    public String getPageName() {
        return "patlife_search_result";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pat_life_search;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/search";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etSearch.requestFocus();
        etSearch.setIconResource(R.drawable.search_31);
        etSearch.setDeleteImage(R.drawable.pat_life_delete);

        searchList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatLifeSearchAdapter(this);
        // Wraps the row adapter so a header and load-more footer can be added; it has to exist
        // before initHeader runs, because the header is added to it.
        loadMoreAdapter = new LoadMoreRecycleAdapter(adapter);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Blank or whitespace-only input is ignored. A real query clears the old rows and
            // resets paging before the first request. For example, a previous search that ended on
            // a 7-row page would otherwise leave pageSize at 7 and stop paging at once.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    return false;
                }
                keyword = v.getText().toString().trim();
                pageNumber = 1;
                pageSize = 20;
                adapter.clear();
                searchList.setRefreshing(true);
                loadSearchResults();

            }
            // Returning false in every branch reports the action as not handled.
            return false;
        });

        initHeader();

        searchList.setAdapter(loadMoreAdapter);
        ((SimpleItemAnimator) searchList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Example: page 1 returns 20 rows, so pageSize is 20 and the next scroll loads page 2; if
        // page 2 returns 7 rows, pageSize becomes 7 and the following scroll only marks the list
        // as finished.
        searchList.setOnLoadMoreListener(() -> {
            // A page shorter than the page size means there is nothing more to load
            if (pageSize < 20) {
                searchList.setNoMore(true);
            } else {
                loadSearchResults();
            }
        });

        registerEventBus();
    }

    /**
     * Builds the header above the results. It holds a two-line notice, a title set in 14dp with
     * the body after a line break, plus an empty-state container and a section label. The notice
     * and container keep their layout visibility until a response toggles them.
     */
    private void initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_life_search, null);
        nothingFoundView = header.findViewById(R.id.nothing_found);
        headerName = header.findViewById(R.id.header_name);
        emptyContainer = header.findViewById(R.id.nothing_show);
        SpannableString spannableString = new SpannableString(getString(R.string.pat_life_empty_title));
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nothingFoundView.setText(spannableString);
        nothingFoundView.append("\n");
        nothingFoundView.append(getString(R.string.pat_life_empty_content));
        // Inflating with no parent drops the root's layout params, so full width and content
        // height are set here explicitly.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreAdapter.addHeaderView(header);
        // Default label for search hits; the response handler switches it to the recommend string
        // when nothing matches.
        headerName.setText(R.string.user);
    }

    /**
     * bindToLifecycle ties the subscription to the activity, so it is disposed without holding on
     * to the returned Disposable.
     */
    @SuppressLint("CheckResult")
    private void registerEventBus() {
        RxBus.getInstance().toObservable(FollowChangeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(followChangeEvent -> updateFollowState(followChangeEvent));
    }

    /**
     * Scans every loaded row without stopping at the first match, so all rows with the event's id
     * get the new follow flag; adapter.set replaces each one at its index.
     */
    private void updateFollowState(FollowChangeEvent event) throws Exception {
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            if (adapter.getValue(i).getId() == event.id) {
                PatLifeSearchBean searchBean = adapter.getValue(i);
                searchBean.setIs_following(event.isFollowing);
                adapter.set(searchBean, i);
            }
        }
    }

    /**
     * The btn_start_search button closes the screen; queries only start from the keyboard action.
     */
    @OnClick({R.id.btn_start_search})
    public void onSearchClick(View view){
        if (view.getId() == R.id.btn_start_search) {
            finish();
        }
    }

    /**
     * Requests page pageNumber of pageSize results for the current keyword. The request is dropped
     * once the activity is destroyed, and its callbacks run on the main thread.
     */
    private void loadSearchResults() {
            ApiServices.getLifeService().getSearchList(pageSize, pageNumber, keyword)
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<PatLifeSearchResp>(this) {

                        @Override
                        public void onResponse(PatLifeSearchResp response) {
                            // An empty or missing result on a later page ends paging, and the
                            // rows already shown stay.
                            if (response.getSearched_users() == null || response.getSearched_users().isEmpty()) {
                                if (pageNumber > 1) {
                                    searchList.refreshComplete(0);
                                    searchList.setNoMore(true);
                                    return;
                                }
                                // Nothing found on the first page: show recommended users instead
                                emptyContainer.setVisibility(View.VISIBLE);
                                nothingFoundView.setVisibility(View.VISIBLE);
                                headerName.setText(R.string.recommend);
                                adapter.setDataList(response.getRecommend_users());
                                searchList.setNoMore(true);
                                pageSize = response.getRecommend_users().size();
                                return;
                            } else {
                                // Advancing only after a non-empty page keeps the counter on the
                                // next unseen page; rows are appended and the wrapping adapter is
                                // notified too.
                                pageNumber++;
                                headerName.setText(R.string.user);
                                headerName.setVisibility(View.VISIBLE);
                                emptyContainer.setVisibility(View.GONE);
                                nothingFoundView.setVisibility(View.GONE);
                                pageSize = response.getSearched_users().size();
                                adapter.addAll(response.getSearched_users());
                                loadMoreAdapter.notifyDataSetChanged();
                                searchList.refreshComplete(0);
                            }
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            // Server errors show their code and message, other errors a generic
                            // message. Either way the refresh indicator stops and pageNumber stays
                            // as it was.
                            if (e instanceof ApiException) {
                                showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                            } else {
                                showError(e);
                            }
                            searchList.refreshComplete(0);
                        }
                    });

    }

    /**
     * Opens the screen with no extras; all of its state comes from what the user types.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PatLifeSearchAct.class);
        context.startActivity(intent);
    }

    // Body run by PatLifeSearchClickClosure.
    static final void finishOnStartSearchClick(PatLifeSearchAct act, View view, org.aspectj.lang.JoinPoint jp) {
        act.onSearchClick(view);
    }
}
