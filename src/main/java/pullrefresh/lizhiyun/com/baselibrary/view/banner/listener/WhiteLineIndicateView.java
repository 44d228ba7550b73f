package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import pullrefresh.lizhiyun.com.baselibrary.view.banner.IndicateView;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.WhiteLinePoint;

/**
 * Indicator made of WhiteLinePoint dashes.
 */
public class WhiteLineIndicateView extends IndicateView {

    public WhiteLineIndicateView(Context context) {
        super(context);
    }

    public WhiteLineIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteLineIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addPoint(int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Raw pixels, as the selvenor indicator: 6 px between dashes at any density.
        params.setMargins(3, 0, 3, 0);
        addView(new WhiteLinePoint(getContext()), params);
    }
}
