/*
 * Carries one device snapshot (strings, ints, floats, a double, booleans, a repeated string list,
 * an optional ConnectivityInfo and a repeated PermissionInfo list) and converts it to and from
 * protobuf wire bytes. computeSerializedSize and writeTo walk the fields in the same order under
 * the same conditions, so the size counted beforehand matches the bytes written. mergeFrom
 * dispatches on each tag: it overwrites scalars, merges into an existing nested ConnectivityInfo
 * and appends to the two arrays. Parsing into a used instance without clear() therefore keeps old
 * list entries.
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
 * The device stat the analytics SDK sends once per start: screen, battery, memory, CPU, disk, audio, identifiers, connectivity and permissions.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public final class DeviceInfo extends MessageNano {

    /**
     * Zero-length array built once by emptyArray under the shared nano lock and then handed to all
     * callers.
     */
    private static volatile DeviceInfo[] _emptyArray;
    public String osVersion = "";
    public String model = "";
    public int densityDpi = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int batteryLevel = 0;
    public int batteryTemperature = 0;
    public boolean charging = false;
    public String osName = "";
    public String osBuild = "";
    public String androidIdHash = "";
    public int totalMemory = 0;
    public int cpuCoreCount = 0;
    public double memoryUsage = 0.0;
    public float cpuUsage = 0.0f;
    public float volumeRatio = 0.0f;
    public float screenBrightness = 0.0f;
    public boolean wiredHeadset = false;
    public int totalDiskSpace = 0;
    public int availableDiskSpace = 0;
    public int appDiskUsage = 0;
    public String subscriberId = "";
    public String deviceId = "";
    /**
     * Starts as the library's shared empty array rather than null; null entries inside it are
     * skipped on write.
     */
    public String[] deviceIds = WireFormatNano.EMPTY_STRING_ARRAY;
    /**
     * Null means the field is absent and nothing is written for it; mergeFrom creates the object
     * on the first tag 202 it sees.
     */
    public ConnectivityInfo connectivity = null;
    /**
     * Defaults to the shared PermissionInfo empty array; mergeFrom grows it by copying into a
     * larger array for each run of tag 210.
     */
    public PermissionInfo[] permissions = PermissionInfo.emptyArray();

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

    /**
     * Resets every field to the constructor's value, so a reused instance serializes to zero bytes
     * and parses as if new; returns this for chaining.
     */
    public DeviceInfo clear() {
        this.osVersion = "";
        this.model = "";
        this.densityDpi = 0;
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.batteryLevel = 0;
        this.batteryTemperature = 0;
        this.charging = false;
        this.osName = "";
        this.osBuild = "";
        this.androidIdHash = "";
        this.totalMemory = 0;
        this.cpuCoreCount = 0;
        this.memoryUsage = 0.0;
        this.cpuUsage = 0.0f;
        this.volumeRatio = 0.0f;
        this.screenBrightness = 0.0f;
        this.wiredHeadset = false;
        this.totalDiskSpace = 0;
        this.availableDiskSpace = 0;
        this.appDiskUsage = 0;
        this.subscriberId = "";
        this.deviceId = "";
        this.deviceIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.connectivity = null;
        this.permissions = PermissionInfo.emptyArray();
        // Drops the cached size, which would otherwise still describe the old field values.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size and, for each set field, adds the tag bytes plus the
        // encoded value; each condition mirrors the one in writeTo.
        int size = super.computeSerializedSize();
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
        }
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }
        if (this.densityDpi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.densityDpi);
        }
        if (this.screenWidth != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.screenWidth);
        }
        if (this.screenHeight != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.screenHeight);
        }
        if (this.batteryLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.batteryLevel);
        }
        if (this.batteryTemperature != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.batteryTemperature);
        }
        // Booleans are counted only when true, since false is the value a reader assumes when the
        // field is missing.
        if (this.charging) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.charging);
        }
        if (!this.osName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.osName);
        }
        if (!this.osBuild.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.osBuild);
        }
        if (!this.androidIdHash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.androidIdHash);
        }
        if (this.totalMemory != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.totalMemory);
        }
        if (this.cpuCoreCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.cpuCoreCount);
        }
        // Doubles and floats are compared by bit pattern, so 0.0 is skipped but -0.0 and NaN are
        // still written; field 14 as a double costs 1 tag byte plus 8 value bytes, 9 in all.
        if (Double.doubleToLongBits(this.memoryUsage) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(14, this.memoryUsage);
        }
        // The float is widened to double before the bit test; each float field costs its tag plus
        // 4 bytes, so field 15 with its one-byte tag 125 takes 5 bytes.
        if (Double.doubleToLongBits(this.cpuUsage) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeFloatSize(15, this.cpuUsage);
        }
        // From field 16 on, the tag exceeds 127 and needs two varint bytes: 16 << 3 | 5 = 133, so
        // this float costs 2 + 4 = 6 bytes.
        if (Double.doubleToLongBits(this.volumeRatio) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeFloatSize(16, this.volumeRatio);
        }
        if (Double.doubleToLongBits(this.screenBrightness) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeFloatSize(17, this.screenBrightness);
        }
        if (this.wiredHeadset) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.wiredHeadset);
        }
        if (this.totalDiskSpace != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.totalDiskSpace);
        }
        if (this.availableDiskSpace != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.availableDiskSpace);
        }
        if (this.appDiskUsage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, this.appDiskUsage);
        }
        if (!this.subscriberId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.subscriberId);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.deviceId);
        }
        // Each non-null element adds its own tag and length prefix because the strings go out one
        // entry per field, not packed; an empty or null array adds nothing.
        if (this.deviceIds != null && this.deviceIds.length > 0) {
            for (String element : this.deviceIds) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(24, element);
                }
            }
        }
        // A present connectivity is counted even when its network type is 0: then it costs 2 tag
        // bytes for 202 plus a 0 length byte, 3 in all.
        if (this.connectivity != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.connectivity);
        }
        if (this.permissions != null && this.permissions.length > 0) {
            for (PermissionInfo element : this.permissions) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(26, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, and every guard must stay identical to its twin
        // in computeSerializedSize so the bytes written match the size counted for them.
        if (!this.osVersion.equals("")) {
            output.writeString(1, this.osVersion);
        }
        if (!this.model.equals("")) {
            output.writeString(2, this.model);
        }
        if (this.densityDpi != 0) {
            output.writeInt32(3, this.densityDpi);
        }
        if (this.screenWidth != 0) {
            output.writeInt32(4, this.screenWidth);
        }
        if (this.screenHeight != 0) {
            output.writeInt32(5, this.screenHeight);
        }
        if (this.batteryLevel != 0) {
            output.writeInt32(6, this.batteryLevel);
        }
        if (this.batteryTemperature != 0) {
            output.writeInt32(7, this.batteryTemperature);
        }
        if (this.charging) {
            output.writeBool(8, this.charging);
        }
        if (!this.osName.equals("")) {
            output.writeString(9, this.osName);
        }
        if (!this.osBuild.equals("")) {
            output.writeString(10, this.osBuild);
        }
        if (!this.androidIdHash.equals("")) {
            output.writeString(11, this.androidIdHash);
        }
        if (this.totalMemory != 0) {
            output.writeInt32(12, this.totalMemory);
        }
        if (this.cpuCoreCount != 0) {
            output.writeInt32(13, this.cpuCoreCount);
        }
        if (Double.doubleToLongBits(this.memoryUsage) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(14, this.memoryUsage);
        }
        if (Double.doubleToLongBits(this.cpuUsage) != Double.doubleToLongBits(0.0)) {
            output.writeFloat(15, this.cpuUsage);
        }
        if (Double.doubleToLongBits(this.volumeRatio) != Double.doubleToLongBits(0.0)) {
            output.writeFloat(16, this.volumeRatio);
        }
        if (Double.doubleToLongBits(this.screenBrightness) != Double.doubleToLongBits(0.0)) {
            output.writeFloat(17, this.screenBrightness);
        }
        if (this.wiredHeadset) {
            output.writeBool(18, this.wiredHeadset);
        }
        if (this.totalDiskSpace != 0) {
            output.writeInt32(19, this.totalDiskSpace);
        }
        if (this.availableDiskSpace != 0) {
            output.writeInt32(20, this.availableDiskSpace);
        }
        if (this.appDiskUsage != 0) {
            output.writeInt32(21, this.appDiskUsage);
        }
        if (!this.subscriberId.equals("")) {
            output.writeString(22, this.subscriberId);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(23, this.deviceId);
        }
        if (this.deviceIds != null && this.deviceIds.length > 0) {
            for (String element : this.deviceIds) {
                if (element != null) {
                    output.writeString(24, element);
                }
            }
        }
        // A nested message is written as its tag, a length prefix and then its own fields.
        if (this.connectivity != null) {
            output.writeMessage(25, this.connectivity);
        }
        if (this.permissions != null && this.permissions.length > 0) {
            for (PermissionInfo element : this.permissions) {
                if (element != null) {
                    output.writeMessage(26, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fields are accepted in whatever order they arrive; a scalar seen twice keeps the later
        // value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited: 1 << 3 | 2.
                case 10: {
                    this.osVersion = input.readString();
                    break;
                }
                case 18: {
                    this.model = input.readString();
                    break;
                }
                case 24: {
                    this.densityDpi = input.readInt32();
                    break;
                }
                case 32: {
                    this.screenWidth = input.readInt32();
                    break;
                }
                case 40: {
                    this.screenHeight = input.readInt32();
                    break;
                }
                case 48: {
                    this.batteryLevel = input.readInt32();
                    break;
                }
                case 56: {
                    this.batteryTemperature = input.readInt32();
                    break;
                }
                case 64: {
                    this.charging = input.readBool();
                    break;
                }
                case 74: {
                    this.osName = input.readString();
                    break;
                }
                case 82: {
                    this.osBuild = input.readString();
                    break;
                }
                case 90: {
                    this.androidIdHash = input.readString();
                    break;
                }
                case 96: {
                    this.totalMemory = input.readInt32();
                    break;
                }
                case 104: {
                    this.cpuCoreCount = input.readInt32();
                    break;
                }
                // Tag 113 is field 14 with wire type 1, a fixed 8-byte value: 14 << 3 | 1 = 113.
                case 113: {
                    this.memoryUsage = input.readDouble();
                    break;
                }
                // Tag 125 is field 15 with wire type 5, a fixed 4-byte value: 15 << 3 | 5 = 125.
                case 125: {
                    this.cpuUsage = input.readFloat();
                    break;
                }
                case 133: {
                    this.volumeRatio = input.readFloat();
                    break;
                }
                case 141: {
                    this.screenBrightness = input.readFloat();
                    break;
                }
                // Tag 144 is field 18 as a varint, 18 << 3 | 0; from field 16 on every tag takes
                // two bytes on the wire.
                case 144: {
                    this.wiredHeadset = input.readBool();
                    break;
                }
                case 152: {
                    this.totalDiskSpace = input.readInt32();
                    break;
                }
                case 160: {
                    this.availableDiskSpace = input.readInt32();
                    break;
                }
                case 168: {
                    this.appDiskUsage = input.readInt32();
                    break;
                }
                case 178: {
                    this.subscriberId = input.readString();
                    break;
                }
                case 186: {
                    this.deviceId = input.readString();
                    break;
                }
                case 194: {
                    // Counts how many tag-194 entries follow back to back, starting with this one,
                    // without consuming them, so the array is grown once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                    // Held entries are kept and the run is appended after them: 2 held ids and a
                    // run of 3 give a 5-slot array, with reads into slots 2, 3 and 4.
                    int i = this.deviceIds == null ? 0 : this.deviceIds.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.deviceIds, 0, newArray, 0, i);
                    }
                    // Every read but the last is followed by readTag to consume the next 194 of
                    // the run; the last read leaves the following tag for the main loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    // The field is replaced only after every read of the run has succeeded, so a
                    // read that throws leaves the old array in place.
                    this.deviceIds = newArray;
                    break;
                }
                case 202: {
                    // A second occurrence of field 25 merges into the same ConnectivityInfo rather
                    // than replacing it.
                    if (this.connectivity == null) {
                        this.connectivity = new ConnectivityInfo();
                    }
                    input.readMessage(this.connectivity);
                    break;
                }
                case 210: {
                    // Uses the same run-and-append scheme as the id list, but each entry is a
                    // fresh PermissionInfo filled by readMessage from its length-delimited bytes.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                    int i = this.permissions == null ? 0 : this.permissions.length;
                    PermissionInfo[] newArray = new PermissionInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.permissions, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new PermissionInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new PermissionInfo();
                    input.readMessage(newArray[i]);
                    this.permissions = newArray;
                    break;
                }
                default:
                    // Unrecognised tags are skipped; a false result (an end-group tag) stops
                    // parsing and returns what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; a parse failure surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInfo(), data);
    }
}
