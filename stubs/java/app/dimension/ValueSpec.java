// Stand-in for the base of a dimension value (library code under an invented name).
package app.dimension;

public abstract class ValueSpec {
  public ValueSpec(Object value) {
  }
}
