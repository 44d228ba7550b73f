/*
 * Keeps one process-wide set of four event lists, keyed by page types 1 to 4, which the list
 * fragment pages through and which can be emptied all at once or per type. The getters hand out
 * the live lists, so whatever a caller adds or removes changes the cache itself.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

import java.util.ArrayList;
import java.util.List;

public class TrackEventCache {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static TrackEventCache instance = new TrackEventCache();

    private final List<TrackEventBean> pageTwoEvents = new ArrayList<>();

    private final List<TrackEventBean> pageOneEvents = new ArrayList<>();

    private final List<TrackEventBean> pageThreeEvents = new ArrayList<>();

    private final List<TrackEventBean> pageFourEvents = new ArrayList<>();

    private TrackEventCache() {
    }

    public void clearAll() {
        pageTwoEvents.clear();
        pageOneEvents.clear();
        pageThreeEvents.clear();
        pageFourEvents.clear();

    }

    /**
     * Type values other than 1 to 4 match no case and clear nothing.
     */
    public void clearByType(int pageType) {
        switch (pageType) {
            case 2:
                pageTwoEvents.clear();
                break;
            case 1:
                pageOneEvents.clear();
                break;
            case 3:
                pageThreeEvents.clear();
                break;
            case 4:
                pageFourEvents.clear();
                break;
        }
    }

    public void release() {

    }

    public List<TrackEventBean> getPageThreeEvents() {
        return pageThreeEvents;
    }

    public List<TrackEventBean> getPageOneEvents() {
        return pageOneEvents;
    }

    public List<TrackEventBean> getPageFourEvents() {
        return pageFourEvents;
    }

    public List<TrackEventBean> getPageTwoEvents() {
        return pageTwoEvents;
    }

    public static TrackEventCache getInstance() {
        return instance;
    }

}
