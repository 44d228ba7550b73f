/*
 * Displays the account's point history as a list that can also load further pages. onCreate sets
 * the title and adds a header row, and loadData asks the account service for the page held in
 * pullRecycler.page, 20 items at a time. Each response goes to the base list through onDataLoaded.
 * A page that arrives while the screen is paused is parked in pendingData and handed over in
 * onResume, so the list is not changed while paused.
 */
package com.sytavel.obmeza.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import api2.ApiServices;

import com.selvenor.base.BaseListFromNetAct;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PointHistoryBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.holders.PointsHistoryViewHolder;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PointHistoryAct extends BaseListFromNetAct<PointHistoryBean> {
    private final List<PointHistoryBean> historyItems = new ArrayList<>();
    // A page that arrived while the screen was paused, applied on the next resume.
    private ArrayList<PointHistoryBean> pendingData;

    @Override
    public int getLayoutId() {
        return R.layout.lo_point_history;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Turns on loading further pages in addition to refresh; it runs after the base
        // onViewReady, which this relies on to have prepared pullRecycler.
        pullRecycler.enableLoadMore();
    }

    // Adds the "History" title as the list header
    private void initView() {
        // The header is built in code; design dp values go through designDpToPx, so 15/20/15/10
        // become pixel padding for start, top, end and bottom.
        TextView tv = new TextView(getActivity());
        tv.setPaddingRelative(ViewUtils.designDpToPx(15.0F), ViewUtils.designDpToPx(20.0F), ViewUtils.designDpToPx(15.0F), ViewUtils.designDpToPx(10.0F));
        tv.setText(getString(R.string.history));
        // An ARGB value with alpha 0xff, so the grey is fully opaque.
        tv.setTextColor(0xff9ba5a7);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Given in sp, so the title follows the user's font-size setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Locale-driven direction together with view-start alignment puts the title on the right
        // in right-to-left languages.
        tv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // listAdapter must already exist here, which is why initView is only called after
        // super.onCreate.
        listAdapter.addHeaderView(tv);
    }

    @Override
    protected ListAdapter createAdapter() {
        // Each history entry is drawn by PointsHistoryViewHolder.
        return createAdapterFor(PointsHistoryViewHolder.class);
    }


    /**
     * The request is disposed when the activity is destroyed, and results arrive on the main
     * thread; the page number comes from pullRecycler.page at call time.
     */
    @Override
    protected void loadData() {
        // 20 items per page
        ApiServices.getAccountService()
                .getUserPointsHistory(pullRecycler.page, 20)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<PointHistoryBean>>(getActivity()) {
                    @Override
                    public void onResponse(List<PointHistoryBean> data) {
                        // A response arriving while the screen is paused is held and applied
                        // when the screen resumes.
                        if (isPaused()) {
                            // A copy of the response is parked. A second paused response replaces
                            // the first, and a null body keeps whatever was already parked.
                            if (null != data)
                                pendingData = new ArrayList<>(data);
                            return;
                        }
                        // On a visible screen a null body is ignored and the list stays as it was.
                        if (null != data) {
                            onDataLoaded(new ArrayList<>(data));
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Unlike data, an error that arrives while paused is dropped and not
                        // replayed on resume.
                        if (isPaused())
                            return;
                        // The running load is ended before the error state is shown.
                        pullRecycler.finishLoad();
                        pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != pendingData) {
            // The field is cleared before delivery, so a parked page is applied only once across
            // later resumes.
            ArrayList<PointHistoryBean> data = pendingData;
            pendingData = null;
            onDataLoaded(data);
        }
    }

    @Override
    public String getPageUrl() {
        return "obmeza://pat_points/history";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.history);
        // The header row is added only after the base onCreate has run.
        initView();
    }
}
