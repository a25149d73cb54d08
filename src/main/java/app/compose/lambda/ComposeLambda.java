/*
 * Implements a two-argument callback that takes a composer and an int flag word. When the flag's
 * low two bits equal 2 and B() on the composer is true, it calls Q(); otherwise it only reads
 * v_2.a. It returns M_2.a in both cases.
 */
package app.compose.lambda;

import C0.n_2;
import C0.p_2;
import C0.v_2;
import C0.y0_2;

import Nf.m_2;

import zf.M_2;

public final class ComposeLambda implements m_2 {
    public static final ComposeLambda INSTANCE = new ComposeLambda();

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        n_2 composer = (n_2) obj;
        p_2 composerImpl;
        // Because && short-circuits, the cast to p_2 and B() run only when the bits match. For
        // example, flags 6 (binary 110) gives 6 & 3 = 2 and goes on, while flags 3 gives 3 and
        // takes the else branch.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (p_2) composer).B()) {
            composerImpl.Q();
        } else {
            // Only reads the static value; the result is not used.
            y0_2 ignored = v_2.a;
        }
        return M_2.a;
    }
}
