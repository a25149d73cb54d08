/*
 * Marker subtype of Annotated that adds no members.
 */
package app.types;

public interface TypeLike extends Annotated {
}
