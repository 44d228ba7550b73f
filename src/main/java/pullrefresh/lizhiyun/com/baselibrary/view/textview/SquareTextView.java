/*
 * Sizes a text view in one dimension from the other through a ProportionCalculator set to "p1.0".
 * With sizeMode "height", the width spec is derived from the height spec; otherwise the height
 * spec is derived from the width spec. In height mode, keepSquare enlarges the spec when the given
 * height is smaller than the text.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.view.proportions.ProportionCalculator;

/**
 * 正方形文本
 */
public class SquareTextView extends AppCompatTextView {

    protected final ProportionCalculator proportion = new ProportionCalculator();

    private String sizeMode;
    private boolean keepSquare = false;

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        readAttributes(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        proportion.setProportion("p1.0");
        requestLayout();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != context && null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareTextView);
            // Any value other than "height", including none, selects width-driven sizing.
            sizeMode = typedArray.getString(R.styleable.SquareTextView_sizeMode);
            keepSquare = typedArray.getBoolean(R.styleable.SquareTextView_keepSquare, false);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ("height".equals(sizeMode)) {
            if (keepSquare) {
                float textWidth = getPaint().measureText(getText() + "");
                float textHeight = getTextSize();
                float calculateHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                if (calculateHeight < textWidth || calculateHeight < textHeight) {
                    // Grows to the larger of text width and text size, keeping the height spec's
                    // mode: a 20 px height with text 33.6 px wide and 14 px tall gives 34.
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(Math.max(textWidth, textHeight)), View.MeasureSpec.getMode(heightMeasureSpec));
                    heightMeasureSpec = widthMeasureSpec;
                    heightMeasureSpec = proportion.getProportionalSpec(heightMeasureSpec);
                    // The enlarged spec goes in as the height and its proportional spec as the
                    // width.
                    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                    return;
                }
            }
            super.onMeasure(proportion.getProportionalSpec(heightMeasureSpec), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, proportion.getProportionalSpec(widthMeasureSpec));
        }
    }
}
