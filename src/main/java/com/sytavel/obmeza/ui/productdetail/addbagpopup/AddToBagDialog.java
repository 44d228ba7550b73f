/*
 * Shows a bottom-sheet where the shopper picks color, group and size for one product, or styles
 * for a combo product. It then shows the matching images, price, stock notice, size guide and tax,
 * and either adds that SKU to the cart or toggles it as a favorite. Callers hand in an
 * AddToBagParams through showDialog before the sheet is shown, and onViewReady builds the selector
 * helpers and option views from it. Option views report choices over the app-wide RxBus, and those
 * events update selectedColorId and selectedSizeId and refresh the dependent views. The add-to-bag
 * button sends the chosen SKU to a coupon or host submitter, to ProductDetailActivity2, or
 * straight to the cart API, and reports tracking events throughout.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseSheetDialogFragment;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.Tax;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.ClickEventIds;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.productdetail.DetailFlagsProvider;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.productdetail.ProductDetailFlags;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackAddCartBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;
import com.sytavel.obmeza.dialog.SuccessAlertDialog;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.widget.ColorView;
import com.sytavel.obmeza.widget.GroupView_2;
import com.sytavel.obmeza.widget.SizeView_2;
import com.sytavel.obmeza.widget.StandardSizeView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import dialog.DialogConstants;

import api2.ApiServices;

import app.productdetail.ProductStyleSelector;
import app.productdetail.SkuSelector;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import org.aspectj.lang.JoinPoint;

import event.CartAddOutcome;
import event.OptionPick;
import event.OptionSelection;
import event.ProductFilter;
import event.ProductLikeEvent;

import host.HostLookup;

import page.CartHost;
import page.PageUri;

import io.reactivex.disposables.Disposable;

import app.ui.NumberFormatter;

import decoration.ItemSpacing;
import imagerequest.ImageRequest;

import tracking2.TrackingKeys;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

/**
 * The dialog depends on the Context given at construction for tracking, page names and host
 * lookup. It also implements PageUri, so its own page name and source come from that context.
 */
