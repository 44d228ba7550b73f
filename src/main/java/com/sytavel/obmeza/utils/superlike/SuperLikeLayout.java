/*
 * A View that paints like animations over its own content: draw asks every active LikeAnimation
 * held by its LikeManager for the frames of the next 40 ms and draws each frame's bitmap at its
 * position with its paint. The manager is built from styled layout attributes in the constructor,
 * while the resource provider is built lazily with LikeProviderBuilder unless one is set.
 * LikeRefreshHandler holds the view weakly, invalidates it on message 1001 and sends that message
 * again after 40 ms while any animation is active. Detaching clears all active animations and
 * drops queued refresh messages.
 */
package com.sytavel.obmeza.utils.superlike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * SuperLikeLayout用来渲染用户点赞动画效果.通过LikeProvider提供的资源,结合LikeManager动画效果管理
 * 渲染出图片和文字上升动画
 */
public class SuperLikeLayout extends View {
    private LikeProvider provider;
    private LikeManager likeManager;
    /**
     * Created in initAttributes, so it is bound to the looper of the thread constructing the view.
     */
    private LikeRefreshHandler uiHandler;

    private boolean animateIcon;
    private boolean animateText;

    public SuperLikeLayout(@NonNull Context context) {
        this(context, null);
    }

    public SuperLikeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperLikeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        uiHandler = new LikeRefreshHandler(this);
        // Indexes 0 to 3 are positions in the SuperLikeLayout styleable array, so they follow that
        // array's attribute order; defaults are a count of 1, capacity 20, and both icon and text
        // animation on.
        @SuppressLint("CustomViewStyleable") TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SuperLikeLayout, defStyleAttr, 0);
        //读取layout配置参数
        int likeCount = attributes.getInteger(0, 1);
        int likeCapacity = attributes.getInteger(1, 20);
        animateIcon = attributes.getBoolean(2, true);
        animateText = attributes.getBoolean(3, true);
        // Recycling must come after the last read; the TypedArray cannot be used afterwards.
        attributes.recycle();
        // The layout count is passed straight to the constructor, so unlike setLikeNum it is not
        // clamped: count 30 with capacity 20 stays 30.
        likeManager = new LikeManager(likeCapacity, likeCount);
    }

    public boolean isAnimating() {
        return likeManager.isActive();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With nothing active there are no frames to ask for, so only the View's own content is
        // drawn.
        if (!likeManager.isActive()) return;
        List<LikeAnimation> likes = likeManager.getActiveLikes();
        // The last list entry is drawn first, so animations earlier in the list paint on top of
        // later ones.
        for (int i = likes.size() - 1; i >= 0; i--) {
            LikeAnimation animation = likes.get(i);
            //获取该动画的出图帧--40ms
            List<LikeFrame> frames = animation.nextFrames(40);
            // Each frame uses its own paint and integer x and y in this view's coordinates.
            for (LikeFrame frame : frames) {
                canvas.drawBitmap(frame.getBitmap(), frame.getX(), frame.getY(),
                        frame.getPaint());
            }
        }
    }

    public LikeProvider getProvider() {
        // Built on first call only; a provider passed to setProvider before or after replaces it.
        if (provider == null) {
            provider = new LikeProviderBuilder(getContext()).build();
        }
        return provider;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns early when nothing is active; otherwise all animations go back to idle and
        // pending 1001 messages are removed so no refresh reaches the detached view.
        if (!isAnimating()) return;
        //清除所有活跃动画
        likeManager.clearAll();
        //清除所有排队消息
        uiHandler.removeMessages(1001);
    }

    /**
     * Delegates to LikeManager, which caps the value at the capacity read from the layout.
     */
    public void setLikeNum(int maxLikeNum) {
        likeManager.setLikeNum(maxLikeNum);
    }

    public void setProvider(LikeProvider provider) {
        this.provider = provider;
    }

    /**  LikeRefreshHandler
     *
     * @function: 点赞动画进行时, 通过该Handler每40ms刷新一次屏幕
     */
    private static final class LikeRefreshHandler extends Handler {
        /**
         * A weak reference lets the view be collected while a delayed refresh message is still
         * queued.
         */
        private WeakReference<SuperLikeLayout> layoutRef;

        public LikeRefreshHandler(SuperLikeLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (this.layoutRef != null && this.layoutRef.get() != null) {
                    this.layoutRef.get().invalidate();
                    // The chain ends on its own once no animation is active; refreshing resumes
                    // only when message 1001 is sent again.
                    if (this.layoutRef.get().isAnimating()) {
                        this.sendEmptyMessageDelayed(1001, 40);
                    }
                }

            }
        }
    }

}
