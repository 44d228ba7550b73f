package com.sytavel.obmeza.ui.home.adapter;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for likeProduct. State order is holder, JoinPoint.
 */
public class LikeProductClosure extends AroundClosure {
    public LikeProductClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeLeaderboardProductHolder.toggleFavorite((HomeLeaderboardProductHolder) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        return null;
    }
}
