/*
 * Shows an Area's title and content in two text views and opens its url as a deep link when the
 * root is tapped. bind never changes visibility, so callers decide it through setVisible.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.databinding.AbstractImageTwoTextBinding;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;

public class AreaTitleView {
    private final View root;
    private final TextView titleView, contentView;
    private OrderConfirmationResponse2.Area area;

    public AreaTitleView(AbstractImageTwoTextBinding binding) {
        this.root = binding.getRoot();
        this.titleView = binding.title;
        this.contentView = binding.content;

        root.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        if(area == null) return;
        if(TextUtils.isEmpty(area.url)) return;

        DeepLinkUtils.handleAction(view.getContext(), area.url);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null area clears the click target but leaves the previously bound texts on screen.
     */
    public void bind(OrderConfirmationResponse2.Area area) {
        this.area = area;
        if(area == null) return;

        titleView.setText(Util.toDisplayText(area.title));
        contentView.setText(Util.toDisplayText(area.content));
    }
}
