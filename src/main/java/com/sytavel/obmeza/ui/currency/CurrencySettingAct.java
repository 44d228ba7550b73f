/*
 * Lists the available currencies, lets the user pick one, and reports which rows were seen and
 * tapped. onCreate sets up the list, the tap handler and a scroll listener, then calls getData,
 * which loads the list into both currencyList and the adapter. A tap logs a click and calls
 * changeCurrency. That method sends the chosen code, applies the returned global setting, posts
 * refresh events when the setting changed, and then closes the screen. When scrolling stops,
 * trackVisibleCurrencies sends one exposure event for the rows on screen.
 */
package com.sytavel.obmeza.ui.currency;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api2.ApiServices;
import callback.ItemClickListener;
import event.CurrencyChangedEvent;
import event.PriceRefreshEvent;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Currency;
import com.sytavel.obmeza.bean.CurrencyBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.account.decoration.CurrencyDcr;
import com.sytavel.obmeza.utils.AppSettingRecorder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencySettingAct extends BaseAct {

    /**
     * Holds parameters for one exposure report; they are filled in trackVisibleCurrencies and
     * cleared after each send, so no report carries rows from an earlier one.
     */
    @NonNull
    private final Map<String, Object> trackParams = new HashMap<>();
    /**
     * Merged with trackParams into every exposure payload.
     */
    @NonNull
    private final Map<String, Object> commonParams = new HashMap<>();

    @BindView(R.id.rv)
    RecyclerView rv;

    private CurrencySetAdapter currencyAdapter;
    /**
     * A copy of the loaded currencies, indexed by adapter position in changeCurrency and
     * trackVisibleCurrencies, so it must hold the same items as the adapter.
     */
    private final List<Currency> currencyList = new ArrayList<>();


    // 跟踪看到的币种
    private void trackVisibleCurrencies(RecyclerView recyclerView, List<Currency> currencyList) {
        // Both stay 0 if the layout manager is not a LinearLayoutManager, so then only the first
        // row would be reported.
        int firstVisibleItemPosition = 0, lastVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so these checks skip
        // tracking for an empty or not yet shown list.
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && null != currencyList && currencyList.size() > 0) {
            // Clamping keeps indexes inside currencyList if the adapter shows more rows than the
            // list holds, e.g. positions 8..12 with 10 items become 8..9.
            firstVisibleItemPosition = Math.min(firstVisibleItemPosition, currencyList.size() - 1);
            lastVisibleItemPosition = Math.min(lastVisibleItemPosition, currencyList.size() - 1);

            // The step is +1 or -1 toward the last visible index, which is included.
            int step = lastVisibleItemPosition >= firstVisibleItemPosition ? 1 : -1;
            // With first 2 and last 4 the loop visits 2, 3 and 4 and stops when i reaches 5; with
            // equal ends it visits one row.
            for (int i = firstVisibleItemPosition; i != lastVisibleItemPosition + step; i += step) {
                JSONObject object = new JSONObject();
                try {
                    object.put(TrackingKeys.eventName, "setting_currency_cell");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Currency currency = currencyList.get(i);
                if (null != currency) {
                    // Each visible currency adds two keys that share the same object: a plain
                    // show_currency_CODE key, and a key built from the 1-based position through
                    // EventParams.formatThreeDigits, then TrackingKeys.newTrackTag, then
                    // show_currency_CODE.
                    trackParams.put(String.format("show_currency_%1$s", currency.getCode()), object);
                    trackParams.put(String.format("setting_currency-%s-default-001", EventParams.formatThreeDigits(i + 1)) + TrackingKeys.newTrackTag + String.format("show_currency_%1$s", currency.getCode()), object);
                }
            }
            // All visible rows go out together as one exposure, built from the merged maps with
            // the type argument "4".
            JSONObject eventPayload = EventParams.buildEventPayload(EventParams.mergeMaps(commonParams, trackParams), "4");
            TrackDispatcher.trackExposure(new TrackExposureBean(this, eventPayload));
            trackParams.clear();
        }

    }


    private void changeCurrency(int position) {
        // The loading dialog stays up until the request fails or the closing function runs.
        showLoadingDialog();
        // position comes straight from the tap and indexes currencyList; bindUntilEvent ends the
        // subscription when the activity is destroyed.
        ApiServices.getSettingService().setCurrency(currencyList.get(position).getCode())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CurrencyBean>(this) {
                    @Override
                    public void onResponse(CurrencyBean data) {
                        // A response that arrives after the page is destroyed is dropped, so no
                        // dialog or finish call runs on a dead activity.
                        if (CurrencySettingAct.this.isPageDestroyed()) return;
                        // The shared ending for every success path: close the dialog and finish
                        // the screen.
                        Function0<Unit> function = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                dismissDialog();
                                finish();
                                return null;
                            }
                        };
                        // The current code is read before applyGlobalSetting so it can be compared
                        // with the currency the server returns.
                        String currencyCode2 = ObmezaApplication.getCurrencyCode2();
                        // The boolean result chooses between the refresh path and finishing at
                        // once.
                        boolean settingChange = ObmezaApplication.getInstance().applyGlobalSetting(data.globalSetting, true);
                        if (settingChange) {
                            // The settings row and the shown prices take the new currency.
                            RxBus.getInstance().post(new CurrencyChangedEvent());
                            RxBus.getInstance().post(new PriceRefreshEvent());
                            ToastUtils.showIconToast(CurrencySettingAct.this.getActivity(),
                                    getString(R.string.currency_change_sucess), R.drawable.hub_success);
                            // The screen closes at once when no earlier code was known or it
                            // matches the returned currency; otherwise AppSettingRecorder records
                            // the app settings and is handed the closing function.
                            if (currencyCode2 == null || currencyCode2.equals(data.globalSetting.currency))
                                function.invoke();
                            else
                                AppSettingRecorder.INSTANCE.recordAppSettings(CurrencySettingAct.this, function);
                        } else function.invoke();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (CurrencySettingAct.this.isPageDestroyed()) return;
                        // On failure only the dialog is closed; the screen stays open, so the user
                        // can pick again.
                        dismissDialog();
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(getString(R.string.currency_change));

        currencyAdapter = new CurrencySetAdapter(this);
        rv.addItemDecoration(new CurrencyDcr());
        rv.setAdapter(currencyAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Tracking runs only when scrolling settles, so a fling sends one exposure, not
                // one per frame; rows shown before the first scroll are not reported, since
                // getData does not call this.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleCurrencies(recyclerView, currencyList);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        currencyAdapter.setOnItemClickListener(new ItemClickListener<Currency>() {
            @Override
            public void onItemClick(int pos, Currency data, String index) {
                String currencyCode = null;
                // A null code skips the click event, but the currency change is still requested.
                if (null != data.getCode()) {
                    currencyCode = data.getCode();
                }
                if (null != currencyCode) {
                    // 跟踪用户点击的币种
                    TrackDispatcher.trackClick(new TrackClickBean(CurrencySettingAct.this.getActivity(), "setting_currency_cell",
                            String.format("setting_currency-%s-default-001", data.getCode()), String.format("click_currency_%1$s", currencyCode)));
                }
                changeCurrency(pos);
            }
        });
        // getData runs last, after the adapter and listeners are in place, so its response can
        // fill the adapter directly.
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_currency_setting;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://setting/currencylist";
    }

    @Override
    public String getPageName() {
        return "setting_currency";
    }

    @Override
    public void getData() {
        super.getData();
        showLoading();
        ApiServices.getSettingService().getCurrencylist()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<Currency>>(this) {
                    @Override
                    public void onResponse(List<Currency> data) {
                        if (CurrencySettingAct.this.isPageDestroyed()) return;
                        // The list is replaced, not appended to, so a reload does not duplicate
                        // rows and positions keep matching the adapter.
                        currencyList.clear();
                        currencyList.addAll(data);
                        currencyAdapter.setDataList(data);
                        showEmpty();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (CurrencySettingAct.this.isPageDestroyed()) return;
                        // An ApiException shows its own code and message; any other throwable goes
                        // to showError.
                        if (e instanceof ApiException) {
                            showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                        } else {
                            showError(e);
                        }
                    }
                });
    }
}
