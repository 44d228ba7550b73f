package accessibility;

import com.sytavel.obmeza.R;

/**
 * View ids that the selvenor views and screens look up.
 */
public final class Id {

    public static final int backView = R.id.backView;
    public static final int badge_view = R.id.badge_view;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int empty_image = R.id.empty_image;
    public static final int empty_subtitle = R.id.empty_subtitle;
    public static final int empty_title = R.id.empty_title;
    public static final int headerBackground = R.id.headerBackground;
    public static final int iv = R.id.iv;
    public static final int leftIcon = R.id.leftIcon;
    public static final int middleIcon = R.id.middleIcon;
    public static final int pull_recycler = R.id.pull_recycler;
    public static final int retryButton = R.id.retryButton;
    public static final int rightSpecialStub = R.id.rightSpecialStub;
    public static final int rightView = R.id.rightView;
    public static final int tipIcon = R.id.tipIcon;
    public static final int tipText = R.id.tipText;
    public static final int title = R.id.title;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_title = R.id.tv_title;

    private Id() {
    }
}
