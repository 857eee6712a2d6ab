/*
 * Holds LaunchEvent, a launch type and a time cost, and converts it to and from protobuf wire
 * bytes. Each field is written only when nonzero, and computeSerializedSize counts exactly what
 * writeTo emits. parseFrom reads bytes back through mergeFrom into a new instance.
 */
package com.kuaishou.protobuf.log.client.event.launch;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * An app launch as the analytics SDK reports it: 1 cold, 2 hot, and its time cost.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public final class LaunchEvent extends MessageNano {

    private static volatile LaunchEvent[] _emptyArray;
    public int launchType = 0;
    public long timeCost = 0L;

    public LaunchEvent() {
        clear();
    }

    /**
     * Hands out one shared zero-length array, created under the library-wide lock on first call.
     */
    public static LaunchEvent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LaunchEvent[0];
                }
            }
        }
        return _emptyArray;
    }

    public LaunchEvent clear() {
        this.launchType = 0;
        this.timeCost = 0L;
        // -1 invalidates the cached size, so it is recounted after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.launchType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.launchType);
        }
        // timeCost is an int64 varint: 1500 takes 2 value bytes plus the tag byte, 3 in all, and a
        // negative value takes 10.
        if (this.timeCost != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timeCost);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The same nonzero tests as in the size count, so the written bytes fill exactly the
        // reserved space.
        if (this.launchType != 0) {
            output.writeInt32(1, this.launchType);
        }
        if (this.timeCost != 0) {
            output.writeInt64(2, this.timeCost);
        }
        super.writeTo(output);
    }

    @Override
    public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 is field 1 as a varint and 16 is field 2; tag 0 marks the end of input. Unknown
        // tags are skipped unless parseUnknownField returns false, which ends the read.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.launchType = input.readInt32();
                    break;
                }
                case 16: {
                    this.timeCost = input.readInt64();
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // A fresh instance is used, so fields absent from the data stay 0.
        return MessageNano.mergeFrom(new LaunchEvent(), data);
    }
}
