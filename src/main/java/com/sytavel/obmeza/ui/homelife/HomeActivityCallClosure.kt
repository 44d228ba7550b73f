/*
 * Around-advice closure whose run ignores its args, calls ContestHomeActivity.shareTopic with the
 * activity and join point stored in state, and returns null.
 */
package com.sytavel.obmeza.ui.homelife

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class HomeActivityCallClosure(states: Array<out Any?>) : AroundClosure(states) {
    override fun run(args: Array<out Any?>): Any? {
        val state = this.state
        // State must hold the activity at index 0 and the JoinPoint at index 1, otherwise the
        // casts throw.
        ContestHomeActivity.shareTopic(state[0] as ContestHomeActivity, state[1] as JoinPoint)
        return null
    }
}
