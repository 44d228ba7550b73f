/*
 * Declares a lookup of installment plans keyed by string, paired with an installment activity, for
 * a path. The body returns null for every input, so callers must handle null.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.InstallmentsInterest;
import com.sytavel.obmeza.bean.Plan;

import java.util.Map;

public class InstallmentsPlanUtil {
    @Nullable
    public static final Pair<Map<String, Plan>, InstallmentsInterest.InstallmentsActivity> getInstallmentsPlan(Context context, @Nullable String path) {
        return null;
    }
}
