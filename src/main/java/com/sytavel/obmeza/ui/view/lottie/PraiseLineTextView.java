/*
 * A like row that inflates an animation view and a count label, fills them from comment or post
 * data, and sends taps anywhere on the row to the listener set on the animation view.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.PostInfo;

public class PraiseLineTextView extends LinearLayout {

    private final BasePraiseLottieView likeView;
    private final TextView countView;


    public PraiseLineTextView(Context context) {
        this(context, null, 0);
    }


    public PraiseLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PraiseTextView, defStyleAttr, 0);
        // Attribute index 0 picks the layout (default ir_like_line) and index 2 a pixel text size,
        // which is -1 when unset.
        int layoutId = a.getResourceId(0, R.layout.ir_like_line);
        int textId = a.getDimensionPixelSize(2, -1);
        a.recycle();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // The inflated layout must contain a BasePraiseLottieView with id icon1 and a TextView
        // with id text1, or findViewById returns null.
        likeView = findViewById(android.R.id.icon1);
        countView = findViewById(android.R.id.text1);
        // Only a positive size overrides the size from the layout; -1 and 0 keep it.
        if (textId > 0)
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textId);
    }

    private void onLikeViewClick(View v) {
        likeView.performClick();
    }

    public void setLikeState(boolean isLike, String count) {
        countView.setText(count);
        likeView.setFrameInit(isLike);
    }

    public void setCommentData(CommentInfo mData) {
        // is_liked equal to 1 means liked; any other value means not liked.
        setLikeState(mData.is_liked == 1, String.valueOf(mData.likes_count));
    }

    public void setData(PostInfo info) {
        setLikeState(info.is_liked == 1, Integer.toString(info.praise_count));
    }

    public void setLikeBtnCD(CharSequence contentDescription) {
        if (likeView != null)
            likeView.setContentDescription(contentDescription);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The row's own listener forwards taps with performClick, so a tap anywhere on the row
        // runs the caller's listener once.
        likeView.setOnClickListener(l);
        super.setOnClickListener(v -> onLikeViewClick(v));
    }

}
