/*
 * Holds references to two parallel sets of status views, each with a Group, an ImageFilterView
 * icon, a subtitle and a badge, plus one title. It also declares a bindable checked flag.
 * Subclasses supply the views through the constructor and implement setChecked to accept the flag.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DualStatusBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mChecked;
    @NonNull
    public final androidx.constraintlayout.widget.Group group;
    @NonNull
    public final androidx.constraintlayout.utils.widget.ImageFilterView icon;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView badge;
    @NonNull
    public final androidx.constraintlayout.widget.Group secondGroup;
    @NonNull
    public final androidx.constraintlayout.utils.widget.ImageFilterView secondIcon;
    @NonNull
    public final android.widget.TextView secondSubtitle;
    @NonNull
    public final android.widget.TextView secondBadge;


    /**
     * The first argument after localFieldCount is titleText, not group, so subclasses must follow
     * this parameter order rather than the field order.
     */
    protected DualStatusBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView titleText, androidx.constraintlayout.widget.Group group, androidx.constraintlayout.utils.widget.ImageFilterView icon, android.widget.TextView subtitle, android.widget.TextView badge, androidx.constraintlayout.widget.Group secondGroup, androidx.constraintlayout.utils.widget.ImageFilterView secondIcon, android.widget.TextView secondSubtitle, android.widget.TextView secondBadge) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.group = group;
        this.icon = icon;
        this.subtitle = subtitle;
        this.badge = badge;
        this.secondGroup = secondGroup;
        this.secondIcon = secondIcon;
        this.secondSubtitle = secondSubtitle;
        this.secondBadge = secondBadge;
    }

    public abstract void setChecked(@Nullable Boolean checked);

}
