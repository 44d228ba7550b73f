package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** A page whose views are tracked; {@link PageTrackerDefaults} holds the default answers. */
public interface IPageTracker {
    default boolean isTrackEnabled() {
        return PageTrackerDefaults.isTrackEnabled(this);
    }

    default HashMap getTrackParams() {
        return PageTrackerDefaults.getTrackParams(this);
    }
}
