/*
 * Suspend lambda that keeps a focus manager. Each invoke builds a fresh instance through create,
 * which stores the first argument in L$0, and then runs invokeSuspend. That body runs straight
 * through without suspending. It passes the coroutine context of L$0 to c1.f_2.N and hands the
 * result's A a new uh.c_2 built from the focus manager and 8.
 */
package ui.dropdown;

import androidx.compose.ui.focus.f_2;

public final class FocusEffectLambda extends Ff.j_2 implements Nf.m_2 {
    public Object L$0;
    public final f_2 $focusManager;

    public FocusEffectLambda(f_2 focusManager, Df.e_2 continuation) {
        super(2, continuation);
        this.$focusManager = focusManager;
    }

    @Override
    public final Df.e_2 create(Object obj, Df.e_2 continuation) {
        FocusEffectLambda focusEffectLambda = new FocusEffectLambda(this.$focusManager, continuation);
        focusEffectLambda.L$0 = obj;
        return focusEffectLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        jh.z_2 present = (jh.z_2) p1;
        Df.e_2 it = (Df.e_2) p2;
        return ((FocusEffectLambda) create(present, it)).invokeSuspend(zf.M_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Ef.a_2 coroutineSingletons = Ef.a_2.COROUTINE_SUSPENDED;
        qb.g_2.o($result);
        c1.f_2.N(((jh.z_2) this.L$0).getCoroutineContext()).A(new uh.c_2(this.$focusManager, 8));
        return zf.M_2.a;
    }
}
