/*
 * Holds a rotation, a pivot point and a CardFlipper so a later callback can lay out a card; onCall
 * passes these stored values to CardFlipper.layoutCard.
 */
package com.sytavel.obmeza.widget;

import android.view.View;

import java.io.Serializable;

import callback.Callback2;

public final class CardFlipAction implements Callback2, Serializable {
    public final double rotation;
    public final float pivot_x;
    public final CardFlipper flipper;
    public final float pivot_y;

    public CardFlipAction(double rotation, float pivot_x, CardFlipper flipper, float pivot_y) {
        this.rotation = rotation;
        this.pivot_x = pivot_x;
        this.flipper = flipper;
        this.pivot_y = pivot_y;
    }

    @Override
    public final void onCall(Object target) {
        // The callback argument must be a View, or this cast throws ClassCastException.
        CardFlipper.layoutCard(rotation, pivot_x, flipper, pivot_y, (View) target);
    }
}
