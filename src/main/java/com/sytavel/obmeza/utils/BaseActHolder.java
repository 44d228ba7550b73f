package com.sytavel.obmeza.utils;

import com.selvenor.base.BaseAct;
import com.onesignal.OSSMSSubscriptionObserver;
import com.onesignal.OSSMSSubscriptionStateChanges;

/**
 * Wraps a BaseAct in a final field for use where an OSSMSSubscriptionObserver is expected.
 */
public final class BaseActHolder implements OSSMSSubscriptionObserver {
    public final BaseAct activity;

    public BaseActHolder(BaseAct baseAct) {
        this.activity = baseAct;
    }

    /** The built class has no body for this callback: a change of the SMS subscription does nothing here. */
    @Override
    public void onSMSSubscriptionChanged(OSSMSSubscriptionStateChanges stateChanges) {
    }
}
