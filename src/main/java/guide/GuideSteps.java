package guide;

/**
 * The guide steps under the name this caller uses; see GuideCondition.
 */
public final class GuideSteps {
    public static final GuideCondition guide_step1 = GuideCondition.guide_step1;
    public static final GuideCondition guide_step2 = GuideCondition.guide_step2;

    private GuideSteps() {
    }
}
