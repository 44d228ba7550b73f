/*
 * Shows a member row for a ProductDetailMember: its icon, and its text formatted with
 * formatCurrencyDefault. Tapping the row opens ProductDetailMemberDialog with the member's detail.
 * bind stores the member and toggles the container, hiding it for null. The click listener reads
 * the field at tap time, so it uses the latest bound member and does nothing after a null bind.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.bean.ProductDetailMember;
import com.sytavel.obmeza.ui.productdetail.dialog.ProductDetailMemberDialog;
import com.sytavel.obmeza.utils.Util;

public class ProductDetailMemberView {

    private final View container;
    private final ImageView iconView;
    private final TextView textView;
    private ProductDetailMember member;
    public ProductDetailMemberView(FragmentManager fragmentManager,
            View container, ImageView iconView, TextView textView) {
        this.container = container;
        this.iconView = iconView;
        this.textView = textView;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member == null) return;
                ProductDetailMemberDialog.showDialog(v.getContext(),
                        fragmentManager, member.detail);
            }
        });
    }

    public void bind(ProductDetailMember member) {
        this.member = member;
        if (member == null) {
            container.setVisibility(View.GONE);
            return;
        }
        textView.setText(Util.formatCurrencyDefault(member.text));
        ImageRequestFactory.request(iconView, member.icon).load();
        container.setVisibility(View.VISIBLE);
    }


}
