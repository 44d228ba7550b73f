package event;

import com.sytavel.obmeza.bean.OptionTree;

/**
 * All three values are final and stored as given, with no checks.
 */
public class OptionPick {
    public final OptionTree option;
    public final boolean selected;
    public final String caption;
    /** The same as {@link #option}: the picked node of the option tree. */
    public final OptionTree node;
    /**
     * The same as {@link #caption}: the instance id of the option view that sent the pick, so only
     * its own page or dialog reacts. {@link #selected} is true when the view is in a dialog.
     */
    public final String hostInstanceId;

    public OptionPick(OptionTree o, boolean s, String c) {
        option = o;
        selected = s;
        caption = c;
        node = o;
        hostInstanceId = c;
    }
}
