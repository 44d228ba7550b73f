/*
 * Binds the top section of the order confirmation screen. The constructor wraps each part of the
 * binding in its own holder, and bind spreads one OrderConfirmationResponse2 across them, fills
 * the award views, then calls applyLevelLayout to choose which point layout shows. style_type
 * steers the section: 2 shows the Cod row, 3 shows the offline payment view and hides the home
 * button, and 1 enables the point layouts. The offline payment countdown lives in its holder and
 * is stopped through clearPaymentInfo.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.databinding.OrderConfirmationBindingBase;
import com.sytavel.obmeza.ui.orderconfirm.animator.OrderConfirmationAnimator;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.ui.NumberFormatter;

/**
 * 此 Holder 不是 RecyclerView.ViewHolder，负责对 Header 本身、并管理其子 Holder
 */
public class OrderConfirmHeaderHolder {

    private final OrderStatusHolder statusHolder;
    private final OrderConfirmCodHolder codHolder;
    private final OfflinePaymentView offlinePaymentHolder;
    private final AreaTitleView pointHolder;
    private final AreaContentView reviewPointHolder;
    private final View awardLayout;

    /**
     * The point and level areas each get their own OrderConfirmationAreaHolder, wrapped in
     * different binder types.
     */
    private final OrderConfirmationAreaHolder.AreaBinder pointAnimator;
    private final OrderConfirmationAreaHolder.AreaBinder levelAnimator;
    private final Button homeButton;
    private final OrderConfirmAdViewHolder inviteCard;
    private final OrderConfirmAdViewHolder whatsAppCard;

    private final Context context;

    private final OrderConfirmationBindingBase binding;

    public OrderConfirmHeaderHolder(OrderConfirmationBindingBase binding, EventTracker upCallback) {
        this.binding = binding;
        this.context = binding.getRoot().getContext();

        statusHolder = new OrderStatusHolder(binding.orderStatus, upCallback);
        codHolder = new OrderConfirmCodHolder(binding.codInfo);
        offlinePaymentHolder = new OfflinePaymentView(binding.offlinePayment);
        pointHolder = new AreaTitleView(binding.pointInfo);
        reviewPointHolder = new AreaContentView(binding.reviewPoint);
        awardLayout = binding.awardLayout;
        pointAnimator = new OrderConfirmationAreaHolder.DefaultAreaBinder(new OrderConfirmationAreaHolder(binding.pointArea));
        levelAnimator = new OrderConfirmationAreaHolder.LevelUpAreaBinder(new OrderConfirmationAreaHolder(binding.levelArea));
        homeButton = binding.homeButton;
        // Both cards share one tracker; each bind call decides whether a card acts as the invite
        // card or the WhatsApp card.
        inviteCard = new OrderConfirmAdViewHolder(binding.inviteCard, upCallback);
        whatsAppCard = new OrderConfirmAdViewHolder(binding.whatsAppCard, upCallback);

        // Static because it needs only the clicked view's context.
        homeButton.setOnClickListener(OrderConfirmHeaderHolder::onHomeClick);
    }

    private static void onHomeClick(View v) {
        DeepLinkUtils.handleAction(v.getContext(), "obmeza://?action=homepage");
    }

    /**
     * Only style 1 changes pointHolder and awardLayout; for other styles they keep whatever
     * visibility they had before. Level 5 or above without a level-up shows the compact text and
     * hides the card; any other level shows the card. For example, level 6 with is_level_up 1
     * takes the card branch.
     */
    private void applyLevelLayout(int styleType, int currentLevel, boolean isLevelUp, boolean hasAward) {

        // Both rows are set on every call, so switching from style 2 to style 3 hides the Cod row.
        codHolder.setVisible(styleType == 2);
        offlinePaymentHolder.setVisible(styleType == 3);

        if (styleType == 1) {
            if (currentLevel >= 5 && !isLevelUp) {
                // 显示提示文本
                pointHolder.setVisible(true);
                // 隐藏卡片
                awardLayout.setVisibility(View.GONE);
                // 如果有奖励，则显示 black five 并播放动画
                if (hasAward) {
                    binding.pointInfoAward.getRoot().setVisibility(View.VISIBLE);
                    // Slides the award view against the pointInfo root by half of the screen width
                    // minus 36 design dp. For example, if that dp value were 108 px on a 1080 px
                    // screen, the distance would be (1080 - 108) / 2 = 486 px.
                    new OrderConfirmationAnimator().startSlideB(this.binding.pointInfoAward
                            , this.binding.pointInfo.getRoot()
                            , ( ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(36.0F) ) / 2);
                }
            } else {
                pointHolder.setVisible(false);
                awardLayout.setVisibility(View.VISIBLE);
                // 如果有奖励，则显示 black five 并播放动画
                if (hasAward) {
                    binding.pointAreaAward.getRoot().setVisibility(View.VISIBLE);
                    // Same pattern for the card layout, using a quarter of the screen width minus
                    // 54 design dp.
                    new OrderConfirmationAnimator().startSlideA(this.binding.pointAreaAward
                            , this.binding.pointArea.getRoot()
                            , ( ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(54.0F) ) / 4);
                }
            }
        }
    }

    public void clearPaymentInfo() {
        // Only the offline payment holder keeps a running countdown, so this is the one child that
        // needs stopping.
        offlinePaymentHolder.cancelCountdown();
    }

    public void bind(OrderConfirmationResponse2 data) {
        // A null response leaves every child exactly as the previous bind left it.
        if (data == null) return;

        this.statusHolder.bind(
                NumberFormatter.parseLongSafe(data.order_id)
                , String.format("%s %s", context.getString(R.string.estimated_delivery), data.estimated_days)
                , data.style_type
        );

        codHolder.bind(data.cod_info);
        offlinePaymentHolder.bind(data.offline_payment_info);
        pointHolder.bind(data.point_info);
        reviewPointHolder.bind(data.review_point_info);
        pointAnimator.bind(data.point_info);
        levelAnimator.bind(data.level_info);
        homeButton.setVisibility(data.style_type == 3 ? View.GONE : View.VISIBLE);
        // The second argument fixes each card's behaviour: 0 for invite, 1 for WhatsApp with the
        // hide-after-tap flag.
        inviteCard.bind(data.invite_info, 0);
        whatsAppCard.bind(data.whatsApp_info, 1);

        // Without an award, both award views are hidden. With an award, both get the same text
        // here, and applyLevelLayout makes only the view for its chosen branch visible.
        if (data.point_info == null || data.point_info.black_five_award == null) {
            binding.pointAreaAward.getRoot().setVisibility(View.GONE);
            binding.pointInfoAward.getRoot().setVisibility(View.GONE);
        } else {
            binding.pointAreaAward.titleText.setText(data.point_info.black_five_award.title);
            binding.pointAreaAward.timesText.setText(data.point_info.black_five_award.times);
            binding.pointInfoAward.title.setText(data.point_info.black_five_award.title);
            binding.pointInfoAward.subtitle.setText(data.point_info.black_five_award.times);
        }

        // Runs last so that any award view it reveals and animates already holds the award title
        // and times.
        applyLevelLayout(
                data.style_type
                , data.current_level
                , data.point_info != null && data.point_info.is_level_up == 1
                , data.point_info != null && data.point_info.black_five_award != null
        );

    }

}
