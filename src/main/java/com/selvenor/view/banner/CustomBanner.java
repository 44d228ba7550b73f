/*
 * Auto-scrolling image or item carousel: a FrameLayout holding an RtlViewPager with an indicator
 * view laid over its bottom edge. setAdapter wraps a CommonAdapter2 in BannerPagerAdapter, which
 * exposes 100 virtual pages and maps each page to an item with page % itemCount. An RxJava
 * interval calls advancePage on the main thread, and onPageSelected writes the landed page back
 * into the shared position field. Touch, window detach and screen-off stop the timer; touch
 * release, re-attach and screen-on start it again. Unless wrapContentHeight is set, the height is
 * the width times heightRatio.
 */
package com.selvenor.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.view.RtlViewPager;
import com.obmeza.lib_patui.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import banner.BannerItemClickListener;
import callback.OnItemSelectedListener;

@SuppressLint("RtlHardcoded")
public class CustomBanner<T> extends FrameLayout {
    /**
     * Pager page count when there is more than one item. For example, with 3 items, page 7 shows
     * item 7 % 3 = 1.
     */
    private final int loopCount = 100;
    private final Context context;
    protected RtlViewPager viewPager;
    FrameLayout.LayoutParams indicatorParams;
    private IndicateView indicator;
    /**
     * 0 centers the indicator, 1 puts it left, and any other value puts it right. The default is
     * 2.
     */
    private final int indicatorGravity;
    private float heightRatio;
    private BannerPagerAdapter adapter;
    /**
     * Current pager page in 0..99, not a data index. advancePage and onPageSelected both write it.
     */
    private int position = 0;
    /**的item个数*/
    private int itemCount = 0;
    /**点击事件*/
    private BannerItemClickListener<T> itemClickListener;
    /**滚动事件接口*/
    private OnItemSelectedListener<T> selectedListener;
    private Disposable disposable;
    private final int defaultInterval = 3000;
    private int initialDelay = defaultInterval;
    private int period = defaultInterval;
    /**
     * When false, startTimer returns at once. Setting it false does not stop an interval that is
     * already running.
     */
    private boolean startLoop = true;
    private boolean wrapContentHeight;
    private int radius;
    private int indicatorPaddingBottom;
    /**
     * Set on detach, so onAttachedToWindow restarts the timer only after an earlier detach and not
     * on first attach.
     */
    boolean needsRestart = false;

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Without attributes, radius and indicatorPaddingBottom keep their default of 0.
        if (attrs != null) {
            @SuppressLint("CustomViewStyleable") final TypedArray arr
                    = context.obtainStyledAttributes(attrs, R.styleable.CustomBanner);
            indicatorGravity = arr.getInt(R.styleable.CustomBanner_indicatorGravity, 2);

            heightRatio = arr.getFloat(R.styleable.CustomBanner_heightRatio, 0.382f);
            radius = arr.getDimensionPixelSize(R.styleable.CustomBanner_radius, 0);
            indicatorPaddingBottom = arr.getDimensionPixelSize(R.styleable.CustomBanner_indicatorPaddingBottom, ViewUtils.designDpToPx(16));
            arr.recycle();
        } else {
            indicatorGravity = 2;
            heightRatio = 0.382f;
        }


