/*
 * Shows a paged list of outfit themes and tracks which ones are seen and tapped. onCreate wires a
 * DataMappingDisplayView to a NetworkExecutor that requests each page from the life service and
 * turns its themes into OutfitThemesVH rows. On success the themes go into themesResp, which page
 * 1 replaces and later pages extend. Exposure tracking reads the visible positions, looks up their
 * ids in themesResp and sends the recorded cells; it runs shortly after each non-empty page and
 * whenever scrolling stops. Taps send a click event and follow the theme's action link, and a
 * RefreshEvent on RxBus reloads the list.
 */
package com.sytavel.obmeza.ui.patlifeoutfit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitThemesResp;
import com.sytavel.obmeza.ui.patlifeoutfit.vh.OutfitThemesVH;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import api2.ApiServices;

import event.RefreshEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking2.TrackingKeys;

import navLists.HomePage;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.track.TrackDispatcher;

/**
 * 穿搭主题列表（合集）
 */
@HomePage
public class OutfitThemesAct extends BaseAct {
    /**
     * List container found by R.id.content in onCreate; it runs the executor and owns the
     * RecyclerView that exposure tracking reads, so it must be set before any other method here
     * runs.
     */
    private DataMappingDisplayView displayView;
    /**
     * Every theme loaded so far, in list order, so a visible adapter position maps straight to its
     * theme id.
     */
    private OutfitThemesResp themesResp;
    /**
     * Merged with cellExposures into each exposure payload.
     */
    private final HashMap<String, Object> commonParams = new HashMap<>();
    /**
     * Keyed by the position string joined to itself with TrackingKeys.newTrackTag, so a position
     * seen again overwrites its entry instead of adding one; entries are kept between calls, so
     * each payload carries every position recorded so far.
     */
    private final HashMap<String, Object> cellExposures = new HashMap<>();

    @Override
    public String getPageUrl() {
        // Also passed as the source page when a tapped theme's action is handled.
        return "obmeza://life/outfits_ideals";
    }

    @Override
    public void getData() {
        // Used for the first load and again for every RefreshEvent.
        showLoading();
        displayView.getData();
    }

