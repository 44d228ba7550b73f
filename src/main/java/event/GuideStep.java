/*
 * Describes one guide item together with its index and the total item count.
 */
package event;

import com.sytavel.obmeza.widget.GuideData;

public class GuideStep {
    public final int total;
    public final GuideData guide;
    public final int index;

    public GuideStep(int total, GuideData d, int idx) {
        this.total = total;
        guide = d;
        index = idx;
    }
}
