/*
 * A horizontal LinearLayout that hides, after each layout pass, every child that does not fit on
 * its single row. onLayout adds up each visible child's width plus its start and end margins,
 * re-measuring TextViews through measureChild. It then sets the first overflowing child and all
 * later ones to GONE.
 */
package com.obmeza.lib_patui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SingleLineLayout extends LinearLayout {
    public SingleLineLayout(Context context) {
        this(context, null);
    }

    public SingleLineLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //**线性的方向
        setOrientation(HORIZONTAL);
    }

    /**
     * Measures the TextView with this layout's current width as the upper bound and no limit on
     * height. It then returns the measured height or width, as isHeight selects.
     */
    public int measureChild(TextView textView, boolean isHeight){
        //**自定义测量方法用于获取textView的宽度或高度
        //**第二个参数为模式，表示父容器对子视图的大小的建议类型
        //**MeasureSpec.UNSPECIFIED(未指定以后)，父容器对于子容器没有任何限制，想要多大有多大
        //**MeasureSpec.EXACTLY(精确值)，取决于父容器的大小，是在layout_width或layout_height指定
        //                                 match_parent或者具体值，则是EXACTLY
        //**MeasureSpec.AT_MOST(至多)，取决于父容器的大小，是在layout_width或layout_height指定wrap_content
        //                                 父容器有一个最大值
        //**makeMeasureSpec() 将其封装成一个int的32位，前2位表示模式，后30位表示子视图的大小

        textView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if(isHeight){
            return textView.getMeasuredHeight();
        }
        else{
            return textView.getMeasuredWidth();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        //**没有子项
        if(getChildCount() == 0){
            return;
        }

        // Only the content width between the paddings is available to children.
        int maxWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        int childLength = 0;
        int childCount;
        // The loop also stops once the running total reaches maxWidth. Example: with maxWidth 300
        // and no margins, three children 120 wide give totals of 120, 240 and then 360, which is
        // over 300. The loop breaks at index 2, so that child and any after it are hidden.
        for(childCount = 0; childLength < maxWidth && childCount < getChildCount(); childCount++){
            View child = getChildAt(childCount);

            if(child.getVisibility() == GONE){
                //*子项隐藏
                continue;
            }

            if (child instanceof TextView){
                //**自定义测量方法，第二个参数为是否返回高度
                childLength += measureChild((TextView)child, false);
            }
            else {
                //**获取测量宽度
                childLength += child.getMeasuredWidth();
            }

            //**获取LayoutParams拿到margin的属性值
            LayoutParams layoutParams = (LayoutParams)getChildAt(childCount).getLayoutParams();
            //**加上左右 margin
            childLength += layoutParams.getMarginEnd() + layoutParams.getMarginStart();

            if (childLength > maxWidth){
                break;
            }
        }

        //**子项的个数大于实际能够展示的个数
        if(childCount < getChildCount()){
            // Nothing here makes hidden children visible again, so a child hidden once stays GONE
            // on later layouts.
            for (;childCount < getChildCount(); childCount++){
                getChildAt(childCount).setVisibility(View.GONE);
            }
        }

    }

}
