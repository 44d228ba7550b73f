/*
 * Shows one of four state views under an optional header: status 0 is content, 1 loading, 2 retry
 * and 3 empty. setStatus changes the status and runs refreshState on the main thread. refreshState
 * hides the old view and builds the new one from the LayoutStateCallback on first use (a supplied
 * view first, then a layout id), reusing it afterwards. It then passes the loading view to the
 * LayoutState listeners. onMeasure and onLayout handle only the header and the current view,
 * stacking them top to bottom, so hidden state views take no space.
 */
package com.selvenor.view.statelayout;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.sytavel.obmeza.R;

import state.LayoutState;
import state.StateLayout;

public class LayoutLevelView extends ViewGroup implements StateLayout {
  /**
   * Source of the state views and click handlers; each view is requested when first needed and
   * kept once obtained.
   */
  @NonNull private final LayoutStateCallback callback;

  @Nullable private final View headerView;

  @Nullable private View contentView;

  @Nullable private View loadingView = null;
  @Nullable private View retryView = null;
  @Nullable private View emptyView = null;
  /**
   * When true, onMeasure sets the height to the summed heights of the header and the current view.
   */
  @Nullable private boolean wrapContent = false;
  /**
   * The state view now shown; only it and the header are measured and laid out.
   */
  @Nullable private View currentView;

  /**
   * After each refresh, each listener receives the loading view and whether the status is 1.
   */
  public List<LayoutState> listeners = new ArrayList<>();

  public LayoutLevelView(
      Context context,
      @NonNull LayoutStateCallback callback,
      @Nullable View headerView,
      boolean wrapContent) {
    super(context);

    this.callback = callback;
    this.headerView = headerView;
    this.wrapContent = wrapContent;

    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    if (headerView != null) {
      addView(headerView);
    }

    // Field initializers run before this body, so status is 0 here and this builds the content
    // view right away.
    refreshState();
  }

  /**
   * Checks only direct children, matching by simple class name.
   */
  private boolean containsShimmer(ViewGroup vp) {
    int count = vp.getChildCount();
    for (int i = 0; i < count; i++) {
      View v = vp.getChildAt(i);
      if (v != null && "ShimmerFrameLayout".equals(v.getClass().getSimpleName())) {
        return true;
      }
    }
    return false;
  }

