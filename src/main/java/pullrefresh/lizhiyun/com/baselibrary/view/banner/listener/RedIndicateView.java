package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import pullrefresh.lizhiyun.com.baselibrary.base.DisplayUtils;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.IndicateView;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.RedPoint;

/**
 * Indicator made of RedPoint dots, 8 dp apart.
 */
public class RedIndicateView extends IndicateView {
    public RedIndicateView(Context context) {
        super(context);
    }

    public RedIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addPoint(int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dp2px(getContext(), 4);
        params.setMargins(margin, 0, margin, 0);
        addView(new RedPoint(getContext()), params);
    }
}