    /**
     * The cast means the list must use a LinearLayoutManager.
     */
    private void trackVisibleExposure(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (null == themesResp || null == themesResp.outfit_themes) {
            return;
        }
        // RecyclerView reports -1 when nothing is visible, which this check skips.
        if (lastCompletelyVisibleItemPosition < firstCompletelyVisibleItemPosition || firstCompletelyVisibleItemPosition < 0) {
            return;
        }
        // themesResp holds the themes of every page loaded so far, so indexes are checked against
        // the whole loaded list.
        if (lastCompletelyVisibleItemPosition >= themesResp.outfit_themes.size()) {
            return;
        }
        // Positions are 0-based but the key uses 1-based numbers, so visible positions 0 to 2 are
        // recorded as cells 1, 2 and 3, each formatted by EventParams.formatThreeDigits.
        while (firstCompletelyVisibleItemPosition <= lastCompletelyVisibleItemPosition) {
            JSONObject cellJson = new JSONObject();
            try {
                cellJson.put(TrackingKeys.eventName, "patlife_outfits_ideals_cell");
                cellJson.put("theme_id", themesResp.outfit_themes.get(firstCompletelyVisibleItemPosition).id);
            } catch (JSONException e) {
            }
            String positionStr = String.format("patlife_outfits_ideals-cell-view_more-%s", EventParams.formatThreeDigits(firstCompletelyVisibleItemPosition + 1));
            cellExposures.put(positionStr + TrackingKeys.newTrackTag + positionStr, cellJson);
            ++firstCompletelyVisibleItemPosition;
        }
        // Event type "5" is passed with the merged map to build the exposure payload.
        JSONObject json = EventParams.buildEventPayload(EventParams.mergeMaps(commonParams, cellExposures), "5");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, json));
    }

    /**
     * The 100 ms delay lets the rows bound from the new data lay out before their positions are
     * read.
     */
    private void scheduleExposure() {
        displayView.getList().postDelayed(this::trackVisibleItems, 100);
    }

    private void trackVisibleItems() {
        // The posted callback can run after the page has closed, so it stops there.
        if (isPageFinished()) {
            return;
        }
        trackVisibleExposure(displayView.getList());
    }

    /**
     * Only OutfitPo items react; the click event uses the same 1-based position string as the
     * exposure keys, and the theme's action is then followed with this page's URL as the source.
     */
    private void onItemClick(View view_3, View view, int position, Object data) {
        if (data instanceof OutfitPo) {
            OutfitPo outfitPo = (OutfitPo) data;
            JSONObject json = new JSONObject();
            try {
                json.put("theme_id", outfitPo.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String trackPosition = String.format("patlife_outfits_ideals-cell-view_more-%s",
                    EventParams.formatThreeDigits(position + 1));
            TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_outfits_ideals_cell",
                    trackPosition, trackPosition, json));
            DeepLinkUtils.handleActionWithParams(this, outfitPo.action, getPageUrl(), "");
        }
    }

    /**
     * The executor keeps the page and pageSize of the last request and the item count and title
     * that dealWithDataIo last stored, so the result callbacks can tell a first page from a later
     * one.
     */
    private NetworkExecutor<OutfitThemesResp> createExecutor() {
        return new NetworkExecutor<OutfitThemesResp>() {
            private int itemCount;
            private int page;
            private int pageSize;
            private String title;

            @Override
            public Observable<OutfitThemesResp> getNetApi(int page, int pageSize, long lastModifyTime) {
                this.page = page;
                this.pageSize = pageSize;
                return ApiServices.getLifeService().getOutfitThemes(page, pageSize);
            }

            @Override
            public NetworkBridge.Result<OutfitThemesResp> getResultCallBack() {
                return new NetworkBridge.Result<OutfitThemesResp>() {
                    @Override
                    public void onSuccess(OutfitThemesResp outfitThemesResp, List<Mapping> list) {
                        if (isPageFinished()) {
                            return;
                        }
                        // A first page, or nothing stored yet, replaces the stored list; a later
                        // page appends, and a later page with no themes leaves it unchanged.
                        if (page == 1 || null == themesResp || null == themesResp.outfit_themes) {
                            themesResp = outfitThemesResp;
                        } else if (null != outfitThemesResp.outfit_themes) {
                            themesResp.outfit_themes.addAll(outfitThemesResp.outfit_themes);
                        }
                        // Load-more stays on only when the last batch filled a whole page: with
                        // pageSize 20, a batch of 20 keeps it on and a batch of 13 turns it off.
                        displayView.ctrlLoadMore(itemCount >= pageSize);
                        showEmpty();
                        displayView.onSuccess(outfitThemesResp, list);
                        if (page == 1) {
                            // The header title comes only from the first page.
                            getCommonHeaderView().setTitle(title);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isPageFinished()) {
                            return;
                        }
                        displayView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isPageFinished()) {
                            return;
                        }
                        displayView.onError(e);
                        // Errors on later pages go only to the list; a first-page failure shows
                        // the full error state, with the server's code and message when it is an
                        // ApiException.
                        if (page == 1) {
                            if (e instanceof ApiException) {
                                showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                            } else {
                                showError(e);
                            }
                        }
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NotNull OutfitThemesResp data, @NonNull List<Mapping> mappingList) {
                // Themes are added as row type "7" with an exposure callback that does nothing,
                // since exposure is sent by trackVisibleExposure instead; tracking is scheduled
                // only when the batch has items.
                if (null != data.outfit_themes && data.outfit_themes.size() > 0) {
                    MappingUtil.put(mappingList, data.outfit_themes, OutfitThemesVH.class, "7", new Mapping.Exposure<OutfitPo>() {
                        @Override
                        public void onExposure(@Nullable Map<String, Long> exposedItems, int position, OutfitPo outfitPo, @NonNull List<String> outList) {
                        }
                    });
                    itemCount = data.outfit_themes.size();
                    scheduleExposure();
                } else {
                    itemCount = 0;
                }
                // The title is stored even when the batch is empty.
                title = data.title;
            }
        };
    }

    private void addScrollTracking() {
        displayView.getList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Tracking only when scrolling stops avoids sending an event for every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleExposure(recyclerView);
                }
            }
        });
    }

    private void onRefreshEvent(RefreshEvent event) throws Exception {
        getData();
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String action, String location, String clickArea) {
        intent.putExtra("entryPage", action);
        return intent;
    }

    /**
     * Any flags are added to the intent one by one, and entryPage and LaunchPitPosition travel as
     * extras.
     */
    public static void start(Context context, String entryPage, String LaunchPitPosition, int... flags) {
        Intent intent = new Intent(context, OutfitThemesAct.class);
        intent.putExtra("entryPage", entryPage);
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        intent.putExtra("LaunchPitPosition", LaunchPitPosition);
        context.startActivity(intent);
    }

    private void subscribeRxBus() {
        // bindToLifecycle ends the subscription with the activity, so refresh events stop
        // reloading a closed page.
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The executor, decoration, click listener, bus subscription and scroll listener are all
        // set before getData sends the first request.
        super.onCreate(savedInstanceState);
        displayView = findViewById(R.id.content);
        displayView.setSourceExecutor(createExecutor());
        displayView.addItemDecoration(new EdgeOffsetDecoration(this, 10, 10, 20, 10, 1));
        displayView.setItemViewsClickListener(this::onItemClick);
        subscribeRxBus();
        addScrollTracking();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "patlife_outfits_ideals";
    }

    @Override
    public int getContentLayoutId() {
        // findViewById(R.id.content) in onCreate expects this layout to hold the
        // DataMappingDisplayView.
        return R.layout.io_outfit_themes;
    }
}
