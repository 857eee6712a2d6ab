/*
 * Pairs a permission name string with an int32 status and encodes them as protobuf fields 1 and 2.
 * Each is written only when it differs from its default and is read back by its tag.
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
 * One runtime permission in a device stat: its name and 2 denied or 3 granted.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public final class PermissionInfo extends MessageNano {

    /**
     * Shared zero-length array, used for example as the default value of DeviceInfo.permissions.
     */
    private static volatile PermissionInfo[] _emptyArray;
    public String name = "";
    /**
     * A status of 0 is never put on the wire, so a reader cannot tell it apart from an unset
     * status.
     */
    public int status = 0;

    public PermissionInfo() {
        clear();
    }

    public static PermissionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PermissionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public PermissionInfo clear() {
        this.name = "";
        this.status = 0;
        // -1 invalidates the size cached for the old values.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty name is skipped; a non-empty one costs one tag byte, a length varint and its
        // UTF-8 bytes.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        super.writeTo(output);
    }

    @Override
    public PermissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited); tag 16 below is field 2
                // as a varint, 2 << 3 | 0.
                case 10: {
                    this.name = input.readString();
                    break;
                }
                case 16: {
                    this.status = input.readInt32();
                    break;
                }
                default:
                    // Skips unknown fields and stops on a false result, returning what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new instance from a whole byte array.
     */
    public static PermissionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PermissionInfo(), data);
    }
}
