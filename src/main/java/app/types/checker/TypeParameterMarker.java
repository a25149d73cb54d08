/*
 * Marker for type parameters; as a TypeVariableMarker it fits variable-taking queries.
 */
package app.types.checker;

public interface TypeParameterMarker extends TypeVariableMarker {
}
