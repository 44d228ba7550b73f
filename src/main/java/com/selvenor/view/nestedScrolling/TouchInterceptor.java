/*
 * Lets a view act on a MotionEvent and return whether it handled it.
 */
package com.selvenor.view.nestedScrolling;

import android.view.MotionEvent;

interface TouchInterceptor {
    boolean interceptTouch(MotionEvent event);
}
