package com.sytavel.obmeza.utils;

/**
 * AspectJ around-closure. run() replays the share list's item click on the listener in state[0],
 * passing state[1] through Conversions.intValue, and always returns null.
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
        ((CustomShareUtil.ShareAdapter.ShareItemClickListener) state[0]).onItemClick(org.aspectj.runtime.internal.Conversions.intValue(state[1]));
        return null;
    }
}
