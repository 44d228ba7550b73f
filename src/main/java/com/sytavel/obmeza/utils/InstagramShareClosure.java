package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.pm.ResolveInfo;

/**
 * AspectJ around-closure. run() passes the first three stored state entries (the fourth is the
 * JoinPoint) in order to shareWithInstagram, so their order and types must match that call. It
 * always returns null.
 */
public class InstagramShareClosure extends org.aspectj.runtime.internal.AroundClosure
{

    public InstagramShareClosure(Object[] substate)
    {
        super(substate);
    }

    @Override
    public Object run(Object[] substate)
    {
        Object[] state = this.state;
        CustomShareUtil.shareWithInstagram((Activity)state[0], (String)state[1], (ResolveInfo)state[2]);
        return null;
    }
}
