/*
 * Marker for types; extends TypeArgumentMarker, so types can stand as arguments.
 */
package app.types.checker;

public interface TypeMarker extends TypeArgumentMarker {
}
