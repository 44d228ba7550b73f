/*
 * Text view that gives pressed feedback according to the filtration attribute (default 1). Mode 0
 * affects background and text, 1 text only, and 2 background only. Pressing multiplies a fixed
 * color over the background and changes the text alpha. The unpressed text color is kept in
 * defaultColor, which both setTextColor overloads refresh, so releasing restores it.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.printview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

public class TextFilterView extends AppCompatTextView
{
    /**
     * Text color shown when not pressed. The pressed color is derived from it.
     */
    private int defaultColor;
    /**
     * Read from the filtration attribute. Values other than 0, 1 and 2 disable both effects.
     */
    private int filtration;

    public TextFilterView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TextFilterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Captured before the attribute is read, while filtration is still 0.
        setDefaultColor(getCurrentTextColor());
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextFilterView);
        setFiltration(typedArray.getInt(R.styleable.TextFilterView_filtration, 1));
        typedArray.recycle();
    }

    private void setDefaultColor(int color)
    {
        defaultColor = color;
    }

    public int getDefaultColor()
    {
        return defaultColor;
    }

    public int getFiltration()
    {
        return filtration;
    }

    public void setFiltration(int filtration)
    {
        this.filtration = filtration;
    }


    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);

        // Layout previews skip the pressed effects.
        if (isInEditMode())
        {
            return;
        }

        int filtration = getFiltration();
        //0: background and text, 2: background only
        if (filtration == 0 || filtration == 2)
        {
            Drawable drawable = getBackground();
            if (drawable != null)
            {
                if (pressed)
                {
                    // Multiplies a fixed opaque color over the background while pressed.
                    drawable.setColorFilter(0xfff0eff4, PorterDuff.Mode.MULTIPLY);
                } else
                {
                    drawable.clearColorFilter();
                }
            }
        }

        //0: background and text, 1: text only
        if (filtration == 0 || filtration == 1)
        {
            if (pressed)
            {
                // Text with alpha under 128 doubles in alpha and other text halves it. For
                // example, 64 becomes 128 and 255 becomes 127. The result is then held within 0 to
                // 255.
                int newAlpha;
                int alpha = Color.alpha(getDefaultColor());
                int alphaSelected = Color.alpha(0x80ffffff);

                if (alpha < alphaSelected)
                {
                    newAlpha = alpha * 2;
                } else
                {
                    newAlpha = alpha / 2;
                }

                int alphaMax = Color.alpha(0xffffffff);
                int alphaMin = Color.alpha(0x00000000);

                if (newAlpha > alphaMax)
                {
                    newAlpha = alphaMax;
                } else if (newAlpha < alphaMin)
                {
                    newAlpha = alphaMin;
                }

                // Keeps the default color's RGB and replaces only its alpha.
                int colorPressed = ColorStateList.valueOf(getDefaultColor()).withAlpha(newAlpha).getDefaultColor();
                super.setTextColor(colorPressed);
            } else
            {
                super.setTextColor(getDefaultColor());
            }
        }
    }

    @Override
    public void setTextColor(int color)
    {
        //0: background and text, 1: text only
        int filtration = getFiltration();
        if (filtration == 0 || filtration == 1)
        {
            // While pressed, new colors are dropped in text modes, so the derived pressed color is
            // not taken as the default. Setting a color after release works.
            if (!isPressed())
            {
                super.setTextColor(color);
                // Stores the resolved current color, so a ColorStateList default becomes the color
                // for the present state.
                setDefaultColor(getCurrentTextColor());
            }
        } else
        {
            super.setTextColor(color);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors)
    {
        int filtration = getFiltration();
        //0: background and text, 1: text only
        if (filtration == 0 || filtration == 1)
        {
            if (!isPressed())
            {
                super.setTextColor(colors);
                setDefaultColor(getCurrentTextColor());
            }
        } else
        {
            super.setTextColor(colors);
        }
    }
}
