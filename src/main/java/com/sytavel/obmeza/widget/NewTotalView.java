/*
 * Controls the total text and the free-shipping, saved-amount and divider views, all found once
 * from a given root view. refreshView decides which of these appear, and showOrGone switches all
 * four together.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;

import java.math.BigDecimal;

public class NewTotalView {

    private final TextView totalLabel, free_shipping, saved;
    private final View verticalLine;
    public final boolean showNewTotal;

    public NewTotalView(View view, boolean showNewTotal) {
        totalLabel = view.findViewById(R.id.total_label);
        free_shipping = view.findViewById(R.id.free_shipping);
        saved = view.findViewById(R.id.saved);
        verticalLine = view.findViewById(R.id.vertical_line);
        this.showNewTotal = showNewTotal;
    }

    public void refreshTotalValue(SpannableString totalValue) {
        totalLabel.setText(totalValue);
    }

    public void refreshView(boolean is_free_shipping, BigDecimal save) {
        // Counts how many labels are shown; the divider appears only when both are shown.
        int isValidCount = 0;
        if (is_free_shipping) {
            final Context context = free_shipping.getContext();
            free_shipping.setText(context.getString(R.string.free_shipping));
            free_shipping.setVisibility(View.VISIBLE);
            isValidCount++;
        } else {
            free_shipping.setVisibility(View.GONE);
        }
        // A null, zero or negative saving hides the saved label.
        final boolean b = (save != null) && (save.compareTo(BigDecimal.ZERO) > 0);
        if (b) {
            // save > 0, display save ELSE must hide
            String saveStringText = String.format("%s %s", Util.formatCurrencyDefault("$" + BigDecimalUtils.formatWithoutTrailingZeros(save)), saved.getContext().getString(R.string.saved));
            saved.setText(saveStringText);
            saved.setVisibility(View.VISIBLE);
            isValidCount++;
        } else {
            saved.setVisibility(View.GONE);
        }
        verticalLine.setVisibility(isValidCount >= 2 ? View.VISIBLE : View.GONE);
    }

    public void showOrGone(boolean show) {
        // Showing makes all four views visible whatever refreshView last chose, divider included.
        totalLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        free_shipping.setVisibility(show ? View.VISIBLE : View.GONE);
        saved.setVisibility(show ? View.VISIBLE : View.GONE);
        verticalLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
