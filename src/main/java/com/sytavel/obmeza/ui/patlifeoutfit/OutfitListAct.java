/*
 * Shows the outfits of one theme. onCreate reads the theme id, sets up the toolbar and list, and
 * installs an anonymous NetworkExecutor that requests pages of outfits for that theme. On page 1
 * the executor adds a theme header row and keeps its title, which its result callback puts in the
 * toolbar; every page adds outfit rows with exposure tracking. Tapping a row follows its deep
 * link, while the show-product button opens a goods popup that is reused. RxBus refresh events
 * reload the list for as long as the activity lives.
 */
package com.sytavel.obmeza.ui.patlifeoutfit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitListResp;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.ui.patlifeoutfit.vh.OutfitListItemVH;
import com.sytavel.obmeza.ui.patlifeoutfit.vh.OutfitListThemeVH;
import com.sytavel.obmeza.ui.popwindow.PatLifeGoodsPopupWindow;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

import api2.ApiServices;

import app.track.TrackDispatcher;

import event.RefreshEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import navLists.CacheAnnotation;
import navLists.Keep2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

@Keep2
@CacheAnnotation
public class OutfitListAct extends BaseAct {
    private TranslucentToolBar toolBar;
    private DataMappingDisplayView contentView;
    /**
     * Created on first use by showProductPopup and reused after that.
     */
    private PatLifeGoodsPopupWindow popupWindow;

    @Override
    public String getPageName() {
        return "patlife_outfits_ideals_list";
    }

    /**
     * From the "theme_id" extra, 0 when missing; used in the request and in the page URL.
     */
    private long themeId;

    /**
     * The executor keeps its own page and title: getNetApi sets page, dealWithDataIo and the
     * callbacks read it, and title, set on page 1, goes into the toolbar on success.
     */
    private NetworkExecutor<OutfitListResp> createNetworkExecutor() {
        return new NetworkExecutor<OutfitListResp>() {
            private int page;
            private String title;

            @Override
            public Observable<OutfitListResp> getNetApi(int page, int pageSize, long id) {
                this.page = page;
                // The id argument is not used; the theme always comes from themeId.
                return ApiServices.getLifeService().getOutfitList(page, pageSize, themeId);
            }

            @Override
            public NetworkBridge.Result<OutfitListResp> getResultCallBack() {
                return new NetworkBridge.Result<OutfitListResp>() {
                    @Override
                    public void onSuccess(OutfitListResp result, List<Mapping> list) {
                        // Results that arrive while paused are dropped, including the toolbar
                        // title and the list update.
                        if (paused()) {
                            return;
                        }
                        if (page == 1) {
                            toolBar.setTitle(title);
                        }
                        showEmpty();
                        contentView.onSuccess(result, list);
                    }

                    @Override
                    public void onComplete() {
                        if (paused()) {
                            return;
                        }
                        contentView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (paused()) {
                            return;
                        }
                        contentView.onError(e);
                        // Only a first-page failure replaces the screen with an error view; later
                        // pages leave it to the list. An ApiException supplies a code and message.
                        if (page == 1) {
                            if (e instanceof ApiException) {
                                ApiException ek = (ApiException) e;
                                showErrorCode(ek.getErrorCode(), ek.getErrorMessage());
                            } else {
                                showError(e);
                            }
                        }
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NotNull OutfitListResp result, @NonNull List<Mapping> dataList) {
                // The theme header and title appear only on page 1, so later pages add outfit rows
                // only.
                if (result.theme != null && page == 1) {
                    MappingUtil.put(dataList, result.theme, OutfitListThemeVH.class);
                    title = result.theme.title;
                }
                // Adds one OutfitListItemVH row per outfit, each with an exposure hook that writes
                // two entries sharing one JSON event object.
                MappingUtil.put2(dataList, result.outfits, OutfitListItemVH.class, "8", new Mapping.Exposure2<OutfitPo>() {
                    @Override
                    public void onExposure(@androidx.annotation.Nullable HashMap<String, JSONObject> data, int position, OutfitPo bean) {
                        // If put throws, the exception is only printed and the object stays
                        // without an event name.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(TrackingKeys.eventName, "patlife_outfits_ideals_list_cell");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // For outfit 7 at position 0, the keys are "show_patlife_outfits_7" and
                        // the element id built from formatThreeDigits(1), followed by
                        // TrackingKeys.newTrackTag and "show_patlife_outfits_7".
                        data.put("show_patlife_outfits_" + bean.id, jsonObject);
                        data.put(String.format("patlife_outfits_ideals_list-cell-default-%s", EventParams.formatThreeDigits(position + 1)) + TrackingKeys.newTrackTag + "show_patlife_outfits_" + bean.id, jsonObject);
                    }
                });
            }
        };
    }

    private void onRefreshEvent(RefreshEvent e) throws Exception {
        getData();
    }

    /**
     * Builds the popup once, closable by touching outside, then shows it for the given id with the
     * list view passed along.
     */
    private void showProductPopup(long productId) {
        if (popupWindow == null) {
            popupWindow = new PatLifeGoodsPopupWindow(this);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showForProduct(productId, 1, contentView);
    }


    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> args, String entryPage, String unionId, String platform) {
        // Long.valueOf throws NumberFormatException when theme_id is missing or not a number.
        intent.putExtra("theme_id", Long.valueOf(args.get("theme_id")).longValue());
        intent.putExtra("entryPage", entryPage);
        return intent;
    }

    /**
     * The deep-link argument that handleAction reads.
     */
    public static String[] themeKeys = {"theme_id"};

    private void subscribeRxBus() {
        // bindToLifecycle ends the subscription with the activity.
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);

    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/outfits_list/" + themeId;
    }

    @Override
    public void getData() {
        showLoading();
        contentView.getData();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeId = getIntent().getLongExtra("theme_id", 0L);
        toolBar = findViewById(R.id.translucent_tool_bar);
        contentView = findViewById(R.id.content);
        // Hides the toolbar's right-side view, since this page has no share action.
        toolBar.setVisibleRightView(View.GONE);
        toolBar.setPageUri(this);
        contentView.proxyScrollingBehavior(toolBar);
        contentView.setSourceExecutor(createNetworkExecutor());

        contentView.setItemViewsClickListener(new OnMappingViewsClickListener<OutfitPo>() {
            @Override
            public void onViewClick(View root, View target, int position, @androidx.annotation.Nullable OutfitPo data) {
                // Any view other than R.id.show_product tracks the click with a one-based position
                // and follows the outfit's deep link. The show-product button opens the popup
                // unless the activity is paused.
                switch (target.getId()) {
                    default:
                        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_outfits_ideals_list_cell", String.format("patlife_outfits_ideals_list-cell-default-%s", EventParams.formatThreeDigits(position + 1)), "click_patlife_outfits_" + data.id));
                        DeepLinkUtils.handleActionWithParams(OutfitListAct.this, data.action, getPageUrl(),"");
                        break;
                    case R.id.show_product:
                        if (paused()) {
                            return;
                        }
                        showProductPopup(data.id);
                        break;
                }
            }
        });
        // getData runs before subscribeRxBus, and both rely on the executor and listener set
        // above.
        getData();
        subscribeRxBus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_outfit_translucent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView = null;
    }
}
