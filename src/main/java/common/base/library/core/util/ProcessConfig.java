package common.base.library.core.util;

import com.selvenor.utils.ValueHolder;

/**
 * The process-wide mode value the app sets at start (mode 1: saved state holds the app's own
 * parcelables). It is the UI library's ValueHolder.
 */
public final class ProcessConfig {
    private static final ProcessConfig INSTANCE = new ProcessConfig();

    private ProcessConfig() {
    }

    public static ProcessConfig getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return ValueHolder.getInstance().getValue();
    }
}
