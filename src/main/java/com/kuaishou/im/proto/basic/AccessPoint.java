/*
 * Holds one access point as protobuf fields 1 to 4 and moves it to and from the wire. writeTo and
 * computeSerializedSize test the same fields under the same non-default conditions, so the size
 * reported matches the bytes written, and mergeFrom reads the fields back by tag. A fresh or
 * cleared instance holds only defaults and encodes to zero bytes.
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
 * One server access point: addressType 0 IPv4, 2 domain.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class AccessPoint extends MessageNano {
    /**
     * Shared zero-length array, built once on first use. The volatile field and the second null
     * check inside the lock stop two threads from publishing different arrays.
     */
    private static volatile AccessPoint[] _emptyArray;
    public int addressType = 0;
    public int ipV4 = 0;
    public String domain = "";
    public int port = 0;

    public AccessPoint() {
        clear();
    }

    public static AccessPoint[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AccessPoint[0];
                }
            }
        }
        return _emptyArray;
    }

    public AccessPoint clear() {
        this.addressType = 0;
        this.ipV4 = 0;
        this.domain = "";
        this.port = 0;
        // Setting -1 makes the next size query recompute the size instead of reusing a figure from
        // the old field values.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.addressType != 0) {
            output.writeInt32(1, this.addressType);
        }
        if (this.ipV4 != 0) {
            // As an unsigned varint, an address whose int value is negative, such as 0x80000000,
            // takes 5 bytes; small positive values take fewer.
            output.writeUInt32(2, this.ipV4);
        }
        if (!this.domain.equals("")) {
            output.writeString(3, this.domain);
        }
        if (this.port != 0) {
            output.writeUInt32(4, this.port);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.addressType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.addressType);
        }
        if (this.ipV4 != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.ipV4);
        }
        if (!this.domain.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.domain);
        }
        if (this.port != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.port);
        }
        return size;
    }

    @Override
    public AccessPoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three, or'ed with the wire type: 8 is
            // field 1 varint, 16 is field 2 varint, 26 is field 3 length-delimited and 32 is field
            // 4 varint. A tag of 0 marks the end of input, and when a field repeats, the last
            // value read wins.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.addressType = input.readInt32();
                    break;
                case 16:
                    this.ipV4 = input.readUInt32();
                    break;
                case 26:
                    this.domain = input.readString();
                    break;
                case 32:
                    this.port = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped so input from newer senders still parses; a false
                    // result means an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AccessPoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Truncated or malformed bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AccessPoint(), data);
    }

    public static AccessPoint parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AccessPoint().mergeFrom(input);
    }
}
