/*
 * Fetches two pieces of data for a product in parallel (its dynamic data and its favourite info)
 * and opens the add-to-bag dialog in order-confirmation mode once both have arrived. loadProduct
 * starts both requests. Each callback sets a bit in the controller's loadFlags, which only decides
 * when the loading dialog closes, and in a per-call LoadState, which decides when the add-to-bag
 * dialog opens. showAddToBagDialog turns the stored responses into AddToBagParams for the dialog
 * made in the constructor. Callbacks run on the main thread and stop at the activity's DESTROY
 * event.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionGroups;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.productdetail.ProductDetailProvider;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagDialog;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagParams;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import io.reactivex.disposables.Disposable;

import callback.ActionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddToBagController {
    /**
     * Read once at construction; when false, showAddToBagDialog removes option groups from the
     * options before building the dialog parameters.
     */
    private final boolean productDetailV1;
    private final List<Disposable> disposables = new ArrayList<>();
    private final AddToBagDialog addToBagDialog;
    private final Context context;
    private final String sourcePage;
    /**
     * Marks which requests have ended, by success or error: 0x1 for the dynamic request, 0x2 for
     * the favourite request. Each loadProduct resets it to 0, and dismissIfDone waits for the
     * value 3.
     */
    short loadFlags = 0;

    /**
     * Holds the responses of one loadProduct call, so whichever callback runs second can show the
     * dialog with both. isComplete is true only when both bits are set; for example 0x1 | 0x2 = 3.
     */
    public static final class LoadState {
        ProductDynamic dynamic;
        FaveProductInfo favorite;
        public short loadFlags = 0;

        public void markDynamicLoaded() {
            loadFlags |= 0x1;
        }

        public void markFaveLoaded() {
            loadFlags |= 0x2;
        }

        public boolean isComplete() {
            return loadFlags == 0x3;
        }
    }

    /**
     * Most recent call's state. The callbacks use the local copy they captured, so responses to an
     * older call are stored in that call's own LoadState.
     */
    private LoadState state;

    public AddToBagController(Context context) {
        productDetailV1 = AppLocalConfig.getInstance().isProductDetailV1();
        this.context = context;
        addToBagDialog = new AddToBagDialog(context);
        if (context instanceof ProductDetailProvider) {
            sourcePage = ((ProductDetailProvider) context).getProductId();
        } else {
            sourcePage = "";
        }
    }

    /**
     * 对于几个接口（这里两个），全部请求成功之后才会显示pop
     */
    public void loadProduct(final BaseAct act, final FragmentManager fragmentManager, ProductPojo product,
                            final long timestamp) {
        // A null argument returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (act == null || fragmentManager == null || product == null) {
            return;
        }
        final long productId = product.product_id;
        final long eventId = product.event_id;
        act.showLoadingDialog();
        final LoadState state = new LoadState();
        this.state = state;
        // Example: the dynamic request returns first, giving 1, so the dialog stays; the favourite
        // request then fails, giving 3, and the loading dialog is dismissed.
        loadFlags = 0;
        ActionCallback callback = () -> {
            dismissIfDone(act);
        };
        ApiServices.getProductService().getProductDynamic(
                act.getBrandCode(), productId, eventId)
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ProductDynamic>(act) {
                    @Override
                    public void onResponse(final ProductDynamic response) {
                        loadFlags |= 0x1;
                        // Marked before the null check, so a null dynamic response still counts
                        // toward completion, and the dialog can then open with a null dynamic.
                        state.markDynamicLoaded();
                        if (act.isPageDestroyed()) {
                            return;
                        }
                        // Closes the loading dialog only if the favourite request has also ended.
                        callback.onCall();
                        if (response == null) {
                            return;
                        }
                        state.dynamic = response;
                        // If favourite info has not arrived yet, the favourite callback shows the
                        // dialog instead.
                        if (state.isComplete()) {
                            showAddToBagDialog(state.favorite, response,
                                    fragmentManager, productId, timestamp, product.getColorSelected());
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Errors set only the controller flag, not LoadState. A failed dynamic
                        // request lets the loading dialog close, but the add-to-bag dialog never
                        // opens.
                        loadFlags |= 0x1;
                        if (act.isPageDestroyed()) {
                            return;
                        }
                        callback.onCall();
                    }
                });
        ApiServices.getAccountService().getFaveProductInfo("", productId, eventId, "")
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<FaveProductInfo>(act) {
                    @Override
                    public void onErrors(Throwable e) {
                        loadFlags |= 0x2;
                        if (act.isPageDestroyed()) {
                            return;
                        }
                        callback.onCall();
                    }

                    @Override
                    public void onResponse(final FaveProductInfo response) {
                        loadFlags |= 0x2;
                        if (act.isPageDestroyed()) {
                            return;
                        }
                        callback.onCall();
                        if (response == null) {
                            return;
                        }
                        // Unlike the dynamic callback, this is marked only for a non-null response
                        // that arrives while the page is alive, so a null response keeps the
                        // dialog from opening.
                        state.markFaveLoaded();
                        state.favorite = response;
                        if (state.isComplete()) {
                            showAddToBagDialog(response, state.dynamic, fragmentManager, productId, timestamp,
                                    product.getColorSelected());
                        }
                    }
                });
    }

    private void dismissIfDone(BaseAct act) {
        // 3 means both bits 0x1 and 0x2 are set, i.e. both requests have ended.
        if (loadFlags == 3) act.dismissDialog();
    }

    private void showAddToBagDialog(final FaveProductInfo response, final ProductDynamic dynamic,
                                    final FragmentManager fragmentManager,
                                    final long productId,
                                    final long timestamp,
                                    final Integer colorSelected) {
        // The favourite info is changed in place: its option list is generated from fresh empty
        // containers, and its groups may then be removed.
        FaveProductInfo info = response;
        info.generateOptionList(new ArrayList<>(),
                new HashMap<>(),
                new HashMap<>());
        if (!productDetailV1) {
            OptionGroups.removeGroup(info.options);
        }
        Option selected = null;
        // The preselected colour travels as an Option that carries only its value id; null means
        // nothing is preselected.
        if (colorSelected != null) {
            selected = new Option();
            selected.option_value_id = colorSelected;
        }
        String sourceId = "";
        // The source id is the host activity's brand code, or empty when the context is not a
        // BaseAct.
        if (context instanceof BaseAct) {
            sourceId = ((BaseAct) context).getBrandCode();
        }
        // Mode is fixed to order confirmation, fromCart to false, and the title to the pay-now
        // string.
        AddToBagParams addToBagParams = new AddToBagParams.AddToBagParamsBuilder()
                .addProducts(info.prodcuts)
                .setLunaEnabled(info.is_luna == 1)
                .setComboType(info.combo_type)
                .setSourceId(sourceId)
                .setBrandCode(info.brand_code)
                .setBrandTag(info.brand_tag)
                .addImages(info.images)
                .addOptions(info.options)
                .setColorOption(selected)
                .setProductId(productId)
                .addStandardSizes(info.standard_sizes)
                .setSizeChartUrl(info.sizeChartUrl)
                .setFromCart(false)
                .setRootCategory(info.root_category_name_en)
                .setLogo(info.logo)
                .setFavoriteState(info.is_favorite)
                .setMultiplePointsTips(info.multiplePointsTips)
                .setTimestamp(timestamp)
                .setDynamic(dynamic)
                .setMode(AddToBagDialog.PageSource.ORDER_CONFIRMATION)
                .setTitle(context.getString(R.string.pay_now))
                .build();
        addToBagDialog.showDialog(addToBagParams, fragmentManager);
    }

    /**
     * Disposes each entry that is non-null and not yet disposed.
     */
    public void dispose() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
