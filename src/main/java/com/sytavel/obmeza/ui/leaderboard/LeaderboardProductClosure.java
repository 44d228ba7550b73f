package com.sytavel.obmeza.ui.leaderboard;

import com.sytavel.obmeza.bean.LeaderProductBean;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs LeaderboardActivity.doFaveProduct once the login check has passed. state holds the
 * activity, the boxed position, the product and the join point.
 */
public class LeaderboardProductClosure extends AroundClosure {
    public LeaderboardProductClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LeaderboardActivity.doFaveProduct((LeaderboardActivity) state[0], Conversions.intValue(state[1]),
                (LeaderProductBean) state[2], (JoinPoint) state[3]);
        return null;
    }
}
