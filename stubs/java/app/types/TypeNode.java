// Stand-in for a node of kotlin-reflect's type model (an internal type under an invented name).
package app.types;

public interface TypeNode {
}
