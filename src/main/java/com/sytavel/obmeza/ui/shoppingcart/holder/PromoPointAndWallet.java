/*
 * Drives one points or wallet row that is shared by the cart and checkout screens, set up by a
 * type and a checkout flag given at construction. The constructor picks the icon and title and
 * wires the tip icon to a dialog built from the stored popup texts. It shows the switch only on
 * checkout, where toggling it calls the activity through IPromo.IUse. Cart screens then call
 * onCartBind with a Point, and checkout screens call onCheckoutBind with prepared texts; both
 * refresh the popup texts that the tip dialog reads later. Click and exposure tracking go through
 * the hosting BaseActivity's exposure manager and are skipped without one.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.dialog.MessageDialogs;
import com.sytavel.obmeza.ui.checkout.widget.ItemPromoChildBindingProxy;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.widget.button.PatSwitch;

public class PromoPointAndWallet {

    private final View rootView;
    private final ImageView tipIcon;
    private final PatSwitch mPatSwitch;
    private final boolean checkout_page;
    private final IPromo.Type mType;
    /**
     * The popup texts are set by the bind methods and read when the tip is tapped, so a tap before
     * any bind shows null texts.
     */
    private String popupTitle;
    private String popupContent;
    private final TextView title;
    private final TextView saving;
    private final TextView goneSoon;
    private final TextView useSaving;
    /**
     * Null when the root's context is not a BaseActivity; exposure and trackClickEvent then do
     * nothing.
     */
    private final EventTracker mExposureMgr;

    public PromoPointAndWallet(ItemPromoChildBindingProxy bind, boolean checkout_page, IPromo.Type type) {
        rootView = bind.getRoot();
        ImageView icon = bind.icon();
        title = bind.title();
        tipIcon = bind.tipIcon();
        saving = bind.saving();
        goneSoon = bind.goneSoom();
        mPatSwitch = bind.patSwitch();
        useSaving = bind.useSaving();
        this.checkout_page = checkout_page;
        this.mType = type;
        if (rootView.getContext() instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) rootView.getContext()).getExposureMgr();
        } else {
            mExposureMgr = null;
        }
        // Any type other than point, voucher included, gets the wallet icon, and the titles below
        // follow the same rule.
        icon.setImageResource(type == IPromo.Type.point ? R.drawable.icon_point : R.drawable.checkout_row_wallet_icon);
        // Checkout shows "apply" titles, while the cart shows plain labels.
        if (checkout_page) {
            title.setText(icon.getContext().getString(type == IPromo.Type.point ? R.string.apply_patpoints : R.string.apply_wallet));
        } else {
            title.setText(icon.getContext().getString(type == IPromo.Type.point ? R.string.pat_points2 : R.string.wallet));
        }
        tipIcon.setOnClickListener(v -> {
            // Debouncing keeps rapid taps from opening several dialogs.
            if (Util.isDebouncedShort()) return;
            // A voucher row records no click here but still shows the dialog.
            if (mType == IPromo.Type.point) {
                trackClickEvent("cart_patpoints_guidelines", "cart-promotion-patpoint_tip-001");
            }
            if (mType == IPromo.Type.wallet) {
                trackClickEvent("cart_wallet_guidelines", "cart-promotion-wallet_tip-001");
            }
            MessageDialogs.showWithTitle(v.getContext(), popupTitle, popupContent, null);
        });
        if (checkout_page) {
            // The expiry label starts hidden on checkout; only onCartBind can show it again.
            goneSoon.setVisibility(View.GONE);
        }
        mPatSwitch.setVisibility(checkout_page ? View.VISIBLE : View.GONE);
        // Each reported change is tracked and passed to the activity as (isPoint, isChecked); the
        // voucher type matches no case and does nothing.
        mPatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switch (mType) {
                case point:
                    trackClickEvent("checkout_patpoints_apply", "checkout-promotion-patpoint-001");
                    Context context = icon.getContext();
                    // The activity is told only if it implements IPromo.IUse; otherwise the toggle
                    // is just tracked.
                    if (context instanceof IPromo.IUse) {
                        ((IPromo.IUse) context).use(true, isChecked);
                    }
                    break;
                case wallet:
                    trackClickEvent("checkout_wallet_apply", "checkout-promotion-wallet-001");
                    Context context2 = icon.getContext();
                    if (context2 instanceof IPromo.IUse) {
                        ((IPromo.IUse) context2).use(false, isChecked);
                    }
                    break;
            }

        });
    }

    private void exposure(String trackName, String positionId) {
        if (mExposureMgr == null) return;
        mExposureMgr.trackEvent(trackName, positionId);
    }

    private void trackClickEvent(String trackName, String positionId) {
        if (mExposureMgr == null) return;
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(), trackName, positionId));
    }

    /**
     * Sets the switch's checked state, for callers that restore a previously applied choice on
     * checkout.
     */
    void checkoutTurnOnSwitch(boolean check) {
        mPatSwitch.setChecked(check);
    }

    public void onCartBind(CartResponse.Point userPoints) {
        // A missing Point or a max_amount of zero or less hides the whole row, e.g. max_amount 0
        // gives GONE, and the other views keep their old content.
        if (userPoints == null || userPoints.max_amount <= 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        popupTitle = userPoints.popup_title;
        popupContent = userPoints.popup_content;
        // The tip icon appears only when there is popup content, and its exposure is recorded on
        // every bind where it is shown.
        if (TextUtils.isEmpty(popupContent)) {
            tipIcon.setVisibility(View.GONE);
        } else {
            tipIcon.setVisibility(View.VISIBLE);
            if (mType == IPromo.Type.point) {
                exposure("cart_patpoints_guidelines", "cart-promotion-patpoint_tip-001");
            }
            if (mType == IPromo.Type.wallet) {
                exposure("cart_wallet_guidelines", "cart-promotion-wallet_tip-001");
            }
        }
        // Cart amounts are currency-formatted here, while the checkout path shows its text as
        // given.
        saving.setText(Util.formatCurrencyDefault(userPoints.available_content));
        String expire_content = userPoints.expire_content;
        if (TextUtils.isEmpty(expire_content)) {
            goneSoon.setVisibility(View.GONE);
        } else {
            goneSoon.setVisibility(View.VISIBLE);
            goneSoon.setText(Util.formatCurrencyDefault(expire_content));
        }

        // Visibility is set last because an earlier bind may have hidden the row.
        rootView.setVisibility(View.VISIBLE);
    }

    public void onCheckoutBind(String title, String titleSaving, String appPopupTitle, String appPopupContent, String useSavingText) {
        this.popupTitle = appPopupTitle;
        this.popupContent = appPopupContent;
        // Shown as given, with no currency formatting, unlike onCartBind.
        saving.setText(titleSaving);
        if (TextUtils.isEmpty(appPopupContent)) {
            tipIcon.setVisibility(View.GONE);
        } else {
            tipIcon.setVisibility(View.VISIBLE);

        }
        // The extra saving line appears only when text is provided, and hides again on a later
        // bind without it.
        if (TextUtils.isEmpty(useSavingText)) {
            useSaving.setVisibility(View.GONE);
        } else {
            useSaving.setText(useSavingText);
            useSaving.setVisibility(View.VISIBLE);
        }
        // The apply exposure is recorded on every checkout bind, whatever the tip or switch state.
        if (mType == IPromo.Type.point) {
            exposure("checkout_patpoints_apply", "checkout-promotion-patpoint-001");
        }
        if (mType == IPromo.Type.wallet) {
            exposure("checkout_wallet_apply", "checkout-promotion-wallet-001");
        }
    }

    /**
     * Both setters change the whole row's visibility, just as onCartBind does.
     */
    public void setRootVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }
}
