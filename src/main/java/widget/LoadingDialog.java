package widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.sytavel.obmeza.R;

/**
 * A small modal spinner (layout dialog_loading) shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        this(context, 0);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setMessage(null);
    }

    /** A spinner with {@code message} under it (null for none). */
    public LoadingDialog(@NonNull Context context, @Nullable CharSequence message) {
        this(context, 0);
        setMessage(message);
    }

    /**
     * A spinner drawn from {@code layoutRes} (which holds a loading_text view for the message, as
     * dialog_loading does), with {@code message} under it.
     */
    public LoadingDialog(@NonNull Context context, @LayoutRes int layoutRes, @Nullable CharSequence message) {
        super(context, 0);
        setContentView(layoutRes != 0 ? layoutRes : R.layout.dialog_loading);
        setMessage(message);
    }

    /** The text under the spinner; null or empty hides it. */
    public LoadingDialog setMessage(@Nullable CharSequence message) {
        TextView text = findViewById(R.id.loading_text);
        if (text != null) {
            text.setText(message);
            text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** When false, neither the back key nor a touch outside closes the dialog. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    /**
     * True while work runs (the spinner spins). False ends it: the spinner stops and the dialog
     * closes.
     */
    public void setLoading(boolean loading) {
        View progress = findViewById(R.id.loading_progress);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        }
        if (!loading && isShowing()) {
            dismiss();
        }
    }
}
