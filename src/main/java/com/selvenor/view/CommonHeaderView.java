/*
 * A page header bar with a back icon, a title, a middle image, a right text or image button, a
 * lazily inflated right slot and a tip line. init inflates the layout, caches its child views and
 * routes the three clicks to listener fields, which callers set later through the setters. Dark
 * styling applies only when the darkStyle flag is set and the hosting context reports dark mode.
 * The remaining setters change single children directly and rely on init having run.
 */
package com.selvenor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.utils.UiUtils;
import com.obmeza.lib_patui.utils.ColorUtils2;

import com.sytavel.obmeza.R;

import page.DarkModeProvider;

/**
 * 顶部头部Header View
 */
@SuppressLint("NewApi")
public class CommonHeaderView extends ConstraintLayout {

    TextView titleView, rightView, tipText;
    ViewStub rightSpecialStub;
    ImageView leftIcon, middleIcon, tipIcon;
    View headerBackground;
    /**
     * Runs first on every click of the back icon, before the platform back handling.
     */
    public Runnable onBackRunnable;
    HeaderClickListener rightClickListener;
    BackClickListener leftClickListener;
    HeaderClickListener middleClickListener;
    /**
     * Fixed at construction, either from the constructor argument or from the darkStyle XML
     * attribute; lunaStyle does nothing while it is false.
     */
    private final boolean darkStyle;


    public CommonHeaderView(Context context, boolean darkStyle) {
        super(context);
        this.darkStyle = darkStyle;
        init();
    }

