/*
 * At construction, reads the display width, stores a no-break space in nbspText and measures that
 * character with its own paint. Otherwise it draws and measures as an AppCompatTextView.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AdjustTextView extends AppCompatTextView {

    private final String nbspText;

    public AdjustTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AdjustTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // 不换行空格
        nbspText = "\u00A0";
        getPaint().measureText("\u00A0");
    }
}
