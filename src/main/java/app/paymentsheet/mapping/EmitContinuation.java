/*
 * Continuation for a suspended emit on its owner, keeping the owner, the last resumed result and a
 * label. Resuming it stores the result, sets the label's top bit and calls owner.emit again with
 * this object.
 */
package app.paymentsheet.mapping;

import Df.e_2;

import Ff.c_2;

import Yd.h_2;

public final class EmitContinuation extends c_2 {
    public Object result;
    public int label;
    public final h_2 owner;

    public EmitContinuation(h_2 primaryButtonStateEmitter, e_2 continuation) {
        super(continuation);
        this.owner = primaryButtonStateEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing 0x80000000 sets only the sign bit and keeps the low bits, so label 1 becomes
        // 0x80000001 and the label turns negative.
        this.label |= 0x80000000;
        // The value argument is null; the owner's emit receives only this object as its
        // continuation.
        return this.owner.emit(null, this);
    }
}
