/*
 * Binds one order line into a review row that either collects a new review or links to an existing
 * one, depending on item.type. The user's choices are written back into the bound OrderItemBean so
 * that a later bind restores them. These choices are size, the weight, height and years picks from
 * drop-down windows, text, star score, photos, and the low-rating reason trees for delivery and
 * customer service. updateSubmitButton recomputes the submit button's look after text, score and
 * size changes. submitReview checks those inputs and the reason trees before posting a
 * ReviewSubmitEvent on the MessageBus; photo picking and preview are also handed off as bus
 * events.
 */
package com.sytavel.obmeza.ui.orders;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.KV;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.rxEvents.ImagePreviewEvent;
import com.sytavel.obmeza.rxEvents.ReviewCameraEvent;
import event.ReviewSubmitEvent;
import com.sytavel.obmeza.ui.ReviewsDetailsAct;
import com.sytavel.obmeza.ui.adapter.GridImageAdapter;
import com.sytavel.obmeza.ui.orders.widgets.OrderFeedbackHelper;
import com.sytavel.obmeza.ui.orders.model.CheckBoxBean;
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;
import com.sytavel.obmeza.ui.popwindow.SpinnerWindow;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.callback.Callback;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.common.core.image.ImageLoader;
import base.lib.common.util.bus.MessageBus;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

/**
 * Most handlers read and write currentItem, the item bound last, so callbacks created once act on
 * whichever item is current when they fire.
 */
