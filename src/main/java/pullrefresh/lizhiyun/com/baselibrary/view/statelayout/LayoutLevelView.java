/*
 * Switches a container between content, loading, retry and empty views by an integer status from 0
 * to 3. Each view is built lazily from a LayoutProvider the first time its status is shown, and
 * afterwards only its visibility is toggled. An optional custom view added in the constructor
 * stays on top. Measuring and layout stack it and the current state view vertically and ignore
 * every other child. setStatus is the entry point for changes and may be called from any thread;
 * the show methods hand off to StatefulViewHelper.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class LayoutLevelView extends ViewGroup implements StateLayout {
    @Nullable
    private View loadingView = null;

    @Nullable
    private View retryView = null;

    @Nullable
    private View emptyView = null;

    @Nullable
    private View contentView;

    @NonNull
    private final LayoutProvider provider;

    @Nullable
    private View currentView;

    /**
     * Optional view fixed above the state views; because it is added first, it sits at index 0 and
     * is laid out before them.
     */
    @Nullable
    private final View customView;

    /**
     * When true, the measured height becomes the summed height of the laid-out children instead of
     * the size chosen by super.onMeasure.
     */
    @Nullable
    private boolean wrapContent = false;

    /**
     * 0 content, 1 loading, 2 retry, 3 empty; any other value hides the current view and shows
     * nothing new.
     */
    private int status = 0;

    public LayoutLevelView(final Context context, @NonNull final LayoutProvider provider, @Nullable final View customView) {
        this(context, provider, customView, false);
    }

    public LayoutLevelView(final Context context, @NonNull final LayoutProvider provider, @Nullable final View customView, boolean wrapContent) {
        super(context);
        this.provider = provider;
        this.customView = customView;
        this.wrapContent = wrapContent;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (customView != null) {
            addView(customView);
        }
        // Runs with status 0, so the content view is built and added during construction.
        updateVisibleView();
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int childTop = getPaddingTop();
        final int childLeft = getPaddingStart();

        for (int i = 0, size = getChildCount(); i < size; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Hidden state views stay attached as children, so only the custom view and the
            // current view take part in layout.
            if (!(child == customView || child == currentView)) {
                continue;
            }

            final int childRight = childLeft + child.getMeasuredWidth();
            final int childBottom = childTop + child.getMeasuredHeight();
            child.layout(childLeft, childTop, childRight, childBottom);
            // Each child starts where the previous one ended. Example: top padding 10, a custom
            // view 50 high and content 200 high give the custom view 10 to 60 and the content 60
            // to 260.
            childTop = childBottom;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightUsed = 0;

        for (int i = 0, size = getChildCount(); i < size; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (!(child == customView || child == currentView)) {
                continue;
            }
            measureChildWithPadding(child, widthMeasureSpec, heightMeasureSpec, heightUsed);
            // heightUsed grows by each child's height and is passed on, so a later child is
            // offered the parent height minus what sits above it.
            heightUsed += child.getMeasuredHeight();
        }
        if (wrapContent) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, heightUsed);
        }
    }

    private void measureChildWithPadding(@Nullable final View child, final int widthSpec, final int heightSpec, int heightUsed) {
        if (child == null) {
            return;
        }

        final int hPadding = getPaddingStart() + getPaddingEnd();
        // Counting the space already used by earlier children as extra vertical padding is what
        // shrinks the height offered to later children.
        final int vPadding = getPaddingTop() + heightUsed + getPaddingBottom();

        final ViewGroup.LayoutParams childParams = child.getLayoutParams();

        child.measure(
                getChildMeasureSpec(widthSpec, hPadding, childParams.width),
                getChildMeasureSpec(heightSpec, vPadding, childParams.height));
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(final int status) {
        if (this.status != status) {
            this.status = status;
            // View changes must happen on the main thread. From another thread the update is
            // posted, so getStatus returns the new value before the views change.
            if (isMainThread()) {
                updateVisibleView();
            } else {
                post(this::updateVisibleView);
            }
        }
    }

    /**
     * 更新内容展示的View
     */
    private void updateVisibleView() {
        // The previous view is only hidden, never removed, so switching back later just makes it
        // visible again.
        if (currentView != null) {
            currentView.setVisibility(GONE);
        }
        switch (status) {
            // Content is looked up in order: a view with its own layout params, then a bare view,
            // then a layout id, where -1 means none. If all three give nothing, currentView still
            // points at the hidden previous view and nothing is shown.
            case 0:
                // 获取内容
                if (contentView == null) {
                    // 获取定制内容布局
                    LayoutProvider.ViewWithParams contentPair = provider.getContentViewWithParams();
                    ViewGroup.LayoutParams params = null;
                    if (contentPair != null) {
                        contentView = contentPair.view;
                        params = contentPair.params;
                    }
                    if (contentView == null) {
                        contentView = provider.getContentView();
                    }
                    if (contentView == null) {
                        int layoutId = provider.getLayoutId();
                        if (layoutId != -1) {
                            // Inflating with this as parent but attachToRoot false gives the view
                            // layout params generated by this ViewGroup without adding it; addView
                            // follows below.
                            contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                        }
                    }
                    if (contentView != null) {
                        currentView = contentView;
                        if (params == null) {
                            addView(contentView);
                        } else {
                            // Without provider params, addView keeps the view's own params, as set
                            // by inflation, or generates default ones.
                            addView(contentView, params);
                        }
                    }
                } else {
                    currentView = contentView;
                    contentView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (loadingView == null) {
                    // 获取定制loadingView
                    loadingView = provider.getLoadingView();
                    if (loadingView == null) {
                        int loadingId = provider.getLoadingLayoutId();
                        if (loadingId != -1) {
                            loadingView = LayoutInflater.from(getContext()).inflate(loadingId, this, false);
                        }
                    }
                    if (loadingView != null) {
                        // The click handler is attached once, when the loading view is first
                        // created.
                        loadingView.setOnClickListener(provider::onClickLoadingLayout);
                        currentView = loadingView;
                        addView(loadingView);
                    }
                } else {
                    currentView = loadingView;
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (retryView == null) {
                    // 获取定制视图
                    retryView = provider.getRetryView();
                    if(retryView==null){
                        int retryId = provider.getRetryLayoutId();
                        if (retryId != -1) {
                            retryView = LayoutInflater.from(getContext()).inflate(retryId, this, false);
                        }
                    }
                    if (retryView != null) {
                        retryView.setOnClickListener(provider::onClickRetryLayout);

                        // Both the whole retry view and an inner view with id retryButton, if
                        // present, call onClickRetryLayout.
                        View button = retryView.findViewById(R.id.retryButton);
                        if (button != null) {
                            button.setOnClickListener(provider::onClickRetryLayout);
                        }
                        currentView = retryView;
                        addView(currentView);
                    }
                } else {
                    currentView = retryView;
                    retryView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (emptyView == null) {
                    // 获取定制emptyView
                    emptyView = provider.getEmptyView();
                    if(emptyView==null){
                        int emptyId = provider.getEmptyLayoutId();
                        if (emptyId != -1) {
                            emptyView = LayoutInflater.from(getContext()).inflate(emptyId, this, false);
                        }
                    }
                    if (emptyView != null) {
                        emptyView.setOnClickListener(provider::onClickEmptyLayout);
                        currentView = emptyView;
                        addView(currentView);
                    }
                } else {
                    currentView = emptyView;
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showContent() {
        // Hands the status change to StatefulViewHelper with this layout as the target.
        StatefulViewHelper.showContent(this);
    }

    @Override
    public void showLoading() {
        StatefulViewHelper.showLoading(this);
    }

    @Override
    public void showRetry() {
        StatefulViewHelper.showRetry(this);
    }

    @Override
    public void showEmpty() {
        StatefulViewHelper.showEmpty(this);
    }
}
