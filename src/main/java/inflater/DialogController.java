package inflater;

/**
 * Shows and dismisses a host's loading dialog. A host that only ever dismisses overrides only
 * dismissDialog.
 */
public interface DialogController {
    void dismissDialog();

    default void showDialog() {
    }

    /** Shows a loading state while work runs; nothing by default. */
    default void showLoadingDialog() {
    }
}
