/*
 * Implements a toolbar overlay whose background fades in and whose icons fade out as the page
 * scrolls; it has back, cart and optional second-right buttons. The constructor inflates the
 * layout, reads attributes and applies the starting alphas. onFinishInflate then moves the bar
 * below the status bar and wires the click handlers. Scroll input arrives either as deltas through
 * onPageScroll, which rewrites tint alphas, or as absolute offsets through onScrollChanged, which
 * changes view alpha instead. setDarkMode and setupToolBarStyle can freeze the style. While
 * attached, a bus subscription keeps the cart badge in step with the login response's cart count.
 */
package com.sytavel.obmeza.widget.toolsbar;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.MarqueeTextView;
import com.obmeza.lib_patui.utils.ColorUtils2;

import callback.TriCallback;

import event.FlagSet;

import app.function.Consumer2;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import navigation.CartNavigator;

import page.PageUri;

import app.track.TrackDispatcher;

public final class TranslucentToolBar extends FrameLayout implements IScrollingBehavior {
    @IntRange(from = 0, to = 255)
    private int mTintAlphaIcon = 0xFF;
    @IntRange(from = 0, to = 255)
    private int mTintAlphaBg_ = 0x00;
    /**
     * Running total of the deltas passed to onPageScroll; it can go negative or past
     * mMaxScrollOffset, and is clamped only when converted to an alpha.
     */
    private int sumScrollOffset = 0;
    private final ViewGroup bar;
    private final ImageView ivBack;
    private final FrameLayout flRight;
    private final ImageView ivBag;
    private final BadgeView mBvBag;
    private boolean mTransparentEnable = true;
    private final ViewOutlineProvider mViewOutlineProvider;
    private final MarqueeTextView tvTitle;
    private final ImageView right2IV;
    public final FrameLayout right2Layout;


    public TranslucentToolBar(@NonNull Context context) {
        this(context, null);
    }

    public TranslucentToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by styleable index; each has a fallback default when absent from the
        // XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TranslucentToolBar, defStyleAttr, 0);
        final int tintAlphaIcon = ta.getInt(5, 255);
        final int tintAlphaBg = ta.getInt(4, 0);
        final String title = ta.getString(6);
        final boolean showBadge = ta.getBoolean(7, true);
        final boolean showRight2 = ta.getBoolean(8, false);
        ta.recycle();

        mTintAlphaIcon = tintAlphaIcon;
        mTintAlphaBg_ = tintAlphaBg;

        LayoutInflater.from(context).inflate(R.layout.merge_translucent_tool_bar, this, true);
        // Replaces a ColorDrawable background with a fresh instance of the same colour, so later
        // setAlpha calls act on this view's drawable alone.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable)
            setBackground(new ColorDrawable(((ColorDrawable) background).getColor()));
        bar = findViewById(R.id.bar);
        tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        ivBack = findViewById(R.id.iv_back);
        flRight = findViewById(R.id.fl_right);
        right2Layout = findViewById(R.id.right2Layout);
        ivBag = findViewById(R.id.iv_bag);
        right2IV = findViewById(R.id.right2IV);
        right2Layout.setVisibility(showRight2 ? VISIBLE : GONE);

