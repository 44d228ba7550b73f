package pullrefresh.lizhiyun.com.baselibrary.view.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obmeza.lib_patui.widget.button.PatStateButton;

/**
 * This library's state button: the same button as {@link PatStateButton} (text, background and
 * stroke follow the normal, pressed, selected and disabled states), under the name its screens
 * and layouts use.
 */
public class StateButton extends PatStateButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
