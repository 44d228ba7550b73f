package module.common.core.page.action;

import android.app.Activity;

/**
 * Something to do on a screen, e.g. when a result arrives for it.
 */
public interface PageAction {
    void apply(Activity activity);
}
