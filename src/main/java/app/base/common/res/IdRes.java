package app.base.common.res;

import com.sytavel.obmeza.R;

/**
 * View ids of the lizhiyun CommonHeaderView layout.
 */
public final class IdRes {

    public static final int headerRoot = R.id.header_root;
    public static final int leftIcon = R.id.leftIcon;
    public static final int leftText = R.id.leftText;
    public static final int rightStub = R.id.rightStub;
    public static final int rightView = R.id.rightView;
    public static final int title = R.id.title;

    private IdRes() {
    }
}
