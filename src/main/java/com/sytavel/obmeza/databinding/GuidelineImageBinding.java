/*
 * Exposes an image and a FrameLayout content area together with start and end Guideline views. A
 * subclass constructor hands in all four, and they are kept in final fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineImageBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;


    /**
     * Arguments arrive as start guideline, image, content and end guideline. Each is stored
     * unchanged in the matching field.
     */
    protected GuidelineImageBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.Guideline startGuideline, android.widget.ImageView image, android.widget.FrameLayout content, androidx.constraintlayout.widget.Guideline endGuideline) {
        super(bindingComponent, root, localFieldCount);
        this.startGuideline = startGuideline;
        this.image = image;
        this.content = content;
        this.endGuideline = endGuideline;
    }
}
