/*
 * Lets the user pick which products of an order to refund and a reason for each. Each non-null
 * product from the intent becomes a row with a checkbox; ticking it opens
 * RefundShoppingReasonActivity for that sku under request code 10009, and onActivityResult shows
 * the returned reason on the row and records it in selectedReasons and selectedSkuIds. Unticking
 * drops both records and hides the row's reason texts. Submit requires every ticked row to have a
 * saved reason, then opens RefundFeedbackActivity with the order id, first title id and all saved
 * reasons. Any ToggleState posted on RxBus closes the screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.ToastUtils;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

import event.ToggleState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundShoppingActivity extends BaseAct  implements View.OnClickListener {
    @BindView(R.id.ll_refund_reason)
    LinearLayout ll_refund_reason;
    @BindView(R.id.refund_submit)
    TextView refund_submit;
    private long orderId;//订单id
    /**
     * First-level title id from the intent; passed on to the reason screen, which loads its
     * reasons with it, and to the feedback screen.
     */
    private int firstTitleId;
    /**
     * Sku ids that have a saved reason, kept in step with selectedReasons: added in
     * onActivityResult and removed when the row is unticked. Submit uses it to tell whether a
     * ticked row has a reason.
     */
    private List<Long> selectedSkuIds;
    /**
     * Holds the views of each non-null product row so that results and unticks can find a row by
     * sku id.
     */
    private List<RefundItemRow> refundRows;//记录每项退款原因是否勾选

    /**
     * Products passed in as a serializable list under "products"; null or empty hides the list.
     */
    private ArrayList<OrderItemBean> products;
    /**
     * Saved reason per sku, sent whole to the feedback screen as "skus"; a sku's entry is updated
     * in place when its reason is chosen again.
     */
    private ArrayList<RefundShoppingReasonActivity.RefundReasonResult> selectedReasons;

    /**
     * Currency settings from the intent, used to format each row's unit price.
     */
    private GlobalSetting currencyInfo;
    @Override
    public String getPageUrl() { return "obmeza://refund/select_sku"; }

    @Override
    public int getLayoutId() {
        return R.layout.act_refund_shopping;
    }


    private void showRefundItems(List<OrderItemBean> products) {
        // Clears earlier rows from the container before building new ones.
        ll_refund_reason.removeAllViews();
        if (products != null && !products.isEmpty()) {
            for (int index = 0, length = products.size(); index < length; index++) {
                OrderItemBean item = products.get(index);
                // Null items get no row and no RefundItemRow, so refundRows can be shorter than
                // products.
                if (item != null) {
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.refund_commodity_item, ll_refund_reason, false);
                    CheckBox checkBox = itemView.findViewById(R.id.cb);
                    PatRoundImageView productImage = itemView.findViewById(R.id.iv);
                    TextView nameWidget = itemView.findViewById(R.id.tv_name);
                    TextView colorWidget = itemView.findViewById(R.id.tv_color);
                    TextView priceWidget = itemView.findViewById(R.id.tv_price);
                    TextView quantityWidget = itemView.findViewById(R.id.tv_num);
                    TextView parentReason = itemView.findViewById(R.id.tv_parent_reason);
                    TextView childReason = itemView.findViewById(R.id.tv_child_reason);
                    ConstraintLayout reasonLayout = itemView.findViewById(R.id.cl_reason);
                    ImageRequestFactory.request(productImage, item.icon).load();
                    nameWidget.setText(item.product_name);
                    List<Option> options = item.option;
                    // Option values are joined with commas into one line, e.g. options red and L
                    // show "red,L".
                    if (options != null && !options.isEmpty()) {
                        for (int i = 0; i < item.option.size(); i++) {
                            Option option = item.option.get(i);
                            if (option != null) {
                                if (i == 0) {
                                    colorWidget.setText(option.option_value);
                                } else {
                                    colorWidget.setText(colorWidget.getText() + "," + option.option_value);
                                }
                            }
                        }
                    }

                    priceWidget.setText(Util.formatPriceWithSetting(item.single_price, currencyInfo));
                    // Quantity is shown with a multiplication sign, e.g. 2 shows "×2".
                    quantityWidget.setText("×" + item.quantity);
                    // Tapping the reason area reopens the reason screen with the sku's saved
                    // parent id (cb_id) and title id, so the earlier choice is shown again;
                    // nothing happens when the sku has no saved reason.
                    reasonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!selectedReasons.isEmpty()) {
                                for (int i = 0, length = selectedReasons.size(); i < length; i++) {
                                    RefundShoppingReasonActivity.RefundReasonResult result = selectedReasons.get(i);
                                    if (result != null) {
                                        if (result.skuId == item.sku_id) {
                                            Intent reasonIntent = new Intent(getActivity(), RefundShoppingReasonActivity.class);
                                            reasonIntent.putExtra("first_title_id", firstTitleId);
                                            reasonIntent.putExtra("sku_id", result.skuId);
                                            reasonIntent.putExtra("cb_id", result.checkboxId);
                                            reasonIntent.putExtra("title_id", result.titleId);
                                            reasonIntent.putExtra("url", item.icon);
                                            getActivity().startActivityForResult(reasonIntent, 10009);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Ticking only opens the reason screen for this sku; nothing is recorded until
                    // a reason comes back in onActivityResult.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (checkBox.isChecked()) {
                                Intent reasonIntent = new Intent(getActivity(), RefundShoppingReasonActivity.class);
                                reasonIntent.putExtra("first_title_id", firstTitleId);//一级标题id，用于网络请求
                                reasonIntent.putExtra("sku_id", item.sku_id);//返回数据时传回的数据
                                reasonIntent.putExtra("url", item.icon);
                                getActivity().startActivityForResult(reasonIntent, 10009);
                            } else {
                                // Unticking removes the sku's saved reason and its id, stopping at
                                // the first match since selectedReasons holds at most one entry
                                // per sku.
                                if (!selectedReasons.isEmpty() && !selectedSkuIds.isEmpty()) {
                                    for (int i = 0; i < selectedReasons.size(); i++) {
                                        RefundShoppingReasonActivity.RefundReasonResult result = selectedReasons.get(i);
                                        if (result.skuId == item.sku_id) {
                                            selectedReasons.remove(result);
                                            if (selectedSkuIds.contains(item.sku_id)) {
                                                selectedSkuIds.remove(item.sku_id);
                                            }
                                            break;
                                        }
                                    }

                                }
                                // Then hides the reason views of the matching row; return ends the
                                // listener once that row is found.
                                if (!refundRows.isEmpty()) {
                                    for (int i = 0; i < refundRows.size(); i++) {
                                        RefundItemRow row = refundRows.get(i);
                                        if (row != null) {
                                            if (row.skuId == item.sku_id) {
                                                row.reasonLayout.setVisibility(View.GONE);
                                                row.parentReasonText.setVisibility(View.GONE);
                                                row.childReasonText.setVisibility(View.GONE);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Rows are recorded with their sku so that onActivityResult and the untick
                    // path can find their reason views.
                    refundRows.add(new RefundItemRow(checkBox, item.sku_id, reasonLayout, parentReason, childReason));
                    ll_refund_reason.addView(itemView);
                }

            }
        } else {
            // With no products the whole list is hidden.
            ll_refund_reason.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen on any ToggleState event; the event's value is not read.
     */
    private void onCloseEvent(ToggleState s) throws Exception {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Reads the order id, first title id, product list and currency settings; missing ids default
     * to 0 and a missing product list stays null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            orderId = getIntent().getLongExtra("order_id", 0);
            firstTitleId = getIntent().getIntExtra("first_title_id", 0);//一级标题id

            products = (ArrayList<OrderItemBean>) getIntent().getSerializableExtra("products");

            currencyInfo = getIntent().getParcelableExtra("currency_info");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results from the reason screen are handled; if the reason screen is left
        // without confirming after a tick, the row stays ticked without a reason, which submit
        // rejects.
        if (requestCode == 10009 && resultCode == RESULT_OK) {
            Serializable serializable = data.getSerializableExtra("data");
            if (serializable instanceof RefundShoppingReasonActivity.RefundReasonResult) {
                RefundShoppingReasonActivity.RefundReasonResult result = (RefundShoppingReasonActivity.RefundReasonResult) serializable;
                // 进来 更新显示
                boolean isNewItem = true;
                // Shows the parent and child reason on the matching row. setChecked(true) normally
                // finds the box already ticked, since both launch paths start from a ticked row,
                // so the listener does not fire again and reopen the reason screen.
                if (!refundRows.isEmpty()) {
                    for (int i = 0; i < refundRows.size(); i++) {
                        RefundItemRow row = refundRows.get(i);
                        if (row != null) {
                            if (row.skuId == result.skuId) {
                                row.reasonLayout.setVisibility(View.VISIBLE);
                                row.parentReasonText.setVisibility(View.VISIBLE);
                                row.childReasonText.setVisibility(View.VISIBLE);
                                row.parentReasonText.setText(result.parentReason);
                                row.childReasonText.setText(result.childReason);
                                row.checkBox.setChecked(true);
                                break;
                            }
                        }
                    }
                }
                // If the sku already has an entry, only its titleId and checkboxId are replaced;
                // otherwise the result is appended and its sku id added once.
                if (!selectedReasons.isEmpty() && !selectedSkuIds.isEmpty()) {
                    for (int i = 0, length = selectedReasons.size(); i < length; i++) {
                        RefundShoppingReasonActivity.RefundReasonResult r = selectedReasons.get(i);
                        if (r != null) {
                            if (r.skuId == result.skuId) {
                                r.titleId = result.titleId;
                                r.checkboxId = result.checkboxId;
                                isNewItem = false;
                                break;
                            }
                        }
                    }
                    if (isNewItem) {
                        selectedReasons.add(result);
                    }
                    if (!selectedSkuIds.contains(result.skuId)) {
                        selectedSkuIds.add(result.skuId);
                    }
                } else {
                    // When either list is empty, the result or sku id goes into whichever list is
                    // empty, e.g. the first confirmed reason fills both.
                    if (selectedReasons.isEmpty()) {
                        selectedReasons.add(result);
                    }
                    if (selectedSkuIds.isEmpty()) {
                        selectedSkuIds.add(result.skuId);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refund_submit) {
            boolean isCheck = false;
            // Submit needs at least one ticked row, and every ticked row needs a saved reason.
            // Otherwise a toast is shown.
            for (int i = 0, length = refundRows.size(); i < length; i++) {
                RefundItemRow row = refundRows.get(i);
                if (row != null) {
                    if (row.checkBox.isChecked()) {
                        if (!selectedSkuIds.contains(row.skuId)) {
                            isCheck = false;
                            break;
                        }
                        isCheck = true;
                    }
                }
            }


            // isCheck ends true only if a ticked row was seen and the loop did not break, e.g. row
            // A ticked with a reason and row B ticked without one gives false.
            if (!isCheck) {
                ToastUtils.showErrorToast(getActivity(), getString(R.string.choose_refund_product));
                return;
            }

            // Validation runs before the debounce check, so an invalid tap still shows the toast.
            if (Util.isDebouncedShort(400)) return;
            Intent intent = new Intent(this, RefundFeedbackActivity.class);
            intent.putExtra("order_id", orderId);//订单id
            intent.putExtra("first_title_id", firstTitleId);//一级标题id
            // The list travels as a serializable extra; RefundReasonResult implements
            // Serializable.
            intent.putExtra("skus", selectedReasons);//所有选择的商品列表
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because showRefundItems needs products and currencyInfo.
        readIntentExtras();
        getCommonHeaderView().setTitle(getString(R.string.refund));
        refund_submit.setOnClickListener(this);
        // The lists are created before showRefundItems builds rows and before any reason result
        // can arrive.
        selectedSkuIds = new ArrayList<>();
        refundRows = new ArrayList<>();
        selectedReasons = new ArrayList<>();
        // bindToLifecycle ends the close subscription along with the activity's lifecycle.
        RxBus.getInstance().toObservable(ToggleState.class).compose(bindToLifecycle()).subscribe(s -> onCloseEvent(s));
        showRefundItems(products);
    }

    /**
     * Views of one product row keyed by sku id; results tick the checkbox and show the reason
     * views, unticking hides them.
     */
    public class RefundItemRow {
        public CheckBox checkBox;
        public long skuId;
        public ConstraintLayout reasonLayout;
        public TextView parentReasonText, childReasonText;

        public RefundItemRow(CheckBox checkBox, long skuId, ConstraintLayout reasonLayout, TextView parentReasonText, TextView childReasonText) {
            this.checkBox = checkBox;
            this.skuId = skuId;
            this.reasonLayout = reasonLayout;
            this.parentReasonText = parentReasonText;
            this.childReasonText = childReasonText;
        }
    }
}
