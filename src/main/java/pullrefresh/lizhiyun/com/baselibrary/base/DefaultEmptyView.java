/*
 * Empty-state view inflated from XML that keeps references to its icon, title and subtitle
 * children once inflation ends.
 */
package pullrefresh.lizhiyun.com.baselibrary.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;

public class DefaultEmptyView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the XML constructors exist, so these lookups run after the children are inflated; a
     * field stays null if the layout lacks that id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
    }
}
