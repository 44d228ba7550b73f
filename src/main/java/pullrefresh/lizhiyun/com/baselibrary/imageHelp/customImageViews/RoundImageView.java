/*
 * Clips the view to a circle or a rounded rectangle through the platform outline instead of
 * drawing masks, and builds on LoadingImageView's spinner support. The constructor reads the type
 * (0 circle, otherwise rounded) and the radius from attributes, installs a ViewOutlineProvider and
 * turns outline clipping on, except for a rounded rectangle with radius 0. Type and radius are
 * saved and restored through a Bundle. setType swaps in a provider that checks the type each time
 * the outline is computed.
 */
package pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sytavel.obmeza.R;

public class RoundImageView extends LoadingImageView {

    private Paint paint;

    private int type;
    private int borderRadius;

    private ViewOutlineProvider outlineProvider;


    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Matrix matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The radius defaults to 10 dp, converted to pixels for the current screen density.
        borderRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()));
        type = typedArray.getInt(R.styleable.RoundImageView_type,0);

        if(type == 0){
            //圆形
            if(outlineProvider == null){
                outlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The circle's diameter is the shorter side and it starts at the top-left,
                        // so a 200×100 view is clipped to the oval (0,0,100,100).
                        int size = Math.min(getWidth(),getHeight());
                        outline.setOval(0,0,size,size);
                    }
                };
                setOutlineProvider(outlineProvider);
            }
            setClipToOutline(true);
        }else{
            //圆角
            if(borderRadius != 0){
                if(outlineProvider == null){
                    outlineProvider = new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // Reads borderRadius each time the outline is computed, so a value
                            // restored from saved state is used by the next outline pass.
                            outline.setRoundRect(0,0,getWidth(),getHeight(),borderRadius);
                        }
                    };
                    setOutlineProvider(outlineProvider);
                }
                setClipToOutline(true);
            }else{
                // A rounded rectangle with radius 0 is a plain rectangle, so no clipping is
                // applied.
                setClipToOutline(false);
            }
        }
        typedArray.recycle();
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState carries the extra keys; any other state goes
        // to the superclass unchanged.
        if(state instanceof Bundle){
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        }else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is stored under its own key so that onRestoreInstanceState can
        // unwrap it before reading the type and radius.
        bundle.putParcelable("state_instance",super.onSaveInstanceState());
        bundle.putInt("state_type",type);
        bundle.putInt("state_border_radius",borderRadius);
        return bundle;
    }

    // type: 0 circle, 1 rounded corners
    public void setType(int type){
        if(this.type != type){
            this.type = type;
            // Values other than 0 and 1 fall back to a circle.
            if(type != 1 && type != 0){
                this.type = 0;
            }
            outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if(RoundImageView.this.type == 0){
                        int size = Math.min(getWidth(),getHeight());
                        outline.setOval(0,0,size,size);
                    }else{
                        outline.setRoundRect(0,0,getWidth(),getHeight(),borderRadius);
                    }
                }
            };
            setOutlineProvider(outlineProvider);
            // Uses the constructor's rule: a circle is always clipped, and a rounded rectangle is
            // clipped only when its radius is not zero.
            setClipToOutline(this.type == 0 || borderRadius != 0);
            //重新计算大小
            requestLayout();
        }
    }
}
