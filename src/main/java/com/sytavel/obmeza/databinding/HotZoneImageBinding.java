/*
 * Gives typed access to a HotZoneFrameLayout, a PatProportionImageView and a linear container. A
 * subclass passes these three views to the protected constructor. The constructor forwards the
 * component, root and local field count to ViewDataBinding, then stores each view in a final
 * field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class HotZoneImageBinding extends ViewDataBinding {

    @NonNull
    public final HotZoneFrameLayout hotZone;
    @NonNull
    public final PatProportionImageView proportionImage;
    @NonNull
    public final LinearLayout container;

    protected HotZoneImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HotZoneFrameLayout hotZone, PatProportionImageView proportionImage, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotZone = hotZone;
        this.proportionImage = proportionImage;
        this.container = container;
    }
}
