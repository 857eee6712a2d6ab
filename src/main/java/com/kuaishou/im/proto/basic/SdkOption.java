/*
 * Holds one int32 option and converts it to and from the protobuf wire format. A new or cleared
 * instance holds 0, which writeTo and computeSerializedSize both skip, so a default message
 * serializes to zero bytes. mergeFrom reads tags until readTag returns 0, keeping field 1 and
 * skipping everything else, and the two parseFrom methods run it on a fresh instance.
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
 * Options the server sets for the client SDK.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class SdkOption extends MessageNano {
    /**
     * Shared zero-length array built on first use; volatile lets the unlocked first check in
     * emptyArray see a fully published array.
     */
    private static volatile SdkOption[] _emptyArray;
    public int lz4CompressionThresholdBytes = 0;

    public SdkOption() {
        clear();
    }

    public static SdkOption[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SdkOption[0];
                }
            }
        }
        return _emptyArray;
    }

    public SdkOption clear() {
        this.lz4CompressionThresholdBytes = 0;
        // -1 marks the cached size as unknown, so the next size query recomputes it from the reset
        // field.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.lz4CompressionThresholdBytes != 0) {
            output.writeInt32(1, this.lz4CompressionThresholdBytes);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a value of 300 costs one tag byte and a two-byte varint, 3 bytes; a negative
        // value costs 11, because int32 values below zero are sign-extended to ten varint bytes.
        if (this.lz4CompressionThresholdBytes != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.lz4CompressionThresholdBytes);
        }
        return size;
    }

    @Override
    public SdkOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), the varint writeInt32 produces;
                // a repeated occurrence overwrites the earlier value.
                case 8:
                    this.lz4CompressionThresholdBytes = input.readInt32();
                    break;
                default:
                    // Any other field is skipped and not kept, so writing the message again drops
                    // it; false comes back only for an end-group tag, which ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Runs mergeFrom on a fresh instance and then checks that the parse ended at tag 0, throwing
     * InvalidProtocolBufferNanoException when it did not or when the bytes are malformed.
     */
    public static SdkOption parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SdkOption(), data);
    }

    public static SdkOption parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SdkOption().mergeFrom(input);
    }
}
