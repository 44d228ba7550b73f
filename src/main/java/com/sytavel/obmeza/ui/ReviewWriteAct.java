/*
 * Runs the screen where a user reviews one ordered product: a star rating, review text, optional
 * size, weight, height and years answers, up to four pictures, and optional delivery and
 * customer-service ratings with reasons. onCreate reads the order item and the feedback extras
 * that start puts into the intent, then binds the option buttons, the rating sections and the
 * picture grid. On submit, onClick runs its checks in a fixed order and stops at the first
 * failure. If every check passes, uploadNextImage compresses and uploads the pictures one at a
 * time through the shared mediaIterator and uploadedUrls fields. Only when the iterator runs out
 * does postReview send the review, turning the stored option indices into keys at that point. On
 * success it deletes the picture cache, posts an ItemCommentEvent with the list position and
 * finishes.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.KV;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.ReviewResult;
import com.sytavel.obmeza.bean.ReviewOptions;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.rxEvents.ItemCommentEvent;
import com.sytavel.obmeza.ui.adapter.GridImageAdapter;
import com.sytavel.obmeza.ui.orders.widgets.OrderFeedbackHelper;
import com.sytavel.obmeza.ui.orders.model.CheckBoxBean;
import com.sytavel.obmeza.ui.orders.model.OrderCommentRequest;
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;
import com.sytavel.obmeza.ui.popwindow.SpinnerWindow;
import callback.StateListener;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.selvenor.compress.CompressHelper;
import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import base.lib.common.util.json.GsonHolder;
import com.selvenor.rxbus.RxBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class ReviewWriteAct extends BaseAct {

    @Override
    public int getLayoutId() {
        return R.layout.lo_review;
    }

    @Override
    public String getPageName() {
        return "obmeza://product/write_review";
    }

    @BindView(R.id.tv_post_word)
    TextView tv_post_word;
    @BindView(R.id.temp_text)
    View temp_text;
    @BindView(R.id.size_container)
    View sizeContainer;

    @BindView(R.id.mAddPictureContainer)
    RecyclerView mAddPictureContainer;

    /**
     * The three size buttons stand for size_evaluation indices 1 (sizeTooBig), 0 (sizeOk) and 2
     * (sizeTooSmall). The same indices are used for their labels in bindReviewOptions and for
     * selectSize.
     */
    @BindView(R.id.size_too_big)
    Button sizeTooBig;
    @BindView(R.id.size_ok)
    Button sizeOk;
    @BindView(R.id.size_too_small)
    Button sizeTooSmall;
    /**
     * Dropdown buttons. bindReviewOptions hides each one's parent view when its option list is
     * null or empty, and otherwise resets its label to a generic string until the user picks a
     * value.
     */
    @BindView(R.id.weight)
    Button weight;
    @BindView(R.id.height)
    Button height;
    @BindView(R.id.years)
    Button years;

    @BindView(R.id.riv_avatar)
    ImageView riv_avatar;
    @BindView(R.id.mProductName)
    TextView mProductName;
    @BindView(R.id.tv_contentlength)
    TextView tv_contentlength;

    /**
     * The main rating must be above 0 before submit, and the value is sent as is. A rating of
     * exactly 5 also sets result code 5 on success.
     */
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    /**
     * Extra ratings. A value from above 0 up to 3 reveals the reason tree for that section, and
     * the submit checks then require reasons to be chosen.
     */
    @BindView(R.id.rb_delivery)
    RatingBar rb_delivery;
    @BindView(R.id.rb_customer)
    RatingBar rb_customer;

    @BindView(R.id.review_edit_txt)
    EditText reviewEditTxt;

    @BindView(R.id.btn_submit_review)
    Button subBtn;

    /**
     * Share toggle, selected by default in onCreate. It counts only while the share row is
     * visible, which needs at least one picture.
     */
    @BindView(R.id.iv_check)
    ImageView iv_check;

    /**
     * Visible only while at least one picture is selected. INVISIBLE is used otherwise, so the row
     * keeps its space.
     */
    @BindView(R.id.ll_share_to_and_chitchat_win)
    LinearLayout ll_share_to_and_chitchat_win;
    @BindView(R.id.ll_evaluate_delivery)
    LinearLayout ll_evaluate_delivery;
    @BindView(R.id.ll_evaluate_customer)
    LinearLayout ll_evaluate_customer;
    @BindView(R.id.ll_evaluate_delivery_items)
    LinearLayout ll_evaluate_delivery_items;
    @BindView(R.id.ll_evaluate_customer_items)
    LinearLayout ll_evaluate_customer_items;

    @BindView(R.id.scv_root)
    ScrollView scv_root;

    /**
     * Replaced in onCreate by the "data" extra. Its reviewOptions drive the option buttons, and
     * its orderFeedbackBean holds the reason lists and the two extra ratings that postReview
     * serializes.
     */
    private OrderItemBean orderItem = new OrderItemBean();
    /**
     * Read from BUNDLE_KEY_IS_OLD_ORDER (default 0) and sent unchanged in the review request.
     */
    private int oldOrderFlag;
    private GridImageAdapter pictureAdapter;
    /**
     * Final and changed in place, so the same list reference reaches the adapter, the picker, the
     * preview and the upload iterator.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * List position from the "position" extra (default 0). It is echoed back in the
     * ItemCommentEvent after a successful post.
     */
    int position = 0;

    /**
     * Opens the picker with the current selection passed in. The result replaces the whole list
     * instead of adding to it, so removing a picture in the picker drops it here too.
     */
    private void openPictureSelector() {
        PictureSelectHelperKt.openAlbumSelect(this, PictureMimeType.ofImage(), selectedMedia,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The list is cleared and refilled instead of reassigned, because the
                        // field is final and is the instance shared with the adapter.
                        selectedMedia.clear();
                        selectedMedia.addAll(result);
                        pictureAdapter.notifyDataSetChanged();
                        // The placeholder text and the share row swap visibility. With zero
                        // pictures the text shows and the share row is invisible, which also
                        // forces the share flag to 0.
                        tv_post_word.setVisibility(selectedMedia.isEmpty() ? View.VISIBLE : View.GONE);
                        ll_share_to_and_chitchat_win.setVisibility(selectedMedia.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Each click builds a new dropdown from the same option list. The chosen index goes to
     * clickCallback, which updates the matching option field.
     */
    private void bindOptionButton(Button button, List<KV> opitons, ClickCallback<Integer> clickCallback) {

        button.setOnClickListener((v) -> {
            showSpinner(button, opitons, clickCallback, v);
        });
    }

    /**
     * Maps every given event name to 0 and sends them all in one tracking call. For example, two
     * names give {show_post_review_camera=0, show_post_review_submit=0}, passed with the "4"
     * parameter.
     */
    private void trackReviewPage(String[] events) {
        HashMap<String, Long> eventValues = new HashMap<>();
        for(String e : events){
            eventValues.put(e, 0l);
        }
        TrackUtils.trackEvents(getPageName(), "obmeza://order/list/reviews", TrackUtils.buildEventParams(eventValues, "4"));
    }

    /**
     * Shows or hides the size and dropdown rows from the order item's options. It is called once
     * from onCreate, before initView.
     */
    private void bindReviewOptions(ReviewOptions options) {
        // With no options at all, the size row, its caption and the weight container are hidden.
        // The size check in onClick is then skipped because reviewOptions is null.
        if (options == null) {
            this.sizeContainer.setVisibility(View.GONE);
            this.temp_text.setVisibility(View.GONE);
            this.weightContainer.setVisibility(View.GONE);
            return;
        }
        this.sizeContainer.setVisibility(View.VISIBLE);
        this.temp_text.setVisibility(View.VISIBLE);
        this.weightContainer.setVisibility(View.VISIBLE);

        // Labels are set only for the entries that exist. With two entries, sizeOk and sizeTooBig
        // get the server text and sizeTooSmall keeps its layout text.
        if (options.size_evaluation != null) {
            if (options.size_evaluation.size() > 0) {
                sizeOk.setText(options.size_evaluation.get(0).value);
            }
            if (options.size_evaluation.size() > 1) {
                sizeTooBig.setText(options.size_evaluation.get(1).value);
            }
            if (options.size_evaluation.size() > 2) {
                sizeTooSmall.setText(options.size_evaluation.get(2).value);
            }

            // The listeners are attached whenever size_evaluation is non-null, even when it is
            // empty. In that case onClick does not demand a size, and postReview finds no entry
            // for the index.
            this.sizeOk.setOnClickListener(this::onSizeOkClick);
            this.sizeTooBig.setOnClickListener(this::onSizeTooBigClick);
            this.sizeTooSmall.setOnClickListener(this::onSizeTooSmallClick);
        }
        // Each dropdown follows the same pattern: a null or empty list hides the button's parent,
        // and otherwise the click handler is wired and a generic label is set.
        if (options.weight == null || options.weight.isEmpty()) {
            ((View) this.weight.getParent()).setVisibility(View.GONE);
        } else {
            // The lambda captures this options object, so the bounds check in onWeightSelected
            // uses the same list the dropdown shows.
            this.bindOptionButton(weight, options.weight, index -> this.onWeightSelected(options, index));
            this.weight.setText(getString(R.string.weight));
            ((View) this.weight.getParent()).setVisibility(View.VISIBLE);
        }

        if (options.height == null || options.height.isEmpty()) {
            ((View) this.height.getParent()).setVisibility(View.GONE);
        } else {
            this.bindOptionButton(height, options.height, index -> this.onHeightSelected(options, index));
            this.height.setText(getString(R.string.height));
            ((View) this.height.getParent()).setVisibility(View.VISIBLE);
        }

        if (options.years == null || options.years.isEmpty()) {
            ((View) this.years.getParent()).setVisibility(View.GONE);
        } else {
            this.bindOptionButton(years, options.years, index -> this.onYearsSelected(options, index));
            this.years.setText(getString(R.string.years));
            ((View) this.years.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示下拉框
     */
    private void showSpinner(Button button, List<KV> options, ClickCallback<Integer> selectCallback, View anchor) {
        // The dropdown is sized to the button's current width and height. selectCallback::onCall
        // adapts the ClickCallback to SpinnerWindow's callback, and showAsDropDown is called on
        // the button.
        new SpinnerWindow(this,
                button.getWidth(),
                button.getHeight(),
                options,
                selectCallback::onCall
        ).showAsDropDown(button);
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
     * -1 means no size chosen. onClick rejects a submit at -1 when size choices exist, and
     * postReview sends a null size.
     */
    public int sizeOption = -1;

    /**
     * Only one size button can be selected at a time. For example, selectSize(1) selects
     * sizeTooBig, clears the other two and stores 1.
     */
    private void selectSize(int index) {
        sizeOk.setSelected(index == 0);
        sizeTooBig.setSelected(index == 1);
        sizeTooSmall.setSelected(index == 2);
        sizeOption = index;
    }


    public int weightOption = -1;

    /**
     * Stores the chosen index and shows its text on the button. postReview later turns the index
     * into the entry's key.
     */
    private void onWeightSelected(ReviewOptions options, Integer index) {
        // An index outside the list is ignored, so the earlier choice and label stay. For example,
        // index 5 on a 5-entry list changes nothing.
        if (index < 0 || index >= options.weight.size()) {
            return;
        }
        weightOption = index;
        KV selected = options.weight.get(index);
        // A null entry still stores the index but leaves the label as it was. postReview skips
        // null entries and sends a null weight.
        if (selected != null) {
            this.weight.setText(selected.value);
        }
    }

    public int heightOption = -1;

    private void onHeightSelected(ReviewOptions options, Integer index) {
        if (index < 0 || index >= options.height.size()) {
            return;
        }
        heightOption = index;
        KV selected = options.height.get(index);
        if (selected != null) {
            this.height.setText(selected.value);
        }
    }

    public int yearsOption = -1;

    private void onYearsSelected(ReviewOptions options, Integer index) {
        if (index < 0 || index >= options.years.size()) {
            return;
        }
        yearsOption = index;
        KV selected = options.years.get(index);
        if (selected != null) {
            this.years.setText(selected.value);
        }
    }

    /**
     * Passed to the adapter as its add-picture handler, so tapping the add tile tracks the click
     * and opens the picker.
     */
    private final GridImageAdapter.OnAddClickListener addPictureListener = this::onCameraClicked;

    /**
     * Records the camera click before opening the picker, so the event is sent even if the user
     * then cancels.
     */
    private void onCameraClicked() {
        //埋点
        EventTracker.track(
                new TrackEvent(
                        getPageName(),
                        "obmeza://order/list/reviews",
                        "click_post_review_camera",
                        new JSONObject()
                )
        );
        this.openPictureSelector();
    }

    /**
     * Sends the two show events, loads the product icon and sets the product name. It needs
     * orderItem to be non-null, because it dereferences it directly.
     */
    private void initView() {
        trackReviewPage(new String[] {
                "show_post_review_camera",
                "show_post_review_submit"
        });
        // Circle-cropped at 40dp, with the same default avatar used both while loading and on
        // error.
        ImageRequest imageRequest = ImageLoader.load(riv_avatar,
                orderItem.icon,
                ImageOptions.CIRCLE,
                CommonUtils.dp2px(40));
        imageRequest.placeholder(R.drawable.default_avatar_big);
        imageRequest.error(R.drawable.default_avatar_big);
        imageRequest.start();
        mProductName.setText(orderItem.product_name);
        // 添加显示在头顶的时候不自动获取焦点
        reviewEditTxt.clearFocus();
    }

    @BindView(R.id.weight_container)
    View weightContainer;

    private void setDeliveryRating(Float rating) {
        this.orderItem.orderFeedbackBean.dRating = rating;
    }

    private void setCustomerRating(Float rating) {
        this.orderItem.orderFeedbackBean.cRating = rating;
    }

    /**
     * Puts the order item and position into the intent, plus the flags that onCreate reads back.
     * orderItem must not be null, because its old-order field is read unconditionally.
     */
    public static void start(Context context, OrderItemBean orderItem, int position) {
        Intent intent = new Intent(context, ReviewWriteAct.class);
        intent.putExtra("data", orderItem);
        intent.putExtra("position", position);
        intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", orderItem.is_old_order_added_by_frontend);
        // The feedback extras are added only when a feedback bean exists. Without them, onCreate
        // sees no lists and has_feedback false, so both rating sections are bound with null lists
        // and end up hidden.
        if (null != orderItem && null != orderItem.orderFeedbackBean) {
            intent.putExtra("BUNDLE_KEY_HAS_FEEDBACK", orderItem.orderFeedbackBean.has_feedback_added_by_frontend);
            intent.putExtra("BUNDLE_KEY_DELIVERY_FEEDBACK", orderItem.orderFeedbackBean.delivery_feedback);
            intent.putExtra("BUNDLE_KEY_CUSTOMER_SERVICE_FEEDBACK", orderItem.orderFeedbackBean.customer_service_feedback);
        }
        context.startActivity(intent);
    }

    /**
     * Holds the comma-separated picture URLs for one submit. It is emptied at the start of each
     * submit, so a retry after an error does not keep URLs from the failed attempt.
     */
    final StringBuilder uploadedUrls = new StringBuilder();
    Iterator<LocalMedia> mediaIterator;

    /**
     * Handles only the submit button. The checks run in this order: main rating, size, text,
     * required delivery rating, delivery reasons, delivery other-reason text, customer reasons,
     * and customer other-reason text with sub-reasons. The first failure shows a toast and
     * returns.
     */
    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit_review) {
            // 0 stars means the user has not rated, so the review is blocked.
            if (ratingBar.getRating() == 0) {
                Toast.makeText(self(), getString(R.string.please_score), Toast.LENGTH_SHORT).show();
                return;
            }

            // A size answer is required when size choices exist. Only indices 0 to 2, set by the
            // three size buttons, pass this check.
            if (orderItem.reviewOptions != null && orderItem.reviewOptions.size_evaluation != null
                    && orderItem.reviewOptions.size_evaluation.size() > 0
                    && (this.sizeOption < 0 || this.sizeOption >= 3)) {
                Toast.makeText(self(), getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
                return;
            }
            // Text that is only whitespace is rejected. The same trimmed text is what postReview
            // sends.
            if (reviewEditTxt.getText().toString().trim().isEmpty()) {
                Toast.makeText(self(), getString(R.string.please_enter_the_event_content), Toast.LENGTH_SHORT).show();
                return;
            }

            // When the config flag is 1, a visible delivery section that has a reason list must
            // get a rating above 0. With any other flag value, delivery may be left unrated.
            if(AppConfig.getInstance().getDeliveryRatingRequired() == 1) {
                if (ll_evaluate_delivery.getVisibility() == View.VISIBLE
                        && rb_delivery.getRating() <= 0
                        && orderItem.orderFeedbackBean != null && orderItem.orderFeedbackBean.delivery_feedback != null) {

                    Toast.makeText(self(), getString(R.string.please_rate_our_delivery_service), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A delivery rating from above 0 up to 3 needs at least one checked reason. An empty
            // reason list leaves isChecked true and passes.
            if (ll_evaluate_delivery.getVisibility() == View.VISIBLE
                    && rb_delivery.getRating() > 0 && rb_delivery.getRating() <= 3
                    && orderItem.orderFeedbackBean != null && orderItem.orderFeedbackBean.delivery_feedback != null) {
                boolean isChecked = true;
                ArrayList<CheckBoxBean> list = orderItem.orderFeedbackBean.delivery_feedback;
                if (list != null) {
                    for (CheckBoxBean bean : list) {
                        if (bean.checked) {
                            isChecked = true;
                            break;
                        }
                        isChecked = false;
                    }
                }

                if (!isChecked) {
                    Toast.makeText(self(), getString(R.string.select_the_delivery_reasons), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The bound is <= 3, so this also runs at rating 0. The list is walked from the end. A
            // checked entry with id 0 and null content blocks the submit, while an empty string
            // passes because only null is tested.
            if (ll_evaluate_delivery.getVisibility() == View.VISIBLE
                    && rb_delivery.getRating() <= 3
                    && orderItem.orderFeedbackBean != null && orderItem.orderFeedbackBean.delivery_feedback != null) {
                ArrayList<CheckBoxBean> list = orderItem.orderFeedbackBean.delivery_feedback;
                if (list != null) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        CheckBoxBean bean = orderItem.orderFeedbackBean.delivery_feedback.get(i);
                        // Checks the entry for null before reading its fields, because the list
                        // entries may be null.
                        if (bean != null && bean.id == 0 && bean.checked && bean.content == null) {
                            Toast.makeText(self(), getString(R.string.fill_in_other_reasons), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            // Same rule as for delivery: a customer-service rating from above 0 up to 3 needs at
            // least one checked top-level reason.
            if (ll_evaluate_customer.getVisibility() == View.VISIBLE
                    && rb_customer.getRating() > 0 && rb_customer.getRating() <= 3
                    && orderItem.orderFeedbackBean != null && orderItem.orderFeedbackBean.customer_service_feedback != null) {
                boolean isChecked = true;
                ArrayList<CheckBoxBean> list = orderItem.orderFeedbackBean.customer_service_feedback;
                if (list != null) {
                    for (CheckBoxBean bean : list) {
                        if (bean.checked) {
                            isChecked = true;
                            break;
                        }
                        isChecked = false;
                    }
                }

                if (!isChecked) {
                    Toast.makeText(self(), getString(R.string.select_the_custom_service_reasons), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // For each top-level customer-service reason, a checked id-0 entry with null content
            // blocks the submit, and so does a checked parent whose children are all unchecked.
            if (ll_evaluate_customer.getVisibility() == View.VISIBLE
                    && rb_customer.getRating() <= 3
                    && orderItem.orderFeedbackBean != null && orderItem.orderFeedbackBean.customer_service_feedback != null) {
                boolean isChecked = false;
                ArrayList<CheckBoxBean> list = orderItem.orderFeedbackBean.customer_service_feedback;
                if (list != null) {
                    for (CheckBoxBean bean : list) {
                        if (bean != null && bean.id == 0 && bean.checked && bean.content == null) {
                            Toast.makeText(self(), getString(R.string.fill_in_other_reasons), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For example, a checked parent with children [a, b] and neither checked
                        // shows the reasons toast. If b is checked, the loop moves on to the next
                        // parent.
                        if (bean != null && bean.children != null && bean.children.size() > 0 && bean.checked) {
                            isChecked = false;
                            for (CheckBoxBean bean1 : bean.children) {
                                if (bean1.checked) {
                                    isChecked = true;
                                    break;
                                }
                            }
                            if (!isChecked) {
                                Toast.makeText(self(), getString(R.string.select_the_custom_service_reasons), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
            }

            //埋点
            EventTracker.track(
                    new TrackEvent(
                            getPageName(),
                            "obmeza://order/list/reviews",
                            "click_post_review_submit",
                            new JSONObject()
                    )
            );
            // The loading dialog stays up through all uploads. It is dismissed by an upload
            // cancel, a post error or a post success.
            showLoadingDialog();
            // A new iterator on each submit restarts the uploads from the first picture. The
            // pictures are uploaded again even if an earlier attempt had sent them.
            mediaIterator = selectedMedia.iterator();
            // 清空URL
            uploadedUrls.replace(0, uploadedUrls.toString().length(), "");
            // 对所有图片执行压缩，然后上传
            uploadNextImage();
        }
        
    }

    
    /**
     * Builds and sends the review request. Each option index becomes the key of its entry only
     * when the index is in range and the entry is non-null, and null is sent otherwise. The
     * request is tied to the DESTROY event, so no callback runs after the screen is destroyed.
     */
    private void postReview(String urls) {
        String size = null;
        String weight = null;
        String height = null;
        String years = null;
        if (this.orderItem.reviewOptions != null) {
            ReviewOptions options = this.orderItem.reviewOptions;
            // sizeOption can be 0 to 2 while the list is shorter. For example, index 2 on a
            // 2-entry list sends a null size.
            if (options.size_evaluation != null && this.sizeOption >= 0 && this.sizeOption < options.size_evaluation.size() && options.size_evaluation.get(this.sizeOption) != null) {
                size = options.size_evaluation.get(this.sizeOption).key;
            }
            if (options.weight != null && this.weightOption >= 0 && this.weightOption < options.weight.size() && options.weight.get(this.weightOption) != null) {
                weight = options.weight.get(this.weightOption).key;
            }
            if (options.height != null && this.heightOption >= 0 && this.heightOption < options.height.size() && options.height.get(this.heightOption) != null) {
                height = options.height.get(this.heightOption).key;
            }
            if (options.years != null && this.yearsOption >= 0 && this.yearsOption < options.years.size() && options.years.get(this.yearsOption) != null) {
                years = options.years.get(this.yearsOption).key;
            }
        }

        // The share flag is 1 only when the share row is visible and iv_check is selected. With no
        // pictures the row is invisible, so 0 is sent even though the check defaults to selected.
        ApiClient.getOrderService()
                .postReview(orderItem.sku_id,
                        ll_share_to_and_chitchat_win.getVisibility() == View.VISIBLE && iv_check.isSelected() ? 1 : 0,
                        orderItem.order_id,
                        orderItem.product_id,
                        reviewEditTxt.getText().toString().trim(),
                        ratingBar.getRating(),
                        urls,
                        CommonUtils.getMediaInfo(selectedMedia),
                        "b",
                        GsonHolder.getGson().toJson(new OrderCommentRequest(this.orderItem.order_id)
                                .getCommentServiceData(this.orderItem.orderFeedbackBean)),
                        oldOrderFlag,
                        size,
                        weight,
                        height,
                        years,
                        0.0F, 0.0F, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ReviewResult>(getApplicationContext()) {
                    @Override
                    public void onResponse(ReviewResult due) {
                        // Returns early when the screen is no longer valid, so no UI or result
                        // work runs on a finished screen.
                        if (isActivityInvalid()) return;
                        self();
                        //评论成功后删除图片缓存
                        PictureFileUtils.deleteCacheDirFile(ReviewWriteAct.this, PictureMimeType.ofImage());
                        dismissDialog();
                        ItemCommentEvent event = new ItemCommentEvent();
                        event.setPosition(position);
                        // The event carries the position from the launching intent.
                        RxBus.getDefault().post(event);

                        self();
                        ToastUtils.showWithIcon(ReviewWriteAct.this,
                                getString(R.string.thanks_for_your_review),
                                getString(R.string.feedback_is_appreciated),
                                Toast.LENGTH_SHORT,
                                R.drawable.hub_success);
                        //成功后回传
                        if (ReviewWriteAct.this.ratingBar.getRating() == 5) {
                            setResult(5);
                        }
                        finish();
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        // On error only the dialog is dismissed. Every input stays in place, so
                        // the user can submit again.
                        if (isActivityInvalid()) return;
                        dismissDialog();
                    }
                });
    }

    /**
     * Uploads one picture per call and calls itself again from the upload callback, so the uploads
     * run one after another and the URL order matches selectedMedia. With no pictures it goes
     * straight to postReview with an empty string.
     */
    private void uploadNextImage() {
        if (mediaIterator.hasNext()) {
            LocalMedia media = mediaIterator.next();
            String imgPath = "";
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            if (media.isCut()) {
                imgPath = media.getCutPath();
            } else if (media.isOriginal()) {
                imgPath = media.getOriginalPath();
            } else if (media.isCompressed()) {
                imgPath = media.getCompressPath();
            } else {
                imgPath = media.getRealPath();
            }

            // 图片压缩
            String targetDir = getCacheDir() + "/";
            // Re-encodes the picture as JPEG at quality 80 into the app cache directory. The file
            // name combines the user id and the current time, and the prefix is a hash of the
            // device id and the time.
            CompressHelper.Builder compressorBuilder = new CompressHelper.Builder(self());
            compressorBuilder.setQuality(80);
            compressorBuilder.setFileName("obmeza_review_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis());
            compressorBuilder.setFormat(Bitmap.CompressFormat.JPEG);
            compressorBuilder.setDestinationDirectory(targetDir);
            File file = compressorBuilder.getHelper()
                    .compressWithPrefix(new File(imgPath), CommonUtils.hashName(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis()));
            // Uploaded under "sns/comment/". The next picture starts only from onResult, so the
            // chain stops if the callback never fires.
            S3UploadUtil.uploadFile(self(), file, file.getName(), false, "sns/comment/", new StateListener() {
                @Override
                public void onResult(String url, boolean b) {
                    // The comma goes in only between URLs. For example, u1 then u2 gives "u1,u2".
                    if (!uploadedUrls.toString().isEmpty()) {
                        uploadedUrls.append(",");
                    }
                    uploadedUrls.append(url);
                    uploadNextImage();
                }

                @Override
                public void onCancel() {
                    // A cancelled upload ends the chain without posting the review. Only the
                    // dialog is dismissed, and the URLs gathered so far are cleared on the next
                    // submit.
                    if (isActivityInvalid()) return;
                    dismissDialog();
                }
            });
        } else {
            // The iterator is exhausted, so every picture has reported a URL.
            String all = uploadedUrls.toString();
            postReview(all);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, the steps run in order: the header, the share toggle, the text
        // counter, reading orderItem, binding options, initView, the picture grid, and finally the
        // feedback sections.
        super.onCreate(savedInstanceState);

        getHeaderView().setTitle(R.string.post_a_reviews);
        // Sharing starts selected. Each tap on the check flips it.
        iv_check.setSelected(true);
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_check.setSelected(!iv_check.isSelected());
            }
        });

        reviewEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the length of the full, untrimmed text, so spaces count toward the number
                // shown.
                tv_contentlength.setText(reviewEditTxt.getText().toString().length()+"");
            }
        });
        CommonUtils.setupEditText(reviewEditTxt);
        // bindReviewOptions runs only for a non-null item, but initView and the feedback setup
        // below dereference orderItem directly, so the "data" extra must be present.
        orderItem = (OrderItemBean) getIntent().getSerializableExtra("data");
        if (orderItem != null) {
            this.bindReviewOptions(orderItem.reviewOptions);
        }
        oldOrderFlag = getIntent().getIntExtra("BUNDLE_KEY_IS_OLD_ORDER", 0);
        position = getIntent().getIntExtra("position", 0);
        initView();

        // The adapter gets the same selectedMedia list and is limited to 4 pictures.
        pictureAdapter = new GridImageAdapter(this, addPictureListener,0, this.selectedMedia);
        pictureAdapter.setMaxSelect(4);
        pictureAdapter.setItemListener(new GridImageAdapter.OnItemActionListener() {
            @Override
            public void onItemRemoved(int position) {
                // A removal can empty the list, so the share row and the placeholder text are
                // recomputed the same way as after picking.
                ll_share_to_and_chitchat_win.setVisibility(selectedMedia.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                tv_post_word.setVisibility(selectedMedia.isEmpty() ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onItemClick(int position, View v) {
                PictureSelectHelperKt.previewMedia(ReviewWriteAct.this, position, selectedMedia);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(self());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAddPictureContainer.setLayoutManager(layoutManager);
        mAddPictureContainer.setHasFixedSize(true);
        mAddPictureContainer.setAdapter(pictureAdapter);

        // The feedback lists arrive as separate extras. They are used only when the order item has
        // no feedback bean of its own.
        Serializable delivery = getIntent().getSerializableExtra("BUNDLE_KEY_DELIVERY_FEEDBACK");
        Serializable service = getIntent().getSerializableExtra("BUNDLE_KEY_CUSTOMER_SERVICE_FEEDBACK");
        boolean feedback = getIntent().getBooleanExtra("BUNDLE_KEY_HAS_FEEDBACK", false);
        ArrayList<CheckBoxBean> deliveryList = null;
        ArrayList<CheckBoxBean> serviceList = null;
        if(delivery instanceof ArrayList) {
            deliveryList = (ArrayList<CheckBoxBean>) delivery;
            for (CheckBoxBean bean : deliveryList) {
                if(bean == null) continue;
                // Every non-null top-level reason is marked as level 1. Null entries are skipped.
                bean.levelStep = 1;
            }
        }
        if(service instanceof ArrayList) {
            serviceList = (ArrayList<CheckBoxBean>) service;
            for (CheckBoxBean bean : serviceList) {
                if(bean == null) continue;
                bean.levelStep = 1;
            }
        }
        // An existing feedback bean is kept with its own lists. A new one is built from the extras
        // only when the bean is absent.
        if(orderItem.orderFeedbackBean == null){
            orderItem.orderFeedbackBean = new OrderFeedbackBean(deliveryList, serviceList, feedback);
        }
        // Both extra ratings start at 0 and change only through the rating bar listeners. The bars
        // are also set to 0 in bindRatingSection.
        orderItem.orderFeedbackBean.dRating = 0.0f;
        orderItem.orderFeedbackBean.cRating = 0.0f;
        // When feedback has already been given, both sections are hidden. Every delivery and
        // customer check in onClick then skips, because each one requires the section to be
        // VISIBLE.
        ll_evaluate_delivery.setVisibility(feedback ? View.GONE : View.VISIBLE);
        ll_evaluate_customer.setVisibility(feedback ? View.GONE : View.VISIBLE);
        if(!feedback) {
            ArrayList<CheckBoxBean> deliveryFeedback = orderItem.orderFeedbackBean != null ? orderItem.orderFeedbackBean.delivery_feedback : null;
            if(orderItem.orderFeedbackBean != null) {
                this.bindRatingSection(deliveryFeedback, orderItem.orderFeedbackBean.dRating, ll_evaluate_delivery, ll_evaluate_delivery_items, rb_delivery, (rating) -> {
                    setDeliveryRating(rating);
                });
            }
            ArrayList<CheckBoxBean> customerFeedback = orderItem.orderFeedbackBean != null ? orderItem.orderFeedbackBean.customer_service_feedback : null;
            if(orderItem.orderFeedbackBean != null) {
                this.bindRatingSection(customerFeedback, orderItem.orderFeedbackBean.cRating, ll_evaluate_customer, ll_evaluate_customer_items, rb_customer, (rating) -> {
                    setCustomerRating(rating);
                });
            }

        }
    }

    protected void bindRatingSection(List<CheckBoxBean> list, float rating,
                                     LinearLayout container, LinearLayout itemsContainer, RatingBar ratingBar,
                                     androidx.core.util.Consumer<Float> ratingSetter) {
        // The listener is removed before setRating, so setting the starting value does not call
        // ratingSetter or open the reason tree.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        // Any open reason tree is collapsed and cleared, so the section starts closed.
        if (itemsContainer.getVisibility() != View.GONE) {
            itemsContainer.setVisibility(View.GONE);
            OrderFeedbackHelper.INSTANCE.clearTree(itemsContainer, null);
        }
        if (list != null) {
            // Every change stores the new rating. A rating from above 0 up to 3 renders the reason
            // tree once and shows it, and any other value hides and clears it. For example, 2 then
            // 4 first opens the tree and then clears it.
            ratingBar.setOnRatingBarChangeListener((bar, rate, fromUser) -> {
                ratingSetter.accept(rate);
                // The visibility checks keep the tree from being rendered again on each change
                // inside the 1–3 range, so reasons already checked are kept.
                if (rate > 0 && rate <= 3) {
                    if (itemsContainer.getVisibility() != View.VISIBLE) {
                        OrderFeedbackHelper.INSTANCE.renderTree(itemsContainer, list);
                        itemsContainer.setVisibility(View.VISIBLE);
                    }
                }else if(itemsContainer.getVisibility() != View.GONE){
                    itemsContainer.setVisibility(View.GONE);
                    OrderFeedbackHelper.INSTANCE.clearTree(itemsContainer, list);
                }
            });
            container.setVisibility(View.VISIBLE);
        } else {
            // A null list hides the whole section, which also turns off the onClick checks that
            // depend on it.
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickLoadingLayout(View v) {
        // Retry taps on the loading state layout are passed to StateLayoutUtils.
        StateLayoutUtils.onLoadingLayoutClick(this, v);
    }
}
