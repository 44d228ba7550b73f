package com.obmeza.lib_patui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog whose size and look come from overridable hooks. Every hook returns 0 by
 * default, which keeps the material default for that property. Sizes are in px; a width or height
 * mode is a ViewGroup.LayoutParams size (MATCH_PARENT, WRAP_CONTENT or px) for the window.
 */
public class PatBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** Height of the sheet when collapsed. */
    public int getPeekHeight() {
        return 0;
    }

    /** Same as getPeekHeight; used when getPeekHeight is 0. */
    public int getCollapsedHeight() {
        return 0;
    }

    /** Height of the sheet when expanded. */
    public int getMaxHeight() {
        return 0;
    }

    /** Same as getMaxHeight; used when getMaxHeight is 0. */
    public int getExpandedHeight() {
        return 0;
    }

    /** Height of the sheet; used when neither expanded height is given. */
    public int getDialogHeight() {
        return 0;
    }

    /** Same as getDialogHeight. */
    public int getSheetHeight() {
        return 0;
    }

    /** Width of the sheet. */
    public int getDialogWidth() {
        return 0;
    }

    /** Same as getDialogWidth. */
    public int getSheetWidth() {
        return 0;
    }

    public int getWidthMode() {
        return 0;
    }

    public int getDialogWidthMode() {
        return 0;
    }

    public int getHeightMode() {
        return 0;
    }

    public int getDialogHeightMode() {
        return 0;
    }

    /** Radius of the two top corners; the sheet then gets a white rounded background. */
    public int getCornerRadius() {
        return 0;
    }

    /** Drawable resource for the sheet background. */
    public int getDialogBackground() {
        return 0;
    }

    /** Theme of the dialog. */
    public int getThemeResId() {
        return 0;
    }

    /** Same as getThemeResId. */
    public int getDialogStyle() {
        return 0;
    }

    /** Style resource with the window's enter and exit animations. */
    public int getEnterAnimation() {
        return 0;
    }

    /** Same as getEnterAnimation; wins when both are given. */
    public int getExitAnimation() {
        return 0;
    }

    private static int firstSet(int... values) {
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = firstSet(getThemeResId(), getDialogStyle());
        if (theme != 0) {
            setStyle(STYLE_NORMAL, theme);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            int widthMode = firstSet(getWidthMode(), getDialogWidthMode());
            int heightMode = firstSet(getHeightMode(), getDialogHeightMode());
            if (widthMode != 0 || heightMode != 0) {
                window.setLayout(widthMode != 0 ? widthMode : ViewGroup.LayoutParams.MATCH_PARENT,
                        heightMode != 0 ? heightMode : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int animations = firstSet(getExitAnimation(), getEnterAnimation());
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
        }
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        applyBackground(sheet);
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        int height = firstSet(getMaxHeight(), getExpandedHeight(), getDialogHeight(), getSheetHeight());
        int width = firstSet(getDialogWidth(), getSheetWidth());
        if (lp != null && (height > 0 || width > 0)) {
            if (height > 0) {
                lp.height = height;
            }
            if (width > 0) {
                lp.width = width;
            }
            sheet.setLayoutParams(lp);
        }
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        int peek = firstSet(getPeekHeight(), getCollapsedHeight());
        if (peek > 0) {
            behavior.setPeekHeight(peek);
        } else if (height > 0) {
            behavior.setPeekHeight(height);
        }
    }

    /** The behaviour of the dialog's sheet; null while the dialog shows no sheet. */
    @Nullable
    public BottomSheetBehavior<View> getSheetBehavior() {
        Dialog dialog = getDialog();
        View sheet = dialog == null ? null : dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        return sheet == null ? null : BottomSheetBehavior.from(sheet);
    }

    private void applyBackground(View sheet) {
        int background = getDialogBackground();
        if (background != 0) {
            sheet.setBackground(ContextCompat.getDrawable(sheet.getContext(), background));
            return;
        }
        int radius = getCornerRadius();
        if (radius > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            sheet.setBackground(drawable);
        }
    }
}
