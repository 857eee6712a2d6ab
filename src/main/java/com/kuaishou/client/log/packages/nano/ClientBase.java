/*
 * Holds eight protobuf-nano message classes that carry flat string, number and flag values, each
 * able to measure, write and read its own wire bytes. Every class follows the same flow: clear
 * resets fields to their defaults, computeSerializedSize and writeTo walk the fields under
 * identical checks so the measured size matches the bytes written, and mergeFrom reads tags until
 * end of input, storing known ones and skipping the rest. The parseFrom helpers always start from
 * a freshly cleared instance, so a parsed object never keeps values from an earlier one. Fields
 * are public and set directly, and no class here refers to another.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Base packages describing the device, identity, network, location and time of a report.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientBase {
    /**
     * Message with no fields: it serializes to zero bytes, and parsing reads past every field in
     * the input without keeping any of them.
     */
    final class ApplicationPackage extends MessageNano {

        /**
         * Shared zero-length array, built once by emptyArray; volatile so a thread that sees it
         * non-null also sees the fully constructed array.
         */
        private static volatile ApplicationPackage[] _emptyArray;

        public ApplicationPackage() {
            clear();
        }

        /**
         * Double-checked locking: the outer null test keeps later calls lock-free, and the inner
         * test stops two racing threads from each creating an array. All callers get the same
         * instance, which is harmless because a zero-length array has no elements to change.
         */
        public static ApplicationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplicationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Setting cachedSize to -1 marks the size cached by getSerializedSize as stale, so the
         * next size query recomputes it instead of reusing a value from before the reset.
         */
        public ApplicationPackage clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // With no fields of its own, the size is whatever the base class reports.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public ApplicationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each pass reads one tag, and 0 means the input is exhausted. Every non-zero tag is
            // handed to parseUnknownField, which skips the field's bytes and returns false only on
            // an end-group tag, ending this message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed, for example when
         * they are cut off in the middle of a field.
         */
        public static ApplicationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplicationPackage(), data);
        }

        /**
         * Reads from the stream's current position until it reports tag 0, so the caller must
         * limit the stream to this message's bytes.
         */
        public static ApplicationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplicationPackage().mergeFrom(input);
        }
    }

    /**
     * Two optional text values: model as field 1 and osVersion as field 2, both length-delimited.
     */
    final class DevicePackage extends MessageNano {

        private static volatile DevicePackage[] _emptyArray;
        /**
         * Must stay non-null, since computeSerializedSize and writeTo call equals on it directly.
         */
        public String model = "";
        public String osVersion = "";

        public DevicePackage() {
            clear();
        }

        public static DevicePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DevicePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to the same defaults as the field initializers, so a reused instance behaves like
         * a new one.
         */
        public DevicePackage clear() {
            this.model = "";
            this.osVersion = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: model "ab" adds 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 in total.
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.model);
            }
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.osVersion);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // MessageNano.toByteArray sizes its buffer from getSerializedSize before calling this,
            // so these emptiness checks must match computeSerializedSize exactly or the buffer and
            // the written bytes disagree.
            if (!this.model.equals("")) {
                output.writeString(1, this.model);
            }
            if (!this.osVersion.equals("")) {
                output.writeString(2, this.osVersion);
            }
            super.writeTo(output);
        }

        @Override
        public DevicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A later occurrence of the
                    // same tag overwrites the earlier value.
                    case 10: {
                        this.model = input.readString();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                    case 18: {
                        this.osVersion = input.readString();
                        break;
                    }
                    // Field 1 or 2 sent with another wire type, for example tag 8, lands here and
                    // is skipped, leaving the string unchanged.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parsing into a new instance means fields absent from data keep their empty defaults.
         */
        public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DevicePackage(), data);
        }

        public static DevicePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DevicePackage().mergeFrom(input);
        }
    }

    /**
     * A name/value pair of strings in fields 1 and 2, with the same wire layout as DevicePackage.
     */
    final class Experiment extends MessageNano {

        private static volatile Experiment[] _emptyArray;
        /**
         * Both strings must be non-null for the equals checks in the size and write methods.
         */
        public String name = "";
        public String value = "";

        public Experiment() {
            clear();
        }

        public static Experiment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Experiment[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns this so the reset can be chained with further field assignments.
         */
        public Experiment clear() {
            this.name = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty name with a non-empty value writes only field 2, and a reader then sees
            // name as empty, the same as never set.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public Experiment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Only tags 10 and 18 are stored. mergeFrom does not clear first, so merging into a
            // populated Experiment keeps any field the input does not carry.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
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

        /**
         * A fresh instance is needed here because mergeFrom only overwrites the fields it finds.
         */
        public static Experiment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Experiment(), data);
        }

        public static Experiment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Experiment().mergeFrom(input);
        }
    }

    /**
     * Three string identifiers in fields 1 to 3 and a signed 64-bit userId in field 4, encoded as
     * a varint.
     */
    final class IdentityPackage extends MessageNano {

        private static volatile IdentityPackage[] _emptyArray;
        public String deviceId = "";
        public String globalId = "";
        public String userFlag = "";
        /**
         * 0 is the unset value: a userId of 0 is never written, so a reader cannot tell it from a
         * missing field.
         */
        public long userId = 0L;

        public IdentityPackage() {
            clear();
        }

        public static IdentityPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentityPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IdentityPackage clear() {
            this.deviceId = "";
            this.globalId = "";
            this.userFlag = "";
            this.userId = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            }
            if (!this.globalId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.globalId);
            }
            if (!this.userFlag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.userFlag);
            }
            // computeInt64Size sizes the raw varint. A negative id takes 10 bytes plus 1 tag byte,
            // while 300 takes 2 plus 1.
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.userId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.deviceId.equals("")) {
                output.writeString(1, this.deviceId);
            }
            if (!this.globalId.equals("")) {
                output.writeString(2, this.globalId);
            }
            if (!this.userFlag.equals("")) {
                output.writeString(3, this.userFlag);
            }
            if (this.userId != 0L) {
                output.writeInt64(4, this.userId);
            }
            super.writeTo(output);
        }

        /**
         * Tags may arrive in any order. Each case assigns its own field, and a duplicated field
         * replaces the earlier value.
         */
        @Override
        public IdentityPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 18: {
                        this.globalId = input.readString();
                        break;
                    }
                    // Tag 26 is 3 << 3 | 2, field 3 as a string.
                    case 26: {
                        this.userFlag = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 with wire type 0 (4 << 3 | 0).
                    case 32: {
                        this.userId = input.readInt64();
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

        /**
         * Parses into a new instance, so a userId missing from data reads back as 0.
         */
        public static IdentityPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdentityPackage(), data);
        }

        public static IdentityPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdentityPackage().mergeFrom(input);
        }
    }

    /**
     * Address text in fields 1, 2, 5, 6 and 7, and coordinates as 64-bit doubles in fields 3 and
     * 4.
     */
    final class LocationPackage extends MessageNano {

        private static volatile LocationPackage[] _emptyArray;
        public String city = "";
        public String country = "";
        /**
         * 0.0 counts as unset, so a coordinate of exactly 0.0 is not written.
         */
        public double latitude = 0.0d;
        public double longitude = 0.0d;
        public String province = "";
        public String street = "";
        public String unnormalized = "";

        public LocationPackage() {
            clear();
        }

        public static LocationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocationPackage clear() {
            this.city = "";
            this.country = "";
            this.latitude = 0.0d;
            this.longitude = 0.0d;
            this.province = "";
            this.street = "";
            this.unnormalized = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.city);
            }
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.country);
            }
            // Compares bit patterns instead of using !=: -0.0 has a different bit pattern from 0.0
            // and is written here, although -0.0 != 0 would be false. Each written double costs 9
            // bytes, 1 tag byte plus 8 fixed bytes.
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, this.latitude);
            }
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(4, this.longitude);
            }
            if (!this.province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.province);
            }
            if (!this.street.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.street);
            }
            if (!this.unnormalized.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.unnormalized);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.city.equals("")) {
                output.writeString(1, this.city);
            }
            if (!this.country.equals("")) {
                output.writeString(2, this.country);
            }
            // Uses the same bit-pattern test as computeSerializedSize, so a -0.0 coordinate is
            // both counted and written.
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0)) {
                output.writeDouble(3, this.latitude);
            }
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0)) {
                output.writeDouble(4, this.longitude);
            }
            if (!this.province.equals("")) {
                output.writeString(5, this.province);
            }
            if (!this.street.equals("")) {
                output.writeString(6, this.street);
            }
            if (!this.unnormalized.equals("")) {
                output.writeString(7, this.unnormalized);
            }
            super.writeTo(output);
        }

        @Override
        public LocationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.city = input.readString();
                        break;
                    }
                    case 18: {
                        this.country = input.readString();
                        break;
                    }
                    // Tag 25 is 3 << 3 | 1, where wire type 1 is a fixed 8-byte value. A
                    // varint-typed latitude would fall to default and be skipped.
                    case 25: {
                        this.latitude = input.readDouble();
                        break;
                    }
                    // Tag 33 is 4 << 3 | 1, the same fixed 64-bit form for field 4.
                    case 33: {
                        this.longitude = input.readDouble();
                        break;
                    }
                    // Tags 42, 50 and 58 are fields 5, 6 and 7 with wire type 2, after the two
                    // double fields.
                    case 42: {
                        this.province = input.readString();
                        break;
                    }
                    case 50: {
                        this.street = input.readString();
                        break;
                    }
                    case 58: {
                        this.unnormalized = input.readString();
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

        /**
         * Coordinates missing from data stay 0.0 in the returned object.
         */
        public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationPackage(), data);
        }

        public static LocationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationPackage().mergeFrom(input);
        }
    }

    /**
     * Two strings in fields 1 and 2 and an int in field 3.
     */
    final class NetworkPackage extends MessageNano {

        private static volatile NetworkPackage[] _emptyArray;
        public String ip = "";
        public String isp = "";
        /**
         * Plain int with 0 as the default that is never written; the shown code attaches no
         * meaning to particular values.
         */
        public int type = 0;

        public NetworkPackage() {
            clear();
        }

        public static NetworkPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NetworkPackage clear() {
            this.ip = "";
            this.isp = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.ip);
            }
            if (!this.isp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.isp);
            }
            // writeInt32 sign-extends negatives, so a type of -1 costs 10 varint bytes plus the
            // tag, while values 1 to 127 cost 1 byte plus the tag.
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.ip.equals("")) {
                output.writeString(1, this.ip);
            }
            if (!this.isp.equals("")) {
                output.writeString(2, this.isp);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            super.writeTo(output);
        }

        /**
         * Ends normally at end of input. A varint or string that is cut off inside a known field
         * makes the read call throw an IOException.
         */
        @Override
        public NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.ip = input.readString();
                        break;
                    }
                    case 18: {
                        this.isp = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint, and readInt32 keeps the low 32 bits of the
                    // value read.
                    case 24: {
                        this.type = input.readInt32();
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

        public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NetworkPackage(), data);
        }

        public static NetworkPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NetworkPackage().mergeFrom(input);
        }
    }

    /**
     * Seven on/off flags and one string, process, in field 6; each flag is a varint bool.
     */
    final class PerformanceMonitoringStatus extends MessageNano {

        private static volatile PerformanceMonitoringStatus[] _emptyArray;
        /**
         * false is the default and is never written, so only enabled flags reach the wire.
         */
        public boolean activityLaunchMonitoringEnabled = false;
        public boolean batteryMonitoringEnabled = false;
        public boolean blockMonitoringEnabled = false;
        public boolean frameRateMonitoringEnabled = false;
        public boolean jvmHeapMonitoringEnabled = false;
        public String process = "";
        public boolean sharedPreferencesMonitoringEnabled = false;
        public boolean threadCountMonitoringEnabled = false;

        public PerformanceMonitoringStatus() {
            clear();
        }

        public static PerformanceMonitoringStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PerformanceMonitoringStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PerformanceMonitoringStatus clear() {
            this.activityLaunchMonitoringEnabled = false;
            this.batteryMonitoringEnabled = false;
            this.blockMonitoringEnabled = false;
            this.frameRateMonitoringEnabled = false;
            this.jvmHeapMonitoringEnabled = false;
            this.process = "";
            this.sharedPreferencesMonitoringEnabled = false;
            this.threadCountMonitoringEnabled = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each true flag adds 2 bytes, one tag byte and one value byte. With all seven flags
            // on and process empty, the message is 14 bytes.
            if (this.activityLaunchMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.activityLaunchMonitoringEnabled);
            }
            if (this.batteryMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.batteryMonitoringEnabled);
            }
            if (this.blockMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.blockMonitoringEnabled);
            }
            if (this.frameRateMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.frameRateMonitoringEnabled);
            }
            if (this.jvmHeapMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.jvmHeapMonitoringEnabled);
            }
            // The only string field; like the flags, it is written only when non-empty.
            if (!this.process.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.process);
            }
            if (this.sharedPreferencesMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.sharedPreferencesMonitoringEnabled);
            }
            if (this.threadCountMonitoringEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.threadCountMonitoringEnabled);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.activityLaunchMonitoringEnabled) {
                output.writeBool(1, this.activityLaunchMonitoringEnabled);
            }
            if (this.batteryMonitoringEnabled) {
                output.writeBool(2, this.batteryMonitoringEnabled);
            }
            if (this.blockMonitoringEnabled) {
                output.writeBool(3, this.blockMonitoringEnabled);
            }
            if (this.frameRateMonitoringEnabled) {
                output.writeBool(4, this.frameRateMonitoringEnabled);
            }
            if (this.jvmHeapMonitoringEnabled) {
                output.writeBool(5, this.jvmHeapMonitoringEnabled);
            }
            if (!this.process.equals("")) {
                output.writeString(6, this.process);
            }
            if (this.sharedPreferencesMonitoringEnabled) {
                output.writeBool(7, this.sharedPreferencesMonitoringEnabled);
            }
            if (this.threadCountMonitoringEnabled) {
                output.writeBool(8, this.threadCountMonitoringEnabled);
            }
            super.writeTo(output);
        }

        /**
         * Reads flags in any order. A flag absent from the input keeps its current value, which is
         * false on a freshly cleared instance.
         */
        @Override
        public PerformanceMonitoringStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Flag tags step by 8 because each field number is shifted left by 3 with wire
                    // type 0: 8, 16, 24, 32 and 40 for fields 1 to 5, then 56 and 64 for fields 7
                    // and 8.
                    case 8: {
                        this.activityLaunchMonitoringEnabled = input.readBool();
                        break;
                    }
                    case 16: {
                        this.batteryMonitoringEnabled = input.readBool();
                        break;
                    }
                    case 24: {
                        this.blockMonitoringEnabled = input.readBool();
                        break;
                    }
                    case 32: {
                        this.frameRateMonitoringEnabled = input.readBool();
                        break;
                    }
                    case 40: {
                        this.jvmHeapMonitoringEnabled = input.readBool();
                        break;
                    }
                    // Tag 50 is field 6 with wire type 2. A varint-typed field 6, tag 48, would be
                    // skipped.
                    case 50: {
                        this.process = input.readString();
                        break;
                    }
                    case 56: {
                        this.sharedPreferencesMonitoringEnabled = input.readBool();
                        break;
                    }
                    case 64: {
                        this.threadCountMonitoringEnabled = input.readBool();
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

        /**
         * Throws on malformed bytes; a message holding only false flags parses from an empty
         * array.
         */
        public static PerformanceMonitoringStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PerformanceMonitoringStatus(), data);
        }

        public static PerformanceMonitoringStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PerformanceMonitoringStatus().mergeFrom(input);
        }
    }

    /**
     * A signed 64-bit clientTimeDifference in field 1, an int syncStatus in field 2 and a timeZone
     * string in field 3.
     */
    final class TimePackage extends MessageNano {

        private static volatile TimePackage[] _emptyArray;
        /**
         * Zero means unset, so a difference of exactly 0 is not transmitted and reads back as 0
         * from the default.
         */
        public long clientTimeDifference = 0L;
        public int syncStatus = 0;
        public String timeZone = "";

        public TimePackage() {
            clear();
        }

        public static TimePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TimePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all three fields and the cached size together, so getSerializedSize cannot return
         * a value computed before the reset.
         */
        public TimePackage clear() {
            this.clientTimeDifference = 0L;
            this.syncStatus = 0;
            this.timeZone = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a difference of -5 and syncStatus 1 with no zone gives 1+10 plus 1+1, 13
            // bytes, because negative int64 values always use ten varint bytes.
            if (this.clientTimeDifference != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.clientTimeDifference);
            }
            if (this.syncStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.syncStatus);
            }
            if (!this.timeZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.timeZone);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clientTimeDifference != 0L) {
                output.writeInt64(1, this.clientTimeDifference);
            }
            if (this.syncStatus != 0) {
                output.writeInt32(2, this.syncStatus);
            }
            if (!this.timeZone.equals("")) {
                output.writeString(3, this.timeZone);
            }
            super.writeTo(output);
        }

        @Override
        public TimePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is 1 << 3 | 0 and tag 16 is 2 << 3 | 0, both varints; tag 26 is field
                    // 3 as a string.
                    case 8: {
                        this.clientTimeDifference = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.syncStatus = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.timeZone = input.readString();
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

        /**
         * Like the other parseFrom methods, returns a new object that shares no state with an
         * earlier parse.
         */
        public static TimePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimePackage(), data);
        }

        public static TimePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TimePackage().mergeFrom(input);
        }
    }
}
