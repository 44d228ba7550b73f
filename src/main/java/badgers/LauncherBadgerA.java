package badgers;

import com.sytavel.obmeza.utils.shortcutbadger.Badger;

/**
 * One launcher's app-icon badge support, registered with ShortcutBadger; the registry only lists
 * the class.
 */
public class LauncherBadgerA implements Badger {
}
