/*
 * Carries a 64-bit serverTimestamp and a 32-bit clientIp as varint fields 1 and 2 of a
 * protobuf-nano message. writeTo and computeSerializedSize apply the same non-zero tests, so the
 * size used for length prefixes matches the bytes actually written. mergeFrom reads until the
 * input ends; when a field number appears more than once, the last value read wins. After
 * decoding, a field sent as zero cannot be told apart from one that was never sent.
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
 * Handshake and ping answer: the server time and the client address as the server saw it.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class HandshakeResponse extends MessageNano {
    private static volatile HandshakeResponse[] _emptyArray;
    public long serverTimestamp = 0L;
    public int clientIp = 0;

    public HandshakeResponse() {
        clear();
    }

    public static HandshakeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HandshakeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public HandshakeResponse clear() {
        this.serverTimestamp = 0L;
        this.clientIp = 0;
        // Marks the remembered size as unknown so it is computed afresh from the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.serverTimestamp != 0L) {
            output.writeInt64(1, this.serverTimestamp);
        }
        if (this.clientIp != 0) {
            output.writeInt32(2, this.clientIp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTimestamp != 0L) {
            // Example: serverTimestamp 300 needs two varint bytes (9 significant bits, 7 per byte)
            // plus tag byte 8, so 3 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimestamp);
        }
        if (this.clientIp != 0) {
            // clientIp is a signed int: any value with the top bit set is negative and takes ten
            // varint bytes, not five.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.clientIp);
        }
        return size;
    }

    @Override
    public HandshakeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Case 8 is field 1 as a varint; a later occurrence overwrites the earlier value.
                case 8:
                    this.serverTimestamp = input.readInt64();
                    break;
                case 16:
                    this.clientIp = input.readInt32();
                    break;
                default:
                    // Any other field number is skipped; false means an end-group tag, which stops
                    // reading here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HandshakeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HandshakeResponse(), data);
    }

    public static HandshakeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HandshakeResponse().mergeFrom(input);
    }
}
