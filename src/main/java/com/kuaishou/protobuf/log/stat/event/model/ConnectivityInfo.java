/*
 * Wraps a single int32 network type as a protobuf-nano message. computeSerializedSize and writeTo
 * both skip the field when it is zero, so the counted and written bytes agree. mergeFrom reads the
 * value back from tag 8 and skips any other field.
 */
package com.kuaishou.protobuf.log.stat.event.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The connectivity section of a device stat (its type as the SDK sets it).
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public final class ConnectivityInfo extends MessageNano {

    /**
     * Zero-length array built on the first call to emptyArray and shared with every later caller.
     * It is volatile so a thread that sees it non-null also sees the finished array.
     */
    private static volatile ConnectivityInfo[] _emptyArray;
    public int networkType = 0;

    public ConnectivityInfo() {
        clear();
    }

    public static ConnectivityInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConnectivityInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConnectivityInfo clear() {
        this.networkType = 0;
        // Setting -1 marks the cached size as unknown, so the next size query recomputes it
        // instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero value is omitted; a reader that finds no tag keeps its default 0, so both
        // encodings decode to the same object.
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.networkType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.networkType != 0) {
            output.writeInt32(1, this.networkType);
        }
        super.writeTo(output);
    }

    @Override
    public ConnectivityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up, which ends the message.
                case 0:
                    return this;
                // Tag 8 is field 1 shifted left three bits with wire type 0 (varint): 1 << 3 | 0.
                case 8: {
                    this.networkType = input.readInt32();
                    break;
                }
                default:
                    // Any other tag is skipped over; a false result ends parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ConnectivityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConnectivityInfo(), data);
    }
}
