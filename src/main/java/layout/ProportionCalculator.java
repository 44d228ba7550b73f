package layout;

import proportion.ProportionHelper;

/**
 * The proportion helper under the name the image views use.
 */
public class ProportionCalculator extends ProportionHelper {
}
