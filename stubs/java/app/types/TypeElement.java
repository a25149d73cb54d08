// Stand-in for an element of kotlin-reflect's type model (an internal type under an invented name).
package app.types;

public interface TypeElement {
}
