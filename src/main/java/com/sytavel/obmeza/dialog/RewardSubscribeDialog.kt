/*
 * Bottom sheet that asks the user to opt into a subscription, logging a show event when it is
 * built and a click event for each answer. The constructor inflates the layout and turns off
 * closing by back press or by a tap outside. bind must then be called to wire the two buttons and
 * to fill the subtitle and the terms/privacy text. Neither answer dismisses the sheet; that is
 * left to the listeners or the caller. Tapping the product image opens a PrivacyPolicyDialog on
 * top.
 */
package com.sytavel.obmeza.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.RewardText
import com.sytavel.obmeza.databinding.ProductItemBinding4
import com.sytavel.obmeza.ui.webview.WebViewLauncher
import com.sytavel.obmeza.utils.RewardSpanBuilder
import com.sytavel.obmeza.utils.UnderlinedClickableSpan
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import app.track.EventTracker
import app.track.TrackDispatcher
import page.PageUri
import callback.ActionCallback
import org.json.JSONObject

class RewardSubscribeDialog(context: Context, private val pageUri:PageUri) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {
    private var binding: ProductItemBinding4? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context), R.layout.dlg_sms_subscribe_reward, FrameLayout(this.context), false
        )
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding?.productImage?.setOnClickListener {
            showPolicyDialog(context, it)
        }

        binding?.root?.let { setContentView(it) }
        // The show event fires during construction, before bind or show, so it is logged even if
        // the sheet is never displayed.
        EventTracker(pageUri).trackEventWithTypeSix(
            "register_subscribe",
            "register-subscribe-default-001",
            "show_register_text_subscribe",JSONObject()
        )
    }

    private fun showPolicyDialog(context: Context, view: View?) {
        val policyDialog = PrivacyPolicyDialog(context)
        policyDialog.show()

    }

    private fun onCancelClick(dialog: RewardSubscribeDialog, cancelListener: ActionCallback, view: View?) {
        TrackDispatcher.trackClick(TrackClickBean(dialog.pageUri
            ,"register_subscribe_no",
            "register-subscribe-no-001","click_register_text_subscribe_no",JSONObject()))
        cancelListener.onCall()
    }

    private fun onOkClick(dialog: RewardSubscribeDialog, okListener: ActionCallback, view: View?) {
        TrackDispatcher.trackClick(TrackClickBean(dialog.pageUri
            ,"register_subscribe_yes",
            "register-subscribe-yes-001","click_register_text_subscribe_yes",JSONObject()))
        okListener.onCall()
    }

    fun bind(data: RewardText, cancelListener: ActionCallback, okListener: ActionCallback) {
        // actionButton carries the "no" answer and secondaryButton the "yes" answer. Calling bind
        // again replaces both listeners.
        binding?.actionButton?.setOnClickListener {
            onCancelClick(this,cancelListener,it)
        }
        binding?.secondaryButton?.setOnClickListener {
            onOkClick(this,okListener,it)
        }

        val ext = this.pageUri.getPageUrl()
        val cs = RewardSpanBuilder(data, ext).buildHighlightedText(context)
        // A null subtitle stops here, so the subtitle keeps its layout text and the price text and
        // product image keep their initial visibility.
        if (cs == null) {
            return
        } else {
            binding?.subtitleText?.setText(cs)
        }
        // Every early return from here on also leaves priceText unset and productImage visible, so
        // the privacy dialog stays reachable through the image.
        val detail = data.detail ?: return
        val ss = SpannableString(detail)

        var start = data.terms_link_info?.mark?.let { detail.indexOf(it) } ?: -1
        if (start < 0) {
            return
        }
        // The span length comes from R.string.terms, not from the mark, and is clamped to the
        // detail. For example, a mark found at 45 in a 50-char detail with an 8-char terms string
        // ends at 50.
        var end = minOf(start + context.getString(R.string.terms).length, detail.length)
        val termsSpan = object : UnderlinedClickableSpan() {
            override fun onClick(widget: View) {
                WebViewLauncher(context)
                    .setUrl(data.terms_link_info?.url)
                    .setTitle(data.terms_link_info?.mark)
                    .setFixTitle(true)
                    .setEntryPage(pageUri.getPageUrl())
                    .launchWebViewSheet()
            }
        }

        // Skips the span when the clamped range is empty.
        if (start in 0 until end) {
            ss.setSpan(termsSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // the grey color runs across both the terms link and the privacy link
        val termsStart = start
        val termsEnd = end
        // start and end are reused for the privacy link. A missing privacy mark returns before any
        // grey colour or price text is applied, so the terms span built above is never shown.
        start = data.privacy_link_info?.mark?.let { detail.indexOf(it) } ?: -1
        if (start < 0) {
            return
        }
        end = minOf(start + context.getString(R.string.privacy).length, detail.length)
        val privacySpan = object : UnderlinedClickableSpan() {
            override fun onClick(widget: View) {
                WebViewLauncher(context)
                    .setUrl(data.privacy_link_info?.url)
                    .setTitle(data.privacy_link_info?.mark)
                    .setFixTitle(true)
                    .setEntryPage(pageUri.getPageUrl())
                    .launchWebViewSheet()
            }
        }

        if (start in 0 until end) {
            ss.setSpan(privacySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val c = ContextCompat.getColor(context, R.color.grey)
        // Grey runs from the first link's start to the last link's end, in either order. For
        // example, terms at 10 and a 7-char privacy string at 30 give grey over 10..37.
        ss.setSpan(ForegroundColorSpan(c), minOf(termsStart, start), maxOf(termsEnd, end), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.priceText?.setText(ss)

        // LinkMovementMethod makes the clickable spans respond to taps. The price text then takes
        // the place of the product image.
        binding?.priceText?.setMovementMethod(LinkMovementMethod.getInstance())
        binding?.priceText?.setVisibility(View.VISIBLE)
        binding?.productImage?.setVisibility(View.GONE)
        binding?.executePendingBindings()
    }
}
