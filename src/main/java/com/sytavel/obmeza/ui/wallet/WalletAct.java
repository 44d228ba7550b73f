/*
 * Wallet screen showing the current credit, an optional expiry tip, a rules button in the title
 * bar and a paged history of credit records. onCreate wires a paging container to a
 * WalletHistoryLoader, which reports back to this activity through WalletView; results reach
 * onSuccess, which fills the header from the first page and hands rows to the container. The
 * header first shows the cached credit from the application's notice info and re-reads it whenever
 * a FlagSet event arrives on the bus. Starting the screen goes through launch, which routes the
 * call through DoCheckIfLoginBeforeAspect before startActivity2 builds the intent.
 */
package com.sytavel.obmeza.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.WalletHistoryListInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;

import api2.ApiServices;
import event.FlagSet;
import event.WalletRefreshEvent;
import page.PageTrackable;
import app.track.TrackDispatcher;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

/**
 * 描述：我的钱包界面，显示我的钱包相关数据
 */

public class WalletAct extends BaseAct implements WalletView, PageTrackable {
    /**
     * Created lazily by getPager; the same instance serves as the container's source executor for
     * every page.
     */
    private WalletHistoryPager historyPager;
    /**
     * Paging container from the content view; set to null in onDestroy.
     */
    private DataMappingDisplayView dataView;

    /**
     * Null until onCreate inflates the header stub, so the header setters check it first.
     */
    private HeaderVH headerHolder;
    private static JoinPoint.StaticPart launchJoinPoint;

    static {
        InitJp();
    }

