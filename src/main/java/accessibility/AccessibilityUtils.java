package accessibility;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Spoken feedback for screen-reader users.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * Has the screen reader say {@code text}, for example after an item was added to the cart.
     * Does nothing when no accessibility service is on or the text is empty.
     */
    public static void announce(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(context.getPackageName());
        event.setClassName(AccessibilityUtils.class.getName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
