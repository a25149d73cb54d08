/*
 * Two constants carrying boxed Integer values 1 and 2; FACTORY is built with null.
 */
package enums.lookup;

public enum PricingPlan {
    PLAN_1    (1),
    PLAN_2    (2),
    ;

    public static final PricingPlanFactory FACTORY = new PricingPlanFactory(null);

    public final Integer value;

    PricingPlan(Integer value) {
        this.value = value;
    }
}
