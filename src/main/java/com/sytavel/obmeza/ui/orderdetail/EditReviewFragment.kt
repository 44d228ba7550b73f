/*
 * Collects a product review for one order item and submits it. Arguments are read in onAttach and
 * the header is bound in onCreateView. The rating config is then requested; its response wires the
 * size buttons, the age, weight and height spinners, the text limits, the image grid, the delivery
 * and customer-service sections and the submit listener. On submit, an ordered list of checks runs
 * and only the first failure is shown. After the low-score risk gate, the selected images are
 * uploaded one after another, their URLs are joined with commas and the review is posted; success
 * posts bus events, opens the result screen and finishes the host. reviewOption, selectedImages
 * and the feedback bean are shared by the binders, validators, picker callbacks and the delete
 * receiver.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvenor.base.BaseFrg
import com.selvenor.compress.CompressHelper
import com.selvenor.gson.GsonUtils
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.selvenor.rxbus.RxBus
import com.google.android.gms.common.util.CollectionUtils
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.KV
import com.sytavel.obmeza.bean.OrderItemBean
import com.sytavel.obmeza.bean.ReviewOption
import com.sytavel.obmeza.bean.ReviewResult
import com.sytavel.obmeza.bean.Risk2
import com.sytavel.obmeza.compat.previewMediaFromFragment
import com.sytavel.obmeza.compat.openAlbumSelectFromFragment
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ProductReviewBinding3
import com.sytavel.obmeza.dialog.LowScoreReviewDialog
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.adapter.GridImageAdapter
import com.sytavel.obmeza.ui.orders.model.CheckBoxBean
import com.sytavel.obmeza.ui.orders.model.OrderCommentRequest
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean
import com.sytavel.obmeza.ui.orders.widgets.OrderFeedbackHelper
import com.sytavel.obmeza.ui.popwindow.SpinnerWindow
import com.sytavel.obmeza.ui.webview.WebViewLauncher
import com.sytavel.obmeza.utils.S3UploadUtil
import com.sytavel.obmeza.utils.StringUtils
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil
import com.sytavel.obmeza.utils.UrlUtils
import com.sytavel.obmeza.utils.DeviceInfo
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.PictureFileUtils
import com.obmeza.lib_patui.utils.ColorUtils2
import callback.StateListener
import event.ReviewReloadEvent
import event.ReviewSubmittedEvent
import event.ShowEvaluationPopupEvent
import page.PageUri
import callback.ActionCallback
import callback.Callback2
import callback.ConditionSupplier
import api2.ApiServices
import app.track.EventTracker
import app.track.TrackDispatcher
import org.json.JSONObject
import java.io.File

/**
 * Its public entry points are onBackPressed, setReviewText and submitAfterRiskConfirm; the last
 * two both end by clicking the submit button, so they go through the same checks as a user tap.
 */
class EditReviewFragment : BaseFrg() {
    companion object {
        /**
         * Returns an instance with no arguments. The caller must attach a bundle holding the order
         * id, the serialized OrderItemBean and the old-order flag before the fragment is attached,
         * because readArguments casts the item entry to OrderItemBean.
         */
        fun newInstance() = EditReviewFragment()
    }

    override fun getPageName() = "order_write_review"

    override fun getContentLayoutId() = R.layout.edit_review_fragment

    /**
     * Left empty because the view is inflated and bound in onCreateView.
     */
    override fun onContentViewReady(baseFragment: View) {
    }

    /**
     * Set in onCreateView. Every use goes through safe calls, so helpers invoked before inflation
     * do nothing.
     */
    private var binding: ProductReviewBinding3? = null

    /**
     * Used only for the delayed image hint in refreshImageSection; onDestroyView removes its
     * pending callbacks so the hint cannot fire after the view is gone.
     */
    private val handler = Handler()

    /**
     * Arguments are read here so that orderItem is set before onCreateView binds the header. The
     * receiver registered in onCreateView is unregistered in onDestroyView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment returns this root from onCreateView, so the layout is inflated with
        // attachToRoot false.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), contentLayoutId, container, false)
        // Listens for the picture preview's delete broadcast so that a photo removed inside the
        // preview is also removed from selectedImages; onDestroyView unregisters it with the same
        // instance.
        BroadcastManager.getInstance(ObmezaApplication.getInstance()).registerReceiver(
            imageDeleteReceiver,
            "com.luck.picture.lib.action.delete_preview_position"
        )
        // The header reads orderItem, which onAttach has already filled, so this must run after
        // readArguments.
        bindHeaderAndGuidelines()
        bindRatingBars()
        applyTextDirection()
        return binding?.root
    }

    override fun onDestroyView() {
        // Drops the pending 500 ms hint runnable from refreshImageSection together with any other
        // queued work.
        handler.removeCallbacksAndMessages(null)
        BroadcastManager.getInstance(ObmezaApplication.getInstance()).unregisterReceiver(imageDeleteReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(baseFragment: View, savedInstanceState: Bundle?) {
        // The config request is bound to the DESTROY event, so its result is dropped if the
        // fragment is destroyed first; most of the form is wired only when this response arrives.
        loadRateConfig()
        super.onViewCreated(baseFragment, savedInstanceState)
    }

    private var orderId: Long? = null
    private var orderItem: OrderItemBean? = null
    /**
     * Sent to the server as 0 when the bundle held no value.
     */
    private var isOldOrder: Int? = null
    /**
     * Null until the config response arrives; updateSubmitButton, bindSizeEvaluation and
     * checkServerErrors read it from here.
     */
    private var reviewOption: ReviewOption? = null

    private fun readArguments() {
        // getLong and getInt return 0 for a missing key when a bundle exists; the fields become
        // null only when there is no bundle at all.
        orderId = arguments?.getLong("BUNDLE_KEY_ORDER_ID")
        orderItem = arguments?.getSerializable("BUNDLE_KEY_ITEM_ORDER_DATA") as OrderItemBean
        isOldOrder = arguments?.getInt("BUNDLE_KEY_IS_OLD_ORDER")
    }

    /**
     * Updated by the content field's change callback and read by checkServerErrors after a submit.
     */
    private var currentContentLength = 0

