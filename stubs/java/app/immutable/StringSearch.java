// Stand-in for Guava's RegularImmutableList, whose EMPTY is the empty list.
package app.immutable;

public final class StringSearch extends ImmutableListBase {
  public static final StringSearch EMPTY = new StringSearch(new Object[0]);
  public final Object[] array;

  public StringSearch(Object[] array) {
    this.array = array;
  }

  @Override
  public Object get(int index) {
    return array[index];
  }

  @Override
  public int size() {
    return array.length;
  }

  @Override
  public Object[] internalArray() {
    return array;
  }

  @Override
  public int internalArrayStart() {
    return 0;
  }

  @Override
  public int internalArrayEnd() {
    return array.length;
  }

  @Override
  public boolean isPartialView() {
    return false;
  }
}
