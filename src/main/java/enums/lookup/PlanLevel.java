/*
 * Two constants with boxed Integer values 1 and 2; FACTORY is built with null.
 */
package enums.lookup;

public enum PlanLevel {
    PLAN_1    (1),
    PLAN_2    (2),
    ;

    public static final PlanLevelFactory FACTORY = new PlanLevelFactory(null);

    public final Integer value;

    PlanLevel(Integer value) {
        this.value = value;
    }
}
