/*
 * Pairs an int32 version (field 1) with an optional nested ClientConfig (field 2). Writing emits
 * only a nonzero version and a non-null config, and parsing fills both, creating the nested
 * message when it is first seen.
 */
package com.kuaishou.im.nano.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Answer to a client config request: the config version and, when newer, the config.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public final class ClientConfigResponse extends MessageNano {
    private static volatile ClientConfigResponse[] _emptyArray;
    public int version = 0;
    public ClientConfig config = null;

    public ClientConfigResponse() {
        clear();
    }

    /**
     * One shared zero-length array, created once under the library lock and published through the
     * volatile field.
     */
    public static ClientConfigResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientConfigResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ClientConfigResponse clear() {
        this.version = 0;
        this.config = null;
        // Dropping the cached size forces the next serialization to measure again after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.version != 0) {
            output.writeInt32(1, this.version);
        }
        // Presence depends on null, not on content: an all-default config is still written as tag
        // 18 with length 0, 2 bytes, so the reader gets a non-null config.
        if (this.config != null) {
            output.writeMessage(2, this.config);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
        }
        if (this.config != null) {
            // computeMessageSize counts tag, length prefix and nested size; a config holding 300
            // adds 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.config);
        }
        return size;
    }

    @Override
    public ClientConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.version = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                case 18:
                    // Reusing an existing config merges a repeated field 2 into it field by field
                    // instead of replacing it.
                    if (this.config == null) {
                        this.config = new ClientConfig();
                    }
                    input.readMessage(this.config);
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
     * Absent fields keep their cleared defaults; malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static ClientConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientConfigResponse(), data);
    }

    public static ClientConfigResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClientConfigResponse().mergeFrom(input);
    }
}
