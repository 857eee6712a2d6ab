/*
 * Defines three nested protobuf-nano messages that report feed items shown to the user. ShowLog
 * describes one shown item, ShowLogPackage groups ShowLogs under one 64-bit llsid, and
 * ShowLogRequest carries a list of packages. Serializing a request walks down the nesting, and
 * each level writes its children as length-prefixed sub-messages whose sizes come from
 * computeSerializedSize. Parsing runs the other way: each mergeFrom appends newly read children to
 * its existing array, so merging twice gathers entries instead of replacing them.
 */
package com.kuaishou.protobuf.log.realshow;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Feed items (photos, live streams, games) really shown in a list, grouped by list load (llsid).
 * protobuf-nano messages: zero or empty fields are not written.
 */
public interface RealShowProto {

    /**
     * One shown item with eleven fields numbered 1 to 11 in declaration order. The ids and the
     * decode time are int64; the other fields are int32 or string.
     */
    public static final class ShowLog extends MessageNano {
        private static volatile ShowLog[] _emptyArray;
        /**
         * These fields have no initializers. The constructor's call to clear gives strings "" and
         * numbers 0, which writeTo and computeSerializedSize rely on because they call equals on
         * each string.
         */
        public int type;
        public long photoId;
        public String liveStreamId;
        public long userId;
        public String expTag;
        public int position;
        public int direction;
        public String gameId;
        public long decodeConsumeMs;
        public String decodeFormat;
        public String decodeBitmapSize;

        public ShowLog() {
            clear();
        }

