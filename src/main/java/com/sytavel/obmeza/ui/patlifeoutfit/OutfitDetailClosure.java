package com.sytavel.obmeza.ui.patlifeoutfit;

import org.aspectj.lang.JoinPoint;

import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;

import org.aspectj.runtime.internal.AroundClosure;

public class OutfitDetailClosure extends AroundClosure {
    public OutfitDetailClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the activity, the outfit and the join point in that order, and run passes
        // them to share.
        OutfitDetailAct.share(
                (OutfitDetailAct) state[0],
                (OutfitPo) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