        // Corner radius is half the smaller side, so square icons clip to circles and wider ones
        // to pills.
        mViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0,
                        width, height,
                        Math.min(width, height) >> 1);
            }
        };
        ivBack.setOutlineProvider(mViewOutlineProvider);
        ivBack.setClipToOutline(true);
        ivBag.setOutlineProvider(mViewOutlineProvider);
        ivBag.setClipToOutline(true);
        right2IV.setOutlineProvider(mViewOutlineProvider);
        right2IV.setClipToOutline(true);
        setupTintAlpha(tintAlphaBg, tintAlphaIcon);

        mBvBag = new BadgeView(getContext());
        if (showBadge) mBvBag.setTargetView(ivBag);

        // Scroll distance in pixels at which the background becomes fully opaque.
        mMaxScrollOffset = getResources().getDimensionPixelSize(R.dimen.px_240);
    }

    /**
     * Pushes the bar down by the status bar height, falling back to a fixed dimension when the
     * helper reports zero or less.
     */
    private void fixStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        if (statusBarHeight <= 0)
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.px_50);
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) bar.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        bar.setLayoutParams(lp);
    }

    private void setTitleAlpha(float alpha) {
        Log.e(HomeActivity.class.getSimpleName(), "setTitleAlpha: " + alpha);
        ivBack.setAlpha(alpha);
        ivBag.setAlpha(alpha);
        right2IV.setAlpha(alpha);
        tvTitle.setAlpha(alpha);
    }

    /**
     * Applies iconAlpha to image tints and bgAlpha to background tints of the back and
     * second-right icons, skipping any view without a tint list; the cart icon is not touched.
     */
    private void setupTintAlpha(@IntRange(from = 0, to = 255) int bgAlpha,
                                @IntRange(from = 0, to = 255) int iconAlpha) {
        ImageView bkIv = ivBack;
        ColorStateList cs = bkIv.getImageTintList();
        if (cs != null)
            bkIv.setImageTintList(cs.withAlpha(iconAlpha));

        cs = bkIv.getBackgroundTintList();
        if (cs != null)
            bkIv.setBackgroundTintList(cs.withAlpha(bgAlpha));

        bkIv = right2IV;
        cs = bkIv.getImageTintList();
        if (cs != null)
            bkIv.setImageTintList(cs.withAlpha(iconAlpha));

        cs = bkIv.getBackgroundTintList();
        if (cs != null)
            bkIv.setBackgroundTintList(cs.withAlpha(bgAlpha));

        Drawable drawable = getBackground();
        // The title alpha follows the background only when the background alpha actually changes,
        // so repeated calls with the same value leave the title alone.
        if (drawable != null && drawable.getAlpha() != bgAlpha) {
            drawable.setAlpha(bgAlpha);
            tvTitle.setAlpha(bgAlpha / (float) 0xff);
        }
    }

    /**
     * Android calls this only for XML inflation, so a bar built in code gets neither the status
     * bar margin nor these click handlers.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        fixStatusBar();
        ivBack.setOnClickListener(this::onIvBackClicked);
        flRight.setOnClickListener(this::onFlRightClicked);
    }

    public void setVisibleRightView(int visibleState) {
        flRight.setVisibility(visibleState);
    }

    /**
     * On Android 13 and later the host Activity is finished directly; on older versions a back key
     * is injected through Instrumentation on a new thread, because its synchronous key methods
     * cannot run on the main thread. Any exception from the injection is dropped. The listener is
     * notified in both cases.
     */
    public void onIvBackClicked(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        } else {
            // simulate a hardware back key press off the main thread
            Schedulers.newThread().scheduleDirect(() -> {
                try {
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                }
            });
        }
        if (null != ivBackListener) {
            ivBackListener.onUploadTrack();
        }
    }

    //右上角购物车按钮回调
    public void onFlRightClicked(View view) {
        // With no page set, the cart opens with an empty URL and no click is tracked.
        String url = mPageUri != null ? mPageUri.getPageUrl() : "";
        if(mPageUri != null){
            mPageUri.onTopCartClick();
        }

        CartNavigator.open(getContext(), url);
        if (null != mPageUri) {
            String parentPageId = mPageUri.getPageId();
            //上传统计点击右上角
            String eventId = String.format("%s_top_cart", parentPageId);
            String pos = String.format(
                    "%s-top-cart-001",
                    mPageUri instanceof HomeListHost ?
                            ((HomeListHost) mPageUri).getPageTag() : "cart");

            String logBtnTag = String.format("%s-top-cart-001", parentPageId);
            TrackDispatcher.trackClick(new TrackClickBean(mPageUri, eventId, logBtnTag, pos));
        }


    }

    /**
     * Once set, this flag is never cleared; it stops scroll updates from changing tints and makes
     * setupToolBarStyle do nothing.
     */
    private boolean isDarkMode = false;

    //状态栏按钮全变白。
    public void setDarkMode() {
        isDarkMode = true;
        ivBack.setImageTintList(ColorUtils2.getColorStateList(R.color.white));
        tvTitle.setTextColor(Color.WHITE);
        right2IV.setImageTintList(ColorUtils2.getColorStateList(R.color.white));
        ivBag.setImageTintList(ColorUtils2.getColorStateList(R.color.white));
    }

    /**
     * In dark mode, forces the title back to white and fully opaque, overriding any alpha set by
     * scrolling.
     */
    public void setTitleNewStyle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        if (isDarkMode) {
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setAlpha(1f);
        }
    }

    /**
     * 设置title的内容
     */
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
    }

    private final int mMaxScrollOffset;

    @Override
    public void onPageScroll(int yOffsetDelta) {
        // The delta is added before the transparency check, so after transparency is turned back
        // on the next update resumes from the true position.
        sumScrollOffset += yOffsetDelta;

        if (!mTransparentEnable) return;

        // Clamps the total to 0..mMaxScrollOffset and scales it to 0..255; if the dimension
        // resolves to 240, a total of 120 gives round(127.5) = 128, leaving icon alpha 127.
        @IntRange(from = 0, to = 255) int bgAlpha =
                Math.round(
                        Math.min(mMaxScrollOffset, Math.max(0, sumScrollOffset)) *
                                1.0f / mMaxScrollOffset * 255);
        mTintAlphaBg_ = bgAlpha;
        mTintAlphaIcon = 0xFF - mTintAlphaBg_;
        // In dark mode the alphas are still stored but not applied, keeping the white icons fully
        // visible.
        if (isDarkMode) {
            return;
        }
        setupTintAlpha(bgAlpha, mTintAlphaIcon);
    }

    public interface IvBackListener {
        void onUploadTrack();
    }

    /**
     * A null listener is ignored, so once set it cannot be cleared through this method.
     */
    public void setIvBackListener(IvBackListener ivBackListener) {
        if (null != ivBackListener) {
            this.ivBackListener = ivBackListener;
        }
    }

    private IvBackListener ivBackListener = null;

    @Override
    public void clearScrollOffset() {
        sumScrollOffset = 0;
        // Recomputing from a zero total restores a transparent background and fully opaque icons.
        onPageScroll(0);
    }

    public void bagBackTransparent() {
        ivBag.setBackgroundColor(Color.TRANSPARENT);
        ivBag.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
    }

    /**
     * Takes an absolute offset instead of a delta and does not touch sumScrollOffset; it fades the
     * icons and title through view alpha, so at or past mMaxScrollOffset they become invisible.
     */
    public void onScrollChanged(int yOffset) {
        if (!mTransparentEnable) return;

        @IntRange(from = 0, to = 255) int bgAlpha =
                Math.round(
                        Math.min(mMaxScrollOffset, Math.max(0, yOffset)) *
                                1.0f / mMaxScrollOffset * 255);
        mTintAlphaBg_ = bgAlpha;
        mTintAlphaIcon = 0xFF - mTintAlphaBg_;
        setTitleAlpha(mTintAlphaIcon / (float) 0xff);
    }


    /**
     * Turning transparency off forces an opaque background and zero icon tint alpha; turning it on
     * only sets the flag, and the look changes on the next scroll update. Passing the current
     * value does nothing.
     */
    public void setupToolBarStyle(boolean enable) {
        if (isDarkMode) {
            return;
        }
        if (mTransparentEnable == enable) return;
        mTransparentEnable = enable;
        if (!enable) {
            mTintAlphaBg_ = 0xFF;
            mTintAlphaIcon = 0;
            setupTintAlpha(0xFF, 0);
        }
    }

    //新产品页面左上角的title是闪光的自定义样式
    public void newProductShimmerTitle() {
        ivBack.setVisibility(View.GONE);
        right2Layout.setVisibility(View.GONE);
        // Uses the third entry of the tab title array, or "New" when the array has fewer than
        // three entries.
        setTitle((getResources().getStringArray(R.array.main_tab_titles).length >= 3
                ? getResources().getStringArray(R.array.main_tab_titles)[2]
                : "New"));
    }

    public void goneBackButton() {
        if (ivBack == null) {
            return;
        }

        ivBack.setVisibility(View.GONE);
    }

    public void customEventShimmerTitle() {
        right2Layout.setVisibility(View.VISIBLE);
        setTitle("Bowtie Edits");
    }


    /**
     * Restyles the bar with the given back and cart images on transparent backgrounds; the back
     * listener is replaced only when l is non-null, while l1 is always set on the cart icon. The
     * callback is invoked unconditionally with the three views for further changes, so it must not
     * be null.
     */
    public void changeStyle(
            @DrawableRes int back,
            @DrawableRes int bag,
            View.OnClickListener l,
            View.OnClickListener l1,
            TriCallback<ImageView, MarqueeTextView, ImageView, Void> callback) {
        ivBack.setImageResource(back);
        ivBack.setBackgroundColor(Color.TRANSPARENT);
        if (l != null)
            ivBack.setOnClickListener(l);
        // Rotating the back icon 180 degrees mirrors its arrow for right-to-left layouts.
        if (Util.isRtl())
            ivBack.setRotation(180);
        else
            ivBack.setRotation(0);

        tvTitle.setText(R.string.membership_benefits);
        tvTitle.setAlpha(1);
        ivBag.setImageResource(bag);
        ivBag.setOnClickListener(l1);
        ivBag.setBackgroundColor(Color.TRANSPARENT);
        callback.onCall(ivBack, tvTitle, ivBag);
    }

    private Disposable sBadgeCount;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the cart icon is hidden at attach time, no badge is set and no subscription is
        // made, even if it is shown later.
        if (ivBag == null || ivBag.getVisibility() == View.GONE)
            return;
        mBvBag.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        // Each FlagSet event on the bus refreshes the badge from the login response's cart count;
        // the subscription is disposed in onDetachedFromWindow so it does not outlive the view.
        sBadgeCount = RxBus.getInstance().toObservable(FlagSet.class).subscribe(new Consumer2<FlagSet>() {
            @Override
            public void accept(FlagSet flagSet) throws Exception {
                if (ivBag.getVisibility() == View.GONE)
                    return;
                mBvBag.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sBadgeCount != null) {
            sBadgeCount.dispose();
            sBadgeCount = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * The zero count lasts only until the next FlagSet event or reattach, both of which reload it
     * from the login response.
     */
    public void setBadgeGone() {
        if (null == mBvBag) return;
        mBvBag.setBadgeCount(0);
    }

    @Nullable
    private PageUri mPageUri;

    /**
     * Supplies the URL and the page id used when the cart button is clicked.
     */
    public void setPageUri(@NonNull PageUri PageUri) {
        mPageUri = PageUri;
    }
}