    /**
     * Returns false when no context or attributes are given, so views created without XML get the
     * light style.
     */
    private boolean readDarkStyleAttr(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
            boolean darkStyle = ta.getBoolean(R.styleable.CommonHeaderView_darkStyle, false);
            ta.recycle();
            return darkStyle;
        }
        return false;
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        darkStyle = readDarkStyleAttr(context, attrs);
        init();
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        darkStyle = readDarkStyleAttr(context, attrs);
        init();
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        darkStyle = readDarkStyleAttr(context, attrs);
        init();
    }

    public interface ViewVisitor<T> {
        void accept(T t);
    }

    /**
     * Depth-first walk that hands each TextView in the subtree to visitor. Groups are searched
     * recursively, and all other views are ignored.
     */
    private void forEachTextView(ViewVisitor<TextView> visitor, View view) {
        if (view instanceof TextView) {
            visitor.accept((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            int count = g.getChildCount();
            for (int i = 0; i < count; i++) {
                forEachTextView(visitor, g.getChildAt(i));
            }
        }
    }

    private void init() {
        // attachToRoot true makes the inflated children descendants of this layout, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_header_view, this, true);
        setBackgroundColor(Color.TRANSPARENT);
        leftIcon = findViewById(R.id.leftIcon);
        titleView = findViewById(R.id.title);
        rightView = findViewById(R.id.rightView);
        middleIcon = findViewById(R.id.middleIcon);
        rightSpecialStub = findViewById(R.id.rightSpecialStub);
        tipText = findViewById(R.id.tipText);
        tipIcon = findViewById(R.id.tipIcon);
        headerBackground = findViewById(R.id.headerBackground);
        // getContentDescription returns a CharSequence, so this picks the CharSequence overload,
        // which sets the text without resizing rightView. A contentDescription given in XML
        // therefore becomes the initial title.
        setTitle(getContentDescription());

        // Replacing the left listener through setLeftClick bypasses onLeftClick, and with it
        // onBackRunnable and leftClickListener.
        leftIcon.setOnClickListener(this::onLeftClick);
        rightView.setOnClickListener(this::onRightClick);
        middleIcon.setOnClickListener(this::onMiddleClick);
        View v = findViewById(R.id.backView);
        Context baseContext = getContext();
        // The back view shows only when the context itself implements DarkModeHost and returns
        // true; any other context hides it.
        if (baseContext instanceof DarkModeHost) {
            boolean backVisiable = ((DarkModeHost) baseContext).isBackVisible();
            if (v != null) {
                v.setVisibility(backVisiable ? View.VISIBLE : View.GONE);
            }
        } else {
            if (v != null) v.setVisibility(View.GONE);
        }
        // Runs last, so the dark colors override those from the inflated layout.
        lunaStyle();
    }

    private static void sendBackKey() {
        try {
            Instrumentation instrumentation = new Instrumentation();
            // sendKeyDownUpSync waits for the event to be processed and refuses to run on the main
            // thread, which is why onLeftClick schedules this on a new thread.
            instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception ignored) {
        }
    }

    private void onLeftClick(View view) {
        if (onBackRunnable != null) onBackRunnable.run();
        // On API 33 and later the press goes straight to the hosting Activity and the method
        // returns, so leftClickListener is only called on older releases. There, the back key is
        // injected asynchronously, and leftClickListener may run before that key is handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
            return;
        }
        io.reactivex.schedulers.Schedulers.newThread().scheduleDirect(CommonHeaderView::sendBackKey);
        if (leftClickListener != null) leftClickListener.onBackClick();
    }

    private void onRightClick(View view) {
        if (rightClickListener != null) {
            rightClickListener.onClick();
        }
    }

    private void onMiddleClick(View view) {
        if (middleClickListener != null) {
            middleClickListener.onClick();
        }
    }

    private static void applyWhiteText(TextView tv) {
        tv.setTextColor(Color.WHITE);
    }

    public interface DarkModeHost {
        boolean isBackVisible();
    }

    public interface HeaderClickListener {
        void onClick();
    }

    public interface BackClickListener {
        void onBackClick();
    }

    /**
     * 设置左侧图片返回键是否显示
     */
    public void setLeftIconVisible(boolean visible) {
        leftIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getMiddleView() {
        return middleIcon;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getTitle() {
        return titleView;
    }

    public boolean isTitleEmpty() {
        return titleView == null || TextUtils.isEmpty(titleView.getText());
    }

    /**
     * 中间的图片
     */
    public void setMiddleImg(int resId) {
        middleIcon.setImageResource(resId);
        // -1 leaves the visibility unchanged, so passing it does not reveal the icon.
        if (resId != -1) middleIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置中间view 是否显示
     *
     * @param visibility view，可选值为 {@link View#VISIBLE},{@link View#GONE},{@link View#INVISIBLE};
     */
    public void setMiddleViewVisible(int visibility) {
        if (middleIcon != null) {
            middleIcon.setVisibility(visibility);
        }
    }

    public void setOnClickLeftViewListener(BackClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnClickMiddleViewListener(HeaderClickListener listener) {
        middleClickListener = listener;
    }

    public void setOnClickRightViewListener(HeaderClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * 设置右侧按钮View的辅助功能Content Description
     */
    public void setRightButtonContentDescription(String label) {
        if (rightView == null) {
            return;
        }
        rightView.setContentDescription(label);
    }

    /**
     * 设置右侧文字
     */
    public void setRightText(int strId) {
        if (rightView != null) {
            rightView.setText(strId);
        }
    }

    /**
     * 重设右侧的view
     */
    public void setRightImg(@DrawableRes int imgID) {
        if (rightView != null) {
            rightView.setText("");
            ViewGroup.LayoutParams params = rightView.getLayoutParams();
            // The target is the cached screen-width scale times 30. Resizing only when the width
            // differs avoids a needless layout pass; the right view then drops its text and shows
            // the drawable at its start edge.
            if (params.width != UiUtils.dpToPx(getContext(), 30)) {
                params.width = UiUtils.dpToPx(getContext(), 30);
                params.height = UiUtils.dpToPx(getContext(), 30);
                rightView.setLayoutParams(params);
            }
            rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(imgID, 0, 0, 0);
        }
    }

    /** Clears the right area (hides the plain right view) before a special view is put there. */
    public void initRightArea() {
        setRightViewVisiable(GONE);
    }

    /**
     * ViewStub.inflate replaces the stub with the layout, so this can run only once per header. A
     * second call fails because the stub no longer has a parent.
     */
    public void setRightSpecialView(int layoutId) {
        rightSpecialStub.setLayoutResource(layoutId);
        rightSpecialStub.inflate();
    }

    /**
     * 右侧是否显示
     *
     * @param visibility view，可选值为 {@link View#VISIBLE},{@link View#GONE},{@link View#INVISIBLE};
     */
    public void setRightViewVisiable(int visibility) {
        if (rightView != null) {
            rightView.setVisibility(visibility);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 标题图片
     */
    public void setTitleImg(String imgUrl) {
        if (titleView != null) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            // Uses the same 30dp square as setRightImg, after which ImageRequestFactory loads
            // imgUrl into the title view.
            if (params.width != UiUtils.dpToPx(getContext(), 30)) {
                params.width = UiUtils.dpToPx(getContext(), 30);
                params.height = UiUtils.dpToPx(getContext(), 30);
                titleView.setLayoutParams(params);
            }
            ImageRequestFactory.display(titleView, imgUrl);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            // Besides setting the title, this resets rightView to wrap-content width and height,
            // undoing the 30dp square applied by setRightImg.
            ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rightView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setTitle(int strId) {
        if (titleView != null) {
            titleView.setText(strId);
            // Applies the same rightView reset as setTitle(String).
            ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rightView.setLayoutParams(layoutParams);
            }
        }
    }


    public void lunaStyle() {
        // Three conditions must all hold: the context implements DarkModeProvider, darkStyle was
        // set, and the provider reports dark mode.
        if (!(getContext() instanceof DarkModeProvider) || !darkStyle) {
            return;
        }
        if (!((DarkModeProvider) getContext()).isDarkMode()) {
            return;
        }
        setBackgroundColor(Color.BLACK);
        findViewById(R.id.headerBackground).setBackgroundColor(Color.BLACK);
        // Every TextView in the header turns white, rightView and tipText included. tipText is
        // recolored right afterward, so this order must stay.
        forEachTextView(CommonHeaderView::applyWhiteText, this);
        TextView noHeadTxt =  findViewById(R.id.tipText);
        noHeadTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.header_luna_tip_text));
        leftIcon.setImageTintList(ColorUtils2.getColorStateList(android.R.color.white));
    }

    public void resetStyle() {
        // Removes the header background, makes the title white and makes the left-icon tint fully
        // opaque. It leaves the text colors that lunaStyle gave to other views.
        findViewById(R.id.headerBackground).setBackground(null);
        titleView.setTextColor(Color.WHITE);
        makeTintOpaque(leftIcon);
    }

    /**
     * Unlike lunaStyle, this applies regardless of darkStyle or dark mode, and it recolors only
     * the header background, the left icon and the title.
     */
    public void applyDarkStyle() {
        headerBackground.setBackgroundColor(Color.BLACK);
        leftIcon.setImageTintList(ColorUtils2.getColorStateList(R.color.header_dark_left_icon));
        titleView.setTextColor(Color.WHITE);
    }

    public void setTipContent(String text, @DrawableRes int resIcon, @ColorRes Integer colorRes) {
        tipText.setText(text);
        tipIcon.setImageResource(resIcon);
        tipText.setVisibility(View.VISIBLE);
        tipIcon.setVisibility(View.VISIBLE);
        // A null colorRes keeps the icon's existing tint.
        if (colorRes != null) {
            tipIcon.setImageTintList(ColorUtils2.getColorStateList(colorRes));
        }
    }

    public void makeTintOpaque(ImageView imageView) {
        ColorStateList imageTintList = imageView.getImageTintList();
        // withAlpha(0xff) gives every state in the list full opacity while keeping its color. An
        // icon with no tint is left unchanged.
        if (imageTintList != null) imageView.setImageTintList(imageTintList.withAlpha(0xff));
    }

    /**
     * 无障碍模式下，设置返回键的Content Description
     */
    public void setBackContentDescription(String description) {
        // A null or empty description is ignored, and the previous one stays.
        if (!TextUtils.isEmpty(description)) leftIcon.setContentDescription(description);
    }

    /**
     * 设置左边图标
     */
    public void setIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setLeftClick(View.OnClickListener onClickListener) {
        leftIcon.setOnClickListener(onClickListener);
    }

    /**
     * 设置左侧返回键色值
     */
    public void setLeftIconColor(@ColorRes int colors) {
        leftIcon.setImageTintList(ColorUtils2.getColorStateList(colors));
    }

    /**
     * 左侧是否显示
     */
    public void setLeftVisible(boolean visibility) {
        leftIcon.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧图标的颜色
     */
    public void setRightIconColor(@ColorRes int colors) {
        // Tints the compound drawable placed by setRightImg.
        rightView.setCompoundDrawableTintList(ColorUtils2.getColorStateList(colors));
    }

    /** Shows the view inflated by setRightSpecialView (a ViewStub passes visibility on to it). */
    public void showRightSpecialView() {
        rightSpecialStub.setVisibility(VISIBLE);
    }
}
