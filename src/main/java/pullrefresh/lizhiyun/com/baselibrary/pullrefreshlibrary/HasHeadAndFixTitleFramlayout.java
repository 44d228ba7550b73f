/*
 * Keeps a bitmap copy of a chosen title view inside this FrameLayout and shows or hides it on
 * request. setFixTitle records the view and posts a task that adds a hidden, full-width ImageView
 * holding a snapshot taken through the drawing cache. setHeadImageVisible toggles that image;
 * before the posted task runs there is no image, and the call does nothing.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HasHeadAndFixTitleFramlayout extends FrameLayout {

    private View mFixTitle;
    private ImageView headImageView;

    public HasHeadAndFixTitleFramlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HasHeadAndFixTitleFramlayout(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies the view's drawing cache into a separate bitmap, restoring the view's caching flag
     * and cache background colour on both return paths. Returns null when no cache could be built.
     */
    private Bitmap createViewSnapshot(View view) {
        // Focus and pressed state are cleared first so they are not captured in the image.
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache already built with a non-transparent background is discarded, so the rebuild
        // uses the transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The cache is copied before destroyDrawingCache releases it below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;

    }

    /**
     * @param fixTitle 固定在顶部的视图
     * @return this
     */
    public HasHeadAndFixTitleFramlayout setFixTitle(final View fixTitle) {
        this.mFixTitle = fixTitle;
        if (fixTitle != null) {
            // Posting runs the snapshot later on the UI thread rather than during this call.
            fixTitle.post(new Runnable() {

                @Override
                public void run() {
                    headImageView = new ImageView(getContext());
                    headImageView.setVisibility(View.GONE);
                    // Added last, so it draws above the earlier children of this FrameLayout, at
                    // full width from the top.
                    addView(headImageView, new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    headImageView.setImageBitmap(createViewSnapshot(fixTitle));
                }
            });
        }

        return this;
    }

    public void setHeadImageVisible(boolean isVisible) {
        if (headImageView != null) {
            headImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    public View getmFixTitle() {
        return mFixTitle;
    }

}
