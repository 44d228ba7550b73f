/*
 * Banner subclass that passes both constructors to CustomBanner unchanged. It extends the raw
 * CustomBanner type, so its T is not passed on.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("RtlHardcoded")
public class NormalImageBanner<T> extends CustomBanner {

    public NormalImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NormalImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
