/*
 * Single-method contract asking whether one type is a subtype of another.
 */
package app.types.checker;

public interface SubtypingChecker {
    boolean isSubtype(TypeMarker typeMarker, TypeMarker typeMarker2);
}
