/*
 * Holds two risk objects with a context and exposes their session ids. It gives an empty string
 * instead of failing when either risk is null.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import com.sytavel.obmeza.bean.Risk;

public class RiskSessionHolder {
    private final Context context;
    private final Risk primaryRisk;
    private final Risk secondaryRisk;

    public RiskSessionHolder(Context context, Risk primaryRisk, Risk secondaryRisk) {
        this.context = context;
        this.primaryRisk = primaryRisk;
        this.secondaryRisk = secondaryRisk;
    }

    public String getPrimarySessionId() {
        if (primaryRisk == null) {
            return "";
        }
        // The sessionId of a present risk is returned as stored, so it can still be null.
        return primaryRisk.sessionId;
    }

    public String getSecondarySessionId() {
        if (secondaryRisk == null) {
            return "";
        }
        return secondaryRisk.sessionId;
    }
}
