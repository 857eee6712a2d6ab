/*
 * Encodes app identity as four string fields and a string-to-string map under field 5, and decodes
 * them by tag. Empty strings and a null map are left out of the output, with writeTo and
 * computeSerializedSize testing the same conditions. During mergeFrom, map entries are added to
 * the current map one record at a time.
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
 * The registering app: name, version, channel, SDK version and free-form extension values.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class AppInfo extends MessageNano {
    private static volatile AppInfo[] _emptyArray;
    public String appName = "";
    public String appVersion = "";
    public String releaseChannel = "";
    public String sdkVersion = "";
    /**
     * null means no map was set or read; mergeFrom creates one through the map factory on the
     * first entry.
     */
    public java.util.Map<String, String> extensionInfo = null;

    public AppInfo() {
        clear();
    }

    public static AppInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppInfo clear() {
        this.appName = "";
        this.appVersion = "";
        this.releaseChannel = "";
        this.sdkVersion = "";
        // Clearing drops the map reference rather than emptying the map, so a map handed in by the
        // caller is left as it was.
        this.extensionInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.appName.equals("")) {
            output.writeString(1, this.appName);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(2, this.appVersion);
        }
        if (!this.releaseChannel.equals("")) {
            output.writeString(3, this.releaseChannel);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(4, this.sdkVersion);
        }
        if (this.extensionInfo != null) {
            // Each map entry becomes its own field-5 record: a nested message with the key as
            // field 1 and the value as field 2, both strings. An empty map writes nothing.
            InternalNano.serializeMapField(output, this.extensionInfo, 5, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.appName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appVersion);
        }
        if (!this.releaseChannel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.releaseChannel);
        }
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.sdkVersion);
        }
        if (this.extensionInfo != null) {
            size += InternalNano.computeMapFieldSize(this.extensionInfo, 5, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, that is, length-delimited
            // strings. A string field that repeats keeps the last value read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.appName = input.readString();
                    break;
                case 18:
                    this.appVersion = input.readString();
                    break;
                case 26:
                    this.releaseChannel = input.readString();
                    break;
                case 34:
                    this.sdkVersion = input.readString();
                    break;
                case 42:
                    // Tag 42 is one map entry (field 5, wire type 2), and inside it 10 and 18 are
                    // the key and value tags. Entries accumulate across records, and a later entry
                    // whose key is already present replaces that value.
                    this.extensionInfo = InternalNano.mergeMapEntry(input, this.extensionInfo, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                default:
                    // Unknown fields are skipped; a false result means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppInfo(), data);
    }

    public static AppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AppInfo().mergeFrom(input);
    }
}
