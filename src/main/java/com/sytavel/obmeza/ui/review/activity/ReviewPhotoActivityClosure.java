/*
 * Lets AspectJ around advice resume an intercepted click. run takes the activity, the clicked view
 * and the join point from the state array in that order, passes them to
 * ReviewPhotoActivity.handleClick and returns null.
 */
package com.sytavel.obmeza.ui.review.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ReviewPhotoActivityClosure extends AroundClosure{
    public ReviewPhotoActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReviewPhotoActivity.handleClick((ReviewPhotoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
