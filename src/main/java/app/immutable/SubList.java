/*
 * Read-only view over length of parent's elements, starting at offset; nothing is copied, and get
 * checks the index against length before shifting it by offset. The internal array bounds are the
 * parent's, moved by the same offset.
 */
package app.immutable;

import app.support.ViewBindings;

public final class SubList extends ImmutableListBase {
    public final transient int offset;
    public final ImmutableListBase parent;
    public final transient int length;

    public SubList(ImmutableListBase parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        // End is start plus length, so the view covers only its own slice of the parent's array.
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        ViewBindings.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override // app.immutable.ImmutableCollection
    public final boolean isPartialView() {
        return true;
    }

    @Override // app.immutable.ImmutableListBase
    public final ImmutableListBase subList(int fromIndex, int toIndex) {
        ViewBindings.checkPositionIndexes(fromIndex, toIndex, this.length);
        // Bounds are checked against this view and then shifted into the parent, so views never
        // nest: with offset 2, subList(1, 3) becomes parent.subList(3, 5).
        return this.parent.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
