package accessibility;

import com.sytavel.obmeza.R;

public final class Dimens {

    public static final int banner_indicator_padding_horizontal = R.dimen.banner_indicator_padding_horizontal;
    public static final int banner_indicator_padding_vertical = R.dimen.banner_indicator_padding_vertical;

    private Dimens() {
    }
}