  private boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * hf is the height already used by the children above, counted as used space so this child gets
   * only what remains. For example, a 1000px exact height with a 100px header and no padding
   * leaves a match_parent content view 900px.
   */
  private void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec, int hf) {
    if (child != null) {
      int paddingStartAndEnd = getPaddingStart() + getPaddingEnd();
      int paddingTopAndBottom = getPaddingTop() + getPaddingBottom();

      LayoutParams lp = child.getLayoutParams();

      child.measure(
          getChildMeasureSpec(widthMeasureSpec, paddingStartAndEnd, lp.width),
          getChildMeasureSpec(heightMeasureSpec, hf + paddingTopAndBottom, lp.height));
    }
  }

  private void refreshState() {
    if (currentView != null) {
      // The old view is hidden, not removed, so going back to its state only makes it visible
      // again.
      currentView.setVisibility(GONE);
      // Only on that screen, a previous view with a shimmer child directly inside is removed. The
      // loading and empty branches re-add their view when it has no parent.
      if ("ProductDetailActivity2".equals(getContext().getClass().getSimpleName())) {
        if (currentView instanceof ViewGroup && containsShimmer((ViewGroup) currentView)) {
          removeView(currentView); // 移除含ShimmerFrameLayout的占位视图
        }
      }
    }

    switch (this.getStatus()) {
      case 0:
        if (contentView == null) {
          // Content comes from the first source that gives a view: getContentWithParams, then
          // getContentView, then the layout id, where -1 means none.
          LayoutStateCallback.ViewWithParams viewWithParams = callback.getContentWithParams();
          ViewGroup.LayoutParams layoutParams = null;
          if (viewWithParams != null) {
            contentView = viewWithParams.view;
            layoutParams = viewWithParams.layoutParams;
          }

          if (contentView == null) {
            contentView = callback.getContentView();
          }

          if (contentView == null) {
            int layoutResID = callback.getContentLayoutId();
            if (layoutResID != -1) {
              contentView = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
            }
          }
          // If no source gives a view, currentView stays on the hidden old view, and the next time
          // status is 0 the callback is asked again.
          if (contentView != null) {
            currentView = contentView;
            if (layoutParams == null) {
              addView(contentView);
            } else {
              addView(contentView, layoutParams);
            }
          }
        } else {
          currentView = contentView;
          contentView.setVisibility(View.VISIBLE);
        }
        notifyListeners();
        break;
      case 1:
        if (loadingView == null) {
          loadingView = callback.getLoadingView();
          if (loadingView == null) {
            int layoutResID = callback.getLoadingLayoutId();
            if (layoutResID != -1) {
              loadingView = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
            }
          }
          if (loadingView != null) {
            // Clicks anywhere on the loading view go to the callback.
            loadingView.setOnClickListener(callback::onClickLoadingLayout);
            addView(loadingView);
            currentView = loadingView;
          }
        } else {
          currentView = loadingView;
          // Re-added in case it was removed earlier.
          if (loadingView.getParent() == null) {
            addView(loadingView);
          }
          loadingView.setVisibility(View.VISIBLE);
        }
        notifyListeners();
        break;
      case 2:
        if (retryView == null) {
          retryView = callback.getRetryView();
          if (retryView == null) {
            int layoutResID = callback.getRetryLayoutId();
            if (layoutResID != -1) {
              retryView = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
            }
          }
          if (retryView != null) {
            retryView.setOnClickListener(callback::onClickRetryLayout); //设置重试
            // Both the whole retry view and a child with id retryButton, if there is one, send
            // clicks to onClickRetryLayout.
            View button = retryView.findViewById(R.id.retryButton); //找重试, 并设置重试
            if (button != null) {
              button.setOnClickListener(callback::onClickRetryLayout);
            }
            addView(retryView);
            currentView = retryView;
          }
        } else {
          currentView = retryView;
          retryView.setVisibility(View.VISIBLE);
        }
        notifyListeners();
        break;
      case 3:
        // If neither getEmptyView nor the layout id gives a view, emptyView stays null, so each
        // time status becomes 3 the lookup repeats and the content view is shown instead.
        if (emptyView == null) {
          emptyView = callback.getEmptyView();
          if (emptyView == null) {
            int layoutResID = callback.getEmptyLayoutId();
            if (layoutResID != -1) {
              emptyView = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
            }
          }
          if (emptyView != null) {
            emptyView.setOnClickListener(callback::onClickEmptyLayout);
            addView(emptyView);
            currentView = emptyView;
          } else if (contentView != null) {
            // A screen without an empty view shows its content (screens call showEmpty once loaded).
            currentView = contentView;
            contentView.setVisibility(View.VISIBLE);
          }
        } else {
          currentView = emptyView;
          // A view given through setEmptyView, or one removed earlier, has no parent yet and is
          // added here.
          if (emptyView.getParent() == null) {
            addView(currentView);
          }
          currentView.setVisibility(View.VISIBLE);
        }
        notifyListeners();
        break;
    }
  }

  public void setNetError(@Nullable int code) {}

  private void notifyListeners() {
    boolean isLoading = this.getStatus() == 1;
    // Listeners hear nothing until a loading view exists; null entries are skipped.
    if (loadingView == null) {
      return;
    }
    for (LayoutState listener : listeners) {
      if (listener == null) {
        continue;
      }
      listener.onStateChanged(loadingView, isLoading);
    }
  }

  @Override
  public void addLayoutState(LayoutState state) {
    listeners.add(state);
  }

  @Nullable
  public View getContentLayout() {
    return contentView;
  }

  public View getCurrView() {
    return currentView;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    try {
      int paddingStart = getPaddingStart();
      int paddingTop = getPaddingTop();

      int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);

        if (child.getVisibility() == View.GONE) {
          continue;
        }
        // Views from earlier states stay attached; anything other than the header and the current
        // view is skipped even if visible.
        if (child != headerView && child != currentView) {
          continue;
        }
        // Children stack down from the top padding: a 100px header at top 0 places the current
        // view's top at 100, with every left edge at paddingStart.
        int childRight = paddingStart + child.getMeasuredWidth();
        int childBottom = paddingTop + child.getMeasuredHeight();

        child.layout(paddingStart, paddingTop, childRight, childBottom);

        paddingTop = childBottom;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The default size set by super stands when wrapContent is false.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int hf = 0;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      if (child != headerView && child != currentView) {
        continue;
      }

      measureChildView(child, widthMeasureSpec, heightMeasureSpec, hf);
      // For example, a 100px header followed by a 400px current view makes hf 500, which becomes
      // the wrapped height.
      hf += child.getMeasuredHeight();
    }

    if (wrapContent) {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), hf);
    }
  }

  @Override
  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
  }

  private int status = 0;

  @Override
  public int getStatus() {
    return status;
  }

  @Override
  public void setStatus(int status) {
    // Setting the current status again does nothing. Off the main thread the refresh is posted to
    // this view's queue, so it runs later.
    if (this.status != status) {
      this.status = status;
      if (isMainThread()) {
        refreshState();
      } else {
        post(this::refreshState);
      }
    }
  }
}
