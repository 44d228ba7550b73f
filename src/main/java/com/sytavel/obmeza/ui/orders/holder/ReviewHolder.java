/*
 * Binds one order item into a list row that is either an editable review form or a summary of an
 * existing review, depending on the bean's type. Binding copies the bean's saved state (size
 * choice, spinner picks, ratings, draft text, images) into the views. Every later user change is
 * written back into the same bean, through itemData or the lambdas captured at bind time, so a
 * recycled row can restore it. Submitting runs a chain of checks and, if all pass, posts a
 * ReviewSubmitEvent on RxBus. Camera, image preview and submit therefore go to whoever listens on
 * the bus, not to this holder.
 */
package com.sytavel.obmeza.ui.orders.holder;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.KV;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.rxEvents.ImagePreviewEvent;
import com.sytavel.obmeza.rxEvents.ReviewCameraEvent;
import event.ReviewSubmitEvent;
import com.sytavel.obmeza.ui.ReviewsDetailsAct;
import com.sytavel.obmeza.ui.adapter.GridImageAdapter;
import com.sytavel.obmeza.ui.orders.widgets.OrderFeedbackHelper;
import com.sytavel.obmeza.ui.orders.model.CheckBoxBean;
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;
import com.sytavel.obmeza.ui.popwindow.SpinnerWindow;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

