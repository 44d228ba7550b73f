package com.sytavel.obmeza.ui.leaderboard;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs LeaderboardActivity.doEventShare once the login check has passed. state[0] is the activity
 * and state[1] the join point.
 */
public class LeaderboardRefreshClosure extends AroundClosure {
    public LeaderboardRefreshClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LeaderboardActivity.doEventShare((LeaderboardActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
