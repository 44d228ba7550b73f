package com.obmeza.lib_patui.utils;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import app.resid.ResourceIdHolderThree;

public class TextStyleUtils {

    /**
     * fontSp goes to setTextSize, so it is in sp; lineHeight is in design dp. A color of 0 picks
     * R.color.pat_text_default.
     */
    public static void applyTextStyle(TextView textView,
                                      @ColorRes int color,
                                      int fontSp,
                                      @FontRes int fontRes,
                                      int lineHeight) {
        textView.setTextSize(fontSp);
        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), color == 0 ? R.color.pat_text_default : color));
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), fontRes));
        // TextView.setLineHeight exists only from API 28; older versions keep the font's default
        // line spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setLineHeight(ViewUtils.designDpToPx(lineHeight));
        }
    }

    /** Only the font changes: the semi-bold one. */
    public static void setBold(TextView textView) {
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), ResourceIdHolderThree.thirdResourceId));
    }

    /** Only the font changes: the regular one. */
    public static void setRegular(TextView textView) {
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), ResourceIdHolderThree.firstResourceId));
    }

    /** A filled button's label: the given colour resource in every state, semi-bold. */
    public static void styleButton(PatStateButton button, @ColorRes int textColor) {
        setTextColorRes(button, textColor);
        setBold(button);
    }

    /** An outlined button's label: the default text colour, semi-bold. */
    public static void styleOutlineButton(PatStateButton button) {
        styleButton(button, R.color.pat_text_default);
    }

    /** The label colour of the normal, pressed and selected states, from a colour resource. */
    public static void setTextColorRes(PatStateButton button, @ColorRes int color) {
        int value = ContextCompat.getColor(button.getContext(), color);
        button.setNormalTextColor(value);
        button.setPressedTextColor(value);
        button.setSelectedTextColor(value);
    }

    /**
     * A tab label: the semi-bold toggle style when selected, the regular one otherwise; on the
     * dark (luna) page the label is white.
     */
    public static void setTabSelected(TextView textView, boolean selected, boolean luna) {
        setToggleStyle(textView, selected, selected);
        if (luna) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), android.R.color.white));
        }
    }

    /**
     * 默认是16-黑-regular
     */
    public static void setDefaultStyle16(TextView content) {
        // Passing 0 as the color falls back to the default text color inside applyTextStyle.
        setStyle16Color(content, 0);
    }

    public static void setStyle16Color(TextView content, @ColorRes int color) {
        // Every preset pairs a size with a fixed line height in design dp: 16/24, 14/20, 12/16,
        // 10/14, 20/28.
        applyTextStyle(content, color, 16, ResourceIdHolderThree.firstResourceId, 24);
    }

    /**
     * 默认是14-黑-regular
     */
    public static void setDefaultStyle14(TextView content) {
        setStyle14Color(content, 0);
    }

    public static void setStyle14Color(TextView content, @ColorRes int color) {
        applyTextStyle(content, color, 14, ResourceIdHolderThree.secondResourceId, 20);
    }

    public static void setStyle14BoldColor(TextView content, @ColorRes int color) {
        applyTextStyle(content, color, 14, ResourceIdHolderThree.thirdResourceId, 20);
    }

    /**
     * 默认是12-黑-regular
     */
    public static void setDefaultStyle12(TextView content) {
        setStyle12Color(content, 0);
    }

    public static void setStyle12Color(TextView content, @ColorRes int color) {
        applyTextStyle(content, color, 12, ResourceIdHolderThree.secondResourceId, 16);
    }


    public static void setStyle10Color(TextView content, @ColorRes int color) {
        applyTextStyle(content, color, 10, ResourceIdHolderThree.secondResourceId, 14);
    }


    /**
     * 设置状态样式
     *
     * @param textView       TextView
     * @param semiBoldRobot  是否是半粗体
     * @param selectedStatus 是已经选中了
     */
    public static void setToggleStyle(TextView textView, boolean semiBoldRobot, boolean selectedStatus) {
        // Semi-bold text keeps the default color unless selected; regular text always gets the
        // selected or unselected color.
        int colorRes = R.color.pat_text_default;
        if (semiBoldRobot) {
            //半粗体
            if (selectedStatus) {
                colorRes = R.color.pat_text_semibold_selected;
            }
        } else {
            if (selectedStatus) {
                colorRes = R.color.pat_text_selected;
            } else {
                colorRes = R.color.pat_text_unselected;
            }
        }
        // The font follows semiBoldRobot; size 16 and line height 24 are fixed.
        applyTextStyle(textView,
                colorRes,
                16,
                semiBoldRobot ? ResourceIdHolderThree.thirdResourceId : ResourceIdHolderThree.firstResourceId,
                24);
    }

    public static void setDefaultStyle20(TextView textView) {
        setStyle20Color(textView, 0);
    }

    public static void setStyle20Color(TextView textView, @ColorRes int color) {
        applyTextStyle(textView, color, 20, ResourceIdHolderThree.thirdResourceId, 28);
    }

    /**
     * 默认是16-bold-黑
     *
     * @param content TextView
     */
    public static void setDefaultStyle16Bold(TextView content) {
        setStyle16BoldColor(content, 0);
    }


    public static void setStyle16BoldColor(TextView content, @ColorRes int color) {
        applyTextStyle(content, color, 16, ResourceIdHolderThree.thirdResourceId, 24);
    }


}
