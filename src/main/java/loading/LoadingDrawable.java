package loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The app's loading visuals: the spinning indicator loading views show, and the plain image an
 * image placeholder draws in its middle.
 */
public final class LoadingDrawable {
    private static final SparseArray<BitmapDrawable> PLACEHOLDERS = new SparseArray<>();

    private LoadingDrawable() {
    }

    /**
     * A running spinner, ready to be set on an ImageView.
     */
    public static Drawable create(Context context) {
        CircularProgressDrawable spinner = new CircularProgressDrawable(context);
        spinner.setStyle(CircularProgressDrawable.DEFAULT);
        spinner.setColorSchemeColors(Color.GRAY);
        spinner.start();
        return spinner;
    }

    /**
     * A size x size pixel placeholder image (a grey ring), made once per size and shared.
     */
    public static synchronized BitmapDrawable getBitmapDrawable(int size) {
        BitmapDrawable drawable = PLACEHOLDERS.get(size);
        if (drawable == null && size > 0) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, size / 20f));
            paint.setColor(0xffe0e0e0);
            new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 3f, paint);
            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
            PLACEHOLDERS.put(size, drawable);
        }
        return drawable;
    }
}
