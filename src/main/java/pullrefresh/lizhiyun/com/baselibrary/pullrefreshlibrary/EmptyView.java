/*
 * Builds an empty-state panel from an inflated layout and fills its title, content and image from
 * resource ids through the EmptyStateSetter methods. BaseListAdapter calls those methods on its
 * empty view.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state view that inflates the app's empty_view_lizhiyun layout into itself and exposes title,
 * content and image setters.
 */
public class EmptyView extends LinearLayout implements EmptyStateSetter {
    TextView titleView;
    TextView contentView;

    ImageView imageView;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor inflates before returning, so the three child views are found before
        // any setter can run.
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // With attachToRoot true, the inflated views are added under this layout, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(com.sytavel.obmeza.R.layout.empty_view_lizhiyun, this, true);
        imageView = (ImageView) findViewById(com.sytavel.obmeza.R.id.empty_image);
        titleView = (TextView) findViewById(com.sytavel.obmeza.R.id.empty_title);
        contentView = (TextView) findViewById(com.sytavel.obmeza.R.id.empty_content);
    }

    @Override
    public void setEmptyContent(int resId) {
        // An unknown string id makes setText throw Resources.NotFoundException; the text is then
        // cleared instead.
        try {
            contentView.setText(resId);
        } catch (Exception e) {
            contentView.setText("");
        }
    }

    @Override
    public void setEmptyImg(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void setEmptyTitle(int resId) {
        // The same fallback as for the content: a failed lookup leaves the title empty.
        try {
            titleView.setText(resId);
        } catch (Exception e) {
            titleView.setText("");
        }
    }
}
