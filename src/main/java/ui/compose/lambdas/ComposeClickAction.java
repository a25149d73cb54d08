/*
 * Function object that, when invoked, casts its first argument to C0.n_2 and forwards it with
 * every captured value to DropDownContent.render. It passes changed with its low bit set through
 * C0.A_2.J and passes defaultMask unchanged; the second argument is not read.
 */
package ui.compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeClickAction implements Function2 {

    public final O0.m_2 composer;
    public final String tag;
    public final DropDownState state;
    public final Function0 onClick;
    public final Integer value;
    public final int changed;
    public final int defaultMask;

    public ComposeClickAction(O0.m_2 mod, String tag, DropDownState state, Function0 onClick, Integer value, int changed, int defaultMask) {
        // The composer field holds the O0.m_2 constructor argument, not the composer supplied at
        // invoke time.
        this.composer = mod;
        this.tag = tag;
        this.state = state;
        this.onClick = onClick;
        this.value = value;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        C0.n_2 composer = (C0.n_2) p1;
        int updatedChanged = C0.A_2.J(changed | 1);
        DropDownContent.render(this.composer, tag, state, onClick, value, composer, updatedChanged, defaultMask);
        return Unit.INSTANCE;
    }
}
