/*
 * Horizontal row of category labels. setCategorys replaces all children with one TextView per
 * string and puts a grey "|" separator TextView between neighbours. Clicking a label passes its
 * string to the registered listener. The listener field is read at click time, so it can be set
 * before or after the labels are built.
 */
package com.sytavel.obmeza.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class SubCategorys extends LinearLayout {

    public SubCategorys(Context context, AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initOrientation();
    }

    public SubCategorys(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }


    public SubCategorys(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public SubCategorys(Context context) {
        super(context);
        initOrientation();
    }

    private void initOrientation(){
        setOrientation(HORIZONTAL);
    }

    public void setCategorys(String [] categorys){
        // Old labels and separators are removed first, so repeated calls do not accumulate, and an
        // empty array leaves the row empty.
        removeAllViews();

        for(int i =0; i < categorys.length; i++){

            // Separators go only before the second and later labels: {"A","B","C"} gives A | B |
            // C, which is five children.
            if(i > 0){
                TextView split = new TextView(getContext());
                split.setTextColor(Color.parseColor("#CDD2D3"));
                split.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                split.setText("|");
                // Padding values are pixels, 10 on the start and end sides.
                split.setPaddingRelative(10,0,10,0);
                split.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                split.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                addView(split);
            }


            TextView view = new TextView(getContext());

            view.setTextColor(Color.parseColor("#6C6C6A"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.setText(categorys[i]);
            view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            view.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);

            addView(view);

            // Copy of the loop index for the listener, which reads from the array passed to this
            // call, not from any later one.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onCategoryClick(categorys[index]);
                    }
                }
            });

        }
    }

    public interface ItemCategoryClickListener{
        public void onCategoryClick( String category);
    }

    /**
     * Null means clicks are ignored.
     */
    ItemCategoryClickListener itemClickListener;

    public void setItemCategoryClickListener( ItemCategoryClickListener svent){
        itemClickListener = svent;
    }
}
