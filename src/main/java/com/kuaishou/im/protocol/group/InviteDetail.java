/*
 * Holds one invitation record, an optional inviter User, an invitee list, two strings, an int32
 * status and an int64 id, and converts it to and from the protobuf wire format. writeTo and
 * computeSerializedSize visit the six fields in number order under the same default tests, and
 * they must stay in step because a message nested in another is preceded by the length computed
 * here. mergeFrom folds input into the current state: scalars and strings take the last value
 * seen, a second inviter record merges into the existing User, and invitee records are appended to
 * the array already held.
 */
package com.kuaishou.im.protocol.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.proto.ImBasic;

import java.io.IOException;

/**
 * A group invitation: who invited and who was invited, with the inviter's note and its status.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class InviteDetail extends MessageNano {
    private static volatile InviteDetail[] _emptyArray;
    public ImBasic.User inviter = null;
    /**
     * Starts as User's shared empty array; mergeFrom replaces the reference with a longer copy and
     * never writes into the shared instance.
     */
    public ImBasic.User[] invitees = ImBasic.User.emptyArray();
    /** The inviter's note, empty when none. */
    public String description = "";
    /** 1 waiting for the master's approval, 2 approved. */
    public int status = 0;
    /** The group and the invitation's operation id, which a request for the invitation names. */
    public String groupId = "";
    public long operationId = 0L;

    public InviteDetail() {
        clear();
    }

    public static InviteDetail[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InviteDetail[0];
                }
            }
        }
        return _emptyArray;
    }

    public InviteDetail clear() {
        this.inviter = null;
        this.invitees = ImBasic.User.emptyArray();
        this.description = "";
        this.status = 0;
        this.groupId = "";
        this.operationId = 0L;
        // Invalidates the cached size so that a later size query counts the freshly reset fields,
        // not the old ones.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.inviter != null) {
            output.writeMessage(1, this.inviter);
        }
        // Each invitee is written as its own field-2 record; null slots are skipped here and in
        // computeSerializedSize alike, so they shrink the output without upsetting the length.
        if (this.invitees != null && this.invitees.length > 0) {
            for (int i = 0; i < this.invitees.length; i++) {
                if (this.invitees[i] != null) {
                    output.writeMessage(2, this.invitees[i]);
                }
            }
        }
        // description and groupId must not be null, because the default test calls equals on them.
        if (!this.description.equals("")) {
            output.writeString(3, this.description);
        }
        if (this.status != 0) {
            output.writeInt32(4, this.status);
        }
        if (!this.groupId.equals("")) {
            output.writeString(5, this.groupId);
        }
        // operationId is a signed int64 varint: 300 costs one tag byte and two data bytes, while
        // any negative id costs ten data bytes.
        if (this.operationId != 0L) {
            output.writeInt64(6, this.operationId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: status 1 and groupId "g9" with the rest at default give (1 + 1) + (1 + 1 + 2) =
        // 6 bytes.
        int size = super.computeSerializedSize();
        if (this.inviter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviter);
        }
        if (this.invitees != null && this.invitees.length > 0) {
            for (int i = 0; i < this.invitees.length; i++) {
                if (this.invitees[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.invitees[i]);
                }
            }
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }
        if (!this.groupId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.groupId);
        }
        if (this.operationId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.operationId);
        }
        return size;
    }

    @Override
    public InviteDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 record merges into the User already present instead of
                    // replacing it, so fields missing from the later record keep their earlier
                    // values.
                    if (this.inviter == null) {
                        this.inviter = new ImBasic.User();
                    }
                    input.readMessage(this.inviter);
                    break;
                case 18: {
                    // Counts how many field-2 tags follow back to back, starting with the one just
                    // read, so a whole run fits one allocation.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Invitees from earlier runs stay in front: with two already held and a run of
                    // three, the new array has five slots and reading starts at index 2.
                    int i = this.invitees == null ? 0 : this.invitees.length;
                    ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.invitees, 0, newArray, 0, i);
                    }
                    // Each record except the last is followed by readTag, which consumes the next
                    // field-2 tag already counted; the last record leaves the following tag for
                    // the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ImBasic.User();
                    input.readMessage(newArray[i]);
                    // A run broken by another field comes through this case a second time and is
                    // appended again, so wire order is kept across runs.
                    this.invitees = newArray;
                    break;
                }
                case 26:
                    this.description = input.readString();
                    break;
                // Tag 32 is field 4 as a varint; the status number is stored as received, with no
                // check against known values.
                case 32:
                    this.status = input.readInt32();
                    break;
                case 42:
                    this.groupId = input.readString();
                    break;
                // Tag 48 is field 6 as a varint, read as a signed 64-bit value.
                case 48:
                    this.operationId = input.readInt64();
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
     * Parses a complete buffer; an end-group tag or truncated data makes it throw
     * InvalidProtocolBufferNanoException instead of returning a partial result.
     */
    public static InviteDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InviteDetail(), data);
    }

    public static InviteDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InviteDetail().mergeFrom(input);
    }
}
