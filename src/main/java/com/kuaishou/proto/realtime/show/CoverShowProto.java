/*
 * Builds a three-level message tree for cover display records and converts it to and from protobuf
 * wire bytes: a request holds groups, a group holds one llsid and its items, and an item holds
 * identifiers plus three long time values. Writing starts at the request, whose writeTo emits each
 * group as a length-prefixed nested message, so each nested size from computeSerializedSize is
 * needed before that message's bytes. Parsing runs the other way, with each mergeFrom reading tags
 * until end of input and appending repeated elements. Each class keeps one shared static empty
 * array as the default for repeated fields.
 */
package com.kuaishou.proto.realtime.show;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Cover impressions: how long each feed cover was on screen, grouped by list load (llsid).
 * protobuf-nano messages: zero or empty fields are not written.
 */
public interface CoverShowProto {

    /**
     * Leaf message with fields 1 to 8. writeTo and computeSerializedSize must test the same fields
     * under the same conditions, or the length prefix a parent writes will not match the bytes
     * that follow it.
     */
    public static final class CoverShowItem extends MessageNano {
        /**
         * Created on the first emptyArray call. It is volatile so that a thread seeing it non-null
         * also sees the finished array.
         */
        private static volatile CoverShowItem[] _emptyArray;
        public int type;
        public String photoId;
        public String liveStreamId;
        public String userId;
        public String expTag;
        public long appearTime;
        public long showStartTime;
        public long showEndTime;

        public CoverShowItem() {
            clear();
        }

        /**
         * Returns the same zero-length instance on every call; the second null check inside the
         * lock stops two racing threads from each creating one.
         */
        public static CoverShowItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoverShowItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings reset to empty rather than null, which writeTo relies on because it calls equals
         * on them. Setting cachedSize to -1 drops any size computed before the reset.
         */
        public CoverShowItem clear() {
            this.type = 0;
            this.photoId = "";
            this.liveStreamId = "";
            this.userId = "";
            this.expTag = "";
            this.appearTime = 0L;
            this.showStartTime = 0L;
            this.showEndTime = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order and skips defaults; a null string field throws
         * NullPointerException from equals. Each field is a tag plus its value, so type = 3 gives
         * two bytes: tag 8 and value 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.photoId.equals("")) {
                output.writeString(2, this.photoId);
            }
            if (!this.liveStreamId.equals("")) {
                output.writeString(3, this.liveStreamId);
            }
            if (!this.userId.equals("")) {
                output.writeString(4, this.userId);
            }
            if (!this.expTag.equals("")) {
                output.writeString(5, this.expTag);
            }
            if (this.appearTime != 0L) {
                output.writeInt64(6, this.appearTime);
            }
            if (this.showStartTime != 0L) {
                output.writeInt64(7, this.showStartTime);
            }
            if (this.showEndTime != 0L) {
                output.writeInt64(8, this.showEndTime);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo byte for byte. A negative int is written as a ten-byte varint, so type =
         * -1 adds 11 bytes (one tag byte plus ten) while type = 1 adds 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.photoId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.photoId);
            }
            if (!this.liveStreamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.liveStreamId);
            }
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.userId);
            }
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.expTag);
            }
            if (this.appearTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.appearTime);
            }
            if (this.showStartTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.showStartTime);
            }
            if (this.showEndTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.showEndTime);
            }
            return size;
        }

        /**
         * Loops until readTag returns 0 at end of input. Each case tag is the field number shifted
         * left three bits plus the wire type: 8 is field 1 varint, 18 is field 2 length-delimited,
         * 48 is field 6 varint. A repeated scalar tag overwrites the field, so the last value
         * wins.
         */
        @Override
        public CoverShowItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 18:
                        this.photoId = input.readString();
                        break;
                    case 26:
                        this.liveStreamId = input.readString();
                        break;
                    case 34:
                        this.userId = input.readString();
                        break;
                    case 42:
                        this.expTag = input.readString();
                        break;
                    case 48:
                        this.appearTime = input.readInt64();
                        break;
                    case 56:
                        this.showStartTime = input.readInt64();
                        break;
                    case 64:
                        this.showEndTime = input.readInt64();
                        break;
                    // Tags this class does not declare are skipped and not kept, so they are lost
                    // on re-serialization; false means an end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh item; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static CoverShowItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoverShowItem(), data);
        }
    }

    /**
     * After clear, items is the shared empty array rather than null, but writeTo and
     * computeSerializedSize still check for null, so a caller-set null array is written as no
     * items.
     */
    public static final class CoverShowGroup extends MessageNano {
        private static volatile CoverShowGroup[] _emptyArray;
        public long llsid;
        public CoverShowItem[] items;

        public CoverShowGroup() {
            clear();
        }

        public static CoverShowGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoverShowGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CoverShowGroup clear() {
            this.llsid = 0L;
            this.items = CoverShowItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.llsid != 0L) {
                output.writeInt64(1, this.llsid);
            }
            if (this.items != null && this.items.length > 0) {
                for (CoverShowItem element : this.items) {
                    // Null entries are skipped here and in computeSerializedSize alike, so {a,
                    // null, b} writes two field-2 records.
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
            if (this.items != null && this.items.length > 0) {
                for (CoverShowItem element : this.items) {
                    if (element != null) {
                        // computeMessageSize counts the tag, the length prefix and the item's own
                        // size.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CoverShowGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.llsid = input.readInt64();
                        break;
                    // getRepeatedFieldArrayLength counts how many field-2 records follow back to
                    // back, starting with the one whose tag was just read, then rewinds, so the
                    // array grows once per run and not once per element.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Starting at the old length appends, keeping items from earlier runs or
                        // merges: 2 existing items and a run of 3 give a 5-slot array filled from
                        // index 2.
                        int i = this.items == null ? 0 : this.items.length;
                        CoverShowItem[] newArray = new CoverShowItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by readTag to consume the next
                        // repeated tag, which the count already covered; the last is not, because
                        // the outer loop reads the tag after the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CoverShowItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CoverShowItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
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

        public static CoverShowGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoverShowGroup(), data);
        }
    }

    /**
     * Top-level message with only field 1, a repeated group; its tag 10 is field 1
     * length-delimited.
     */
    public static final class CoverShowRequest extends MessageNano {
        private static volatile CoverShowRequest[] _emptyArray;
        public CoverShowGroup[] groups;

        public CoverShowRequest() {
            clear();
        }

        public static CoverShowRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoverShowRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CoverShowRequest clear() {
            this.groups = CoverShowGroup.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groups != null && this.groups.length > 0) {
                for (CoverShowGroup element : this.groups) {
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
            if (this.groups != null && this.groups.length > 0) {
                for (CoverShowGroup element : this.groups) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CoverShowRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same append logic as the items run in CoverShowGroup: existing groups are
                    // kept and one array is allocated per run of consecutive tag-10 records.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groups == null ? 0 : this.groups.length;
                        CoverShowGroup[] newArray = new CoverShowGroup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CoverShowGroup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CoverShowGroup();
                        input.readMessage(newArray[i]);
                        this.groups = newArray;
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
         * Entry point for a received payload; nested groups and items are built by the mergeFrom
         * calls inside it.
         */
        public static CoverShowRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoverShowRequest(), data);
        }
    }
}