        // Runs after the attributes are read, because setIndicateView uses indicatorPaddingBottom
        // and indicatorGravity.
        initViews(context);
    }

    public CustomBanner<T> setOnItemClickListener(BannerItemClickListener<T> listener) {
        itemClickListener = listener;
        return this;
    }


    public void setmSelectedListener(OnItemSelectedListener<T> selectedListener) {
        this.selectedListener = selectedListener;
    }



    /**
     * Replaces the current indicator. The new one gets padding in pixels and is laid over the
     * bottom at full width, with params created once and then shared. Its gravity comes from
     * indicatorGravity.
     */
    public void setIndicateView(IndicateView indicateView) {
        if (indicator != null) {
            removeView(indicator);
        }
        if (indicateView != null) {
            indicator = indicateView;
            indicator.setPaddingRelative(30, 20, 30, indicatorPaddingBottom);
            if (indicatorParams == null) {
                indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                indicatorParams.gravity = Gravity.BOTTOM;
            }

            addView(indicator, indicatorParams);
            if (indicatorGravity == 0) {
                indicator.setGravity(Gravity.CENTER);
            } else if (indicatorGravity == 1) {
                indicator.setGravity(Gravity.LEFT);
            } else {
                indicator.setGravity(Gravity.RIGHT);
            }
        }

    }

    /**
     * Needs an indicator to exist. Removing and re-adding it keeps the same params and makes it
     * the last child, drawn above the pager.
     */
    public void setIndicateViewGravity(int gravity) {
        indicator.setGravity(gravity);
        removeView(indicator);
        addView(indicator, indicatorParams);
    }

    private BannerPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing when there is no subscription or it is already disposed, so it can be called
     * before any timer has started.
     */
    private void stopTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setStartLoop(boolean startLoop) {
        this.startLoop = startLoop;
    }

    public void setRadiusCorner(int radius) {
        this.radius = radius;
        updateOutline();
    }

    public void setWrapContentHeight(boolean wrapContentHeight) {
        this.wrapContentHeight = wrapContentHeight;
        requestLayout();
    }

    /**
     * A radius of 0 or less changes nothing, so any outline set earlier stays in place. The
     * provider reads the radius field each time the outline is computed.
     */
    private void updateOutline() {
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        viewPager = new RtlViewPager(getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(viewPager, lp);
        CustomBanner.this.setIndicateView(new IndicateView(this.context));
        // handleTouch returns false, so the pager still receives and handles every touch.
        viewPager.setOnTouchListener((v, event) -> handleTouch(v, event));
        updateOutline();
    }

    /**
     * Down and move stop the timer, while up and cancel restart it. A restart waits the full
     * initialDelay before the next automatic step.
     */
    private boolean handleTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                stopTimer();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startTimer();
                break;
        }
        return false;
    }

    /**
     * Once the jump lands, onPageSelected sets position to the early page showing the same item,
     * so the next step continues from there.
     */
    private void advancePage(Long aLong) throws Exception {
        //设置滚动刻度
        position = (position + 1) % loopCount;
        // on the last loop slot, jump back to an early page showing the same item without animation
        if (position == loopCount - 1) {
            // With 3 items, position reaches 99, and 99 % 3 = 0. The pager jumps without animation
            // to page 0, which shows the same item as page 99 would.
            viewPager.setCurrentItem(position % itemCount, false);
        } else {
            // Every other step scrolls with animation to the next virtual page.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 返回当前选中的游标
     */
    public int getBannerPosition() {
        // This is the pager page. With 3 items, page 7 corresponds to data index 1.
        return position;
    }

    /**
     * @param position data's index
     */
    public T getItem(int position) {
        try {
            // Any failure, such as a NullPointerException before setAdapter has been called, is
            // printed and null is returned.
            return getAdapter().dataAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void refresh() {
        // Requires setAdapter first, since the adapter field is read directly. It re-reads the
        // item count, rebuilds the dots, returns to page 0 and restarts the timer.
        itemCount = adapter.dataAdapter.getCount();
        indicator.setChilds(adapter.dataAdapter.getCount());
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        startTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needsRestart) {
            needsRestart = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        needsRestart = true;
        stopTimer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContentHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // For example, an exact width of 1080 px with ratio 0.382 gives 412.56, which is
            // truncated to a 412 px height. The height spec reuses the width's measure mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio),
                    MeasureSpec.getMode(widthMeasureSpec)));
        }

    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Any state other than off restarts the timer, subject to startTimer's own checks.
        if (screenState == View.SCREEN_STATE_OFF) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    void startTimer() {
        if (!startLoop) {
            return;
        }
        // Zero or one item means there is nothing to rotate. This check also keeps advancePage's
        // modulo away from a zero divisor.
        if (itemCount <= 1) {
            return;
        }
        // The pager first returns to the stored page. The old subscription is then disposed, so
        // only one interval runs at a time.
        viewPager.setCurrentItem(position);
        stopTimer();
        // Ticks are produced on the io scheduler but observed on the main thread, where
        // advancePage can safely change the pager.
        disposable = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> advancePage(aLong));
    }

    public void setAdapter(CommonAdapter2<T> adapter) {
        viewPager.removeAllViews();
        // itemCount must be set before the pager gets its adapter, because instantiateItem divides
        // by it.
        itemCount = adapter.getCount();
        indicator.setChilds(adapter.getCount());
        this.adapter = new BannerPagerAdapter(getContext(), adapter);
        viewPager.setAdapter(this.adapter);
        viewPager.setOnPageChangeListener(this.adapter);
        indicator.setSeletion(0);

        startTimer();
    }

    public void setHeightRatio(float heightRatio) {
        // Changes of 0.01 or less are ignored to avoid relayouts. For example, going from 0.382 to
        // 0.39 differs by 0.008 and keeps the old ratio.
        if (Math.abs(heightRatio - this.heightRatio) > 0.01) {
            // change ratio if big enough
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    /**
     * Serves as both the pager's adapter and its page-change listener. Each page's view comes from
     * the wrapped CommonAdapter2, using page % itemCount.
     */
    private class BannerPagerAdapter extends PagerAdapter
            implements ViewPager.OnPageChangeListener {
        private final LayoutInflater layoutInflater;
        private final CommonAdapter2<T> dataAdapter;

        public BannerPagerAdapter(Context context, CommonAdapter2<T> dataAdapter) {
            this.layoutInflater = LayoutInflater.from(context);
            this.dataAdapter = dataAdapter;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup arg0) {
        }

        @Override
        public int getCount() {
            // Returns 0 pages for no data and 1 page for a single item, with no looping. Two or
            // more items give the 100-page virtual range.
            if (dataAdapter.getCount() <= 0) {
                return 0;
            } else if (dataAdapter.getCount() == 1) {
                return 1;
            }
            return loopCount;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page instead of
            // reusing existing ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (itemCount == 0) {
                return null;
            }
            final int index = position % itemCount;
            // No convert view is passed, so the data adapter builds a new view for each page
            // instance.
            View view = dataAdapter.getView(index, null, viewPager);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The click reports the data index and item, not the virtual page number.
                        itemClickListener.onItemClick(index, dataAdapter.getItem(index));
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void notifyDataSetChanged() {
            // The data adapter is notified before the pager, so the rebuilt pages read current
            // data.
            dataAdapter.notifyDataSetChanged();
            super.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The page is stored as the new position, so the next timer step continues from here,
            // including after the jump-back at page 99.
            position = arg0;
            indicator.setSeletion(position % itemCount);
            if (selectedListener != null) {
                int index = arg0 % itemCount;
                selectedListener.onItemSelected(index, getItem(index % itemCount));
            }
        }

    }
}
