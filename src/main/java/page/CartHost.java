package page;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;

import inflater.DialogController;

/**
 * The screen a cart, share or option view lives in: its activity and what the view may ask of it.
 * It is a page for tracking, a loading host and a dialog controller too. Only getContext and
 * isUnavailable are required; the rest answer for a plain screen.
 */
public interface CartHost<T> extends PageUri, LoadingHost, DialogController {
    FragmentActivity getContext();

    default boolean isLunaPage() {
        return false;
    }

    default boolean isHostUnavailable() {
        FragmentActivity activity = getContext();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    default void showLoadingDialog() {
        showDefaultLoadingDialog();
    }

    default boolean isInLunaStyle() {
        return false;
    }

    default void showDialog() {
        showLoadingDialog();
    }

    default void dismissDialog() {
    }

    default CallbackManager getCallbackManager() {
        return null;
    }
}
