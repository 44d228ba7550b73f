package page;

/**
 * A screen that page tracking leaves out.
 */
public interface TrackingExempt {
}