public class ReviewHolder extends BasicViewHolder<OrderItemBean> {
    @BindView(R.id.tv_product)
    TextView tv_product;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.riv_avatar)
    RoundImageView riv_avatar;
    @BindView(R.id.ll_need_review)
    LinearLayout ll_need_review;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.ll_share_to_and_chitchat_win)
    LinearLayout ll_share_to_and_chitchat_win;
    @BindView(R.id.et_review)
    EditText et_review;
    @BindView(R.id.score)
    RatingBar score;
    @BindView(R.id.tv_orderId)
    TextView tv_orderid;
    @BindView(R.id.riv_avatar_1)
    RoundImageView riv_avatar_1;
    @BindView(R.id.tv_product_1)
    TextView tv_product_1;
    @BindView(R.id.tv_detail_1)
    TextView tv_detail_1;
    @BindView(R.id.rl_have_review)
    RelativeLayout rl_have_review;

    @BindView(R.id.mAddPictureContainer)
    RecyclerView mAddPictureContainer;
    @BindView(R.id.tv_post_word)
    TextView tv_post_word;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_evaluate_delivery)
    LinearLayout ll_evaluate_delivery;
    @BindView(R.id.ll_evaluate_delivery_items)
    LinearLayout ll_evaluate_delivery_items;
    @BindView(R.id.rb_delivery)
    RatingBar rb_delivery;
    @BindView(R.id.ll_evaluate_customer_items)
    LinearLayout ll_evaluate_customer_items;
    @BindView(R.id.line_have_review)
    View line_have_review;
    @BindView(R.id.view_have_review)
    View view_have_review;

    @BindView(R.id.ll_evaluate_customer)
    LinearLayout ll_evaluate_customer;
    @BindView(R.id.rb_customer)
    RatingBar rb_customer;

    /**
     * Weight, height and years open a SpinnerWindow; setButtonVisibility hides the parent of each
     * when its option list is null or empty.
     */
    @BindView(R.id.weight)
    Button weight;
    @BindView(R.id.height)
    Button height;
    @BindView(R.id.years)
    Button years;
    /**
     * The three size buttons stand for sizeSelected 0, 1 and 2 in selectSize, and their labels
     * come from item.size_evaluation by position.
     */
    @BindView(R.id.size_ok)
    Button sizeOk;
    @BindView(R.id.size_too_big)
    Button sizeTooBig;
    @BindView(R.id.size_too_small)
    Button sizeTooSmall;

    /**
     * Rebuilt on every type 0 bind so it captures that bind's item and position.
     */
    private GridImageAdapter imageAdapter;
    /**
     * onBindViewHolder returns early when the same instance is bound again, and the spinner
     * callbacks and size buttons write into this item.
     */
    private OrderItemBean currentItem;
    /**
     * Kept so the previous item's watcher can be removed before et_review.setText; otherwise the
     * new text would run the old item's updateSubmitButton and watchers would pile up.
     */
    private TextWatcher reviewWatcher;
    /**
     * Created once in the constructor and reused on every bind; they act on currentItem, not on an
     * item captured at bind time.
     */
    final Callback<Integer> weightCallback;
    final Callback<Integer> heightCallback;
    final Callback<Integer> yearsCallback;

    /**
     * Stores the picked index on currentItem and shows that option's value, or the weight label
     * when the index is negative or past the end; for example, index 3 in a three-entry list shows
     * the label. Does nothing before the first bind.
     */
    private void updateWeight(Integer integer) {
        if (currentItem == null) return;
        currentItem.weightSelected = integer;
        if (currentItem.weightSelected < 0 || currentItem.weightSelected >= currentItem.weight.size()) {
            this.weight.setText(getContext().getString(R.string.weight));
        } else {
            this.weight.setText(currentItem.weight.get(currentItem.weightSelected).value);
        }
    }

    /**
     * Same as updateWeight, for the height list and label.
     */
    private void updateHeight(Integer integer) {
        if (currentItem == null) return;
        currentItem.heightSelected = integer;
        if (currentItem.heightSelected < 0 || currentItem.heightSelected >= currentItem.height.size()) {
            this.height.setText(getContext().getString(R.string.height));
        } else {
            this.height.setText(currentItem.height.get(currentItem.heightSelected).value);
        }
    }

    /**
     * Same as updateWeight, for the years list and label.
     */
    private void updateYears(Integer integer) {
        if (currentItem == null) return;
        currentItem.yearsSelected = integer;
        if (currentItem.yearsSelected < 0 || currentItem.yearsSelected >= currentItem.years.size()) {
            this.years.setText(getContext().getString(R.string.years));
        } else {
            this.years.setText(currentItem.years.get(currentItem.yearsSelected).value);
        }
    }

    /**
     * Size listeners and spinner callbacks are set only here, since they read currentItem when
     * triggered and need no rebuilding per bind.
     */
    public ReviewHolder(RecyclerView mRecyclerView, int viewType) {
        super(LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.order_review_item, mRecyclerView, false));
        sizeOk.setOnClickListener(this::onSizeOkClick);
        sizeTooBig.setOnClickListener(this::onSizeTooBigClick);
        sizeTooSmall.setOnClickListener(this::onSizeTooSmallClick);
        weightCallback = this::updateWeight;
        heightCallback = this::updateHeight;
        yearsCallback = this::updateYears;
    }

    /**
     * Resets one feedback section. The listener is removed before setRating, so restoring the
     * stored rating does not reach onRatingChanged. With null data the whole section is hidden and
     * no listener is attached; otherwise o receives the stored rating first and then every later
     * change.
     */
    protected void bindFeedback(@Nullable final List<CheckBoxBean> data, @FloatRange(from = 0, to = 5) float rating, final LinearLayout ll_evaluate, final LinearLayout ll_evaluate_items, final RatingBar rb, final Consumer<Float> o) {
        rb.setOnRatingBarChangeListener(null);
        rb.setRating(rating);
        // Hiding first matters, because updateRatingFeedback renders the tree only when the
        // container is not already visible.
        ll_evaluate_items.setVisibility(View.GONE);
        OrderFeedbackHelper.INSTANCE.clearTree(ll_evaluate_items, data);
        if (data != null) {
            updateRatingFeedback(data, ll_evaluate_items, o, rating);
            rb.setOnRatingBarChangeListener((ratingBar, rating1, fromUser) -> onRatingChanged(data, ll_evaluate_items, o, ratingBar, rating1, fromUser));
            ll_evaluate.setVisibility(View.VISIBLE);
        } else {
            ll_evaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a tracking event keyed by child position and sku, then opens ReviewsDetailsAct with the
     * item's comment id and product data.
     */
    private void openReviewDetails(OrderItemBean item, View v) {
        TrackUtils.trackEvent("storeapp://order/list/reviews", "storeapp://account", String.valueOf(item.childPosition), "click_review_view_" + item.sku_id);
        ReviewsDetailsAct.start(getContext(), item.comment_id, item.product_id, item.product_name, item.is_old_order_added_by_frontend);
    }

    /**
     * Flips the share check, which submitReview turns into share flag 1 or 0 when the share row is
     * visible.
     */
    private void toggleCheck(View view) {
        iv_check.setSelected(!iv_check.isSelected());
    }

    private void onScoreChanged(OrderItemBean item, RatingBar ratingBar, float rating, boolean fromUser) {
        updateSubmitButton(item);
    }

    /**
     * Checks inputs in order and stops at the first failure with a toast: a size from 0 to 2,
     * non-blank text, a non-zero score, then the reason trees. The reason trees are checked only
     * when hasFeedback is true and their section is visible. The size is read from currentItem,
     * while the feedback lists come from item.
     */
    private void submitReview(boolean hasFeedback, OrderItemBean item, View view) {
        if (currentItem.sizeSelected < 0 || currentItem.sizeSelected >= 3) {
            Toast.makeText(getContext(), getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_review.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
            return;
        }
        if (score.getRating() == 0) {
            Toast.makeText(getContext(), getString(R.string.please_score), Toast.LENGTH_SHORT).show();
            return;
        }
        // a low delivery rating needs at least one checked reason
        if (ll_evaluate_delivery.getVisibility() == View.VISIBLE && rb_delivery.getRating() > 0 && rb_delivery.getRating() <= 3 && hasFeedback) {
            // anyChecked starts true and only an unchecked entry met before any checked one sets
            // it false, so an empty list passes. For example, [unchecked, checked] ends true at
            // the break, while [unchecked, unchecked] ends false.
            List<CheckBoxBean> deliveryFeedback = item.orderFeedbackBean.delivery_feedback;
            if (deliveryFeedback != null) {
                boolean anyChecked = true;
                for (CheckBoxBean reason : deliveryFeedback) {
                    if (reason.checked) {
                        anyChecked = true;
                        break;
                    }
                    anyChecked = false;
                }
                if (!anyChecked) {
                    Toast.makeText(getContext(), getString(R.string.select_the_delivery_reasons), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // a checked "other" reason (id 0) needs its text
        if (ll_evaluate_delivery.getVisibility() == View.VISIBLE && rb_delivery.getRating() <= 3 && hasFeedback) {
            // This block has no lower rating bound, so it also applies at a delivery rating of 0.
            // It blocks only on an entry with id 0 that is checked and whose content is null, so a
            // non-null empty text passes.
            List<CheckBoxBean> deliveryFeedback = item.orderFeedbackBean.delivery_feedback;
            if (deliveryFeedback != null) {
                for (int i = deliveryFeedback.size() - 1; i >= 0; i--) {
                    CheckBoxBean reason = item.orderFeedbackBean.delivery_feedback.get(i);
                    if (reason != null && reason.id == 0 && reason.checked && reason.content == null) {
                        Toast.makeText(getContext(), getString(R.string.fill_in_other_reasons), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // Same at-least-one rule for customer-service reasons, at a rating above 0 and up to 3.
        if (ll_evaluate_customer.getVisibility() == View.VISIBLE && rb_customer.getRating() > 0 && rb_customer.getRating() <= 3 && hasFeedback) {
            List<CheckBoxBean> customerFeedback = item.orderFeedbackBean.customer_service_feedback;
            if (customerFeedback != null) {
                boolean anyChecked = true;
                for (CheckBoxBean reason : customerFeedback) {
                    if (reason.checked) {
                        anyChecked = true;
                        break;
                    }
                    anyChecked = false;
                }
                if (!anyChecked) {
                    Toast.makeText(getContext(), getString(R.string.select_the_custom_service_reasons), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if (ll_evaluate_customer.getVisibility() == View.VISIBLE && rb_customer.getRating() <= 3 && hasFeedback) {
            List<CheckBoxBean> customerFeedback = item.orderFeedbackBean.customer_service_feedback;
            if (customerFeedback != null) {
                // For each reason it first checks a checked id 0 entry for missing text, then
                // checks a checked parent with sub-reasons. Since the inner loop sets childChecked
                // on its first child, the value always reflects the current parent only.
                boolean childChecked = true;
                for (CheckBoxBean reason : customerFeedback) {
                    if (reason != null && reason.id == 0 && reason.checked && reason.content == null) {
                        Toast.makeText(getContext(), getString(R.string.fill_in_other_reasons), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (reason != null) {
                        List<CheckBoxBean> children = reason.children;
                        // a checked reason with sub-reasons needs one of them checked
                        if (children != null && children.size() > 0 && reason.checked) {
                            for (CheckBoxBean child : reason.children) {
                                if (child.checked) {
                                    childChecked = true;
                                    break;
                                }
                                childChecked = false;
                            }
                            if (!childChecked) {
                                Toast.makeText(getContext(), getString(R.string.select_the_custom_service_reasons), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when every check above passed.
        TrackUtils.trackEvent("storeapp://order/list/reviews", "storeapp://account", String.valueOf(item.childPosition), "click_review_submit_" + item.sku_id);
        // The share flag is 1 only when the share row is visible, which bind ties to a non-empty
        // image list, and the check is selected.
        MessageBus.getInstance().post(new ReviewSubmitEvent(item, item.sku_id,
                ll_share_to_and_chitchat_win.getVisibility() == View.VISIBLE && iv_check.isSelected() ? 1 : 0,
                item.order_id, item.product_id, et_review.getText().toString().trim(), score.getRating(), item.imagelist,
                item.orderFeedbackBean,
                item.is_old_order_added_by_frontend));
    }

    /**
     * Logs the tap, then posts the image list and tapped position with the current untrimmed text
     * and score; the actual picking is left to whoever handles ReviewCameraEvent.
     */
    private void pickPhoto(OrderItemBean item, int position) {
        TrackUtils.trackEvent("storeapp://order/list/reviews", "storeapp://account", String.valueOf(item.childPosition), "click_review_camera_" + item.sku_id);
        MessageBus.getInstance().post(new ReviewCameraEvent(item.imagelist, position, et_review.getText().toString(), score.getRating()));
    }

    /**
     * Writes the rating back through o, then shows the reason tree for ratings above 0 and up to
     * 3, and hides it and calls clearTree otherwise. The visibility checks stop a re-render while
     * the rating stays in range. Moving from 2 to 3 stars keeps the rendered tree, while moving to
     * 4 hides and clears it.
     */
    private void updateRatingFeedback(@NonNull List<CheckBoxBean> data,
                                      LinearLayout items,
                                      Consumer<Float> o,
                                      float rating) {
        o.accept(rating);
        if (rating > 0 && rating <= 3) {
            if (items.getVisibility() != View.VISIBLE) {
                OrderFeedbackHelper.INSTANCE.renderTree(items, data);
                items.setVisibility(View.VISIBLE);
            }
        } else {
            if (items.getVisibility() != View.GONE) {
                items.setVisibility(View.GONE);
                OrderFeedbackHelper.INSTANCE.clearTree(items, data);
            }
        }
    }

    /**
     * Returns early for the same item instance, so edits held in the views are not overwritten.
     * Otherwise it restores every control from the item. Type 0 wires the editing UI and type 1
     * the read-only summary; any other type gets only the shared size, spinner and feedback parts.
     */
    @Override
    public void onBindViewHolder(final int position, final OrderItemBean item) {
        if (item == currentItem) {
            return;
        }
        currentItem = item;

        // Entries label the size buttons by position; entries past the third are ignored, and
        // missing ones leave that button's previous text.
        if (item.size_evaluation != null) {
            int i = 0;
            for (KV kv : item.size_evaluation) {
                switch (i) {
                    case 0:
                        // 合适
                        bindSizeOption(sizeOk, kv);
                        break;
                    case 1:
                        // 偏大
                        bindSizeOption(sizeTooBig, kv);
                        break;
                    case 2:
                        // 偏小
                        bindSizeOption(sizeTooSmall, kv);
                        break;
                    default:
                        break;
                }
                i++;
            }
        }

        setupSpinner(weight, currentItem.weight, weightCallback);
        setupSpinner(height, currentItem.height, heightCallback);
        setupSpinner(years, currentItem.years, yearsCallback);

        setButtonVisibility(weight, currentItem.weight);
        setButtonVisibility(height, currentItem.height);
        // Passing null hides the years control unless is_show_years is set.
        setButtonVisibility(years, currentItem.is_show_years ? currentItem.years : null);

        // A value outside 0 to 2 leaves all three size buttons unselected; this also refreshes the
        // submit button.
        selectSize(currentItem.sizeSelected);

        // Same fallback as updateWeight, but the index is only read, not written back.
        if (item.weightSelected < 0 || item.weightSelected >= currentItem.weight.size()) {
            weight.setText(getContext().getString(R.string.weight));
        } else {
            weight.setText(currentItem.weight.get(item.weightSelected).value);
        }

        if (item.heightSelected < 0 || item.heightSelected >= currentItem.height.size()) {
            height.setText(getContext().getString(R.string.height));
        } else {
            height.setText(currentItem.height.get(item.heightSelected).value);
        }

        if (item.yearsSelected < 0 || item.yearsSelected >= currentItem.years.size()) {
            years.setText(getContext().getString(R.string.years));
        } else {
            years.setText(currentItem.years.get(item.yearsSelected).value);
        }

        // Without a feedback bean both sections get null data and rating 0, so bindFeedback hides
        // them.
        OrderFeedbackBean fb = item.orderFeedbackBean;
        boolean hasFb = fb != null;
        final List<CheckBoxBean> fbdf = hasFb ? fb.delivery_feedback : null;
        final float fbdr = hasFb ? fb.dRating : 0;
        // The consumers store each rating change in the item's feedback bean, so the next bind
        // passes it back as the stored rating.
        bindFeedback(fbdf, fbdr, ll_evaluate_delivery, ll_evaluate_delivery_items, rb_delivery, data -> item.orderFeedbackBean.dRating = data);
        bindFeedback(hasFb ? item.orderFeedbackBean.customer_service_feedback : null,
                hasFb ? item.orderFeedbackBean.cRating : 0f,
                ll_evaluate_customer,
                ll_evaluate_customer_items, rb_customer, data -> item.orderFeedbackBean.cRating = data);

        tv_orderid.setText(getString(R.string.review_orderid) + item.order_id);

        if (item.type == 0) {
            ll_need_review.setVisibility(View.VISIBLE);
            rl_have_review.setVisibility(View.GONE);
            line_have_review.setVisibility(View.GONE);
            // A footer value of 1 shows the extra bottom view.
            if (1==item.footer) {
                view_have_review.setVisibility(View.VISIBLE);
            } else {
                view_have_review.setVisibility(View.GONE);
            }

            ImageLoader.load(riv_avatar, item.icon);
            tv_product.setText(item.product_name);
            tv_detail.setText(joinOptions(item));
            // The share check is set to selected on every new bind rather than restored from the
            // item.
            iv_check.setSelected(true);
            iv_check.setOnClickListener(this::toggleCheck);
            if (reviewWatcher != null) {
                et_review.removeTextChangedListener(reviewWatcher);
            }
            // Text and score come from the item's saved values; the old watcher is already
            // detached, so setText here triggers no stale update.
            et_review.setText(item.currentet);
            score.setRating(item.currentrate);
            score.setOnRatingBarChangeListener((RatingBar ratingBar, float rating, boolean fromUser) ->
                    onScoreChanged(item, ratingBar, rating, fromUser));
            // With no photos the hint shows and the share row hides; one or more photos swaps
            // both.
            tv_post_word.setVisibility(item.imagelist.isEmpty() ? View.VISIBLE : View.GONE);
            ll_share_to_and_chitchat_win.setVisibility(item.imagelist.isEmpty() ? View.GONE : View.VISIBLE);
            reviewWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSubmitButton(item);
                }
            };
            et_review.addTextChangedListener(reviewWatcher);
            updateSubmitButton(item);

            // A final copy lets the submit lambda capture whether a feedback bean existed at bind
            // time.
            final boolean finalHasFb = hasFb;
            tv_submit.setOnClickListener((View v) -> submitReview(finalHasFb, item, v));

            // The adapter's add action calls pickPhoto with this bind's item and position, and
            // allows at most 4 images.
            imageAdapter = new GridImageAdapter(getContext(), () -> pickPhoto(item, position), 1);
            imageAdapter.setList(item.imagelist);
            imageAdapter.setSelectMax(4);

            imageAdapter.setOnItemActionListener(new GridImageAdapter.OnImageActionListener() {
                @Override
                public void onItemRemove(int position) {
                    // This first line reads the list before the removal; the branches below set
                    // the final visibility once the entry is gone.
                    ll_share_to_and_chitchat_win.setVisibility(item.imagelist.isEmpty() ? View.GONE : View.VISIBLE);
                    item.imagelist.remove(position);
                    if (item.imagelist.size() == 0) {
                        // The hint returns after 500 ms, and only if this holder still shows the
                        // same item and its list is still empty, since the holder may be rebound
                        // in the meantime.
                        new Handler().postDelayed(() -> { if (currentItem == item && item.imagelist.isEmpty()) showPostWord(); }, 500);
                        ll_share_to_and_chitchat_win.setVisibility(View.GONE);
                    } else {
                        tv_post_word.setVisibility(View.GONE);
                        ll_share_to_and_chitchat_win.setVisibility(View.VISIBLE);
                    }
                }

                private void showPostWord() {
                    tv_post_word.setVisibility(View.VISIBLE);
                }

                @Override
                public void onItemClick(int position, View v) {
                    // Preview is posted only when there are images to show.
                    if (item.imagelist.size() > 0) {
                        MessageBus.getInstance().post(new ImagePreviewEvent(item.imagelist, position));
                    }
                }
            });
            // Thumbnails scroll horizontally in one row.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mAddPictureContainer.setLayoutManager(manager);

            mAddPictureContainer.setHasFixedSize(true);
            mAddPictureContainer.setAdapter(imageAdapter);
        } else if (item.type == 1) {
            ll_need_review.setVisibility(View.GONE);
            rl_have_review.setVisibility(View.VISIBLE);
            line_have_review.setVisibility(View.VISIBLE);
            view_have_review.setVisibility(View.GONE);

            ImageLoader.request(riv_avatar_1, item.icon).start();
            tv_product_1.setText(item.product_name);
            tv_detail_1.setText(joinOptions(item));
            rl_have_review.setOnClickListener(v -> openReviewDetails(item, v));
        }
    }

    private void onSizeOkClick(View view) {
        selectSize(0);
    }

    private void onSizeTooBigClick(View view) {
        selectSize(1);
    }

    private void onSizeTooSmallClick(View view) {
        selectSize(2);
    }

    /**
     * Selects only the button that matches; for example, -1 clears all three. It stores the value
     * on currentItem when one is bound, then refreshes the submit button.
     */
    private void selectSize(int sizeSelected) {
        sizeOk.setSelected(sizeSelected == 0);
        sizeTooBig.setSelected(sizeSelected == 1);
        sizeTooSmall.setSelected(sizeSelected == 2);
        if (this.currentItem != null) {
            this.currentItem.sizeSelected = sizeSelected;
        }
        updateSubmitButton(this.currentItem);
    }

    /**
     * Changes only the button's look, while submitReview still checks everything on tap. The
     * active style needs non-blank text, a score above 0 and a size other than -1; with photos it
     * also needs a visible, selected share check. For example, text with 4 stars, size 0, one
     * photo and the share unchecked gives the inactive style.
     */
    private void updateSubmitButton(OrderItemBean item) {
        if (!et_review.getText().toString().trim().isEmpty()
                && score.getRating() > 0
                && item.sizeSelected != -1) {
            if (item.imagelist.size()==0) {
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
        } else {
            tv_submit.setBackgroundResource(R.drawable.sp_btn_bg_submit);
            tv_submit.setTextColor(getColor(R.color.pat_c3));
        }
    }

    /**
     * The listener is attached once per bind with that bind's option list.
     */
    private void setupSpinner(Button view, List<KV> options, Callback<Integer> callback) {
        view.setOnClickListener((v) -> showSpinner(view, options, callback, v));
    }

    /**
     * Joins option values with commas and no spaces, so values A and B give "A,B". A null item,
     * null list or empty list gives an empty string.
     */
    private String joinOptions(OrderItemBean item) {
        StringBuilder detail = new StringBuilder();
        if (item != null && item.option != null && item.option.size() > 0) {
            for (int i = 0; i < item.option.size(); i++) {
                if (i == 0) {
                    detail.append(item.option.get(0).option_value);
                } else {
                    detail.append(",");
                    detail.append(item.option.get(i).option_value);
                }
            }
        }
        return detail.toString();
    }

    /**
     * Forwards every change, whether from the user or from setRating, to updateRatingFeedback.
     */
    private void onRatingChanged(List data,
                                 LinearLayout items,
                                 Consumer o,
                                 RatingBar ratingBar,
                                 float rating,
                                 boolean fromUser) {
        updateRatingFeedback(data, items, o, rating);
    }

    /**
     * The window is sized to the button; the Integer it hands to the callback is treated as an
     * index by updateWeight and the other update methods.
     */
    private void showSpinner(Button view, List<KV> options, Callback<Integer> callback, View v) {
        new SpinnerWindow(getContext(), view.getWidth(), view.getHeight(), options, callback).showAsDropDown(view);
    }

    /**
     * Keeps the KV on the button under a view tag key and shows its value.
     */
    private void bindSizeOption(Button btn, KV data) {
        btn.setTag(R.id.order_list_item_review_size_option, data);
        btn.setText(data.value);
    }

    /**
     * Toggles the button's parent, so the whole container hides when the list is null or empty.
     */
    private void setButtonVisibility(Button button, List<KV> options) {
        if (options == null || options.isEmpty()) {
            ((View) button.getParent()).setVisibility(View.GONE);
        } else {
            ((View) button.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
