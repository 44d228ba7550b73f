/*
 * Lets the user choose one refund reason for one sku and returns it to the caller. Reasons for the
 * first-level title id are fetched from the server and drawn as rows, each a parent checkbox with
 * a group of child chips; ticking a parent unticks all others, and tapping a chip selects only
 * that chip in its group. The ids and titles of the current choice live in shared fields that the
 * listeners update. Confirm requires a ticked parent, and a selected chip when that parent has
 * chips, then finishes with a RefundReasonResult under "data". Ids from the intent preselect an
 * earlier choice.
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
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShoppingReasonBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundShoppingReasonActivity extends BaseAct implements View.OnClickListener {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_shopping_reason)
    LinearLayout ll_shopping_reason;
    private int firstTitleId;//一级标题id，用于网络请求
    private long skuId;  //用于返回列表时数据更新显示  标识勾选的sku
    private int selectedParentId;//回显退货原因中的父级选中id
    /**
     * Id of the chosen reason: the child chip's id, or the parent id when no chip of the ticked
     * parent is selected; seeded from the intent's title_id to preselect a chip.
     */
    private int selectedTitleId;
    private String pageImageUrl;//标题栏图片
    private String selectedParentTitle;//用于回显
    private String selectedChildTitle;//用于回显
    /**
     * Each parent box's chip group, used by confirm to check the ticked parent's chips.
     */
    private Map<CheckBox, PatAutoLinefeedViewGroup> childGroupByBox = new HashMap<>();
    /**
     * Parent boxes in display order; created in onCreate and filled by renderReasons.
     */
    private List<CheckBox> reasonBoxes;

    @Override
    public String getPageUrl() { return "obmeza://refund/select_detail_reason"; }

    /**
     * Unticks every parent box except the one tagged 2. The box being ticked tags itself 2 before
     * calling here and 0 afterwards, e.g. ticking B while A is ticked unticks only A, whose
     * listener then hides A's chips.
     */
    private void clearOtherChecks() {
        for (int i = 0, length = reasonBoxes.size(); i < length; i++) {
            CheckBox box = reasonBoxes.get(i);
            if (box != null) {
                Object tag = box.getTag();
                if (tag instanceof Integer && (int) tag == 2) {
                    continue;
                }
                box.setChecked(false);
            }
        }
    }

    private void loadReasons() {
        // The request ends with the activity's DESTROY event; both callbacks still return early
        // when the page is destroyed and otherwise dismiss the dialog.
        ApiServices.getOrderService().getTitles(firstTitleId).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<List<ShoppingReasonBean>>(getApplicationContext()) {
            @Override
            public void onResponse(List<ShoppingReasonBean> list) {
                if (RefundShoppingReasonActivity.this.isPageDestroyed()) return;
                RefundShoppingReasonActivity.this.dismissDialog();
                // A null list leaves the reason area empty.
                if (list == null) return;
                renderReasons(list);
            }

            @Override
            public void onErrors(Throwable e) {
                if (RefundShoppingReasonActivity.this.isPageDestroyed()) return;
                RefundShoppingReasonActivity.this.dismissDialog();
            }
        });

    }

    private void renderReasons(List<ShoppingReasonBean> shoppingBeans) {
        // Rows are rebuilt in the container each time reasons arrive.
        ll_shopping_reason.removeAllViews();
        for (int i = 0, length = shoppingBeans.size(); i < length; i++) {
            final ShoppingReasonBean bean = shoppingBeans.get(i);
            if (bean != null) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_refund_shopping_reason, ll_shopping_reason, false);
                final CheckBox box = itemView.findViewById(R.id.cb);
                TextView content = itemView.findViewById(R.id.tv_content);
                final PatAutoLinefeedViewGroup reasonGroup = itemView.findViewById(R.id.shopping_cons);
                content.setText(bean.title);
                List<ShoppingReasonBean> childTitles = bean.children;
                // A chip is made only for each non-null child, so a chip's index can trail its
                // child's index.
                if (childTitles != null) {
                    for (int j = 0, size = childTitles.size(); j < size; j++) {
                        final ShoppingReasonBean child = bean.children.get(j);
                        if (child != null) {
                            final SlashTextView styleView = PatAutoLinefeedViewGroup.TVGert.style4(this, child.title);
                            // Tapping a chip records its id and title, clears selection on every
                            // chip of this group and selects only this one.
                            styleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View buttonView) {
                                    selectedTitleId = child.id;
                                    selectedChildTitle = child.title;
                                    for (int i = 0, length = reasonGroup.getChildCount(); i < length; i++) {
                                        ((SlashTextView) (reasonGroup.getChildAt(i))).setSelected(false);
                                    }
                                    styleView.setSelected(true);
                                }
                            });
                            // Preselects the chip whose id matches selectedTitleId, e.g. the
                            // title_id passed in when the screen is reopened.
                            if (selectedTitleId == child.id) {
                                styleView.setSelected(true);
                            }
                            reasonGroup.addView(styleView);
                        }
                    }
                } else {
                    // A parent with no children list gets no padding around its empty group.
                    reasonGroup.setPadding(0, 0, 0, 0);
                }


                // Tag 0 marks an ordinary box; clearOtherChecks skips only a box tagged 2.
                box.setTag(0);
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking makes this the only ticked parent and shows its chips if it has
                        // any.
                        if (box.isChecked()) {
                            box.setTag(2);
                            clearOtherChecks();
                            box.setTag(0);
                            if (reasonGroup.getChildCount() > 0) {
                                reasonGroup.setVisibility(View.VISIBLE);
                            }
                            selectedParentTitle = bean.title;//父级标题
                            selectedParentId = bean.id;
                            // selectedTitleId holds the parent id until a child is tapped or a
                            // chip of this group is found selected. For a parent without children,
                            // the title id therefore equals the parent id.
                            selectedTitleId = bean.id;
                            selectedChildTitle = null;
                            List<ShoppingReasonBean> children = bean.children;
                            // k counts only non-null children, matching the chip index: with
                            // children [null, X, Y], X is chip 0 and Y is chip 1, so a selected Y
                            // sets selectedTitleId to Y's id.
                            for (int j = 0, k = 0, size = children == null ? 0 : children.size(); j < size; j++) {
                                ShoppingReasonBean c = children.get(j);
                                if (c != null && reasonGroup.getChildAt(k++).isSelected()) {
                                    selectedTitleId = c.id;
                                    selectedChildTitle = c.title;
                                }
                            }

                        } else {
                            // Unticking hides this parent's chips, including when clearOtherChecks
                            // unticks it.
                            reasonGroup.setVisibility(View.GONE);
                        }
                    }
                });
                // The listener is attached first, so this prefill tick runs the same selection
                // logic and picks up any preselected chip.
                if (selectedParentId == bean.id) {
                    box.setChecked(true);
                }
                reasonBoxes.add(box);
                childGroupByBox.put(box, reasonGroup);
                ll_shopping_reason.addView(itemView);
            }

        }
    }

    /**
     * Reads the first title id, the sku, and the earlier parent and title ids; missing values
     * default to 0, so with no cb_id only a parent whose id is 0 starts ticked.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            firstTitleId = getIntent().getIntExtra("first_title_id", 0);//一级标题id，用于网络请求
            skuId = getIntent().getLongExtra("sku_id", 0);//返回数据时传回的数据
            selectedParentId = getIntent().getIntExtra("cb_id", 0);//父级勾选的id
            selectedTitleId = getIntent().getIntExtra("title_id", 0);
            pageImageUrl = getIntent().getStringExtra("url");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_refund_shopping_reason;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            boolean isCheck = false;
            CheckBox temBox = null;
            // Takes the first ticked parent box; with no rows loaded yet the toast is shown.
            for (int i = 0, length = reasonBoxes.size(); i < length; i++) {
                if (reasonBoxes.get(i).isChecked()) {
                    isCheck = true;
                    temBox = reasonBoxes.get(i);
                    break;
                }
            }
            if (!isCheck || temBox == null) {
                //弹框原因未选择
                ToastUtils.showErrorToast(getActivity(), getString(R.string.please_choose));
                return;
            }
            PatAutoLinefeedViewGroup flowLayout = childGroupByBox.get(temBox);
            // When the ticked parent has chips, one must be selected; a parent without chips
            // confirms with its own id as selectedTitleId.
            if (flowLayout != null && flowLayout.getChildCount() > 0) {
                isCheck = false;
                for (int i = 0, length = flowLayout.getChildCount(); i < length; i++) {
                    View itemView = flowLayout.getChildAt(i);
                    if (itemView instanceof SlashTextView) {
                        if (((SlashTextView) itemView).isSelected()) {
                            isCheck = true;
                            break;
                        }
                    }
                }
                if (!isCheck) {
                    ToastUtils.showErrorToast(getActivity(), getString(R.string.please_choose));
                    return;
                }
            }

            Intent intent = new Intent();
            // The sku id is passed back unchanged so the caller can match the result to its row.
            intent.putExtra("data", new RefundReasonResult(skuId, selectedParentId, selectedTitleId, selectedParentTitle, selectedChildTitle));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_confirm.setOnClickListener(this);
        // Extras are read before loadReasons, which requests reasons for firstTitleId.
        readIntentExtras();
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().setTitleImg(pageImageUrl);
        }
        loadReasons();
        // reasonBoxes must exist before renderReasons runs on the response and before confirm is
        // tapped.
        reasonBoxes = new ArrayList<>();
    }

    /**
     * Serializable so it can travel as the "data" extra and inside the list sent to the feedback
     * screen; fields not set by a constructor keep 0 or null.
     */
    public static class RefundReasonResult implements Serializable {
        public long skuId;
        public int checkboxId;//父级Id
        public int titleId;//子集id
        public String parentReason;
        public String childReason;

        public RefundReasonResult(long skuId, int checkboxId, int titleId, String parentReason, String childReason) {
            this.skuId = skuId;
            this.checkboxId = checkboxId;
            this.titleId = titleId;
            this.parentReason = parentReason;
            this.childReason = childReason;
        }

        public RefundReasonResult(long skuId, int titleId) {
            this.skuId = skuId;
            this.titleId = titleId;
        }

        public RefundReasonResult(long skuId, int titleId, String parentReason, String childReason) {
            this.skuId = skuId;
            this.titleId = titleId;
            this.parentReason = parentReason;
            this.childReason = childReason;
        }
    }
}
