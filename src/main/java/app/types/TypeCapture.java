/*
 * Marker subtype of TypeLike that adds no members.
 */
package app.types;

public interface TypeCapture extends TypeLike {
}
