/*
 * Holds one int32 setting, field 1, and converts it to and from protobuf wire bytes. clear resets
 * it to 0. writeTo and computeSerializedSize must skip the same zero field so that size and output
 * agree, and mergeFrom reads tags until the input ends.
 */
package com.kuaishou.im.nano.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Client settings the server hands out: how often a session may be re-entered.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class ClientConfig extends MessageNano {
    private static volatile ClientConfig[] _emptyArray;
    public int sessionEnterInterval = 0;

    public ClientConfig() {
        clear();
    }

    /**
     * Builds one shared zero-length array lazily under the library's init lock; the volatile field
     * lets the unlocked first check see a fully built array.
     */
    public static ClientConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public ClientConfig clear() {
        this.sessionEnterInterval = 0;
        // -1 marks the cached size as unknown, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sessionEnterInterval != 0) {
            output.writeInt32(1, this.sessionEnterInterval);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a value of 300 costs one tag byte plus a two-byte varint, 3 bytes in all; a
        // negative value is sign-extended to a ten-byte varint, 11 bytes.
        if (this.sessionEnterInterval != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sessionEnterInterval);
        }
        return size;
    }

    @Override
    public ClientConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated occurrence
                // overwrites the earlier value.
                case 8:
                    this.sessionEnterInterval = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false at an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClientConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientConfig(), data);
    }

    public static ClientConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClientConfig().mergeFrom(input);
    }
}
