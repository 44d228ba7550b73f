/*
 * Text view that paints a filled, anti-aliased circle behind its text, in a color read once from
 * the fillColor attribute at construction.
 */
package pullrefresh.lizhiyun.com.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

public class CircleTextView extends AppCompatTextView {
	
	//圆的颜色
	private int color = 0xffffffff;
	private Paint paint;

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		init();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleTextView);
		// This always overwrites the field's default. init builds the paint from this value, so
		// readAttributes must run before init.
		color=a.getColor(R.styleable.CircleTextView_fillColor,Color.parseColor("#f1435a"));
		a.recycle();
		
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);

		paint.setColor(color); //设置圆的颜色
	}

	/**
	 * Centre and radius come from the width alone. A view 40px wide gets a circle at (20, 20) with
	 * radius 20, so a view shorter than it is wide crops the bottom of the circle.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//以view的宽度为直径画圆
		canvas.drawCircle(getWidth()>>1, getWidth() >> 1, getWidth() >>1, paint);
		//先画圆作为背景，再画文字
		super.onDraw(canvas);
	}


	public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		init();
	}

}
