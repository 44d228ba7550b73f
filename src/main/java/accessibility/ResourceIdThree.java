package accessibility;

import com.sytavel.obmeza.R;

public final class ResourceIdThree {

    /**
     * Layout of the loading dialog that BaseAct shows.
     */
    public static final int value = R.layout.dialog_loading;

    /**
     * Theme of MessageDialog2.
     */
    public static final int dialog_style = R.style.UiLibMessageDialog;

    private ResourceIdThree() {
    }
}
