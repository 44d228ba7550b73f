/*
 * Wraps one guide data item in a final field.
 */
package event;

import com.sytavel.obmeza.widget.GuideData;

public class GuideHolder {
    public final GuideData guide;

    public GuideHolder(GuideData d) {
        guide = d;
    }
}
