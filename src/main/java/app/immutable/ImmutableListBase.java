/*
 * Read-only random-access List built only on size() and get(int) from subclasses: every mutator
 * throws UnsupportedOperationException, searches scan by index, and iteration and subList hand out
 * IndexedListIterator cursors and SubList views over the same elements. equals and hashCode follow
 * the java.util.List contract, so such a list equals any List holding the same elements in the
 * same order.
 */
package app.immutable;

import app.support.ViewBindings;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared cursor that listIterator returns for any empty list instead of allocating one per
     * call.
     */
    public static final IndexedListIterator emptyIterator = new IndexedListIterator(StringSearch.EMPTY, 0);

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Sizes are compared first; random-access lists are then compared by index and others by
        // walking both iterators, each pair matching by identity or by equals.
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size != list.size()) {
                return false;
            }
            if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    Object element = get(i);
                    Object otherElement = list.get(i);
                    if (element != otherElement && (element == null || !element.equals(otherElement))) {
                        return false;
                    }
                }
                return true;
            }
            IndexedListIterator listIterator = listIterator(0);
            Iterator iterator = list.iterator();
            // Equal only if both iterators run out on the same step; a mismatch, or one side
            // ending early, breaks out to false.
            while (true) {
                if (!listIterator.hasNext()) {
                    if (!iterator.hasNext()) {
                        return true;
                    }
                    break;
                } else if (iterator.hasNext()) {
                    Object next = listIterator.next();
                    Object otherNext = iterator.next();
                    if (next != otherNext && (next == null || !next.equals(otherNext))) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        for (int index = 0; index < size(); index++) {
            // ~(~x) is x, so this is the List hash: for elements hashing to 3 and 5, (1*31+3)*31+5
            // = 1059. Every element is dereferenced, so none may be null.
            hashCode = ~(~(hashCode * 31 + get(index).hashCode()));
        }
        return hashCode;
    }

    @Override
    public int copyIntoArray(Object[] array) {
        // array must have at least size() slots from index 0; the return value is the number of
        // elements written.
        int size = size();
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
        return size;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null argument returns -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index wins.
        for (int index = size() - 1; index >= 0; index--) {
            if (obj.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final IndexedListIterator listIterator(int index) {
        int size = size();
        // index may equal size, which places the cursor after the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(ViewBindings.badPositionIndex(index, size, "index"));
        }
        if (isEmpty()) {
            return emptyIterator;
        }
        return new IndexedListIterator(this, index);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImmutableListBase subList(int fromIndex, int toIndex) {
        ViewBindings.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A full range returns this list and an empty range the shared empty list; otherwise a
        // view is made, so subList(1, 4) on five elements gives offset 1 and length 3.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return StringSearch.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }
}
