/*
 * Opens the add-to-bag dialog for a product. show checks that the context is a CartHost;
 * fetchAndShow then fills the handler from page data, shows the host's dialog on the main thread,
 * requests product info from the account service and, on success, builds the add-to-bag dialog
 * from the reply. The CartHost taken from the context drives showDialog, availability checks and
 * dismissal, while the PageUri argument only supplies page name, URL and track source. On failure
 * only the host's dialog is dismissed.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.selvenor.base.BaseAct;
import com.selvenor.base.RxFragmentActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import page.CartHost;
import page.PageUri;

import api2.ApiServices;

import java.util.List;

public class AddToBagHelper {
    /**
     * Returns without doing anything when host.isHostUnavailable() is true. Otherwise it dismisses
     * the host's dialog first. A null or empty product list shows a server error toast instead of
     * the dialog.
     */
    private static void showAddToBag(CartHost host, AddBagParams handler, Context context, long productId, FragmentActivity activity, FaveProductInfo faveProductInfo) throws Exception {
        if (host.isHostUnavailable()) {
            return;
        }
        host.dismissDialog();
        // Stays null unless a non-empty title text matches a product's option key.
        Option colorOption = null;
        // The field is spelled prodcuts on FaveProductInfo.
        List<Products> products = faveProductInfo.prodcuts;
        if (products != null && products.size() > 0) {
            if (!TextUtils.isEmpty(handler.getTitleText())) {
                colorOption = findColorOption(faveProductInfo.prodcuts, handler.getTitleText());
            }

            // The dialog is built only after the list check, so an empty reply never creates one.
            AddToBagDialog addToBagDialog = new AddToBagDialog(context);
            AddToBagDialog.PageSource mode = AddToBagDialog.PageSource.NORMAL;
            // Only the exact action text "special_offer" selects SHOPPING_CART_GIFT; calling
            // equals on the literal keeps a null action text in NORMAL mode.
            if ("special_offer".equals(handler.getActionText())) {
                mode= AddToBagDialog.PageSource.SHOPPING_CART_GIFT;
            }
            // Several handler values go to differently named params: button text becomes sourceId,
            // extra info becomes skuCode, isShowTips becomes available, and isFromCart becomes
            // showPrice; the listener travels with the handler. Luna is enabled only when is_luna
            // equals 1.
            AddToBagParams params=new AddToBagParams.AddToBagParamsBuilder()
                    .addProducts(faveProductInfo.prodcuts)
                    .addOptions(faveProductInfo.options)
                    .setLunaEnabled(faveProductInfo.is_luna == 1)
                    .setComboType(faveProductInfo.combo_type)
                    .setSourceId(handler.getButtonText())
                    .setBrandCode(faveProductInfo.brand_code)
                    .setBrandTag(faveProductInfo.brand_tag)
                    .addImages(faveProductInfo.images)
                    .setProductId(productId)
                    .addStandardSizes(faveProductInfo.standard_sizes)
                    .setSizeChartUrl(faveProductInfo.sizeChartUrl)
                    .setFromCart(false)
                    .setRootCategory(faveProductInfo.root_category_name_en)
                    .setColorOption(colorOption)
                    .setHandler(handler)
                    .setLogo(faveProductInfo.logo)
                    .setFavoriteState(faveProductInfo.is_favorite)
                    .setMultiplePointsTips(faveProductInfo.multiplePointsTips)
                    .setSkuCode(handler.getExtraInfo())
                    .setAvailable(handler.isShowTips())
                    .setShowPrice(handler.isFromCart())
                    .setMode(mode)
                    .build();
            // Shown through the host activity's support fragment manager, taken from the same
            // CartHost that checked availability.
            addToBagDialog.showDialog(params,
                    activity.getSupportFragmentManager());
        } else {
            ToastUtils.showErrorToast(context, context.getString(R.string.server_error));
        }
    }

    /**
     * The throwable is not used here; the only other error handling is the doOnError consumer in
     * fetchAndShow.
     */
    private static void handleError(CartHost host, Throwable e) throws Exception {
        if (host.isHostUnavailable()) {
            return;
        }
        host.dismissDialog();
    }

    /**
     * Returns the "color" option of the first non-null product that has any option whose
     * option_value_key equals text ignoring case, or null when none match. Example: text "red"
     * matches a product with key "RED", and that product's color option is returned, whichever
     * option matched.
     */
    private static Option findColorOption(List<Products> productsList, String text) {
        Products products = null;
        // The list must be non-null; showAddToBag calls this only after checking it is non-empty.
        for (Products p : productsList) {
            if (p == null) {
                continue;
            }
            boolean isEqual = false;
            if (p.options != null && !p.options.isEmpty()) {
                for (Option option : p.options) {
                    if (option != null && !TextUtils.isEmpty(text) && text.equalsIgnoreCase(option.option_value_key)) {
                        isEqual = true;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(text) && isEqual) {
                products = p;
                break;
            }
        }
        if (products != null) {
            return products.getOptionByName("color");
        }
        return null;
    }

    /**
     * Returns silently unless context is a CartHost and handler is non-null. The CartHost is also
     * passed as the PageUri, so page data comes from the same object.
     */
    public static void show(Context context, AddBagParams handler, int classify) {
        CartHost host = context instanceof CartHost ? (CartHost) context : null;
        if (host == null || handler == null) {
            return;
        }
        fetchAndShow(context, handler, host, classify);
    }

    /**
     * RxJava 2 consumers may throw checked exceptions, which is why the helpers called from the
     * lambdas below declare throws Exception.
     */
    @SuppressLint("CheckResult")
    public static void fetchAndShow(Context context, AddBagParams handler, PageUri host, int classify) {
        // The same check is made here, so a direct call with a context that is not a CartHost also
        // does nothing.
        CartHost f = context instanceof CartHost ? (CartHost) context : null;
        if (f == null || handler == null) {
            return;
        }

        // Stays null unless the activity is a BaseAct, in which case the request is tied to its
        // lifecycle below.
        RxFragmentActivity act = null;
        FragmentActivity fragmentActivity = f.getContext();
        if (fragmentActivity instanceof BaseAct) {
            act = (BaseAct) fragmentActivity;
        }

        // Inside HomeActivity the handler's fromCart flag is forced to false whatever the caller
        // set.
        if (fragmentActivity instanceof HomeActivity) {
            handler.setFromCart(false);

        }

        // The page name goes to the price text, the URL to the tip text and the track source to
        // the size info.
        String price = host.getPageName();
        String tips = host.getPageUrl();
        String sizeInfo = host.getTrackSource();
        handler.setTipText(tips)
                .setSizeInfo(sizeInfo);
        // An empty page name leaves any price text already on the handler unchanged.
        if (!TextUtils.isEmpty(price)) {
            handler.setPriceText(price);
        }
        long productId = handler.getProductId();


        // f.showDialog() always runs on the main thread: directly when already there, otherwise
        // posted through runOnUiThread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            f.showDialog();
        } else {
            f.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    f.showDialog();
                }
            });
        }

        // Sent with the handler's button text, sku id, quantity and action text plus the product
        // id read above.
        io.reactivex.Observable<FaveProductInfo> request = ApiServices.getAccountService().getRnFaveProductInfo(handler.getButtonText(), productId, handler.getSkuId(), handler.getQuantity(), handler.getActionText());
        // bindUntilEvent ends the stream at DESTROY, so neither callback runs after the activity
        // is destroyed.
        if (act != null) {
            request = request.compose(act.bindUntilEvent(ActivityEvent.DESTROY));
        }


        // doOnError runs RxHelper's error consumer first; the subscriber's error lambda then
        // dismisses the host's dialog.
        request.compose(ApiServices.mainThreadTransformer()).doOnError(RxHelper.errorConsumer()).subscribe(faveProductInfo -> {
                    showAddToBag(f, handler, context, productId, fragmentActivity, faveProductInfo);
                }
                ,
                throwable -> {
                    handleError(f, throwable);
                });

    }

}
