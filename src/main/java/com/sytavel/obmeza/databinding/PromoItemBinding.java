/*
 * Binds a promo row without data binding. The static bind method looks up five child views by id
 * under a given root, and the private constructor stores them with the root, which getRoot
 * returns. Lookup order is fixed and stops at the first absent view, so the error always names
 * that view. The root itself is cast to ConstraintLayout, which throws ClassCastException for any
 * other root type.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class PromoItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; callers attach this view, not the individual children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView pointNoticeIcon;

    @NonNull
    public final ImageView promoArrowIcon;

    @NonNull
    public final ImageView promoIcon;

    @NonNull
    public final TextView promoSubTitleText;

    @NonNull
    public final TextView promoTitleText;

    private PromoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pointNoticeIcon,
                             @NonNull ImageView promoArrowIcon, @NonNull ImageView promoIcon,
                             @NonNull TextView promoSubTitleText, @NonNull TextView promoTitleText) {
        this.rootView = rootView;
        this.pointNoticeIcon = pointNoticeIcon;
        this.promoArrowIcon = promoArrowIcon;
        this.promoIcon = promoIcon;
        this.promoSubTitleText = promoSubTitleText;
        this.promoTitleText = promoTitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoItemBinding bind(@NonNull View rootView) {
        // Falls through to the exception below with the id of the first missing child view.
        int id;
        missingId: {
            // Each step assigns id before searching, so after any break id names exactly the view
            // that was not found.
            id = R.id.point_notice;
            // ViewBindings.findChildViewById searches the root's descendants and returns null
            // rather than throwing when nothing matches.
            ImageView pointNoticeIcon = ViewBindings.findChildViewById(rootView, id);
            if (pointNoticeIcon == null) {
                break missingId;
            }

            id = R.id.promo_arrow_right;
            ImageView promoArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (promoArrowIcon == null) {
                break missingId;
            }

            id = R.id.promo_icon;
            ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
            if (promoIcon == null) {
                break missingId;
            }

            id = R.id.promo_sub_title;
            TextView promoSubTitleText = ViewBindings.findChildViewById(rootView, id);
            if (promoSubTitleText == null) {
                break missingId;
            }

            id = R.id.promo_title;
            TextView promoTitleText = ViewBindings.findChildViewById(rootView, id);
            if (promoTitleText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view.
            return new PromoItemBinding((ConstraintLayout) rootView, pointNoticeIcon,
                    promoArrowIcon, promoIcon, promoSubTitleText, promoTitleText);
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies the view by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers therefore see a NullPointerException when a layout lacks one of these five
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
