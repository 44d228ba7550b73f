package event;

import com.sytavel.obmeza.bean.OptionTree;

/**
 * All three values are final and stored as given, with no checks.
 */
public class OptionSelection {
    public final OptionTree option;
    public final boolean selected;
    public final String caption;

    public OptionSelection(OptionTree o, boolean s, String c) {
        option = o;
        selected = s;
        caption = c;
    }
}
