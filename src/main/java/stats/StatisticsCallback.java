package stats;

/**
 * Handed to StatisticsManager.init; the app passes one with no overrides.
 */
public interface StatisticsCallback {
}
