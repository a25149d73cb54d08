/*
 * Function object that, when invoked, casts its first argument to C0.n_2 and passes it, with the
 * captured O0.m_2 value, the index and the changed mask, to LifecycleProvider.provideLifecycle,
 * then returns Unit; the second argument is not read.
 */
package ui.compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lifecycle.LifecycleProvider;

public final class ComposeAction implements Function2 {

    public final O0.m_2 composer;
    public final long index;
    public final int changed;

    // The third argument is accepted but not kept.
    public ComposeAction(O0.m_2 composer, long key, int flags, int changed) {
        this.composer = composer;
        this.index = key;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        C0.n_2 composer = (C0.n_2) p1;
        int updatedChanged = C0.A_2.J(1);
        LifecycleProvider.provideLifecycle(this.composer, index, composer, updatedChanged, changed);
        return Unit.INSTANCE;
    }
}
