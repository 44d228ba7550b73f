/*
 * Shows one category of vouchers, chosen by the page argument, in a DataMappingDisplayView whose
 * loading is done by a lazily created RewardsExecutor. newInstance stores page and voucher ids as
 * arguments, onAttach reads them, and onContentViewReady wires the list, sets its empty state and
 * starts getData. Results come back through onSuccess, onComplete and onError, each skipped when
 * isPageInvalid. For the first result of the available page, a header inflated from a view stub
 * offers an all tab and an expiring-soon tab; the chosen tab is held in loadMoreEnabled and swaps
 * the list through switchAllData.
 */
package com.sytavel.obmeza.ui.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.RewardsResponse;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import page.PageUri;
import app.track.TrackDispatcher;

public final class RewardsFrg extends BaseFrg implements RewardsBridge {

    /**
     * Cleared in onDestroyView, so any use after that point fails.
     */
    private DataMappingDisplayView contentView;
    private RewardsExecutor source;
    /**
     * Created on the first non-null expire info and reused later; hidden, not removed, when the
     * info is absent.
     */
    private WillExpireHeader willExpireHeader;
    /**
     * True while the expiring-soon tab is selected; the list's load-more switch is always set to
     * its inverse, and isSwapExpiringVouchers reports it.
     */
    private boolean loadMoreEnabled;
    private String voucherIds;

