/*
 * Shows the user's point balance and a list of vouchers that can be bought with points. onCreate
 * reads the "isFromHome" extra, sets up the header bar, builds the list and its header view, then
 * calls getData. getData replaces the shared pointList field, which the adapter, the item click
 * listener and redeemVoucher2 all read from. Tapping a voucher checks the balance, asks for
 * confirmation and sends the redemption, and a successful redemption calls getData again. List
 * positions are offset by one because the header view sits at position 0.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.pullrefreshlibrary.HasHeadAndFixTitleFramlayout;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PointList;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.view.NewVoucherView;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.UserCommonPrefs;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.FixListView;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import event.FlagSet;

import navigation.ActivityIntentBuilder;

import java.util.concurrent.TimeUnit;

@SuppressLint({"WrongViewCast" })
@TargetApi(17)
public class MyPointsAct extends BaseAct {
    // Starts the screen without extras, so isFromHome keeps its false default.
    public static void launch(android.content.Context context) {
        context.startActivity(new Intent(context, MyPointsAct.class));
    }

    // Assigned by MyPointsAct_ViewBinding.
    @BindView(R.id.lv_exchange_voucher)
    FixListView lv_exchange_voucher;
    @BindView(R.id.tv_point_hint)
    TextView tvPointHint;
    // Lives inside the list header and is only assigned in initView, so updatePoints must not run
    // before initView.
    TextView pointsCountView;
    // Starts as an empty PointList so the adapter and click listener have an object to read before
    // the first response; each successful getData replaces it whole.
    PointList pointList = new PointList();
    // Taken from the "isFromHome" intent extra and left false when there is no intent.
    boolean isFromHome = false;

    @Override
    public String getPageUrl() {
        return "obmeza://pat_points";
    }

    // Writes the balance into the header count view and redraws the list, then marks the hint view
    // selected after a 500 ms delay.
    private void updatePoints(){
        pointsCountView.setText("" + pointList.user_obmezaPoints);
        voucherAdapter.notifyDataSetChanged();
        tvPointHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPointHint.setSelected(true);
            }
        }, 500);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView assigns pointsCountView and the adapter before getData can
        // deliver a response that writes to them.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupHeader();
        initView();
        getData();
    }

    // With no common header, the title and the history link are simply not set up.
    private void setupHeader(){
        CommonHeaderView commonHeader = getCommonHeaderView();
        if (commonHeader == null) {
            return;
        }
        commonHeader.setTitle(R.string.my_points);
        commonHeader.setRightText(R.string.history);
        // The right-hand "history" text opens the point history screen.
        commonHeader.setOnClickRightViewListener(() -> MyPointsAct.this.openPointHistory());
    }

    private void openPointHistory(){
        openActivity(PointHistoryAct.class);
    }

    public void initView() {
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // starts the restart intent once.
        RxView.clicks(tvPointHint)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(
                        this::onHintClicked
                );
        // Inflated with the list as parent for layout params but not attached, because
        // setHeaderView adds it to the list.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.lo_my_point_header, lv_exchange_voucher, false);
        pointsCountView = header.findViewById(R.id.tv_points_count);
        header.findViewById(R.id.iv_notify).setOnClickListener(headerClickListener);
        header.findViewById(R.id.rl_getmorepoints).setOnClickListener(headerClickListener);
        lv_exchange_voucher.setHeaderView(header);
        lv_exchange_voucher.setAdapter(voucherAdapter);
        lv_exchange_voucher.setOnItemClickListener(voucherItemClickListener);
        //处理可见监听逻辑
        HasHeadAndFixTitleFramlayout framlayout = (HasHeadAndFixTitleFramlayout) lv_exchange_voucher.getParent();
        TextView tv_exchange = header.findViewById(R.id.tv_point_exchange);
        // Deferred with post until tv_exchange has been laid out, so getHeight returns its
        // measured height instead of 0.
        tv_exchange.post(new Runnable() {
            @Override
            public void run() {
                framlayout.setFixTitle(tv_exchange);
                lv_exchange_voucher.setFixHeight(tv_exchange.getHeight());
            }
        });
        // The list reports whether the pinned title should show, and the frame layout shows or
        // hides its pinned copy to match.
        lv_exchange_voucher.setOnShowListener(new FixListView.OnShowListener() {
            @Override
            public void show(boolean show) {
                framlayout.setFixTitleVisible(show);

            }
        });
        // pointList is still empty here, so only the header is shown until getData answers.
        refreshVoucherList();
    }

    // Stored in each row's tag so that recycled rows can reuse their NewVoucherView.
    private class VoucherHolder{
        NewVoucherView voucherView;
    }

    // Clears the check-in toast flag, then restarts the app in a new task that clears the current
    // back stack, with restart and refresh set on the builder.
    private void onHintClicked(Object o) throws Exception {
        UserCommonPrefs.setCheckInToastShown(false);
        new ActivityIntentBuilder(getActivity())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setRestart(true)
                .setRefresh(true)
                .start();
    }

    private void readIntentExtras(){
        if(getIntent()== null){
            return;
        }
        this.isFromHome = getIntent().getBooleanExtra("isFromHome", false);
    }

    private final View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When isDebouncedShort(400L) reports a recent click, the tap is ignored.
            if(Util.isDebouncedShort(400L)){
                return;
            }
            int id = v.getId();
            // Both header buttons open a web page built from a UrlUtils site path, passing this
            // page's deep link as the entry page.
            if(id == R.id.iv_notify){
                //跳转到帮助文档 点数规则文档
                new WebViewLauncher(getActivity()).setUrl(UrlUtils.buildSitePath("article/points_rules"))
                        .setEntryPage("obmeza://pat_points").launchWebView();
            }else if(id == R.id.rl_getmorepoints){
                //跳转到获取积分的页面
                new WebViewLauncher(getActivity()).setUrl(UrlUtils.buildSitePath("article/getpoints"))
                        .setEntryPage(getPageUrl()).launchWebView();
            }

        }
    };

    private final AdapterView.OnItemClickListener voucherItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Positions count the header as 0, so the voucher index is position - 1. For example,
            // with 3 vouchers, positions 1 to 3 pass the size check (3 > 2), and position 0 is the
            // header and returns.
            if(pointList.voucherList != null && pointList.voucherList.size() > position - 1){
                if(position == 0){
                    return;
                }
                try {
                    // A balance lower than the voucher's cost shows a toast and stops before the
                    // confirmation dialog.
                    if(pointList.user_obmezaPoints < pointList.voucherList.get(position - 1).voucher_points){
                        ToastUtils.showIconPromptToast(getActivity(), "", getString(R.string.Your_Pat_Point_is_not_enough), R.drawable.icon_existfreegift);
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                //弹出对话框
                TwoButtonAlertDialog.show(getString(R.string.cancel), getString(R.string.redeem), getActivity(), getString(R.string.are_you_sure_to_exchange_this_voucher), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redeemVoucher2(position);
                    }
                });
            }
        }
    };

    // position is a list position that includes the header. The voucher at position - 1 is read
    // again in the response, from whatever pointList holds at that moment.
    private void redeemVoucher2(final int position) {
        // The loading dialog is dismissed on both the success path and the error path.
        showLoadingDialog();
        ApiServices.getAccountService().redeemVoucher(pointList.voucherList.get(position - 1).voucher_id)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean response) {
                        if (MyPointsAct.this.isPageDestroyed())
                            return;
                        MyPointsAct.this.dismissDialog();
                        //弹出窗口提示兑换成功
                        ObmezaApplication.getLoginResponse().getNoticeInfo().voucher_count ++;
                        RxBus.getInstance().post(new FlagSet(4));
                        ToastUtils.showIconPromptToast(MyPointsAct.this.getActivity(), "", MyPointsAct.this.getString(R.string.you_have_got_a_voucher, Util.formatPriceNoSetting(pointList.voucherList.get(position - 1).voucher_price)), R.drawable.hub_success);
                        // Reloads the list so the deducted balance is shown.
                        MyPointsAct.this.getData();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (MyPointsAct.this.isPageDestroyed())
                            return;
                        MyPointsAct.this.dismissDialog();
                    }
                });
    }

    private void refreshVoucherList(){
        voucherAdapter.notifyDataSetChanged();
    }

    private final BaseAdapter voucherAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Counts vouchers only; FixListView adds the header separately.
            if(pointList == null || pointList.voucherList == null){
                return 0;
            }
            return pointList.voucherList.size();
        }

        @Override
        public Object getItem(int position) {
            if(pointList == null || pointList.voucherList == null){
                return 0;
            }
            return pointList.voucherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VoucherHolder holder;
            // A new NewVoucherView is created only when there is no recycled row; otherwise the
            // cached holder is reused.
            if(convertView == null){
                NewVoucherView voucherView = new NewVoucherView(getActivity());
                convertView = voucherView;
                holder = new VoucherHolder();
                holder.voucherView = voucherView;
                convertView.setTag(holder);
            }else{
                holder = (VoucherHolder) convertView.getTag();
            }
            // The bounds check leaves the row as it was if the position no longer exists in the
            // current pointList.
            if(pointList != null && pointList.voucherList != null && position < pointList.voucherList.size()){
                Voucher voucher = pointList.voucherList.get(position);
                if(voucher != null){
                    //填充View
                    // 经济券不显示跳转
                    if(voucher.voucher_type == 0) {
                        voucher.isEnable = false;
                        voucher.action_item = null;
                    }
                    holder.voucherView.setData(voucher);
                }
            }
            return convertView;
        }
    };

    @Override
    public int getLayoutId(){
        return R.layout.lo_my_points;
    }

    @Override
    public void getData() {
        super.getData();
        // The loading state is cleared by showEmpty on success, or replaced by an error view on
        // failure.
        showLoading();
        ApiServices.getAccountService().getUserPoints()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PointList>(getApplicationContext()) {
                    @Override
                    public void onResponse(PointList response) {
                        if (MyPointsAct.this.isPageDestroyed())
                            return;
                        // remove hub view
                        showEmpty();
                        //获取数据成功
                        pointList = response;
                        try {
                            // Copies the balance into the shared notice info so other screens
                            // reading it see the new value.
                            ObmezaApplication.getLoginResponse().getNoticeInfo().user_points = pointList.user_obmezaPoints;
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        refreshVoucherList();
                        updatePoints();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (MyPointsAct.this.isPageDestroyed())
                            return;
                        // ApiExceptions show their server code and message; any other error is
                        // passed to showError whole.
                        if(e instanceof ApiException){
                            showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                        }else{
                            showError(e);
                        }
                    }
                });
    }
}
