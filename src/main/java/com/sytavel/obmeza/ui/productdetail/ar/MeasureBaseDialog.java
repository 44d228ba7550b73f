/*
 * Base for the measure dialogs that sizes each dialog window once its view is ready: screen width
 * less 32 design-dp, 460 design-dp tall, anchored to the bottom 16 design-dp up, with a bottom
 * animation. Subclasses override getLayoutId and call super.onViewReady first.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseDialogFragment;
import com.obmeza.lib_patui.utils.DensityUtils;

import app.ui.ScreenUtils2;

public class MeasureBaseDialog extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        // When the fragment has no dialog, as when it is shown as an embedded view, the window is
        // left untouched.
        if (getDialog() != null) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = ScreenUtils2.getScreenWidth() - DensityUtils.designDpToPx(32.0F);
            layoutParams.height = DensityUtils.designDpToPx(460.0F);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.y = DensityUtils.designDpToPx(16.0F);
            layoutParams.windowAnimations = R.style.BottomDialogAnimation;
            getDialog().getWindow().setAttributes(layoutParams);
            // Outside taps no longer dismiss; cancel by back is left as it was.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
