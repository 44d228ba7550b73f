/*
 * Holds the keys for a package info entry map and a check that such a map is usable.
 */
package com.sytavel.obmeza.bean;

import java.util.HashMap;

public class PackageInfoBean {

    /**
     * Null or empty maps fail; otherwise a location key is required, so a map with only a time key
     * gives false.
     */
    public static boolean isSummaryValid(HashMap<String, String> map){
        if(map == null)
            return false;
        return !map.isEmpty() && map.containsKey(T_PackageInfo.Location);
    }

    public static class T_PackageInfo{

        public static final String Description = "description";
        public static final String Time = "time";
        public static final String TimeStamp = "timestamp";
        public static final String Location = "location";
        public static final String Detail = "detail";
    }

}
