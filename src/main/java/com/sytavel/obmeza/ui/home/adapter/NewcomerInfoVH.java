/*
 * A list view holder that renders a newcomer promotion header: up to two banner images, an
 * activity title and an hours-only countdown, plus taps that claim a newcomer voucher or open a
 * rules page. Binding keeps the NewUser payload and skips work when the same instance arrives
 * again; otherwise it cancels any pending voucher request before updating the views. The voucher
 * call subscribes on an IO scheduler and delivers on the main thread, and the voucherRequest
 * handle stays set until a callback or a cancel clears it, which blocks repeat taps. Countdown
 * start and finish are announced on the RxBus.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.response.MessageBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.AlertDialogHelper;
import com.sytavel.obmeza.network.retrofit.base.SchedulerProvider;
import com.sytavel.obmeza.rxEvents.NewcomerCountdownEvent;
import com.sytavel.obmeza.rxEvents.NewcomerCountdownFinishedEvent;
import com.sytavel.obmeza.ui.home.activities.NewcomerEventRuleAct;
import com.sytavel.obmeza.ui.home.bean.NewcomerInfoBean;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewUser;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.MyCountDownView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.ProportionImageView;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class NewcomerInfoVH extends BasicViewHolder<ModuleInfo<NewUser>> {

    /**
     * The last bound payload, compared by reference in onBindViewHolder and read by both click
     * handlers.
     */
    private NewUser newUser;
    /**
     * Non-null while a claim request is in flight; cleared by both callbacks and by
     * cancelVoucherRequest.
     */
    private Disposable voucherRequest = null; // 抢优惠券

    @BindView(R.id.iv_event)
    ProportionImageView ivEvent; // 活动banner
    @BindView(R.id.iv_coupon)
    ProportionImageView ivCoupon; // 优惠券banner
    @BindView(R.id.tv_product)
    TextView tvProduct; // 活动名
    @BindView(R.id.g_cd)
    Group g_cd; // 倒计时视图组
    @BindView(R.id.countdown)
    MyCountDownView countdown; // 倒计时
    /**
     * Stays null until the first bind; the click handlers read its page and position data for
     * tracking.
     */
    @Nullable
    private ModuleInfo<NewUser> moduleInfo;

    public NewcomerInfoVH(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_newcomer_header, parent, false));

        countdown.setPointColor("")
                 .setOnlyHours();
    }

    /**
     * Disposing on recycle keeps a late response from showing its dialog through a holder that now
     * shows another item.
     */
    @Override
    public void onViewRecycled() {
        cancelVoucherRequest();
    }

    /**
     * Bound to iv_event, the first banner, and not to iv_coupon.
     */
    @OnClick(R.id.iv_event)
    public void onIvCouponClicked(View btnCoupon) {
        // A live handle means a claim is still pending, so the tap is dropped; a null or disposed
        // handle lets a new claim start.
        if (voucherRequest != null && !voucherRequest.isDisposed())
            return;
        EventTracker.track(new TrackEvent(moduleInfo.exu.page.getPageName(), moduleInfo.exu.page.getPageId()
                                      , "click_get_now_new_coupon", new JSONObject()));
        gotoGetCoupon();
    }

    @OnClick(R.id.iv_rule)
    public void onIvRuleClicked() {
        // Without rules text there is no page to open, so the tap is ignored before anything is
        // tracked.
        if (newUser == null || TextUtils.isEmpty(newUser.getRules()))
            return;
        String source = "";
        String sourceId = "";
        // The source page name and id are sent only when the host context is a DialogHost;
        // otherwise empty strings go out.
        if (itemView.getContext() instanceof DialogHost) {
            source = ((DialogHost) itemView.getContext()).getPageName();
            sourceId = ((DialogHost) itemView.getContext()).getPageId();
        }
        String positionName = moduleInfo.getPositionName(0, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        JSONObject positionInfo = CommonUtils.toJsonObject(moduleInfo.getPosition_content());
        EventTracker.track(new TrackEvent(source, sourceId, positionName, positionInfo));
        itemView.getContext().startActivity(new Intent(itemView.getContext(), NewcomerEventRuleAct.class)
                                                    .putExtra("rules", newUser.getRules())
                                                    .putExtra("rules_title", newUser.getRules_title())
        );
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<NewUser> moduleInfo) {
        NewUser newUser = moduleInfo.mapping.data;
        // A reference check: the same NewUser instance returns early, so the countdown is not
        // restarted and the bus event is not posted again. An equal but distinct instance still
        // rebinds.
        if (this.newUser == newUser) return;
        // Cancelled before the payload switches, so the old item's response cannot reach the new
        // one.
        cancelVoucherRequest();
        this.newUser = newUser;
        this.moduleInfo = moduleInfo;
        // This mutates the payload's own Margin, zeroing its horizontal sides before it becomes
        // padding.
        Margin margin = newUser.getMargin();
        if (margin != null) {
            margin.setLeft(0);
            margin.setRight(0);
            margin.setPaddingRelative(itemView, DENSITY);
        }
        // Slot 0 feeds ivEvent and slot 1 feeds ivCoupon. A one-item list shows the event and
        // hides the coupon; a null list hides both.
        List<NewcomerInfoBean.BannerBean> banners;
        if ((banners = newUser.getBanners()) != null) {
            if (banners.size() >= 1) {
                NewcomerInfoBean.BannerBean newcomerEvent = banners.get(0);
                ivEvent.setProportion(newcomerEvent.getProportion());
                lib.base.common.core.image.ImageLoader.display(ivEvent, newcomerEvent.banner);
            } else ivEvent.setVisibility(View.GONE);
            if (banners.size() >= 2) {
                NewcomerInfoBean.BannerBean registerCoupon = banners.get(1);
                ivCoupon.setProportion(registerCoupon.getProportion());
                lib.base.common.core.image.ImageLoader.display(ivCoupon, registerCoupon.banner);
            } else ivCoupon.setVisibility(View.GONE);
        } else {
            ivEvent.setVisibility(View.GONE);
            ivCoupon.setVisibility(View.GONE);
        }

        tvProduct.setText(newUser.getActivity_title());
        // The seconds value is scaled to milliseconds with a long literal, so the product is
        // computed as a long; for example, 3600 becomes 3,600,000.
        long remainingMs = newUser.getRest_time() * 1000L;
        // The countdown runs only for strictly more than one second: a rest_time of 1 gives 1000
        // ms and takes the else branch.
        if (remainingMs > 1000) {
            // hideCountdown is the callback handed to setTime; it hides the group and posts the
            // finished event.
            countdown.setTime(remainingMs, this::hideCountdown).start();

            g_cd.setVisibility(View.VISIBLE);
            // Subscribers get the raw seconds and the price tips.
            com.selvenor.rxbus.RxBus.getInstance().post(new NewcomerCountdownEvent(newUser.getRest_time(), newUser.getPrice_tips()));
        } else {
            g_cd.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server message only when it is non-empty, then clears the handle so the next tap
     * can claim again.
     */
    private void onVoucherObtained(MessageBean b) throws Exception {
        String message;
        if (!TextUtils.isEmpty(message = b.message))
            AlertDialogHelper.show(itemView.getContext(), message, null);
        voucherRequest = null;
    }

    /**
     * Failures show nothing; the handle is cleared so the user can retry.
     */
    private void onVoucherError(Throwable error) throws Exception {
        voucherRequest = null;
    }

    private void hideCountdownGroup() {
        g_cd.setVisibility(View.GONE);
        com.selvenor.rxbus.RxBus.getInstance().post(new NewcomerCountdownFinishedEvent());
    }

    public void hideCountdown() {
        hideCountdownGroup();
    }

    /**
     * 取消抢优惠券请求.
     */
    protected void cancelVoucherRequest() {
        // The handle is disposed only while still live, but it is nulled in either case.
        if (voucherRequest != null) {
            if (!voucherRequest.isDisposed())
                voucherRequest.dispose();
            voucherRequest = null;
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoGetCoupon() {
        // When AppConfig allows a claim, the request is fired and its handle stored; otherwise a
        // tip dialog may be shown instead.
        if (AppConfig.getInstance().canObtainNewcomerVoucher()) {
            voucherRequest = ApiClient.getService()
                                      .newcomerObtainVoucher().compose(ApiClient.ioScheduler())
                                      .observeOn(SchedulerProvider.mainThread())
                                      .subscribe(this::onVoucherObtained, this::onVoucherError);

        } else if (newUser != null && newUser.getTips_info() != null) {
            // The tip is chosen from the login response. Newly registered with no order gives
            // register_user_tip; no order gives new_user_tip; anything else gives old_user_tip.
            // For example, is_new_registered 1 with is_hasOrder 1 yields old_user_tip.
            LoginAndRegisterResponse response;
            String tips;
            if ((response = ObmezaApplication.getLoginResponse()).is_new_registered == 1
                    && response.getNoticeInfo().is_hasOrder == 0)
                tips = newUser.getTips_info().register_user_tip;
            else if (response.getNoticeInfo().is_hasOrder == 0) tips = newUser.getTips_info().new_user_tip;
            else tips = newUser.getTips_info().old_user_tip;
            // An empty tip shows no dialog.
            if (!TextUtils.isEmpty(tips))
                AlertDialogHelper.show(itemView.getContext(), tips, null);
        }
    }

}
