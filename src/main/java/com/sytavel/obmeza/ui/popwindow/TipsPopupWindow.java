package com.sytavel.obmeza.ui.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytavel.obmeza.R;

/**
 * A tip bubble (the check-in tip) shown under an anchor. The caller's Styler gives the container
 * its background (for example an arrow) and the text its look, and sees the window once built.
 * Touching outside closes it.
 */
public class TipsPopupWindow extends PopupWindow {

    public interface Styler {
        void styleContainer(LinearLayout container);

        void onWindowCreated(PopupWindow popupWindow);

        void styleText(TextView textView);
    }

    public TipsPopupWindow(Activity activity, Styler styler) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(activity);
        textView.setText(R.string.check_in_guide_tip);
        container.addView(textView);
        if (styler != null) {
            styler.styleContainer(container);
            styler.styleText(textView);
        }
        setContentView(container);
        setFocusable(true);
        setOutsideTouchable(true);
        if (styler != null) {
            styler.onWindowCreated(this);
        }
    }

    /**
     * Shows the tip below the anchor, moved by the given offsets.
     */
    public void showTips(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
