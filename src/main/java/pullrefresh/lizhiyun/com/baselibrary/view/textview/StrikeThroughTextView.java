/*
 * Shows its text struck through. Both constructors set the flag on the paint once, during
 * construction, keeping any flags already there.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 删除线
 */
public class StrikeThroughTextView extends AppCompatTextView {
    public StrikeThroughTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Strike-through is added to the paint's existing flags.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public StrikeThroughTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
