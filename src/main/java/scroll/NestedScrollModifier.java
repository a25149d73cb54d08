/*
 * Nested-scroll connection that is also a coroutine-context element and reports a fixed scale
 * factor of 1. Its context operations all delegate to CoroutineHelpers with this element, so it
 * can be folded, looked up, removed by key and combined like any other CoroutineContext.Element.
 */
package scroll;

import coroutines.CoroutineHelpers;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import ui.NestedScrollConnection;

public final class NestedScrollModifier implements NestedScrollConnection {
    @Override
    public final float getScaleFactor() {
        return 1.0F;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return CoroutineHelpers.foldElement(this, initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineHelpers.getElement(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineHelpers.minusElementKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // The argument order is reversed here: the incoming context comes first and this element
        // second.
        return CoroutineHelpers.plusContext(context, this);
    }
}
