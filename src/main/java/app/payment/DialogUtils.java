/*
 * Emits an affirm dialog row. It records in dirty whether modifier changed, and when the skip test
 * passes it calls only Q. Otherwise it calls Fe.m_2.b with a resource string, then registers a
 * rerun callback.
 */
package app.payment;

public abstract class DialogUtils
{
    public static final void AffirmDialog(final O0.m_2 modifier, final C0.n_2 composer, final int changed) {
        final C0.p_2 composerImpl = (C0.p_2)composer;
        composerImpl.Y(1603052936);
        // Example: changed 0 with g returning false gives dirty 2, which meets the skip test
        // below; g returning true gives 4 and the row is built.
        final int dirty = (composerImpl.g((Object)modifier) ? 4 : 2) | changed;
        if ((dirty & 0x3) == 0x2 && composerImpl.B()) {
            composerImpl.Q();
        }
        else {
            final C0.y0_2 compositionLocal = C0.v_2.a;
            final String text = Da.n_2.Z(2131952481, composerImpl);
            final int shifted = dirty << 3;
            Fe.m_2.b(text, modifier, Af.Y_2.b(new zf.n_2("affirm", new Fe.a_2.b_2(2131231557, 2131952656, null, 4, null))), ue.n_2.k(composerImpl).e_4, x0.V0_2.d(composerImpl).f, false, null, 0, null, composerImpl, shifted & 0x70, 480);
        }
        final C0.L0_2 scope = composerImpl.u();
        if (scope != null) {
            // The original changed, not dirty, is kept so a rerun repeats the change check.
            scope.d = new Vd.U2_2(modifier, changed, 1);
        }
    }
}
