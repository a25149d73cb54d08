/*
 * Boolean field state backed by mutable flows. value holds the current flag and error stays null.
 * enabled combines a constant true flow with a mapping of value through D.d_2.w.
 */
package app.payment;

public final class ToggleState implements ui.dropdown.S_2
{
    public final mh.E0_2 label = mh.F0_2.a(2131952723);
    public final mh.E0_2 value;
    public final mh.E0_2 source;
    public final mh.k0_2 error;
    public final Ge.d_2 enabled;

    public ToggleState(final boolean b) {
        this.value = mh.F0_2.a(b);
        // source is the same flow object as value, so writes in r reach the mapped flow.
        this.source = this.value;
        final Ge.d_2 mapped = D.d_2.O(this.source, new a0_2(6));
        this.error = D.d_2.Z(null);
        this.enabled = D.d_2.w(D.d_2.Z(Boolean.TRUE), mapped, new e0_2(3));
    }

    @Override
    public final mh.C0_2 c() {
        return this.error;
    }

    @Override
    public final mh.C0_2 h() {
        throw null;
    }

    @Override
    public final mh.C0_2 n() {
        return this.enabled;
    }

    @Override
    public final void r(final String s) {
        final Boolean u = gh.A_2.U(s);
        // When U returns null, true is written instead.
        final Boolean result = u != null ? u.booleanValue() : true;
        this.value.j(null, result);
    }
}
