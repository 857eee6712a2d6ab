/*
 * Wraps an optional AccessPointsConfig as length-delimited field 1; while the field is null,
 * nothing is written and the size is zero. When a config is already set, mergeFrom reads the
 * nested bytes into that object. Two field-1 records in one input therefore merge their contents
 * instead of the later one replacing the earlier.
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
 * Keep-alive answer; a failing one may carry new access points.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class KeepAliveResponse extends MessageNano {
    private static volatile KeepAliveResponse[] _emptyArray;
    /**
     * Null, not an empty instance, marks absence; an empty but non-null config is still written,
     * as a tag and a zero length.
     */
    public AccessPointsConfig accessPointsConfig = null;

    public KeepAliveResponse() {
        clear();
    }

    public static KeepAliveResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new KeepAliveResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public KeepAliveResponse clear() {
        this.accessPointsConfig = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accessPointsConfig != null) {
            output.writeMessage(1, this.accessPointsConfig);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accessPointsConfig != null) {
            // The count covers the tag, the length prefix and the nested size, so an empty config
            // costs 2 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.accessPointsConfig);
        }
        return size;
    }

    @Override
    public KeepAliveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1<<3|2).
                case 10:
                    // An existing config is reused so a repeated field-1 record merges into it.
                    if (this.accessPointsConfig == null) {
                        this.accessPointsConfig = new AccessPointsConfig();
                    }
                    input.readMessage(this.accessPointsConfig);
                    break;
                default:
                    // Other field numbers are skipped; false signals an end-group tag and ends the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static KeepAliveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KeepAliveResponse(), data);
    }

    public static KeepAliveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new KeepAliveResponse().mergeFrom(input);
    }
}
