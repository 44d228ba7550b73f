/*
 * Shows a form for reporting a review: an email field, prefilled with the signed-in user's email
 * when there is one, and a comment field capped at 200 characters, recoloured when isLunaStyle is
 * set. The scene and scene id come in the arguments Bundle set by newInstance and are read in
 * onAttach, before onCreateView builds the views. Pressing cancelButton validates the inputs and
 * sends them to reportReviewComplaint, while confirmButton only finishes the host activity. During
 * the request rootLayout is made visible through showDialog and hidden again on either outcome. On
 * success a ReportStatusChangedEvent is posted on RxBus and the activity is finished.
 */
package com.sytavel.obmeza.ui.productdetail.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.selvenor.base.BaseFrg
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NothingBean
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.AddressEditDialogBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.utils.ToastUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import api2.ApiServices
import event.ReportStatusChangedEvent

class ReviewReportFragment : BaseFrg() {

    /**
     * This is null only when no arguments Bundle was given. Bundle.getLong yields 0 for a missing
     * key, so an absent id becomes 0 rather than null. submitReport does nothing while it is null.
     */
    private var sceneId: Long? = null
    private var scene: String? = null
    private var binding: AddressEditDialogBinding? = null

    override fun onContentViewReady(contentView: View?) {}

    /**
     * Hides rootLayout, which showDialog reveals while a report request is running.
     */
    override fun dismissDialog() {
        binding?.rootLayout?.visibility = View.GONE
    }

    override fun showDialog() {
        binding?.rootLayout?.visibility = View.VISIBLE
    }

    /**
     * The arguments are read here so they are in place before onCreateView and before any submit.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        scene = arguments?.getString("BUNDLE_KEY_REVIEW_REPORT_SCENE")
        sceneId = arguments?.getLong("BUNDLE_KEY_REVIEW_REPORT_SCENE_ID")
    }

    override fun getContentLayoutId(): Int = -1

    override fun getPageUrl(): String = "obmeza://review_report"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with this fragment's context rather than the passed inflater. binding stays set
        // for the click handlers and the request callbacks that use it later.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_review_report, container, false)
        setupViews()
        return binding?.root
    }

    private fun setupViews() {
        val context = context
        // The context check is needed because every colour lookup below requires a non-null
        // context.
        if (isLunaStyle && context != null) {
            binding?.messageText?.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding?.titleText?.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding?.secondEditText?.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding?.secondEditText?.setBackgroundResource(R.drawable.et_underline_luna)
            binding?.frameContainer?.setBackgroundColor(Color.BLACK)
            binding?.secondEditText?.setHintTextColor(ContextCompat.getColor(context, R.color.pat_black_2_))
            binding?.firstEditText?.setBackgroundResource(R.drawable.bg_review_others_input_luna)
            binding?.firstEditText?.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding?.firstEditText?.setHintTextColor(ContextCompat.getColor(context, R.color.pat_black_2_))

            binding?.cancelButton?.setTextColor(ContextCompat.getColor(context, R.color.pat_black_1))
            binding?.cancelButton?.setNormalBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding?.confirmButton?.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding?.confirmButton?.setNormalStrokeColor(ContextCompat.getColor(context, R.color.white))
        }
        // The field is prefilled only when a user email exists; otherwise it is left empty.
        if (!TextUtils.isEmpty(ObmezaApplication.getUserEmail())) {
            binding?.secondEditText?.setText(ObmezaApplication.getUserEmail())
        }

        // Caps the comment at 200 characters as it is typed.
        binding?.firstEditText?.filters = arrayOf(InputFilter.LengthFilter(200))
        // confirmButton closes without sending anything; cancelButton is the one that runs
        // validation and submission.
        binding?.confirmButton?.setOnClickListener {
            closeScreen()
        }
        binding?.cancelButton?.setOnClickListener {
            onSubmitClicked()
        }
    }

    private fun closeScreen() {
        getHostActivity()?.finish()
    }

    private fun onSubmitClicked() {
        val email = binding?.secondEditText?.text?.toString()
        val content = binding?.firstEditText?.text?.toString()
        if (TextUtils.isEmpty(email?.trim())) {
            showToast(R.string.please_fill_in_your_email_address)
            return
        }
        val emailPattern = "[\\S]+@[\\S]+\\.[\\S]+".toRegex()
        if (email?.trim()?.matches(emailPattern) != true) {
            showToast(R.string.please_provide_right_email_info)
            return
        }
        if (TextUtils.isEmpty(content?.trim())) {
            showToast(R.string.please_fill_in_the_comments)
            return
        }
        // The fallbacks only satisfy the types; both strings are non-null here because the checks
        // above passed.
        submitReport(email ?: "", content ?: "")
    }

    private fun submitReport(email: String, description: String) {
        // Without a scene id nothing is sent and the indicator is never shown.
        val sceneId = sceneId ?: return
        showDialog()
        // bindUntilEvent ends the stream on the fragment's DESTROY event, so no callbacks arrive
        // after that.
        ApiServices.getLifeService()
            .reportReviewComplaint(scene, sceneId, email, description)
            .compose(bindUntilEvent<NothingBean>(FragmentEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<NothingBean>(getHostActivity()) {
                override fun onResponse(bean: NothingBean?) {
                    // Notify other screens that this review has been reported
                    RxBus.getInstance().post(ReportStatusChangedEvent(this@ReviewReportFragment.sceneId ?: 0L))
                    // The event is posted before this check so other screens learn of the report
                    // even when this page is gone. A missing id is sent as 0. The UI steps below
                    // need a live page.
                    if (isPageDestroyed()) {
                        return
                    }
                    dismissDialog()
                    ToastUtils.showIconToast(context, getString(R.string.reported), R.drawable.toast_icon_success)
                    getHostActivity()?.finish()
                }

                // On failure the indicator is hidden and the form stays open with its inputs, so
                // the user can press again.
                override fun onErrors(e: Throwable) {
                    if (isPageDestroyed()) {
                        return
                    }
                    dismissDialog()
                }

            })
    }

    /**
     * Centres the validation toast on screen, unlike the success message, which goes through
     * ToastUtils with an icon.
     */
    private fun showToast(@StringRes stringRes: Int) {
        val toast = Toast.makeText(context, stringRes, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    companion object {
        /**
         * The Bundle should carry BUNDLE_KEY_REVIEW_REPORT_SCENE and
         * BUNDLE_KEY_REVIEW_REPORT_SCENE_ID, which onAttach reads.
         */
        fun newInstance(arg: Bundle?): ReviewReportFragment {
            return ReviewReportFragment().apply {
                arguments = arg
            }
        }
    }
}
