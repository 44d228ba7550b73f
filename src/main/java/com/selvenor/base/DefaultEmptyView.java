/*
 * Linear layout for an empty state that looks up its image, title and subtitle children once XML
 * inflation of the view has finished.
 */
package com.selvenor.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;

public class DefaultEmptyView extends LinearLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    public DefaultEmptyView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Android calls this only after the view is inflated from XML, so an instance made with
        // the one-argument constructor in code keeps all three fields null.
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.empty_image);
        titleView = (TextView) findViewById(R.id.empty_title);
        subtitleView = (TextView) findViewById(R.id.empty_subtitle);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
