package com.sytavel.obmeza.ui.home.datasource;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.ui.home.basic.BasicCustomConfigAdapter;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.utils.TrackUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tracking names of a list page (the check-in page and its product tabs) and the exposure report
 * of its items. The page names come from the host; a subclass names each product pit. Each pit is
 * reported once until the list data is replaced.
 */
public abstract class TrackingSource {
    @NonNull
    private final HomeListHost host;
    private final Set<String> reportedPits = new HashSet<>();

    public TrackingSource(@NonNull HomeListHost host) {
        this.host = host;
    }

    /**
     * Name of the product pit at position of the menu at finalPosition.
     */
    public abstract String getTrackName(MenuPojo menu, int finalPosition, int position);

    public BasicCustomConfigAdapter createAdapter() {
        return new BasicCustomConfigAdapter(this);
    }

    public String getPageName() {
        return host.getPageUrl();
    }

    public String getPageCode() {
        return getPageName();
    }

    public String getPageUrl() {
        return host.getPageUrl();
    }

    public String getSource() {
        return host.getSourcePage();
    }

    public String getPositionName() {
        return getSource();
    }

    public String getPreUrl() {
        return host.getPreUrl();
    }

    public boolean isShowInHome() {
        return false;
    }

    public String getPitPosition(MenuPojo menu, int finalPosition, int position) {
        return getTrackName(menu, finalPosition, position);
    }

    /**
     * Reports the pits (pit name to product id) not reported since the data was last replaced.
     */
    public void reportVisibleItems(Map<String, Long> visible) {
        Map<String, Long> fresh = new HashMap<>();
        for (Map.Entry<String, Long> entry : visible.entrySet()) {
            if (reportedPits.add(entry.getKey())) {
                fresh.put(entry.getKey(), entry.getValue());
            }
        }
        if (!fresh.isEmpty()) {
            TrackUtils.reportExposure(getPageName(), getSource(), TrackUtils.buildParams(fresh, "1"));
        }
    }

    public void onViewBound() {
        reportedPits.clear();
    }

    /**
     * New data replaces the list: its items are exposed anew.
     */
    public void onDataUpdating() {
        reportedPits.clear();
    }

    public void onDetach() {
        reportedPits.clear();
    }
}
