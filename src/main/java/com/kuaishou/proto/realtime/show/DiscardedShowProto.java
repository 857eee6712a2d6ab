/*
 * Builds a three-level message tree for feed items dropped before display and converts it to and
 * from protobuf wire bytes: a request holds groups, a group holds one llsid and its items, and an
 * item holds a type, identifiers and an experiment tag. Serialization descends from the request,
 * writing each group and item as a length-prefixed nested message whose size comes from
 * computeSerializedSize. mergeFrom reverses the path, reading tags until end of input and
 * appending repeated elements. Unlike CoverShowItem, photoId and userId here are longs, so the two
 * files' items are not wire-compatible for those fields.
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
 * Feed items that were loaded but dropped before being shown, grouped by list load (llsid).
 * protobuf-nano messages: zero or empty fields are not written.
 */
public interface DiscardedShowProto {

    /**
     * Leaf message with fields 1 to 5. photoId and userId are varint fields (tags 16 and 32), not
     * strings, so a CoverShowItem's string ids parsed here would fall into the unknown-field path.
     */
    public static final class DiscardedShowItem extends MessageNano {
        /**
         * Created on the first emptyArray call and shared by every caller; volatile makes the
         * double-checked init in emptyArray publish the finished array.
         */
        private static volatile DiscardedShowItem[] _emptyArray;
        public int type;
        public long photoId;
        public String liveStreamId;
        public long userId;
        public String expTag;

        public DiscardedShowItem() {
            clear();
        }

        public static DiscardedShowItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscardedShowItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The two strings reset to empty rather than null because writeTo calls equals on them;
         * cachedSize = -1 drops a stale size.
         */
        public DiscardedShowItem clear() {
            this.type = 0;
            this.photoId = 0L;
            this.liveStreamId = "";
            this.userId = 0L;
            this.expTag = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips zero and empty values. A nonzero long costs one tag byte plus one to ten varint
         * bytes: photoId = 100 gives 2 bytes, and any negative id gives 11.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
            super.writeTo(output);
        }

        /**
         * Must test exactly the fields and conditions writeTo does, since a parent writes this
         * value as the length prefix before the item's bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.photoId != 0L) {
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
            return size;
        }

        /**
         * Reads until tag 0. Tag 16 is field 2 varint and 32 is field 4 varint; a repeated scalar
         * tag overwrites the field, so the last value wins.
         */
        @Override
        public DiscardedShowItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Undeclared fields are skipped and not stored; a false return means an
                    // end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DiscardedShowItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscardedShowItem(), data);
        }
    }

    /**
     * Groups items under one llsid. A null items array or null entries are written as nothing, and
     * computeSerializedSize skips the same cases.
     */
    public static final class DiscardedShowGroup extends MessageNano {
        private static volatile DiscardedShowGroup[] _emptyArray;
        public long llsid;
        public DiscardedShowItem[] items;

        public DiscardedShowGroup() {
            clear();
        }

        public static DiscardedShowGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscardedShowGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DiscardedShowGroup clear() {
            this.llsid = 0L;
            // Uses the shared empty array rather than null, so code reading items can loop without
            // a null check after clear.
            this.items = DiscardedShowItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.llsid != 0L) {
                output.writeInt64(1, this.llsid);
            }
            if (this.items != null && this.items.length > 0) {
                for (DiscardedShowItem element : this.items) {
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
                for (DiscardedShowItem element : this.items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DiscardedShowGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.llsid = input.readInt64();
                        break;
                    // Counts the consecutive field-2 records from the current one, then rewinds,
                    // so the array is allocated once per run. Existing items are copied first and
                    // the new ones appended: 1 old item and a run of 2 give 3 slots filled from
                    // index 1.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.items == null ? 0 : this.items.length;
                        DiscardedShowItem[] newArray = new DiscardedShowItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // readTag after each non-final element consumes the next repeated tag
                        // already counted; the last element's following tag is left for the outer
                        // loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DiscardedShowItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DiscardedShowItem();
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

        public static DiscardedShowGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscardedShowGroup(), data);
        }
    }

    /**
     * Top-level message with only field 1, repeated groups (tag 10).
     */
    public static final class DiscardedShowRequest extends MessageNano {
        private static volatile DiscardedShowRequest[] _emptyArray;
        public DiscardedShowGroup[] groups;

        public DiscardedShowRequest() {
            clear();
        }

        public static DiscardedShowRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscardedShowRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DiscardedShowRequest clear() {
            this.groups = DiscardedShowGroup.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groups != null && this.groups.length > 0) {
                for (DiscardedShowGroup element : this.groups) {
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
                for (DiscardedShowGroup element : this.groups) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DiscardedShowRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends a whole run of consecutive tag-10 groups to any groups already
                    // present, then resumes the outer tag loop.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groups == null ? 0 : this.groups.length;
                        DiscardedShowGroup[] newArray = new DiscardedShowGroup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DiscardedShowGroup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DiscardedShowGroup();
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
         * Fresh request per call; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static DiscardedShowRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscardedShowRequest(), data);
        }
    }
}
