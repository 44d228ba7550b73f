package com.sytavel.obmeza.ui.shoppingcart.operation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartFaveInHolder;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.OptionDialogContext;

import java.util.HashMap;

import event.CartUpdateEvent;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogController;

/**
 * Puts faves into the cart for the screen that shows them. A fave with a saved sku goes in at
 * once; one without a sku opens its product page with the add-to-bag popup, where one is chosen.
 * A sku chosen on the screen comes back as request code 2 with RESULT_OK and the option screen's
 * extras, and goes in the same way. Each add is one unit; afterwards the add is reported with its
 * price, CartUpdateEvent is posted and the cart count is asked for again.
 */
public class CartOperator {

    public static final int REQUEST_CODE_OPTIONS = 2;

    /**
     * The screen the operator works for: an activity that shows and closes the progress dialog.
     */
    public interface CartCallback extends DialogController {
        /** Closes what the operator opened; by default the progress dialog. */
        default void closeDialog() {
            dismissDialog();
        }
    }

    protected final CartCallback host;

    public CartOperator(CartCallback host) {
        this.host = host;
    }

    public void addToCart(@Nullable CartFaveInHolder.Event event) {
        if (event == null || event.bean == null) return;
        SaveProductsResponse fave = event.bean;
        if (fave.sku_id != 0) {
            requestAdd(fave.event_id, fave.product_id, fave.sku_id, sizeOptionOf(fave), fave.price);
            return;
        }
        Activity activity = getActivity();
        if (activity == null) return;
        String page = event.track == null ? null : event.track.page_new_url;
        new ProductLauncherBuilder()
                .setContext(activity)
                .setProductId(fave.product_id)
                .setImageUrl(fave.icon)
                .setPreviewName(fave.name)
                .setPreviewPrice(fave.price)
                .setSourcePage(page)
                .setPopCart(true)
                .start(activity);
    }

    /**
     * Only request code 2 with RESULT_OK and data is handled; anything else is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != REQUEST_CODE_OPTIONS || resultCode != Activity.RESULT_OK || data == null) return;
        requestAdd(data.getLongExtra("event_id", 0),
                data.getLongExtra("product_id", 0),
                data.getLongExtra("sku_id", 0),
                data.getIntExtra("size_option_value_id", 0),
                data.getStringExtra("event_prive"));
    }

    /**
     * The in-stock sku of the colour that costs least (the lower sku id on a tie), from the
     * screen's option sku map; null without a colour, without a map or when none is in stock.
     */
    @Nullable
    public Products getDefaultSku(@Nullable Option color) {
        if (color == null || !(host instanceof OptionDialogContext)) return null;
        HashMap<String, Products> skus = ((OptionDialogContext) host).getOptionSkuMap();
        if (skus == null) return null;
        Products best = null;
        double bestPrice = Double.MAX_VALUE;
        for (Products sku : skus.values()) {
            if (sku == null || sku.stock < 1 || sku.getColorOptionValueId() != color.option_value_id) continue;
            double price = CommonUtils.parsePrice(sku.price);
            if (best == null || price < bestPrice || (price == bestPrice && sku.sku_id < best.sku_id)) {
                best = sku;
                bestPrice = price;
            }
        }
        return best;
    }

    /**
     * As the older fave screen sends it: changeoption when the fave has a changeName, else the id
     * of the last option with a parent, else 0.
     */
    static int sizeOptionOf(SaveProductsResponse fave) {
        if (!TextUtils.isEmpty(fave.changeName)) return fave.changeoption;
        int value = 0;
        if (fave.option != null) {
            for (Option option : fave.option) {
                if (option != null && option.option_value_parent_id != 0) {
                    value = option.option_value_id;
                }
            }
        }
        return value;
    }

    private void requestAdd(long eventId, long productId, long skuId, int sizeOptionValueId, String price) {
        host.showLoadingDialog();
        ApiClient.cartApi().addToCart(eventId, productId, skuId, 1, sizeOptionValueId, "default", 0, 0, null)
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiCallback<CartAddResultBean>(getActivity()) {
                    @Override
                    public void onResponse(CartAddResultBean result) {
                        if (isHostGone()) return;
                        host.closeDialog();
                        if (result != null) {
                            EmarsysEventTracker.trackAddToCart(String.valueOf(result.cartId), String.valueOf(skuId), price);
                        }
                        onAdded();
                        showAdded(result);
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        if (isHostGone()) return;
                        host.closeDialog();
                        ToastUtils.show(getActivity(), error == null ? null : error.getMessage());
                    }
                });
    }

    /** Lets the screens that listen for cart changes reload, and the cart count refresh. */
    protected void onAdded() {
        RxBus.getDefault().post(new CartUpdateEvent());
        CartBadgeUtil.requestCount();
    }

    /**
     * A price notice from the server is shown instead of the success toast: type 0 as a tip,
     * others as an alert.
     */
    private void showAdded(@Nullable CartAddResultBean result) {
        Activity activity = getActivity();
        if (result != null && result.restore_price_tips != null && !TextUtils.isEmpty(result.restore_price_tips.text)) {
            if (result.restore_price_tips.type == 0) {
                ToastUtils.showTip(activity, result.restore_price_tips.text);
            } else {
                AlertDialogUtils.showAlert(activity, result.restore_price_tips.text, null);
            }
            return;
        }
        ToastUtils.showIconToast(activity, activity.getString(R.string.fave_to_cart), R.drawable.hub_success);
    }

    @Nullable
    private Activity getActivity() {
        return host instanceof Activity ? (Activity) host : null;
    }

    private boolean isHostGone() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
