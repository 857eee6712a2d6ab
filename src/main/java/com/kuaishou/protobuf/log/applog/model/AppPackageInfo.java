/*
 * Holds AppPackageInfo, the name, package, version and two flags of one installed app, and
 * converts it to and from protobuf wire bytes. Callers set the public fields.
 * computeSerializedSize gives the byte count the library uses to size the output, and writeTo
 * emits the same fields under the same tests. parseFrom fills a fresh instance through mergeFrom.
 */
package com.kuaishou.protobuf.log.applog.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * One installed app as the analytics SDK lists it once a day.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public final class AppPackageInfo extends MessageNano {

    /**
     * Lazily built zero-length array shared by every caller of emptyArray; volatile so that the
     * double-checked lock publishes a finished array.
     */
    private static volatile AppPackageInfo[] _emptyArray;
    public String appName = "";
    public String packageName = "";
    public int versionCode = 0;
    public String versionName = "";
    public boolean systemApp = false;
    public boolean running = false;

    public AppPackageInfo() {
        // The constructor relies on clear to give every field its default, so a new instance
        // writes nothing.
        clear();
    }

    public static AppPackageInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppPackageInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppPackageInfo clear() {
        this.appName = "";
        this.packageName = "";
        this.versionCode = 0;
        this.versionName = "";
        this.systemApp = false;
        this.running = false;
        // -1 drops any cached size, so the next size query recounts after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.appName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
        }
        // versionCode is a signed int32 varint; for example, 300 needs 2 value bytes plus the tag
        // byte, 3 in all.
        if (this.versionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.versionCode);
        }
        if (!this.versionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.versionName);
        }
        // Booleans are counted only when true, as one tag byte plus one value byte. False costs
        // nothing, and a reader treats an absent field as false.
        if (this.systemApp) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.systemApp);
        }
        if (this.running) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.running);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.appName.equals("")) {
            output.writeString(1, this.appName);
        }
        if (!this.packageName.equals("")) {
            output.writeString(2, this.packageName);
        }
        if (this.versionCode != 0) {
            output.writeInt32(3, this.versionCode);
        }
        if (!this.versionName.equals("")) {
            output.writeString(4, this.versionName);
        }
        // These tests must match those in computeSerializedSize field by field, because the output
        // buffer is sized from that count.
        if (this.systemApp) {
            output.writeBool(5, this.systemApp);
        }
        if (this.running) {
            output.writeBool(6, this.running);
        }
        super.writeTo(output);
    }

    @Override
    public AppPackageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Scalar fields are overwritten on each occurrence, so merging into a filled message
        // replaces only the fields present in the input.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.appName = input.readString();
                    break;
                }
                case 18: {
                    this.packageName = input.readString();
                    break;
                }
                case 24: {
                    this.versionCode = input.readInt32();
                    break;
                }
                case 34: {
                    this.versionName = input.readString();
                    break;
                }
                // 40 is field 5 as a varint (5*8+0), and readBool reads any nonzero varint as
                // true.
                case 40: {
                    this.systemApp = input.readBool();
                    break;
                }
                case 48: {
                    this.running = input.readBool();
                    break;
                }
                default:
                    // Unknown field numbers are skipped and discarded. A false return ends parsing
                    // early with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AppPackageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Runs mergeFrom over the full array on a fresh instance, so no earlier state is carried
        // into the result.
        return MessageNano.mergeFrom(new AppPackageInfo(), data);
    }
}
