/*
 * Shows a short-lived Snackbar whose default look is replaced by an inflated custom layout. The
 * layout can optionally be tapped to open a link through DeepLinkUtils. The Snackbar is lifted
 * 32dp off the bottom edge.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.utils.ScreenUtils2;
import com.google.android.material.snackbar.Snackbar;
import com.sytavel.obmeza.R;

public class SnackbarHelper {
    private static void openLink(Context context, String url, View v){
        DeepLinkUtils.handleAction(context, url);
    }

    private static void clickTextView(TextView label, View v) {
        label.performClick();
    }

    public static void showPointToast(Context context, View view, String label, String clickUrl, boolean clickable) {
        // The Snackbar is made with empty text because the visible content comes from the custom
        // view added below.
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT);
        View toast = View.inflate(context, clickable ? R.layout.pat_point_toast_clickable : R.layout.pat_point_toast_normal, null);
        TextView toastText = toast.findViewById(R.id.text);
        toastText.setText(label);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Index 0 places the custom view first inside the Snackbar's layout, which now has a
        // transparent background.
        layout.addView(toast,0 );
        if (clickable && !TextUtils.isEmpty(clickUrl)) {
            // Links are wired only when the layout is clickable and the URL is non-empty. Tapping
            // the arrow triggers the text's click, so both open the same link.
            toastText.setOnClickListener(v -> openLink(context, clickUrl, v));
            toast.findViewById(R.id.arrow).setOnClickListener(v -> clickTextView(toastText, v));
        }
        View snackbarView = snackbar.getView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
        // Keeps the existing left, top and right margins and sets the bottom margin to 32dp
        // converted to pixels.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ScreenUtils2.dpToPx(context, 32.0F));
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

}
