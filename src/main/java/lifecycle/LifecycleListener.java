package lifecycle;

import java.util.HashMap;

/**
 * A product list screen that remembers the options (e.g. size, colour) the user filtered by, so
 * its product cells can preselect them.
 */
public interface LifecycleListener {
    HashMap<String, String> getSelectedOptions();
}
