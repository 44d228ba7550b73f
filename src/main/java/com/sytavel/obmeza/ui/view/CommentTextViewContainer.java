/*
 * A vertical list of comments with one CommentTextView row per CommentInfo. setComments copies the
 * comments into its own list and rebuilds every row from scratch. Each row reports its index to
 * the click and long-click listeners. The listeners are read when a row is touched, not when it is
 * built, so they can be set before or after setComments.
 */
package com.sytavel.obmeza.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.sytavel.obmeza.bean.CommentInfo;

import java.util.ArrayList;

/**
 * 评论列表
 */
@SuppressLint("NewApi")
public class CommentTextViewContainer extends LinearLayout {

    /**
     * Like every constructor here, this one makes the layout vertical.
     */
    public CommentTextViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView() ;
    }

    private void initView(){
        setOrientation(VERTICAL);
    }

    /**
     * These listeners may be null. A touch on a row then reports nothing.
     */
    OnCommentLongClickListener longClickListener ;
    OnCommentClickListener clickListener ;
    /**
     * This container owns the list and refills it on each call, so later changes to the caller's
     * list don't change which rows exist.
     */
    ArrayList<CommentInfo> comments ;
    public void setComments(ArrayList<CommentInfo> comments){
        // A null or empty list only hides the container. The earlier rows and the stored list stay
        // as they were.
        if (comments == null || comments.size() == 0){
            setVisibility(GONE);
            return ;
        }else{
            setVisibility(VISIBLE);
        }
        if (this.comments == null){
            this.comments = new ArrayList<>();
        }
        this.comments.clear();
        if (comments.size() > 0){
            this.comments.addAll(comments) ;
        }

        // Old rows are removed first so that repeated calls don't stack duplicate rows.
        removeAllViews();
        for (int i = 0 ; i < this.comments.size() ; i++){
            CommentTextView view = new CommentTextView(getContext()) ;
            view.setComment(this.comments.get(i));
            // Every row gets the same style: a text size of 14dp, 8px of extra line spacing, and
            // 10px of padding at the top and end.
            view.setTextColor(Color.parseColor("#444444"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            view.setLineSpacing(8,1);
            view.setPaddingRelative(0,10,10,0);
            addView(view);
            // Each listener captures its own index. For example, the third row always reports 2.
            final int position = i ;
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null){
                        longClickListener.onCommentLongClick(position);
                    }
                    // Returning true consumes the long press, so the row's click listener doesn't
                    // also fire when the finger lifts.
                    return true;
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null){
                        clickListener.onCommentClick(position);
                    }
                }
            });
        }
    }

    public void setOnCommentItemClickListener(OnCommentClickListener listener){
        this.clickListener = listener ;
    }

    public void setOnCommentItemLongClickListener(OnCommentLongClickListener listener){
        this.longClickListener = listener ;
    }

    public interface OnCommentLongClickListener{
        void onCommentLongClick(int position) ;
    }

    public interface OnCommentClickListener{
        void onCommentClick(int position) ;
    }

    public CommentTextViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView() ;
    }

    public CommentTextViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentTextViewContainer(Context context) {
        super(context);
        initView();
    }
}
