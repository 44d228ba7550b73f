package base.library.resource.values;

import com.sytavel.obmeza.R;

/**
 * Dimensions of the lizhiyun tabs.
 */
public final class Dimens {

    public static final int minTabWidth = R.dimen.tab_min_width;

    private Dimens() {
    }
}
