package pullrefresh.lizhiyun.com.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The same RTL-aware ViewPager as com.selvenor.view.RtlViewPager.
 */
public class RtlViewPager extends com.selvenor.view.RtlViewPager {

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
