package accessibility;

import com.sytavel.obmeza.R;

public final class Drawables {

    public static final int banner_num_bg = R.drawable.banner_num_bg;

    private Drawables() {
    }
}
