package app.base.ui.common;

import com.sytavel.obmeza.R;

/**
 * Font of the lizhiyun banner number indicator.
 */
public final class FontRes {

    public static final int indicatorFont = R.font.roboto_bold;

    private FontRes() {
    }
}
