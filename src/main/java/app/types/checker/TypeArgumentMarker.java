/*
 * Root marker; TypeMarker and, through it, the type markers extend it.
 */
package app.types.checker;

public interface TypeArgumentMarker {
}