public class AddToBagDialog extends BaseSheetDialogFragment implements PageUri {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.sku_imgs_rv)
    RecyclerView skuImgsRv;
    @BindView(R.id.newSizeView)
    SizeView_2 newSizeView;
    @BindView(R.id.newColorView)
    ColorView newColorView;
    @BindView(R.id.newGroupView)
    GroupView_2 newGroupView;
    @BindView(R.id.optionViewContainer)
    LinearLayout optionViewContainer;
    @BindView(R.id.tv_point_tips)
    TextView tvPointTips;
    @BindView(R.id.standardSizeContainer_2)
    LinearLayout standardSizeContainer_2;
    @BindView(R.id.guide_back)
    PatStateButton guideBack;
    @BindView(R.id.guide_group)
    Group guideGroup;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tv_msrp)
    TextView tvMsrp;
    @BindView(R.id.dialog_left_notice)
    TextView onlyLeftNotice;
    @BindView(R.id.tax)
    TextView tax;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.tv_userprice)
    TextView tvUserPrice;
    @BindView(R.id.product_discount)
    TextView tvProductDiscount;
    @BindView(R.id.tv_unable_tips)
    TextView tvUnableTips;

    @BindView(R.id.sku_measurements)
    View sku_measurements;
    @BindView(R.id.tv_inch)
    PatStateButton tvInch;

    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.tv_cm)
    PatStateButton tvCm;
    @BindView(R.id.top_all_view)
    ConstraintLayout topAllView;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.choose_product)
    PatStateButton chooseProduct;
    @BindView(R.id.close_dialog)
    ImageView closeDialog;
    @BindView(R.id.ln_like)
    LinearLayout lnLike;
    @BindView(R.id.gift_add_notice)
    TextView giftAddNotice;
    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;
    @BindView(R.id.b_scroll)
    NestedScrollView bScroll;
    @BindView(R.id.llProductsContainer)
    LinearLayout llComboContainer;
    @BindView(R.id.llItemContainer)
    LinearLayout llComboItemContainer;
    @BindView(R.id.tax_group)
    Group taxGroup;
    @BindView(R.id.go_detail_area)
    View goDetailArea;


    @BindView(R.id.out_view)
    ViewGroup outView;

    /**
     * Starts as NORMAL and is replaced by params.mode in showDialog. It decides button text,
     * like-button and detail-link visibility, tax display and whether stock limits the button.
     */
    private PageSource pageType = PageSource.NORMAL;

    /**
     * Created in initComboHelper from the stock SKU id. refreshSizeOptions sets its color and size
     * filters before each select call.
     */
    private SkuSelector optionFilter;
    /**
     * Host passed at construction. It is null when the no-argument constructor is used; then page
     * names are empty, click tracking is skipped and updateUnitButtons does nothing.
     */
    private final Context context;
    /**
     * Non-null only when the constructor context implements PageUri. trackClick and the
     * stock-notice exposure check for null before use.
     */
    private final EventTracker tracker;
    /**
     * Pixel gap between SKU thumbnails. It is subtracted from each item's width and also given to
     * the item decoration.
     */
    private final int spacing = ViewUtils.designDpToPx(13);
    /**
     * -1 means "nothing chosen". findProduct treats -1 as a wildcard for that option.
     */
    private int selectedColorId = -1;
    private int selectedSizeId = -1;
    /**
     * Backing list of the thumbnail adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference. Its first entry doubles as the image for cart events and for
     * launching the detail page.
     */
    private final List<String> skuImages = new ArrayList<>();
    /**
     * Must be set by showDialog before the view is created; onViewReady dismisses the sheet when
     * it is null.
     */
    private AddToBagParams dialogData;
    private LinearSmoothScroller smoothScroller;
    private StandardSizeView standardSizeView;
    /**
     * True only until the first refreshSizeOptions run. That run keeps the computed size
     * selection, and later runs drop it. onAttach sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * Held so onDestroy can dispose an in-flight favorite request.
     */
    private Disposable favoriteRequest;
    /**
     * Product id from setProductData, used only to build getEntryUrl.
     */
    private long optionProductId;
    private ProductStyleSelector comboHelper;
    /**
     * Last result of getStandardSizeJson. updateSizeGuide reads it, so callers refresh it first.
     */
    private JsonElement sizeGuideJson;
    private ProductStyleSelector.OnStyleSelectedListener comboListener;
    private List<ProductDetailResponse.StandardSizesInfo> standardSizesInfos;

    /**
     * Both final fields are null here, so tracking and unit-button coloring fall back to doing
     * nothing.
     */
    public AddToBagDialog() {
        context = null;
        tracker = null;
    }

    public AddToBagDialog(Context context) {
        this.context = context;
        if (context instanceof PageUri) {
            tracker = new EventTracker((PageUri) context);
        } else {
            tracker = null;
        }
    }

    /**
     * Dispatches a click event tied to the host page, or silently skips it when no tracker could
     * be built.
     */
    private void trackClick(String from, String evTrackId, JSONObject p) {
        if (tracker == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), from, evTrackId, p));
    }

    /**
     * Params are stored before show so onViewReady can read them. The exposure event is sent right
     * after the show call, before the view exists, and it reads only dialogData and context.
     */
    public void showDialog(@NonNull AddToBagParams params, FragmentManager manager) {
        dialogData = params;
        pageType = params.mode;
        show(manager, "dialog");
        trackAddCartExposure();
    }

    /**
     * Enablement and color are computed separately. When params mark the item available, the
     * button is disabled. Otherwise isChooseEnabled decides. The button turns red only when any
     * combo is fully chosen and the option cache reports allSelected; otherwise it stays black.
     * The click handler, not the color, reports which choice is missing.
     */
    private void refreshChooseButton() {
        if (dialogData == null) {
            return;
        }
        if (dialogData.available) {
            chooseProduct.setEnabled(false);
        } else {
            chooseProduct.setEnabled(isChooseEnabled());
        }
        boolean active = !isComboMode() || comboHelper.isAllSelected();
        active = active && newColorView.mOptionCache.getSelectionState() == com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState.allSelected;
        Context ctx = getContext();
        chooseProduct.setNormalBackgroundColor(ContextCompat.getColor(ctx, active ? R.color.pat_red_1 : R.color.pat_black_1));
        chooseProduct.setPressedBackgroundColor(
                ContextCompat.getColor(ctx, active ? R.color.pat_red_1 : R.color.pat_black_1)
        );
    }

    /**
     * Stores the inch choice in the detail screen's flags, so that page can read the same unit.
     * Nothing happens unless the host context provides DetailFlagsProvider and its flags are
     * non-null.
     */
    private void applyUnitToDetail(boolean on) {
        CartHost c = HostLookup.find(getContext());
        Context ctx = c != null ? c.getContext() : null;
        if (ctx instanceof DetailFlagsProvider) {
            ProductDetailFlags b = ((DetailFlagsProvider) ctx).getFlags();
            if (b != null) {
                b.inchSelected = on;
            }
        }
    }

    /**
     * The dialog is dismissed before the request starts, so both callbacks work through the host
     * CartHost c. That host owns the loading indicator shown here.
     */
    private void addProductToCart(final Products data) {
        CartHost c = findHostCart();
        if (c != null) {
            c.showLoadingDialog();
        }
        dismissAllowingStateLoss();

        // Quantity is fixed at 1. Size info becomes "default" when there is no handler or it has
        // no size info. The last argument is "live" only when the handler's tip text starts with
        // the live-room scheme; otherwise it is empty.
        ApiServices.getCartService()
                .addToCart(
                        data.event_id,
                        data.product_id,
                        data.sku_id,
                        1,
                        0,
                        dialogData.handler == null || dialogData.handler.getSizeInfo() == null ? "default" :
                                dialogData.handler == null ? "" : dialogData.handler.getSizeInfo(),
                        dialogData.handler == null ? 0 : dialogData.handler.getQuantity(),
                        0,
                        dialogData.handler == null || !dialogData.handler.getTipText().startsWith("obmeza://live_room/") ? "" : "live"
                ).compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CartAddResultBean>(getContext()) {
                    @Override
                    public void onResponse(CartAddResultBean data_) {
                        // The host may have closed while the request ran; its UI must not be
                        // touched then.
                        if (c.isHostUnavailable()) {
                            return;
                        }
                        if (data_ != null) {
                            // Copies a flag from the cart result into application-wide state.
                            ObmezaApplication.activeCount = data_.is_luna_product;
                        }
                        // One payload object is shared by the click event, the add-cart event and
                        // nothing else. JSON errors are only printed, so tracking still runs with
                        // whatever was put.
                        JSONObject p = new JSONObject();
                        try {
                            p.put("stock", data.stock);
                            p.put("price", data.price);
                            p.put("", data.sku_id);
                            p.put("", 1);
                            p.put("type", EventParams.pageTypeName("1"));
                            p.put("ref_id", data.product_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Hides the loading indicator shown before the request.
                        c.dismissDialog();

                        // For a page named home this gives home_add_cart_add_to_bag, and the next
                        // line gives home-add_cart-add_to_bag-001.
                        String pageId = String.format("%s_add_cart_add_to_bag", AddToBagDialog.this.getPageName());
                        String evTrackId = String.format("%s-add_cart-add_to_bag-%s", AddToBagDialog.this.getPageName(), "001");
                        // A single trace id links the click bean, the add-cart bean and the
                        // analytics event for this add.
                        String traceId = TrackDispatcher.newTid();
                        TrackClickBean bean = new TrackClickBean(getTrackablePage(),
                                String.format("%s_add_to_cart", AddToBagDialog.this.getPageName()),
                                String.format("%s-add_cart-default-%s", AddToBagDialog.this.getPageName(), "001"),
                                "add_to_cart",
                                p);
                        // The SKU code from params is sent as the previous position id.
                        bean.setOldLastPagePositionId(dialogData.skuCode);
                        bean.setTid(traceId);
                        TrackDispatcher.trackClick(bean);
                        TrackDispatcher.trackAddCart(new TrackAddCartBean(data_.cartId, data.product_id, data.sku_id, AddToBagDialog.this.getEntryUrl(), AddToBagDialog.this.getPageSource(),
                                dialogData.skuCode, data.event_id, System.currentTimeMillis() / 1000 + "", p, traceId, pageId, evTrackId));

                        // Refreshes cart-related user info, such as the cart badge, after a
                        // successful add.
                        UserInfoRefresher.refreshCartInfo();
                        AnalyticsTracker.trackAddToCart(c.getContext(), data.name, data.sku_id, data.price, data.product_id, 1, traceId, data_.root_category_name_en);
                        EmarsysEventTracker.trackAddToCart(String.valueOf(data_.cartId), String.valueOf(data.sku_id), data.price);
                        // Image for the outcome event: the first thumbnail, or an empty string
                        // when there are none.
                        String img = "";
                        if (AddToBagDialog.this.skuImages.size() > 0) {
                            img = skuImages.get(0);
                        }

                        // When the server sends price-restore tips, type 0 shows them as a toast
                        // and any other type shows an alert. This branch posts the outcome but
                        // does not dismiss here or call the handler's listener.
                        if (data_.restore_price_tips != null && !TextUtils.isEmpty(data_.restore_price_tips.text)) {
                            if (data_.restore_price_tips.type == 0) {
                                ToastUtils.showTip(c.getContext(), data_.restore_price_tips.text);
                            } else {
                                SuccessAlertDialog.show(c.getContext(), data_.restore_price_tips.text, view -> AddToBagDialog.this.dismissAllowingStateLoss());
                            }
                            RxBus.getInstance().post(new CartAddOutcome(data, data_, img));
                        } else {
                            // The success toast appears only when params enable it. Android 12
                            // (API S) and later use showText; earlier versions use show.
                            if (dialogData != null && dialogData.enabled) {
                                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.S) {
                                    ToastUtils.showText(c.getContext(),  c.getContext().getString(R.string.add_to_cart_successfully));
                                }else{
                                    ToastUtils.show(c.getContext(),  c.getContext().getString(R.string.add_to_cart_successfully));
                                }
                            }
                            // The outcome event is posted before the handler listener is called,
                            // so bus subscribers see the result first.
                            RxBus.getInstance().post(new CartAddOutcome(data, data_, img));
                            AddToBagDialog.this.dismissAllowingStateLoss();
                            if (dialogData.handler != null && dialogData.handler.getListener() != null) {
                                dialogData.handler.getListener().onAddToCartResponse(data_);
                            }

                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (c.isHostUnavailable()) {
                            return;
                        }
                        if (c != null) {
                            c.dismissDialog();
                        }
                    }
                });
    }

    /**
     * Static join-point description of faveButtonClicked, built once when the class loads.
     * faveButtonClicked needs it to create its JoinPoint.
     */
    private static JoinPoint.StaticPart faveButtonStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory is keyed by this source name and class. makeSJP records faveButtonClicked as
        // a method-execution join point with its signature.
        Factory factory = new Factory("AddToBagDialog.java", AddToBagDialog.class);
        faveButtonStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "faveButtonClicked", "com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagDialog", "", "", "", "void"),
                502);
    }

    /**
     * Sends one exposure entry per combo item. Each entry is keyed by its track id joined to
     * itself through TrackingKeys.newTrackTag. The position passed in is i + 1, so the first item
     * is position 1.
     */
    private void trackComboExposure() {

        List<String> items = comboHelper.getItems();

        Map<String, JSONObject> exposures = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject payload = new JSONObject();
            try {
                payload.put(TrackingKeys.eventName, String.format("%s_add_cart_select_product", getPageName()));
            } catch (JSONException ignore) {
            }
            String trackId = String.format("%s-add_cart-select_product-%s", getPageName(), EventParams.formatThreeDigits(i + 1));
            exposures.put(trackId +
                    TrackingKeys.newTrackTag + trackId, payload);
        }
        JSONObject debug = EventParams.buildEventPayload(exposures, "4");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, debug));
    }

    /**
     * Runs only when the constructor context is a PageUri and params exist. For the
     * "special_offer" action, add_cart_available is 0 when the handler shows tips and 1 otherwise.
     * The same payload is stored under the plain track id and under the tagged form.
     */
    private void trackAddCartExposure() {
        if (context instanceof PageUri && dialogData != null) {

            PageUri uri = (PageUri) context;
            String pageName = String.format("%s_add_cart", uri.getPageName());
            String trackId = String.format("%s-add_cart-default-%s", uri.getPageName(), "001");
            JSONObject payload = new JSONObject();
            try {
                payload.put(TrackingKeys.eventName, pageName);
                if (dialogData.handler != null && "special_offer".equals(dialogData.handler.getActionText())) {
                    if (dialogData.handler.isShowTips()) {
                        payload.put("add_cart_available", 0);
                    } else {
                        payload.put("add_cart_available", 1);
                    }
                }
            } catch (JSONException ignore) {
            }
            Map<String, JSONObject> exposures = new HashMap<>();
            exposures.put(trackId, payload);
            exposures.put(trackId + TrackingKeys.newTrackTag + trackId, payload);
            JSONObject debug = EventParams.buildEventPayloadWithUtil(exposures, "");
            TrackDispatcher.trackExposure(new TrackExposureBean(uri, debug));

        }

    }

    // The login check aspect runs before faveButtonClickedBody is executed through the closure.
    @CheckIfLoginAndLoginAndBackToContinue
    private void faveButtonClicked() {
        // The join point names this dialog as both the executing object and the target. The state
        // array carries the dialog and that join point for the closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(faveButtonStaticPart, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new AddToBagDialogCall(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves this method unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the dialog passed in. It picks the fully chosen SKU
     * when the option cache reports allSelected, and otherwise falls back to the first product. It
     * tracks the click and then sends the toggled favorite state.
     */
    static final void faveButtonClickedBody(AddToBagDialog dialog, JoinPoint joinPoint) {
        // Nothing happens without products, so both the product choice and the request below can
        // assume at least one entry.
        if (dialog.dialogData == null || dialog.dialogData.products == null || dialog.dialogData.products.size() == 0) {
            return;
        }
        Products data;

        if (dialog.newColorView.mOptionCache.getSelectionState() == com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState.allSelected) {
            data = dialog.newColorView.mOptionCache.selectedProduct;
        } else {
            data = dialog.dialogData.products.get(0);
        }

        //Track
        JSONObject p = new JSONObject();
        try {
            p.put("type", "product");
            p.put("ref_id", data.product_id);
            p.put("stock", data.stock);
            p.put("price", data.price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uid = TrackDispatcher.newTid();
        // Click tracking runs only when the dialog's context is a PageUri. The favorite request
        // below is sent either way.
        if (dialog.getContext() instanceof PageUri) {
            String pageName = ((PageUri) dialog.getContext()).getPageName();
            // When the page has no name, the handler's price text is used as the page name.
            if (TextUtils.isEmpty(pageName)){
                if (dialog.dialogData != null && dialog.dialogData.handler != null){
                    pageName = dialog.dialogData.handler.getPriceText();
                }
            }
            String clickId= ClickEventIds.favoriteClickId(dialog.dialogData.favoriteState);
            String eventName;
            String evTrackId;

            // State 0 tracks a favorite. Any other state tracks favorite_cancel, for example
            // page-favorite_cancel-default with the formatted position 1.
            if (dialog.dialogData.favoriteState == 0) {
                eventName = String.format("%s_favorite", pageName);
                evTrackId = String.format("%s-favorite-default-%s", pageName, EventParams.formatThreeDigits(1));

            }else {
                eventName = String.format("%s_favorite_cancel", pageName);
                evTrackId = String.format("%s-favorite_cancel-default-%s", pageName, EventParams.formatThreeDigits(1));
            }

            TrackClickBean bean = new TrackClickBean((PageUri) dialog.getContext(),
                    eventName,
                    evTrackId,
                   clickId, p);
            bean.setTid(uid);
            TrackDispatcher.trackClick(bean);
        }

        // Flips the lowest bit of the current state: 0 becomes 1, 1 becomes 0, 2 becomes 1 and 3
        // becomes 0.
        int nextState = (dialog.dialogData.favoriteState & 1) ^ 1;
        // Each id is wrapped in brackets as a one-element list; product_id 42 is sent as "[42]".
        dialog.favoriteRequest = ApiServices.getProductService().productAddFave2("[" + data.product_id + "]",
                "[" + data.event_id + "]",
                "[" + data.sku_id + "]",
                "[" + data.price + "]",
                "",
                "" + nextState)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(resp -> dialog.onFavoriteSuccess(data, nextState, uid, resp), dialog::onFavoriteError);
    }

    /**
     * Images, price, size guide and button are refreshed in that order. Then the unavailable-tips
     * line is shown only when params carry tips text.
     */
    private void refreshAll() {
        updateSkuImages();
        refreshPriceWithSize();
        refreshSizeGuide();
        refreshChooseButton();
        if (TextUtils.isEmpty(dialogData.tips)) {
            tvUnableTips.setVisibility(View.GONE);
        } else {
            tvUnableTips.setVisibility(View.VISIBLE);
            tvUnableTips.setText(dialogData.tips);
        }
    }

    /**
     * When both ids are set, the first product matching both is returned at once. When only one is
     * set, the cheapest product matching it wins. When neither is set, the cheapest product
     * overall wins. Ties keep the earlier product. For example, with color 5 only, two color-5
     * products priced 10.00 and 8.50 yield the 8.50 one. Returns null when nothing matches or
     * there are no products.
     */
    private Products findProduct(int option_value_id_1, int option_value_id_2, boolean includeOOS) {
        Products p = null;
        final Option_2.GroupData groupData = newColorView.mOptionCache.groupTree != null ? (Option_2.GroupData) newColorView.mOptionCache.groupTree.nodeData : null;
        float ansPrice = Float.MAX_VALUE;
        if (dialogData == null || dialogData.products == null) {
            return p;
        }
        for (int i = 0; i < dialogData.products.size(); i++) {
            Products product = dialogData.products.get(i);
            if (product == null) {
                continue;
            }

            // When the flag is true, products with zero or negative stock are skipped. All callers
            // shown pass false, so stock does not filter here.
            if (product.stock <= 0 && includeOOS) {
                continue;
            }


            Option colorOption = null;
            Option sizeOption = null;

            // Option names are compared without regard to case. A later option with the same name
            // replaces an earlier one.
            for (Option option : product.options) {
                if ("color".equalsIgnoreCase(option.option_name)) {
                    colorOption = option;
                } else if ("size".equalsIgnoreCase(option.option_name)) {
                    sizeOption = option;
                }
            }

            // Once a size group is chosen, products whose size option belongs to another group are
            // left out.
            if (groupData != null && sizeOption != null) {
                if (!groupData.group_name_en.equals(sizeOption.group_name_en)) {
                    continue;
                }
            }
            if (option_value_id_1 != -1 && option_value_id_2 != -1) {
                if (colorOption != null && sizeOption != null) {
                    if (option_value_id_1 == colorOption.option_value_id && option_value_id_2 == sizeOption.option_value_id) {
                        return product;
                    }
                }
            } else if (option_value_id_1 != -1 && option_value_id_2 == -1) {
                if (colorOption != null && option_value_id_1 == colorOption.option_value_id) {
                    if (NumberFormatter.parseFloatSafe(product.price) < ansPrice) {
                        ansPrice = NumberFormatter.parseFloatSafe(product.price);
                        p = product;
                    }
                }
            } else if (option_value_id_2 != -1 && option_value_id_1 == -1) {
                if (sizeOption != null && option_value_id_2 == sizeOption.option_value_id) {
                    if (NumberFormatter.parseFloatSafe(product.price) < ansPrice) {
                        ansPrice = NumberFormatter.parseFloatSafe(product.price);
                        p = product;
                    }
                }
            } else {
                if (NumberFormatter.parseFloatSafe(product.price) < ansPrice) {
                    ansPrice = NumberFormatter.parseFloatSafe(product.price);
                    p = product;
                }
            }


        }
        return p;

    }

    /**
     * Resolves the cart host from the constructor context, not from the attached activity.
     */
    private CartHost findHostCart() {
        return HostLookup.find(context);
    }

    /**
     * Wraps each URL as an "image" ImageInfo for the photo viewer. Null or empty input gives an
     * empty list.
     */
    private List<ImageInfo> buildImageInfos(List<String> value) {
        List<ImageInfo> infos = new ArrayList<>();
        if (value == null || value.size() <= 0) {
            return infos;
        }
        for (String str : value) {
            ImageInfo info = new ImageInfo();
            info.addr = str;
            info.type = "image";
            infos.add(info);
        }
        return infos;
    }

    /**
     * Unwraps at most one ContextThemeWrapper layer. Its base context is cast without a check, so
     * it must implement PageUri. Returns null when the context is neither kind.
     */
    private PageUri getTrackablePage() {
        if (context instanceof PageUri) {
            return (PageUri) this.context;
        } else if (context instanceof ContextThemeWrapper) {
            return (PageUri) ((ContextThemeWrapper) this.context).getBaseContext();
        } else {
            return null;
        }
    }

    /**
     * Finds the size-guide JSON whose product_id equals the selected SKU's original_product_id;
     * the first match wins. Returns null when no SKU is selected, no guide list was set, or
     * nothing matches.
     */
    private JsonElement getStandardSizeJson() {
        JsonElement standard_size = null;
        Products p = newColorView.getSkuSelected();
        if (p == null || standardSizesInfos == null) {
            return standard_size;
        }
        long original_product_id = p.original_product_id;
        for (int i = 0; i < standardSizesInfos.size(); i++) {
            if (standardSizesInfos.get(i) != null) {
                if (standardSizesInfos.get(i).product_id == original_product_id)
                    return standardSizesInfos.get(i).standard_size;
            }

        }
        return standard_size;
    }

    /**
     * Launches the full product page for the SKU that matches the current color and size choices,
     * then dismisses the sheet. It does nothing when no product matches.
     */
    private void openProductDetail(String skuImageUrl) {
        if (dialogData == null || dialogData.products == null || dialogData.products.size() == 0) {
            return;
        }
        Products product_ = findProduct(
                selectedColorId,
                selectedSizeId,
                false
        );
        if (product_ == null) {
            return;
        }
        JSONObject p = new JSONObject();
        try {
            // main_product_id uses the handler's warehouse id when it is non-zero, and the product
            // id from params otherwise.
            p.put("main_product_id", dialogData.handler == null || dialogData.handler.getWarehouseId() == 0 ? dialogData.productId : dialogData.handler.getWarehouseId());
            p.put("ref_id", dialogData.productId);
            p.put("type", "product");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String orderSheetPageName = getPageName();
        String triggerPageName = String.format("%s-add_cart_detail", orderSheetPageName);
        String evTrackId = String.format("%s-add_cart-detail-%s", orderSheetPageName, "001");
        TrackDispatcher.trackClick(new TrackClickBean(findHostCart(), triggerPageName, evTrackId, evTrackId, p));

        Option_2.GroupData colorGroup = newColorView.mOptionCache.groupTree != null
                ? (Option_2.GroupData) newColorView.mOptionCache.groupTree.nodeData
                : null;

        PageUri pageUri = getTrackablePage();

        // The preview image is the first thumbnail, or the URL passed in when there are no
        // thumbnails. The group passed on is the chosen size group's English name, or null.
        ProductLauncherBuilder builder = new ProductLauncherBuilder()
                .setContext(getContext())
                .setProductId(product_.product_id)
                .setColor(product_.color)
                .setComboType(String.valueOf(comboHelper.getComboType()))
                .setGroup(colorGroup == null ? null : colorGroup.group_name_en)
                .setSize_option_value_id(selectedSizeId)
                .setEntryPage(getEntryUrl())
                .setTrackPosition(dialogData.skuCode)
                .setImageUrl(skuImages.size() > 0 ? skuImages.get(0) : skuImageUrl)
                .setRequestCode(-1)
                .setSourceChannel("")
                .setSourcePage(pageUri == null ? "" : pageUri.getSourcePageName())
                .setPreviewName(product_.name)
                .setPreviewPrice(product_.price)
                .setLuna(dialogData.lunaEnabled);
        // A brand code is attached only when params carry a source id.
        if (dialogData != null && !TextUtils.isEmpty(dialogData.sourceId)) {
            builder.setBrandCode(dialogData.sourceId);
        }
        JSONObject debug = new JSONObject();

        try {
            debug.put("stock", product_.stock);
            debug.put("price", product_.price);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        builder.setPageContent(debug);
        builder.setOptionValueId(selectedColorId);
        builder.setSize_option_value_id(selectedSizeId);
        builder.start(getContext());
        dismissAllowingStateLoss();
    }

    /**
     * Serves as the ProductStyleSelector callback when a combo style is picked, and is also called
     * directly. It filters the combo's selected products, or all products otherwise, by the
     * current color, then rebuilds the option views and refreshes everything.
     */
    private void refreshSizeOptions(String skuCode, boolean initial
    ) {
        Option sizeSelected = null, colorSelected = null;

        // With option trees present, the filter takes the current color key and clears the size
        // filter, so the select below matches on color alone.
        if (!newSizeView.mOptionCache.optionTrees.isEmpty()) {
            OptionTree color = newSizeView.mOptionCache.colorTree;
            Option f = color == null ? null : ((Option_2.IOption) color.nodeData).getFrontendOption();
            String colorKey = f == null ? null : f.option_value_key;
            optionFilter.colorValue = (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(colorKey) && !comboHelper.containsOptionKey(colorKey)
            ) ? null : colorKey;
            optionFilter.sizeValue = null;
        }

        Object[] epicSelection = optionFilter.select(isComboMode() ? comboHelper.getSelectedProducts() : dialogData.products);

        // The selector result counts only when it has exactly two entries; each slot must be an
        // Option or it becomes null.
        colorSelected = epicSelection.length == 2 && epicSelection[0] instanceof Option ? (Option) epicSelection[0] : null;
        sizeSelected = epicSelection.length == 2 && epicSelection[1] instanceof Option ? (Option) epicSelection[1] : null;

        // After the first run, the size choice is dropped so the shopper picks a size again for
        // the new style.
        if (!firstLoad) {
            selectedSizeId = -1;
            sizeSelected = null;
        }

        setupColorAndSize(colorSelected, sizeSelected, false);
        refreshAll();
        refreshStockAndGuide();
        if (comboListener != null) {
            comboListener.onStyleSelected(skuCode, true);
        }

        // Only user-driven calls are tracked. The position is the selected combo index plus one.
        if (!initial) {
            trackClick(
                    String.format("%s_add_cart_select_product", getPageName()),
                    String.format("%s-add_cart-select_product-%s", getPageName(), EventParams.formatThreeDigits(comboHelper.getSelectedIndex() + 1)),
                    new JSONObject()
            );
        }


        firstLoad = false;
    }

    /**
     * Builds the horizontal thumbnail strip. The adapter reads skuImages directly, so
     * updateSkuImages only has to refill the list and notify.
     */
    private void setupSkuImages() {
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        }

        skuImgsRv.setAdapter(new CommonAdapter<String>(getContext(), R.layout.category_product_option_skuimg_item, skuImages) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                // Guards against a bind position outside the list while it is being refilled.
                if (position < 0 || position >= skuImages.size()) {
                    return;
                }

                RoundCornerImageView imgView = holder.getView(R.id.sku_img);
                imgView.setContentDescription("sku image " + (position + 1));
                // Each thumbnail is a square sized so about two and a half fit across. A 1000 px
                // wide list gives 400 px minus spacing.
                final int pureWidth = (int) (skuImgsRv.getMeasuredWidth() / 2.5f) - spacing;
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.width = pureWidth;
                params.height = pureWidth;
                holder.itemView.setLayoutParams(params);


                ImageRequestFactory.requestSized(imgView, s, ImageSizeHelper.getMediumSize()).load();
                imgView.setOnClickListener(view -> {
                    String triggerPageName = AddToBagDialog.this.getPageName();
                    String labelPageName = String.format("%s-add_cart_pic", triggerPageName);
                    String evTrackId = String.format("%s-add_cart-pic-%s", triggerPageName, TrackParamsUtil.formatThreeDigits(position + 1));
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) AddToBagDialog.this.getContext(), labelPageName, evTrackId, evTrackId));
                    // Pending images are set before the viewer starts, and the viewer opens at the
                    // tapped position.
                    PatPhotoViewAct.setPendingImages(buildImageInfos(skuImages));
                    Intent intent = new Intent(AddToBagDialog.this.getAttachedActivity(), PatPhotoViewAct.class);
                    intent.putExtra("position", position);
                    intent.putExtra("BUNDLE_KEY_FROM_PAGE", ProductDetailActivity2.class.getSimpleName());
                    AddToBagDialog.this.startActivity(intent);
                });

                // Every thumbnail gets the params logo drawn over it. A transparent placeholder
                // covers loading and failed loads.
                if (dialogData != null) {
                    ImageView logo = (ImageView) holder.getView(R.id.riv_logo);
                    ImageRequest build = new ImageRequest.ImageRequestBuilder()
                            .into(logo)
                            .url(dialogData.logo)
                            .fitCenter()
                            .size(ImageSizeHelper.getMediumSize())
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .build();
                    ImageLoaderManager.getInstance().loadImage(logo.getContext(), build);
                }


            }
        });
        skuImgsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        final ItemSpacing itemSpacing = new ItemSpacing(0, spacing, 0);
        skuImgsRv.addItemDecoration(new DividerItemDecoration(itemSpacing, 0));
    }

    /**
     * The brand tag is shown only when params carry one. The description's top margin is 4
     * design-dp under a visible brand and 15 otherwise.
     */
    private void updateBrandView() {
        if (dialogData != null && !TextUtils.isEmpty(dialogData.brandTag)) {
            tvProductBrand.setVisibility(View.VISIBLE);
            tvProductBrand.setText(dialogData.brandTag);
        } else {
            tvProductBrand.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) description.getLayoutParams();
        p.topMargin = ViewUtils.designDpToPx(tvProductBrand.getVisibility() == View.VISIBLE ? 4 : 15);
        description.setLayoutParams(p);
    }

    /**
     * Wires close, unit, detail, like and add-to-bag clicks. Choosing cm stores false in the
     * detail screen's inch flag, and choosing inch stores true.
     */
    private void bindClickListeners() {
        closeDialog.setOnClickListener(view -> {
            TrackDispatcher.trackClick(new TrackClickBean(getEntryUrl(), getPageSource(), "click_checkout_product_pop_close", new JSONObject()));
            dismissAllowingStateLoss();
        });

        tvCm.setOnClickListener(view -> {
            switchSizeUnit(true);
            applyUnitToDetail(false);
        });

        goDetailArea.setOnClickListener(this::onGoDetailClick);
        tvInch.setOnClickListener(view -> {
            switchSizeUnit(false);
            applyUnitToDetail(true);
        });

        lnLike.setOnClickListener(this::onLikeClick);
        chooseProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps within the short debounce window are ignored.
                if (Util.isDebouncedShort()) {
                    return;
                }
                String msg = null;
                // Missing choices are checked in order: an incomplete combo first, then a missing
                // color, then a missing group or size, which share one message.
                if (isComboMode() && !comboHelper.isAllSelected()) {
                    msg = getResources().getString(R.string.lake_product);
                } else {
                    com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState state = newColorView.mOptionCache.getSelectionState();
                    switch (state) {
                        case lackColor:
                            msg = getResources().getString(R.string.lake_color);
                            break;
                        case lackGroup:
                        case lackSize:
                            msg = getResources().getString(R.string.lake_size);
                            break;
                        case allSelected:
                            break;
                    }
                }
                // A null message means everything is chosen. Tracking runs before the host lookup,
                // so the click is recorded even when no host is found.
                if (msg == null) {
                    trackChooseClick();
                    CartHost c = HostLookup.find(context);
                    if (c == null) {
                        return;
                    }
                    Context ctx = c.getContext();

                    // Coupon info from params takes precedence over a host activity that
                    // implements AddBagSubmitter. The sheet is dismissed before submit, with
                    // quantity 1.
                    if (dialogData.couponInfo != null || ctx instanceof AddBagSubmitter) {
                        AddBagSubmitter ba = dialogData.couponInfo != null ? dialogData.couponInfo : (AddBagSubmitter) ctx;
                        dismissAllowingStateLoss();
                        ba.submit(newColorView.getSkuSelected(),
                                dialogData == null ? 0L : dialogData.timestamp,
                                1,
                                dialogData == null ? null : dialogData.stockInfo);
                    } else if (ctx instanceof ProductDetailActivity2) {
                        TrackDispatcher.trackClick(new TrackClickBean(c, String.format("%s_add_cart", c.getPageName()),
                                String.format("%s-add_cart-bottom_addtobag-%s", c.getPageName(), "001"), "cart_dialog-bottom-add_to_bag-001"));
                        ((ProductDetailActivity2) ctx).addToCart(1, new Runnable() {
                            @Override
                            public void run() {
                                if (isUnavailable()) {
                                    return;
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    } else {
                        // In every other case the dialog calls the cart API itself.
                        addProductToCart(newColorView.getSkuSelected());
                    }
                } else {
                    ToastUtils.show(getContext(), msg);
                }
            }
        });
    }

    /**
     * Must run before setProductData, which uses both helpers. The stock id is 0 when params carry
     * no stock info.
     */
    private void initComboHelper() {

        comboHelper = new ProductStyleSelector(this::refreshSizeOptions);
        long stock_id = dialogData.stockInfo == null ? 0l : dialogData.stockInfo.skuId;
        optionFilter = new SkuSelector(stock_id);

    }


    /**
     * Hides the guide when there is no size-guide JSON or no chosen size. Otherwise it preselects
     * a unit and lets switchSizeUnit redraw the table. A site abbreviation matching the listed
     * values selects inch; any other selects cm.
     */
    public void refreshSizeGuide() {
        if (isUnavailable()) {
            return;
        }
        Option option = newColorView.getSizeSelected();
        sizeGuideJson = getStandardSizeJson();
        if (sizeGuideJson == null || sizeGuideJson instanceof JsonNull || option == null) {
            guideGroup.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(DeviceInfo.getInstance().siteAbbreviation, "")
                    || TextUtils.equals(DeviceInfo.getInstance().siteAbbreviation, "")
                    || TextUtils.equals(DeviceInfo.getInstance().siteAbbreviation, "")) {
                tvCm.setSelected(false);
                tvInch.setSelected(true);
                switchSizeUnit(false);
            } else {
                tvCm.setSelected(true);
                tvInch.setSelected(false);
                switchSizeUnit(true);
            }
        }
    }

    /**
     * All three option views share one container, and the group view also links to the color view.
     * Combo mode shows the combo list and hides the color view, measurements and guide. Otherwise
     * the initial color and size from params are applied.
     */
    public void setProductData(long prdId, List<ProductDetailResponse.StandardSizesInfo> standardSizesInfos) {
        optionProductId = prdId;
        this.standardSizesInfos = standardSizesInfos;
        newColorView.setOptionViewContainer(optionViewContainer);
        newGroupView.setOptionViewContainer(optionViewContainer, newColorView);
        newSizeView.setOptionViewContainer(optionViewContainer);
        if (isComboMode()) {
            llComboContainer.setVisibility(View.VISIBLE);
            long stockId = dialogData.stockInfo == null ? 0l : dialogData.stockInfo.skuId;
            comboHelper.setComboData(dialogData.comboData);
            comboHelper.setProducts(dialogData.products, stockId);
            comboHelper.attachTo(llComboItemContainer, getAttachedActivity());
            newColorView.setVisibility(View.GONE);
            sku_measurements.setVisibility(View.GONE);
            guideGroup.setVisibility(View.GONE);
            updateSkuImages();
            refreshPriceWithSize();
            refreshChooseButton();
            trackComboExposure();
        } else {
            llComboContainer.setVisibility(View.GONE);
            setupColorAndSize(null, null, true);
            refreshAll();
            refreshStockAndGuide();
        }

    }

    @Override
    public int getCollapsedHeight() {
        return DialogConstants.collapsedHeight;
    }

    @Override
    public int getExpandedHeight() {
        return DialogConstants.expandedHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_product_add_to_bag;
    }

    /**
     * Order matters. initComboHelper must come before setProductData, and standardSizeView must
     * exist before any size-guide refresh. When updateSkuImages fills skuImages before the adapter
     * exists, the notify is skipped and setupSkuImages later binds the already filled list.
     */
    @Override
    protected void onViewReady(@NonNull View view, Bundle bundle) {
        if (dialogData == null) {
            dismissAllowingStateLoss();
            return;
        }
        initComboHelper();
        // The size view is given the tracker's page name, or an empty string when there is none.
        standardSizeView = new StandardSizeView(sku_measurements, standardSizeContainer_2, tracker, tracker != null && tracker.getTracker() != null ? tracker.getTracker().getPageName() : "", false);
        if (dialogData != null) {
            setProductData(dialogData.productId, dialogData.standardSizes);
            newSizeView.setSizeChartUrl(dialogData.sizeChartUrl, dialogData.rootCategoryNameEn, dialogData.productId, false);
            if (!TextUtils.isEmpty(dialogData.title)) {
                chooseProduct.setText(dialogData.title);
            }
        }

        bindClickListeners();
        subscribeEvents();
        setupSkuImages();
        updateBottomLayout();
        newSizeView.defaultSelected();
    }

    /**
     * A reused dialog instance again keeps its first computed size choice on the next show.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        firstLoad = true;
    }

    @Override
    public void onDestroy() {
        // Stops a pending favorite request so its callbacks cannot touch destroyed views.
        if (favoriteRequest != null && !favoriteRequest.isDisposed()) {
            favoriteRequest.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The peek height is set to getExpandedHeight before the sheet state is changed.
        getSheetBehavior().setPeekHeight(getExpandedHeight());
        getSheetBehavior().setState(3);
    }

    /**
     * Page tags are not used by this dialog.
     */
    @Override
    public void setPageTag(@NonNull String tag) {
    }

    /**
     * A call inside the short debounce window returns before anything is updated. It shows the
     * "only N left" notice only for 0 < stock < 15 with a size chosen: stock 3 shows it, while 15
     * or 0 hides it. It then sets the guide and tax.
     */
    public void refreshStockAndGuide() {
        if (isUnavailable()) {
            return;
        }
        if (Util.isDebouncedShort()) {
            return;
        }
        Products data = newColorView.getSkuSelected();
        Option sizeSelected = newColorView.getSizeSelected();

        if (data != null && sizeSelected != null) {
            if (data.stock < 15 && data.stock > 0) {
                onlyLeftNotice.setVisibility(View.VISIBLE);
                onlyLeftNotice.setText(getString(R.string.only_left, String.valueOf(data.stock)));
                if (tracker != null) {
                    tracker.trackElementExposure("product_detail_dialog_onlyleft", "product_detail-dialog-left-001");
                }
            } else {
                onlyLeftNotice.setVisibility(View.GONE);
            }
        } else {
            onlyLeftNotice.setVisibility(View.GONE);
        }
        // This sets guide visibility from the data, and refreshSizeGuide right after may hide it
        // again through switchSizeUnit.
        sizeGuideJson = getStandardSizeJson();
        if (sizeGuideJson == null || sizeGuideJson.isJsonNull() || sizeSelected == null) {
            guideGroup.setVisibility(View.GONE);

        } else {
            guideGroup.setVisibility(View.VISIBLE);
        }
        refreshSizeGuide();
        refreshTax();
    }

    @Override
    public String getPageName() {
        // Returns an empty string when the constructor context is not a PageUri.
        if (context instanceof PageUri) {
            return ((PageUri) context).getPageName();
        }

        return "";
    }

    private boolean isComboMode() {
        // comboType 1 marks a combo product. dialogData must already be set.
        return dialogData.comboType == 1;
    }

    private boolean isChooseEnabled() {

        // Stock limits the button only in shopping-cart mode. There it is enabled when no SKU is
        // chosen or the chosen SKU has stock above 0.
        if (pageType != PageSource.SHOPPING_CART) {
            return true;
        }

        newColorView.getSkuSelected();

        return newColorView == null || newColorView.getSkuSelected() == null || newColorView.getSkuSelected().stock > 0;
    }

    /**
     * Runs after the server accepts the toggle. It broadcasts the new state and records wishlist
     * analytics only when liking. It then stores the state in params, so the next toggle flips
     * from it, and redraws the like button.
     */
    private void onFavoriteSuccess(Products p, int nextState, String uid, ProductAddFaveResp resp) throws Exception {
        ChangedFavoriteStatusEvent event = new ChangedFavoriteStatusEvent(p.product_id, p.event_id, p.sku_id, p.price, ObmezaApplication.getUid(), nextState, "", nextState);
        RxBus.getInstance().post(
                new ProductLikeEvent(p.product_id, nextState == 1, -1, event)
        );
        if (nextState == 1) {
            AnalyticsTracker.trackAddToWishlist(getContext(), dialogData.sourceKey, p.product_id, p.price, p.color, uid);
        }
        dialogData.favoriteState = nextState;
        updateLikeView(nextState == 1);
        UserInfoRefresher.refreshOtherInfo();
        UpdatePopupHelper.showPopup(1);
    }

    /**
     * Receives the callback that refreshSizeOptions calls after a style change.
     */
    public void setOnStyleSelectedListener(ProductStyleSelector.OnStyleSelectedListener onStyleSelectedListener) {
        comboListener = onStyleSelectedListener;
    }

    /**
     * The error toast is skipped while the activity is finishing or destroyed.
     */
    private void onFavoriteError(Throwable throwable) throws Exception {
        if (!getAttachedActivity().isDestroyed() && !getAttachedActivity().isFinishing()) {
            ToastUtils.showError(getContext(), throwable.getMessage());
        }
    }

    private void onGoDetailClick(View v) {
        // Falls back to an empty image URL when there are no thumbnails.
        openProductDetail(skuImages.size() > 0 ? skuImages.get(0) : "");
    }

    private void onLikeClick(View v) {
        faveButtonClicked();
    }

    /**
     * The bus is shared app-wide. Each handler therefore drops events whose hostInstanceId differs
     * from this option cache's product id, which keeps other screens' selectors from driving this
     * dialog.
     */
    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        RxBus.getInstance()
                .toObservable(OptionSelection.class)
                .subscribe(this::onColorChanged);

        RxBus.getInstance()
                .toObservable(OptionPick.class)
                .subscribe(this::onSizeChanged);

        RxBus.getInstance()
                .toObservable(ProductFilter.class)
                .subscribe(this::onProductSelected);
    }

    /**
     * Images and price are refreshed only when the color actually changes.
     */
    private void onColorChanged(OptionSelection selection) throws Exception {

        if (newColorView == null) {
            return;
        }
        if (!selection.hostInstanceId.equalsIgnoreCase(newColorView.mOptionCache.productId)) {
            return;
        }

        int id = ((Option_2.ColorData) selection.node.nodeData).option_value_id;
        if (id != selectedColorId) {
            selectedColorId = id;
            updateSkuImages();
            refreshPriceWithSize();
        }
    }

    private void onSizeChanged(OptionPick selection) throws Exception {
        if (newColorView == null) {
            return;
        }
        // Events without a host instance id are ignored.
        if (selection.hostInstanceId == null || !selection.hostInstanceId.equalsIgnoreCase(newColorView.mOptionCache.productId)) {
            return;
        }
        int id = ((Option_2.SizeData) selection.node.nodeData).option_value_id;
        if (id != selectedColorId) {
            selectedSizeId = id;
            refreshPriceWithSize();
            updateSkuImages();
            refreshStockAndGuide();
            refreshChooseButton();
        }
    }

    /**
     * When there is no size tree, the size id for pricing is read from the picked product's "Size"
     * option (case-insensitive). Otherwise the stored size id is used.
     */
    private void onProductSelected(ProductFilter selection) throws Exception {
        if (newColorView == null) {
            return;
        }
        if (!selection.hostInstanceId.equalsIgnoreCase(newColorView.mOptionCache.productId)) {
            return;
        }
        int id = -1;
        if (newColorView.mOptionCache.sizeTree == null) {
            selectedSizeId = -1;
            if (selection.product != null && selection.product.options != null && selection.product.options.size() > 0) {
                for (Option op : selection.product.options) {
                    if ("Size".equalsIgnoreCase(op.option_name)) {
                        id = op.option_value_id;
                        break;
                    }
                }
            }
        }
        refreshStockAndGuide();
        updatePrice(id != -1 ? id : selectedSizeId);
        updateSkuImages();
        refreshChooseButton();
    }

    /**
     * Tax is fetched only for order confirmation, with a host and params present, every option
     * chosen and a SKU selected. In every other case the tax group is hidden.
     */
    private void refreshTax() {
        CartHost c = findHostCart();
        if (c == null) {
            taxGroup.setVisibility(View.GONE);
            return;
        }
        if (dialogData == null) {
            taxGroup.setVisibility(View.GONE);
            return;
        }
        if (newColorView.mOptionCache.getSelectionState() != com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState.allSelected) {
            taxGroup.setVisibility(View.GONE);
            return;
        }
        Products p = newColorView.getSkuSelected();
        if (p == null) {
            taxGroup.setVisibility(View.GONE);
            return;
        }
        if (pageType != PageSource.ORDER_CONFIRMATION) {
            taxGroup.setVisibility(View.GONE);
            return;
        }

        // When the host is a BaseAct, the request is tied to that activity's destroy event.
        BaseAct base = c.getContext() instanceof BaseAct ? (BaseAct) c.getContext() : null;
        (base != null
                ? ApiServices.getProductService().getSkuTax(dialogData.productId, p.sku_id, 1L).compose(base.bindUntilEvent(ActivityEvent.DESTROY))
                : ApiServices.getProductService().getSkuTax(dialogData.productId, p.sku_id, 1L))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Tax>(getContext()) {
                    @Override
                    public void onResponse(Tax data) {
                        if (AddToBagDialog.this.isUnavailable()) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }

                        // A tax of zero or less clears the tax text but still shows the total.
                        final BigDecimal TAX = NumberFormatter.parseBigDecimal(data.tax);
                        if (TAX.compareTo(BigDecimal.ZERO) <= 0) {
                            tax.setText("");
                        } else {
                            tax.setText(String.format("", AddToBagDialog.this.getContext().getString(R.string.tax), Util.formatCurrencyDefault("$" + data.tax)));
                        }
                        final String prefix = String.format("", AddToBagDialog.this.getContext().getString(R.string.shoppingcart_total_text));
                        // Only the amount after the prefix is colored red, from prefix.length() to
                        // the end of the text.
                        SpannableString spannable = new SpannableString(prefix + Util.formatCurrencyDefault("$" + BigDecimalUtils.formatWithoutTrailingZeros(data.total_amount)));
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AddToBagDialog.this.getContext(), R.color.pat_red_1)), prefix.length(), spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        total.setText(spannable);
                        taxGroup.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (AddToBagDialog.this.isUnavailable()) {
                            return;
                        }

                    }
                });
    }

    /**
     * Swaps the icon and label between liked and not liked.
     */
    private void updateLikeView(boolean liked) {
        ivLike.setImageResource(liked ? R.drawable.liked32 : R.drawable.like);
        tvLike.setText(liked ? getAttachedActivity().getString(R.string.productdetail_liked) : getAttachedActivity().getString(R.string.productdetail_like));
    }

    private void refreshPriceWithSize() {
        updatePrice(selectedSizeId);
    }

    /**
     * The product is looked up by the current color and the given size. If none is found, the
     * price views keep their previous text.
     */
    private void updatePrice(int size_option_value_id) {
        Products p = null;
        if (dialogData != null) {
            p = findProduct(
                    selectedColorId,
                    size_option_value_id,
                    false
            );
        }
        if (p == null && dialogData != null) {
            p = findProduct(
                    selectedColorId,
                    size_option_value_id,
                    false
            );
        }
        if (p == null) {
            return;
        }

        if (TextUtils.isEmpty(p.price)) {
            // An empty price is written back as "0.00" on the product object itself.
            p.price = "0.00";
        }

        // The MSRP and discount appear only when store_price is above price. With store 20.00 and
        // price 15.00, both appear next to 15.00; with equal prices only the user price shows.
        if (!TextUtils.isEmpty(p.price) && !TextUtils.isEmpty(p.store_price) && (
                NumberFormatter.parseFloatSafe(p.store_price) > NumberFormatter.parseFloatSafe(p.price))) {
            tvMsrp.setVisibility(View.VISIBLE);
            tvProductDiscount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(p.calculateDiscount(p.store_price, p.price));
            tvMsrp.setText(Util.formatPriceNoSetting(p.store_price));
            tvUserPrice.setText(Util.formatPriceNoSetting(p.price));
        } else if (!TextUtils.isEmpty(p.price)) {
            tvMsrp.setVisibility(View.GONE);
            tvProductDiscount.setVisibility(View.GONE);
            tvUserPrice.setText(Util.formatPriceNoSetting(p.price));
        }
    }


    /**
     * Thumbnails come from the chosen size group when there is one. A combo that is not fully
     * chosen shows all image sets joined together. Otherwise the set whose option_value_id matches
     * the chosen color is used. Without params images the strip is hidden.
     */
    private void updateSkuImages() {
        if (dialogData == null || dialogData.images.size() == 0) {
            skuImgsRv.setVisibility(View.GONE);
            return;
        }

        int targetIndex = -1;
        OptionTree colorNode = newColorView.mOptionCache.groupTree;
        Option_2.GroupData colorData = null;
        if (colorNode != null) {
            colorData = (Option_2.GroupData) colorNode.nodeData;
            skuImgsRv.setVisibility(View.VISIBLE);
            skuImages.clear();
            skuImages.addAll(colorData.frontendImages);
        } else {
            if (isComboMode() && !comboHelper.isAllSelected()) {
                skuImages.clear();
                for (int i = 0; i < dialogData.images.size(); i++) {
                    skuImages.addAll(dialogData.images.get(i).images);
                    if (skuImages.size() > 0) {
                        skuImgsRv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                for (int i = 0; i < dialogData.images.size(); i++) {
                    int option_value_id = dialogData.images.get(i).option_value_id;
                    if (option_value_id == selectedColorId) {
                        targetIndex = i;
                        break;
                    }
                }
                // When no image set matches the color, the previous thumbnails and visibility are
                // left as they are.
                if (targetIndex == -1) {
                    return;
                }
                skuImgsRv.setVisibility(View.VISIBLE);
                skuImages.clear();
                skuImages.addAll(dialogData.images.get(targetIndex).images);
            }
        }
        // Each refill starts the strip at its first image.
        skuImgsRv.scrollToPosition(0);

        if (skuImgsRv.getAdapter() != null) {
            skuImgsRv.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Hides the table and guide first; updateSizeGuide shows them again only when data exists for
     * the chosen size and unit.
     */
    private void switchSizeUnit(boolean isCm) {
        updateUnitButtons(isCm);
        sizeGuideJson = getStandardSizeJson();
        standardSizeView.setVisibility(View.GONE);
        guideGroup.setVisibility(View.GONE);
        if (sizeGuideJson == null || sizeGuideJson instanceof JsonNull) {
            return;
        } else {
            updateSizeGuide();
        }
    }

    /**
     * Looks up the chosen size's table by option_value_key, then option_value, then
     * option_country_value. It then reads the array for the selected unit. Any missing step hides
     * the table.
     */
    private void updateSizeGuide() {
        Option sizeSelected = newColorView.getSizeSelected();
        if (sizeSelected == null) {
            standardSizeView.setVisibility(View.GONE);
            guideGroup.setVisibility(View.GONE);
            return;
        }
        try {
            // The Gson element is converted to an org.json object through its string form.
            JSONObject sizeGuide = new JSONObject(sizeGuideJson.toString());
            Log.e("TAG", "sizeGuideSelected: " + sizeGuideJson.toString());
            JSONObject jsonObject;
            if (sizeGuide.has(sizeSelected.option_value_key) && sizeGuide.get(sizeSelected.option_value_key) instanceof JSONObject) {
                jsonObject = (JSONObject) sizeGuide.get(sizeSelected.option_value_key);
            } else {
                jsonObject = null;
            }
            if (jsonObject == null && sizeGuide.has(sizeSelected.option_value) && sizeGuide.get(sizeSelected.option_value) instanceof JSONObject) {
                jsonObject = (JSONObject) sizeGuide.get(sizeSelected.option_value);
            }

            if (jsonObject == null && sizeGuide.has(sizeSelected.option_country_value) && sizeGuide.get(sizeSelected.option_country_value) instanceof JSONObject) {
                jsonObject = (JSONObject) sizeGuide.get(sizeSelected.option_country_value);
            }

            if (jsonObject == null) {
                standardSizeView.setVisibility(View.GONE);
                guideGroup.setVisibility(View.GONE);
                return;
            }
            final List<ProductDetailResponse.StandardSizeElement> standardES = new ArrayList<>();
            boolean isInch = false;
            // The unit is read from the buttons' selected state, so updateUnitButtons must run
            // before this. Inch data also sets the inch flag passed to the view.
            if (tvCm.isSelected() && jsonObject.has("")) {
                standardES.addAll(GsonUtils.fromJsonArrayToList(jsonObject.getJSONArray(""), ProductDetailResponse.StandardSizeElement[].class));
            } else if (tvInch.isSelected() && jsonObject.has("inch")) {
                standardES.addAll(GsonUtils.fromJsonArrayToList(jsonObject.getJSONArray("inch"), ProductDetailResponse.StandardSizeElement[].class));
                isInch = true;
            }
            if (standardES.isEmpty()) {
                standardSizeView.setVisibility(View.GONE);
                guideGroup.setVisibility(View.GONE);
            } else {
                standardSizeView.refreshByDate(standardES, isInch);
                standardSizeView.setVisibility(View.VISIBLE);
                guideGroup.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On the product detail page, and not in combo mode, the existing selection cache is reused.
     * Otherwise the selection is cleared and rebuilt. With products true the initial color and
     * size from params are used; otherwise the given selections are used.
     */
    private void setupColorAndSize(Option colorSelection, Option sizeSelection, boolean products) {
        // Setup color options
        if (dialogData.mode == PageSource.PRODUCT_DETAIL && !isComboMode()) {
            newColorView.setDataListWhenCacheExists(
                    newColorView.mOptionCache.getSelectionDepth() > 2 || newColorView.mOptionCache.colorTree != null || newColorView.mOptionCache.sizeTree != null
            );
        } else {

            if (newColorView.mOptionCache != null) {
                newColorView.mOptionCache.clearSelection();
            }

            newColorView.setDataList(dialogData.options,
                    isComboMode() ? comboHelper.getSelectedProducts() : dialogData.products,
                    products ? dialogData.colorOption : colorSelection,
                    products ? dialogData.sizeOption : sizeSelection,
                    true);

        }

        // The size view shares the color view's cache and instance id, and the group view gets the
        // same id, so all three accept the same bus events.
        if (newSizeView.mOptionCache == null || newSizeView.mOptionCache != newColorView.mOptionCache) {
            newSizeView.mOptionCache = newColorView.mOptionCache;
            String instanceId = newSizeView.hostInstanceId = newColorView.hostInstanceId;
            newGroupView.hostInstanceId = instanceId;
        }
        // With no color chosen, the first color whose frontend stock is above 0 is chosen. It is
        // posted on the bus so listeners, including onColorChanged, react. When every color is
        // sold out, the method returns before reading the size and before setting color-view
        // visibility.
        if (newColorView.mOptionCache.colorTree == null) {

            int firstCanSelect = -1;
            for (int i = 0; i < newColorView.mOptionCache.optionTrees.size(); i++) {
                Option_2.ColorData data_ = (Option_2.ColorData) newColorView.mOptionCache.optionTrees.get(i).nodeData;
                if (data_.frontendSkuStock <= 0) {
                    continue;
                }
                firstCanSelect = i;
                selectedColorId = data_.option_value_id;
                break;
            }

            if (firstCanSelect == -1) {
                return;
            }

            RxBus.getInstance().post(
                    new OptionSelection(
                            newColorView.mOptionCache != null
                                    ? newColorView.mOptionCache.optionTrees.get(firstCanSelect)
                                    : null,
                            newColorView.inDialog,
                            newColorView.hostInstanceId));

            newColorView.refreshGridLayout();
            newColorView.mOptionUtil.refreshChild(newColorView.mOptionCache.optionTrees.get(firstCanSelect), true, true);
            newColorView.refreshLabelValue(((Option_2.ColorData) newColorView.mOptionCache.optionTrees.get(firstCanSelect).nodeData).frontendOption);

        } else {
            // An existing color choice just updates selectedColorId.
            selectedColorId = ((Option_2.ColorData) newColorView.mOptionCache.colorTree.nodeData).option_value_id;
        }

        if (newColorView.mOptionCache.sizeTree != null) {
            selectedSizeId = ((Option_2.SizeData) newColorView.mOptionCache.sizeTree.nodeData).option_value_id;
        }
        // The color row is hidden when there is at most one option tree.
        newColorView.setVisibility(newColorView.mOptionCache.optionTrees.size() <= 1 ? View.GONE : View.VISIBLE);
    }


    /**
     * Gives the selected unit the darker text color and marks it selected. It does nothing without
     * a constructor context.
     */
    private void updateUnitButtons(boolean isCm) {
        if (context == null) {
            return;
        }

        int cmColor = ContextCompat.getColor(context, isCm ? R.color.pat_black_1 : R.color.pat_black_2);
        tvCm.setTextColor(cmColor);
        tvCm.setSelected(isCm);
        int inchColor = ContextCompat.getColor(context, isCm ? R.color.pat_black_2 : R.color.pat_black_1);
        tvInch.setTextColor(inchColor);
        tvInch.setSelected(!isCm);

    }

    /**
     * Tracks the add-to-bag tap only when the constructor context is a PageUri.
     */
    private void trackChooseClick() {
        if (!(context instanceof PageUri)) {
            return;
        }
        PageUri uri = (PageUri) context;
        String pageName = getPageName();
        String eventName = String.format("%s_add_cart_add_to_bag", pageName);
        String evTrackId = String.format("%s-add_cart-add_to_bag-001", pageName);
        TrackDispatcher.trackClick(new TrackClickBean(uri, eventName, evTrackId, evTrackId));
    }

    /**
     * The container's minimum height leaves 193 design-dp for order confirmation and 149
     * otherwise. The like button shows only when the remote flag is on and the page is not the
     * cart, a cart gift or product detail.
     */
    private void updateBottomLayout() {
        if (dialogData == null) {
            return;
        }
        if (pageType == PageSource.ORDER_CONFIRMATION) {
            llContainer.setMinimumHeight(getExpandedHeight() - ViewUtils.designDpToPx(193));
        } else {
            llContainer.setMinimumHeight(getExpandedHeight() - ViewUtils.designDpToPx(149));
        }

        if (AppLocalConfig.getInstance().isAbProductListAddToBag()
                && pageType != PageSource.SHOPPING_CART
                && pageType != PageSource.SHOPPING_CART_GIFT
                && pageType != PageSource.PRODUCT_DETAIL) {
            lnLike.setVisibility(View.VISIBLE);
            updateLikeView(dialogData.favoriteState == 1);
        } else {
            lnLike.setVisibility(View.GONE);
        }

        // Button text priority is the params title, then "update" in cart mode, then add to cart.
        // A fromCart flag later overrides it with done.
        if (!TextUtils.isEmpty(dialogData.title)) {
            chooseProduct.setText(dialogData.title);
        } else if (pageType == PageSource.SHOPPING_CART) {
            chooseProduct.setText(getString(R.string.update_text));
        } else {
            chooseProduct.setText(getString(R.string.add_to_cart));
        }

        if (pageType == PageSource.ORDER_CONFIRMATION || pageType == PageSource.PRODUCT_DETAIL || pageType == PageSource.SHOPPING_CART_GIFT) {
            goDetailArea.setVisibility(View.GONE);
        } else {
            goDetailArea.setVisibility(View.VISIBLE);
        }

        if (dialogData != null && !TextUtils.isEmpty(dialogData.multiplePointsTips)) {
            tvPointTips.setVisibility(View.VISIBLE);
            tvPointTips.setText(dialogData.multiplePointsTips);
        } else {
            tvPointTips.setVisibility(View.GONE);
        }
        updateBrandView();

        // The description uses the params source key, or the first product's name when there is no
        // source key.
        if (dialogData != null && !TextUtils.isEmpty(dialogData.sourceKey)) {
            description.setText(dialogData.sourceKey);
        } else {
            if (dialogData != null && dialogData.products != null && dialogData.products.size() > 0) {
                description.setText(dialogData.products.get(0).name);
            }
        }
        if (pageType == PageSource.SHOPPING_CART_GIFT) {
            giftAddNotice.setVisibility(View.VISIBLE);
        } else {
            giftAddNotice.setVisibility(View.GONE);
        }
        if (dialogData != null && dialogData.fromCart) {
            space.setVisibility(View.GONE);
            chooseProduct.setText(getString(R.string.done));
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because of type erasure the cast is unchecked, so the original throwable is thrown as-is
     * without being declared. The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Screen that opened the dialog, set from params.mode.
     */
    public enum PageSource {
        PRODUCT_DETAIL,
        SHOPPING_CART,
        ORDER_CONFIRMATION,
        NORMAL,
        SHOPPING_CART_GIFT,
    }


    /**
     * Uses the trackable page's source, or an empty string when there is none.
     */
    @Override
    public String getPageSource() {
        return getTrackablePage() != null ? getTrackablePage().getPageSource() : "";
    }

    /**
     * Appends optionProductId to the product_option scheme prefix, so an id of 123 ends the string
     * with 123.
     */
    public String getEntryUrl() {
        return "obmeza://product_option/" + optionProductId;
    }


}
