/*
 * Carries a start index and its own copy of a list of guide items.
 */
package event;

import com.sytavel.obmeza.widget.GuideData;

import java.util.ArrayList;
import java.util.List;

public class GuideList {
    public final int startIndex;

    /**
     * Field initialisers run before this body, so guides already exists when clear and addAll run;
     * a null list makes addAll throw.
     */
    public GuideList(int sIndex, List<GuideData> l) {
        startIndex = sIndex;
        guides.clear();
        guides.addAll(l);
    }

    public final List<GuideData> guides = new ArrayList<>();
}
