/*
 * Turns a RewardText into styled text: the part named by mark_red is reformatted as currency and
 * coloured red. buildLinkedText also greys the tail from a marker string and makes the terms and
 * privacy words open web sheets. Both builders search the already reformatted text, so span
 * indices line up with the returned string.
 */
package com.sytavel.obmeza.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.RewardText
import com.sytavel.obmeza.ui.webview.WebViewLauncher

class RewardSpanBuilder(private val rewardText: RewardText, private val preUrl: String) {

    /**
     * Opens the terms page in a web sheet with a fixed title, passing the builder's preUrl as the
     * entry page.
     */
    private class TermsLinkSpan(
        private val context: Context,
        private val builder: RewardSpanBuilder
    ) : UnderlinedClickableSpan() {
        override fun onClick(widget: View) {
            WebViewLauncher(context)
                .setUrl(context.getString(R.string.terms_url))
                .setTitle(context.getString(R.string.terms))
                .setFixTitle(true)
                .setEntryPage(builder.preUrl)
                .launchWebViewSheet()
        }
    }

    /**
     * Same as the terms span, but for the privacy page.
     */
    private class PrivacyLinkSpan(
        private val context: Context,
        private val builder: RewardSpanBuilder
    ) : UnderlinedClickableSpan() {
        override fun onClick(widget: View) {
            WebViewLauncher(context)
                .setUrl(context.getString(R.string.privacy_url))
                .setTitle(context.getString(R.string.privacy))
                .setFixTitle(true)
                .setEntryPage(builder.preUrl)
                .launchWebViewSheet()
        }
    }

    /**
     * 中间是红色价格
     */
    fun buildHighlightedText(ctx: Context): SpannableString? {
        val text = rewardText.text ?: return null
        // A null mark_red or no match gives -1, and the text is returned without styling.
        val start = rewardText.mark_red?.let { text.indexOf(it) } ?: -1
        if (start < 0) {
            return SpannableString(text)
        }
        val end = start + (rewardText.mark_red?.length ?: 0)
        var price = text.substring(start, end)

        price = Util.formatCurrency(price, null)
        val priceEnd = start + price.length
        // Splices the formatted price in place of the original, so the red span runs from start to
        // the end of the formatted price. For example, a mark at 4 formatted to 5 characters is
        // red over 4 until 9.
        price = text.substring(0, start) + price + text.substring(end, text.length)
        val string = SpannableString(price)
        val color = ContextCompat.getColor(ctx, R.color.text_price_red)
        string.setSpan(ForegroundColorSpan(color), start, start + priceEnd - start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * 包括 terms和privacy
     */
    fun buildLinkedText(context: Context): SpannableString? {
        var text: String = rewardText.text ?: return null
        var string = SpannableString(text)
        val start = rewardText.mark_red?.let { text.indexOf(it) } ?: -1
        // Uses start > 0, so a mark at index 0 is left unformatted and uncoloured here, unlike in
        // buildHighlightedText.
        if (start > 0) {
            val end = start + (rewardText.mark_red?.length ?: 0)
            var price = text.substring(start, end)
            price = Util.formatCurrency(price, null)
            val priceEnd = start + price.length
            price = text.substring(0, start) + price + text.substring(end, text.length)
            text = price
            string = SpannableString(price)
            val color = ContextCompat.getColor(context, R.color.text_price_red)
            string.setSpan(
                ForegroundColorSpan(color),
                start,
                start + priceEnd - start,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val termsStart = text.indexOf(context.getString(R.string.view2))
        // Without the view2 marker, no links or grey are added, only the price colour.
        if (termsStart < 0) return string
        val termsIndex = text.indexOf(context.getString(R.string.terms))
        val termsEnd = termsIndex + context.getString(R.string.terms).length
        val termsSpan = TermsLinkSpan(context, this)
        if (termsIndex in 0..(termsEnd - 1)) {
            string.setSpan(termsSpan, termsIndex, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val privacyStart = text.indexOf(context.getString(R.string.privacy))
        // The privacy link runs from the first privacy word to the end of the text.
        val privacyEnd = text.length
        val privacySpan = PrivacyLinkSpan(context, this)
        if (privacyStart in 0..(privacyEnd - 1)) {
            string.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val color = ContextCompat.getColor(context, R.color.grey)
        // Grey covers everything from the view2 marker to the end, overlapping the link spans.
        string.setSpan(
            ForegroundColorSpan(color),
            termsStart,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        return string
    }
}
