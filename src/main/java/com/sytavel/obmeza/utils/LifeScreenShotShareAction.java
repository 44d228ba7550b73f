package com.sytavel.obmeza.utils;

import android.content.Context;

import com.sytavel.obmeza.bean.PostInfo;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * An AspectJ around-closure that replays bindShareView from captured state.
 */
public class LifeScreenShotShareAction extends AroundClosure {

    public LifeScreenShotShareAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold, in order, Context, PostInfo, ScreenShotCallBack and JoinPoint. The result is
        // always null.
        LifeScreenShotShare.bindShareView((Context) state[0], (PostInfo) state[1], (LifeScreenShotShare.ScreenShotCallBack) state[2], (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
