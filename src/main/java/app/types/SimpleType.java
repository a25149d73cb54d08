/*
 * Marker subtype of TypeElement that adds no members; Annotated.resolve returns it.
 */
package app.types;

public interface SimpleType extends TypeElement {
}
