// Stand-in for the AR ruler module's ArDisplayHelper (com.example.ar_ruler, a local module that is
// not here): the screen size in pixels.
package com.example.ar_ruler.helper;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ArDisplayHelper {
    private static final ArDisplayHelper INSTANCE = new ArDisplayHelper();

    public static ArDisplayHelper getInstance() {
        return INSTANCE;
    }

    public Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
