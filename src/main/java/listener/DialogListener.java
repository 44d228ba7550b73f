package listener;

import androidx.fragment.app.DialogFragment;

/**
 * Told when a bottom-sheet dialog is shown, hidden (kept for later) or dismissed.
 */
public interface DialogListener {
    void onShown(DialogFragment dialog);

    void onHide(DialogFragment dialog);

    void onDismissed(DialogFragment dialog);
}
