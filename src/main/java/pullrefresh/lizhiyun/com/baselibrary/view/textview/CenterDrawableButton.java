/*
 * Centers the left compound drawable and the text as one group by shifting the canvas before the
 * button draws; with no left drawable it draws as usual.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CenterDrawableButton extends AppCompatButton {
    public CenterDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getCompoundDrawables()[0];
        if (null != drawable) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = drawable.getIntrinsicWidth();
            float contentWidth = textWidth + drawableWidth + getCompoundDrawablePadding();
            // Shift is half the unused width: a 200 px button with 80 px text, a 24 px icon and 8
            // px drawable padding moves right by 44 px.
            canvas.translate((getWidth() - contentWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }

    public CenterDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
