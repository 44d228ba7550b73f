/*
 * Shows one Area's content in a bound text view, bolding the highlight string where it appears,
 * and opens the area's url as a deep link when the root is tapped. bind stores the area for the
 * click handler and hides the root when the area or its content is empty.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.databinding.ImageTextBinding5;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;

public class AreaContentView {
    private final View root;
    private final TextView contentView;
    private OrderConfirmationResponse2.Area area;

    public AreaContentView(ImageTextBinding5 binding) {
        this.root = binding.getRoot();
        this.contentView = binding.content;

        root.setOnClickListener(this::onClick);
    }

    /**
     * Taps before bind, or on an area with an empty url, do nothing.
     */
    private void onClick(View view) {
        if(area == null) return;
        if(TextUtils.isEmpty(area.url)) return;

        DeepLinkUtils.handleAction(view.getContext(), area.url);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bind(OrderConfirmationResponse2.Area area) {
        this.area = area;
        if(area == null || TextUtils.isEmpty(area.content)) {
            setVisible(false);
            return;
        }
        setVisible(true);

        final String s = Util.toDisplayText(area.content);
        final SpannableString span = new SpannableString(s);
        // The highlight is searched in the converted display text, not the raw content, and only
        // its first match is bolded; e.g. text "Save 20% now" with highlight "20%" gives at 5 and
        // len 3, so characters 5 to 8 become bold.
        if(!TextUtils.isEmpty(area.high_light_string) && s.contains(area.high_light_string)) {
            final int at = s.indexOf(area.high_light_string);
            final int len = area.high_light_string.length();
            span.setSpan(new StyleSpan(Typeface.BOLD), at, at+len, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(span);
    }
}
