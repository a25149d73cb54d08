/*
 * Marker that combines Annotated and TypeElement and adds no members.
 */
package app.types;

public interface AnnotatedClass extends Annotated, TypeElement {
}
