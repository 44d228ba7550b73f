package accessibility;

import com.sytavel.obmeza.R;

public final class Fonts {

    public static final int roboto_bold = R.font.roboto_bold;

    private Fonts() {
    }
}
