/*
 * Gathers a register request's nested AppInfo, DeviceInfo and PresenceStatus messages (fields 1 to
 * 3), a list of PushServiceToken messages (field 4), two int32 values platformType and networkType
 * (fields 5 and 6), and a 64-bit instanceId (field 7). writeTo emits them in field-number order,
 * skipping null messages, null token slots and zero numbers. computeSerializedSize repeats each of
 * those checks, so the length it reports matches the bytes written. mergeFrom merges nested
 * records into instances already present, appends tokens to the existing array and overwrites
 * scalars. parseFrom starts from a cleared instance, so nothing carries over from an earlier use.
 */
package com.kuaishou.im.proto.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Register request of a link session.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class RegisterRequest extends MessageNano {
    private static volatile RegisterRequest[] _emptyArray;
    /**
     * Null means absent, and the three message fields are only sent when set; an empty but
     * non-null message still costs a tag and a zero-length prefix.
     */
    public AppInfo appInfo = null;
    public DeviceInfo deviceInfo = null;
    public PresenceStatus presenceStatus = null;
    /**
     * Defaults to the shared empty array; mergeFrom replaces it with a larger copy instead of
     * resizing it.
     */
    public PushServiceToken[] pushServiceToken = PushServiceToken.emptyArray();
    public int platformType = 0;
    public int networkType = 0;
    public long instanceId = 0L;

    public RegisterRequest() {
        clear();
    }

    public static RegisterRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RegisterRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public RegisterRequest clear() {
        this.appInfo = null;
        this.deviceInfo = null;
        this.presenceStatus = null;
        this.pushServiceToken = PushServiceToken.emptyArray();
        this.platformType = 0;
        this.networkType = 0;
        this.instanceId = 0L;
        // Marks the remembered size as unknown after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appInfo != null) {
            output.writeMessage(1, this.appInfo);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(2, this.deviceInfo);
        }
        if (this.presenceStatus != null) {
            output.writeMessage(3, this.presenceStatus);
        }
        // Each non-null token becomes its own field-4 record in array order, and null slots are
        // skipped; the size loop below skips the same slots.
        if (this.pushServiceToken != null && this.pushServiceToken.length > 0) {
            for (int i = 0; i < this.pushServiceToken.length; i++) {
                if (this.pushServiceToken[i] != null) {
                    output.writeMessage(4, this.pushServiceToken[i]);
                }
            }
        }
        if (this.platformType != 0) {
            output.writeInt32(5, this.platformType);
        }
        if (this.networkType != 0) {
            output.writeInt32(6, this.networkType);
        }
        // A nonzero instanceId is written as a varint; small ids cost two bytes with the tag, and
        // a negative id costs eleven.
        if (this.instanceId != 0L) {
            output.writeInt64(7, this.instanceId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appInfo != null) {
            // Each nested message costs its tag, its length prefix and its own size; an AppInfo of
            // 10 bytes adds 1 + 1 + 10 = 12.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceInfo);
        }
        if (this.presenceStatus != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.presenceStatus);
        }
        if (this.pushServiceToken != null && this.pushServiceToken.length > 0) {
            for (int i = 0; i < this.pushServiceToken.length; i++) {
                if (this.pushServiceToken[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.pushServiceToken[i]);
                }
            }
        }
        if (this.platformType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.platformType);
        }
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.networkType);
        }
        if (this.instanceId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.instanceId);
        }
        return size;
    }

    @Override
    public RegisterRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited records (n<<3|2).
                case 10:
                    // An existing AppInfo is reused, so a second field-1 record merges into it
                    // instead of replacing it; the two cases below work the same way.
                    if (this.appInfo == null) {
                        this.appInfo = new AppInfo();
                    }
                    input.readMessage(this.appInfo);
                    break;
                case 18:
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                case 26:
                    if (this.presenceStatus == null) {
                        this.presenceStatus = new PresenceStatus();
                    }
                    input.readMessage(this.presenceStatus);
                    break;
                // Tag 34 is field 4, length-delimited; this block reads a whole run of consecutive
                // token records in one pass.
                case 34: {
                    // Looks ahead without consuming and counts the back-to-back field-4 records,
                    // including the current one.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.pushServiceToken == null ? 0 : this.pushServiceToken.length;
                    // Example: with no tokens held and a run of 2, the array gets 2 slots; the
                    // loop fills slot 0 and reads the next tag 34, then slot 1 is filled after the
                    // loop.
                    PushServiceToken[] newArray = new PushServiceToken[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.pushServiceToken, 0, newArray, 0, i);
                    }
                    // The tag read between elements is known to be 34 from the count, so it is
                    // discarded.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new PushServiceToken();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The final token is read without taking the next tag, leaving the outer loop
                    // to read the field that follows.
                    newArray[i] = new PushServiceToken();
                    input.readMessage(newArray[i]);
                    this.pushServiceToken = newArray;
                    break;
                }
                // 40, 48 and 56 are fields 5, 6 and 7 as varints (n<<3|0); a repeated occurrence
                // overwrites the earlier value.
                case 40:
                    this.platformType = input.readInt32();
                    break;
                case 48:
                    this.networkType = input.readInt32();
                    break;
                case 56:
                    this.instanceId = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped and lost; false means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RegisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RegisterRequest(), data);
    }

    public static RegisterRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RegisterRequest().mergeFrom(input);
    }
}