    private fun bindHeaderAndGuidelines() {
        binding?.ivProductImage?.let {
            // Loads the item icon at the small size into the header image.
            ImageRequestFactory.requestSized(it, orderItem?.icon, ImageSizeHelper.getSmallSize()).load()
        };

        binding?.tvProductName?.text = orderItem?.product_name
        binding?.tvProductOption?.text = orderItem?.getOptionString()
        // The notice is built in four parts: start text, a clickable community-guidelines link,
        // middle text and a clickable learn-more link, each link opening a web page titled with
        // its own string.
        val guideline = SpannableStringBuilder()
        guideline.append(getString(R.string.review_guidelines_start))
        val part = SpannableString(getString(R.string.community_guidelines))
        // The span covers the whole link text, and the exclusive-exclusive flags keep it from
        // growing onto text appended later.
        part.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewLauncher(context).setUrl(UrlUtils.buildSitePath("article/community-guidelines")).setTitle(
                    getString(
                        R.string.community_guidelines
                    )
                ).setFixTitle(true).setEntryPage(logTag).launchWebView()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Drops the default link underline and colours the link with the green resource.
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context!!, R.color.green_358dde)
            }
        }, 0, part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        guideline.append(part)
        guideline.append(getString(R.string.life_guidelines_center))
        val disclaimer = SpannableString(getString(R.string.learn_more))
        disclaimer.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewLauncher(context).setUrl(UrlUtils.buildSitePath("article/community-disclaimer")).setTitle(
                    getString(
                        R.string.disclaimer
                    )
                ).setFixTitle(true).setEntryPage(logTag).launchWebView()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context!!, R.color.green_358dde)
            }
        }, 0, disclaimer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        guideline.append(disclaimer)
        binding?.tvGuidelines?.text = guideline
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        binding?.tvGuidelines?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindRatingBars() {
        // One listener is shared by the overall, quality and design bars: any change hides the
        // shared score error and recomputes the submit button state. The delivery and
        // customer-service bars get their listeners in bindFeedbackRating instead.
        val listener = RatingBar.OnRatingBarChangeListener { _, _, _ ->
            binding?.tvScoreError?.visibility = View.GONE
            updateSubmitButton(reviewOption)
        }
        binding?.rbOverall?.onRatingBarChangeListener = listener
        binding?.rbQuality?.onRatingBarChangeListener = listener
        binding?.rbDesign?.onRatingBarChangeListener = listener
        // All five bars share the same tint, including the two feedback bars that use a different
        // listener.
        tintRatingBar(binding?.rbOverall)
        tintRatingBar(binding?.rbQuality)
        tintRatingBar(binding?.rbDesign)
        tintRatingBar(binding?.rbDelivery)
        tintRatingBar(binding?.rbCustomerService)
    }

    private fun tintRatingBar(bar: RatingBar?) {
        bar?.let {
            // Progress, secondary progress and background layers all take the same colour
            // resource.
            it.progressTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
            it.secondaryProgressTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
            it.progressBackgroundTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
        }
    }

    private fun applyTextDirection() {
        // The three spinner buttons follow the app's RTL setting rather than their content's
        // direction.
        val dir = if (Util.isRtl()) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        binding?.btnAge?.textDirection = dir
        binding?.btnHeight?.textDirection = dir
        binding?.btnWeight?.textDirection = dir
    }

    private fun loadRateConfig() {
        // A missing order id or sku id is sent as 0.
        ApiServices.getOrderService()
            .getRateConfig(orderId ?: 0L, orderItem?.sku_id ?: 0L)
            .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<ReviewOption>(getHostActivity()) {
                override fun onResponse(data: ReviewOption?) {
                    // A null body or a page already destroyed ends here with nothing bound.
                    // onErrors is empty, so on failure the form keeps only its header and rating
                    // bars, and the submit button has no click listener.
                    data?.takeIf {
                        !this@EditReviewFragment.isPageDestroyed()
                    }?.let { option ->
                        reviewOption = option
                        bindSizeEvaluation()
                        applyCommentLimits(option)
                        validateContent(option)
                        bindReviewOptions(option)
                        bindDeliveryFeedback(option)
                        bindCustomerServiceFeedback(option)
                        // Reports that the submit button was shown, once for each config response.
                        trackEventViaHelper(
                            "order_write_review_cell",
                            "order_write_review-cell-submit-001",
                            "show_post_review_submit",
                            JSONObject()
                        )
                        // The submit handler is set only here, so taps before the config arrives
                        // do nothing.
                        binding?.btnSubmit?.setOnClickListener {
                            // Ignores taps that come too soon after the previous one.
                            if (Util.isDebouncedShort()) return@setOnClickListener
                            trackEvent(
                                "order_write_review_cell",
                                "order_write_review-cell-submit-001",
                                "click_post_review_submit",
                                JSONObject()
                            )
                            // This order decides which error the user sees first; it matches the
                            // list in updateSubmitButton so that the button state and the click
                            // agree.
                            val checks = listOf<ConditionSupplier<ReviewValidationError?>>(
                                ConditionSupplier { this@EditReviewFragment.validateTotal() },
                                ConditionSupplier { this@EditReviewFragment.validateQuality() },
                                ConditionSupplier { this@EditReviewFragment.validateDesign() },
                                ConditionSupplier { this@EditReviewFragment.validateSizeAndFit() },
                                ConditionSupplier { this@EditReviewFragment.validateTitle(option) },
                                ConditionSupplier { this@EditReviewFragment.validateContentLength(option) },
                                ConditionSupplier { this@EditReviewFragment.validateDelivery() },
                                ConditionSupplier { this@EditReviewFragment.validateDeliveryFeedback(option) },
                                ConditionSupplier { this@EditReviewFragment.validateCustomerServiceScore() },
                                ConditionSupplier { this@EditReviewFragment.validateCustomerService(option) }
                            )
                            // firstOrNull stops at the first check that returns an error. The
                            // failing check is then called a second time to obtain its error
                            // value, which works because these checks only read view state.
                            val firstFailure = checks.firstOrNull { it.onCall() != null }
                            if (firstFailure != null) {
                                firstFailure.onCall()?.let { error -> showValidationError(error, option) }
                                return@setOnClickListener
                            }
                            // A false result means the low-score dialog has been shown instead;
                            // submitting then resumes through submitAfterRiskConfirm or
                            // setReviewText.
                            if (!interceptForRisk(option.risk)) return@setOnClickListener
                            val content = binding?.etContent?.getText()?.toString() ?: ""
                            val total = binding?.rbOverall?.rating ?: 0f
                            // Status 1 is sent as given. The images are copied so that later edits
                            // to selectedImages cannot change the list the upload iterator walks.
                            startSubmit(option, 1, content, total, ArrayList(selectedImages))
                        }
                    }
                }

                override fun onErrors(e: Throwable) {}
            })
    }

    private fun bindSizeEvaluation() {
        // Labels come from the first three size_evaluation entries; with a shorter list, the
        // remaining buttons get null text.
        binding?.btnSizeFirst?.text = reviewOption?.review_options?.size_evaluation?.getOrNull(0)?.value
        binding?.btnSizeSecond?.text = reviewOption?.review_options?.size_evaluation?.getOrNull(1)?.value
        binding?.btnSizeThird?.text = reviewOption?.review_options?.size_evaluation?.getOrNull(2)?.value
        binding?.btnSizeFirst?.setOnClickListener {
            // Each button runs selectSizeOption and then recomputes the submit state, so the
            // button follows the new selection at once.
            selectSizeOption(0)
            updateSubmitButton(reviewOption)
        }
        binding?.btnSizeSecond?.setOnClickListener {
            selectSizeOption(1)
            updateSubmitButton(reviewOption)
        }
        binding?.btnSizeThird?.setOnClickListener {
            selectSizeOption(2)
            updateSubmitButton(reviewOption)
        }
    }

    /**
     * Behaves like a radio group: exactly the button at index is selected, and any size error is
     * hidden. An index outside 0 to 2 clears all three buttons.
     */
    private fun selectSizeOption(index: Int) {
        binding?.tvSizeFitError?.visibility = View.GONE
        binding?.btnSizeFirst?.isSelected = index == 0
        binding?.btnSizeSecond?.isSelected = index == 1
        binding?.btnSizeThird?.isSelected = index == 2
    }

    /**
     * The popup is sized to the button and dropped below it. Nothing opens while the fragment has
     * no context, and onItemChanged receives the picked position.
     */
    private fun bindSpinnerOnClick(button: View, options: List<KV>?, onItemChanged: Callback2<Int>) {
        button.setOnClickListener {
            context?.let {
                SpinnerWindow(
                    it,
                    button.width,
                    button.height,
                    options,
                    onItemChanged
                ).showAsDropDown(button)
            }
        }
    }

    /**
     * Returns the server key, not the label, of the selected size. For example, with the second
     * button selected it returns size_evaluation[1].key, and with none selected it returns null.
     */
    private fun getSelectedSizeEvaluation(option: ReviewOption?): String? {
        val index = when {
            binding?.btnSizeFirst?.isSelected == true -> 0
            binding?.btnSizeSecond?.isSelected == true -> 1
            binding?.btnSizeThird?.isSelected == true -> 2
            else -> return null
        }
        return option?.review_options?.size_evaluation?.get(index)?.key
    }

    private fun bindReviewOptions(option: ReviewOption) {
        // Each spinner stores the chosen position as a view tag under
        // ageWeightHeightSelectedPosition, and the getSelected functions read it back. Positions
        // outside the list are ignored, so a stored tag was valid for the list at the time it was
        // picked.
        binding?.btnAge?.let { button ->
            bindSpinnerOnClick(
                button,
                option.review_options?.years,
                Callback2<Int> {
                    if (it < 0 || it >= (option.review_options?.years?.size ?: 0)) return@Callback2
                    binding?.btnAge?.setTag(R.id.ageWeightHeightSelectedPosition, it)
                    binding?.btnAge?.text = option.review_options?.years?.getOrNull(it)?.value
                })
        }
        binding?.btnWeight?.let { button ->
            bindSpinnerOnClick(
                button,
                option.review_options?.weight,
                Callback2<Int> {
                    if (it < 0 || it >= (option.review_options?.weight?.size ?: 0)) return@Callback2
                    binding?.btnWeight?.setTag(R.id.ageWeightHeightSelectedPosition, it)
                    binding?.btnWeight?.text = option.review_options?.weight?.getOrNull(it)?.value
                })
        }
        binding?.btnHeight?.let { button ->
            bindSpinnerOnClick(
                button,
                option.review_options?.height,
                Callback2<Int> {
                    if (it < 0 || it >= (option.review_options?.height?.size ?: 0)) return@Callback2
                    binding?.btnHeight?.setTag(R.id.ageWeightHeightSelectedPosition, it)
                    binding?.btnHeight?.text = option.review_options?.height?.getOrNull(it)?.value
                })
        }
    }

    private fun getSelectedYear(option: ReviewOption): String? {
        val options = option.review_options?.years ?: return null
        // Before any pick the tag is null; it then becomes -1, and getOrNull returns null, so no
        // year is sent.
        val index = binding?.btnAge?.getTag(R.id.ageWeightHeightSelectedPosition) as Int?
        return options.getOrNull(index ?: -1)?.key
    }

    private fun getSelectedWeight(option: ReviewOption?): String? {
        val options = option?.review_options?.weight ?: return null
        val index = binding?.btnWeight?.getTag(R.id.ageWeightHeightSelectedPosition) as Int?
        return options.getOrNull(index ?: -1)?.key
    }

    private fun getSelectedHeight(option: ReviewOption?): String? {
        val options = option?.review_options?.height ?: return null
        val index = binding?.btnHeight?.getTag(R.id.ageWeightHeightSelectedPosition) as Int?
        return options.getOrNull(index ?: -1)?.key
    }

    private fun bindDeliveryFeedback(option: ReviewOption) {
        // Only the value 1 shows the section; any other value hides it. Because validateDelivery
        // and validateDeliveryFeedback test tvDeliveryTitle visibility, a hidden section skips
        // both checks.
        if (option.show_delivery_feedback == 1) {
            setDeliveryVisible(true)
            binding?.llDeliveryNotes?.let {
                binding?.rbDelivery?.let { bar ->
                    feedback.delivery_feedback = ArrayList(option.delivery_feedback)
                    // The section starts at 0 stars. Each rating change hides the score error and
                    // stores the value in feedback.dRating, and each checkbox change hides the
                    // reason error.
                    bindFeedbackRating(option.delivery_feedback, 0f, it, bar, Consumer<Float> {
                        binding?.tvDeliveryScoreError?.visibility = View.GONE
                        feedback.dRating = it
                    }, ActionCallback { binding?.tvDeliveryReasonError?.visibility = View.GONE })
                }
            }
        } else {
            setDeliveryVisible(false)
        }
    }

    private fun bindCustomerServiceFeedback(option: ReviewOption) {
        // Same flow as the delivery section: only the value 1 shows it, the reasons list is shared
        // with feedback.customer_service_feedback, and ratings go to feedback.cRating.
        if (option.show_customer_feedback == 1) {
            setCustomerServiceVisible(true)
            binding?.llCustomerServiceNotes?.let {
                binding?.rbCustomerService?.let { bar ->
                    feedback.customer_service_feedback = ArrayList(option.customer_service_feedback)
                    bindFeedbackRating(option.customer_service_feedback, 0f, it, bar, Consumer<Float> {
                        binding?.tvCustomerServiceScoreError?.visibility = View.GONE
                        feedback.cRating = it
                    }, ActionCallback { binding?.tvCustomerServiceReasonError?.visibility = View.GONE })
                }
            }
        } else {
            setCustomerServiceVisible(false)
        }
    }

    /**
     * Showing a section does not show its errors; hiding it also hides both error labels so that
     * none stays behind.
     */
    private fun setDeliveryVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding?.tvDeliveryTitle?.visibility = visibility
        binding?.tvDeliveryDesc?.visibility = visibility
        binding?.rbDelivery?.visibility = visibility
        if (!visible) binding?.tvDeliveryScoreError?.visibility = View.GONE
        if (!visible) binding?.tvDeliveryReasonError?.visibility = View.GONE
        binding?.llDeliveryNotes?.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    private fun setCustomerServiceVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding?.tvCustomerServiceTitle?.visibility = visibility
        binding?.tvCustomerServiceDesc?.visibility = visibility
        binding?.rbCustomerService?.visibility = visibility
        if (!visible) binding?.tvCustomerServiceScoreError?.visibility = View.GONE
        if (!visible) binding?.tvCustomerServiceReasonError?.visibility = View.GONE
        binding?.llCustomerServiceNotes?.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    /**
     * Title visibility serves as the flag that the section was enabled by the config.
     */
    private fun isCustomerServiceVisible(): Boolean =
        binding?.tvCustomerServiceTitle?.visibility == View.VISIBLE

    private fun isDeliveryVisible(): Boolean =
        binding?.tvDeliveryTitle?.visibility == View.VISIBLE

    private fun bindFeedbackRating(
        children: List<CheckBoxBean>?,
        @FloatRange(from = 0.0, to = 5.0) rating: Float,
        container: LinearLayout,
        bar: RatingBar,
        onChanged: Consumer<Float>,
        onCheckChanged: ActionCallback
    ) {
        // The old listener is removed before the rating is reset, so the reset does not fire the
        // previous callback.
        bar.onRatingBarChangeListener = null
        bar.rating = rating
        // The reasons container starts hidden and empty; it fills only when the rating falls in
        // the low range.
        container.visibility = View.GONE
        OrderFeedbackHelper.clearTree(container, children)

        // With null children no listener is attached again, so rating changes on this bar reach
        // neither onChanged nor the reasons list.
        children?.let {
            // low ratings (up to 3 stars) ask for a reason
            val update: (Float) -> Unit = { r ->
                onChanged.accept(r)
                if (r > 0f && r <= 3f) {
                    // The visibility check stops the boxes from being added twice, for example
                    // when the rating moves from 2 to 3 while the list is open. A rating of 3.5 or
                    // 0 hides the list and clears it.
                    if (container.visibility != View.VISIBLE) {
                        OrderFeedbackHelper.addCheckBoxes(container, children, onCheckChanged)
                        container.visibility = View.VISIBLE
                    }
                } else {
                    if (container.visibility != View.GONE) {
                        container.visibility = View.GONE
                        OrderFeedbackHelper.clearTree(container, children)
                    }
                }
            }
            // Applies the starting rating once; with 0f this reports 0 to onChanged and leaves the
            // container hidden.
            update(rating)
            bar.setOnRatingBarChangeListener { _, r, _ -> update(r) }
        }
    }

    private fun applyCommentLimits(option: ReviewOption?) {
        // contentMin comes from comment_points_characters and contentMax from comment_points; both
        // feed only the count hint, and a missing value becomes 0.
        val contentMin = option?.comment_points_characters ?: 0
        val contentMax = option?.comment_points ?: 0
        val titleMax = option?.comment_title_max
        if (titleMax != null) {
            // Caps the title length and starts its counter at zero, shown as "0/max".
            binding?.etTitle?.setCapacity(titleMax.toInt())
            binding?.etTitle?.setCountText("0/${titleMax.toInt()}")
        }
        val contentLimit = option?.content_max
        if (contentLimit != null) {
            binding?.etContent?.setCapacity(contentLimit.toInt())
            // The live hint is installed only when content_max is set. Example: with a minimum of
            // 50 and 20 characters typed, the hint shows 30 still needed and contentMax; from 50
            // characters on, the hint is blank. Every change also clears the field's error text.
            binding?.etContent?.onTextChange = { length, _ ->
                currentContentLength = length
                if ((contentMin - length) > 0) {
                    binding?.etContent?.setCountText(
                        getString(
                            R.string.review_content_input_hit_tips,
                            "${contentMin - length}",
                            "$contentMax"
                        )
                    )
                } else {
                    binding?.etContent?.setCountText("")
                }
                binding?.etContent?.resetErrorText()
            }
        }
        // Starting hint, showing the full minimum as still needed before anything is typed.
        binding?.etContent?.setCountText(
            getString(
                R.string.review_content_input_hit_tips,
                "$contentMin",
                "$contentMax"
            )
        )
        // The title's error text is preset from the config, so a later checkAndAction failure can
        // show it.
        option?.comment_title_min_tips?.let { binding?.etTitle?.setErrorText(it) }
        binding?.etTitle?.setHintText(getString(R.string.review_title_placeholder))
        binding?.etContent?.setHintText(option?.content_placeholder ?: "")
        binding?.tvPhotoBottomTips?.text = option?.photo_bottom_tips ?: ""
        // Title edits recompute the submit state. The content field's callback above does not, so
        // content length is checked again only by the next rating, size or title change or by a
        // submit.
        binding?.etTitle?.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton(reviewOption)
            }
        })
    }

    /**
     * Shared list: the image adapter holds this same instance, the picker replaces its contents,
     * the delete receiver removes from it, submit copies it, and server errors mark its entries.
     */
    private val selectedImages = ArrayList<LocalMedia>()

    /**
     * Sets the photo tips and builds the horizontal image list. Nothing here checks text.
     */
    private fun validateContent(option: ReviewOption?) {
        binding?.tvPhotoTips?.text = option?.photo_tips
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding?.rvImages?.layoutManager = layoutManager
        binding?.rvImages?.setHasFixedSize(true)
        binding?.rvImages?.adapter = createImageAdapter()
    }

    /**
     * Created with the fragment itself. Show events go through it directly, and click events use
     * its tracker in trackEvent.
     */
    private val trackHelper = EventTracker(this)

    private fun createImageAdapter(): GridImageAdapter {
        // The adapter receives the add-tile action, which opens the picker and logs a click, and
        // the same selectedImages instance, so it shows whatever that list holds. At most four
        // images can be selected.
        val adapter = GridImageAdapter(context, {
            openImagePicker()
            trackEvent(
                "order_write_review_cell",
                "order_write_review-cell-camera-001",
                "click_post_review_camera",
                JSONObject()
            )
        }, 1, selectedImages)
        adapter.setMaxSelect(4)
        adapter.setItemListener(object : GridImageAdapter.OnItemActionListener {
            override fun onItemClick(position: Int, v: View) {
                // Preview opens only for a position inside the current list.
                if (position >= 0 && position < selectedImages.size) {
                    if (selectedImages.size > 0) {
                        previewMediaFromFragment(this@EditReviewFragment, position, selectedImages)
                    }
                }
            }

            // After the adapter removes an image, the empty-list hint and the image error label
            // are brought up to date.
            override fun onItemRemoved(position: Int) {
                refreshImageSection()
            }
        })
        // The show event fires each time the adapter is created, which is once per config
        // response.
        trackEventViaHelper(
            "order_write_review_cell",
            "order_write_review-cell-camera-001",
            "show_post_review_camera",
            JSONObject()
        )
        return adapter
    }

    private fun openImagePicker() {
        // Nothing opens while no host activity is attached.
        if (getHostActivity() == null) return
        openAlbumSelectFromFragment(
            this@EditReviewFragment,
            PictureMimeType.ofImage(),
            selectedImages,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // The result replaces the list rather than adding to it, and the empty-list
                    // hint is hidden at once.
                    selectedImages.clear()
                    selectedImages.addAll(result)
                    binding?.rvImages?.adapter?.notifyDataSetChanged()
                    binding?.groupImageHint?.visibility = View.GONE
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * One-shot bypass for interceptForRisk; it is set by submitAfterRiskConfirm.
     */
    private var skipContentCheck = false

    /**
     * The skip flag is one-shot: submitAfterRiskConfirm sets it, and the next pass through
     * here clears it and lets the submit go ahead. Otherwise an overall rating of 2 or less with
     * empty content opens the low-score dialog instead of submitting.
     */
    private fun interceptForRisk(riskConfig: Risk2?): Boolean {
        if (skipContentCheck) {
            skipContentCheck = false
            return true
        }
        val total = binding?.rbOverall?.rating ?: 0f
        // Example: an overall rating of 2.0 with no text opens the dialog, while 2.5, or 1 star
        // with any text, goes on to submit. The dialog is created only when a context is present,
        // but the submit is blocked either way.
        if (total <= 2f && StringUtils.isEmpty(binding?.etContent?.getText()?.toString())) {
            context?.let { LowScoreReviewDialog(it, this@EditReviewFragment, riskConfig).show() }
            return false
        }
        return true
    }

    /**
     * Runs the same ordered checks as a submit tap and shows the button as selected only when all
     * pass. The button stays clickable, so a tap still runs the checks and shows the first error.
     */
    private fun updateSubmitButton(option: ReviewOption?) {
        val checks = listOf<ConditionSupplier<ReviewValidationError?>>(
            ConditionSupplier { validateTotal() },
            ConditionSupplier { validateQuality() },
            ConditionSupplier { validateDesign() },
            ConditionSupplier { validateSizeAndFit() },
            ConditionSupplier { validateTitle(option) },
            ConditionSupplier { validateContentLength(option) },
            ConditionSupplier { validateDelivery() },
            ConditionSupplier { validateDeliveryFeedback(option) },
            ConditionSupplier { validateCustomerServiceScore() },
            ConditionSupplier { validateCustomerService(option) }
        )
        val firstFailure = checks.firstOrNull { it.onCall() != null }
        // the submit button is shown as selected only when every check passes
        binding?.btnSubmit?.isSelected = firstFailure == null
    }

    /**
     * Any rating above zero passes, including half stars; quality and design follow the same rule.
     */
    private fun validateTotal(): ReviewValidationError? {
        val total = binding?.rbOverall?.rating ?: 0f
        return if (total <= 0f) ReviewValidationError.total_score_not_rating else null
    }

    private fun validateDesign(): ReviewValidationError? {
        val design = binding?.rbDesign?.rating ?: 0f
        return if (design <= 0f) ReviewValidationError.design_score_not_rating else null
    }

    private fun validateQuality(): ReviewValidationError? {
        val quality = binding?.rbQuality?.rating ?: 0f
        return if (quality <= 0f) ReviewValidationError.quality_score_not_rating else null
    }

    private fun validateDelivery(): ReviewValidationError? {
        // A delivery rating is required only while the section is shown.
        if (isDeliveryVisible().not()) return null
        val delivery = binding?.rbDelivery?.rating ?: 0f
        return if (delivery <= 0f) ReviewValidationError.delivery_score_not_rating else null
    }

    private fun validateCustomerServiceScore(): ReviewValidationError? {
        return null
    }

    /**
     * The check is skipped when the section or the reasons list is hidden, when there are no
     * options, or when the rating is above 3. Otherwise some reason must be checked. A checked
     * reason that has sub-options is preferred, and it needs a checked sub-option. Finally, if the
     * checked reasons include one with id 0, that reason must have text. For example, checking
     * only the id-0 reason with empty content returns cs_low_score_reason_one_not_filled.
     */
    private fun validateCustomerService(option: ReviewOption?): ReviewValidationError? {
        if (isCustomerServiceVisible().not()) return null
        if (binding?.llCustomerServiceNotes?.visibility != View.VISIBLE) return null
        val rating = binding?.rbCustomerService?.rating ?: 0f
        val children = option?.customer_service_feedback ?: return null
        if (rating > 3f) return null
        var selected = children.firstOrNull { it.checked } ?: return ReviewValidationError.cs_low_score_reason_not_filled
        children.firstOrNull { it.checked && it.children?.isNotEmpty() == true }?.let { selected = it }
        if (selected.children?.isNotEmpty() == true) {
            selected.children?.firstOrNull { it != null && it.checked } ?: return ReviewValidationError.cs_low_score_reason_child_exist_not_filled
        }
        children.firstOrNull { it.checked && it.id == 0 }?.let { selected = it }
        if (selected.id == 0 && StringUtils.isEmpty(selected.content)) return ReviewValidationError.cs_low_score_reason_one_not_filled
        return null
    }

    /**
     * Same rules as the customer-service check, without the sub-option step.
     */
    private fun validateDeliveryFeedback(option: ReviewOption?): ReviewValidationError? {
        if (isDeliveryVisible().not()) return null
        if (binding?.llDeliveryNotes?.visibility != View.VISIBLE) return null
        val rating = binding?.rbDelivery?.rating ?: 0f
        val children = option?.delivery_feedback ?: return null
        if (rating > 3f) return null
        var selected = children.firstOrNull { it.checked } ?: return ReviewValidationError.delivery_low_score_reason_not_filled
        children.firstOrNull { it.checked && it.id == 0 }?.let { selected = it }
        if (selected.id == 0 && StringUtils.isEmpty(selected.content)) return ReviewValidationError.delivery_low_score_reason_one_not_filled
        return null
    }

    /**
     * Passes when any one of the three size buttons is selected.
     */
    private fun validateSizeAndFit(): ReviewValidationError? {
        return showSizeFitCheck(
            binding?.btnSizeFirst?.isSelected == true,
            binding?.btnSizeSecond?.isSelected == true,
            binding?.btnSizeThird?.isSelected == true
        )
    }

    private fun validateTitle(option: ReviewOption?): ReviewValidationError? {
        // The minimum length becomes a regex. For example, comment_title_min 5 gives ".{5,}", and
        // a missing value gives ".{2,}". showValidationError builds the same pattern for
        // checkAndAction.
        val pattern = option?.comment_title_min?.let { ".{${it.toInt()},}" } ?: ".{2,}"
        return if (binding?.etTitle?.checkButNotAction(pattern) == true) null else ReviewValidationError.title_not_filled
    }

    private fun validateContentLength(option: ReviewOption?): ReviewValidationError? {
        // The content minimum defaults to 15 characters when the config gives none.
        val pattern = option?.content_min?.let { ".{${it.toInt()},}" } ?: ".{15,}"
        return if (binding?.etContent?.checkButNotAction(pattern) == true) null else ReviewValidationError.content_not_filled
    }

    /**
     * Turns the first failing check into visible feedback. Errors near the top scroll to 0, and
     * the delivery and customer-service errors scroll to 10000, which brings the lower sections
     * into view. Focus is cleared from both text fields, and scrolling is posted so that it runs
     * after the label's visibility change, skipped if the page is gone by then.
     */
    private fun showValidationError(error: ReviewValidationError, option: ReviewOption?) {
        when (error) {
            ReviewValidationError.total_score_not_rating,
            ReviewValidationError.quality_score_not_rating,
            ReviewValidationError.design_score_not_rating -> {
                // Overall, quality and design failures all share the single score error label.
                showDesignError()
            }

            ReviewValidationError.size_and_fit_not_selected -> {
                binding?.tvSizeFitError?.visibility = View.VISIBLE
                binding?.etTitle?.clearFocus()
                binding?.etContent?.clearFocus()
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 0) }
            }

            ReviewValidationError.title_not_filled -> {
                val pattern = option?.comment_title_min?.let { ".{${it.toInt()},}" } ?: ".{2,}"
                // Runs the same pattern as validateTitle, this time through checkAndAction, which
                // acts on the field.
                binding?.etTitle?.checkAndAction(pattern)
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 0) }
            }

            ReviewValidationError.content_not_filled -> {
                val pattern = option?.content_min?.let { ".{${it.toInt()},}" } ?: ".{15,}"
                // Besides running the pattern, this replaces the content error text with
                // content_min_tips, or with empty text when the config gives none.
                binding?.etContent?.checkAndAction(pattern)
                binding?.etContent?.setErrorText(option?.content_min_tips ?: "")
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 0) }
            }

            ReviewValidationError.delivery_score_not_rating -> {
                showDeliveryError()
            }

            ReviewValidationError.delivery_low_score_reason_not_filled -> {
                binding?.tvDeliveryReasonError?.text = getString(R.string.please_select_an_option)
                binding?.tvDeliveryReasonError?.visibility = View.VISIBLE
                binding?.etTitle?.clearFocus()
                binding?.etContent?.clearFocus()
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
            }

            ReviewValidationError.delivery_low_score_reason_one_not_filled -> {
                binding?.tvDeliveryReasonError?.text = getString(R.string.fill_in_other_reasons)
                binding?.tvDeliveryReasonError?.visibility = View.VISIBLE
                binding?.etTitle?.clearFocus()
                binding?.etContent?.clearFocus()
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
            }

            ReviewValidationError.cs_score_not_rating -> {
                showQualityError()
            }

            ReviewValidationError.cs_low_score_reason_not_filled -> {
                binding?.tvCustomerServiceReasonError?.text = getString(R.string.please_select_an_option)
                binding?.tvCustomerServiceReasonError?.visibility = View.VISIBLE
                binding?.etTitle?.clearFocus()
                binding?.etContent?.clearFocus()
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
            }

            ReviewValidationError.cs_low_score_reason_one_not_filled -> {
                binding?.tvCustomerServiceReasonError?.text = getString(R.string.fill_in_other_reasons)
                binding?.tvCustomerServiceReasonError?.visibility = View.VISIBLE
                binding?.etTitle?.clearFocus()
                binding?.etContent?.clearFocus()
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
            }

            ReviewValidationError.cs_low_score_reason_child_exist_not_filled -> {
                // A reason with sub-options but none picked shows the same message as no reason
                // picked at all.
                binding?.tvCustomerServiceReasonError?.text = getString(R.string.please_select_an_option)
                binding?.tvCustomerServiceReasonError?.visibility = View.VISIBLE
                binding?.etTitle?.clearFocus()
                binding?.etContent?.clearFocus()
                binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
            }

            else -> {}
        }
    }

    /**
     * Shows the shared score label for the overall, quality and design bars and scrolls to the
     * top.
     */
    private fun showDesignError() {
        binding?.tvScoreError?.visibility = View.VISIBLE
        binding?.etTitle?.clearFocus()
        binding?.etContent?.clearFocus()
        binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 0) }
    }

    private fun showDeliveryError() {
        binding?.tvDeliveryScoreError?.visibility = View.VISIBLE
        binding?.etTitle?.clearFocus()
        binding?.etContent?.clearFocus()
        binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
    }

    /**
     * Shows the customer-service score label; it is reached only through cs_score_not_rating.
     */
    private fun showQualityError() {
        binding?.tvCustomerServiceScoreError?.visibility = View.VISIBLE
        binding?.etTitle?.clearFocus()
        binding?.etContent?.clearFocus()
        binding?.scrollView?.post { if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, 10000) }
    }

    private fun showSizeFitCheck(
        selectedFitLarge: Boolean,
        selectedFitOk: Boolean,
        selectedFitSmall: Boolean
    ): ReviewValidationError? {
        // Any one selected button passes.
        return if (selectedFitLarge || selectedFitOk || selectedFitSmall) null else ReviewValidationError.size_and_fit_not_selected
    }

    private fun refreshImageSection() {
        if (selectedImages.size == 0) {
            // When the list is empty, the hint reappears after 500 ms through the handler, so
            // onDestroyView can cancel it; with images present it is hidden at once.
            handler.postDelayed({ if (!isPageDestroyed()) binding?.groupImageHint?.visibility = View.VISIBLE }, 500)
        } else {
            binding?.groupImageHint?.visibility = View.GONE
        }
        // The error label is recomputed in both cases so that it disappears once every rejected
        // image has been removed.
        updateImageEmptyState()
    }

    private fun startSubmit(
        option: ReviewOption,
        status: Int,
        content: String,
        total: Float,
        images: List<LocalMedia>?
    ) {
        // The loading dialog stays up until the post finishes or an upload is cancelled; the URL
        // builder starts empty.
        showLoadingDialog(getString(R.string.review_loading_text))
        uploadNextImage(option, status, content, total, images, StringBuilder(), images?.iterator())
    }

    /**
     * Uploads images one at a time through callbacks. Each success appends a URL and calls this
     * function again with the same iterator, and an exhausted or null iterator hands the joined
     * string to submitReview. Example: two images give "url1,url2", and no images give an empty
     * string.
     */
    private fun uploadNextImage(
        option: ReviewOption,
        status: Int,
        content: String,
        total: Float,
        images: List<LocalMedia>?,
        urls: StringBuilder,
        iterator: Iterator<LocalMedia>?
    ) {
        // Stops the chain if the page was destroyed between uploads.
        if (isPageDestroyed()) return
        if (iterator == null || !iterator.hasNext()) {
            submitReview(option, status, content, total, images, urls.toString())
            return
        }
        val ele = iterator.next()
        val path = when {
            // The cropped path is preferred, then the original, then the compressed path, then the
            // real path.
            ele.isCut -> ele.cutPath
            ele.isOriginal -> ele.originalPath
            ele.isCompressed -> ele.compressPath
            else -> ele.realPath
        }
        val fileDir = context?.cacheDir.toString() + "/"
        // Each image is re-encoded as a JPEG at quality 80 into the cache directory. Its file name
        // includes the user id and the current time, and an md5 of the device id and time is
        // passed as the prefix.
        val file = CompressHelper.Builder(getHostActivity())
            .setQuality(80)
            .setFileName(
                "shopapp_review_${ObmezaApplication.getUid()}_${System.currentTimeMillis()}"
            )
            .setFormat(Bitmap.CompressFormat.JPEG)
            .setDestinationDirectory(fileDir)
            .getHelper()
            .compressWithPrefix(
                File(path),
                Util.md5(
                    "${DeviceInfo.getInstance().deviceId}_${System.currentTimeMillis()}"
                )
            )
        // The compressed file is uploaded under the sns/comment/ folder, keeping its generated
        // name.
        S3UploadUtil.uploadFile(getHostActivity(), file, file.name, false, "sns/comment/", object : StateListener {
            override fun onResult(url: String, isCancel: Boolean) {
                if (isPageDestroyed()) return
                // The comma goes only between URLs, never before the first one.
                if (urls.isNotEmpty()) {
                    urls.append(",")
                }
                urls.append(url)
                uploadNextImage(option, status, content, total, images, urls, iterator)
            }

            // A cancelled upload closes the loading dialog and ends the chain, so no review is
            // posted.
            override fun onCancel() {
                if (isPageDestroyed()) return
                dismissDialog()
            }
        })
    }

    private fun submitReview(
        option: ReviewOption,
        status: Int,
        content: String,
        total: Float,
        images: List<LocalMedia>?,
        imagesUrls: String
    ) {
        // Without an order item or an order id, no request is made.
        val item = orderItem ?: return
        val skuId = item.sku_id
        val productId = item.product_id
        val sizeEvaluation = getSelectedSizeEvaluation(option)
        val weight = getSelectedWeight(option)
        val height = getSelectedHeight(option)
        val year = getSelectedYear(option)
        val id = orderId ?: return
        // Besides the text and overall rating, the request carries the image URLs and sizes, the
        // delivery and customer-service feedback serialized to JSON, the size, weight, height and
        // year keys (null when not chosen), the quality and design ratings and the title.
        val service = ApiServices.getOrderService().postReview(
            skuId,
            status,
            id,
            productId,
            content,
            total,
            imagesUrls,
            Util.getImageSizesText(images),
            "a",
            GsonUtils.getGson().toJson(OrderCommentRequest(id).getCommentServiceData(feedback)),
            isOldOrder ?: 0,
            sizeEvaluation,
            weight,
            height,
            year,
            binding?.rbQuality?.rating ?: 0f,
            binding?.rbDesign?.rating ?: 0f,
            binding?.etTitle?.getText()
        )
        // Bound to DESTROY like the config request, so a response arriving after destruction is
        // not delivered here.
        service.compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<ReviewResult>(context) {
                override fun onResponse(data: ReviewResult?) {
                    if (this@EditReviewFragment.isPageDestroyed()) return
                    this@EditReviewFragment.dismissDialog()
                    // When the server flags the text or images, the dialog is closed but the
                    // screen stays open with the errors shown, so the user can edit and submit
                    // again.
                    if (!checkServerErrors(data)) return
                    // Posts the submitted and reload events before leaving, so other subscribers
                    // can act on the new review.
                    RxBus.getInstance().post(ReviewSubmittedEvent())
                    RxBus.getInstance().post(ReviewReloadEvent())
                    // Clears the picture library's cached images once they have been uploaded.
                    PictureFileUtils.deleteCacheDirFile(this@EditReviewFragment.context, PictureMimeType.ofImage())
                    // Only an exact 5-star overall rating posts the evaluation popup event.
                    if (total == 5f) {
                        RxBus.getInstance().post(ShowEvaluationPopupEvent())
                    }
                    val rating = binding?.rbOverall?.rating ?: 0f
                    // The result screen gets the item icon, the overall rating, the server's
                    // success tips and point toast, and the product id; the context is cast to
                    // Activity to start it.
                    ReviewResultActivity.Launcher.start(
                        this@EditReviewFragment.context as Activity,
                        orderItem?.icon,
                        rating,
                        data?.review_success_tips,
                        true,
                        orderItem?.product_id,
                        data?.pat_point_toast,
                        -1
                    )
                    this@EditReviewFragment.getHostActivity()?.finish()
                }

                override fun onErrors(e: Throwable) {
                    if (this@EditReviewFragment.isPageDestroyed()) return
                    this@EditReviewFragment.dismissDialog()
                }
            })
    }

    /**
     * Returns true only when the response carries neither a content error nor an image error. An
     * image error needs both tip text and a non-empty index list. On failure it scrolls to 800 for
     * a content error and to 1000 otherwise.
     */
    private fun checkServerErrors(data: ReviewResult?): Boolean {
        val contentError = data?.content_error_tips
        val imageError = data?.upload_image_info?.image_error_tips
        val errorImageIndexes = data?.upload_image_info?.images
        val hasContentError = !StringUtils.isEmpty(contentError)
        val hasImageError = !StringUtils.isEmpty(imageError) && !CollectionUtils.isEmpty(errorImageIndexes)
        if (hasContentError) {
            binding?.etContent?.showError(contentError, false)
        } else {
            val min = reviewOption?.comment_points ?: 0
            val max = reviewOption?.comment_points_characters ?: 0
            if (min > 0 && currentContentLength >= max) {
                binding?.etContent?.setCountText(getString(R.string.review_content_input_hit_tips2, "$min"))
            }
        }
        if (hasImageError) {
            binding?.tvImageError?.text = imageError
            // Marks the rejected images, then shows the error label because at least one image is
            // now unavailable.
            markImagesAvailability(errorImageIndexes)
            updateImageEmptyState()
        }
        val ok = !hasContentError && !hasImageError
        if (!ok) {
            binding?.scrollView?.post {
                if (!isPageDestroyed()) binding?.scrollView?.smoothScrollTo(0, if (hasContentError) 800 else 1000)
            }
        }
        return ok
    }

    /**
     * Entries whose position appears in the server list are marked unavailable, and all others are
     * marked available again. For example, indexes [1] with three images mark only the second one,
     * and a null list clears every mark.
     */
    private fun markImagesAvailability(errorImageIndexes: List<Int>?) {
        selectedImages.forEachIndexed { index, ele ->
            ele.available = errorImageIndexes == null || !errorImageIndexes.contains(index)
        }
        // Redraws the whole grid so that the mask follows the new marks.
        binding?.rvImages?.adapter?.notifyDataSetChanged()
    }

    private fun updateImageEmptyState() {
        // The label stays visible while any selected image is still marked unavailable.
        val showError = selectedImages.any { !it.available }
        binding?.tvImageError?.visibility = if (showError) View.VISIBLE else View.GONE
    }

    /**
     * With no back_popup_tips the host finishes at once. Otherwise a dialog that back and outside
     * taps cannot dismiss lets the user exit, which finishes the host, or continue, which runs an
     * empty action and leaves the form as it is.
     */
    fun onBackPressed() {
        val backPopupTips = reviewOption?.back_popup_tips
        if (StringUtils.isEmpty(backPopupTips)) {
            getHostActivity()?.finish()
            return
        }
        val dialog = TwoButtonAlertDialog.TwoButtonAlertBuilder()
            .setContext(getHostActivity())
            .setLayoutRes(R.layout.dlg_alert_3)
            .setMessage(backPopupTips)
            .setNegativeButton(getString(R.string.review_back_btn_exit)) { getHostActivity()?.finish() }
            .setPositiveButton(getString(R.string.review_back_btn_continue)) { }
            .create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Replaces the content and clicks submit, so every check and the low-score gate run again on
     * the new text.
     */
    fun setReviewText(text: String) {
        binding?.etContent?.setText(text)
        binding?.btnSubmit?.performClick()
    }

    /**
     * Sets the one-shot bypass and clicks submit. The flag is cleared only when the checks pass
     * and interceptForRisk is reached; if a check fails first, the flag stays set for the next
     * submit.
     */
    fun submitAfterRiskConfirm() {
        skipContentCheck = true
        binding?.btnSubmit?.performClick()
    }

    // region track
    private fun trackEvent(page: String, group: String, name: String, data: JSONObject) {
        // Click events are sent through the dispatcher with the helper's tracker; show events go
        // through trackEventViaHelper.
        TrackDispatcher.trackClick(TrackClickBean(trackHelper.getTracker(), page, group, name, data))
    }

    private fun trackEventViaHelper(page: String, group: String, name: String, data: JSONObject) {
        trackHelper.trackEventWithObject(page, group, name, data)
    }
    // endregion

    private val feedback = OrderFeedbackBean()

    /**
     * Handles the preview's delete broadcast, where the position extra is the index of the removed
     * image in selectedImages.
     */
    private val imageDeleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val position = intent?.extras?.getInt("position", -1) ?: -1
            // An index outside the list is ignored. When the context is a PageUri, the index, the
            // list size and every image path are first reported through log2Kibana.
            if (position < 0 || position >= selectedImages.size) {
                val builder = StringBuffer().append("[")
                selectedImages.forEachIndexed { index, ele ->
                    builder.append(ele.path)
                    if (index != selectedImages.lastIndex)
                        builder.append(", ")
                }
                builder.append("]")
                val msg =
                    "index[${position}], imagelist.size[${selectedImages.size}], imagelist:$builder"
                if (context is PageUri) {
                    UploadOneSignalPlayerIdUtil.log2Kibana(
                        "ARRAY_OUT_OF_RANGE",
                        context
                        , hashMapOf("msg" to msg))
                }
                return
            }
            val adapter = binding?.rvImages?.adapter
            // The row count is taken before the removal so that it can be compared afterwards.
            val oldCount = adapter?.itemCount ?: 0
            selectedImages.removeAt(position)
            // With a full grid the add tile comes back, so the row count stays and nothing is
            // removed.
            if ((adapter?.itemCount ?: 0) < oldCount) {
                adapter?.notifyItemRemoved(position)
            }
            // Rebinds every row from the removed position to the end, because the rows after it
            // now show different images.
            adapter?.notifyItemRangeChanged(position, (adapter?.itemCount ?: 0) - position)
            refreshImageSection()
        }
    }

    /**
     * Also used as the entry page passed to the guideline web views.
     */
    override fun getLogTag() = EditReviewFragment::class.java.simpleName
}

