package guide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The steps of the on-screen guides (coach marks), in the order they show. A step shows once per
 * screen: check answers true the first time a screen asks for a step and false after that.
 */
public enum GuideCondition {
    guide_step1,
    guide_step2,
    guide_step3,
    guide_step4,
    guide_step5;

    private static final Map<String, Set<GuideCondition>> SHOWN = new HashMap<>();

    /**
     * @param screenKey names one screen instance, e.g. its class name and hash code
     * @return true if the step has not been shown on that screen yet; it counts as shown from now
     */
    public static synchronized boolean check(String screenKey, GuideCondition step) {
        Set<GuideCondition> shown = SHOWN.get(screenKey);
        if (shown == null) {
            shown = new HashSet<>();
            SHOWN.put(screenKey, shown);
        }
        return shown.add(step);
    }
}
