/*
 * Marker subtype of AnnotatedType that adds no members.
 */
package app.types;

public interface TypeAccess extends AnnotatedType {
}
