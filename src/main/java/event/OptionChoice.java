/*
 * Carries an option tree node, a selected flag and a caption, all final.
 */
package event;

import com.sytavel.obmeza.bean.OptionTree;

public class OptionChoice {
    public final OptionTree option;
    public final boolean selected;
    public final String caption;

    public OptionChoice(OptionTree option, boolean s, String c) {
        this.option = option;
        selected = s;
        caption = c;
    }
}
