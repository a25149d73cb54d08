/*
 * Suspend lambda holding a requester and two boolean states. create builds a fresh instance and
 * ignores its value argument. invokeSuspend finishes in one pass and returns zf.M_2.a.
 */
package ui.dropdown;

public final class StateUpdateEffect extends Ff.j_2 implements Nf.m_2 {
    public final S0.g_2 $requester;
    public final C0.w0_2 $isLandscape;
    public final C0.w0_2 $isSinglePass;

    public StateUpdateEffect(S0.g_2 requester, C0.w0_2 isLandscape, C0.w0_2 isSinglePass, Df.e_2 continuation) {
        super(2, continuation);
        this.$requester = requester;
        this.$isLandscape = isLandscape;
        this.$isSinglePass = isSinglePass;
    }

    @Override
    public final Df.e_2 create(Object value, Df.e_2 continuation) {
        return new StateUpdateEffect(this.$requester, this.$isLandscape, this.$isSinglePass, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StateUpdateEffect) this.create(((jh.z_2) p1), ((Df.e_2) p2))).invokeSuspend(zf.M_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ef.a_2 coroutineSingletons = Ef.a_2.COROUTINE_SUSPENDED;
        qb.g_2.o(result);
        // Both states must read true; for example, isLandscape true with isSinglePass false skips
        // the call. Only then is q9.n_2.h called with the requester and S0.c_2.c.
        if (((Boolean) this.$isLandscape.getValue()).booleanValue() && ((Boolean) this.$isSinglePass.getValue()).booleanValue()) {
            int direction = S0.c_2.c;
            q9.n_2.h(this.$requester, direction);
        }
        return zf.M_2.a;
    }
}