@Keep
public class ReviewHolder extends BasicViewHolder<OrderItemBean> {
    /**
     * Upper limit on attached images, handed to the image grid adapter on each type-0 bind.
     */
    private final int maxImgCount = 4;
    @BindView(R.id.rl_have_review)
    RelativeLayout rl_have_review;
    @BindView(R.id.ll_need_review)
    LinearLayout ll_need_review;
    @BindView(R.id.line_have_review)
    View line_have_review;
    @BindView(R.id.view_have_review)
    View view_have_review;
    @BindView(R.id.riv_avatar_1)
    RoundImageView riv_avatar_1;
    @BindView(R.id.tv_product_1)
    TextView tv_product_1;
    @BindView(R.id.tv_detail_1)
    TextView tv_detail_1;
    @BindView(R.id.riv_avatar)
    RoundImageView riv_avatar;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.et_review)
    EditText et_review;
    @BindView(R.id.tv_orderId)
    TextView tv_orderid;
    @BindView(R.id.tv_product)
    TextView tv_product;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.size_ok)
    Button sizeOk;
    @BindView(R.id.size_too_big)
    Button sizeTooBig;
    @BindView(R.id.size_too_small)
    Button sizeTooSmall;
    @BindView(R.id.height)
    Button height;
    @BindView(R.id.weight)
    Button weight;
    @BindView(R.id.years)
    Button years;
    @BindView(R.id.score)
    RatingBar score;
    @BindView(R.id.rb_customer)
    RatingBar rb_customer;
    @BindView(R.id.rb_delivery)
    RatingBar rb_delivery;
    @BindView(R.id.ll_share_to_and_chitchat_win)
    LinearLayout ll_share_to_and_chitchat_win;
    @BindView(R.id.ll_evaluate_delivery_items)
    LinearLayout ll_evaluate_delivery_items;
    @BindView(R.id.ll_evaluate_customer_items)
    LinearLayout ll_evaluate_customer_items;
    @BindView(R.id.ll_evaluate_delivery)
    LinearLayout ll_evaluate_delivery;
    @BindView(R.id.ll_evaluate_customer)
    LinearLayout ll_evaluate_customer;
    @BindView(R.id.tv_post_word)
    TextView tv_post_word;
    @BindView(R.id.mAddPictureContainer)
    RecyclerView mAddPictureContainer;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Built anew on every type-0 bind, so its callbacks always close over the bean being shown.
     */
    private GridImageAdapter adapter;
    /**
     * Bean currently bound. The early return in onBindViewHolder compares against it, and the size
     * and spinner callbacks write into it, so they always update whichever bean the row shows at
     * click time.
     */
    private OrderItemBean itemData;
    /**
     * Kept so the next bind can detach it before setting new text; otherwise watchers would pile
     * up and old ones would refresh the style for a previous bean.
     */
    private TextWatcher reviewWatcher;
    /**
     * Built once in the constructor but attached to the buttons on each bind, because each bean
     * brings its own option lists.
     */
    final ClickCallback<Integer> weightSelectedListener;
    final ClickCallback<Integer> heightSelectedListener;
    final ClickCallback<Integer> yearsSelectedListener;

    /**
     * The three size buttons get fixed listeners here because their behaviour does not depend on
     * the bean; they go through setSelectedButtonPosition, which reads itemData at click time.
     */
    public ReviewHolder(RecyclerView parent, int parentCategory) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_recycle_item_review, parent, false));
        sizeOk.setOnClickListener(this::onSizeOkClick);
        sizeTooBig.setOnClickListener(this::onSizeTooBigClick);
        sizeTooSmall.setOnClickListener(this::onSizeTooSmallClick);
        weightSelectedListener = i -> onWeightSelected(i);
        heightSelectedListener = this::onHeightSelected;
        yearsSelectedListener = this::onYearsSelected;
    }

    /**
     * The spinner hands back an index. It is stored on the bean first, then turned into a label,
     * for example index 2 shows years.get(2).value. Any index outside the list, such as -1, falls
     * back to the default years text.
     */
    private void onYearsSelected(Integer i) {
        if (itemData == null) {
            return;
        }
        itemData.yearsSelected = i;
        if (itemData.yearsSelected >= 0 && itemData.yearsSelected < itemData.years.size()) {
            years.setText(itemData.years.get(itemData.yearsSelected).value);
        } else {
            years.setText(getContext().getString(R.string.years));
        }
    }

    /**
     * Logs the tap with the row's childPosition, then opens the details screen for the existing
     * comment.
     */
    private void onReviewClick(OrderItemBean b, View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("childPosition", String.valueOf(b.childPosition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event name ends with the sku id, so sku_id 123 logs as click_review_view_123.
        EventTracker.track(new TrackEvent("shopapp://order/list/reviews", "shopapp://account", "click_review_view_" + b.sku_id, jsonObject));
        ReviewsDetailsAct.start(getContext(), b.comment_id, b.product_id, b.product_name, b.is_old_order_added_by_frontend);
    }

    /**
     * Consumer for the delivery rating bar: stores the value on the feedback bean and restyles
     * submit, since the delivery rating can gate the active style.
     */
    private void onDeliveryRatingSet(OrderItemBean b, Float aFloat) {
        b.orderFeedbackBean.dRating = aFloat;
        updateSubmitButtonStatus(b);
    }

    /**
     * Flips the share tick only; the submit style is not refreshed here.
     */
    private void onCheckToggle(View v) {
        iv_check.setSelected(!iv_check.isSelected());
    }

    /**
     * Attached to the overall score bar, not rb_delivery. The rating arguments are ignored because
     * updateSubmitButtonStatus reads score directly.
     */
    private void onDeliveryRatingChanged(OrderItemBean b, RatingBar r, float rating, boolean fromUser) {
        updateSubmitButtonStatus(b);
    }

    /**
     * useEvaluate is whether the bean had an OrderFeedbackBean at bind time. Every feedback check
     * tests it before dereferencing b.orderFeedbackBean, so beans without one skip straight from
     * the text check to posting. Each failed check shows one toast and stops.
     */
    private void onSubmitClick(boolean useEvaluate, OrderItemBean b, View v) {
        // Check order matters: a missing score is reported before size, text or feedback problems.
        if (score.getRating() == 0) {
            Toast.makeText(getContext(), getString(R.string.please_score), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only indexes 0, 1 and 2 map to the three size buttons; the unset value of -1 or anything
        // larger is rejected.
        if (itemData.sizeSelected < 0 || itemData.sizeSelected >= 3) {
            Toast.makeText(getContext(), getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
            return;
        }

        // Trimmed, so text that is only spaces counts as empty.
        if (et_review.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
            return;
        }

        // In review mode 1 an unrated but visible delivery section blocks submit, matching the
        // inactive style chosen in updateSubmitButtonStatus.
        if (AppConfig.getInstance().getReviewMode() == 1 && ll_evaluate_delivery.getVisibility() == View.VISIBLE && rb_delivery.getRating() <= 0 && useEvaluate && b.orderFeedbackBean.delivery_feedback != null) {
            Toast.makeText(getContext(), getString(R.string.please_rate_our_delivery_service), Toast.LENGTH_SHORT).show();
            return;
        }

        // A rating from above 0 up to 3 needs at least one checked
        // delivery reason. Each unchecked item clears the flag until a checked one ends the loop.
        if (ll_evaluate_delivery.getVisibility() == View.VISIBLE && rb_delivery.getRating() > 0 && rb_delivery.getRating() <= 3 && useEvaluate && b.orderFeedbackBean.delivery_feedback != null) {

            // an empty reason list counts as selected
            boolean isSelected = true;
            for (CheckBoxBean checkBoxBean : b.orderFeedbackBean.delivery_feedback) {
                if (checkBoxBean.checked) {
                    isSelected = true;
                    break;
                }
                isSelected = false;
            }

            if (!isSelected) {
                Toast.makeText(getContext(), getString(R.string.select_the_delivery_reasons), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Unlike the check above, this runs for any rating up to 3, including 0. A checked item
        // with id 0 and null content must have its text filled in.
        if (ll_evaluate_delivery.getVisibility() == View.VISIBLE && rb_delivery.getRating() <= 3 && useEvaluate && b.orderFeedbackBean.delivery_feedback != null) {
            for (int i = b.orderFeedbackBean.delivery_feedback.size() - 1; i >= 0; i--) {
                CheckBoxBean checkBoxBean = b.orderFeedbackBean.delivery_feedback.get(i);
                if (checkBoxBean != null && checkBoxBean.id == 0 && checkBoxBean.checked && checkBoxBean.content == null) {
                    Toast.makeText(getContext(), getString(R.string.fill_in_other_reasons), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }


        // Same rule as the delivery block above, applied to the customer-service reasons.
        if (ll_evaluate_customer.getVisibility() == View.VISIBLE && rb_customer.getRating() > 0 && rb_customer.getRating() <= 3 && useEvaluate && b.orderFeedbackBean.customer_service_feedback != null) {
            // an empty reason list counts as selected
            boolean isSelected = true;
            for (CheckBoxBean checkBoxBean : b.orderFeedbackBean.customer_service_feedback) {
                if (checkBoxBean.checked) {
                    isSelected = true;
                    break;
                }
                isSelected = false;
            }

            if (!isSelected) {
                Toast.makeText(getContext(), getString(R.string.select_the_custom_service_reasons), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // For each customer reason: a checked id-0 item needs content, and a checked parent that
        // has children needs at least one checked child. For example, a checked parent with two
        // unchecked children fails.
        if (ll_evaluate_customer.getVisibility() == View.VISIBLE && rb_customer.getRating() <= 3 && useEvaluate && b.orderFeedbackBean.customer_service_feedback != null) {

            boolean isSelected = true;
            for (CheckBoxBean checkBoxBean : b.orderFeedbackBean.customer_service_feedback) {
                if (checkBoxBean != null && checkBoxBean.id == 0 && checkBoxBean.checked && checkBoxBean.content == null) {
                    Toast.makeText(getContext(), getString(R.string.fill_in_other_reasons), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (checkBoxBean != null && checkBoxBean.children != null && checkBoxBean.children.size() > 0 && checkBoxBean.checked) {
                    isSelected = false;
                    for (CheckBoxBean childrenCheckBoxBean : checkBoxBean.children) {
                        if (childrenCheckBoxBean.checked) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected) {
                        Toast.makeText(getContext(), getString(R.string.select_the_custom_service_reasons), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }


        // childPosition is sent as a string, matching the view and camera events.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("childPosition", String.valueOf(b.childPosition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(new TrackEvent("shopapp://order/list/reviews", "shopapp://account", "click_review_submit_" + b.sku_id, jsonObject));
        // The share flag is 1 only when the share row is shown (images attached) and the tick is
        // on; otherwise 0. Text is trimmed and the score is read live from the bar.
        RxBus.getDefault().post(new ReviewSubmitEvent(b, b.sku_id, ll_share_to_and_chitchat_win.getVisibility() == View.VISIBLE && iv_check.isSelected() ? 1 : 0, b.order_id,
                b.product_id, et_review.getText().toString().trim(), score.getRating(),
                b.imagelist, b.orderFeedbackBean, b.is_old_order_added_by_frontend));
    }

    /**
     * Besides the image list and the tapped slot, the event carries the current draft text and
     * score.
     */
    private void onCameraClick(OrderItemBean b, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("childPosition", String.valueOf(b.childPosition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(new TrackEvent("shopapp://order/list/reviews", "shopapp://account", "click_review_camera_" + b.sku_id, jsonObject));
        // Text is sent untrimmed here, unlike on submit.
        RxBus.getDefault().post(new ReviewCameraEvent(b.imagelist,
                position, et_review.getText().toString(), score.getRating()));
    }

    /**
     * Replaces any earlier listener, so each bind points the button at the new bean's option list.
     */
    private void addOnClickListener(Button btn, List<KV> options, ClickCallback<Integer> onSelected) {
        btn.setOnClickListener((v) -> showSpinner(btn, options, onSelected, v));
    }

    /**
     * Joins option_value entries with commas in list order, for example "Red" and "M" become
     * "Red,M". A null bean, a null option list or an empty one gives an empty string.
     */
    private String getDetail(OrderItemBean b) {
        StringBuilder detail = new StringBuilder();
        if (b != null && b.option != null && b.option.size() > 0) {
            for (int i = 0; i < b.option.size(); i++) {
                if (i == 0) {
                    detail.append(b.option.get(0).option_value);
                } else {
                    detail.append(",").append(b.option.get(i).option_value);
                }
            }
        }
        return detail.toString();
    }

    /**
     * Adapter from RatingBar's listener signature; the bar and fromUser flag are dropped and only
     * the new rating goes on to onRate.
     */
    private void onRatingChanged(List options, LinearLayout itemsLayout, Consumer onRate, RatingBar ratingBar, float rating, boolean fromUser) {
        onRate(options, itemsLayout, onRate, rating);
    }

    /**
     * The popup takes the button's width and height and opens under it; the chosen index goes to
     * onSelected.
     */
    private void showSpinner(Button btn, List<KV> options, ClickCallback<Integer> onSelected, View v) {
        SpinnerWindow spinnerWindow = new SpinnerWindow(getContext(), btn.getWidth(), btn.getHeight(), options, onSelected);
        spinnerWindow.showAsDropDown(btn);
    }

    /**
     * The consumer runs first, so the bean always holds the latest rating. Ratings above 0 up to 3
     * show the reason list. The layout's visibility acts as the state flag: while it is visible,
     * moving between 1 and 3 does not re-render the tree.
     */
    private void onRate(@NonNull List<CheckBoxBean> options, LinearLayout itemsLayout, Consumer<Float> onRate, float rating) {
        onRate.accept(rating);
        // Example: a change from 2 to 3 leaves the shown tree alone; a change from 3 to 4 hides it
        // and hands the options to clearTree.
        if (rating > 0 && rating <= 3) {
            if (itemsLayout.getVisibility() != View.VISIBLE) {
                OrderFeedbackHelper.INSTANCE.renderTree(itemsLayout, options);
                itemsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (itemsLayout.getVisibility() != View.GONE) {
                itemsLayout.setVisibility(View.GONE);
                OrderFeedbackHelper.INSTANCE.clearTree(itemsLayout, options);
            }
        }
    }

    private void onSizeOkClick(View v) {
        setSelectedButtonPosition(0);
    }

    /**
     * The KV is kept as a tag on the button under the review size option id, alongside its label.
     */
    private void refreshSizeStatus(Button btn, KV opt) {
        btn.setTag(R.id.order_list_item_review_size_option, opt);
        btn.setText(opt.value);
    }

    /**
     * Hides or shows the button's parent container, not the button alone, when there are no
     * options.
     */
    private void refreshSpinnerStatus(Button view, List<KV> options) {
        if (options == null || options.isEmpty()) {
            ((View) view.getParent()).setVisibility(View.GONE);
        } else {
            ((View) view.getParent()).setVisibility(View.VISIBLE);
        }
    }

    private void onSizeTooBigClick(View v) {
        setSelectedButtonPosition(1);
    }

    /**
     * Exactly one button is marked for 0, 1 or 2; any other value, such as -1, clears all three.
     * The style is refreshed even when itemData is null; updateSubmitButtonStatus treats null as
     * inactive.
     */
    private void setSelectedButtonPosition(int position) {
        sizeOk.setSelected(position == 0);
        sizeTooBig.setSelected(position == 1);
        sizeTooSmall.setSelected(position == 2);
        if (itemData != null) {
            itemData.sizeSelected = position;
        }
        // Size is one of the inputs to the active style, so every selection change restyles
        // submit.
        updateSubmitButtonStatus(itemData);
    }

    private void onSizeTooSmallClick(View v) {
        setSelectedButtonPosition(2);
    }

    /**
     * Only changes background and text colour; tapping submit still runs the checks in
     * onSubmitClick whatever style is shown.
     */
    private void updateSubmitButtonStatus(OrderItemBean updateOrderFeedbackBean) {
        // Review mode 1 rule: a visible delivery section with a non-null reason list and no rating
        // forces the inactive look before any other test.
        if (AppConfig.getInstance().getReviewMode() == 1 && ll_evaluate_delivery.getVisibility() == View.VISIBLE && rb_delivery.getRating() <= 0 && updateOrderFeedbackBean != null && updateOrderFeedbackBean.orderFeedbackBean != null && updateOrderFeedbackBean.orderFeedbackBean.delivery_feedback != null) {
            tv_submit.setBackgroundResource(R.drawable.sp_btn_bg_submit);
            tv_submit.setTextColor(getColor(R.color.pat_c3));
            return;
        }

        // Inactive when the text is blank, the score is 0, the bean is null or no size was chosen.
        if (et_review.getText().toString().trim().isEmpty() || score.getRating() <= 0 || updateOrderFeedbackBean == null || updateOrderFeedbackBean.sizeSelected == -1) {
            tv_submit.setBackgroundResource(R.drawable.sp_btn_bg_submit);
            tv_submit.setTextColor(getColor(R.color.pat_c3));
        } else {
            // When images are attached, the active style also needs the share row visible and
            // ticked.
            if (updateOrderFeedbackBean.imagelist.size() == 0) {
                tv_submit.setBackgroundResource(R.drawable.btn_save_sel);
                tv_submit.setTextColor(getColor(R.color.white));
            } else {
                if (ll_share_to_and_chitchat_win.getVisibility() == View.VISIBLE && iv_check.isSelected()) {
                    tv_submit.setBackgroundResource(R.drawable.btn_save_sel);
                    tv_submit.setTextColor(getColor(R.color.white));
                } else {
                    tv_submit.setBackgroundResource(R.drawable.sp_btn_bg_submit);
                    tv_submit.setTextColor(getColor(R.color.pat_c3));
                }
            }
        }

    }

    /**
     * Same flow as onYearsSelected, for the weight list and its default label.
     */
    private void onWeightSelected(Integer i) {
        if (itemData == null) {
            return;
        }
        itemData.weightSelected = i;
        // Bounds-checked so an unset index of -1 shows the placeholder text.
        if (itemData.weightSelected >= 0 && itemData.weightSelected < itemData.weight.size()) {
            weight.setText(itemData.weight.get(itemData.weightSelected).value);
        } else {
            weight.setText(getContext().getString(R.string.weight));
        }
    }

    /**
     * Same flow as onYearsSelected, for the height list and its default label.
     */
    private void onHeightSelected(Integer i) {
        if (itemData == null) {
            return;
        }
        itemData.heightSelected = i;
        if (itemData.heightSelected >= 0 && itemData.heightSelected < itemData.height.size()) {
            height.setText(itemData.height.get(itemData.heightSelected).value);
        } else {
            height.setText(getContext().getString(R.string.height));
        }
    }

    /**
     * Resets one rating section (delivery or customer) for a new bean. A null feedback list hides
     * the whole section, and its bar then has no listener.
     */
    protected void bindRatingSection(@Nullable List<CheckBoxBean> feedback, @FloatRange(from = 0.0, to = 5.0) float rating, LinearLayout ll_evaluate, LinearLayout itemsLayout, RatingBar ratingBar, Consumer<Float> updateValue) {
        /* 1. reset rating bar */
        ratingBar.setOnRatingBarChangeListener(null);
        // The old listener, which captured the previous bean, is removed before the stored rating
        // is applied, so restoring the value does not report it to the wrong bean.
        ratingBar.setRating(rating);

        /* 2. reset feedback*/
        itemsLayout.setVisibility(View.GONE);
        // The layout is hidden first, so the onRate call below sees GONE and renders the tree when
        // the stored rating is 1 to 3.
        OrderFeedbackHelper.INSTANCE.clearTree(itemsLayout, feedback);

        // onRate also feeds the stored rating back through updateValue; for delivery that rewrites
        // the same dRating and restyles submit.
        if (feedback != null) {
            onRate(feedback, itemsLayout, updateValue, rating);
            // Attached only after the stored rating is set, so only later changes reach it.
            ratingBar.setOnRatingBarChangeListener((r, f, b) -> onRatingChanged(feedback, itemsLayout, updateValue, r, f, b));
            ll_evaluate.setVisibility(View.VISIBLE);
        } else {
            ll_evaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the row from the bean. Shared parts (size, spinners, rating sections) are set for
     * both types, and the type then picks the form or the summary.
     */
    @Override
    public void onBindViewHolder(int position, OrderItemBean b) {
        // Identity check: binding the same bean instance again skips all work, so edits already on
        // screen are kept. Changes made to that bean elsewhere are not re-read until a different
        // bean is bound.
        if (b == itemData) {
            return;
        }
        itemData = b;
        // Entries map to the three size buttons by index; anything past the third is skipped.
        if (itemData.size_evaluation != null) {
            int i = 0;
            for (KV opt : itemData.size_evaluation) {
                switch (i) {
                    case 0:
                        refreshSizeStatus(sizeOk, opt);
                        break;
                    case 1:
                        refreshSizeStatus(sizeTooBig, opt);
                        break;
                    case 2:
                        refreshSizeStatus(sizeTooSmall, opt);
                }
                i++;
            }
        }

        // Weight, height and years each get a spinner over the bean's own list, and the selection
        // callback stores the chosen index.
        addOnClickListener(weight, itemData.weight, weightSelectedListener);
        addOnClickListener(height, itemData.height, heightSelectedListener);
        addOnClickListener(years, itemData.years, yearsSelectedListener);

        refreshSpinnerStatus(weight, itemData.weight);
        refreshSpinnerStatus(height, itemData.height);
        // Years is offered only when is_show_years is set; otherwise null hides its container.
        refreshSpinnerStatus(years, itemData.is_show_years ? itemData.years : null);

        // Restores the saved size choice and thereby refreshes the submit style.
        setSelectedButtonPosition(itemData.sizeSelected);

        // Each spinner label shows the saved pick if it is in range, else its placeholder.
        if (b.weightSelected >= 0 && b.weightSelected < itemData.weight.size()) {
            weight.setText(itemData.weight.get(b.weightSelected).value);
        } else {
            weight.setText(getContext().getString(R.string.weight));
        }

        if (b.heightSelected >= 0 && b.heightSelected < itemData.height.size()) {
            height.setText(itemData.height.get(b.heightSelected).value);
        } else {
            height.setText(getContext().getString(R.string.height));
        }

        if (b.yearsSelected >= 0 && b.yearsSelected < itemData.years.size()) {
            years.setText(itemData.years.get(b.yearsSelected).value);
        } else {
            years.setText(getContext().getString(R.string.years));
        }

        // hasFeedback later becomes onSubmitClick's useEvaluate.
        final OrderFeedbackBean orderFeedbackBean = b.orderFeedbackBean;
        final boolean hasFeedback = orderFeedbackBean != null;

        // The delivery consumer also restyles submit, because the delivery rating is part of the
        // active style rule.
        bindRatingSection(hasFeedback ? orderFeedbackBean.delivery_feedback : null,
                hasFeedback ? orderFeedbackBean.dRating : 0f,
                ll_evaluate_delivery, ll_evaluate_delivery_items, rb_delivery,
                rating -> onDeliveryRatingSet(b, rating));

        // The customer consumer only stores cRating. It is only invoked when the customer list is
        // non-null, so orderFeedbackBean is set whenever it runs.
        bindRatingSection(hasFeedback ? b.orderFeedbackBean.customer_service_feedback : null,
                hasFeedback ? b.orderFeedbackBean.cRating : 0f,
                ll_evaluate_customer, ll_evaluate_customer_items, rb_customer,
                rating -> b.orderFeedbackBean.cRating = rating);

        tv_orderid.setText(getString(R.string.review_orderid) + b.order_id);
        // Type 0 shows the editable form with the summary hidden; type 1 shows the summary
        // instead.
        if (b.type == 0) {//未评论未回复
            ll_need_review.setVisibility(View.VISIBLE);
            rl_have_review.setVisibility(View.GONE);
            line_have_review.setVisibility(View.GONE);

            // A footer value of 1 shows the extra view_have_review view under the form.
            if (1 == b.footer) {
                view_have_review.setVisibility(View.VISIBLE);
            } else {
                view_have_review.setVisibility(View.GONE);
            }

            ImageLoader.load(riv_avatar, b.icon);
            tv_product.setText(b.product_name);
            tv_detail.setText(getDetail(b));
            // The share tick is turned back on with every bind of a form row.
            iv_check.setSelected(true);
            iv_check.setOnClickListener(this::onCheckToggle);
            // The watcher is removed before setText so loading the draft does not fire a watcher
            // tied to a previous bean.
            if (reviewWatcher != null) {
                et_review.removeTextChangedListener(reviewWatcher);
            }
            // The draft text and score come from the bean; score changes are read live from the
            // bar rather than written back here.
            et_review.setText(b.currentet);
            score.setRating(b.currentrate);
            // Set after the saved score is applied; score changes only restyle submit.
            score.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onDeliveryRatingChanged(b, ratingBar, rating, fromUser));
            // Hint and share row are opposites: the hint shows with no images, the share row with
            // at least one.
            tv_post_word.setVisibility(b.imagelist.isEmpty() ? View.VISIBLE : View.GONE);
            ll_share_to_and_chitchat_win.setVisibility(!b.imagelist.isEmpty() ? View.VISIBLE : View.GONE);
            // A fresh watcher bound to this bean restyles submit after each edit; the explicit
            // call below sets the initial style.
            et_review.addTextChangedListener(reviewWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSubmitButtonStatus(b);
                }
            });
            // Needed once here because setText ran before any watcher was attached.
            updateSubmitButtonStatus(b);
            // hasFeedback is captured at bind time and tells onSubmitClick whether the feedback
            // checks apply.
            tv_submit.setOnClickListener(v -> onSubmitClick(hasFeedback, b, v));


            // The camera callback captures this bind's position and bean; the adapter works on
            // b.imagelist with room for up to maxImgCount images.
            adapter = new GridImageAdapter(getContext(), () -> onCameraClick(b, position), 1);
            adapter.setData(b.imagelist);
            adapter.setMaxCount(maxImgCount);
            // Handles removal and preview for the grid; each callback works on this bind's bean.
            adapter.setActionListener(new GridImageAdapter.ImageActionListener() {

                @Override
                public void onImageRemoved(int position) {
                    // The row is first set from the list before removal, then corrected below from
                    // the list after it.
                    ll_share_to_and_chitchat_win.setVisibility(b.imagelist.isEmpty() ? View.GONE : View.VISIBLE);
                    b.imagelist.remove(position);
                    if (b.imagelist.size() == 0) {
                        // The hint appears after half a second, and only if the row still shows
                        // this bean and its list is still empty. A quick rebind or a new image in
                        // the meantime leaves the hint hidden.
                        new Handler().postDelayed(() -> { if (itemData == b && b.imagelist.isEmpty()) showPostWordHint(); }, 500);
                        ll_share_to_and_chitchat_win.setVisibility(View.GONE);
                    } else {
                        tv_post_word.setVisibility(View.GONE);
                        ll_share_to_and_chitchat_win.setVisibility(View.VISIBLE);
                    }
                }


                private void showPostWordHint() {
                    tv_post_word.setVisibility(View.VISIBLE);
                }
                @Override

                public void onItemClick(int position, View view) {
                    // Preview is posted only while there are images, with the list and the tapped
                    // index.
                    if (b.imagelist.size() > 0) {
                        RxBus.getDefault().post(new ImagePreviewEvent(b.imagelist, position));
                    }
                }
            });

            // Images scroll in one horizontal row; the layout manager and adapter are replaced on
            // each bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mAddPictureContainer.setLayoutManager(layoutManager);
            mAddPictureContainer.setHasFixedSize(true);
            mAddPictureContainer.setAdapter(adapter);
        } else if (b.type == 1) {
            ll_need_review.setVisibility(View.GONE);
            rl_have_review.setVisibility(View.VISIBLE);
            line_have_review.setVisibility(View.VISIBLE);
            view_have_review.setVisibility(View.GONE);
            // Uses the request form of ImageLoader, which is started explicitly, unlike the direct
            // load in the form branch.
            ImageLoader.loadRequest(riv_avatar_1, b.icon).start();
            tv_product_1.setText(b.product_name);
            tv_detail_1.setText(getDetail(b));
            // Tapping the summary opens that review's details screen through onReviewClick.
            rl_have_review.setOnClickListener(v -> onReviewClick(b, v));
        }

    }
}
