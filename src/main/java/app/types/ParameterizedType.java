/*
 * Annotated type that also exposes type parameters and adds no members.
 */
package app.types;

public interface ParameterizedType extends AnnotatedType, TypeParameterized {
}
