// Stand-in for the behaviour-collection SDK's debug overlay view (com.landalio.android, not served here): a
// plain transparent view that draws nothing.
package com.landalio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View {
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
