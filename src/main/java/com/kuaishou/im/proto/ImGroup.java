/*
 * Defines the wire messages for looking up a user's groups: a request lists group id strings, and
 * the response holds UserGroup entries. Each UserGroup nests a GroupInfo (a GroupBasicInfo plus a
 * GroupMemberSummary) and a GroupMember record. Every message keeps public fields. clear()
 * restores defaults and marks the cached size stale. writeTo and computeSerializedSize apply the
 * same skip-if-default tests so the computed length matches the bytes written. mergeFrom loops
 * over tags until tag 0 or an unknown field it cannot skip; nested messages are created on first
 * sight and merged into afterwards, and repeated fields grow by copying into a larger array.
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
 * Group messages: the groups of a user, a group's basic info, member summary and members.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImGroup {

    /**
     * Descriptive fields of one group, numbered 1 to 10 on the wire. String fields are
     * length-delimited, the int fields are int32 varints, master is a nested message, and the two
     * times are int64 varints.
     */
    public static final class GroupBasicInfo extends MessageNano {
        /**
         * Zero-length array returned by emptyArray(); volatile so a thread that sees it non-null
         * also sees a fully built array.
         */
        private static volatile GroupBasicInfo[] _emptyArray;
        public String groupId = "";
        public String groupName = "";
        public String description = "";
        public int groupType = 0;
        public String groupNo = "";
        public int joinPermission = 0;
        /**
         * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom allocates it
         * the first time field 7 arrives.
         */
        public ImBasic.User master = null;
        public int status = 0;
        public long createTime = 0L;
        public long updateTime = 0L;

        /**
         * Defaults and cachedSize are set only through clear(), so the constructor and a later
         * reset agree.
         */
        public GroupBasicInfo() {
            clear();
        }

        /**
         * Double-checked lazy init: the unlocked test is the fast path, and the test inside the
         * library-wide lock stops a second array being built by a racing thread; later calls
         * return the same instance.
         */
        public static GroupBasicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupBasicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets every field to the exact value writeTo treats as absent, so a cleared message
         * writes no field bytes and computes a size of zero from this class's fields; returns this
         * for chaining.
         */
        public GroupBasicInfo clear() {
            this.groupId = "";
            this.groupName = "";
            this.description = "";
            this.groupType = 0;
            this.groupNo = "";
            this.joinPermission = 0;
            this.master = null;
            this.status = 0;
            this.createTime = 0L;
            this.updateTime = 0L;
            // -1 marks any previously computed size as stale, so the next size query recomputes
            // instead of reusing a length measured before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupId.equals("")) {
                output.writeString(1, this.groupId);
            }
            if (!this.groupName.equals("")) {
                output.writeString(2, this.groupName);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            // A negative groupType is written as int32 but sign-extended, so it costs a 10-byte
            // varint rather than the 1 byte a value such as 3 takes.
            if (this.groupType != 0) {
                output.writeInt32(4, this.groupType);
            }
            if (!this.groupNo.equals("")) {
                output.writeString(5, this.groupNo);
            }
            if (this.joinPermission != 0) {
                output.writeInt32(6, this.joinPermission);
            }
            if (this.master != null) {
                output.writeMessage(7, this.master);
            }
            if (this.status != 0) {
                output.writeInt32(8, this.status);
            }
            if (this.createTime != 0L) {
                output.writeInt64(9, this.createTime);
            }
            if (this.updateTime != 0L) {
                output.writeInt64(10, this.updateTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
            }
            if (!this.groupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupName);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
            }
            if (this.groupType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.groupType);
            }
            if (!this.groupNo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.groupNo);
            }
            if (this.joinPermission != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.joinPermission);
            }
            if (this.master != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.master);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.status);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.createTime);
            }
            if (this.updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.updateTime);
            }
            return size;
        }

        @Override
        public GroupBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.groupId = input.readString();
                        break;
                    case 18:
                        this.groupName = input.readString();
                        break;
                    case 26:
                        this.description = input.readString();
                        break;
                    case 32:
                        this.groupType = input.readInt32();
                        break;
                    case 42:
                        this.groupNo = input.readString();
                        break;
                    case 48:
                        this.joinPermission = input.readInt32();
                        break;
                    case 58:
                        // An existing master is merged into rather than replaced, so two
                        // occurrences of field 7 combine their fields as protobuf merge rules
                        // require.
                        if (this.master == null) {
                            this.master = new ImBasic.User();
                        }
                        input.readMessage(this.master);
                        break;
                    case 64:
                        this.status = input.readInt32();
                        break;
                    case 72:
                        this.createTime = input.readInt64();
                        break;
                    case 80:
                        this.updateTime = input.readInt64();
                        break;
                    // Unknown tags are skipped so newer senders can add fields; parseUnknownField
                    // returns false on an end-group tag, which ends this message. Example: a
                    // varint field 11 arrives as tag 88 and is discarded.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh instance and merges the whole array into it; malformed or truncated bytes
         * surface as InvalidProtocolBufferNanoException.
         */
        public static GroupBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupBasicInfo(), data);
        }

        /**
         * Reads from the stream's current position until tag 0, which for a nested read is the
         * enclosing length limit.
         */
        public static GroupBasicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupBasicInfo().mergeFrom(input);
        }
    }

    /**
     * A member count plus a list of member users. memberCount is written and read on its own;
     * nothing in this class keeps it equal to members.length.
     */
    public static final class GroupMemberSummary extends MessageNano {
        private static volatile GroupMemberSummary[] _emptyArray;
        public int memberCount = 0;
        /**
         * Starts as the shared empty array rather than null; writeTo, computeSerializedSize and
         * mergeFrom also treat null as empty.
         */
        public ImBasic.User[] members = ImBasic.User.emptyArray();

        public GroupMemberSummary() {
            clear();
        }

        public static GroupMemberSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupMemberSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GroupMemberSummary clear() {
            this.memberCount = 0;
            this.members = ImBasic.User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.memberCount != 0) {
                output.writeInt32(1, this.memberCount);
            }
            // Each element goes out as its own field-2 entry; null slots are skipped, so the
            // encoded list can be shorter than the array.
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    if (this.members[i] != null) {
                        output.writeMessage(2, this.members[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.memberCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.memberCount);
            }
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    if (this.members[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, this.members[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public GroupMemberSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.memberCount = input.readInt32();
                        break;
                    // Field 2 message, tag 18 (2<<3|2). getRepeatedFieldArrayLength counts how
                    // many consecutive tag-18 entries follow and rewinds to the first, so one
                    // allocation holds them all, appended after existing members. Example: 2
                    // existing members and 3 consecutive entries give a length-5 array, with new
                    // elements read into indices 2, 3 and 4.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.members == null ? 0 : this.members.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.members, 0, newArray, 0, i);
                        }
                        // After each element but the last, readTag consumes the next counted tag
                        // 18; the last element skips that call so the tag after the run is read by
                        // the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.members = newArray;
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

        public static GroupMemberSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupMemberSummary(), data);
        }

        public static GroupMemberSummary parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupMemberSummary().mergeFrom(input);
        }
    }

    /**
     * Pairs a group's basic info with its member summary; either may be null, meaning absent on
     * the wire.
     */
    public static final class GroupInfo extends MessageNano {
        private static volatile GroupInfo[] _emptyArray;
        public GroupBasicInfo basic = null;
        public GroupMemberSummary memberSummary = null;

        public GroupInfo() {
            clear();
        }

        public static GroupInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GroupInfo clear() {
            this.basic = null;
            this.memberSummary = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nested messages are written with a length prefix taken from their own computed size.
            if (this.basic != null) {
                output.writeMessage(1, this.basic);
            }
            if (this.memberSummary != null) {
                output.writeMessage(2, this.memberSummary);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.basic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.basic);
            }
            if (this.memberSummary != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.memberSummary);
            }
            return size;
        }

        @Override
        public GroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Repeated occurrences of field 1 or 2 merge into the same nested instance
                        // instead of replacing it.
                        if (this.basic == null) {
                            this.basic = new GroupBasicInfo();
                        }
                        input.readMessage(this.basic);
                        break;
                    case 18:
                        if (this.memberSummary == null) {
                            this.memberSummary = new GroupMemberSummary();
                        }
                        input.readMessage(this.memberSummary);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInfo(), data);
        }

        public static GroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupInfo().mergeFrom(input);
        }
    }

    /**
     * One user's membership record in a group: role, status, nickname, inviter and three times,
     * with the user as a nested message.
     */
    public static final class GroupMember extends MessageNano {
        private static volatile GroupMember[] _emptyArray;
        public ImBasic.User user = null;
        public int role = 0;
        /**
         * A bool is a varint; false is the default, so only true is ever written, as tag 24
         * followed by byte 1.
         */
        public boolean antiDisturbing = false;
        /**
         * int64 varint: positive ids take 1 to 9 bytes depending on magnitude, and a negative
         * value takes 10.
         */
        public long inviterUid = 0L;
        public int status = 0;
        public String nickName = "";
        public long updateTime = 0L;
        public long joinTime = 0L;
        public long createTime = 0L;

        public GroupMember() {
            clear();
        }

        public static GroupMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupMember[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GroupMember clear() {
            this.user = null;
            this.role = 0;
            this.antiDisturbing = false;
            this.inviterUid = 0L;
            this.status = 0;
            this.nickName = "";
            this.updateTime = 0L;
            this.joinTime = 0L;
            this.createTime = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.role != 0) {
                output.writeInt32(2, this.role);
            }
            // A false value is indistinguishable from absent after a round trip.
            if (this.antiDisturbing) {
                output.writeBool(3, this.antiDisturbing);
            }
            if (this.inviterUid != 0L) {
                output.writeInt64(4, this.inviterUid);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            // nickName must be non-null here, as equals is called on it; an empty name is omitted.
            if (!this.nickName.equals("")) {
                output.writeString(6, this.nickName);
            }
            if (this.updateTime != 0L) {
                output.writeInt64(7, this.updateTime);
            }
            if (this.joinTime != 0L) {
                output.writeInt64(8, this.joinTime);
            }
            if (this.createTime != 0L) {
                output.writeInt64(9, this.createTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.role);
            }
            if (this.antiDisturbing) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.antiDisturbing);
            }
            if (this.inviterUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.inviterUid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.nickName);
            }
            if (this.updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.updateTime);
            }
            if (this.joinTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.joinTime);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.createTime);
            }
            return size;
        }

        @Override
        public GroupMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The user message is merged into on repeats, matching the other nested
                        // fields in this file.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 16:
                        this.role = input.readInt32();
                        break;
                    // readBool treats any nonzero varint as true.
                    case 24:
                        this.antiDisturbing = input.readBool();
                        break;
                    case 32:
                        this.inviterUid = input.readInt64();
                        break;
                    case 40:
                        this.status = input.readInt32();
                        break;
                    case 50:
                        this.nickName = input.readString();
                        break;
                    case 56:
                        this.updateTime = input.readInt64();
                        break;
                    case 64:
                        this.joinTime = input.readInt64();
                        break;
                    case 72:
                        this.createTime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GroupMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupMember(), data);
        }

        public static GroupMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupMember().mergeFrom(input);
        }
    }

    /**
     * Pairs a GroupInfo with a GroupMember held in selfMember; both are optional and null is not
     * written.
     */
    public static final class UserGroup extends MessageNano {
        private static volatile UserGroup[] _emptyArray;
        public GroupInfo groupInfo = null;
        public GroupMember selfMember = null;

        public UserGroup() {
            clear();
        }

        public static UserGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGroup clear() {
            this.groupInfo = null;
            this.selfMember = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groupInfo != null) {
                output.writeMessage(1, this.groupInfo);
            }
            // Field 2 is written after field 1, keeping ascending field order as in every writeTo
            // here.
            if (this.selfMember != null) {
                output.writeMessage(2, this.selfMember);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groupInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupInfo);
            }
            if (this.selfMember != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.selfMember);
            }
            return size;
        }

        @Override
        public UserGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Nested messages are allocated lazily on the first occurrence of their
                        // tag.
                        if (this.groupInfo == null) {
                            this.groupInfo = new GroupInfo();
                        }
                        input.readMessage(this.groupInfo);
                        break;
                    case 18:
                        if (this.selfMember == null) {
                            this.selfMember = new GroupMember();
                        }
                        input.readMessage(this.selfMember);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UserGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGroup(), data);
        }

        public static UserGroup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGroup().mergeFrom(input);
        }
    }

    /**
     * Request holding a list of group id strings as repeated field 1.
     */
    public static final class UserGroupGetRequest extends MessageNano {
        private static volatile UserGroupGetRequest[] _emptyArray;
        /**
         * Empty by default; an empty request writes no bytes.
         */
        public String[] groupIds = WireFormatNano.EMPTY_STRING_ARRAY;

        public UserGroupGetRequest() {
            clear();
        }

        public static UserGroupGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGroupGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGroupGetRequest clear() {
            this.groupIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only null entries are skipped: an empty string in the array is still written as tag
            // 10 with length 0, unlike the single string fields elsewhere in this file.
            if (this.groupIds != null && this.groupIds.length > 0) {
                for (int i = 0; i < this.groupIds.length; i++) {
                    if (this.groupIds[i] != null) {
                        output.writeString(1, this.groupIds[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groupIds != null && this.groupIds.length > 0) {
                for (int i = 0; i < this.groupIds.length; i++) {
                    if (this.groupIds[i] != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, this.groupIds[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public UserGroupGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same batch growth as GroupMemberSummary members, but strings are read
                    // directly. Example: 1 existing id and 2 counted entries give length 3, filled
                    // at indices 1 and 2, with one extra readTag between them.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groupIds == null ? 0 : this.groupIds.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groupIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The final string is read without consuming a following tag, leaving it
                        // for the outer loop.
                        newArray[i] = input.readString();
                        this.groupIds = newArray;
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

        public static UserGroupGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGroupGetRequest(), data);
        }

        public static UserGroupGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGroupGetRequest().mergeFrom(input);
        }
    }

    /**
     * Response listing one UserGroup per group, as repeated message field 1.
     */
    public static final class UserGroupGetResponse extends MessageNano {
        private static volatile UserGroupGetResponse[] _emptyArray;
        public UserGroup[] userGroups = UserGroup.emptyArray();

        public UserGroupGetResponse() {
            clear();
        }

        public static UserGroupGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGroupGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGroupGetResponse clear() {
            this.userGroups = UserGroup.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry is written as its own length-prefixed field-1 message.
            if (this.userGroups != null && this.userGroups.length > 0) {
                for (int i = 0; i < this.userGroups.length; i++) {
                    if (this.userGroups[i] != null) {
                        output.writeMessage(1, this.userGroups[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userGroups != null && this.userGroups.length > 0) {
                for (int i = 0; i < this.userGroups.length; i++) {
                    if (this.userGroups[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.userGroups[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public UserGroupGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends the run of consecutive tag-10 entries after any existing userGroups;
                    // every new slot gets a fresh UserGroup before it is read.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.userGroups == null ? 0 : this.userGroups.length;
                        UserGroup[] newArray = new UserGroup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userGroups, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserGroup();
                            input.readMessage(newArray[i]);
                            // Consumes the next counted tag 10 so the following readMessage starts
                            // at message data.
                            input.readTag();
                        }
                        newArray[i] = new UserGroup();
                        input.readMessage(newArray[i]);
                        this.userGroups = newArray;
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
         * Parses a complete response from bytes; an empty array yields an empty userGroups list.
         */
        public static UserGroupGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGroupGetResponse(), data);
        }

        public static UserGroupGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGroupGetResponse().mergeFrom(input);
        }
    }
}
