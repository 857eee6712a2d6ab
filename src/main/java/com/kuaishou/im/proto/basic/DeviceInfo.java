/*
 * Encodes the device description as an int in field 1 and strings in fields 2 to 6, and reads them
 * back by tag. Defaults, meaning 0 and empty strings, are not written, and writeTo and
 * computeSerializedSize skip exactly the same fields so the reported size matches the bytes.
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
 * The registering device.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class DeviceInfo extends MessageNano {
    /**
     * Lazily built shared zero-length array, published once through the volatile field and the
     * second check inside the lock.
     */
    private static volatile DeviceInfo[] _emptyArray;
    public int platform = 0;
    public String model = "";
    public String deviceId = "";
    public String osVersion = "";
    public String deviceName = "";
    public String manufacturer = "";

    public DeviceInfo() {
        clear();
    }

    public static DeviceInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceInfo clear() {
        this.platform = 0;
        this.model = "";
        this.deviceId = "";
        this.osVersion = "";
        this.deviceName = "";
        this.manufacturer = "";
        // -1 marks the cached size stale, so it is recomputed from the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.platform != 0) {
            // Written as a signed int32: a negative platform value is sign-extended to a 10-byte
            // varint, while values 1 to 127 take one byte after the tag.
            output.writeInt32(1, this.platform);
        }
        if (!this.model.equals("")) {
            output.writeString(2, this.model);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(3, this.deviceId);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(4, this.osVersion);
        }
        if (!this.deviceName.equals("")) {
            output.writeString(5, this.deviceName);
        }
        if (!this.manufacturer.equals("")) {
            output.writeString(6, this.manufacturer);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
        }
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceId);
        }
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.osVersion);
        }
        if (!this.deviceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceName);
        }
        if (!this.manufacturer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.manufacturer);
        }
        return size;
    }

    @Override
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint, and 18 through 50 are fields 2 to 6 as
            // length-delimited strings; for example, 50 = 6 << 3 | 2. A later record for the same
            // field overwrites the earlier one.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.platform = input.readInt32();
                    break;
                case 18:
                    this.model = input.readString();
                    break;
                case 26:
                    this.deviceId = input.readString();
                    break;
                case 34:
                    this.osVersion = input.readString();
                    break;
                case 42:
                    this.deviceName = input.readString();
                    break;
                case 50:
                    this.manufacturer = input.readString();
                    break;
                default:
                    // Skipping unknown fields keeps records from newer senders readable; false
                    // marks an end-group tag and ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException for truncated or malformed bytes. The result
        // is always a new instance, never a merge into an existing one.
        return MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until the input reports tag 0 or an end-group tag, so if more data follows, the
        // caller must bound the input, for example with a pushed limit.
        return new DeviceInfo().mergeFrom(input);
    }
}
