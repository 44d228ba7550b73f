/*
 * Abstract binding base that exposes three TextViews and a Space as public final fields for a
 * subclass to fill. Its constructor forwards the component, root and local field count to
 * ViewDataBinding and stores the four views in the order given, so callers must pass them as
 * detail, subtitle, title, then spacer.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextSpaceBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.Space spacer;

    protected ThreeTextSpaceBinding(
        Object bindingComponent, View root, int localFieldCount, android.widget.TextView detailText
        , android.widget.TextView subtitleText, android.widget.TextView titleText, android.widget.Space spacer) {
        super(bindingComponent, root, localFieldCount);
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.spacer = spacer;
    }

}
