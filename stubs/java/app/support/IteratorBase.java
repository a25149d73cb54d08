// Stand-in for Guava's UnmodifiableListIterator.
package app.support;

public abstract class IteratorBase implements java.util.Iterator {
  /**
   * The kind argument is ignored; Guava's constructor takes none.
   */
  public IteratorBase(int kind) {
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
