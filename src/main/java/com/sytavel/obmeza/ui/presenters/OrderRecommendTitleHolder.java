/*
 * Title row for the order recommendation list, bound with the response title string.
 */
package com.sytavel.obmeza.ui.presenters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.utils.ViewUtils;

class OrderRecommendTitleHolder extends BasicViewHolder<String> {

    final OrderRecommendPresenter presenter;

    OrderRecommendTitleHolder(OrderRecommendPresenter presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(int position, String data) {
        // A null title leaves the row exactly as inflated.
        if (data == null) {
            return;
        }
        TextView centerText = itemView.findViewById(R.id.center_text);
        // The start margin is set only when the text view's layout params support margins;
        // ViewUtils converts the 18 design-dp value to pixels.
        if (centerText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) centerText.getLayoutParams()).setMarginStart(ViewUtils.designDpToPx(18.0F));
        }
    }
}
