package callback;

/**
 * One dot of a banner's page indicator.
 */
public interface PointIndicator {
    void setPointSelected(boolean selected);
}
