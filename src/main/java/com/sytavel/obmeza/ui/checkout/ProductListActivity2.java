/*
 * Shows the product list as a bottom sheet on top of the previous screen. It inherits all list,
 * extra and button handling from ProductListActivity, then resizes the window, clears the frame
 * and header backgrounds so the rounded window background shows, and makes the header's left icon
 * close the screen.
 */
package com.sytavel.obmeza.ui.checkout;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;

import display.DisplayUtils;

import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class ProductListActivity2 extends ProductListActivity {

    private void onHeaderCloseClicked(View view) {
        finish();
    }

    // Shows the list as a bottom sheet, leaving 100dp at the top of the screen
    private void configureWindow() {
        // Returns without changes when there is no window or no attributes, leaving the default
        // full screen window.
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawableResource(R.drawable.sp_white_up_corner10);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        if (windowLayoutParams == null) {
            return;
        }
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With a 2000px screen where 100dp is 300px, the window is 1700px tall and sits at the
        // bottom.
        windowLayoutParams.height = DisplayUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 100.0F);
        windowLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLayoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the list and header set up by the parent are already
        // there.
        configureWindow();

        // Made transparent so the rounded white window background is not covered.
        findViewById(R.id.webview_frame).setBackgroundColor(Color.TRANSPARENT);
        getHeaderView().setIcon(R.drawable.icon_close_black);
        getHeaderView().setLeftClick(view1 -> ProductListActivity2.this.onHeaderCloseClicked(view1));
        // The header's bg view is cleared only if the header layout has one.
        View bg = getHeaderView().findViewById(R.id.bg);
        if (bg != null) {
            bg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingLayoutClick(this, view);
    }
}
