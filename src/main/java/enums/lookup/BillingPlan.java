/*
 * Two constants carrying boxed Integer values 1 and 2; FACTORY is built with null.
 */
package enums.lookup;

public enum BillingPlan {
    PLAN_1    (1),
    PLAN_2    (2),
    ;

    public static final BillingPlanFactory FACTORY = new BillingPlanFactory(null);

    public final Integer value;

    BillingPlan(Integer value) {
        this.value = value;
    }
}
