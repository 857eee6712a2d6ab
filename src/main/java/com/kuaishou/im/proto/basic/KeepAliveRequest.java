/*
 * Holds a keep-alive's presenceStatus and networkType as varint fields 1 and 2, plus a list of
 * PushServiceToken messages as length-delimited field 3. writeTo emits each scalar only when it is
 * non-zero, then one field-3 record per non-null token in array order. computeSerializedSize walks
 * the same cases, so the two agree. mergeFrom appends decoded tokens to the array it already
 * holds, so merging into a used instance grows the list rather than replacing it.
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
 * Keep-alive request of a registered session.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class KeepAliveRequest extends MessageNano {
    private static volatile KeepAliveRequest[] _emptyArray;
    public int presenceStatus = 0;
    public int networkType = 0;
    /**
     * Starts as the shared empty array instead of null, so the write and size loops do nothing for
     * a fresh request.
     */
    public PushServiceToken[] pushServiceToken = PushServiceToken.emptyArray();

    public KeepAliveRequest() {
        clear();
    }

    public static KeepAliveRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new KeepAliveRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public KeepAliveRequest clear() {
        this.presenceStatus = 0;
        this.networkType = 0;
        this.pushServiceToken = PushServiceToken.emptyArray();
        // Marks the remembered size as unknown after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.presenceStatus != 0) {
            output.writeInt32(1, this.presenceStatus);
        }
        if (this.networkType != 0) {
            output.writeInt32(2, this.networkType);
        }
        if (this.pushServiceToken != null && this.pushServiceToken.length > 0) {
            // Null slots are skipped, so an array with gaps encodes only its filled entries; the
            // size loop below must skip exactly the same slots.
            for (int i = 0; i < this.pushServiceToken.length; i++) {
                if (this.pushServiceToken[i] != null) {
                    output.writeMessage(3, this.pushServiceToken[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.presenceStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.presenceStatus);
        }
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.networkType);
        }
        if (this.pushServiceToken != null && this.pushServiceToken.length > 0) {
            for (int i = 0; i < this.pushServiceToken.length; i++) {
                if (this.pushServiceToken[i] != null) {
                    // The count covers the tag byte, the length varint and the token's own bytes;
                    // for example, a 5-byte token costs 1 + 1 + 5 = 7.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.pushServiceToken[i]);
                }
            }
        }
        return size;
    }

    @Override
    public KeepAliveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.presenceStatus = input.readInt32();
                    break;
                case 16:
                    this.networkType = input.readInt32();
                    break;
                // Tag 26 is field 3 with wire type 2, length-delimited (3<<3|2).
                case 26: {
                    // Counts how many field-3 records follow back to back, including the one whose
                    // tag was just read, without consuming them; three consecutive tokens give 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.pushServiceToken == null ? 0 : this.pushServiceToken.length;
                    // Example: with 2 tokens already held and arrayLength 3, the new array has 5
                    // slots, and slots 2 to 4 are filled below.
                    PushServiceToken[] newArray = new PushServiceToken[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.pushServiceToken, 0, newArray, 0, i);
                    }
                    // Each element except the last reads its message and then the following tag,
                    // which the count above guarantees is another 26.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new PushServiceToken();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without taking the next tag, so the outer loop's
                    // readTag picks up whatever field comes next.
                    newArray[i] = new PushServiceToken();
                    input.readMessage(newArray[i]);
                    this.pushServiceToken = newArray;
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

    public static KeepAliveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KeepAliveRequest(), data);
    }

    public static KeepAliveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new KeepAliveRequest().mergeFrom(input);
    }
}
