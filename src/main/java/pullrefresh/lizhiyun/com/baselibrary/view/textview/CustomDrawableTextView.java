/*
 * Resizes the compound drawables from the drawableSizes attribute when the view is built from XML.
 * The attribute holds segments split by '|'. Each segment is a side letter followed by a whole
 * number of dp: l, t, r and b map to start, top, end and bottom in relative order. Each matching
 * drawable is scaled to that height, keeping its aspect ratio. The drawables are then set again so
 * the new bounds take effect.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.base.DimenUtils;

/**
 * 设置大小drawable
 */
public class CustomDrawableTextView extends AppCompatTextView {
    public CustomDrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDrawableSizes(context, attrs, 0, 0);
    }

    /**
     * Does nothing without attrs. A segment is skipped when its side has no drawable, when its
     * number does not parse, or when its letter is none of the four; any other exception is
     * printed and ends processing.
     */
    private void applyDrawableSizes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (null != context && null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableTextView);
            String sizes = typedArray.getString(R.styleable.CustomDrawableTextView_drawableSizes);
            typedArray.recycle();
            try {
                if (!TextUtils.isEmpty(sizes)) {
                    String[] split;
                    // A string with no '|' is treated as one segment, such as "l24".
                    if (sizes.contains("|")) {
                        split = sizes.split("\\|");
                    } else {
                        split = new String[]{sizes};
                    }

                    for (String sizeStr : split) {
                        if (sizeStr.startsWith("l")) {
                            if (sizeStr.length() > 1 && null != getCompoundDrawablesRelative()[0]) {
                                String s = sizeStr.substring(1);
                                try {
                                    int width = Integer.parseInt(s);
                                    // DimenUtils.dpToPx turns the parsed value into the bound
                                    // height in pixels; results of 5 px or less leave the drawable
                                    // unchanged.
                                    width = DimenUtils.dpToPx(getContext(), width);
                                    if (width > 5) {
                                        // Width follows the intrinsic aspect ratio: a drawable 20
                                        // px wide and 10 px high with a 30 px target gets fx = 3
                                        // and bounds of 60 × 30.
                                        float fx = ((1f * width) / getCompoundDrawablesRelative()[0].getIntrinsicHeight());
                                        getCompoundDrawablesRelative()[0].setBounds(0, 0, (int) (fx * getCompoundDrawablesRelative()[0].getIntrinsicWidth()), width);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if (sizeStr.startsWith("t")) {
                            // Same steps for the top drawable, index 1.
                            if (sizeStr.length() > 1 && null != getCompoundDrawablesRelative()[1]) {
                                String s = sizeStr.substring(1);
                                try {
                                    int width = Integer.parseInt(s);
                                    width = DimenUtils.dpToPx(getContext(), width);
                                    if (width > 5) {
                                        float fx = ((1f * width) / getCompoundDrawablesRelative()[1].getIntrinsicHeight());
                                        getCompoundDrawablesRelative()[1].setBounds(0, 0, (int) (fx * getCompoundDrawablesRelative()[1].getIntrinsicWidth()), width);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if (sizeStr.startsWith("r")) {
                            // Index 2 is the end drawable, which sits on the left under RTL.
                            if (sizeStr.length() > 1 && null != getCompoundDrawablesRelative()[2]) {
                                String s = sizeStr.substring(1);
                                try {
                                    int width = Integer.parseInt(s);
                                    width = DimenUtils.dpToPx(getContext(), width);
                                    if (width > 5) {
                                        float fx = ((1f * width) / getCompoundDrawablesRelative()[2].getIntrinsicHeight());
                                        getCompoundDrawablesRelative()[2].setBounds(0, 0, (int) (fx * getCompoundDrawablesRelative()[2].getIntrinsicWidth()), width);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if (sizeStr.startsWith("b")) {
                            if (sizeStr.length() > 1 && null != getCompoundDrawablesRelative()[3]) {
                                String s = sizeStr.substring(1);
                                try {
                                    int width = Integer.parseInt(s);
                                    width = DimenUtils.dpToPx(getContext(), width);
                                    if (width > 5) {
                                        float fx = ((1f * width) / getCompoundDrawablesRelative()[3].getIntrinsicHeight());
                                        getCompoundDrawablesRelative()[3].setBounds(0, 0, (int) (fx * getCompoundDrawablesRelative()[3].getIntrinsicWidth()), width);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // setCompoundDrawablesRelative keeps each drawable's current bounds, so
                    // passing the same drawables back applies the sizes set above.
                    setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CustomDrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDrawableSizes(context, attrs, defStyleAttr, 0);
    }
}
