/*
 * List of type arguments that also serves as a TypeBoundsMarker. Its contains, indexOf,
 * lastIndexOf and remove answer only for u0_2 values and return false or -1 for anything else
 * without searching the list.
 */
package app.types.checker;

import Ug.u0_2;

import java.util.ArrayList;

public final class FilteredTypeList extends ArrayList implements TypeBoundsMarker {
    public FilteredTypeList(int capacity) {
        super(capacity);
    }

    @Override
    public final boolean contains(Object obj) {
        // Null fails instanceof, so contains(null) is false even if null was added.
        if (obj instanceof u0_2) {
            return super.contains((u0_2) obj);
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof u0_2) {
            return super.indexOf((u0_2) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof u0_2) {
            return super.lastIndexOf((u0_2) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof u0_2) {
            return super.remove((u0_2) obj);
        }
        return false;
    }
}