// The form's views under the names this screen uses; ProductReviewBinding3 (layout
// edit_review_fragment) holds them under its own field names, matched here by view type.
private val ProductReviewBinding3.ivProductImage get() = productImage
private val ProductReviewBinding3.tvProductName get() = nameText
private val ProductReviewBinding3.tvProductOption get() = sizeText
private val ProductReviewBinding3.tvGuidelines get() = footerNote
private val ProductReviewBinding3.tvScoreError get() = errorText
private val ProductReviewBinding3.rbOverall get() = overallRatingBar
private val ProductReviewBinding3.rbQuality get() = ratingBar
private val ProductReviewBinding3.rbDesign get() = reviewRatingBar
private val ProductReviewBinding3.rbDelivery get() = smallRatingBar
private val ProductReviewBinding3.rbCustomerService get() = summaryRatingBar
private val ProductReviewBinding3.btnAge get() = cancelButton
private val ProductReviewBinding3.btnWeight get() = nextButton
private val ProductReviewBinding3.btnHeight get() = tabFourButton
private val ProductReviewBinding3.btnSizeFirst get() = tabOneButton
private val ProductReviewBinding3.btnSizeSecond get() = tabTwoButton
private val ProductReviewBinding3.btnSizeThird get() = tabThreeButton
private val ProductReviewBinding3.btnSubmit get() = submitButton
private val ProductReviewBinding3.tvSizeFitError get() = lengthHintText
private val ProductReviewBinding3.etTitle get() = titleInput
private val ProductReviewBinding3.etContent get() = commentInput
private val ProductReviewBinding3.tvPhotoTips get() = countText
private val ProductReviewBinding3.tvPhotoBottomTips get() = footerText
private val ProductReviewBinding3.rvImages get() = imageList
private val ProductReviewBinding3.groupImageHint get() = badgeGroup
private val ProductReviewBinding3.tvImageError get() = clearText
private val ProductReviewBinding3.llDeliveryNotes get() = tagsLayout
private val ProductReviewBinding3.tvDeliveryTitle get() = titleText
private val ProductReviewBinding3.tvDeliveryDesc get() = brandText
private val ProductReviewBinding3.tvDeliveryScoreError get() = ratingCountText
private val ProductReviewBinding3.tvDeliveryReasonError get() = helpfulText
private val ProductReviewBinding3.llCustomerServiceNotes get() = imagesLayout
private val ProductReviewBinding3.tvCustomerServiceTitle get() = summaryText
private val ProductReviewBinding3.tvCustomerServiceDesc get() = colorText
private val ProductReviewBinding3.tvCustomerServiceScoreError get() = quantityText
private val ProductReviewBinding3.tvCustomerServiceReasonError get() = unhelpfulText
private val ProductReviewBinding3.scrollView get() = detailScroll

// An image the server rejected is marked unavailable; the served picker's LocalMedia keeps that
// mark as its selection mask flag, which the image grid shows as a mask.
private var LocalMedia.available: Boolean
    get() = !isMaxSelectEnabledMask
    set(value) {
        isMaxSelectEnabledMask = !value
    }
