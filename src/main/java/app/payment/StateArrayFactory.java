/*
 * Each invoke returns a new null-filled zf.n_2 array, one slot per receiver flow; CombinedFlow
 * uses it.
 */
package app.payment;

public final class StateArrayFactory implements Nf.a_2
{
    public final mh.i_2[] receiver;

    public StateArrayFactory(final mh.i_2[] value) {
        this.receiver = value;
    }

    @Override
    public final Object invoke() {
        return new zf.n_2[this.receiver.length];
    }
}
