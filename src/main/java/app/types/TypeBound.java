/*
 * Marker subtype of TypeNode that adds no members.
 */
package app.types;

public interface TypeBound extends TypeNode {
}
