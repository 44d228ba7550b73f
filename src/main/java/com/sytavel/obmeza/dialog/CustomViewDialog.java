package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;

/**
 * A dialog around the content view of a {@link DialogBuilder}: the builder's gravity, dim amount,
 * width ratio and cancelable flag shape the window, and its ready listener binds the views as soon
 * as the dialog is built, before it is shown.
 */
public class CustomViewDialog extends Dialog {

    /**
     * Called once the dialog holds its content view, so the views can be bound.
     */
    public interface OnReadyListener {
        void onReady(CustomViewDialog dialog);
    }

    /**
     * Called when the dialog is dismissed.
     */
    public interface OnCloseListener {
        void onClose(CustomViewDialog dialog);
    }

    /**
     * A ready listener whose callback is named bind: it binds the views once the dialog holds
     * its content view.
     */
    public interface SoldOutDialogListener extends OnReadyListener {
        void bind(CustomViewDialog dialog);

        @Override
        default void onReady(CustomViewDialog dialog) {
            bind(dialog);
        }
    }

    private final DialogBuilder builder;

    public CustomViewDialog(@NonNull DialogBuilder builder) {
        super(builder.getContentView().getContext(), R.style.promptDlg);
        this.builder = builder;
        setContentView(builder.getContentView());
        setCancelable(builder.isCancelable());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = builder.getGravity();
            lp.dimAmount = builder.getDimAmount();
            if (builder.getWidthRatio() > 0) {
                lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * builder.getWidthRatio());
            }
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (builder.getCallback() != null) {
            setOnDismissListener(dialog -> builder.getCallback().onClose(this));
        }
        if (builder.getListener() != null) {
            builder.getListener().onReady(this);
        }
    }

    public DialogBuilder getBuilder() {
        return builder;
    }

    public View findView(@IdRes int id) {
        return findViewById(id);
    }

    public View getView(@IdRes int id) {
        return findView(id);
    }

    public TextView findTextView(@IdRes int id) {
        return findViewById(id);
    }

    public ImageView findImageView(@IdRes int id) {
        return findViewById(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return findImageView(id);
    }

    public Button findButton(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Sets the text of the TextView with that id; no such view changes nothing.
     */
    public void setTextAt(@IdRes int id, CharSequence text) {
        TextView textView = findTextView(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(@IdRes int id, CharSequence text) {
        setTextAt(id, text);
    }

    public void setButtonText(@IdRes int id, CharSequence text) {
        setTextAt(id, text);
    }

    /**
     * Shows the drawable in the ImageView with that id; no such view changes nothing.
     */
    public void setIconAt(@IdRes int id, int drawableRes) {
        ImageView imageView = findImageView(id);
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
        }
    }
}
