/*
 * Holds the voucher list for a credit home module and, through the static ExposureImpl helper,
 * reports which check-in redeem entries were shown. Each exposure call rebuilds the current key
 * set from scratch and hands it, with a map kept across calls, to TrackUtils for merging and
 * sending.
 */
package com.sytavel.obmeza.ui.home.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.utils.TrackUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CreditData extends HomeInfoBean {
    public List<CheckInResponse.Voucher> vouchers;

    public static class ExposureImpl {
        @NonNull
        private final static Map<String, Long> nowExposureMap = new HashMap<>();
        @NonNull
        private final static Map<String, Long> allExposureMap = new HashMap<>();

        public static void exposure(String pageURL,String pageName, List<String> activityId) {
            nowExposureMap.clear();
            nowExposureMap.put("show_checkin_redeem", 0L);
            // activityId must be non-null; null or empty ids are skipped, so ids ["7", ""] produce
            // only show_checkin_redeem and show_checkin_redeem_now_7.
            int size = activityId.size();
            for (int i = 0; i < size; i++) {
                String id = activityId.get(i);
                if (! TextUtils.isEmpty(id)) {
                    nowExposureMap.put(String.format("show_checkin_redeem_now_%1$s", id), 0L);
                }
            }

            TrackUtils.sendEvent(pageName, pageURL,
                    TrackUtils.buildJson(TrackUtils.mergeExposure(allExposureMap, nowExposureMap),
                            "4"));
        }


        private ExposureImpl() {
        }
    }

}
