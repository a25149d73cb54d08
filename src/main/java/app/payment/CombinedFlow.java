/*
 * Flow built from an array of flows: collect hands them, a factory for a zf.n_2 array of the same
 * length, and the collector to nh.b_2.a.
 */
package app.payment;

public final class CombinedFlow implements mh.i_2
{
    public final mh.i_2[] receiver;

    public CombinedFlow(final mh.i_2[] value) {
        this.receiver = value;
    }

    @Override
    public final Object collect(final mh.j_2 collector, final Df.e_2 continuation) {
        final Object result = nh.b_2.a(continuation, new StateArrayFactory(this.receiver), new K_2(null), collector, this.receiver);
        // A suspension marker is passed back to the caller as is; any other result is reported as
        // M_2.a.
        if (result == Ef.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return zf.M_2.a;
    }
}
