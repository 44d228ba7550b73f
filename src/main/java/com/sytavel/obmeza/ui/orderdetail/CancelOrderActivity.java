/*
 * Lets the user pick one reason to cancel an order, ask for a refund or edit its address, chosen
 * by the "type" intent extra, and then submits it. onCreate reads the order id, products and
 * currency from the intent and loads the reasons from the server. showCancelReasons or
 * showRefundReasons builds one checkbox row per reason in ll_reason. The check listeners uncheck
 * the other boxes, store reasonId and show a free-text field for the reason with id 0. On submit,
 * cancel posts the cancellation, edit_address opens the shipping-info screen, and refund checks
 * the operation before opening the item-selection or the feedback screen.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.OrderReasonBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.address.OrderShippingInfoActivity;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import event.ToggleState;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderActivity extends BaseAct implements View.OnClickListener {
    /**
     * Expected values are "cancel", "refund" or "edit_address". Any other value gets the cancel
     * page URL, no title, and no action on submit.
     */
    private String type;
    private long orderId;
    private ArrayList<OrderItemBean> products;
    private GlobalSetting currencyInfo;
    /**
     * Id of the reason most recently checked; id 0 is the reason that needs free text.
     */
    private int reasonId;
    /**
     * Text field from the row whose reason id is 0; it stays null if no such row was built.
     */
    private TagEditText otherContent;

    private TextView contentLengthView;
    private List<CheckBox> reasonBoxes;
    /**
     * Set from the last checked refund reason's show_sku. It decides which screen submitRefund
     * opens.
     */
    private boolean needsSkuSelection = false;

    @BindView(R.id.send_feedback)
    TextView send_feedback;
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;

    @Override
    public String getPageUrl() {
        if ("cancel".equals(type)) {
            return "obmeza://cancel_order/select_reason";
        } else if ("refund".equals(type)){
            return "obmeza://refund/select_reason";
        } else if ("edit_address".equals(type)){
            return "obmeza://edit_address/select_reason";
        }
        return "obmeza://cancel_order/select_reason";
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: at least one box must be checked, then a visible free-text field
        // must not be empty. Either failure shows a toast and stops.
        if (v.getId() == R.id.send_feedback) {
            //未选中原因不能提交
            boolean hasChecked=false;
            for (int i = 0, count = reasonBoxes.size(); i < count; i++) {
                if(reasonBoxes.get(i).isChecked()){
                    hasChecked=true;
                    break;
                }
            }
            if(!hasChecked){
                ToastUtils.showErrorToast(getActivity(), getString(R.string.please_choose));
                return;
            }
            //选择other,必须输入内容
            if(otherContent!=null&&otherContent.getVisibility()==View.VISIBLE&&otherContent.length()==0){
                ToastUtils.showErrorToast(getActivity(), getString(R.string.leave_a_comment));
                return;
            }
            if ("cancel".equals(type)) {
                submitCancel();
            } else if ("edit_address".equals(type)) {
                // The edit-address case sends nothing to the server here; it passes the order id
                // and reason to the shipping-info screen.
                OrderShippingInfoActivity.launchForOrder(getActivity(), orderId, reasonId);
            }else if("refund".equals(type)){
                submitRefund(type,orderId);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // Without a header view, the title and the button label are both left unset.
        if (getCommonHeaderView() != null) {
            if ("cancel".equals(type)) {
                getCommonHeaderView().setTitle(R.string.cancel_order);
                send_feedback.setText(R.string.submit);
            } else if ("refund".equals(type)){
                getCommonHeaderView().setTitle(getString(R.string.refund));
                send_feedback.setText(getString(R.string.next_step));
            }else if ("edit_address".equals(type)) {
                getCommonHeaderView().setTitle(R.string.edit_address);
                send_feedback.setText(getString(R.string.next_step));
            }
            getCommonHeaderView().onBackRunnable = this::finish;
        }
        // Order id is 0 when the extra is missing.
        orderId = getIntent().getLongExtra("order_id", 0);
        products = (ArrayList<OrderItemBean>) getIntent().getSerializableExtra("products");
        currencyInfo = getIntent().getParcelableExtra("currency_info");

        reasonBoxes = new ArrayList<>();
        send_feedback.setOnClickListener(this);
        // Any ToggleState posted on the bus finishes this screen, including the one submitCancel
        // posts. The subscription ends with the lifecycle.
        RxBus.getInstance().toObservable(ToggleState.class)
                .compose(bindToLifecycle())
                .subscribe(this::onOrderChanged);
        loadReasons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cancel_order;
    }

    private void submitCancel() {
        showLoadingDialog();
        String content = "";
        // Text is sent only when the field is not GONE; it is visible only for reason id 0. For
        // example, with reasonId 3 the content is "".
        if (otherContent != null && otherContent.getVisibility() != View.GONE && otherContent.getText() != null) {
            content = otherContent.getText().toString();
        }
        ApiServices.getOrderService().cancelOrder(orderId, reasonId, content)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getApplicationContext()) {
                    @Override
                    public void onResponse(String response) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                        // Other screens that listen for ToggleState, such as
                        // EditAddressReasonActivity, also close.
                        RxBus.getInstance().post(new ToggleState());
                        //取消订单之后
                        UserInfoRefresher.refreshMemberInfo();
                        finish();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                    }
                });
    }

    /**
     * 撤销其他的选择
     */
    private void uncheckOtherReasons() {
        CheckBox checkBox;
        for (int i = 0, count = reasonBoxes.size(); i < count; i++) {
            checkBox = reasonBoxes.get(i);
            if (checkBox == null) continue;
            Object tag = checkBox.getTag();
            // The box just checked is tagged 2 by its listener before this runs, so it is the only
            // one kept; every box tagged 0 or without an Integer tag is unchecked.
            if (!(tag instanceof Integer) || ((Integer) tag) != 2) {
                checkBox.setChecked(false);
            }
        }
    }

    private void submitRefund(String oper,final long orderId){
        // Sends the type, the order id, the logged-in user's id and the chosen reason id.
        ApiServices.getOrderService().checkOperation(oper,orderId, ObmezaApplication.getLoginResponse().getUserInfo().user_id,reasonId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getApplicationContext()) {
                    @Override
                    public void onResponse(String response) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                        // Picks the item-selection screen when the chosen refund reason asks for
                        // SKUs, otherwise the feedback screen.
                        if(needsSkuSelection) {
                            // 跳转到列表页面
                            if (Util.isDebouncedShort(400L))
                                return;
                            Intent intent = new Intent(getActivity(), RefundShoppingActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("first_title_id", reasonId);
                            // Products and currency are passed only to the item-selection screen,
                            // which needs them to list the order's items.
                            intent.putExtra("products", products);
                            intent.putExtra("currency_info", currencyInfo);
                            getActivity().startActivity(intent);
                        } else {
                            // 跳转到反馈页面
                            if (Util.isDebouncedShort(400L))
                                return;
                            Intent intent = new Intent(getActivity(), RefundFeedbackActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("first_title_id", reasonId);
                            getActivity().startActivity(intent);
                        }
                    }
                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                    }
                });
    }


    /**
     * 加载各种状态码表
     */
    private void loadReasons() {
        showLoadingDialog();
        // One response holds separate lists for cancel, edit-address and refund; the list shown
        // depends on type.
        ApiServices.getOrderService().getOrderReasons(orderId,type)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<OrderReasonBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(OrderReasonBean response) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                        if (response == null) return;
                        // Cancel and edit-address share one row builder; refund has its own, which
                        // also reads show_sku.
                        if ("cancel".equals(type)) {
                            showCancelReasons(response.cancel_reasons);
                        } else if("edit_address".equals(type)) {
                            showCancelReasons(response.edit_address_reasons);
                        }else if("refund".equals(type)) {
                            showRefundReasons(response.refund_reasons);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                    }
                });
    }

    private void showCancelReasons(final List<OrderReasonBean.Reason> reasons) {
        // Old rows and boxes are cleared first, so a reload does not stack rows. A null or empty
        // list hides the container.
        ll_reason.removeAllViews();
        reasonBoxes.clear();
        if (reasons == null || reasons.isEmpty()) {
            ll_reason.setVisibility(View.GONE);
            return;
        }
        for (int i = 0, size = reasons.size(); i < size; i++) {
            final OrderReasonBean.Reason reason = reasons.get(i);
            // A null reason gets no row.
            if (reason == null) continue;
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_cancel_order, ll_reason, false);
            final CheckBox box = itemView.findViewById(R.id.cb);
            TextView tvName = itemView.findViewById(R.id.tv_content);
            // Only the row with id 0 gets the free-text field and counter; if several rows have id
            // 0, the last one's views are kept.
            if (reason.id == 0) {
                otherContent = itemView.findViewById(R.id.other_content);
                contentLengthView = itemView.findViewById(R.id.tv_content_length);
                RxTextView.afterTextChangeEvents(otherContent)
                        .subscribe(this::updateLengthCounter);
            }
            tvName.setText(reason.content);
            // Tag 0 marks a normal box that uncheckOtherReasons may uncheck.
            box.setTag(0);
            box.setOnCheckedChangeListener((buttonView, isChecked) -> onReasonChecked(box, reason, buttonView, isChecked));
            reasonBoxes.add(box);
            ll_reason.addView(itemView);
        }
    }

    private void showRefundReasons(final List<OrderReasonBean.RefundReason> reasons){
        ll_reason.removeAllViews();
        reasonBoxes.clear();
        if(reasons == null || reasons.isEmpty()){
            ll_reason.setVisibility(View.GONE);
            return;
        }
        for (int i = 0, size = reasons.size(); i < size; i++) {
            final OrderReasonBean.RefundReason reason = reasons.get(i);
            if (reason == null)
                continue;
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_cancel_order, ll_reason, false);
            final CheckBox box = itemView.findViewById(R.id.cb);
            TextView tvName = itemView.findViewById(R.id.tv_content);
            if(reason.id == 0) {
                otherContent = itemView.findViewById(R.id.other_content);
                contentLengthView = itemView.findViewById(R.id.tv_content_length);
                RxTextView.afterTextChangeEvents(otherContent)
                        .subscribe(this::updateRefundLengthCounter);
            }
            tvName.setText(reason.content);
            box.setTag(0);
            box.setOnCheckedChangeListener((buttonView, isChecked) -> onRefundReasonChecked(box, reason, buttonView, isChecked));
            // In refund rows, a tap anywhere on the row toggles the box; cancel rows respond only
            // to the box itself.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(box.isChecked())
                        box.setChecked(false);
                    else
                        box.setChecked(true);
                }
            };
            itemView.setOnClickListener(onClickListener);
            reasonBoxes.add(box);
            ll_reason.addView(itemView);
        }
    }

    private void updateLengthCounter(TextViewAfterTextChangeEvent event) throws Exception{
        final TextView textView = event.view();
        final int length = textView.getText().toString().length();
        // Shows the current length over 200; for example, 37 characters show "37/200". Nothing
        // here limits the length.
        contentLengthView.setText(length + "/" + 200);
    }

    private void onReasonChecked(final CheckBox box, final OrderReasonBean.Reason reason, CompoundButton buttonView, boolean isChecked) {
        // Acts only when the box becomes checked. Unchecking a box leaves reasonId and the field's
        // visibility as they were, while submit then fails its checked-box test.
        if (box.isChecked()) {
            // The temporary tag 2 spares this box from uncheckOtherReasons. The other boxes'
            // listeners then run with the box unchecked and do nothing.
            box.setTag(2);
            uncheckOtherReasons();
            box.setTag(0);
            this.reasonId = reason.id;
            if (otherContent != null && contentLengthView != null) {
                // The free-text field and counter are visible only for reason id 0 and hidden for
                // every other id.
                if (reasonId == 0) {
                    otherContent.setVisibility(View.VISIBLE);
                    contentLengthView.setVisibility(View.VISIBLE);
                } else {
                    otherContent.setVisibility(View.GONE);
                    contentLengthView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateRefundLengthCounter(TextViewAfterTextChangeEvent event) throws Exception{
        final TextView textView = event.view();
        final int length = textView.getText().toString().length();

        contentLengthView.setText(length + "/" + 200);
    }

    private void onRefundReasonChecked(final CheckBox box, final OrderReasonBean.RefundReason reason, CompoundButton buttonView, boolean isChecked) {
        if (box.isChecked()) {
            box.setTag(2);
            uncheckOtherReasons();
            box.setTag(0);
            // Only show_sku == 1 leads to item selection; any other value goes to the feedback
            // screen.
            if(reason.show_sku == 1)
                needsSkuSelection = true;
            else
                needsSkuSelection = false;
            this.reasonId = reason.id;
            if (otherContent != null && contentLengthView != null) {
                if (reasonId == 0) {
                    otherContent.setVisibility(View.VISIBLE);
                    contentLengthView.setVisibility(View.VISIBLE);
                } else {
                    otherContent.setVisibility(View.GONE);
                    contentLengthView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onOrderChanged(ToggleState event) throws Exception{
        // Closes this screen whenever a ToggleState event arrives.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
