/*
 * Returns a new, empty Object array with one slot per flow each time invoke is called.
 */
package app.flow.combine;

import kotlinx.coroutines.flow.Flow;

public final class ArrayFactory implements kotlin.jvm.functions.Function0 {
    public final Flow[] arrays;

    public ArrayFactory(Flow[] arrays) {
        this.arrays = arrays;
    }

    @Override
    public final Object invoke() {
        return new Object[arrays.length];
    }
}