        /**
         * Returns the shared zero-length ShowLog array, which ShowLogPackage.clear uses as its
         * starting showLogs.
         */
        public static ShowLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShowLog clear() {
            this.type = 0;
            this.photoId = 0L;
            this.liveStreamId = "";
            this.userId = 0L;
            this.expTag = "";
            this.position = 0;
            this.direction = 0;
            this.gameId = "";
            this.decodeConsumeMs = 0L;
            this.decodeFormat = "";
            this.decodeBitmapSize = "";
            // -1 marks the cached size as unknown, so a parent message recounts this child after a
            // reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order, and each test must match the one in
            // computeSerializedSize. A parent writes this message's length from that count just
            // before these bytes, so a mismatch corrupts the parent's framing.
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.photoId != 0L) {
                output.writeInt64(2, this.photoId);
            }
            if (!this.liveStreamId.equals("")) {
                output.writeString(3, this.liveStreamId);
            }
            if (this.userId != 0L) {
                output.writeInt64(4, this.userId);
            }
            if (!this.expTag.equals("")) {
                output.writeString(5, this.expTag);
            }
            if (this.position != 0) {
                output.writeInt32(6, this.position);
            }
            if (this.direction != 0) {
                output.writeInt32(7, this.direction);
            }
            if (!this.gameId.equals("")) {
                output.writeString(8, this.gameId);
            }
            if (this.decodeConsumeMs != 0L) {
                output.writeInt64(9, this.decodeConsumeMs);
            }
            if (!this.decodeFormat.equals("")) {
                output.writeString(10, this.decodeFormat);
            }
            if (!this.decodeBitmapSize.equals("")) {
                output.writeString(11, this.decodeBitmapSize);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.photoId != 0L) {
                // For example, photoId 1000 adds 1 tag byte and 2 varint bytes; a negative id
                // takes 10 varint bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.photoId);
            }
            if (!this.liveStreamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.liveStreamId);
            }
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.userId);
            }
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.expTag);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.position);
            }
            if (this.direction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.direction);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.gameId);
            }
            if (this.decodeConsumeMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.decodeConsumeMs);
            }
            if (!this.decodeFormat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.decodeFormat);
            }
            if (!this.decodeBitmapSize.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.decodeBitmapSize);
            }
            return size;
        }

        @Override
        public ShowLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, 26
            // is field 3 as a length-delimited string, and 90 is field 11 in the same way.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 16:
                        this.photoId = input.readInt64();
                        break;
                    case 26:
                        this.liveStreamId = input.readString();
                        break;
                    case 32:
                        this.userId = input.readInt64();
                        break;
                    case 42:
                        this.expTag = input.readString();
                        break;
                    case 48:
                        this.position = input.readInt32();
                        break;
                    case 56:
                        this.direction = input.readInt32();
                        break;
                    case 66:
                        this.gameId = input.readString();
                        break;
                    case 72:
                        this.decodeConsumeMs = input.readInt64();
                        break;
                    case 82:
                        this.decodeFormat = input.readString();
                        break;
                    case 90:
                        this.decodeBitmapSize = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped and dropped. A false result ends parsing with
                        // the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ShowLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses the whole array into a fresh ShowLog; malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ShowLog(), data);
        }
    }

    /**
     * Groups the ShowLogs of one llsid: field 1 is the int64 llsid and field 2 repeats ShowLog.
     * The write and size methods accept a null array and skip null elements.
     */
    public static final class ShowLogPackage extends MessageNano {
        private static volatile ShowLogPackage[] _emptyArray;
        public long llsid;
        public ShowLog[] showLogs;

        public ShowLogPackage() {
            clear();
        }

        public static ShowLogPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowLogPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShowLogPackage clear() {
            this.llsid = 0L;
            // Shares the empty array instead of allocating one. mergeFrom grows showLogs by
            // building a new array rather than writing into the current one.
            this.showLogs = ShowLog.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.llsid != 0L) {
                output.writeInt64(1, this.llsid);
            }
            // Each non-null element is written as its own field-2 entry: a tag, a length varint,
            // then the ShowLog bytes. Null slots are skipped and so do not appear on the wire.
            if (this.showLogs != null && this.showLogs.length > 0) {
                for (ShowLog element : this.showLogs) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.llsid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.llsid);
            }
            if (this.showLogs != null && this.showLogs.length > 0) {
                for (ShowLog element : this.showLogs) {
                    if (element != null) {
                        // computeMessageSize counts the tag, the length prefix and the child's
                        // size; for example, a child of 10 bytes adds 1 + 1 + 10 = 12.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ShowLogPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.llsid = input.readInt64();
                        break;
                    case 18: {
                        // Counts how many field-2 entries follow one another from here, without
                        // consuming them, so that one allocation covers the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New elements go after the existing ones. For example, with 2 held and a
                        // run of 3, the new array has 5 slots; slots 0 and 1 are copied, and slots
                        // 2, 3 and 4 are read.
                        int i = this.showLogs == null ? 0 : this.showLogs.length;
                        ShowLog[] newArray = new ShowLog[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.showLogs, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by readTag, which consumes the
                        // next field-2 tag that the count showed is there. The last element is
                        // read outside the loop, so the tag after the run is left for the main
                        // loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ShowLog();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ShowLog();
                        input.readMessage(newArray[i]);
                        this.showLogs = newArray;
                        break;
                    }
                    default:
                        // Other tags are skipped without being kept; a false result returns the
                        // package as read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ShowLogPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShowLogPackage(), data);
        }
    }

    /**
     * Outermost of the three messages: a repeated field 1 of ShowLogPackage, built, sized and
     * parsed in the same way as showLogs in ShowLogPackage.
     */
    public static final class ShowLogRequest extends MessageNano {
        private static volatile ShowLogRequest[] _emptyArray;
        public ShowLogPackage[] packages;

        public ShowLogRequest() {
            clear();
        }

        public static ShowLogRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowLogRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShowLogRequest clear() {
            // Starts with the shared empty array, so an empty request serializes to zero bytes.
            this.packages = ShowLogPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // One field-1 entry is written per non-null package. The library writes each package's
            // length from its computeSerializedSize before the package's own bytes.
            if (this.packages != null && this.packages.length > 0) {
                for (ShowLogPackage element : this.packages) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums one tag, length prefix and body per non-null package; null entries are left out
            // here just as writeTo leaves them out.
            if (this.packages != null && this.packages.length > 0) {
                for (ShowLogPackage element : this.packages) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ShowLogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Same run-based growth as ShowLogPackage.mergeFrom, with tag 10 (field 1,
                        // length-delimited). It counts the consecutive entries, grows the array
                        // once, appends after the existing packages and leaves the tag after the
                        // run for the main loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.packages == null ? 0 : this.packages.length;
                        ShowLogPackage[] newArray = new ShowLogPackage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.packages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ShowLogPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ShowLogPackage();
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

        public static ShowLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole request into a fresh instance, so the arrays hold only what the bytes
            // carry; malformed input raises InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ShowLogRequest(), data);
        }
    }
}
