/*
 * Gives a checkout form's code direct, typed access to its back button, submit button, code input,
 * logo, two side panels and progress bar. A concrete subclass locates these views and passes them
 * to the protected constructor. That constructor forwards the binding component, root and local
 * field count to ViewDataBinding before storing each reference in a final field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutFormBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final com.sytavel.obmeza.ui.checkout.widget.CheckoutBlackStateButton submitButton;
    @NonNull
    public final android.widget.EditText codeInput;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Views are matched to fields by position only, and leftPanel and rightPanel share the
     * LinearLayout type, so a swapped pair compiles silently; pass them in the declared order.
     */
    protected CheckoutFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageButton backButton,
        com.sytavel.obmeza.ui.checkout.widget.CheckoutBlackStateButton submitButton,
        android.widget.EditText codeInput, android.widget.ImageView logo, LinearLayout leftPanel,
        LinearLayout rightPanel, android.widget.ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.logo = logo;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.progressBar = progressBar;
    }
}
