package com.sytavel.obmeza.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sytavel.obmeza.R;

/**
 * The check-in guide: a short tip shown just below the check-in icon it points at. A tap anywhere
 * closes it. Without an anchor, or before the anchor is laid out, the tip shows at the top.
 */
public class CheckInPopWindow extends Dialog {

    public CheckInPopWindow(Context context, @StyleRes int themeResId, @Nullable View anchor) {
        super(context, themeResId);
        View content = LayoutInflater.from(context).inflate(R.layout.dlg_check_in_guide, new FrameLayout(context), false);
        content.setOnClickListener(v -> dismiss());
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                lp.x = location[0];
                lp.y = location[1] + anchor.getHeight();
            }
            window.setAttributes(lp);
        }
    }
}
