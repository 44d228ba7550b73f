/*
 * Shows a string in a TextView with chosen character ranges drawn in the text_price_red color
 * resource.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

import java.util.ArrayList;

public class ColoredTextHelper {
    public final String text;
    public final ArrayList<Integer[]> colorRanges;

    /**
     * @param text textToShow
     * @param colorRanges 需要标记颜色的位置 ([startPosition, endPosition])
     */
    public ColoredTextHelper(String text, ArrayList<Integer[]> colorRanges){
        this.text = text;
        this.colorRanges = colorRanges;
    }

    /**
     * @param context context
     * @param textView textViewToSet
     */
    public void setColoredText(Context context, TextView textView){
        // Without ranges, the plain string is set and no span is built.
        if(null == colorRanges || colorRanges.isEmpty()){
            textView.setText(text);
            return;
        }
        SpannableString spannableString = new SpannableString(this.text);
        for(Integer[] range : colorRanges){
            // Each range needs two non-null ends with 0 <= start < end <= length; entries after
            // index 1 are ignored and invalid ranges are skipped without error. Example: for
            // "Total 99" the range [6, 8] colors "99", while [6, 9] is skipped.
            if(range.length >= 2){
                Integer startPosition = range[0];
                Integer endPosition = range[1];
                if(null != startPosition && null != endPosition
                        && startPosition < endPosition && startPosition >= 0 && endPosition <= spannableString.length()){
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the start of a range takes the
                    // color and text inserted at its end does not.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_price_red)),
                            startPosition,endPosition,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannableString);
    }
}
