/*
 * Snapshots a list of state holders: invoke reads getValue from each element in order and passes
 * the collected values to Af.L_2.l0.
 */
package app.payment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ListValuesProvider implements Nf.a_2
{
    public final List receiver;

    public ListValuesProvider(final List value) {
        this.receiver = value;
    }

    @Override
    public final Object invoke() {
        final Iterable iterable = this.receiver;
        final Collection collection = new ArrayList(Af.D_2.m(iterable, 10));
        final Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // Each element must be an mh.C0_2 or the cast throws; an empty list yields an empty
            // collection.
            collection.add(((mh.C0_2) iterator.next()).getValue());
        }
        return Af.L_2.l0(collection);
    }
}
