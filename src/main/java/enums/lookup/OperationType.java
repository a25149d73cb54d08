/*
 * Three constants carrying the string values query, mutation and subscription; FACTORY is built
 * with null.
 */
package enums.lookup;

public enum OperationType {
    QUERY       ("query"),
    MUTATION    ("mutation"),
    SUBSCRIPTION("subscription"),
    ;

    public static final OperationTypeFactory FACTORY = new OperationTypeFactory(null);

    public final String value;

    OperationType(String value) {
        this.value = value;
    }
}
