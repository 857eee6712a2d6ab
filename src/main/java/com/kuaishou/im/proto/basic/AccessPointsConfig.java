/*
 * Carries two lists of access points, a single forced point and a list of port numbers as protobuf
 * fields 1 to 4. writeTo emits each non-null array element as its own record, and
 * computeSerializedSize sums the same records, so the length prefixes of enclosing messages agree.
 * mergeFrom appends what it reads to the arrays already held instead of replacing them, so merging
 * twice concatenates the lists. It accepts ports either one per record or packed into a single
 * length-delimited block.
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
 * Access points the server hands out with register and keep-alive answers.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class AccessPointsConfig extends MessageNano {
    private static volatile AccessPointsConfig[] _emptyArray;
    /**
     * The defaults are the shared empty arrays, so a cleared message writes nothing for fields 1,
     * 2 and 4.
     */
    public AccessPoint[] optimumAccessPoints = AccessPoint.emptyArray();
    public AccessPoint[] backupAccessPoints = AccessPoint.emptyArray();
    /**
     * null means absent. Any non-null instance is written, even one with all-default fields, and
     * then it encodes as a nested record of length zero.
     */
    public AccessPoint forceAccessPoint = null;
    public int[] ports = WireFormatNano.EMPTY_INT_ARRAY;

    public AccessPointsConfig() {
        clear();
    }

    public static AccessPointsConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AccessPointsConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public AccessPointsConfig clear() {
        this.optimumAccessPoints = AccessPoint.emptyArray();
        this.backupAccessPoints = AccessPoint.emptyArray();
        this.forceAccessPoint = null;
        this.ports = WireFormatNano.EMPTY_INT_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.optimumAccessPoints != null && this.optimumAccessPoints.length > 0) {
            for (int i = 0; i < this.optimumAccessPoints.length; i++) {
                // Null slots are skipped in both writing and sizing, so an array with holes
                // encodes as if they were removed.
                if (this.optimumAccessPoints[i] != null) {
                    output.writeMessage(1, this.optimumAccessPoints[i]);
                }
            }
        }
        if (this.backupAccessPoints != null && this.backupAccessPoints.length > 0) {
            for (int i = 0; i < this.backupAccessPoints.length; i++) {
                if (this.backupAccessPoints[i] != null) {
                    output.writeMessage(2, this.backupAccessPoints[i]);
                }
            }
        }
        if (this.forceAccessPoint != null) {
            output.writeMessage(3, this.forceAccessPoint);
        }
        if (this.ports != null && this.ports.length > 0) {
            for (int i = 0; i < this.ports.length; i++) {
                // Each port gets its own tag-32 record rather than one packed block, so three
                // ports cost three tag bytes.
                output.writeUInt32(4, this.ports[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.optimumAccessPoints != null && this.optimumAccessPoints.length > 0) {
            for (int i = 0; i < this.optimumAccessPoints.length; i++) {
                if (this.optimumAccessPoints[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.optimumAccessPoints[i]);
                }
            }
        }
        if (this.backupAccessPoints != null && this.backupAccessPoints.length > 0) {
            for (int i = 0; i < this.backupAccessPoints.length; i++) {
                if (this.backupAccessPoints[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.backupAccessPoints[i]);
                }
            }
        }
        if (this.forceAccessPoint != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.forceAccessPoint);
        }
        if (this.ports != null && this.ports.length > 0) {
            for (int i = 0; i < this.ports.length; i++) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.ports[i]);
            }
        }
        return size;
    }

    @Override
    public AccessPointsConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // This counts the current record plus every record directly after it with tag
                    // 10, without moving the input, so one allocation holds the whole run.
                    // Example: with two points already held and three consecutive tag-10 records,
                    // the new array has five slots, filled at indices 2 to 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.optimumAccessPoints == null ? 0 : this.optimumAccessPoints.length;
                    AccessPoint[] newArray = new AccessPoint[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.optimumAccessPoints, 0, newArray, 0, i);
                    }
                    // Between elements the next tag is consumed here, since it is already known to
                    // be 10. The last element stops before its following tag, so the outer loop
                    // reads and dispatches that tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AccessPoint();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new AccessPoint();
                    input.readMessage(newArray[i]);
                    this.optimumAccessPoints = newArray;
                    break;
                }
                case 18: {
                    // Same run-and-append scheme as field 1, for tag 18.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.backupAccessPoints == null ? 0 : this.backupAccessPoints.length;
                    AccessPoint[] newArray = new AccessPoint[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.backupAccessPoints, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AccessPoint();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new AccessPoint();
                    input.readMessage(newArray[i]);
                    this.backupAccessPoints = newArray;
                    break;
                }
                case 26:
                    // An existing instance is merged into rather than replaced, so a second tag-26
                    // record updates only the fields it carries.
                    if (this.forceAccessPoint == null) {
                        this.forceAccessPoint = new AccessPoint();
                    }
                    input.readMessage(this.forceAccessPoint);
                    break;
                case 32: {
                    // Unpacked ports: tag 32 is field 4 as a single varint. Runs are counted and
                    // appended like the message arrays above.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i = this.ports == null ? 0 : this.ports.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ports, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readUInt32();
                    this.ports = newArray;
                    break;
                }
                case 34: {
                    // Packed ports: tag 34 is field 4 length-delimited, and the pushed limit
                    // confines reads to the block's byte length.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int arrayLength = 0;
                    // The first pass only counts varints to size the array; the position is then
                    // rewound and the second pass stores the values. Example: a 4-byte block
                    // holding 443 (bytes 0xBB 0x03) and 8080 (0x90 0x3F) counts 2.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = this.ports == null ? 0 : this.ports.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ports, 0, newArray, 0, i);
                    }
                    // No tag sits between values inside a block, so every element, including the
                    // last, is read the same way.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readUInt32();
                    }
                    this.ports = newArray;
                    // Restoring the outer limit lets parsing continue after the block.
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

    public static AccessPointsConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccessPointsConfig(), data);
    }

    public static AccessPointsConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AccessPointsConfig().mergeFrom(input);
    }
}
