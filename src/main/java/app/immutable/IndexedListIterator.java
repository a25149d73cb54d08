/*
 * Bidirectional read-only cursor over an ImmutableListBase, with position sitting between
 * elements. next() returns the element at position and advances; previous() steps back and returns
 * that element, so from position 2 next() yields get(2) and a following previous() yields get(2)
 * again. The list size is captured at construction and bounds every move, while add and set throw.
 */
package app.immutable;

import app.support.IteratorBase;
import app.support.ViewBindings;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends IteratorBase implements ListIterator {
    public int position;
    public final ImmutableListBase list;
    public final int size;

    public IndexedListIterator(ImmutableListBase list, int index) {
        super(1);
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(ViewBindings.badPositionIndex(index, size, "index"));
        }
        // Size is read once; hasNext and next compare against this snapshot.
        this.size = size;
        this.position = index;
        this.list = list;
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.position;
        this.position = i + 1;
        return elementAt(i);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.position - 1;
        this.position = i;
        return elementAt(i);
    }

    @Override
    public final int previousIndex() {
        // At the start of the list this is -1.
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
