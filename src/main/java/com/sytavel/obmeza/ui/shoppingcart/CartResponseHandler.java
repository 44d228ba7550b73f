/*
 * Applies the result of a cart load to the cart screen owned by loader.cartAct. On success it
 * hands the response to the page container, shows or hides the cart area, refreshes totals, stores
 * the sku count globally, posts a cart refresh event, and builds the promo-code banner along with
 * a tracking event. Any pending restore-price message is then shown once. onError and onComplete
 * share loader.requestCount: onError post-increments it, and both touch the screen only once it is
 * at least 1.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import event.CartRefreshEvent2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.CartExecuteResult;

import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class CartResponseHandler extends CartExecuteResult {
    final ShoppingCartLoader loader;

    CartResponseHandler(ShoppingCartLoader loader, Runnable runnableAfterCartSuccessResponse) {
        super(runnableAfterCartSuccessResponse);
        this.loader = loader;
    }

    @Override
    public void onSuccess(CartResponse cartResponse, List<Mapping> mappings) {
        // Every UI step below needs a live host, so a response that arrives after the screen is
        // gone is dropped before anything is drawn.
        if (loader.cartAct.isHostGone()) return;
        loader.cartAct.binding.pageContainer.onSuccess(cartResponse, mappings);

        if (cartResponse != null) {
            if (cartResponse.cart_records == null || cartResponse.cart_records.isEmpty()) {
                loader.cartAct.binding.cartContainer.setVisibility(View.GONE);
            } else {
                loader.cartAct.binding.cartContainer.setVisibility(View.VISIBLE);
                loader.cartAct.updateTotalView(cartResponse);
            }

            // The follow-up runnable is held back while a sold-out alert is up; it runs only when
            // that flag is false and a runnable was supplied.
            if (!loader.cartAct.hasSoldoutAlert && runnableAfterCartSuccessResponse != null) {
                runnableAfterCartSuccessResponse.run();
            }

            AppUserInfo.getInstance().setCartInfo(new AppUserInfo.UserCartInfo(cartResponse.skuCnt), true);

            // 更新购物车数量
            RxBus.getInstance().post(new CartRefreshEvent2(20));
            // With the promo switch at 0, only the banner is hidden; cartInfoView keeps whatever
            // visibility it already had.
            if (AppConfig.getInstance().getCartPromoSwitch() == 0) {
                loader.cartAct.binding.promoBanner.setVisibility(View.GONE);
            } else {
                if (cartResponse.cart_info == null) {
                    loader.cartAct.binding.cartInfoView.setVisibility(View.GONE);
                } else {
                    loader.cartAct.binding.cartInfoView.setVisibility(View.VISIBLE);
                }

                PromocodeInfo couponInfo = cartResponse.satisfied_promo_code;
                if (couponInfo != null && couponInfo.alert_info != null) {
                    loader.cartAct.binding.promoBanner.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(couponInfo.alert_info.icon)) {
                        ImageLoader.load(loader.cartAct.binding.promoIcon, couponInfo.alert_info.icon).start();
                    }

                    if (!TextUtils.isEmpty(couponInfo.alert_info.title)) {
                        loader.cartAct.binding.promoBanner.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(couponInfo.alert_info.highlight_price)) {
                            String highlightPrice = couponInfo.alert_info.highlight_price;
                            // Worked example: title "Get -5 off" with highlight_price "-5" gives
                            // startIndex 4 and endIndex 6. startString is then "Get" (the
                            // character just before the match is not kept), endString is " off",
                            // and the price becomes red "-$5".
                            int startIndex = couponInfo.alert_info.title.indexOf(highlightPrice);
                            int endIndex = startIndex + highlightPrice.length();

                            // If the price is not found in the title, promoText is left unchanged
                            // while the banner stays visible.
                            if (startIndex >= 0) {
                                String startString = couponInfo.alert_info.title.substring(0, Math.max(0, startIndex - 1));
                                String endString = couponInfo.alert_info.title.substring(endIndex);

                                // A leading minus is moved in front of the dollar sign, so "-5"
                                // renders as "-$5" rather than "$-5".
                                boolean negative = highlightPrice.indexOf("-") == 0;
                                if (negative) {
                                    highlightPrice = highlightPrice.substring(1);
                                }
                                highlightPrice = "$" + highlightPrice;
                                String hightlightText = "<font color='#f1435a'>" + (negative ? "-" : "") + CommonUtils.safeString(highlightPrice) + "</font>";

                                loader.cartAct.binding.promoText.setText(Html.fromHtml(
                                        CommonUtils.safeString(startString) + hightlightText + CommonUtils.safeString(endString)));
                            }
                        }
                    } else {
                        loader.cartAct.binding.promoBanner.setVisibility(View.GONE);
                    }

                    // Counts the tiers whose content is at most condition_amount; for example,
                    // amount 60 with tiers 30, 50 and 80 gives 2. A value that BigDecimal cannot
                    // parse just skips that tier.
                    int currentGetMaxIndex = 0;
                    for (int i = 0; i < couponInfo.multi_gradient_values.size(); i++) {
                        VoucherVariant variant = couponInfo.multi_gradient_values.get(i);
                        try {
                            if (new BigDecimal(couponInfo.condition_amount).compareTo(new BigDecimal(variant.content)) >= 0) {
                                currentGetMaxIndex++;
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    Map<String, Long> params = new HashMap<>();

                    // Reaching every tier logs the reached key, otherwise the in-progress one. An
                    // empty tier list counts as reached, since 0 equals its size.
                    if (currentGetMaxIndex == couponInfo.multi_gradient_values.size()) {
                        // 上一个级别已经买满
                        params.put("show_cart_topguide_code_reached", 0L);
                    } else {
                        // 上一个级别未满
                        params.put("show_cart_topguide_code_ing", 0L);
                    }
                    JSONObject jsonObject = TrackUtils.buildEventParams(params, "6");
                    TrackUtils.trackEvent(loader.cartAct.getCartUrl(), loader.cartAct.saveGroupJoinPoint(), jsonObject);
                } else {
                    loader.cartAct.binding.promoBanner.setVisibility(View.GONE);
                }
            }
        } else {
            loader.cartAct.binding.cartContainer.setVisibility(View.GONE);
        }

        // Runs even for a null response; clearing the field afterwards makes the message appear on
        // one success only.
        if (!TextUtils.isEmpty(loader.cartAct.restorePriceTips)) {
            AlertDialogUtils.showMessage(loader.cartAct, loader.cartAct.restorePriceTips, null);
            loader.cartAct.restorePriceTips = null;
        }

    }

    @Override
    public void onComplete() {
        // Does nothing until requestCount is at least 1; onError raises it by one on each call.
        if (loader.requestCount >= 1) {
            if (loader.cartAct.isHostGone()) return;
            loader.cartAct.dismissDialog();
            loader.cartAct.binding.pageContainer.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Post-increment: while requestCount is 0, an error only bumps it to 1 and shows nothing.
        // From then on, each error reaches the page container, shows a toast with the message and
        // dismisses the dialog.
        if (loader.requestCount++ >= 1) {
            if (loader.cartAct.isHostGone()) return;
            loader.cartAct.binding.pageContainer.onError(e);
            ToastUtils.showToast(loader.cartAct, CommonUtils.safeString(e.getMessage()));
            loader.cartAct.dismissDialog();
        }
    }
}
