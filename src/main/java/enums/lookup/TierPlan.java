/*
 * Two constants with boxed Integer values 1 and 2; FACTORY is built with null.
 */
package enums.lookup;

public enum TierPlan {
    PLAN_1    (1),
    PLAN_2    (2),
    ;

    public static final TierPlanFactory FACTORY = new TierPlanFactory(null);

    public final Integer value;

    TierPlan(Integer value) {
        this.value = value;
    }
}
