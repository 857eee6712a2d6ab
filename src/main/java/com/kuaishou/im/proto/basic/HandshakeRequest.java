/*
 * Carries two integers, type and subType, between objects and the protobuf-nano wire form, as
 * varint fields 1 and 2. writeTo encodes the fields and computeSerializedSize reports the matching
 * byte count. mergeFrom decodes them, and both parseFrom helpers call it on a freshly cleared
 * instance. Each field is skipped while it is zero, so a request with both fields zero encodes to
 * no bytes at all.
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
 * Handshake and ping request: type 1 handshake, 2 ping; subType tells a normal from a fast ping.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class HandshakeRequest extends MessageNano {
    /**
     * A single shared zero-length array, built lazily under the library lock; volatile so the
     * unlocked first check in emptyArray only sees a fully built array.
     */
    private static volatile HandshakeRequest[] _emptyArray;
    public int type = 0;
    public int subType = 0;

    public HandshakeRequest() {
        clear();
    }

    public static HandshakeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HandshakeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public HandshakeRequest clear() {
        this.type = 0;
        this.subType = 0;
        // -1 marks the remembered size as stale, so the next size query recomputes it from the
        // fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.subType != 0) {
            output.writeInt32(2, this.subType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            // Example: type 2 costs one tag byte (1<<3|0 = 8) plus one value byte, 2 in all; a
            // negative type needs ten value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.subType);
        }
        return size;
    }

    @Override
    public HandshakeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits, ORed with the wire type: 8 is
            // field 1 as a varint, 16 is field 2 as a varint, and 0 means the input has ended.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.subType = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and not kept; false comes back for an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HandshakeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HandshakeRequest(), data);
    }

    public static HandshakeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HandshakeRequest().mergeFrom(input);
    }
}
