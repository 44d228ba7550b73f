/*
 * Screen listing the user's saved payment cards. A DataMappingDisplayView is fed by a
 * CardListExecutor subclass, whose callbacks fill the list, toggle the bottom bar and report
 * errors. onCreate reads checkout extras and subscribes to ShippingSelection events on RxBus; each
 * event replaces the channel info, COD info and phone filter, then reloads. Tapping delete on a
 * card asks for confirmation, calls requestDelCard and reloads. The add-card controls open
 * PaymentInfoAct with request code 10001, and onActivityResult reloads when that returns OK. A
 * result for request 8989 finishes the screen.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import api2.ApiServices;
import app.payment.PaymentUtils;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import event.ShippingSelection;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CodInfo;
import com.sytavel.obmeza.bean.PaymentBean;
import com.sytavel.obmeza.bean.PaymentListResponse;
import com.sytavel.obmeza.bean.cardinfo.NonResult;
import com.sytavel.obmeza.bean.payment.PaymentChannelInfo;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.payment.PaymentInfoAct;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.EmptyEntity;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.obmeza.lib_patui.utils.TextViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PaymentManagerAct extends BaseAct implements BaseActivity {

    /**
     * Assigned in onCreate; every reload, whether after a delete, an add, an edit or a shipping
     * change, goes through its getData.
     */
    private DataMappingDisplayView dataDisplayView;

    /**
     * The anonymous executor built in onCreate, which supplies the load callbacks and the
     * phone-based card filter.
     */
    private CardListExecutor sourceAdapter;
    private String lastUrl;
    private long recordId;
    private final EventTracker tracker = new EventTracker(this);
    public static final String[] SOURCE_KEYS = {"source"};

    /** Opens the payment step of checkout for the chosen shipping address. */
    public static void start(Context context, int cartId, long voucherId, String coupon, Bundle extraInfo,
                             String lastUrl, String phone, long addressId, int deliveryModeId) {
        Intent intent = new Intent(context, PaymentManagerAct.class);
        intent.putExtra("cart_id", cartId);
        intent.putExtra("voucher_id", voucherId);
        intent.putExtra("coupon", coupon);
        intent.putExtra("extra_info", extraInfo);
        intent.putExtra("lastUrl", lastUrl);
        intent.putExtra("phone", phone);
        // The address id is stored under "id" and read back into recordId in onCreate.
        intent.putExtra("id", addressId);
        intent.putExtra("delivery_mode_id", deliveryModeId);
        context.startActivity(intent);
    }

    public static void launch(Context context, int cartId, long voucherId, String coupon, Bundle extraInfo,
                              String lastUrl, String phone, long addressId, int deliveryModeId) {
        // Forwards every argument unchanged to start.
        start(context, cartId, voucherId, coupon, extraInfo, lastUrl, phone, addressId, deliveryModeId);
    }
    private long voucherId;
    /**
     * Read from the "coupon" extra and passed, together with voucherId, to the executor when it is
     * constructed.
     */
    String couponCode;
    private PaymentChannelInfo channelInfo;
    private CodInfo codInfo;
    /**
     * Returned by getCardFilter on each load, so a phone set by a ShippingSelection event takes
     * effect on the next getData.
     */
    private String phoneNumber;
    /**
     * Cleared and refilled on each successful load so it mirrors the rows currently shown.
     */
    private final List<Mapping> mappings = new ArrayList<>();

    private void deleteCard(String cardNumber) {
        showLoadingDialog();
        ApiServices.getPaymentService().requestDelCard(cardNumber)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NonResult>(this) {
                    @Override
                    public void onResponse(NonResult response) {
                        // The same destroyed-page guard used in the other callbacks, so no views
                        // or dialogs are touched after teardown.
                        if (isPageDestroyed()) return;
                        dismissDialog();
                        dataDisplayView.getData();
                        // The refresh spinner is shown to signal the reload that getData just
                        // started.
                        dataDisplayView.getmExecuteRefresh().setRefreshing(true);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                        ToastUtils.showPromptToastNoIcon(getActivity(), "", e.getMessage());
                    }
                });
    }

    private void onDeleteConfirmed(final PaymentBean mBean, View clicked) {
        // Deletion is keyed by the card token held in the bean.
        String cardNumber = mBean.cardToken;
        deleteCard(cardNumber);
    }

    private void onItemChildClick(View parent, View clicked, int position, Object data) {
        // Taps for which Util.isDebouncedShort(400L) is true are dropped before any dispatch.
        if (Util.isDebouncedShort(400L)) {
            return;
        }

        // The parent id selects the row or control; within a card row, the clicked child's id
        // selects the action.
        switch (parent.getId()) {
            case R.id.item_payment_method_container:
                // Rows whose data is not a PaymentBean are ignored.
                if (!(data instanceof PaymentBean)) {
                    break;
                }

                PaymentBean mBean = (PaymentBean) data;
                // Only the delete child reacts; other taps inside a card row do nothing.
                if (clicked.getId() == R.id.__delete) {
                    TwoButtonAlertDialog.show(getString(R.string.cancel),
                            getString(R.string.delete),
                            getActivity(), getString(R.string.are_you_sure_to_delete_this_card),
                            null, null, it -> onDeleteConfirmed(mBean, it));
                }
                break;
            case R.id.retry_view:
                // Retry and add-card both use request code 10001, which onActivityResult matches
                // to reload the list.
                PaymentInfoAct.startAddCardForResult(getActivity(), false, 10001, getPageUrl());
                break;
            case R.id.tv_add_card:
                trackEvent("payment_list_add_card", "payment_list-add_card-default-001",
                        "managePayment-addNewCard-001", new JSONObject());
                PaymentInfoAct.startAddCardForResult(getActivity(), false, 10001, getPageUrl());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 8989, the "out_checkout_steps" extra finishes the screen whatever the result code
        // is; otherwise it finishes only on RESULT_OK.
        if (requestCode == 8989) {
            if (data != null && data.getBooleanExtra("out_checkout_steps", false)) {
                finish();
                return;
            } else if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            dataDisplayView.getData();
            dataDisplayView.getmExecuteRefresh().setRefreshing(true);
        }

        // This check stands apart from the chain above, so an OK result for the card-expired edit
        // code reloads the list in any case.
        if (requestCode == EventCode.CARD_EXPIRED_EDIT_CARD.getRequestCode() && resultCode == RESULT_OK) {
            dataDisplayView.getData();
            dataDisplayView.getmExecuteRefresh().setRefreshing(true);
        }
    }

    @Override
    public String getPageName() {
        return "payment_list";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://paymentInfo/account";
    }

    @Override
    public EventTracker getEventTracker() {
        return tracker;
    }

    @Override
    protected void getData() {
        dataDisplayView.getData();
    }

    private void trackEvent(String action, String backup, String extra, JSONObject objects) {
        // Returns without tracking when tracker is null.
        if (tracker == null) {
            return;
        }
        TrackClickBean clickBean = new TrackClickBean(tracker.getTracker(), action, backup, extra, objects);
        TrackDispatcher.trackClick(clickBean);
    }

    @Keep
    public static Object handleAction(Intent intent, Context ctx, HashMap<String, String> params,
                                      String uri, String backUp, String extra) {
        // The "source" value is read from params, and the intent is returned as it was passed in.
        String payType = params.get("source");
        return intent;
    }

    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(ShippingSelection.class)
                .compose(bindToLifecycle())
                .subscribe(shippingSelection -> {
                    channelInfo = PaymentUtils.createPaymentChannel(shippingSelection.address);
                    codInfo = shippingSelection.address.codInfo;
                    // The selection's label becomes the phone filter used by getCardFilter.
                    phoneNumber = shippingSelection.label;
                    dataDisplayView.getData();
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to 0 for the longs and null for the strings.
        voucherId = getIntent().getLongExtra("voucher_id", 0L);
        couponCode = getIntent().getStringExtra("coupon");
        phoneNumber = getIntent().getStringExtra("phone");
        recordId = getIntent().getLongExtra("id", 0L);
        lastUrl = getIntent().getStringExtra("lastUrl");
        Bundle extra_info = getIntent().getBundleExtra("extra_info");
        if (extra_info != null) {
            // The containsKey checks leave channelInfo and codInfo null when the bundle lacks
            // them.
            if (extra_info.containsKey("payment_channel_info")) {
                channelInfo = extra_info.getParcelable("payment_channel_info");
            }
            if (extra_info.containsKey("cod_info")) {
                codInfo = extra_info.getParcelable("cod_info");
            }
        }

        // The subscription is set up before the first load, so selections that arrive while the
        // list is loading also trigger a reload.
        subscribeRxBus();

        CommonHeaderView headerView = getCommonHeaderView();
        if (headerView != null) {
            headerView.setTitle(R.string.payment_info);
            TextView title = headerView.getTitle();
            if (title != null) {
                TextViewUtils.styleTitle(title);
            }
        }

        dataDisplayView = findViewById(R.id.dataMappingDisplayView);
        dataDisplayView.setEmptyEntity(new EmptyEntity<Object>(null, CardListEmptyHolder.class));
        // Load-more is off, so the list comes from a single request.
        dataDisplayView.ctrlLoadMore(false);

        String user = getIntent().getStringExtra("WALLET_USER_USED_IN_CHECKOUT");
        // Labels for the shipping, payment and review checkout steps, passed to the executor.
        List<String> list = Arrays.asList(getString(R.string.shipping), getString(R.string.payment), getString(R.string.review));
        // 0 when the extra is absent.
        int isNeedShippingGuarantee = getIntent().getIntExtra("BUNDLE_KEY_IS_NEED_SHIPPING_GUARANTEE", 0);
        sourceAdapter = new CardListExecutor(this, list, user, voucherId, couponCode, isNeedShippingGuarantee) {
            @Override
            public NetworkBridge.Result<PaymentListResponse> getResultCallBack() {
                return new NetworkBridge.Result<PaymentListResponse>() {
                    @Override
                    public void onSuccess(PaymentListResponse response, List<Mapping> data_mapping) {
                        if (PaymentManagerAct.this.isPageDestroyed()) {
                            return;
                        }

                        showEmpty();
                        mappings.clear();
                        mappings.addAll(data_mapping);
                        dataDisplayView.onSuccess(response, data_mapping);

                        ViewGroup bottomPart = findViewById(R.id.bottom_part);
                        if (bottomPart != null) {
                            // The bottom bar is visible only when there is at least one row; a
                            // null or empty mapping hides it.
                            if (data_mapping != null && data_mapping.size() != 0) {
                                bottomPart.setVisibility(View.VISIBLE);
                            } else {
                                bottomPart.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        dataDisplayView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PaymentManagerAct.this.isPageDestroyed()) {
                            return;
                        }

                        // API errors are shown using their code and message; any other throwable
                        // goes to showError.
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            String errorMessage = ((ApiException) e).getErrorMessage();
                            showErrorCode(errorCode, errorMessage);
                        } else {
                            showError(e);
                        }
                        // The display view is also told about the error.
                        dataDisplayView.onError(e);
                    }
                };
            }

            @Override
            public String getCardFilter() {
                // The filter is read at load time rather than copied when the executor is built.
                return phoneNumber;
            }
        };
        dataDisplayView.setSourceExecutor(sourceAdapter);
        dataDisplayView.setItemViewsClickListener(this::onItemChildClick);
        // Rows are drawn without the list's default item decoration.
        dataDisplayView.removeItemDecoration();

        // The loading state is shown before the first getData, which the success or error callback
        // later replaces.
        showLoading();
        dataDisplayView.getData();

        // The bottom button behaves like tv_add_card: it logs the same event and opens the same
        // add-card flow.
        View addCard = findViewById(R.id.pat_black_button);
        if (addCard != null) {
            addCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("payment_list_add_card", "payment_list-add_card-default-001",
                            "managePayment-addNewCard-001", new JSONObject());
                    PaymentInfoAct.startAddCardForResult(getActivity(), false, 10001, getPageUrl());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_payment_manager_4;
    }
}
