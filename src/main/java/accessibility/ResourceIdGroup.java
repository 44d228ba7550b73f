package accessibility;

import com.sytavel.obmeza.R;

public final class ResourceIdGroup {

    /**
     * Dimension resource: the smallest width of an AdaptiveTabLayout tab.
     */
    public static final int tabMinWidth = R.dimen.tab_min_width;

    private ResourceIdGroup() {
    }
}
