package accessibility;

import com.sytavel.obmeza.R;

public final class ResourceIdOne {

    /**
     * Font resource that UiUtils measures text with.
     */
    public static final int value = R.font.roboto_regular;

    private ResourceIdOne() {
    }
}
