/*
 * Base popup bound to an Activity that can dim that activity's window while it shows. Subclasses
 * build their content through inflateContent or inflate3 and choose dimming with setDimBackground.
 * Each show override first shows the popup, then applies the dimBackground flag to the host
 * window. dismiss always restores full opacity, so the dim is undone whether or not it was
 * applied.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePop extends PopupWindow {
    public Activity activity;

    public BasePop(Activity activity) {
        super();
        this.activity = activity;
    }

    // Dims or restores the host activity's window behind the popup
    private void setWindowAlpha(boolean needAlpha) {
        WindowManager.LayoutParams lp;
        if (needAlpha) {
            lp = getActivity().getWindow().getAttributes();
            // 0.4 leaves the host window at 40% opacity behind the popup; the false branch puts it
            // back at 1 and clears the dim flag.
            lp.alpha = 0.4f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        } else {
            lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Shorthand for inflateContent with full width, content-wrapping height and outside touches
     * enabled.
     */
    public View inflate3(int resId) {
        return inflateContent(resId, true, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflates the layout with no parent, so the layout's own root params are not applied; the
     * popup's width and height passed here decide its size instead.
     */
    public View inflateContent(int resId, boolean outside, int width, int height) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(resId, null);
        setContentView(v);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // A fully transparent drawable is set so the popup has a background, which PopupWindow
        // uses when handling touches outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(outside);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return v;
    }

    /**
     * Read only when a show method runs, so it must be set before showing; changing it while the
     * popup is visible has no effect until the next show.
     */
    protected boolean dimBackground = false;

    public void setDimBackground(boolean dim) {
        dimBackground = dim;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(false);
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(dimBackground);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(dimBackground);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(dimBackground);
    }
}
