/*
 * Singleton scale element that always reports a scale factor of 1.0, so anything reading it from a
 * coroutine context sees unscaled values. fold, get, minusKey and plus defer to BuildersKt
 * helpers, with this instance as the element.
 */
package app.ui;

import core.ScaleElement;
import coroutinecontext.CoroutineContext;
import coroutinecontext.Element;
import coroutinecontext.Key;
import functions.BinaryFunction;
import helpers.BuildersKt;

public final class DensityAdapter implements ScaleElement {
    public static final DensityAdapter INSTANCE = new DensityAdapter();

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return BuildersKt.foldElement(this, initial, operation);
    }

    @Override
    public final Element get(Key key) {
        return BuildersKt.getElement(this, key);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return BuildersKt.minusElementKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return BuildersKt.plusContext(context, this);
    }

    @Override
    public final float getScaleFactor() {
        return 1.0f;
    }
}
