/*
 * Marker for captured types; as a TypeMarker it also counts as a TypeArgumentMarker.
 */
package app.types.checker;

public interface CapturedTypeMarker extends TypeMarker {
}
