// Stand-in for the type context kotlin-reflect resolves annotated types in (an internal type under an invented name).
package typenames;

public interface TypeName {
}
