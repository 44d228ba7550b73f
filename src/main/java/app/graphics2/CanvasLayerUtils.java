package app.graphics2;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * {@link Canvas} layers utility class.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasLayerUtils {

    /**
     * Static methods only, so there are no instances.
     */
    private CanvasLayerUtils() {
        // intentionally empty
    }

    /**
     * Create a new layer, see {@link Canvas#saveLayerAlpha(float, float, float, float, int)}.
     */
    public static int saveLayerAlpha(
            @NonNull Canvas canvas,
            float left,
            float top,
            float right,
            float bottom,
            int alpha) {
        // Returns the save count; pass it to restoreToCount to drop the layer. Alpha runs 0 to
        // 255.
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
