/*
 * Annotated type element that also exposes type parameters and adds no members.
 */
package app.types;

public interface ClassifierType extends Annotated, TypeElement, TypeParameterized {
}
