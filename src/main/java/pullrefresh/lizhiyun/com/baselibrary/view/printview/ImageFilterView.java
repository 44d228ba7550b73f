/*
 * Image view that darkens itself while pressed. It multiplies a gray filter over its image and a
 * light gray filter over any background, and removes both filters when the pressed state is
 * cleared.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.printview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageFilterView extends AppCompatImageView
{
    public ImageFilterView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);

        Drawable drawable = getBackground();
        if (drawable != null)
        {
            // The background filter is applied only when a background exists. The image filter
            // below is applied whether or not there is an image.
            if (pressed)
            {
                drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            } else
            {
                drawable.clearColorFilter();
            }
        }

        if (pressed)
        {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else
        {
            clearColorFilter();
        }
    }
}