    /**
     * Builds the static join-point description of launch once at class load; every launch call
     * reuses it.
     */
    private static void InitJp() {
        Factory factory = new Factory("WalletAct.java", WalletAct.class);
        launchJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("89",
                "launch", "com.sytavel.obmeza.ui.wallet.WalletAct", "android.content.Context:java.lang.String:[I", "activity:preUrl:flags", "", "void"), 56);
    }

    /**
     * The event's contents are not read; the header simply re-reads the cached credit.
     */
    private void refreshBalance(FlagSet flagSet) throws Exception {
        headerHolder.refreshCashFromNotice();
    }

    /**
     * Does nothing for a null or empty URL; otherwise records a click event for this page and
     * opens the rules in a web view with the locale added to the URL and a fixed title.
     */
    private void openRules(String ruleUrl) {
        if (!TextUtils.isEmpty(ruleUrl)) {
            TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getEntryPage(), "click_wallet_rules", new JSONObject()));
            WebViewLauncher launcher = new WebViewLauncher(this)
                .setUrl(UrlUtils.addLocaleToUrl(ruleUrl))
                .setFixTitle(true);
            launcher.setEntryPage(getPageUrl()).launchWebView();
        }
    }

    /**
     * Wraps the arguments in a LaunchClosure linked to a join point and passes it to
     * DoCheckIfLoginBeforeAspect; the activity is started from LaunchClosure.run via
     * startActivity2, not here. Any throwable is rethrown unwrapped.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context activity, String preUrl, int... flags) {
        try {
            JoinPoint joinPoint = Factory.makeJP(launchJoinPoint, null, null, new Object[]{activity, preUrl, flags});
            ProceedingJoinPoint linkClosureAndJoinPoint = new LaunchClosure(new Object[]{activity, preUrl, flags, joinPoint}).linkClosureAndJoinPoint(65536);
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Stores preUrl as the entryPage extra and adds each flag to the intent; with no varargs,
     * flags is an empty array and no flag is added.
     */
    static final void startActivity2(Context activity, String preUrl, int[] flags, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, WalletAct.class);
        intent.putExtra("entryPage", preUrl);
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        activity.startActivity(intent);


    }

    public void setLoadMore(boolean loadMore) {
        dataView.ctrlLoadMore(loadMore);
    }

    /**
     * Passing this activity as the WalletView makes it the loader's result callback.
     */
    public WalletHistoryPager getPager() {
        if (historyPager == null) {
            historyPager = new WalletHistoryLoader(this, ApiServices.getAccountService());
        }
        return historyPager;
    }

    /**
     * Results arriving after destruction, when dataView is null, are dropped by the first check.
     */
    @Override
    public void onSuccess(WalletHistoryListInfo pageableData, List<Mapping> list) {
        if (isFinishingOrDestroyed()) return;
        showEmpty();
        // The page is the one last requested through getNetApi, so only page 1 fills credit, rules
        // URL and expiry tip; page 2 leaves the header untouched.
        if (getPager().getPage() == 1) {
            setCredit(pageableData.credit);
            setRuleUrl(pageableData.rule_url);
            setExpireTip(Util.formatCurrencyDefault(pageableData.expire_tips));
        }
        // isEnd compares this page's record count with the requested page size.
        setLoadMore(getPager().isEnd());
        dataView.onSuccess(pageableData, list);

    }

    public void setCredit(String credit) {
        if (isFinishingOrDestroyed()) return;
        if (headerHolder != null) {
            headerHolder.setCurrentCash(credit);
        }
    }

    public void setExpireTip(String expireTip) {
        if (isFinishingOrDestroyed()) return;
        if (headerHolder != null) {
            headerHolder.setTip(expireTip);
        }
    }

    /**
     * The icon is set even when ruleUrl is empty, in which case openRules ignores the click; each
     * call replaces the previous listener.
     */
    public void setRuleUrl(String ruleUrl) {
        if (isFinishingOrDestroyed()) return;
        CommonHeaderView headerView = getCommonHeaderView();
        headerView.setRightImg(R.drawable.vector_smart);
        headerView.setOnClickRightViewListener(() -> openRules(ruleUrl));
    }

    @Override
    public String getPageName() {
        return "wallet";
    }


    public String getSubTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.io_wallet;
    }


    @Override
    public String getPageUrl() {
        return "obmeza://wallet";
    }

    /**
     * Shows the loading state, then lets the container fetch with the pager set in onCreate.
     */
    @Override
    public void getData() {
        showLoading();
        dataView.getData();
    }

    @Override
    public void onComplete() {
        if (isFinishingOrDestroyed()) return;
        dataView.onComplete();
    }

    /**
     * Order matters: dataView must be found and given the pager before data is requested, and
     * headerHolder must exist before the FlagSet subscription can call refreshBalance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHeaderView commonHeaderView = getCommonHeaderView();
        commonHeaderView.setTitle(R.string.wallet);
        dataView = findViewById(R.id.content);
        dataView.setSourceExecutor(getPager());
        ViewStub viewStubHeader = dataView.getViewStubHeader();
        viewStubHeader.setLayoutResource(R.layout.ir_wallet_header);
        View view = viewStubHeader.inflate();
        headerHolder = new HeaderVH(view);
        // Shows the cached credit at once, before the first page arrives.
        headerHolder.refreshCashFromNotice();
        getData();
        RxBus.getInstance().post(new WalletRefreshEvent());
        // Composed with bindToLifecycle so the subscription follows this activity's lifecycle.
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(this::refreshBalance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks onSuccess, onComplete and onError check isFinishingOrDestroyed before
        // touching this field.
        dataView = null;
    }

    /**
     * The container is told first; ApiException errors then show their code and message, and any
     * other throwable goes to the generic error display.
     */
    @Override
    public void onError(Throwable e) {
        if (isFinishingOrDestroyed()) return;

        dataView.onError(e);
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            showErrorCode(exception.getErrorCode(), exception.getErrorMessage());
        } else {
            showError(e);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable, checked or not, is thrown as is; the
        // RuntimeException return type only lets launch write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Holds the header's two text views, bound by ButterKnife from the inflated header stub.
     */
    static final class HeaderVH {
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_current_cash)
        TextView tvCurrentCash;

        private HeaderVH(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * If formatting yields "$0.00", it becomes "$0"; "$10.00" becomes "$10" because the match
         * is a substring, while "$1.00" contains no "0.00" and stays as is.
         */
        private void setCurrentCash(String currentCash) {
            currentCash = Util.formatPriceNoSetting(currentCash);
            //替换$0.00->$0
            if (!TextUtils.isEmpty(currentCash) && currentCash.contains("0.00")) {
                currentCash = currentCash.replace("0.00", "0");
            }
            tvCurrentCash.setText(currentCash);
        }

        /**
         * Leaves the text unchanged when the cached notice has no wallet_credit, and skips the
         * "0.00" shortening that setCurrentCash applies.
         */
        private void refreshCashFromNotice() {
            NoticeInfo noticeInfo = ObmezaApplication.getInstance().getNoticeInfo();
            if (noticeInfo.wallet_credit != null) {
                tvCurrentCash.setText(Util.formatPriceNoSetting(noticeInfo.wallet_credit.credit));
            }
        }

        /**
         * An empty tip hides the view with GONE, so it takes no space in the header.
         */
        private void setTip(String expireTip) {
            if (!TextUtils.isEmpty(expireTip)) {
                tvTip.setText(expireTip);
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }
        }
    }

}
