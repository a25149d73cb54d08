/*
 * Immutable message holding unknownFields, a presence mask and five fields. Three are repeated
 * lists (fields 3, 4 and 5); the other two are flagsProto (field 30) and extraProto (field 32). It
 * is built either by ClassBuilder.buildPartial through the builder constructor, or by the parsing
 * constructor, which reads tags until input ends. On a parse failure the half-built message is
 * attached to the exception for ClassBuilder.mergeFromStream. getSerializedSize and isInitialized
 * cache their first answer in the memoized fields, where -1 means not yet computed, and a() calls
 * getSerializedSize before writing.
 */
package proto.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class ClassProto extends Eg.m_2 {
    public static final Ag.a_2 PARSER;
    public static final ClassProto DEFAULT_INSTANCE;
    /**
     * -1 means not yet checked, 0 means known false and 1 means known true.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public final Eg.e_2 unknownFields;
    public List list1;
    public List list2;
    public List list3;
    public a0_2 flagsProto;
    public i0_2 extraProto;
    /**
     * Bit 1 marks flagsProto as set and bit 2 marks extraProto. Unset fields still hold the
     * default instances but are neither written nor counted.
     */
    public int bitField0;

    static {
        PARSER = new Ag.a_2(15);
        // The no-argument constructor only sets unknownFields to Eg.e_2.X, so the lists and
        // message fields of the default instance are filled in here.
        ClassProto defaultInstance = new ClassProto();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.list1 = Collections.emptyList();
        defaultInstance.list2 = Collections.emptyList();
        defaultInstance.list3 = Collections.emptyList();
        defaultInstance.flagsProto = a0_2.q0;
        defaultInstance.extraProto = i0_2.o0;
    }

    public ClassProto(ClassBuilder classBuilder) {
        super(classBuilder);
        // Only the unknown fields come from the builder here; buildPartial assigns the lists,
        // fields and bits right after construction.
        this.unknownFields = classBuilder.X;
    }

    public ClassProto() {
        this.unknownFields = Eg.e_2.X;
    }

    @Override
    public final void a(Eg.g_2 output) {
        // Called first so that the sizes are computed and cached before writing.
        this.getSerializedSize();
        A4.h_2 extensionWriter = new A4.h_2(this);
        // Fields are written in ascending number order. Each element of list1, list2 and list3
        // goes under 3, 4 and 5, then the present singular fields follow, then the extensionWriter
        // S call with 200, and the unknown fields come last.
        for(int i = 0; i < this.list1.size(); ++i) {
            output.o(3, ((Eg.x_2) this.list1.get(i)));
        }
        for(int i = 0; i < this.list2.size(); ++i) {
            output.o(4, ((Eg.x_2) this.list2.get(i)));
        }
        for(int i = 0; i < this.list3.size(); ++i) {
            output.o(5, ((Eg.x_2) this.list3.get(i)));
        }
        if((this.bitField0 & 1) == 1) {
            output.o(30, this.flagsProto);
        }
        if((this.bitField0 & 2) == 2) {
            output.o(32, this.extraProto);
        }
        extensionWriter.S(200, output);
        output.r(this.unknownFields);
    }

    @Override
    public final Eg.x_2 getDefaultInstanceForType() {
        return ClassProto.DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        // After the first call the size is fixed; later calls return it even if a public field has
        // since been reassigned.
        if(cached != -1) {
            return cached;
        }
        int size = 0;
        for(int i = 0; i < this.list1.size(); ++i) {
            size += Eg.g_2.d(3, ((Eg.x_2) this.list1.get(i)));
        }
        for(int i = 0; i < this.list2.size(); ++i) {
            size += Eg.g_2.d(4, ((Eg.x_2) this.list2.get(i)));
        }
        for(int i = 0; i < this.list3.size(); ++i) {
            size += Eg.g_2.d(5, ((Eg.x_2) this.list3.get(i)));
        }
        if((this.bitField0 & 1) == 1) {
            size += Eg.g_2.d(30, this.flagsProto);
        }
        if((this.bitField0 & 2) == 2) {
            size += Eg.g_2.d(32, this.extraProto);
        }
        // The result of the inherited e() and the size of the unknown fields are added to the
        // field total.
        int total = this.e() + size + this.unknownFields.size();
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if(state == 1) {
            return true;
        }
        if(state == 0) {
            return false;
        }
        // Every list element must report initialized, and the first failure caches 0.
        for(int i = 0; i < this.list1.size(); ++i) {
            if(!((y_2) this.list1.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for(int i = 0; i < this.list2.size(); ++i) {
            if(!((G_2) this.list2.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for(int i = 0; i < this.list3.size(); ++i) {
            if(!((V_2) this.list3.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        // flagsProto is checked only when it is present, and extraProto is not checked at all; the
        // inherited d() then decides the final cached result.
        if((this.bitField0 & 1) != 1 || this.flagsProto.isInitialized()) {
            if(this.d()) {
                this.memoizedIsInitialized = 1;
                return true;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 0;
        return false;
    }

    @Override
    public final Eg.w_2 newBuilderForType() {
        return new ClassBuilder();
    }

    @Override
    public final Eg.w_2 toBuilder() {
        // The new builder adopts this message's lists without copying, because its own lists are
        // empty; it copies them only on a later append.
        ClassBuilder builder = new ClassBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    public ClassProto(Eg.f_2 input, Eg.i_2 extensionRegistry) throws InvalidProtocolBufferException {
        this.list1 = Collections.emptyList();
        this.list2 = Collections.emptyList();
        this.list3 = Collections.emptyList();
        this.flagsProto = a0_2.q0;
        this.extraProto = i0_2.o0;
        Eg.d_2 unknownFieldsOutput = new Eg.d_2();
        Eg.g_2 unknownFieldsCodedOutput = Eg.g_2.j(unknownFieldsOutput, 1);
        boolean done = false;
        // Bits 1, 2 and 4 mark lists replaced by a fresh ArrayList during this parse, so the first
        // element allocates a list and later ones append to it.
        int mutableBits = 0;
        try {
            while(!done) {
                int tag = input.n();
                // Each tag is the field number times 8 plus wire type 2: 26 is field 3, 34 is
                // field 4, 42 is field 5, 242 is field 30 and 258 is field 32. A tag of 0 ends the
                // loop.
                switch(tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    case 26: {
                        if((mutableBits & 1) != 1) {
                            this.list1 = new ArrayList();
                            mutableBits |= 1;
                        }
                        this.list1.add(input.g(y_2.F0, extensionRegistry));
                        break;
                    }
                    case 34: {
                        if((mutableBits & 2) != 2) {
                            this.list2 = new ArrayList();
                            mutableBits |= 2;
                        }
                        this.list2.add(input.g(G_2.F0, extensionRegistry));
                        break;
                    }
                    case 42: {
                        if((mutableBits & 4) != 4) {
                            this.list3 = new ArrayList();
                            mutableBits |= 4;
                        }
                        this.list3.add(input.g(V_2.z0, extensionRegistry));
                        break;
                    }
                    case 242: {
                        Z_2 flagsBuilder = null;
                        // A repeated occurrence of field 30 is merged into the earlier value
                        // through a Z_2 instead of replacing it; the first occurrence just stores
                        // the parsed value.
                        if((this.bitField0 & 1) == 1) {
                            flagsBuilder = a0_2.d(this.flagsProto);
                        }
                        a0_2 parsedFlags = (a0_2) input.g(a0_2.r0, extensionRegistry);
                        this.flagsProto = parsedFlags;
                        if(flagsBuilder != null) {
                            flagsBuilder.f(parsedFlags);
                            this.flagsProto = flagsBuilder.e();
                        }
                        this.bitField0 |= 1;
                        break;
                    }
                    case 258: {
                        h0_2 extraBuilder = null;
                        // Same rule for field 32, merging through an h0_2.
                        if((this.bitField0 & 2) == 2) {
                            extraBuilder = new h0_2();
                            extraBuilder.f(this.extraProto);
                        }
                        i0_2 parsedExtra = (i0_2) input.g(i0_2.p0, extensionRegistry);
                        this.extraProto = parsedExtra;
                        if(extraBuilder != null) {
                            extraBuilder.f(parsedExtra);
                            this.extraProto = extraBuilder.e();
                        }
                        this.bitField0 |= 2;
                        break;
                    }
                    default: {
                        // Any other tag goes to the inherited i(), which is given
                        // unknownFieldsCodedOutput; a false return stops parsing.
                        if(!this.i(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        }
        catch(InvalidProtocolBufferException invalidProtocolBufferException) {
            // Attaching this lets ClassBuilder.mergeFromStream keep the fields that were read
            // before the error.
            invalidProtocolBufferException.X = this;
            throw invalidProtocolBufferException;
        }
        catch(IOException ioException) {
            // Other I/O errors are rethrown as InvalidProtocolBufferException carrying only the
            // message text, with the partial message attached the same way.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ioException.getMessage());
            wrapped.X = this;
            throw wrapped;
        }
        finally {
            // Runs on success and on failure alike, so a message attached to an exception also has
            // its parsed lists wrapped unmodifiable.
            if((mutableBits & 1) == 1) {
                this.list1 = Collections.unmodifiableList(this.list1);
            }
            if((mutableBits & 2) == 2) {
                this.list2 = Collections.unmodifiableList(this.list2);
            }
            if((mutableBits & 4) == 4) {
                this.list3 = Collections.unmodifiableList(this.list3);
            }
            try {
                unknownFieldsCodedOutput.i();
            }
            catch(IOException ignored) {
            }
            finally {
                // Assigned in the inner finally so that unknownFields is set even when i() on the
                // coded output throws; that IOException is discarded.
                this.unknownFields = unknownFieldsOutput.d();
            }
            this.h();
        }
    }
}
