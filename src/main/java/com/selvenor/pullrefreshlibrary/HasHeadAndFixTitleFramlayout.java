/*
 * Keeps a bitmap copy of a chosen title view in an ImageView inside this FrameLayout, so that copy
 * can be shown or hidden on demand. setFixTitle stores the view and posts a task to that view;
 * when the task runs, it adds a hidden full-width ImageView holding a snapshot from
 * createViewSnapshot. setFixTitleVisible only toggles that ImageView. The snapshot is taken once,
 * so later changes to the title view do not appear in it.
 */
package com.selvenor.pullrefreshlibrary;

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

	public HasHeadAndFixTitleFramlayout(Context context) {
		this(context, null);
	}

	
	public HasHeadAndFixTitleFramlayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HasHeadAndFixTitleFramlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	private ImageView snapshotView;// 图片镜像

    /**
     * Draws v through its drawing cache and copies the result, then puts back the cache flag and
     * background colour it changed; returns null when the cache cannot be built.
     */
    private Bitmap createViewSnapshot(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        // A zero colour keeps the cache transparent; an old cache built with a different colour is
        // destroyed so buildDrawingCache makes a fresh one.
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The copy is required because destroyDrawingCache just below frees the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
	
	public HasHeadAndFixTitleFramlayout setFixTitle(final View childView) {
		this.fixTitle = childView;
		
		// 初始化的时候创建ImageView
		if (childView != null) {
			// Posted so that work already queued on the UI thread, such as layout, finishes before
			// the view is drawn into a bitmap.
			childView.post(new Runnable() {
				
				@Override
				public void run() {
					snapshotView = new ImageView(getContext());
					snapshotView.setVisibility(View.GONE);
					addView(snapshotView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					snapshotView.setImageBitmap(createViewSnapshot(childView));
				}
			});
		}
		
		return this;
	}
	
	/**
	 * Has no effect until the posted snapshot task has run, because snapshotView is still null
	 * before then.
	 */
	public void setFixTitleVisible(boolean visible){
		if (snapshotView != null) {
			snapshotView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public View getmFixTitle() {
		return fixTitle;
	}

	private View fixTitle;
}
