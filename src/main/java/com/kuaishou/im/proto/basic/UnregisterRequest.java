/*
 * Encodes an empty message: writeTo adds nothing beyond the base class and computeSerializedSize
 * returns only the base size, so an instance serializes to zero bytes. mergeFrom still walks the
 * input, skipping each field it finds, so any well-formed bytes parse into the same empty state.
 */
package com.kuaishou.im.proto.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unregister request; it has no fields.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class UnregisterRequest extends MessageNano {
    /**
     * Created once under InternalNano.LAZY_INIT_LOCK; the second null check inside the lock stops
     * two threads from each building an array.
     */
    private static volatile UnregisterRequest[] _emptyArray;

    public UnregisterRequest() {
        clear();
    }

    public static UnregisterRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UnregisterRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UnregisterRequest clear() {
        // With no fields to reset, clear only invalidates the cached size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public UnregisterRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every tag lands here; parseUnknownField skips the value and returns false
                    // only on an end-group tag, which stops the loop early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The byte-array overload also rejects input whose parse stopped on an end-group tag, which
     * the stream overload below does not check.
     */
    public static UnregisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UnregisterRequest(), data);
    }

    public static UnregisterRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UnregisterRequest().mergeFrom(input);
    }
}
