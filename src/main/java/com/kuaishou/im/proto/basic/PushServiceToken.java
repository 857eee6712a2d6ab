/*
 * Encodes a token's type (varint field 1), its raw bytes (length-delimited field 2) and a
 * passThrough flag (varint field 3). Each is left out while it holds its default: type 0, a
 * zero-length token, or false. writeTo and computeSerializedSize test the same conditions, so the
 * reported size matches the output. mergeFrom keeps the last value seen for each field number.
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
 * A push channel token sent with register and keep-alive.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class PushServiceToken extends MessageNano {
    private static volatile PushServiceToken[] _emptyArray;
    public int type = 0;
    /**
     * Defaults to the library's shared zero-length array; the write test below compares contents,
     * so any zero-length token counts as empty.
     */
    public byte[] token = WireFormatNano.EMPTY_BYTES;
    public boolean passThrough = false;

    public PushServiceToken() {
        clear();
    }

    public static PushServiceToken[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushServiceToken[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushServiceToken clear() {
        this.type = 0;
        this.token = WireFormatNano.EMPTY_BYTES;
        this.passThrough = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        // Arrays.equals compares lengths and contents, so a separately built new byte[0] is also
        // left out.
        if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.token);
        }
        if (this.passThrough) {
            // Only true is ever written; false is the default and costs nothing.
            output.writeBool(3, this.passThrough);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            // Example: a 16-byte token costs tag byte 18, one length byte and the 16 bytes, 18 in
            // all; the length prefix grows to two bytes from 128 bytes of token.
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
        }
        if (this.passThrough) {
            // A true flag costs the tag byte plus one value byte, 2 in all.
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.passThrough);
        }
        return size;
    }

    @Override
    public PushServiceToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                // 18 is field 2, length-delimited (2<<3|2); the bytes read replace any earlier
                // token.
                case 18:
                    this.token = input.readBytes();
                    break;
                // 24 is field 3 as a varint (3<<3|0).
                case 24:
                    this.passThrough = input.readBool();
                    break;
                default:
                    // Unrecognised fields are skipped; false means an end-group tag, which ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PushServiceToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushServiceToken(), data);
    }

    public static PushServiceToken parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PushServiceToken().mergeFrom(input);
    }
}
