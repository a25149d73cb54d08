/*
 * Accumulates the contents of a ClassProto and turns them into messages through buildPartial and
 * build. Those contents are three repeated lists, flagsProto and extraProto. Input comes either
 * from existing messages through mergeFrom, or from a stream through mergeFromStream, which parses
 * a whole ClassProto and then merges it. bitField0 is the shared state: bits 1, 2 and 4 mean the
 * builder holds its own mutable ArrayList for list1, list2 and list3, and bits 8 and 16 record
 * that flagsProto and extraProto have been set. buildPartial hands its lists to the result and
 * clears the ownership bits, so the builder copies a list before its next append.
 */
package proto.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ClassBuilder extends Eg.l {
    public int bitField0;
    public a0_2 flagsProto;
    public i0_2 extraProto;
    public List list1;
    public List list2;
    public List list3;

    public ClassBuilder() {
        // Collections.emptyList() cannot be added to, so mergeFrom either replaces it or copies it
        // before any add, guided by the ownership bits.
        this.list1 = Collections.emptyList();
        this.list2 = Collections.emptyList();
        this.list3 = Collections.emptyList();
        this.flagsProto = a0_2.q0;
        this.extraProto = i0_2.o0;
    }

    @Override
    public final Eg.b_2.a_2 b_6() {
        // Copies through buildPartial, which also freezes this builder's lists, so the original
        // and the copy start out sharing the same unmodifiable lists and each copies before
        // appending.
        ClassBuilder builder = new ClassBuilder();
        builder.mergeFrom(this.buildPartial());
        return builder;
    }

    @Override
    public final Eg.x_2 build() {
        ClassProto result = this.buildPartial();
        // ClassProto.isInitialized fails when any list element or a present flagsProto is not
        // initialized, or when the base check fails; in that case this throws
        // UninitializedMessageException, whereas buildPartial performs no such check.
        if(!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final Eg.b_2.a_2 c_5(Eg.f_2 input, Eg.i_2 extensionRegistry) throws InvalidProtocolBufferException {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final Object clone() {
        ClassBuilder builder = new ClassBuilder();
        builder.mergeFrom(this.buildPartial());
        return builder;
    }

    @Override
    public final Eg.k_2 d(Eg.p_2 message) {
        // A message of any other class fails this cast with ClassCastException.
        this.mergeFrom(((ClassProto) message));
        return this;
    }

    public final ClassProto buildPartial() {
        ClassProto result = new ClassProto(this);
        int fromBits = this.bitField0;
        int toBits = 0;
        // Freezing clears the ownership bit (-2 has every bit set except bit 1), so a later
        // mergeFrom wraps a new ArrayList instead of adding to the list the result now holds.
        if((fromBits & 1) == 1) {
            this.list1 = Collections.unmodifiableList(this.list1);
            this.bitField0 &= -2;
        }
        result.list1 = this.list1;
        if((this.bitField0 & 2) == 2) {
            this.list2 = Collections.unmodifiableList(this.list2);
            this.bitField0 &= -3;
        }
        result.list2 = this.list2;
        if((this.bitField0 & 4) == 4) {
            this.list3 = Collections.unmodifiableList(this.list3);
            this.bitField0 &= -5;
        }
        result.list3 = this.list3;
        // Presence bits move down: builder bit 8 becomes message bit 1 and bit 16 becomes bit 2,
        // so bitField0 24 yields toBits 3. Both fields are copied even when unset, and then they
        // carry the default instances.
        if((fromBits & 8) == 8) {
            toBits = 1;
        }
        result.flagsProto = this.flagsProto;
        if((fromBits & 16) == 16) {
            toBits |= 2;
        }
        result.extraProto = this.extraProto;
        result.bitField0 = toBits;
        return result;
    }

    public final void mergeFrom(ClassProto proto) {
        // Merging the default instance would change nothing, so it returns at once, compared by
        // identity.
        if(proto == ClassProto.DEFAULT_INSTANCE) {
            return;
        }
        if(!proto.list1.isEmpty()) {
            // An empty builder list adopts the incoming list without copying and drops ownership;
            // for example, a 3-item proto.list1 becomes list1 as is.
            if(this.list1.isEmpty()) {
                this.list1 = proto.list1;
                this.bitField0 &= -2;
            }
            else {
                // A non-empty list that is not yet owned is copied first; for example, 2 shared
                // items plus 3 incoming ones give an owned ArrayList of 5 with bit 1 set.
                if((this.bitField0 & 1) != 1) {
                    this.list1 = new ArrayList(this.list1);
                    this.bitField0 |= 1;
                }
                this.list1.addAll(proto.list1);
            }
        }
        if(!proto.list2.isEmpty()) {
            if(this.list2.isEmpty()) {
                this.list2 = proto.list2;
                this.bitField0 &= -3;
            }
            else {
                if((this.bitField0 & 2) != 2) {
                    this.list2 = new ArrayList(this.list2);
                    this.bitField0 |= 2;
                }
                this.list2.addAll(proto.list2);
            }
        }
        if(!proto.list3.isEmpty()) {
            if(this.list3.isEmpty()) {
                this.list3 = proto.list3;
                this.bitField0 &= -5;
            }
            else {
                if((this.bitField0 & 4) != 4) {
                    this.list3 = new ArrayList(this.list3);
                    this.bitField0 |= 4;
                }
                this.list3.addAll(proto.list3);
            }
        }
        // If flagsProto is unset or still the default instance, the incoming value simply replaces
        // it. Otherwise the current and incoming values are combined through a Z_2 seeded with the
        // current one. Either way, presence bit 8 is set.
        if((proto.bitField0 & 1) == 1) {
            a0_2 incoming = proto.flagsProto;
            int bits = this.bitField0;
            if((bits & 8) != 8) {
                this.flagsProto = incoming;
            }
            else {
                a0_2 current = this.flagsProto;
                a0_2 defaultFlags = a0_2.q0;
                if(current == defaultFlags) {
                    this.flagsProto = incoming;
                }
                else {
                    Z_2 builder = a0_2.d(current);
                    builder.f(incoming);
                    this.flagsProto = builder.e();
                }
            }
            this.bitField0 = bits | 8;
        }
        // Same rule for extraProto with bit 16, combining through an h0_2 that is fed the current
        // value first and then the incoming one.
        if((proto.bitField0 & 2) == 2) {
            i0_2 incoming = proto.extraProto;
            int bits = this.bitField0;
            if((bits & 16) != 16) {
                this.extraProto = incoming;
            }
            else {
                i0_2 current = this.extraProto;
                i0_2 defaultExtra = i0_2.o0;
                if(current == defaultExtra) {
                    this.extraProto = incoming;
                }
                else {
                    h0_2 builder = new h0_2();
                    builder.f(current);
                    builder.f(incoming);
                    this.extraProto = builder.e();
                }
            }
            this.bitField0 = bits | 16;
        }
        this.e(proto);
        this.X = this.X.c(proto.unknownFields);
    }

    public final void mergeFromStream(Eg.f_2 input, Eg.i_2 extensionRegistry) throws InvalidProtocolBufferException {
        ClassProto parsed;
        ClassProto partial = null;
        try {
            try {
                parsed = new ClassProto(input, extensionRegistry);
            }
            catch(InvalidProtocolBufferException invalidProtocolBufferException) {
                // The ClassProto parsing constructor attaches the message built so far to X.
                // Fields read before the error therefore reach this builder, while the exception
                // still propagates to the caller.
                partial = (ClassProto) invalidProtocolBufferException.X;
                throw invalidProtocolBufferException;
            }
        }
        finally {
            // Keep whatever was read before the failure.
            if(partial != null) {
                this.mergeFrom(partial);
            }
        }
        // Reached only on success, where partial stays null, so nothing is merged twice.
        this.mergeFrom(parsed);
    }

    @Override
    public final Eg.w_2 w0(Eg.f_2 input, Eg.i_2 extensionRegistry) throws InvalidProtocolBufferException {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }
}
