/*
 * Defines the stat event envelope and its payload messages as nested protobuf-nano classes of an
 * interface, which makes each one public and static. StatEvent holds up to eight optional
 * sub-messages by reference, among them AppStatus, UsageSnapshot, InstalledApps and DeviceInfo,
 * and serializes each non-null one as a length-delimited field. AppStatus and UsageSnapshot in
 * turn nest a PageInfo the same way. Every class follows one pattern: computeSerializedSize and
 * writeTo apply matching default-value guards, and mergeFrom loops over tags until the input ends,
 * merging into nested messages it already holds.
 */
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.applog.model.AppPackageInfo;
import com.kuaishou.protobuf.log.stat.api.ApiStatMessages.ApiCostDetail;
import com.kuaishou.protobuf.log.stat.event.model.DeviceInfo;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stat events of the analytics SDK.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface StatMessages {
    /**
     * Status record with a label string, an int32 type and an optional PageInfo as fields 1 to 3.
     */
    final class AppStatus extends MessageNano {

        /**
         * Built on the first call to emptyArray and shared afterwards; the second null check
         * inside the lock stops two threads from each creating one.
         */
        private static volatile AppStatus[] _emptyArray;
        public String label = "";
        public int type = 0;
        public PageInfo pageInfo = null;

        public AppStatus() {
            clear();
        }

        public static AppStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppStatus clear() {
            this.label = "";
            this.type = 0;
            // Null drops the page from the output entirely, unlike an empty PageInfo, which is
            // still written as a zero-length field.
            this.pageInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            // A present pageInfo costs its tag, a length varint and its own size; an all-default
            // PageInfo still adds 2 bytes, tag 26 and length 0.
            if (this.pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.pageInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // These guards must match computeSerializedSize exactly so the written bytes equal the
            // counted size.
            if (!this.label.equals("")) {
                output.writeString(1, this.label);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (this.pageInfo != null) {
                output.writeMessage(3, this.pageInfo);
            }
            super.writeTo(output);
        }

        @Override
        public AppStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.label = input.readString();
                        break;
                    }
                    case 16: {
                        this.type = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited; repeated occurrences merge into the
                    // PageInfo already held instead of replacing it.
                    case 26: {
                        if (this.pageInfo == null) {
                            this.pageInfo = new PageInfo();
                        }
                        input.readMessage(this.pageInfo);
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

        public static AppStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppStatus(), data);
        }

        /**
         * Reads until the stream yields tag 0, so everything left in the stream is taken as this
         * one message.
         */
        public static AppStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppStatus().mergeFrom(input);
        }
    }

    /**
     * Keyed event whose payload is raw bytes rather than text.
     */
    final class CustomBytesEvent extends MessageNano {

        private static volatile CustomBytesEvent[] _emptyArray;
        public String key = "";
        /**
         * Defaults to the library's shared empty byte array.
         */
        public byte[] payload = WireFormatNano.EMPTY_BYTES;

        public CustomBytesEvent() {
            clear();
        }

        public static CustomBytesEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomBytesEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomBytesEvent clear() {
            this.key = "";
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            // Arrays.equals compares contents, so any zero-length payload is skipped, not only the
            // shared instance; a 3-byte payload costs 1 tag + 1 length + 3 = 5 bytes.
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        public CustomBytesEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        // readBytes returns the length-delimited bytes of field 2, which replace
                        // any earlier payload.
                        this.payload = input.readBytes();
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

        public static CustomBytesEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomBytesEvent(), data);
        }

        public static CustomBytesEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomBytesEvent().mergeFrom(input);
        }
    }

    /**
     * Keyed event with a text value, both stored as strings in fields 1 and 2.
     */
    final class CustomEvent extends MessageNano {

        private static volatile CustomEvent[] _emptyArray;
        public String key = "";
        public String value = "";

        public CustomEvent() {
            clear();
        }

        public static CustomEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomEvent clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-empty string costs a tag, a length varint and its UTF-8 bytes, so a key of
            // "ab" costs 1 + 1 + 2 = 4 bytes.
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public CustomEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2; a later occurrence overwrites value.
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

        public static CustomEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomEvent(), data);
        }

        public static CustomEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomEvent().mergeFrom(input);
        }
    }

    /**
     * Message with no declared fields: it serializes to zero bytes, and parsing consumes input
     * without keeping anything.
     */
    final class CustomMessage extends MessageNano {

        private static volatile CustomMessage[] _emptyArray;

        public CustomMessage() {
            clear();
        }

        public static CustomMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomMessage clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Only the base class part is counted, so the size is 0.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public CustomMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Every tag is unknown here and is skipped until the input ends or skipping
                    // reports false.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CustomMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomMessage(), data);
        }

        public static CustomMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomMessage().mergeFrom(input);
        }
    }

    /**
     * Describes a page with four strings (name, identity, params, details) and two int32 codes, as
     * fields 1 to 6.
     */
    final class PageInfo extends MessageNano {

        private static volatile PageInfo[] _emptyArray;
        public String name = "";
        public String identity = "";
        public String params = "";
        public String details = "";
        /**
         * status and pageType are left off the wire when 0, so an unset code and an explicit 0
         * look the same to a reader.
         */
        public int status = 0;
        public int pageType = 0;

        public PageInfo() {
            clear();
        }

        public static PageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PageInfo clear() {
            this.name = "";
            this.identity = "";
            this.params = "";
            this.details = "";
            this.status = 0;
            this.pageType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.identity);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.params);
            }
            if (!this.details.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.details);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (this.pageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.pageType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings are written only when non-empty and ints only when non-zero, in the same
            // order the size method counts them.
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.identity.equals("")) {
                output.writeString(2, this.identity);
            }
            if (!this.params.equals("")) {
                output.writeString(3, this.params);
            }
            if (!this.details.equals("")) {
                output.writeString(4, this.details);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            if (this.pageType != 0) {
                output.writeInt32(6, this.pageType);
            }
            super.writeTo(output);
        }

        @Override
        public PageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.identity = input.readString();
                        break;
                    }
                    case 26: {
                        this.params = input.readString();
                        break;
                    }
                    // Tags run 10, 18, 26, 34 for the strings (wire type 2) and 40, 48 for the
                    // varints (wire type 0), each being field << 3 | type.
                    case 34: {
                        this.details = input.readString();
                        break;
                    }
                    case 40: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.pageType = input.readInt32();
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

        public static PageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PageInfo(), data);
        }
    }

    /**
     * A duration as int64 plus an optional PageInfo, fields 1 and 2.
     */
    final class UsageSnapshot extends MessageNano {

        private static volatile UsageSnapshot[] _emptyArray;
        public long duration = 0L;
        public PageInfo pageInfo = null;

        public UsageSnapshot() {
            clear();
        }

        public static UsageSnapshot[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UsageSnapshot[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UsageSnapshot clear() {
            this.duration = 0L;
            this.pageInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A zero duration is omitted; a negative one takes the full 10-byte varint plus its
            // tag, since int64 is not zigzag encoded.
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            }
            if (this.pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.pageInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same guards as computeSerializedSize, so the duration and page appear only when
            // counted there.
            if (this.duration != 0) {
                output.writeInt64(1, this.duration);
            }
            if (this.pageInfo != null) {
                output.writeMessage(2, this.pageInfo);
            }
            super.writeTo(output);
        }

        @Override
        public UsageSnapshot mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 read as a 64-bit varint; tag 18 below is field 2, merged
                    // into any PageInfo already held.
                    case 8: {
                        this.duration = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (this.pageInfo == null) {
                            this.pageInfo = new PageInfo();
                        }
                        // readMessage reads the length prefix and limits the nested parse to that
                        // many bytes.
                        input.readMessage(this.pageInfo);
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

        public static UsageSnapshot parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UsageSnapshot(), data);
        }
    }

    /**
     * List of AppPackageInfo entries as repeated field 1, each a separate length-delimited record.
     */
    final class InstalledApps extends MessageNano {

        private static volatile InstalledApps[] _emptyArray;
        /**
         * Defaults to AppPackageInfo's shared empty array; null entries are skipped on write.
         */
        public AppPackageInfo[] packages = AppPackageInfo.emptyArray();

        public InstalledApps() {
            clear();
        }

        public static InstalledApps[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InstalledApps[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InstalledApps clear() {
            this.packages = AppPackageInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each element adds its own tag byte, length prefix and body because the list is not
            // packed.
            if (this.packages != null && this.packages.length > 0) {
                for (AppPackageInfo element : this.packages) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.packages != null && this.packages.length > 0) {
                for (AppPackageInfo element : this.packages) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public InstalledApps mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records, starting with this one,
                        // without consuming them, so the array is resized once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries are appended after any held ones: with 1 held and a run of
                        // 2, the array has 3 slots and slots 1 and 2 are read.
                        int i = this.packages == null ? 0 : this.packages.length;
                        AppPackageInfo[] newArray = new AppPackageInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.packages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppPackageInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next record in the run; the last record
                            // skips this so the main loop reads whatever tag follows.
                            input.readTag();
                        }
                        newArray[i] = new AppPackageInfo();
                        // Last record of the run; the new array replaces the field only after
                        // every read has succeeded.
                        input.readMessage(newArray[i]);
                        this.packages = newArray;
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

        public static InstalledApps parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InstalledApps(), data);
        }

        public static InstalledApps parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InstalledApps().mergeFrom(input);
        }
    }

    /**
     * Envelope holding up to eight optional sub-messages as fields 1 to 8, all nullable
     * references.
     */
    final class StatEvent extends MessageNano {

        private static volatile StatEvent[] _emptyArray;
        public AppStatus appStatus = null;
        public CustomBytesEvent customBytesEvent = null;
        public CustomEvent customEvent = null;
        public InstalledApps installedApps = null;
        /**
         * Typed CustomMessage, a field-less message, so when present it encodes as just a tag and
         * a 0 length.
         */
        public CustomMessage message = null;
        public DeviceInfo deviceInfo = null;
        public UsageSnapshot usageSnapshot = null;
        public ApiCostDetail apiCostDetail = null;

        public StatEvent() {
            clear();
        }

        public static StatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Sets every sub-message to null, so a cleared event encodes to zero bytes.
         */
        public StatEvent clear() {
            this.appStatus = null;
            this.customBytesEvent = null;
            this.customEvent = null;
            this.installedApps = null;
            this.message = null;
            this.deviceInfo = null;
            this.usageSnapshot = null;
            this.apiCostDetail = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null sub-message costs a tag, a length varint and its own size; an empty
            // CustomMessage at field 5 costs 1 + 1 + 0 = 2 bytes.
            if (this.appStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.appStatus);
            }
            if (this.customBytesEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.customBytesEvent);
            }
            if (this.customEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.customEvent);
            }
            if (this.installedApps != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.installedApps);
            }
            if (this.message != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.message);
            }
            if (this.deviceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.deviceInfo);
            }
            if (this.usageSnapshot != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.usageSnapshot);
            }
            if (this.apiCostDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.apiCostDetail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in field order 1 to 8 under the same null checks as computeSerializedSize;
            // several sub-messages can be set at once and each is written.
            if (this.appStatus != null) {
                output.writeMessage(1, this.appStatus);
            }
            if (this.customBytesEvent != null) {
                output.writeMessage(2, this.customBytesEvent);
            }
            if (this.customEvent != null) {
                output.writeMessage(3, this.customEvent);
            }
            if (this.installedApps != null) {
                output.writeMessage(4, this.installedApps);
            }
            if (this.message != null) {
                output.writeMessage(5, this.message);
            }
            if (this.deviceInfo != null) {
                output.writeMessage(6, this.deviceInfo);
            }
            if (this.usageSnapshot != null) {
                output.writeMessage(7, this.usageSnapshot);
            }
            if (this.apiCostDetail != null) {
                output.writeMessage(8, this.apiCostDetail);
            }
            super.writeTo(output);
        }

        @Override
        public StatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 through 66 step by 8: field n with wire type 2 is n << 3 | 2, so
                    // field 8 gives 66.
                    case 10: {
                        // A sub-message is created only on its first tag; later occurrences merge
                        // into it, so repeated fields inside it append and scalars overwrite.
                        if (this.appStatus == null) {
                            this.appStatus = new AppStatus();
                        }
                        input.readMessage(this.appStatus);
                        break;
                    }
                    case 18: {
                        if (this.customBytesEvent == null) {
                            this.customBytesEvent = new CustomBytesEvent();
                        }
                        input.readMessage(this.customBytesEvent);
                        break;
                    }
                    case 26: {
                        if (this.customEvent == null) {
                            this.customEvent = new CustomEvent();
                        }
                        input.readMessage(this.customEvent);
                        break;
                    }
                    case 34: {
                        if (this.installedApps == null) {
                            this.installedApps = new InstalledApps();
                        }
                        input.readMessage(this.installedApps);
                        break;
                    }
                    case 42: {
                        if (this.message == null) {
                            this.message = new CustomMessage();
                        }
                        input.readMessage(this.message);
                        break;
                    }
                    case 50: {
                        if (this.deviceInfo == null) {
                            this.deviceInfo = new DeviceInfo();
                        }
                        input.readMessage(this.deviceInfo);
                        break;
                    }
                    case 58: {
                        if (this.usageSnapshot == null) {
                            this.usageSnapshot = new UsageSnapshot();
                        }
                        input.readMessage(this.usageSnapshot);
                        break;
                    }
                    case 66: {
                        // ApiCostDetail is created and filled the same way as the other
                        // sub-messages.
                        if (this.apiCostDetail == null) {
                            this.apiCostDetail = new ApiCostDetail();
                        }
                        input.readMessage(this.apiCostDetail);
                        break;
                    }
                    default:
                        // Skips unknown fields; a false result ends parsing with what was read so
                        // far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new event.
         */
        public static StatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatEvent(), data);
        }

        /**
         * Reads a new event from the stream up to its end.
         */
        public static StatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatEvent().mergeFrom(input);
        }
    }
}
