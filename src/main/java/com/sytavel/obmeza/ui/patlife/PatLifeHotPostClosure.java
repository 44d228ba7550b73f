package com.sytavel.obmeza.ui.patlife;

import com.sytavel.obmeza.bean.patlife.PostInfoBean;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs share. The state array is ordered activity, PostInfoBean, then join point.
 */
public class PatLifeHotPostClosure extends AroundClosure {
    public PatLifeHotPostClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        PatLifeHotActivity.share((PatLifeHotActivity) state[0],
                (PostInfoBean) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
