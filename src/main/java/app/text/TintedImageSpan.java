/*
 * Image span that can resize and tint its drawable, and places it vertically by its own rule in
 * draw. The default is bottom-based, baseline alignment raises it by the font descent, and an
 * alignment equal to 2 centres it on the text's ascent-descent band.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.ColorRes;

public class TintedImageSpan extends ImageSpan {

    private final int iconSize;
    @ColorRes
    private final int tintColorRes;

    private int alignCenter = 2;

    public TintedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        iconSize = -1;
        tintColorRes = -1;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();


        // Only the constructor that takes a size can set iconSize above zero; the others keep -1,
        // so their drawables keep their own bounds and get no tint.
        if (iconSize > 0) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            drawable.setTint(tintColorRes);
        }

        canvas.save();
        Paint.FontMetricsInt paintFontMetricsInt = paint.getFontMetricsInt();
        int fontAscent = paintFontMetricsInt.ascent;
        int fontDescent = paintFontMetricsInt.descent;
        int fontHeight = fontDescent - fontAscent;

        int drawableBoundYOffset = drawable.getBounds().bottom;

        int yOffset = Math.round(bottom - (fontHeight / 2f)
                - drawable.getBounds().height() / 2f);

        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            yOffset -= fontDescent;
        } else if (mVerticalAlignment == alignCenter) {
            // This is the centre of the font band minus half the drawable. For y=100, ascent=-40,
            // descent=10 and bounds bottom 30: (10+100+60)/2 - 15 = 70.
            yOffset = (fontDescent + y + (y + paintFontMetricsInt.ascent)) / 2
                    - (drawable.getBounds().bottom / 2);
        }

        canvas.translate(x, yOffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    public TintedImageSpan(Context context, Drawable drawable, int iconSize, @ColorRes int tintColorRes) {
        super(drawable);
        this.iconSize = iconSize;
        this.tintColorRes = tintColorRes;
    }


    public TintedImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        iconSize = -1;
        tintColorRes = -1;
    }


}
