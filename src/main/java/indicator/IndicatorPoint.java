package indicator;

import callback.PointIndicator;

/**
 * A banner indicator dot that draws itself selected or not. It is a PointIndicator, so the
 * indicator view updates it like the other dots.
 */
public interface IndicatorPoint extends PointIndicator {
    void setIndicatorSelected(boolean selected);

    @Override
    default void setPointSelected(boolean selected) {
        setIndicatorSelected(selected);
    }
}
