/*
 * An AspectJ around-closure whose run ignores its argument and passes the stored state to
 * BaseWebAct.addCalendarEvents: activity at 0, JSONArray at 1, join point at 2. It returns null.
 */
package com.sytavel.obmeza.ui.webview;

import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONArray;

public class WebActJsonCallClosure extends AroundClosure {
    public WebActJsonCallClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$para) {
        Object[] ajc$state = (Object[]) this.state;
        BaseWebAct.addCalendarEvents((BaseWebAct) ajc$state[0], (JSONArray) ajc$state[1], (org.aspectj.lang.JoinPoint) ajc$state[2]);
        return null;
    }
}
