package listener;

/**
 * Told when a dialog was dismissed.
 */
public interface DialogDismissListener {
    void onDismiss();
}
