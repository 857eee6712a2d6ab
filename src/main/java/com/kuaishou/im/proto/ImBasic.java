/*
 * Declares two messages: User, with an int32 app id and an int64 uid, and SyncCookie, with one
 * int64 offset. Each follows the same cycle. clear sets defaults and invalidates the cached size,
 * writeTo and computeSerializedSize skip the same zero fields, and mergeFrom reads tags until the
 * input ends, skipping unknown ones.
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
 * Basic IM messages: a user (app and uid) and a sync cookie (the offset of the last sync).
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImBasic {

    /**
     * Fields 1 and 2; a user with both values zero serializes to no bytes, and parsing empty input
     * gives that same user back.
     */
    public static final class User extends MessageNano {
        private static volatile User[] _emptyArray;
        public int appId = 0;
        public long uid = 0L;

        public User() {
            clear();
        }

        /**
         * Shared zero-length array, created once under the library lock; the volatile field makes
         * the unlocked first check see it fully built.
         */
        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new User[0];
                    }
                }
            }
            return _emptyArray;
        }

        public User clear() {
            this.appId = 0;
            this.uid = 0L;
            // -1 makes the next size query recompute rather than reuse a stale length.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appId != 0) {
                output.writeInt32(1, this.appId);
            }
            if (this.uid != 0L) {
                // Written as a plain varint with no zigzag: uid 12345 takes a tag byte plus two
                // varint bytes, 3 bytes, while any negative uid takes ten varint bytes.
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
            }
            if (this.uid != 0L) {
                // Must match writeTo's condition exactly, because the computed size is what the
                // library allocates for the output.
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            return size;
        }

        @Override
        public User mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 varint and tag 16 is field 2 varint (2 << 3 | 0); a later
                    // occurrence of either wins.
                    case 8:
                        this.appId = input.readInt32();
                        break;
                    case 16:
                        this.uid = input.readInt64();
                        break;
                    default:
                        // Unknown tags are skipped; an end-group tag stops parsing and returns
                        // what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Merges into a fresh instance, so missing fields stay at their defaults; malformed bytes
         * throw InvalidProtocolBufferNanoException.
         */
        public static User parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new User(), data);
        }

        public static User parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new User().mergeFrom(input);
        }
    }

    /**
     * An offset of 0 is not written, so a cookie at offset 0 and an empty cookie have identical
     * bytes.
     */
    public static final class SyncCookie extends MessageNano {
        private static volatile SyncCookie[] _emptyArray;
        public long syncOffset = 0L;

        public SyncCookie() {
            clear();
        }

        public static SyncCookie[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SyncCookie[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SyncCookie clear() {
            this.syncOffset = 0L;
            // Resets the offset and the cached size together, so a reused instance measures itself
            // afresh.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: offset 1 costs a tag byte and a one-byte varint, 2 bytes; offsets from 128
            // need more varint bytes.
            if (this.syncOffset != 0L) {
                output.writeInt64(1, this.syncOffset);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.syncOffset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.syncOffset);
            }
            return size;
        }

        @Override
        public SyncCookie mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 varint; if it appears twice, the last value is kept.
                    case 8:
                        this.syncOffset = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SyncCookie parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SyncCookie(), data);
        }

        public static SyncCookie parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SyncCookie().mergeFrom(input);
        }
    }
}
