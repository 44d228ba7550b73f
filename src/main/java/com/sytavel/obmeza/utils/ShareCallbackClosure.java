package com.sytavel.obmeza.utils;

/**
 * AspectJ around-closure. run() forwards stored state to aroundBody, passing state[1] through
 * Conversions.d, and always returns null.
 */
public class ShareCallbackClosure extends org.aspectj.runtime.internal.AroundClosure
{

    public ShareCallbackClosure(Object[] substate)
    {
        super(substate);
    }

    @Override
    public Object run(Object[] substate)
    {
        Object[] state = this.state;
        CustomShareUtil$6.aroundBody((CustomShareUtil$6)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
