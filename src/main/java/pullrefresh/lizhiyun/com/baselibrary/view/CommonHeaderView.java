/*
 * Header bar that inflates a fixed layout into itself and wires up its back icon, left text, title
 * and right button. Every constructor runs initViews, which finds the children, seeds the title
 * and sends the three clicks to private handlers. Those handlers forward to the optional
 * backAction runnable or to the registered left and right listeners. The public setters then
 * change the text, icons, sizes and visibility of the same children.
 */
package pullrefresh.lizhiyun.com.baselibrary.view;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import display.DisplayUtils;

/**
 * 通用的标题栏组件，包含左侧返回图标、左侧文字、居中的title以及右侧按钮
 */
@SuppressLint("NewApi")
public class CommonHeaderView extends RelativeLayout {

    ImageView leftIcon;
    TextView titleView;
    TextView rightView;
    TextView leftTextView;
    ViewStub rightSpecialStub;

    OnRightClickListener rightListener;
    OnLeftClickListener leftListener;

    public CommonHeaderView(Context context) {
        super(context);
        initViews();
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        // Attaching to this view puts the inflated children in its tree, so the findViewById
        // lookups below must come after the inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.common_header_lizhiyun, this, true);

        leftIcon = (ImageView) findViewById(R.id.leftIcon);
        titleView = (TextView) findViewById(R.id.title);
        rightView = (TextView) findViewById(R.id.rightView);
        leftTextView = (TextView) findViewById(R.id.leftText);
        rightSpecialStub = (ViewStub) findViewById(R.id.rightStub);

        // The superclass constructor has already applied any XML contentDescription, so that
        // becomes the first title. Without one, the title is set to null.
        setTitle(getContentDescription());                  //用contentDescription作为初始标题；

        // If setLeftClick replaces this listener later, icon taps no longer run backAction or send
        // the back key.
        leftIcon.setOnClickListener((v) -> onBackClicked(v));                   //NOTE: java8 lambda；
        rightView.setOnClickListener((v) -> onRightClicked(v));
        leftTextView.setOnClickListener((v) -> onLeftTextClicked(v));
    }

    /**
     * 点击返回图标时先执行的回调，之后会在后台发送一次返回键事件
     */
    public Runnable backAction;

    /**
     * backAction runs first, on the thread that handles the click. The back key press is then sent
     * from a new RxJava thread, and any exception from sending it is dropped.
     */
    private void onBackClicked(View v) {
        if (backAction != null)
            backAction.run();

        io.reactivex.schedulers.Schedulers.newThread().scheduleDirect(() -> {
            try {
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Taps do nothing until setOnClickRightViewListener has registered a listener.
     */
    private void onRightClicked(View v) {
        if (rightListener != null)
            rightListener.onClick();
    }

    private void onLeftTextClicked(View v) {
        if (leftListener != null)
            leftListener.onLeftClick();
    }

    public void setLeftTextVisible(boolean visible) {
        leftTextView.setVisibility(visible ? VISIBLE : GONE);
    }


    public interface OnRightClickListener {
        void onClick();
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }


    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Unlike the CharSequence overload, this also makes the right view wrap its content again,
     * undoing the 30dp square from setRightImg. The params are written back only when the width
     * differs.
     */
    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setText(title);
            ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();

            //检查一下是不是需要修改右侧的；
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                rightView.setLayoutParams(layoutParams);
            }
        }
    }

    public TextView getRightView() {
        return rightView;
    }

    public void applyLightStyle() {
        View background = findViewById(R.id.header_root);
        background.setBackground(null);

        titleView.setTextColor(0xFFFFFFFF);
        makeTintOpaque(leftIcon);
    }

    /**
     * withAlpha sets the alpha of every state's color to 0xFF, so a half-transparent tint becomes
     * solid. An icon with no tint list is left unchanged.
     */
    public void makeTintOpaque(ImageView icon) {
        ColorStateList tint = icon.getImageTintList();
        if (tint != null)
            icon.setImageTintList(tint.withAlpha(0xFF));
    }

    /**
     * Null or empty values are skipped, so the icon keeps the description it already had.
     */
    public void setBackContentDescription(String contentDescription) {

        if (TextUtils.isEmpty(contentDescription)) {
            return;
        }
        leftIcon.setContentDescription(contentDescription);


    }

    public void setIcon(int resourceId) {
        leftIcon.setImageResource(resourceId);
    }

    public void setLeftClick(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        leftIcon.setVisibility(visible ? VISIBLE : GONE);

    }

    public void setOnClickLeftViewListener(OnLeftClickListener listener) {
        this.leftListener = listener;

    }

    public void setOnClickRightViewListener(OnRightClickListener listener) {
        this.rightListener = listener;
    }

    public void setRightButtonContentDescription(String contentDescription) {
        if (rightView == null) {
            return;
        }
        rightView.setContentDescription(contentDescription);
    }

    /**
     * Turns the right button into an icon. Its text is cleared, it is resized to a 30dp square
     * only if its width differs, and the drawable is placed on the start side at its own size.
     */
    public void setRightImg(int resourceIcon) {
        if (rightView != null) {
            rightView.setText("");
            ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();

            //检查一下是不是需要修改右侧的；
            if (layoutParams.width != DisplayUtils.dp2px(getContext(), 30)) {
                layoutParams.width = DisplayUtils.dp2px(getContext(), 30);
                layoutParams.height = DisplayUtils.dp2px(getContext(), 30);

                rightView.setLayoutParams(layoutParams);
            }

            rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(resourceIcon, 0, 0, 0);
        }
    }

    /**
     * A ViewStub can inflate only once and then leaves the hierarchy, so a second call fails. The
     * layout resource has to be set before inflate.
     */
    public void setRightSpecialView(int resourceId) {
        rightSpecialStub.setLayoutResource(resourceId);
        rightSpecialStub.inflate();
    }

    public void setRightText(int rightId) {
        if (rightView != null) {
            rightView.setText(rightId);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, not a boolean like the
     * other visibility setters.
     */
    public void setRightViewVisiable(int visiable) {
        if (rightView != null) {
            rightView.setVisibility(visiable);
        }
    }


}
