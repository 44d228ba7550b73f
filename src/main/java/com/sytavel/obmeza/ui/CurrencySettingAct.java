/*
 * Settings screen that lists currencies from getCurrencylist and switches the app currency when a
 * row is tapped. getData fills currencyList, which CurrencyAdapter holds by reference, so the list
 * is refilled in place and notifyDataSetChanged redraws the rows. A tap goes from
 * CurrencyViewHolder through a weak reference to changeCurrency, which sends setCurrency, applies
 * the returned global setting, posts AccountRefreshEvent and closes the screen. Each time
 * scrolling stops, reportVisibleCurrencies sends an exposure event for the rows on screen.
 * onCreate must create the adapter before calling getData, whose callback uses it.
 */
package com.sytavel.obmeza.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Currency;
import com.sytavel.obmeza.bean.CurrencyBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.ui.account.decoration.CurrencyDcr;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.AppSettingRecorder;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import com.selvenor.rxbus.RxBus;

import event.AccountRefreshEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class CurrencySettingAct extends BaseAct {

    /**
     * Scratch map from show_currency_<code> keys to row positions; reportVisibleCurrencies fills
     * it and clears it at its end, so positions never carry over from one report to the next.
     */
    @NonNull
    private final Map<String, Long> currencyPositions = new HashMap<>();
    /**
     * Passed together with currencyPositions to TrackUtils.mergeExposures on every report.
     */
    @NonNull
    private final Map<String, Long> allCurrencies = new HashMap<>();
    /**
     * Rows drawn by the adapter, each a map with code, country_currency and symbol keys; the same
     * instance goes to CurrencyAdapter and reportVisibleCurrencies, so it has to be changed in
     * place rather than replaced.
     */
    private final List<HashMap<String, String>> currencyList = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in onCreate; getData's success callback calls notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter adapter;

    /**
     * report currency entered view port
     */
    private void reportVisibleCurrencies(@NonNull final RecyclerView recyclerView,
                                         final List<HashMap<String, String>> currencyInfo) {
        // Only a LinearLayoutManager supplies positions. With any other, both stay 0 and only the
        // first row is recorded.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItemPos = 0;
        int lastItemPos = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            lastItemPos = linearLayoutManager.findLastVisibleItemPosition();
        }
        // find*VisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is visible,
        // for example before data arrives, and the report is skipped; a null or empty list skips
        // it too.
        if (firstItemPos < 0 || lastItemPos < 0 || currencyInfo == null || currencyInfo.size() <= 0) return;
        // Both ends are clamped to the last index, so a position from a longer list cannot index
        // past the end; with 4 rows and last visible 6, lastItemPos becomes 3.
        firstItemPos = Math.min(firstItemPos, currencyInfo.size() - 1);
        lastItemPos = Math.min(lastItemPos, currencyInfo.size() - 1);
        // The loop stops once i passes lastItemPos, so first 2 and last 5 record positions 2, 3,
        // 4 and 5, and first 3 and last 3 record position 3.
        for (int i = firstItemPos; i <= lastItemPos; i++) {
            final Map<String, String> currency = currencyInfo.get(i);
            if (currency == null) continue;
            // Null rows are skipped; a row with code EUR at position 2 adds show_currency_EUR ->
            // 2.
            currencyPositions.put(String.format("show_currency_%1$s", currency.get("code")), (long) i);
        }

        final Map<String, Long> params = TrackUtils.mergeExposures(allCurrencies, currencyPositions);
        final JSONObject fullParams = TrackUtils.buildEvent(params, "4");
        TrackUtils.trackPage(getPageUri(), "obmeza://settings", fullParams);
        currencyPositions.clear();
    }

    /**
     * currencyIndex is a holder's bound position and must be a valid index into currencyList. The
     * loading dialog shown here is closed through finishCallback on success or in onErrors.
     * AppConfig's cache is cleared before the request is sent, whether or not it then succeeds.
     */
    private void changeCurrency(int currencyIndex) {
        showLoadingDialog();
        AppConfig.getInstance().clearCache(null);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // neither callback runs after that.
        ApiClient.getService().setCurrency(currencyList.get(currencyIndex).get("code"))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.getScheduler())
                .subscribe(new ResponseCallback<CurrencyBean>(this) {
                    @Override
                    public void onResponse(CurrencyBean currencyBean) {
                        if (isActivityInvalid()) return;

                        // Shared ending for every success path: it closes the dialog and then the
                        // screen. It returns null as its Unit result.
                        final Function0<Unit> finishCallback = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                dismissDialog();
                                finish();
                                return null;
                            }
                        };
                        // Read before updateGlobalSetting so the currency in use before the change
                        // can be compared with the one in the response.
                        String oldCurrency = ObmezaApplication.getCurrencyCode();
                        // When updateGlobalSetting returns false, no event is posted and no toast
                        // is shown; the screen simply closes.
                        if (ObmezaApplication.getInstance().updateGlobalSetting(currencyBean.globalSetting, true)) {
                            CurrencySettingAct.this.onSettingChanged();
                            ToastUtils.showIconToast(CurrencySettingAct.this, getString(R.string.currency_change_sucess), R.drawable.hub_success);
                            // Only a real change from a known old currency goes through
                            // AppSettingRecorder, which is handed finishCallback instead of it
                            // being called here. Old USD with new EUR records settings; old EUR
                            // with new EUR closes at once.
                            if (oldCurrency != null && !oldCurrency.equals(currencyBean.globalSetting.currency)) {
                                AppSettingRecorder.INSTANCE.recordAppSettings(CurrencySettingAct.this, finishCallback);
                            } else {
                                finishCallback.invoke();
                            }
                        } else {
                            finishCallback.invoke();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        // On failure only the dialog closes; the screen stays open, so another row
                        // can be picked.
                        dismissDialog();
                    }
                });
    }

    /**
     * Tells the screens that show prices or the currency (they listen for AccountRefreshEvent)
     * that the currency changed.
     */
    private void onSettingChanged() {
        RxBus.getInstance().post(new AccountRefreshEvent());
    }

    @Override
    public void getData() {
        super.getData();
        hideLoadingLayout();
        ApiClient.getService().getCurrencylist()
                .map(currencies -> {
                    // The rows read code, country_currency and symbol by name.
                    List<HashMap<String, String>> rows = new ArrayList<>();
                    for (Currency currency : currencies) {
                        HashMap<String, String> row = new HashMap<>();
                        row.put("code", currency.getCode());
                        row.put("country_currency", currency.getCountry_currency());
                        row.put("symbol", currency.getSymbol());
                        rows.add(row);
                    }
                    return rows;
                })
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.getScheduler())
                .subscribe(new ResponseCallback<List<HashMap<String, String>>>(this) {
                    @Override
                    public void onResponse(List<HashMap<String, String>> list) {
                        if (isActivityInvalid()) return;
                        // Cleared and refilled instead of reassigned, because CurrencyAdapter
                        // reads this same list instance.
                        currencyList.clear();
                        currencyList.addAll(list);
                        // hideLoadingLayout shows the content; showContentLayout shows the retry view.
                        hideLoadingLayout();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        showContentLayout();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeaderView().setTitle(getString(R.string.currency_change));
        // The adapter must exist before the getData call at the end of onCreate, since the success
        // callback calls notifyDataSetChanged on it.
        adapter = new CurrencyAdapter(this, currencyList);
        rv.addItemDecoration(new CurrencyDcr());
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports only when scrolling settles, so one exposure event is sent per scroll
                // rather than one per frame; rows seen before the first scroll are not reported
                // until a scroll ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleCurrencies(recyclerView, currencyList);
                }
            }
        });
        getData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.lo_currency_setting;
    }


    @Override
    public String getPageUri() {
        // Also the source page for the exposure and click tracking events sent from this screen.
        return "obmeza://setting/currencylist";
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.handleClick(this, v);
    }

    /**
     * 货币显示ViewHolder
     */
    private static final class CurrencyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Weak so a row view does not keep a closed activity alive; onItemClick returns if it is
         * cleared, finishing or destroyed.
         */
        private final WeakReference<CurrencySettingAct> activityRef;
        /**
         * position and currency are set by bind and read on click, so a recycled holder acts on
         * the row it last showed.
         */
        private int position;
        private Map<String, String> currency;

        CurrencyViewHolder(@NonNull View itemView, WeakReference<CurrencySettingAct> activityRef) {
            super(itemView);
            this.activityRef = activityRef;
            itemView.setOnClickListener((v) -> onItemClick(v));
        }

        private void onItemClick(View view) {
            final CurrencySettingAct activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            String currencyCode;
            // A row without a code is still switched through changeCurrency, but no click event is
            // tracked; code EUR tracks click_currency_EUR.
            if (currency.get("code") != null) {
                currencyCode = currency.get("code");
            } else {
                currencyCode = null;
            }
            if (currencyCode != null) {
                EventTracker.track(new TrackEvent(activity.getPageUri(),
                        "obmeza://settings",
                        String.format("click_currency_%1$s", currencyCode),
                        new JSONObject()));
            }
            activity.changeCurrency(position);
        }

        /**
         * A null row is stored but returns before any drawing.
         */
        void bind(int position, Map<String, String> currency) {
            this.position = position;
            this.currency = currency;
            if (this.currency == null) return;

            final TextView tv;
            final View itemView = this.itemView;
            // CurrencyAdapter creates every row as a TextView; any other view would be left
            // undrawn.
            if (itemView instanceof TextView) {
                tv = (TextView) itemView;
            } else {
                tv = null;
            }

            if (tv == null) return;
            final Resources res = itemView.getContext() == null ? null : itemView.getContext().getResources();
            // country_currency Euro with symbol € shows as "Euro €".
            tv.setText(String.format("%1$s %2$s", currency.get("country_currency"), currency.get("symbol")));
            String code = currency.get("code");
            // The row matching the app's current currency code gets the icon_filter end drawable
            // and text_price_red. The else branch resets both, because holders are reused for
            // other rows.
            if (code != null && code.equals(ObmezaApplication.getCurrencyCode())) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_filter, 0);
                if (res != null) tv.setTextColor(res.getColor(R.color.text_price_red));
            } else {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (res != null) tv.setTextColor(res.getColor(R.color.text_dark_gray));
            }
        }
    }

    /**
     * 货币列表Recyclerview适配器
     */
    private static final class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {
        /**
         * One weak reference shared by all holders this adapter creates.
         */
        private final WeakReference<CurrencySettingAct> activityRef;
        /**
         * Same list instance as the activity's currencyList, so the item count follows its
         * in-place refills.
         */
        private final List<HashMap<String, String>> currencies;

        CurrencyAdapter(CurrencySettingAct activity, List<HashMap<String, String>> currencies) {
            activityRef = new WeakReference<>(activity);
            this.currencies = currencies;
        }

        @Override
        public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
            holder.bind(position, currencies.get(position));
        }

        @NonNull
        @Override
        public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a plain TextView built in code, 50dp high, with 20dp start and 30dp end
            // padding; view-start alignment and locale text direction make it follow right-to-left
            // layouts.
            final TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp(50)));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundColor(Color.WHITE);
            tv.setPaddingRelative(CommonUtils.dp(20), 0, CommonUtils.dp(30), 0);
            tv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            tv.setTextSize(14f);
            return new CurrencyViewHolder(tv, activityRef);
        }

        @Override
        public int getItemCount() {
            return currencies.size();
        }
    }
}
