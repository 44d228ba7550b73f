/*
 * Tip bubble that shows HTML-formatted text inside a wrap-sized frame and closes when tapped. The
 * constructor builds the views in code: a frame holding one text view, which carries the bubble
 * drawable, a margin, padding and elevation. setHtmlText formats and parses the text before it is
 * shown. A tap on the frame dismisses the popup unless another container listener replaces it.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class HtmlTipPop extends PopupWindow {
    private final FrameLayout container;
    private final TextView messageText;
    /**
     * 12 design dp around the text on every side, which keeps room inside the frame for the text
     * view's elevation shadow.
     */
    public final static int MARGIN = ViewUtils.designDpToPx(12);
    private int offsetX = 0;
    private int offsetY = 0;

    public HtmlTipPop(final Context context) {
        // With no drawable given, the bubble uses pop_box_bottom.
        this(context, R.drawable.pop_box_bottom);
    }

    private void onTipClick(View view) {
        dismiss();
    }

    public void setHtmlText(String text) {
        // The text is passed through Util.formatHtmlText with a fixed colour string, and the
        // result is parsed by Html.fromHtml into styled text.
        Spanned spanned = Html.fromHtml(Util.formatHtmlText(text, "#f1435a"));
        messageText.setText(spanned, TextView.BufferType.NORMAL);
        // The offsets are reset to zero each time the text changes.
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Replaces the default tap-to-dismiss, so a caller's listener must call dismiss itself if the
     * tip should close.
     */
    public void setContainerClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    public HtmlTipPop(final Context context, @DrawableRes int resource) {
        super(context);
        final int elevation = ViewUtils.designDpToPx(3);
        final int paddingWidth = ViewUtils.designDpToPx(8);
        final int paddingHeight = ViewUtils.designDpToPx(10);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLp);
        TextView messageText = new TextView(context);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        messageText.setLayoutParams(lp);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The maximum width is 23 times the 10 design dp padding, i.e. 230 design dp, after which
        // the text wraps.
        messageText.setMaxWidth(paddingHeight * 23);
        messageText.setElevation(elevation);
        messageText.setBackgroundResource(resource);
        messageText.setPadding(paddingHeight, paddingWidth, paddingWidth, paddingHeight);
        // Overrides the previous call with start/end values: 10 at start and bottom, 8 at top and
        // end.
        messageText.setPaddingRelative(paddingHeight, paddingWidth, paddingWidth, paddingHeight);
        this.messageText = messageText;
        container.addView(this.messageText);
        this.container = container;
        setContentView(this.container);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setContainerClickListener(this::onTipClick);
    }
}
