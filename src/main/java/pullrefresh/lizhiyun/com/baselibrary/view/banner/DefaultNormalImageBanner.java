/*
 * Generic banner subclass that passes both constructors through to NormalImageBanner and adds no
 * behavior of its own. Its private setup method has an empty body.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("RtlHardcoded")
public class DefaultNormalImageBanner<T> extends NormalImageBanner<T> {

    public DefaultNormalImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public DefaultNormalImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
    }
}
