/*
 * Each invoke returns a new null-filled O_2 array, one slot per receiver flow.
 */
package app.payment;

public final class FlowArrayFactory implements Nf.a_2
{
    public final mh.i_2[] receiver;

    public FlowArrayFactory(final mh.i_2[] value) {
        this.receiver = value;
    }

    @Override
    public final Object invoke() {
        return new ui.dropdown.O_2[this.receiver.length];
    }
}
