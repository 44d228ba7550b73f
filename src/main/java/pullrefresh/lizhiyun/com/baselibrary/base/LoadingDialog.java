package pullrefresh.lizhiyun.com.baselibrary.base;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * The base screens' loading spinner: the app's {@link widget.LoadingDialog}, with no message.
 */
public class LoadingDialog extends widget.LoadingDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    /** A spinner drawn from {@code layoutRes}. */
    public LoadingDialog(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context, layoutRes, null);
    }
}
