/*
 * Wraps a single int32 status as varint field 1. The field is written only when non-zero, so a
 * status of 0 serializes to no bytes and reads back as 0. mergeFrom keeps the last status read,
 * and parseFrom starts it from a cleared instance.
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
 * Online presence sent with a register.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class PresenceStatus extends MessageNano {
    private static volatile PresenceStatus[] _emptyArray;
    public int status = 0;

    public PresenceStatus() {
        clear();
    }

    public static PresenceStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PresenceStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public PresenceStatus clear() {
        this.status = 0;
        // Marks the remembered size as unknown so it is recomputed from the reset field.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
            output.writeInt32(1, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            // Example: status 1 takes 2 bytes, tag 8 followed by value 1; a negative status takes
            // 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return size;
    }

    @Override
    public PresenceStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0).
                case 8:
                    this.status = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and dropped; false means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PresenceStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresenceStatus(), data);
    }

    public static PresenceStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresenceStatus().mergeFrom(input);
    }
}
