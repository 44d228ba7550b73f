/*
 * Runs an auto-scrolling carousel. A ViewPager fills the frame, an indicator row sits along the
 * bottom, and a timer turns pages on the main thread. Items come from a BannerDataAdapter wrapped
 * in the inner BannerAdapter. With two or more items it reports 100 pages and maps each page to an
 * item by position modulo item count, so the pager can keep moving one way. currentPosition is
 * shared by the timer, the page-change callback and startAutoPlay. Touch, detach, reattach and
 * screen state stop or restart the timer, and the height is derived from the width by heightRatio.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.sytavel.obmeza.R;
import banner.BannerDataAdapter;

import java.util.concurrent.TimeUnit;

import pullrefresh.lizhiyun.com.baselibrary.view.RtlViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.OnItemClickListener;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.OnPageSelectedListener;

@SuppressLint("RtlHardcoded")
public class CustomBanner<T> extends FrameLayout  {
    /**
     * Created once in setIndicateView and reused by setIndicateViewGravity, so the indicator keeps
     * full width at the bottom.
     */
    FrameLayout.LayoutParams indicatorParams;
    private final Context context;
    /**
     * 0 centers the indicator, 1 puts it left and any other value puts it right. Read from XML,
     * with a default of 2.
     */
    private final int indicatorGravity;
    protected RtlViewPager viewPager;
    private BannerAdapter adapter;

    private float heightRatio;
    private IndicateView indicateView;
    private boolean needClickOut = false;
    /**
     * A pager page index, not an item index; the item index is currentPosition % realCount.
     */
    private int currentPosition = 0;
    /**
     * Number of data items. startAutoPlay does nothing while this is 1 or less.
     */
    private int realCount = 0;
    /**
     * Milliseconds before the first automatic page turn (loopDelay) and between later turns
     * (loopPeriod).
     */
    private int loopDelay = 3000;
    private int loopPeriod = 3000;
    private OnPageSelectedListener selectedListener;
    private OnItemClickListener<T> clickListener;
    /**
     * Only one timer subscription is kept; startAutoPlay disposes the old one before making a new
     * one.
     */
    private Disposable autoPlayDisposable;
    private boolean startLoop = true;

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Disposes only a live subscription, so repeated calls have no further effect.
     */
    private void cancelLoop() {
        if (autoPlayDisposable != null && !autoPlayDisposable.isDisposed()) {
            autoPlayDisposable.dispose();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        viewPager = new RtlViewPager(getContext());
        FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager, viewPagerParams);
        // Uses the context field, which the constructor assigns before calling initView. A plain
        // dot indicator is installed by default.
        setIndicateView(new IndicateView(CustomBanner.this.context));
        viewPager.setOnTouchListener((view, motionEvent) -> onTouch(view, motionEvent));
    }

    // Pauses auto play while the user touches the pager
    private boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                cancelLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        // Returning false lets the pager still handle the swipe itself.
        return false;
    }

    // Advances one page; before the last page it jumps back without animation
    private void onLoop(Long loop) throws Exception {
        // Wraps within the 100 pages. With 3 items at page 98, the next step is 99, which jumps to
        // page 99 % 3 = 0 instead. onPageSelected then sets currentPosition to 0.
        currentPosition = (currentPosition + 1) % 100;
        if (currentPosition == 99) {
            viewPager.setCurrentItem(99 % realCount, false);
        } else {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    public CustomBanner<T>.BannerAdapter getAdapter() {
        return adapter;
    }

    public BannerDataAdapter getCustomAdapter() {
        return adapter.dataAdapter;
    }

    /**
     * Any exception from the data adapter, such as an out-of-range position or no adapter set yet,
     * is printed and turned into null.
     */
    public T getItem(int position) {
        try {
            return this.getAdapter().dataAdapter.getItem(position);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Call after the data changes. It recounts items, rebuilds the dots and pages, and restarts at
     * page 3 × count; for example, 4 items restart at page 12, which is item 0.
     */
    public void reset() {
        realCount = adapter.dataAdapter.getCount();
        currentPosition = 3 * realCount;
        indicateView.setChilds(adapter.dataAdapter.getCount());
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
        startAutoPlay();
    }

    public CustomBanner<T> setOnItemClickListener(OnItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Set on detach so that onAttachedToWindow restarts the timer only after a real detach, not on
     * the first attach.
     */
    boolean wasDetached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wasDetached) {
            wasDetached = false;
            startAutoPlay();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wasDetached = true;
        // Stopping the timer here keeps it from turning pages of a view that is off screen.
        cancelLoop();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height = width × heightRatio, using the width's mode. For example, a width of 1080 px
        // with the default 0.382 gives 412 px.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * heightRatio), MeasureSpec.getMode(widthMeasureSpec)));
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == SCREEN_STATE_OFF) {
            cancelLoop();
        } else {
            startAutoPlay();
        }
    }

    /**
     * Skipped when looping is turned off or there are fewer than two items.
     */
    void startAutoPlay() {
        if (!startLoop) {
            return;
        }
        if (realCount <= 1) {
            return;
        }
        // Moves the pager to currentPosition before starting the timer, so a restart resumes from
        // the tracked page.
        viewPager.setCurrentItem(currentPosition);
        cancelLoop();
        // The interval ticks on an io thread, but onLoop runs on the main thread, where view
        // changes must happen.
        autoPlayDisposable = Observable.interval(loopDelay, loopPeriod, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(loop -> CustomBanner.this.onLoop(loop));
    }

    /**
     * Must run after construction, since it uses the pager and indicator made there. Starting at
     * page 3 × count leaves room to swipe backwards; for example, 5 items start at page 15, which
     * is item 0. With one item, startAutoPlay returns early and the pager stays at page 0.
     */
    public void setAdapter(BannerDataAdapter<T> dataAdapter) {
        viewPager.removeAllViews();
        realCount = dataAdapter.getCount();
        indicateView.setChilds(dataAdapter.getCount());
        adapter = new BannerAdapter(getContext(), dataAdapter);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(adapter);
        currentPosition = 3 * realCount;
        indicateView.setSeletion(0);
        startAutoPlay();
    }

    public void setHeightRatio(float heightRatio) {
        // Changes of 0.01 or less are ignored and trigger no relayout.
        if (Math.abs(heightRatio - this.heightRatio) > 0.01) {
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    /**
     * Replaces the previous indicator, with padding given in raw pixels. Passing null removes the
     * current indicator from the layout without adding another.
     */
    public void setIndicateView(IndicateView indicateView) {
        if (this.indicateView != null) {
            this.removeView(this.indicateView);
        }
        if (indicateView != null) {
            CustomBanner.this.indicateView = indicateView;
            CustomBanner.this.indicateView.setPaddingRelative(30, 20, 30, 20);
            if (indicatorParams == null) {
                indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                indicatorParams.gravity = Gravity.BOTTOM;
            }
            CustomBanner.this.addView(CustomBanner.this.indicateView, indicatorParams);
            if (indicatorGravity == 0) {
                CustomBanner.this.indicateView.setGravity(Gravity.CENTER);
            } else if (indicatorGravity == 1) {
                CustomBanner.this.indicateView.setGravity(Gravity.LEFT);
            } else {
                CustomBanner.this.indicateView.setGravity(Gravity.RIGHT);
            }
        }
    }

    /**
     * Re-adds the indicator with the shared params so that the new gravity applies.
     */
    public void setIndicateViewGravity(int gravity) {
        indicateView.setGravity(gravity);
        this.removeView(indicateView);
        this.addView(indicateView, indicatorParams);
    }

    /**
     * When true, instantiateItem gives pages no click listener, so clickListener is not called.
     */
    public void setNeedClickOut(boolean needClickOut) {

        this.needClickOut = needClickOut;
    }

    /**
     * Only checked by startAutoPlay; a timer that is already running is not stopped.
     */
    public void setStartLoop(boolean startLoop) {
        this.startLoop = startLoop;
    }

    public void setmSelectedListener(OnPageSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * The context and indicator gravity are assigned before initView is called, because initView
     * and setIndicateView read them.
     */
    public CustomBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomBanner);
            indicatorGravity = array.getInt(R.styleable.CustomBanner_indicatorGravity, 2);
            heightRatio = array.getFloat(R.styleable.CustomBanner_heightRatio, 0.382f);
            array.recycle();
        } else {
            indicatorGravity = 2;
            heightRatio = 0.382f;
        }
        initView(context);
    }

    /**
     * Connects the data adapter to the pager and also listens for page changes, turning page
     * indices into item indices.
     */
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private final BannerDataAdapter<T> dataAdapter;

        public BannerAdapter(Context context, BannerDataAdapter<T> dataAdapter) {
            LayoutInflater.from(context);
            this.dataAdapter = dataAdapter;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {

        }

        // A fixed page count lets several items scroll in a loop
        @Override
        public int getCount() {

            // 0 items give no pages, 1 item gives a single page with no looping, and more items
            // give 100 pages.
            if (dataAdapter.getCount() <= 0) {
                return 0;
            }
            if (dataAdapter.getCount() == 1) {
                return 1;
            }
            return 100;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (realCount == 0) {
                return null;
            }
            // For example, page 13 with 4 items shows item 1. A fresh view is requested each time,
            // with no recycled view passed in.
            final int realPosition = position % realCount;
            View v = dataAdapter.getView(realPosition, null, viewPager);

            if (!needClickOut) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (clickListener != null) {
                            clickListener.onItemClick(realPosition,
                                  dataAdapter.getItem(realPosition));
                        }

                    }
                });
            }

            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which reset
            // relies on to show new data.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // The data adapter is told first, so the pager sees the new counts when it rebuilds.
            dataAdapter.notifyDataSetChanged();
            super.notifyDataSetChanged();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the timer in step with manual swipes, so the next automatic turn continues
            // from the page the user left.
            CustomBanner.this.currentPosition = position;
            final int realPosition = position % realCount;
            indicateView.setSeletion(realPosition);
            if (selectedListener != null) {
                selectedListener.onPageSelected(realPosition);
            }
        }
    }
}
