/*
 * Declares five messages. DataUpdate carries an int32 type (field 1) with opaque payload bytes
 * (field 2); these classes keep the payload raw and never decode it. UserBlockUpdate,
 * ChannelQuitUpdate and UserUnfollowUpdate each hold only a string target id in field 1, and
 * ReadUpdate adds an int32 target type and an int64 read sequence. Each class resets through
 * clear, writes and sizes only non-default fields under matching conditions, and parses tags until
 * the input ends, skipping unknown ones.
 */
package com.kuaishou.im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Data update pushes: an update of a type with its payload (blocked or unfollowed user, channel left, read mark).
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImDataUpdate {

    /**
     * A default DataUpdate, with type 0 and no payload, serializes to zero bytes.
     */
    public static final class DataUpdate extends MessageNano {
        private static volatile DataUpdate[] _emptyArray;
        public int type = 0;
        /**
         * Defaults to the library's shared empty array; code must not write into it, since every
         * cleared instance points at the same array.
         */
        public byte[] payload = WireFormatNano.EMPTY_BYTES;

        public DataUpdate() {
            clear();
        }

        /**
         * One zero-length array, shared by all callers and built once under the library lock.
         */
        public static DataUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DataUpdate clear() {
            this.type = 0;
            this.payload = WireFormatNano.EMPTY_BYTES;
            // Invalidates the cached size so a reused instance is measured again.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            // Arrays.equals compares content, so any zero-length payload is skipped, not only the
            // shared one; a 3-byte payload costs 1 tag + 1 length + 3 = 5 bytes.
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            // Mirrors writeTo's checks exactly, since a mismatch would make the measured size
            // disagree with the bytes written.
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
            }
            return size;
        }

        @Override
        public DataUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 varint; a later occurrence overwrites the type.
                        this.type = input.readInt32();
                        break;
                    // Tag 18 is field 2 length-delimited; a repeated field 2 replaces the earlier
                    // payload rather than appending to it.
                    case 18:
                        this.payload = input.readBytes();
                        break;
                    default:
                        // Unknown fields are skipped; an end-group tag stops parsing early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Fields absent from the input keep their defaults; malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static DataUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataUpdate(), data);
        }

        public static DataUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DataUpdate().mergeFrom(input);
        }
    }

    /**
     * Holds one string field; because only field numbers and wire types reach the wire, its bytes
     * parse equally as ChannelQuitUpdate or UserUnfollowUpdate.
     */
    public static final class UserBlockUpdate extends MessageNano {
        private static volatile UserBlockUpdate[] _emptyArray;
        /**
         * Must never be null, since writeTo and computeSerializedSize call equals on it.
         */
        public String targetId = "";

        public UserBlockUpdate() {
            clear();
        }

        public static UserBlockUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserBlockUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserBlockUpdate clear() {
            this.targetId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty id is left out; "u1" costs 1 tag + 1 length + 2 = 4 bytes.
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                // computeStringSize counts UTF-8 bytes, so a non-ASCII id can take more bytes than
                // it has characters.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            return size;
        }

        @Override
        public UserBlockUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited (1 << 3 | 2); if it repeats, the last
                    // string wins.
                    case 10:
                        this.targetId = input.readString();
                        break;
                    default:
                        // Anything else is skipped; an end-group tag ends the message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UserBlockUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserBlockUpdate(), data);
        }

        public static UserBlockUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserBlockUpdate().mergeFrom(input);
        }
    }

    /**
     * Same single-string layout as UserBlockUpdate: an empty target id gives zero bytes.
     */
    public static final class ChannelQuitUpdate extends MessageNano {
        private static volatile ChannelQuitUpdate[] _emptyArray;
        /**
         * Never null; the write and size paths call equals on it.
         */
        public String targetId = "";

        public ChannelQuitUpdate() {
            clear();
        }

        public static ChannelQuitUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelQuitUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelQuitUpdate clear() {
            this.targetId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            return size;
        }

        @Override
        public ChannelQuitUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated field 1 overwrites the earlier id.
                        this.targetId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ChannelQuitUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelQuitUpdate(), data);
        }

        public static ChannelQuitUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelQuitUpdate().mergeFrom(input);
        }
    }

    /**
     * Same layout again: one non-null string in field 1, left out when empty.
     */
    public static final class UserUnfollowUpdate extends MessageNano {
        private static volatile UserUnfollowUpdate[] _emptyArray;
        public String targetId = "";

        public UserUnfollowUpdate() {
            clear();
        }

        /**
         * Shared zero-length array, built lazily and published through the volatile field.
         */
        public static UserUnfollowUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserUnfollowUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserUnfollowUpdate clear() {
            this.targetId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            return size;
        }

        @Override
        public UserUnfollowUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Last occurrence of field 1 wins; unknown fields below are skipped.
                        this.targetId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UserUnfollowUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserUnfollowUpdate(), data);
        }

        public static UserUnfollowUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserUnfollowUpdate().mergeFrom(input);
        }
    }

    /**
     * A target id (field 1), an int32 target type (field 2) and an int64 read sequence (field 3);
     * each is left out at its default.
     */
    public static final class ReadUpdate extends MessageNano {
        private static volatile ReadUpdate[] _emptyArray;
        public String targetId = "";
        public int targetType = 0;
        public long readSeq = 0L;

        public ReadUpdate() {
            clear();
        }

        public static ReadUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReadUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReadUpdate clear() {
            this.targetId = "";
            this.targetType = 0;
            this.readSeq = 0L;
            // Resets all three fields and the cached size, so a reused instance starts empty.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: targetId "abc", targetType 1, readSeq 1000 take 5 + 2 + 3 = 10 bytes,
            // because 1000 needs a two-byte varint.
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            if (this.targetType != 0) {
                output.writeInt32(2, this.targetType);
            }
            if (this.readSeq != 0L) {
                // Written as a plain varint, so a negative sequence costs ten varint bytes.
                output.writeInt64(3, this.readSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            if (this.targetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.targetType);
            }
            if (this.readSeq != 0L) {
                // Must use the same zero checks as writeTo so that size and output agree.
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.readSeq);
            }
            return size;
        }

        @Override
        public ReadUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.targetId = input.readString();
                        break;
                    // Tag 16 is field 2 varint and tag 24 is field 3 varint (3 << 3 | 0); each
                    // later occurrence overwrites.
                    case 16:
                        this.targetType = input.readInt32();
                        break;
                    case 24:
                        this.readSeq = input.readInt64();
                        break;
                    default:
                        // Unknown fields are skipped; an end-group tag ends parsing with what was
                        // read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Omitted fields keep "", 0 and 0; malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static ReadUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReadUpdate(), data);
        }

        public static ReadUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReadUpdate().mergeFrom(input);
        }
    }
}
