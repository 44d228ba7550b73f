/*
 * Carries a plan with its index and optional extra card info, all final.
 */
package event;

import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.ui.CardInfoCarry;

public class PlanChoice {
    public final int index;
    public final Plan plan;
    public final CardInfoCarry extra;

    /**
     * Without a third argument, extra is null, so readers must check it before use.
     */
    public PlanChoice(int i, Plan p) {
        index = i;
        plan = p;
        extra = null;
    }

    public PlanChoice(int i, Plan p, CardInfoCarry c) {
        index = i;
        plan = p;
        extra = c;
    }
}
