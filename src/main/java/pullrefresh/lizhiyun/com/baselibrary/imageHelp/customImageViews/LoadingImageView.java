/*
 * Turns the view into a spinner while its drawable is a SpinningDrawable: onDraw draws that
 * drawable rotated about the view centre and schedules its own next frame, so the spinning lasts
 * as long as the drawable stays set. Any other drawable is drawn unchanged by the superclass. Each
 * of the three image setters stops a current Animatable before passing the new image to the
 * superclass.
 */
package pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import loading.SpinningDrawable;
import android.graphics.drawable.Animatable;

/**
 * A SpinningDrawable is rotated on every frame. Setting a new image first stops an
 * Animatable drawable that is currently shown.
 */
public class LoadingImageView extends AppCompatImageView {
    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cached centre: each coordinate is taken from the size on the first draw where it is still
     * zero and then kept, even if the view is later resized.
     */
    int centerX;
    int centerY;

    private void stopAnimation() {
        if (getDrawable() != null && getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null && getDrawable() instanceof SpinningDrawable) {
            getCenter();
            canvas.save();
            // The angle moves one degree every 3 ms, a full turn every 1080 ms; when t/3 % 360 =
            // 90 it rotates by -270, which is the same as 90 degrees clockwise.
            canvas.rotate(-(360 - System.currentTimeMillis()/3%360), centerX,centerY);
            getDrawable().draw(canvas);
            canvas.restore();

            // Asks for the next frame about 30 ms later, which is roughly 10 degrees of turn per
            // frame.
            postInvalidateDelayed(30);

        } else {
            super.onDraw(canvas);
        }

    }

    private void getCenter() {
        if (centerX == 0) {
            centerX = getWidth() >> 1;
        }
        if (centerY == 0) {
            centerY = getHeight() >> 1;
        }

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        stopAnimation();
        super.setImageBitmap(bm);

    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        stopAnimation();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        stopAnimation();
        super.setImageResource(resId);
    }
}
