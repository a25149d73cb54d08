/*
 * Flow collector whose behaviour is fixed by kind at construction. Kind 0 ignores the emitted
 * value and calls h0 on the owner; any other kind hands the value, cast to Boolean, to owner.D0.j
 * with a null first argument. Both paths return M_2.a.
 */
package app.paymentsheet.mapping;

import Df.e_2;

import Yd.c_2;

import mh.j_2;

import zf.M_2;

public final class StateEmitter implements j_2 {
    public final int kind;
    public final c_2 owner;

    public StateEmitter(c_2 stateOwner, int i) {
        this.kind = i;
        this.owner = stateOwner;
    }

    @Override
    public final Object emit(Object obj, e_2 continuation) {
        switch (this.kind) {
            case 0:
                this.owner.h0();
                return M_2.a;
            default:
                // A value that is not a Boolean throws ClassCastException here; null passes the
                // cast.
                this.owner.D0.j(null, (Boolean) obj);
                return M_2.a;
        }
    }
}
