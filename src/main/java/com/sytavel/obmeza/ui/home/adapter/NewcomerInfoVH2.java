/*
 * A data-bound variant of the newcomer header holder: up to three banners, a title, and one action
 * button whose label includes a countdown. The payload's button action string drives the tap.
 * "request" records the claim in AppConfig, calls the voucher API and posts
 * NewcomerVoucherObtainedEvent on success; any other value posts ScrollToNewcomerAreaEvent. The
 * countdown is not owned by the holder. It lives in a timer fetched from RequestCacheManager by
 * key, and the holder attaches a tagged listener while time remains and removes it by that tag
 * otherwise. As a ModuleRefreshListener, refresh reports an exposure event that matches the button
 * action.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.response.MessageBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ImageGridButtonBinding;
import com.sytavel.obmeza.dialog.AlertDialogHelper;
import com.sytavel.obmeza.network.retrofit.base.SchedulerProvider;
import com.sytavel.obmeza.rxEvents.NewcomerCountdownEvent;
import com.sytavel.obmeza.rxEvents.NewcomerCountdownFinishedEvent;
import com.sytavel.obmeza.rxEvents.NewcomerVoucherObtainedEvent;
import com.sytavel.obmeza.rxEvents.ScrollToNewcomerAreaEvent;
import com.sytavel.obmeza.ui.home.activities.NewcomerEventRuleAct;
import com.sytavel.obmeza.ui.home.bean.NewcomerInfoBean;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewUser;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.CountdownListener;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.YellowHalfRound;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class NewcomerInfoVH2 extends BasicViewHolder<ModuleInfo<NewUser>> implements ModuleRefreshListener {

    /**
     * Recovered from itemView with findBinding, which works because the layout was inflated
     * through DataBindingUtil.
     */
    private final ImageGridButtonBinding binding;

    private NewUser newUser;
    private Disposable voucherRequest = null; // 抢优惠券

    @Nullable
    private ModuleInfo<NewUser> moduleInfo;
    /**
     * Null when the host context is not a DialogHost; refresh then reports nothing.
     */
    private final ExposureManager exposureTracker;
    /**
     * Tagged "KEY_NEW_CUSTOMER_LANDING_PAGE_HEADER", the same tag onBindViewHolder uses to detach
     * it from the shared timer.
     */
    private final CountdownListener countdownListener;

    public NewcomerInfoVH2(@NonNull ViewGroup parent) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                                                    , R.layout.ir_newcomer_header2, parent, false)
                                                    .getRoot());
        // Built before binding is assigned; its callbacks read binding and newUser only when the
        // timer fires, after the constructor has finished and a bind has set newUser.
        countdownListener = new CountdownListener("KEY_NEW_CUSTOMER_LANDING_PAGE_HEADER") {
            @Override
            public void onTick(long millisecond) {
                // The label becomes the button title, a line break, the On_Going_ends_in string
                // and the formatted remainder. A title "Get" renders as "Get", then a new line
                // with the ends-in text and the time left.
                String remaining = DateUtils2.formatCountdown(parent.getContext(), millisecond, false, true);

                binding.button.setText(newUser.getButton_title() + "\n"
                                 + getString(R.string.On_Going_ends_in) + " " + remaining);
            }

            @Override
            public void onFinished() {
                // On finish the label reverts to the bare title, and the end is announced on the
                // bus.
                binding.button.setText(newUser.getButton_title());
                com.selvenor.rxbus.RxBus.getInstance().post(new NewcomerCountdownFinishedEvent());
            }

            @Override
            public void onCancelled() {
            }
        };
        binding = DataBindingUtil.findBinding(itemView);
        binding.button.setBackground(new YellowHalfRound());
        if (parent.getContext() instanceof DialogHost)
            exposureTracker = new ExposureManager((DialogHost) parent.getContext());
        else exposureTracker = null;
    }

    @Override
    public void onViewRecycled() {
        cancelVoucherRequest();
    }

    @OnClick(R.id.button)
    public void onIvCouponClicked(View btnCoupon) {
        // Taps are dropped while a claim is pending.
        if (voucherRequest != null && !voucherRequest.isDisposed())
            return;

        // An empty or null action means the button does nothing and nothing is tracked.
        if (TextUtils.isEmpty(newUser.getButton_action()))
            return;
        String tracking;
        // "request" is tracked as click_new_user_get; any other non-empty action is tracked as
        // click_new_user_use.
        switch (newUser.getButton_action()) {
            case "request":
                tracking = "click_new_user_get";
                break;
            default:
                tracking = "click_new_user_use";
                break;
        }
        EventTracker.track(new TrackEvent(moduleInfo.exu.page.getPageName(), moduleInfo.exu.page.getPageId()
                                      , tracking, new JSONObject()));
        gotoGetNewUser();
    }

    @OnClick(R.id.iv_rule)
    public void onIvRuleClicked() {
        String source = "";
        String sourceId = "";
        if (newUser == null || TextUtils.isEmpty(newUser.getRules()))
            return;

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
    public void refresh() {
        // Because "request".equals handles null, a missing action is reported as
        // show_new_user_use.
        if (exposureTracker != null) {
            if ("request".equals(newUser.getButton_action()))
                exposureTracker.report("show_new_user_get");
            else exposureTracker.report("show_new_user_use");
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoGetNewUser() { // 请求领券或者跳展示区
        // Reached from onIvCouponClicked only with a non-empty action; a switch on a null String
        // would throw.
        String buttonAction = newUser.getButton_action();
        switch (buttonAction) {
            case "request": // for api
                // The claim is recorded in AppConfig before the request is sent, whatever its
                // outcome.
                AppConfig.getInstance().onObtainNewcomerVoucher();
                voucherRequest = ApiClient.getService()
                                          .newcomerObtainVoucher().compose(ApiClient.ioScheduler())
                                          .observeOn(SchedulerProvider.mainThread())
                                          .subscribe(this::onVoucherObtained, this::onVoucherError);
                break;
            // "scroll" and any unrecognised action both fall through to the scroll event.
            case "scroll": // 跳转展示区
            default:
                com.selvenor.rxbus.RxBus.getInstance().post(new ScrollToNewcomerAreaEvent());
                break;
        }
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<NewUser> moduleInfo) {
        NewUser newUser = moduleInfo.mapping.data;
        // An identical instance returns early, which skips re-registering the listener and
        // re-posting the countdown event.
        if (this.newUser == newUser) return;
        cancelVoucherRequest();
        this.newUser = newUser;
        this.moduleInfo = moduleInfo;
        Margin margin = newUser.getMargin();
        if (margin != null) {
            margin.setLeft(0);
            margin.setRight(0);
            margin.setPaddingRelative(itemView, DENSITY);
        }
        List<NewcomerInfoBean.BannerBean> banners;
        if ((banners = newUser.getBanners()) != null) {
            if (banners.size() >= 1) {
                NewcomerInfoBean.BannerBean newcomerEvent = banners.get(0);
                // The first banner is only loaded; its proportion is not applied here and ivEvent
                // is never hidden.
                lib.base.common.core.image.ImageLoader.display(binding.ivEvent, newcomerEvent.banner);
            }
            if (banners.size() >= 2) {
                NewcomerInfoBean.BannerBean registerCoupon = banners.get(1);
                binding.ivCoupon.setProportion(registerCoupon.getProportion());
                lib.base.common.core.image.ImageLoader.display(binding.ivCoupon, registerCoupon.banner);
            } else binding.ivCoupon.setVisibility(View.GONE);
            // A third banner goes to ivExtraBanner. With two banners, the event and coupon images
            // show and the extra one is hidden.
            if (banners.size() >= 3) {
                NewcomerInfoBean.BannerBean registerCoupon = banners.get(2);
                binding.ivExtraBanner.setProportion(registerCoupon.getProportion());
                lib.base.common.core.image.ImageLoader.display(binding.ivExtraBanner, registerCoupon.banner);
            } else binding.ivExtraBanner.setVisibility(View.GONE);
        } else {
            binding.ivCoupon.setVisibility(View.GONE);
            binding.ivExtraBanner.setVisibility(View.GONE);
        }

        binding.tvProduct.setText(newUser.getActivity_title());
        // With a rest_time of 90, this is 90,000 ms, above the 1000 ms threshold, so the countdown
        // path runs.
        long remainingMs = newUser.getRest_time() * 1000L;
        if (remainingMs > 1000) {
            // The listener is attached before the time is set, so the shared timer's updates reach
            // this holder's button.
            countdownCache.addListener(countdownListener);
            countdownCache.setTimeLeft(remainingMs);
            com.selvenor.rxbus.RxBus.getInstance().post(new NewcomerCountdownEvent(newUser.getRest_time(), newUser.getPrice_tips()));
        } else {
            // Detaching by tag stops the shared timer from rewriting the label, which then shows
            // only the title.
            countdownCache.removeListenerByTag("KEY_NEW_CUSTOMER_LANDING_PAGE_HEADER"); // 移除倒计时缓存
            binding.button.setText(newUser.getButton_title());
        }
    }

    private void onVoucherObtained(MessageBean b) throws Exception {
        String message;
        if (!TextUtils.isEmpty(message = b.message))
            AlertDialogHelper.show(itemView.getContext(), message, null);
        voucherRequest = null;
        // Posted after the handle is cleared, and only on success.
        com.selvenor.rxbus.RxBus.getInstance().post(new NewcomerVoucherObtainedEvent());
    }

    private void onVoucherError(Throwable error) throws Exception {
        voucherRequest = null;
    }

    protected void cancelVoucherRequest() {
        if (voucherRequest != null) {
            if (!voucherRequest.isDisposed())
                voucherRequest.dispose();
            voucherRequest = null;
        }
    }

    /**
     * Taken from RequestCacheManager under the key "KEY_NEW_CUSTOMER_COUNTDOWN" rather than built
     * here. As a field initializer, it is set before the constructor body runs.
     */
    private final CountdownTimer countdownCache = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool).getTimer("KEY_NEW_CUSTOMER_COUNTDOWN");


}
