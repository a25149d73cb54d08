/*
 * Two constants carrying boxed Integer values 1 and 2; FACTORY is a shared instance built with
 * null.
 */
package enums.lookup;

public enum SubscriptionPlan {
    PLAN_1    (1),
    PLAN_2    (2),
    ;

    public static final SubscriptionPlanFactory FACTORY = new SubscriptionPlanFactory(null);

    public final Integer value;

    SubscriptionPlan(Integer value) {
        this.value = value;
    }
}
