package com.sytavel.obmeza.ui.homeaccount;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original static start body of UserProfileActivity. */
public class UserProfileStaticInvoker extends AroundClosure {
    /**
     * shadowArgs becomes state: a Context, then an int[], then the org.aspectj.lang.JoinPoint value. Other orders fail
     * on a cast.
     */
    public UserProfileStaticInvoker(Object[] shadowArgs) {
        super(shadowArgs);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored; only the stored array is read. It always returns null.
        Object[] shadowArgs = this.state;
        UserProfileActivity.launch((Context) shadowArgs[0], (int[]) shadowArgs[1]);
        return null;
    }
}
