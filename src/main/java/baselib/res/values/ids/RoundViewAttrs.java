package baselib.res.values.ids;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun TextFilterView.
 */
public final class RoundViewAttrs {

    public static final int[] textFilterView = R.styleable.TextFilterView;
    public static final int textFilterViewFiltration = R.styleable.TextFilterView_filtration;

    private RoundViewAttrs() {
    }
}
