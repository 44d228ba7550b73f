package app.base.common.res;

import com.sytavel.obmeza.R;

/**
 * Layout of the lizhiyun CommonHeaderView.
 */
public final class LayoutRes {

    public static final int commonHeader = R.layout.common_header_lizhiyun;

    private LayoutRes() {
    }
}
