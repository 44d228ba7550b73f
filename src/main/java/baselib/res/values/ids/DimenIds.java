package baselib.res.values.ids;

import com.sytavel.obmeza.R;

/**
 * Dimensions of the lizhiyun ClipTouchFrameLayout.
 */
public final class DimenIds {

    public static final int unselectedPadding = R.dimen.clip_touch_unselected_padding;

    private DimenIds() {
    }
}
