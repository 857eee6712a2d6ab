/*
 * Three nested protobuf-nano messages group comment and author ids under a photo, a user and an
 * exp tag. CommentShowRequest holds repeated CommentShowGroup entries as field 1, and each group
 * holds repeated CommentShowItem entries as field 4. Every class follows the same cycle: clear()
 * resets fields to proto defaults, computeSerializedSize() and writeTo() skip default values under
 * identical conditions, and mergeFrom() reads tags until the input ends. On merge, repeated fields
 * are appended to rather than replaced, so parsing into a reused instance keeps the old entries
 * unless clear() runs first.
 */
package com.kuaishou.protobuf.log.realtime.comment;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Comments shown under a photo, grouped by photo and exp tag.
 * protobuf-nano messages: zero or empty fields are not written.
 */
public interface CommentShowProto {

    /**
     * One comment entry with two int64 ids, fields 1 and 2, both varint-encoded; a zero id is not
     * written, so it reads back the same as an absent one.
     */
    public static final class CommentShowItem extends MessageNano {
        /**
         * A single zero-length array shared by every empty repeated field of this type; it is
         * volatile so that the lazy init below publishes it fully to other threads.
         */
        private static volatile CommentShowItem[] _emptyArray;
        public long commentId;
        public long authorId;

        public CommentShowItem() {
            clear();
        }

        public static CommentShowItem[] emptyArray() {
            // Double-checked locking on the library-wide LAZY_INIT_LOCK: the outer check avoids
            // taking the lock once the array exists, and the inner check stops two racing threads
            // from each creating one.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentShowItem clear() {
            this.commentId = 0L;
            this.authorId = 0L;
            // -1 means no size is cached yet, so getCachedSize() computes it on demand.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // computeSerializedSize must use the same skip conditions as this method, because a
            // nested message's length prefix comes from the computed size and would otherwise
            // disagree with the bytes actually written.
            if (this.commentId != 0L) {
                output.writeInt64(1, this.commentId);
            }
            if (this.authorId != 0L) {
                output.writeInt64(2, this.authorId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
            }
            if (this.authorId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.authorId);
            }
            return size;
        }

        @Override
        public CommentShowItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag() returns 0 at the end of input, which the case 0 branch turns into a
                // normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag = (field << 3) | wire type: 8 is field 1 as a varint (1 << 3 | 0), and
                    // 16 is field 2 the same way.
                    case 8:
                        this.commentId = input.readInt64();
                        break;
                    case 16:
                        this.authorId = input.readInt64();
                        break;
                    default:
                        // Unknown fields are skipped and not kept; parseUnknownField returns false
                        // on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static CommentShowItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowItem(), data);
        }
    }

    public static final class CommentShowGroup extends MessageNano {
        private static volatile CommentShowGroup[] _emptyArray;
        public long photoId;
        public long userId;
        /**
         * Must not be null: both serializers call equals on it and would throw
         * NullPointerException.
         */
        public String expTag;
        /**
         * May be null or contain null elements; both serializers skip these, so after a round trip
         * no nulls remain.
         */
        public CommentShowItem[] items;

        public CommentShowGroup() {
            clear();
        }

        public static CommentShowGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentShowGroup clear() {
            this.photoId = 0L;
            this.userId = 0L;
            this.expTag = "";
            // Uses the shared empty array instead of allocating one on every clear.
            this.items = CommentShowItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.photoId != 0L) {
                output.writeInt64(1, this.photoId);
            }
            if (this.userId != 0L) {
                output.writeInt64(2, this.userId);
            }
            if (!this.expTag.equals("")) {
                output.writeString(3, this.expTag);
            }
            // Each non-null element is written in array order as its own tag-4 length-delimited
            // record, unpacked.
            if (this.items != null && this.items.length > 0) {
                for (CommentShowItem element : this.items) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.photoId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.photoId);
            }
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
            }
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.expTag);
            }
            if (this.items != null && this.items.length > 0) {
                for (CommentShowItem element : this.items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommentShowGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.photoId = input.readInt64();
                        break;
                    case 16:
                        this.userId = input.readInt64();
                        break;
                    // 26 = (3 << 3) | 2, a length-delimited string; 34 = (4 << 3) | 2, one
                    // embedded CommentShowItem.
                    case 26:
                        this.expTag = input.readString();
                        break;
                    case 34: {
                        // Counts how many tag-34 records follow in a row, starting with the one
                        // just read, then rewinds the input so the loop below can read them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.items == null ? 0 : this.items.length;
                        // The array grows by the whole run at once and keeps the existing items,
                        // so merging appends: 2 existing items plus a run of 3 records give 5
                        // slots, with new items at 2, 3 and 4.
                        CommentShowItem[] newArray = new CommentShowItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // readTag() after each record except the last consumes the tag-34 that was
                        // already counted; the last record's following tag is left for the outer
                        // loop, which would otherwise lose the next field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowItem();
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

        public static CommentShowGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowGroup(), data);
        }
    }

    /**
     * Top-level message, a list of groups; it is what parseFrom(byte[]) decodes from a full
     * payload.
     */
    public static final class CommentShowRequest extends MessageNano {
        private static volatile CommentShowRequest[] _emptyArray;
        public CommentShowGroup[] groups;

        public CommentShowRequest() {
            clear();
        }

        public static CommentShowRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentShowRequest clear() {
            // After clear(), groups is empty and not null, so callers can iterate it without a
            // null check.
            this.groups = CommentShowGroup.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groups != null && this.groups.length > 0) {
                for (CommentShowGroup element : this.groups) {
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
                for (CommentShowGroup element : this.groups) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommentShowRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Uses the same run-counting append as CommentShowGroup.items, here for
                        // tag 10 = (1 << 3) | 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groups == null ? 0 : this.groups.length;
                        CommentShowGroup[] newArray = new CommentShowGroup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowGroup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowGroup();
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

        public static CommentShowRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowRequest(), data);
        }
    }
}
