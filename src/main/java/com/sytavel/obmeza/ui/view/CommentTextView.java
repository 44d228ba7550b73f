/*
 * Turns one CommentInfo into a single styled text line. A plain comment reads "from: text", and a
 * reply to a user reads "from Reply to: text". The name parts are painted in one fixed color, and
 * the rest keeps the view's own text color. A null comment hides the view.
 */
package com.sytavel.obmeza.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.bean.CommentInfo;

/**
 * 定制化comment显示样式
 */
@SuppressLint("NewApi")
public class CommentTextView extends AppCompatTextView{
    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComment(CommentInfo info) {
        if (info == null){
            setVisibility(GONE);
            return ;
        }else{
            setVisibility(VISIBLE);
        }
        // The text is built left to right. The span ranges record character offsets as each part
        // is appended.
        String text = "" ;
        TextSpanRange fromUserRange = new TextSpanRange();
        TextSpanRange commentRange = new TextSpanRange();
        TextSpanRange toUserRange = null;
        SpannableString retText ;
        fromUserRange.start = 0 ;
        commentRange.start = 0 ;
        // Example: with sender "Ann", no target user and comment text "hi", the result is "Ann:
        // hi". The colored range is then 0 to 5, which includes the colon and the space.
        if (info.comment_toUserId == 0){//回复评论
            text += info.getComment_fromUserName(getContext()) + ": ";
        }else{
            text += info.getComment_fromUserName(getContext()) ;
        }
        fromUserRange.end = text.length();
        fromUserRange.text = text ;

        // Example: with sender "Ann", target "Bo" and text "hi", the result is "Ann Reply Bo: hi".
        // The first colored range is 0 to 3. The word " Reply " keeps the default color.
        if (info.comment_toUserId != 0) {//回复用户
            text += " Reply ";
            toUserRange = new TextSpanRange();
            // The target name starts right after " Reply ". In the example, that is offset 10, and
            // the range ends at 14, after "Bo: ".
            toUserRange.start = text.length();
            text += info.getComment_toUserName(getContext()) + ": ";
            toUserRange.end = text.length() ;
            toUserRange.text = info.getComment_toUserName(getContext()) + ": ";
        }

        text += info.comment_text;
        commentRange.end = text.length() ;
        retText = new SpannableString(text);


        // The end offsets are exclusive, and both name ranges use the same fixed color.
        retText.setSpan(new ForegroundColorSpan(Color.parseColor("#A2ABAD")),fromUserRange.start,fromUserRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (toUserRange != null){
            retText.setSpan(new ForegroundColorSpan(Color.parseColor("#A2ABAD")),toUserRange.start,toUserRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(retText);
    }
    /**
     * Holds one half-open character range, start inclusive and end exclusive, plus the text it
     * covers.
     */
    public class TextSpanRange {
        public int start ;
        public int end ;
        public String text ;
    }


    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTextView(Context context) {
        super(context);
    }
}
