/*
 * Encodes and decodes a register reply: an optional AccessPointsConfig (field 1), sessKey bytes
 * (field 2), a 64-bit instanceId (field 3) and an optional SdkOption (field 4). On write it leaves
 * out null messages, a zero-length key and a zero id, and the size computation applies the same
 * tests in the same order. mergeFrom merges repeated nested records into the objects already held.
 * For sessKey and instanceId, the last value read wins.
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
 * Register answer: access points, the session key, the instance id and SDK options.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class RegisterResponse extends MessageNano {
    private static volatile RegisterResponse[] _emptyArray;
    public AccessPointsConfig accessPointsConfig = null;
    /**
     * Defaults to the shared empty array; a zero-length key is never written, so a reply without a
     * key and a reply with an empty key decode alike.
     */
    public byte[] sessKey = WireFormatNano.EMPTY_BYTES;
    public long instanceId = 0L;
    public SdkOption sdkOption = null;

    public RegisterResponse() {
        clear();
    }

    public static RegisterResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RegisterResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public RegisterResponse clear() {
        this.accessPointsConfig = null;
        this.sessKey = WireFormatNano.EMPTY_BYTES;
        this.instanceId = 0L;
        this.sdkOption = null;
        // Marks the remembered size as unknown after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accessPointsConfig != null) {
            output.writeMessage(1, this.accessPointsConfig);
        }
        // Arrays.equals compares by content, so any zero-length key is left out, not only the
        // shared empty array.
        if (!java.util.Arrays.equals(this.sessKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.sessKey);
        }
        if (this.instanceId != 0L) {
            output.writeInt64(3, this.instanceId);
        }
        if (this.sdkOption != null) {
            output.writeMessage(4, this.sdkOption);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accessPointsConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.accessPointsConfig);
        }
        if (!java.util.Arrays.equals(this.sessKey, WireFormatNano.EMPTY_BYTES)) {
            // Example: a 16-byte key costs tag byte 18, one length byte and the 16 bytes, 18 in
            // all.
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.sessKey);
        }
        if (this.instanceId != 0L) {
            // A small positive id such as 5 costs 2 bytes with its tag; a negative id costs 11.
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.instanceId);
        }
        if (this.sdkOption != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.sdkOption);
        }
        return size;
    }

    @Override
    public RegisterResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; an existing config is reused so repeated
                // records merge into it.
                case 10:
                    if (this.accessPointsConfig == null) {
                        this.accessPointsConfig = new AccessPointsConfig();
                    }
                    input.readMessage(this.accessPointsConfig);
                    break;
                case 18:
                    // Tag 18 is field 2; the bytes read replace any earlier key rather than
                    // appending to it.
                    this.sessKey = input.readBytes();
                    break;
                // 24 is field 3 as a varint (3<<3|0).
                case 24:
                    this.instanceId = input.readInt64();
                    break;
                // 34 is field 4, length-delimited (4<<3|2); as with field 1, an existing SdkOption
                // absorbs a repeated record.
                case 34:
                    if (this.sdkOption == null) {
                        this.sdkOption = new SdkOption();
                    }
                    input.readMessage(this.sdkOption);
                    break;
                default:
                    // Other field numbers are skipped and not kept; false means an end-group tag,
                    // which ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RegisterResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RegisterResponse(), data);
    }

    public static RegisterResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RegisterResponse().mergeFrom(input);
    }
}
