package pullrefresh.lizhiyun.com.baselibrary.base;

/**
 * Shows and hides the host's loading dialog.
 */
public interface DialogController {
    void showLoadingDialog();

    void dismissDialog();

    default void showDialog() {
        showLoadingDialog();
    }
}
