package com.sytavel.obmeza.utils;

import com.selvenor.base.BaseAct;
import com.onesignal.p2_2;

/**
 * Wraps a BaseAct in a final field for use where p2_2 is expected.
 */
public final class BaseActHolder implements p2_2 {
    public final BaseAct activity;

    public BaseActHolder(BaseAct baseAct) {
        this.activity = baseAct;
    }
}