    // Which voucher list this page shows: 0 available, 1 applied, otherwise expired.
    private int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.frg_rewards;
    }

    /**
     * The argument keys here must match those read in onAttach.
     */
    public static RewardsFrg newInstance(int page, String voucherIds) {
        RewardsFrg frg = new RewardsFrg();
        Bundle data = new Bundle();
        data.putString("voucherIds", voucherIds);
        data.putInt("key_fragment_page", page);
        frg.setArguments(data);
        return frg;
    }

    /**
     * Any page other than 0 or 1 reports the expired url, matching the else branch of the empty
     * state.
     */
    @Override
    public String getTrackPageUrl() {
        if (page == 0) {
            return "obmeza://my_voucher/available";
        } else if (page == 1) {
            return "obmeza://my_voucher/applied";
        }
        return "obmeza://my_voucher/expired";
    }

    /**
     * getSourceExecutor() captures page and voucherIds. This relies on onAttach having already read the
     * arguments, which it does because it runs before the view is created.
     */
    @Override
    protected void onContentViewReady(View contentView) {
        this.contentView = contentView.findViewById(R.id.content);
        this.contentView.setSourceExecutor(getSourceExecutor());

        if (page == 0) {
            this.contentView.setEmptyData(R.drawable.empty_no_available_vouchers, R.string.voucher_available, -1);
        } else if (page == 1) {
            this.contentView.setEmptyData(R.drawable.empty_no_applied_vouchers, R.string.voucher_applied, -1);
        } else {
            this.contentView.setEmptyData(R.drawable.empty_no_expired_vouchers, R.string.voucher_expired, -1);
        }
        // The cast picks the Voucher-typed listener so clicks arrive at onVoucherClick with the
        // bound item.
        this.contentView.setItemViewsClickListener((OnMappingViewsClickListener<Voucher>) (view, clickView, pos, data) -> this.onVoucherClick(view, clickView, pos, data));
        // px_30 top padding is the default; showWillExpireHeader sets it to zero while the header
        // shows and restores px_30 when the header goes away.
        this.contentView.findViewById(R.id.list).setPaddingRelative(0, getResources().getDimensionPixelOffset(R.dimen.px_30), 0, 0);
        getData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments page stays 0 and voucherIds null, so the fragment behaves as the
        // available list.
        if (getArguments() != null) {
            page = getArguments().getInt("key_fragment_page");
            voucherIds = getArguments().getString("voucherIds");
        }
    }

    /**
     * Only btn_use is handled: it runs the voucher's action through DeepLinkUtils when a context,
     * an action item and a non-empty action string are all present; any other case is ignored.
     */
    private void onVoucherClick(View view, View clickView, int pos, @Nullable Voucher data) {
        if (data == null) {
            return;
        }
        switch (clickView.getId()) {
            case R.id.btn_use:
                Context context = getContext();
                Voucher.ActionItemBean action_item = data.action_item;
                if (context != null && action_item != null) {
                    String action = action_item.action;
                    if (!StringUtils.isEmpty(action)) {
                        DeepLinkUtils.handleAction(context, action);
                    }
                }
                break;
        }
    }

    @Override
    public boolean isSwapExpiringVouchers() {
        return loadMoreEnabled;
    }

    /**
     * reloadState runs before the list asks its executor for data.
     */
    @Override
    public void getData() {
        this.reloadState();
        this.contentView.getData();
    }

    /**
     * Created once and cached, so it keeps the page and voucherIds values present at its first
     * call.
     */
    public RewardsExecutor getSourceExecutor() {
        if (source == null) {
            source = new RewardsExecutorImpl(this, page, voucherIds);
        }
        return source;
    }

    @Override
    public void onSuccess(RewardsResponse d, List<Mapping> mappings) {
        if(isPageInvalid()){
            return;
        }
        showEmpty();
        // The expiring-soon header is only refreshed on the first page of available vouchers
        if (page == 0 && getSourceExecutor().getCurrentPage() == 1) {
            RewardsResponse.WillExpireInfoBean willExpire = getSourceExecutor().getExpireSoonInfo();
            showWillExpireHeader(willExpire);
        }
        contentView.onSuccess(d, mappings);
    }

    /**
     * With info, the header is inflated from the stub on first use (a ViewStub can be inflated
     * only once, hence the cached header) or shown again, bound with the current tab, and an
     * exposure event is sent. Without info, the header is hidden and reset to the all tab.
     */
    private void showWillExpireHeader(@Nullable RewardsResponse.WillExpireInfoBean willExpire) {
        if(willExpire != null){
            ViewStub viewStubHeader = contentView.getViewStubHeader();
            if(willExpireHeader == null){
                contentView.setHeaderViewScrollFlags(0);
                viewStubHeader.setLayoutResource(R.layout.ir_rewards_type);
                View headerView = viewStubHeader.inflate();
                willExpireHeader = new WillExpireHeader(headerView, this);
            } else {
                willExpireHeader.headerView.setVisibility(View.VISIBLE);
            }
            // bind passes the current tab state to setLoadMoreEnabled at once, and tab clicks pass
            // it again later.
            willExpireHeader.bind(willExpire, loadMoreEnabled, this::setLoadMoreEnabled, this::switchAllData);

            // Both tab keys go into one exposure event each time the header is bound with info.
            Map map = new HashMap<>(1);
            map.put("show_rewards_all", 0L);
            map.put("show_rewards_expires", 0L);
            JSONObject event = EventParams.buildEventPayload(map, "4");
            TrackDispatcher.trackExposure(new TrackExposureBean( getTrackPageUrl(), getTrackSource(), event));
            contentView.findViewById(R.id.list).setPaddingRelative(0, 0, 0, 0);
        }else {
            contentView.findViewById(R.id.list).setPaddingRelative(0, getResources().getDimensionPixelOffset(R.dimen.px_30), 0, 0);
            if(willExpireHeader != null){
                willExpireHeader.headerView.setVisibility(View.GONE);
                // Binding null info with false selects the all tab and, through
                // setLoadMoreExpired, switches load more back on; onSwitch is null, so tab clicks
                // no longer change the list.
                willExpireHeader.bind(null, false, this::setLoadMoreExpired, null);
            }
        }
    }

    /**
     * Whatever the content view returns becomes the header's held mappings for the next tab
     * switch.
     */
    private List switchAllData(List list) {
        return contentView.switchAllData(list);
    }

    /**
     * true means the expiring tab is active, so load more is turned off; false turns it back on.
     */
    private void setLoadMoreEnabled(Boolean enabled) {
        this.loadMoreEnabled = enabled;
        this.contentView.ctrlLoadMoreWithNotify(!enabled);
    }

    /**
     * Same effect as setLoadMoreEnabled; used as the callback when the header is reset.
     */
    private void setLoadMoreExpired(Boolean aBoolean) {
        this.loadMoreEnabled = aBoolean;
        this.contentView.ctrlLoadMoreWithNotify(!aBoolean);
    }

    @Override
    public void onComplete() {
        if(isPageInvalid()){
            return;
        }
        this.contentView.onComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
    }

    /**
     * The list sees the error first; an ApiException then shows its code and message, any other
     * error goes to showError.
     */
    @Override
    public void onError(Throwable error) {
        if(isPageInvalid()){
            return;
        }
        this.contentView.onError(error);
        if (error instanceof ApiException) {
            ApiException ae = (ApiException) error;
            showErrorCode(ae.getErrorCode(), ae.getErrorMessage());
        } else {
            showError(error);
        }
    }


    /**
     * Two-tab header above the list: the left tab is all vouchers, the right the expiring-soon
     * ones with a count. The selected tab is disabled, so clicking it again does nothing.
     */
    private static final class WillExpireHeader {
        private final View headerView;
        private final PageUri pageHost;
        private final TextView leftTab;
        private final ViewGroup rightTab;

        /**
         * Built from the info's vouchers on the first switch after each bind, then replaced by
         * what the switch function returns, so each click hands back the list held from the
         * previous one.
         */
        private List<Mapping> mappings = null;
        @Nullable private RewardsResponse.WillExpireInfoBean willExpireInfo;
        private final TextView rightTitle;
        private final TextView rightNum;

        /**
         * Clears mappings so the next switch rebuilds from the new data, applies isExpire to the
         * tabs, reports it to onRightTab and installs click listeners capturing these callbacks.
         */
        private void bind(@Nullable RewardsResponse.WillExpireInfoBean data, boolean isExpire, Consumer<Boolean> onRightTab, Function<List<Mapping>, List<Mapping>> onSwitch) {
            willExpireInfo = data;
            mappings = null;
            bindTexts();
            updateTabs(isExpire);
            if (onRightTab != null) {
                onRightTab.accept(isExpire);
            }
            // Re-applied because bindTexts made the count visible; it stays hidden while the
            // expiring tab is selected.
            rightNum.setVisibility(isExpire ? View.GONE : View.VISIBLE);
            leftTab.setOnClickListener(v -> onLeftClick(onRightTab, onSwitch, v));
            rightTab.setOnClickListener(v -> onRightClick(onRightTab, onSwitch, v));
        }

        private void bindTexts() {
            rightTitle.setText(willExpireInfo != null ? willExpireInfo.title : null);
            // Count is mRealSize, or 0 when there is no info.
            rightNum.setText(String.valueOf(willExpireInfo != null ? willExpireInfo.mRealSize : 0));
            rightNum.setVisibility(View.VISIBLE);
        }

        private void refreshMappings(Function<List<Mapping>, List<Mapping>> onSwitch) {
            if (onSwitch != null) {
                // First switch after a bind: a new list is filled with the info's vouchers as
                // NormalRewardsViewHolder rows before going to onSwitch; null info gives an empty
                // list.
                if(mappings == null){
                    mappings = new ArrayList<>();
                    if(willExpireInfo != null){
                        MappingUtil.put(mappings, willExpireInfo.vouchers, NormalRewardsViewHolder.class);
                    }
                }
                mappings = onSwitch.apply(mappings);
            }
        }

        /**
         * The count is hidden when the expiring tab is selected but is not shown again when
         * leaving it.
         */
        private void updateTabs(boolean isExpire) {
            leftTab.setSelected(!isExpire);
            leftTab.setEnabled(isExpire);
            rightTab.setSelected(isExpire);
            rightTab.setEnabled(!isExpire);
            rightTitle.setSelected(isExpire);
            if(isExpire){
                rightNum.setVisibility(View.GONE);
            }
        }

        /**
         * Order per click: tab state, then the load-more callback, then the list switch, then the
         * click event.
         */
        private void onLeftClick(Consumer<Boolean> onRightTab, Function<List<Mapping>, List<Mapping>> onSwitch, View v) {
            updateTabs(false);
            if (onRightTab != null) {
                onRightTab.accept(false);
            }
            refreshMappings(onSwitch);
            TrackDispatcher.trackClick(new TrackClickBean(pageHost.getTrackPageUrl(), pageHost.getTrackSource(),"click_rewards_all", new JSONObject()));
        }

        private void onRightClick(Consumer<Boolean> onRightTab, Function<List<Mapping>, List<Mapping>> onSwitch, View v) {
            updateTabs(true);
            if (onRightTab != null) {
                onRightTab.accept(true);
            }
            refreshMappings(onSwitch);
            TrackDispatcher.trackClick(new TrackClickBean(pageHost.getTrackPageUrl(), pageHost.getTrackSource(), "click_rewards_expires", new JSONObject()));
        }

        private WillExpireHeader(View headerView, PageUri pageHost) {
            this.headerView = headerView;
            this.pageHost = pageHost;
            this.leftTab = headerView.findViewById(R.id.tv_type_left);
            this.rightTab = headerView.findViewById(R.id.ll_right);
            this.rightTitle = headerView.findViewById(R.id.tv_type_right);
            this.rightNum = headerView.findViewById(R.id.tv_type_right_num);
        }
    }
}
