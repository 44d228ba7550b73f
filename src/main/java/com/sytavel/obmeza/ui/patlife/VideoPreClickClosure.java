/*
 * Built by VideoPreImgChooseActivity.onPreClick from the activity, the clicked view and the join
 * point; run forwards them to handleClick, which dispatches on the view id, and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class VideoPreClickClosure extends AroundClosure {
    public VideoPreClickClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        VideoPreImgChooseActivity.handleClick((VideoPreImgChooseActivity) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
