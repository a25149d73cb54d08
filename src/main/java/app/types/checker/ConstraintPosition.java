/*
 * Three constraint origins, returned by getTypeParameterKind for captured types.
 */
package app.types.checker;

public enum ConstraintPosition {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    ConstraintPosition() {
    }
}
