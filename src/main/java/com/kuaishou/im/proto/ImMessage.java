/*
 * Defines the protobuf-nano classes for instant-messaging traffic: message records, conversation
 * (session) state, sync requests and replies, read and delete requests, history pulls, and the
 * content bodies. Each class follows the same cycle. clear() resets every field to its default,
 * computeSerializedSize() and writeTo() emit only non-default fields in field-number order, and
 * mergeFrom() reads tags until input ends and routes each tag to its field. Classes nest: a
 * ChatSession carries Messages, a SessionResponse carries ChatSessions, the pull responses carry
 * Messages, and ReplaceMsg wraps one Message. Sizing must come before writing, because a nested
 * message's length prefix comes from the size it cached during sizing.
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
 * IM message requests and answers: messages, sessions (conversations), read marks, pulls and deletes, and the content bodies of the message types.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImMessage {

    /**
     * Carries one chat message: sequence numbers, time, sender and receiver, a target id, assorted
     * flags, and the body as raw bytes. This class never parses content; a caller picks one of the
     * body classes below to read it.
     */
    public static final class Message extends MessageNano {
        /**
         * Holds a shared zero-length array, built on first use by emptyArray(). It is volatile so
         * that the double-checked locking there publishes a fully built array to other threads.
         */
        private static volatile Message[] _emptyArray;
        public long seq = 0L;
        public long clientSeq = 0L;
        public long timestamp = 0L;
        public ImBasic.User fromUser = null;
        public ImBasic.User toUser = null;
        public String targetId = "";
        public int contentType = 0;
        /**
         * Defaults to the shared EMPTY_BYTES. writeTo compares by content with Arrays.equals, so
         * any zero-length array counts as absent, not only this instance.
         */
        public byte[] content = WireFormatNano.EMPTY_BYTES;
        /**
         * Field 9 is an int and field 10 is a boolean. Both describe the unread effect, and each
         * is written and read on its own; no code in this class keeps the two consistent.
         */
        public int impactUnread = 0;
        public boolean notImpactUnread = false;
        public int priority = 0;
        public int categoryId = 0;
        public int readStatus = 0;
        public int accountType = 0;

        /**
         * Calls clear() so that every field and the cached size start from the same defaults that
         * writeTo treats as absent.
         */
        public Message() {
            clear();
        }

        /**
         * Returns one shared zero-length array for every caller. Repeated Message fields use it as
         * their default, so empty instances do not each allocate an array.
         */
        public static Message[] emptyArray() {
            // This first check runs without the lock, so calls after the array exists never block.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checks a second time under the shared library lock. Two threads can both
                    // pass the outer check, and without this one each would build its own array.
                    if (_emptyArray == null) {
                        _emptyArray = new Message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the instance for reuse and returns it so calls can be chained. Nested users are
         * dropped, not cleared, so a User object that other code still holds is left untouched.
         */
        public Message clear() {
            this.seq = 0L;
            this.clientSeq = 0L;
            this.timestamp = 0L;
            this.fromUser = null;
            this.toUser = null;
            this.targetId = "";
            this.contentType = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.impactUnread = 0;
            this.notImpactUnread = false;
            this.priority = 0;
            this.categoryId = 0;
            this.readStatus = 0;
            this.accountType = 0;
            // A cached size of -1 makes the next size request recompute from the fields; otherwise
            // a size taken before clear() would be reused.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 14 in ascending order and skips any field that equals its default. A
         * seq of 0, for example, sends no bytes at all, and the reader then sees 0 again, so zero
         * and "not set" cannot be told apart on the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seq != 0L) {
                output.writeInt64(1, this.seq);
            }
            if (this.clientSeq != 0L) {
                output.writeInt64(2, this.clientSeq);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(3, this.timestamp);
            }
            if (this.fromUser != null) {
                // writeMessage writes the tag, then a length prefix taken from the nested User's
                // cached size, then its body. That is why the size pass has to run first and why
                // fields must not change between sizing and writing.
                output.writeMessage(4, this.fromUser);
            }
            if (this.toUser != null) {
                output.writeMessage(5, this.toUser);
            }
            // targetId must not be null, since equals is called on it here and in
            // computeSerializedSize. A null value throws NullPointerException during
            // serialization.
            if (!this.targetId.equals("")) {
                output.writeString(6, this.targetId);
            }
            if (this.contentType != 0) {
                output.writeInt32(7, this.contentType);
            }
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, this.content);
            }
            if (this.impactUnread != 0) {
                output.writeInt32(9, this.impactUnread);
            }
            // A boolean is only written when true, because false is the default and is left out
            // like the other default values.
            if (this.notImpactUnread) {
                output.writeBool(10, this.notImpactUnread);
            }
            if (this.priority != 0) {
                output.writeInt32(11, this.priority);
            }
            if (this.categoryId != 0) {
                output.writeInt32(12, this.categoryId);
            }
            if (this.readStatus != 0) {
                output.writeInt32(13, this.readStatus);
            }
            if (this.accountType != 0) {
                output.writeInt32(14, this.accountType);
            }
            // The base class writes nothing more here. No unknown fields are stored, so tags
            // skipped while parsing are not written back out.
            super.writeTo(output);
        }

        /**
         * Must add exactly the bytes writeTo emits, checking the same conditions in the same
         * order. Every term counts its tag byte as well as the value, so any change to writeTo
         * needs the matching change here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seq != 0L) {
                // For example, seq = 300 takes one tag byte (field 1, varint) plus a two-byte
                // varint, so it adds 3. A negative int64 always takes a ten-byte varint.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.seq);
            }
            if (this.clientSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientSeq);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }
            if (this.fromUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.fromUser);
            }
            if (this.toUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.toUser);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.targetId);
            }
            if (this.contentType != 0) {
                // A negative int32 is sign-extended to 64 bits on the wire, so contentType = -1
                // costs 1 + 10 = 11 bytes rather than 2.
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.contentType);
            }
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.content);
            }
            if (this.impactUnread != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.impactUnread);
            }
            if (this.notImpactUnread) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.notImpactUnread);
            }
            if (this.priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.priority);
            }
            if (this.categoryId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.categoryId);
            }
            if (this.readStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.readStatus);
            }
            if (this.accountType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.accountType);
            }
            return size;
        }

        /**
         * Merges into this instance and does not reset it first. Scalars are overwritten by the
         * last value read, and a nested user read twice is merged field by field into the same
         * object.
         */
        @Override
        public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by 3, OR'd with the wire type. So 8 is
                // field 1 as a varint, and 34 is field 4 as a length-delimited value.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or of the current length limit.
                    // That is how a nested message, read inside a pushed limit, finishes.
                    case 0:
                        return this;
                    case 8:
                        this.seq = input.readInt64();
                        break;
                    case 16:
                        this.clientSeq = input.readInt64();
                        break;
                    case 24:
                        this.timestamp = input.readInt64();
                        break;
                    case 34:
                        // Creates the User only when the field is unset. A second field 4 on the
                        // wire therefore merges into the first one instead of replacing it.
                        if (this.fromUser == null) {
                            this.fromUser = new ImBasic.User();
                        }
                        input.readMessage(this.fromUser);
                        break;
                    case 42:
                        if (this.toUser == null) {
                            this.toUser = new ImBasic.User();
                        }
                        input.readMessage(this.toUser);
                        break;
                    case 50:
                        // Tag 50 is field 6, length-delimited. readString decodes the bytes as
                        // UTF-8.
                        this.targetId = input.readString();
                        break;
                    case 56:
                        this.contentType = input.readInt32();
                        break;
                    // Tag 66 is field 8, length-delimited. The bytes become the new content array
                    // in place of whatever was there before.
                    case 66:
                        this.content = input.readBytes();
                        break;
                    case 72:
                        this.impactUnread = input.readInt32();
                        break;
                    case 80:
                        this.notImpactUnread = input.readBool();
                        break;
                    case 88:
                        this.priority = input.readInt32();
                        break;
                    case 96:
                        this.categoryId = input.readInt32();
                        break;
                    case 104:
                        this.readStatus = input.readInt32();
                        break;
                    case 112:
                        this.accountType = input.readInt32();
                        break;
                    // Any other tag is skipped by the library, including a known field number that
                    // arrives with an unexpected wire type. A false return means an end-group tag
                    // was read, and the parse stops there.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole array into a fresh instance. The library reports malformed or truncated
         * data as InvalidProtocolBufferNanoException.
         */
        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Message(), data);
        }

        /**
         * Reads from the stream's current position until input ends or an end-group tag is
         * reached, and returns a new instance.
         */
        public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Message().mergeFrom(input);
        }
    }

    /**
     * Holds one conversation's state: the peer user or group id, read and maximum sequence
     * numbers, the unread count, flags, and up to several recent messages (field 12). Fields are
     * numbered 1 to 14, with tags equal to the field number times 8, plus 2 for the
     * length-delimited ones.
     */
    public static final class ChatSession extends MessageNano {
        private static volatile ChatSession[] _emptyArray;
        public int chatTargetType = 0;
        public ImBasic.User user = null;
        public String groupId = "";
        public long readSeq = 0L;
        public long maxSeq = 0L;
        public long targetReadSeq = 0L;
        public int unreadCount = 0;
        public int label = 0;
        public long timestamp = 0L;
        public int role = 0;
        public int accountType = 0;
        /**
         * Starts as the shared empty Message array. Parsing replaces it with a new, longer array
         * and never writes into the shared one.
         */
        public Message[] latestMessages = Message.emptyArray();
        public boolean processing = false;
        public int categoryId = 0;

        public ChatSession() {
            clear();
        }

        public static ChatSession[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatSession[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops the recent-message array back to the shared empty one, so the Message objects it
         * held are no longer reachable from this session.
         */
        public ChatSession clear() {
            this.chatTargetType = 0;
            this.user = null;
            this.groupId = "";
            this.readSeq = 0L;
            this.maxSeq = 0L;
            this.targetReadSeq = 0L;
            this.unreadCount = 0;
            this.label = 0;
            this.timestamp = 0L;
            this.role = 0;
            this.accountType = 0;
            this.latestMessages = Message.emptyArray();
            this.processing = false;
            this.categoryId = 0;
            // Clears the cached size so it is recomputed, since clear() changes every field the
            // size depends on.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatTargetType != 0) {
                output.writeInt32(1, this.chatTargetType);
            }
            // The user, when set, goes out as a nested message with a length prefix. It needs a
            // cached size from the sizing pass, just like Message.fromUser.
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (!this.groupId.equals("")) {
                output.writeString(3, this.groupId);
            }
            if (this.readSeq != 0L) {
                output.writeInt64(4, this.readSeq);
            }
            if (this.maxSeq != 0L) {
                output.writeInt64(5, this.maxSeq);
            }
            if (this.targetReadSeq != 0L) {
                output.writeInt64(6, this.targetReadSeq);
            }
            if (this.unreadCount != 0) {
                output.writeInt32(7, this.unreadCount);
            }
            if (this.label != 0) {
                output.writeInt32(8, this.label);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(9, this.timestamp);
            }
            if (this.role != 0) {
                output.writeInt32(10, this.role);
            }
            if (this.accountType != 0) {
                output.writeInt32(11, this.accountType);
            }
            // Writes one field-12 entry per non-null element. A null array or a null slot is
            // simply skipped, so an array of [m1, null, m2] sends two messages.
            if (this.latestMessages != null && this.latestMessages.length > 0) {
                for (int i = 0; i < this.latestMessages.length; i++) {
                    if (this.latestMessages[i] != null) {
                        output.writeMessage(12, this.latestMessages[i]);
                    }
                }
            }
            // processing is only sent when true; false is the default and is omitted.
            if (this.processing) {
                output.writeBool(13, this.processing);
            }
            if (this.categoryId != 0) {
                output.writeInt32(14, this.categoryId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Kept in step with writeTo. For the recent messages it sums each non-null element's
            // tag, length prefix and body, the same way writeTo skips null slots.
            int size = super.computeSerializedSize();
            if (this.chatTargetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatTargetType);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.groupId);
            }
            if (this.readSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.readSeq);
            }
            if (this.maxSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.maxSeq);
            }
            if (this.targetReadSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.targetReadSeq);
            }
            if (this.unreadCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.unreadCount);
            }
            if (this.label != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.label);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.timestamp);
            }
            if (this.role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.role);
            }
            if (this.accountType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.accountType);
            }
            // Adds one computeMessageSize per non-null element. Calling it fills each element's
            // cached size, which writeTo later reads for the length prefix.
            if (this.latestMessages != null && this.latestMessages.length > 0) {
                for (int i = 0; i < this.latestMessages.length; i++) {
                    if (this.latestMessages[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, this.latestMessages[i]);
                    }
                }
            }
            if (this.processing) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.processing);
            }
            if (this.categoryId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.categoryId);
            }
            return size;
        }

        @Override
        public ChatSession mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.chatTargetType = input.readInt32();
                        break;
                    case 18:
                        // The user is created on first sight only, so later field-2 entries merge
                        // into the same User object.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 26:
                        this.groupId = input.readString();
                        break;
                    case 32:
                        this.readSeq = input.readInt64();
                        break;
                    case 40:
                        this.maxSeq = input.readInt64();
                        break;
                    case 48:
                        this.targetReadSeq = input.readInt64();
                        break;
                    case 56:
                        this.unreadCount = input.readInt32();
                        break;
                    case 64:
                        this.label = input.readInt32();
                        break;
                    case 72:
                        this.timestamp = input.readInt64();
                        break;
                    case 80:
                        this.role = input.readInt32();
                        break;
                    case 88:
                        this.accountType = input.readInt32();
                        break;
                    // Tag 98 is field 12, length-delimited: one recent message.
                    case 98: {
                        // The library counts how many consecutive field-12 entries follow,
                        // starting with the one just read, then rewinds to where it began. The
                        // result is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        // The existing length is the starting point, so new entries are appended
                        // after any messages a previous merge left in place.
                        int i = this.latestMessages == null ? 0 : this.latestMessages.length;
                        Message[] newArray = new Message[i + arrayLength];
                        if (i != 0) {
                            // Copies the old references into the larger array. Messages parsed
                            // earlier keep their identity.
                            System.arraycopy(this.latestMessages, 0, newArray, 0, i);
                        }
                        // Parses every entry but the last. The readTag after each one consumes the
                        // next field-12 tag, which the count already guarantees is there. With 3
                        // entries and an empty start, slots 0 and 1 are read here and slot 2
                        // below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming the following tag, so the outer
                        // loop's readTag sees the next field or the end of input.
                        newArray[i] = new Message();
                        input.readMessage(newArray[i]);
                        this.latestMessages = newArray;
                        break;
                    }
                    case 104:
                        this.processing = input.readBool();
                        break;
                    case 112:
                        this.categoryId = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new session, throwing
         * InvalidProtocolBufferNanoException if the bytes are malformed.
         */
        public static ChatSession parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatSession(), data);
        }

        public static ChatSession parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatSession().mergeFrom(input);
        }
    }

    /**
     * Asks for a session sync: an optional sync cookie (field 1), a sync flag (field 2) and a fold
     * status (field 3). Each field is sent only when non-default.
     */
    public static final class SessionRequest extends MessageNano {
        private static volatile SessionRequest[] _emptyArray;
        public ImBasic.SyncCookie syncCookie = null;
        public int syncFlag = 0;
        public int foldSessionStatus = 0;

        public SessionRequest() {
            clear();
        }

        public static SessionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the cookie to null rather than clearing it, so a cookie object taken from an
         * earlier response is not modified.
         */
        public SessionRequest clear() {
            this.syncCookie = null;
            this.syncFlag = 0;
            this.foldSessionStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The cookie goes out as a nested message, and its length prefix comes from the size
            // cached in computeSerializedSize.
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            if (this.syncFlag != 0) {
                output.writeInt32(2, this.syncFlag);
            }
            if (this.foldSessionStatus != 0) {
                output.writeInt32(3, this.foldSessionStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.syncCookie != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            if (this.syncFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.syncFlag);
            }
            if (this.foldSessionStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.foldSessionStatus);
            }
            return size;
        }

        @Override
        public SessionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The cookie is allocated only when a field-1 entry actually arrives, so a
                        // request without one leaves it null.
                        if (this.syncCookie == null) {
                            this.syncCookie = new ImBasic.SyncCookie();
                        }
                        input.readMessage(this.syncCookie);
                        break;
                    case 16:
                        this.syncFlag = input.readInt32();
                        break;
                    case 24:
                        this.foldSessionStatus = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array, failing with InvalidProtocolBufferNanoException on
         * malformed input.
         */
        public static SessionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionRequest(), data);
        }

        public static SessionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionRequest().mergeFrom(input);
        }
    }

    /**
     * Answers a session sync with the sessions (field 1, repeated), a full-sync flag (field 2), a
     * new cookie (field 3) and a fold status (field 4).
     */
    public static final class SessionResponse extends MessageNano {
        private static volatile SessionResponse[] _emptyArray;
        /**
         * Defaults to the shared empty ChatSession array, so a response with no field-1 entries
         * parses with sessions.length == 0 rather than null.
         */
        public ChatSession[] sessions = ChatSession.emptyArray();
        public boolean fullSync = false;
        public ImBasic.SyncCookie syncCookie = null;
        public int foldSessionStatus = 0;

        public SessionResponse() {
            clear();
        }

        public static SessionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionResponse clear() {
            this.sessions = ChatSession.emptyArray();
            this.fullSync = false;
            this.syncCookie = null;
            this.foldSessionStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Sends each non-null session as its own field-1 entry, in array order; null slots are
            // skipped.
            if (this.sessions != null && this.sessions.length > 0) {
                for (int i = 0; i < this.sessions.length; i++) {
                    if (this.sessions[i] != null) {
                        output.writeMessage(1, this.sessions[i]);
                    }
                }
            }
            // fullSync is only written when true, so a false flag costs no bytes.
            if (this.fullSync) {
                output.writeBool(2, this.fullSync);
            }
            if (this.syncCookie != null) {
                output.writeMessage(3, this.syncCookie);
            }
            if (this.foldSessionStatus != 0) {
                output.writeInt32(4, this.foldSessionStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each session's size is computed here and cached on it. writeTo then reuses that
            // cached size for the length prefix, so the sessions must not change in between.
            if (this.sessions != null && this.sessions.length > 0) {
                for (int i = 0; i < this.sessions.length; i++) {
                    if (this.sessions[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.sessions[i]);
                    }
                }
            }
            if (this.fullSync) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.fullSync);
            }
            if (this.syncCookie != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.syncCookie);
            }
            if (this.foldSessionStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.foldSessionStatus);
            }
            return size;
        }

        @Override
        public SessionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive field-1 entries, starting with this one,
                        // then rewinds. Five adjacent sessions give arrayLength = 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Appends after any sessions already present. Two merges of 2 and 3
                        // sessions leave an array of 5.
                        int i = this.sessions == null ? 0 : this.sessions.length;
                        ChatSession[] newArray = new ChatSession[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.sessions, 0, newArray, 0, i);
                        }
                        // Reads all but the last session, consuming the next field-1 tag after
                        // each one. The count above guarantees that tag is present.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChatSession();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final session is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows.
                        newArray[i] = new ChatSession();
                        input.readMessage(newArray[i]);
                        this.sessions = newArray;
                        break;
                    }
                    case 16:
                        this.fullSync = input.readBool();
                        break;
                    case 26:
                        // The cookie is created only when field 3 arrives, and later field-3
                        // entries merge into it.
                        if (this.syncCookie == null) {
                            this.syncCookie = new ImBasic.SyncCookie();
                        }
                        input.readMessage(this.syncCookie);
                        break;
                    case 32:
                        this.foldSessionStatus = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a response from a whole byte array. Malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static SessionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionResponse(), data);
        }

        public static SessionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionResponse().mergeFrom(input);
        }
    }

    /**
     * Reports a read position: a user (field 1), a target id (field 2), a target type (field 3)
     * and the read sequence (field 4).
     */
    public static final class ReadRequest extends MessageNano {
        private static volatile ReadRequest[] _emptyArray;
        public ImBasic.User user = null;
        public String targetId = "";
        public int targetType = 0;
        public long readSeq = 0L;

        public ReadRequest() {
            clear();
        }

        public static ReadRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReadRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops the user reference and resets the scalars. A cached size of -1 forces the size to
         * be recomputed on the next write.
         */
        public ReadRequest clear() {
            this.user = null;
            this.targetId = "";
            this.targetType = 0;
            this.readSeq = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            // targetId must be non-null for both writeTo and computeSerializedSize, since each
            // calls equals on it.
            if (!this.targetId.equals("")) {
                output.writeString(2, this.targetId);
            }
            if (this.targetType != 0) {
                output.writeInt32(3, this.targetType);
            }
            // A readSeq of 0 is not written, and it parses back as 0; the wire has no separate
            // "unset" state for it.
            if (this.readSeq != 0L) {
                output.writeInt64(4, this.readSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the same four fields under the same conditions as writeTo, tag bytes
            // included.
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
            }
            if (this.targetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.targetType);
            }
            if (this.readSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.readSeq);
            }
            return size;
        }

        @Override
        public ReadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The user is allocated on first sight, and further field-1 entries merge
                        // into it.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 18:
                        this.targetId = input.readString();
                        break;
                    case 24:
                        this.targetType = input.readInt32();
                        break;
                    case 32:
                        this.readSeq = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a full byte array into a new request; bad input throws
         * InvalidProtocolBufferNanoException.
         */
        public static ReadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReadRequest(), data);
        }

        public static ReadRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReadRequest().mergeFrom(input);
        }
    }

    /**
     * Deletes messages: a target type (field 1), a uid (field 2), a target id (field 3) and the
     * sequence numbers to delete (field 4, repeated int64).
     */
    public static final class DeleteRequest extends MessageNano {
        private static volatile DeleteRequest[] _emptyArray;
        public int targetType = 0;
        public long uid = 0L;
        public String targetId = "";
        /**
         * Defaults to the shared empty long array. Parsing swaps in a new array and leaves the
         * shared one unchanged.
         */
        public long[] seqs = WireFormatNano.EMPTY_LONG_ARRAY;

        public DeleteRequest() {
            clear();
        }

        public static DeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteRequest clear() {
            this.targetType = 0;
            this.uid = 0L;
            this.targetId = "";
            this.seqs = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetType != 0) {
                output.writeInt32(1, this.targetType);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (!this.targetId.equals("")) {
                output.writeString(3, this.targetId);
            }
            // Writes each number as its own tagged varint, zeros and duplicates included; unlike
            // scalar fields, repeated elements are never skipped as defaults. For seqs = {5, 0,
            // 5}, three field-4 entries go out.
            if (this.seqs != null && this.seqs.length > 0) {
                for (int i = 0; i < this.seqs.length; i++) {
                    output.writeInt64(4, this.seqs[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.targetType);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.targetId);
            }
            if (this.seqs != null && this.seqs.length > 0) {
                // Adds tag plus varint for every element, matching writeTo. A negative element
                // costs 1 + 10 bytes.
                for (int i = 0; i < this.seqs.length; i++) {
                    size += CodedOutputByteBufferNano.computeInt64Size(4, this.seqs[i]);
                }
            }
            return size;
        }

        @Override
        public DeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.targetType = input.readInt32();
                        break;
                    case 16:
                        this.uid = input.readInt64();
                        break;
                    case 26:
                        this.targetId = input.readString();
                        break;
                    case 32: {
                        // Counts the consecutive tag-32 entries, starting with the one just read,
                        // then rewinds to the first value.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        // Appends after existing entries, so repeated merges accumulate numbers
                        // rather than replacing them.
                        int i = this.seqs == null ? 0 : this.seqs.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.seqs, 0, newArray, 0, i);
                        }
                        // Reads all but the last value, consuming the next tag-32 each time. The
                        // count guarantees that tag is there.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // The last value is read without consuming a tag, leaving the next tag for
                        // the outer loop.
                        newArray[i] = input.readInt64();
                        this.seqs = newArray;
                        break;
                    }
                    case 34: {
                        // The block's byte length is read and set as a temporary limit, so the
                        // varint reads below cannot run past the block.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // The first pass only counts the values: a 3-byte block holding 1, 2 and 3
                        // (one byte each) gives arrayLength = 3. The bytes are read again after
                        // the rewind.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Rewinds to the block start so the second pass can store the values into
                        // an array of exactly the counted size.
                        input.rewindToPosition(startPos);
                        int i = this.seqs == null ? 0 : this.seqs.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.seqs, 0, newArray, 0, i);
                        }
                        // Every counted value is read here, including the last, since a packed
                        // block has no tags between values.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.seqs = newArray;
                        // Restores the outer limit that was in force before the block. Skipping
                        // this would leave later fields cut off at the block's end.
                        input.popLimit(limit);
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
         * Parses a whole byte array, accepting seqs in either encoding, and throws
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static DeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteRequest(), data);
        }

        public static DeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteRequest().mergeFrom(input);
        }
    }

    /**
     * Asks for newer messages: a user (field 1), a target id (field 2), a count (field 3) and a
     * minimum sequence (field 4). The count/minSeq numbering is the reverse of PullOldRequest's,
     * so the two layouts must not be confused.
     */
    public static final class PullNewRequest extends MessageNano {
        private static volatile PullNewRequest[] _emptyArray;
        public ImBasic.User user = null;
        public String targetId = "";
        public int count = 0;
        public long minSeq = 0L;

        public PullNewRequest() {
            clear();
        }

        public static PullNewRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullNewRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns every field to its default so the instance can be reused; nothing is sent for a
         * field left at that default.
         */
        public PullNewRequest clear() {
            this.user = null;
            this.targetId = "";
            this.count = 0;
            this.minSeq = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (!this.targetId.equals("")) {
                output.writeString(2, this.targetId);
            }
            // A count of 0 is not written, so the receiver sees the same 0 whether the caller
            // chose it or never set it.
            if (this.count != 0) {
                output.writeInt32(3, this.count);
            }
            if (this.minSeq != 0L) {
                output.writeInt64(4, this.minSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts tags and values for the same fields that writeTo emits, under the same
            // non-default checks.
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            if (this.minSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.minSeq);
            }
            return size;
        }

        @Override
        public PullNewRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The user is created lazily, and repeated field-1 entries merge into one
                        // object.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 18:
                        this.targetId = input.readString();
                        break;
                    case 24:
                        // Tag 24 is field 3, the count. In PullOldRequest that same tag carries
                        // minSeq.
                        this.count = input.readInt32();
                        break;
                    case 32:
                        this.minSeq = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a whole byte array into a new request, throwing
         * InvalidProtocolBufferNanoException if it is malformed.
         */
        public static PullNewRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullNewRequest(), data);
        }

        public static PullNewRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullNewRequest().mergeFrom(input);
        }
    }

    /**
     * Returns pulled newer messages as repeated field 1.
     */
    public static final class PullNewResponse extends MessageNano {
        private static volatile PullNewResponse[] _emptyArray;
        /**
         * Empty by default via the shared array, so an empty reply parses to a zero-length array
         * rather than null.
         */
        public Message[] messages = Message.emptyArray();

        public PullNewResponse() {
            clear();
        }

        public static PullNewResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullNewResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullNewResponse clear() {
            this.messages = Message.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Sends each non-null message as a separate field-1 entry, in array order; null slots
            // are skipped.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    if (this.messages[i] != null) {
                        output.writeMessage(1, this.messages[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Computes and caches each message's size, which writeTo then reuses for the length
            // prefixes.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    if (this.messages[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.messages[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public PullNewResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the consecutive field-1 entries from here, then rewinds. With an
                        // empty array and 4 entries, a new array of 4 is built.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.messages == null ? 0 : this.messages.length;
                        Message[] newArray = new Message[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // Each read except the last consumes the next field-1 tag, which the count
                        // guarantees is present.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last message is read without consuming a tag, so the loop's readTag
                        // gets the next field or 0 at the end.
                        newArray[i] = new Message();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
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
         * Parses a complete reply from bytes; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static PullNewResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullNewResponse(), data);
        }

        public static PullNewResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullNewResponse().mergeFrom(input);
        }
    }

    /**
     * Asks for older history: a target user (field 1), a target id (field 2), minSeq (field 3),
     * count (field 4) and startSeq (field 5). Field numbers here differ from PullNewRequest, where
     * count is 3 and minSeq is 4.
     */
    public static final class PullOldRequest extends MessageNano {
        private static volatile PullOldRequest[] _emptyArray;
        public ImBasic.User targetUser = null;
        public String targetId = "";
        public long minSeq = 0L;
        public int count = 0;
        public long startSeq = 0L;

        public PullOldRequest() {
            clear();
        }

        public static PullOldRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullOldRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all five fields to the values that writeTo omits, and clears the cached size.
         */
        public PullOldRequest clear() {
            this.targetUser = null;
            this.targetId = "";
            this.minSeq = 0L;
            this.count = 0;
            this.startSeq = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUser != null) {
                output.writeMessage(1, this.targetUser);
            }
            if (!this.targetId.equals("")) {
                output.writeString(2, this.targetId);
            }
            // Goes out as field 3; the same number holds count in PullNewRequest.
            if (this.minSeq != 0L) {
                output.writeInt64(3, this.minSeq);
            }
            if (this.count != 0) {
                output.writeInt32(4, this.count);
            }
            // A startSeq of 0 is not sent and reads back as 0.
            if (this.startSeq != 0L) {
                output.writeInt64(5, this.startSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo's checks field by field, adding each tag byte to its value's size.
            int size = super.computeSerializedSize();
            if (this.targetUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.targetUser);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
            }
            if (this.minSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.minSeq);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
            }
            if (this.startSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.startSeq);
            }
            return size;
        }

        @Override
        public PullOldRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The target user is allocated on first sight, and later field-1 entries
                        // merge into the same object.
                        if (this.targetUser == null) {
                            this.targetUser = new ImBasic.User();
                        }
                        input.readMessage(this.targetUser);
                        break;
                    case 18:
                        this.targetId = input.readString();
                        break;
                    case 24:
                        // Tag 24 is field 3, minSeq, here; tag 32 below is the count.
                        this.minSeq = input.readInt64();
                        break;
                    case 32:
                        this.count = input.readInt32();
                        break;
                    case 40:
                        this.startSeq = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a request from a whole byte array, throwing InvalidProtocolBufferNanoException on
         * bad data.
         */
        public static PullOldRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullOldRequest(), data);
        }

        public static PullOldRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullOldRequest().mergeFrom(input);
        }
    }

    /**
     * Returns pulled older messages as repeated field 1. Its wire layout matches PullNewResponse,
     * so bytes from one parse as the other.
     */
    public static final class PullOldResponse extends MessageNano {
        private static volatile PullOldResponse[] _emptyArray;
        /**
         * Starts as the shared empty Message array and is replaced, not mutated, when parsing
         * finds messages.
         */
        public Message[] messages = Message.emptyArray();

        public PullOldResponse() {
            clear();
        }

        public static PullOldResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PullOldResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullOldResponse clear() {
            this.messages = Message.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped, so the receiver gets only the non-null messages, in order.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    if (this.messages[i] != null) {
                        output.writeMessage(1, this.messages[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    if (this.messages[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.messages[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public PullOldResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 entries starting here, then rewinds. The new
                        // array is the existing length plus that run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.messages == null ? 0 : this.messages.length;
                        Message[] newArray = new Message[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // Reads all but the last message and consumes the next field-1 tag after
                        // each one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Message();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last message leaves the following tag for the outer loop, which
                        // exits when it reads 0.
                        newArray[i] = new Message();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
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
         * Decodes a whole byte array into a response, reporting malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static PullOldResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PullOldResponse(), data);
        }

        public static PullOldResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PullOldResponse().mergeFrom(input);
        }
    }

    /**
     * Wraps one Message as field 1, which is written only when the wrapped message is non-null.
     */
    public static final class ReplaceMsg extends MessageNano {
        private static volatile ReplaceMsg[] _emptyArray;
        public Message message = null;

        public ReplaceMsg() {
            clear();
        }

        public static ReplaceMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplaceMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops the wrapped message reference instead of clearing it, so a Message object held
         * elsewhere is unchanged.
         */
        public ReplaceMsg clear() {
            this.message = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The wrapped message is written with a length prefix from its cached size, so call
            // computeSerializedSize (through getSerializedSize or toByteArray) first.
            if (this.message != null) {
                output.writeMessage(1, this.message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.message != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.message);
            }
            return size;
        }

        @Override
        public ReplaceMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The wrapped Message is created only when field 1 arrives, so an empty
                        // input leaves message null.
                        if (this.message == null) {
                            this.message = new Message();
                        }
                        input.readMessage(this.message);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array; malformed data throws InvalidProtocolBufferNanoException.
         */
        public static ReplaceMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReplaceMsg(), data);
        }

        public static ReplaceMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReplaceMsg().mergeFrom(input);
        }
    }

    /**
     * A content body with a single UTF-8 string as field 1, sent only when non-empty.
     */
    public static final class Text extends MessageNano {
        private static volatile Text[] _emptyArray;
        public String text = "";

        public Text() {
            clear();
        }

        public static Text[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Text[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Text clear() {
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // text must not be null, since equals is called on it here; an empty string sends
            // nothing.
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
            }
            return size;
        }

        /**
         * Only tag 10 (field 1, length-delimited) is kept; a later field 1 replaces the earlier
         * string.
         */
        @Override
        public Text mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.text = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete body from bytes; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static Text parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Text(), data);
        }

        public static Text parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Text().mergeFrom(input);
        }
    }

    /**
     * A content body with the same layout as Text: one string in field 1. The same bytes parse as
     * either class.
     */
    public static final class Share extends MessageNano {
        private static volatile Share[] _emptyArray;
        public String text = "";

        public Share() {
            clear();
        }

        public static Share[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Share[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Share clear() {
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is omitted and parses back as "", just like in Text.
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
            }
            return size;
        }

        @Override
        public Share mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The last field-1 string read wins; any other tag is skipped.
                        this.text = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a full byte array, throwing InvalidProtocolBufferNanoException if it is
         * malformed.
         */
        public static Share parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Share(), data);
        }

        public static Share parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Share().mergeFrom(input);
        }
    }

    /**
     * A content body with no fields. It serializes to zero bytes, and parsing skips every tag it
     * finds.
     */
    public static final class Image extends MessageNano {
        private static volatile Image[] _emptyArray;

        public Image() {
            clear();
        }

        public static Image[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Image[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Image clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The size is whatever the base class reports, which is 0 here because no unknown
            // fields are stored.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public Image mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag falls through to the library skip. Data in any field is read past
                    // and dropped.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Image parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Image(), data);
        }

        public static Image parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Image().mergeFrom(input);
        }
    }

    /**
     * A field-less body like Image: writing emits nothing, and parsing only skips input.
     */
    public static final class Video extends MessageNano {
        private static volatile Video[] _emptyArray;

        public Video() {
            clear();
        }

        public static Video[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Video[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Video clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public Video mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Every tag is skipped, and the parse ends at input end or at an end-group
                    // tag.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Video parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Video(), data);
        }

        public static Video parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Video().mergeFrom(input);
        }
    }

    /**
     * Another field-less body; any bytes parse to an empty instance, and writing sends zero bytes.
     */
    public static final class Emoji extends MessageNano {
        private static volatile Emoji[] _emptyArray;

        public Emoji() {
            clear();
        }

        public static Emoji[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Emoji[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Emoji clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public Emoji mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // All input fields are skipped and none are stored.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Emoji parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Emoji(), data);
        }

        public static Emoji parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Emoji().mergeFrom(input);
        }
    }

    /**
     * A field-less body; it carries no data of its own on the wire.
     */
    public static final class Location extends MessageNano {
        private static volatile Location[] _emptyArray;

        public Location() {
            clear();
        }

        public static Location[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Location[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Location clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public Location mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Every tag is skipped, so whatever fields the sender included are discarded
                    // here.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Location parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Location(), data);
        }

        public static Location parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Location().mergeFrom(input);
        }
    }

    /**
     * A field-less body; its name shadows java.io.File within this interface's scope, so code here
     * that needs the JDK class must use the full name.
     */
    public static final class File extends MessageNano {
        private static volatile File[] _emptyArray;

        public File() {
            clear();
        }

        public static File[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new File[0];
                    }
                }
            }
            return _emptyArray;
        }

        public File clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public File mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // All tags are skipped; the parse ends when readTag returns 0 or an end-group
                    // tag stops it.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a byte array into an empty instance; malformed framing still throws
         * InvalidProtocolBufferNanoException.
         */
        public static File parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new File(), data);
        }

        public static File parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new File().mergeFrom(input);
        }
    }
}
