/*
 * Declares the request message with one int32 filter type (field 1). clear, writeTo,
 * computeSerializedSize and mergeFrom follow the usual cycle, so a filter type of 0 serializes to
 * no bytes and empty input parses back to 0.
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
 * Client config request: which configs (filter type) the client asks for.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImClientConfig {

    public static final class ClientConfigGetRequest extends MessageNano {
        private static volatile ClientConfigGetRequest[] _emptyArray;
        public int filterType = 0;

        public ClientConfigGetRequest() {
            clear();
        }

        /**
         * Lazily builds one shared zero-length array under the library lock; the volatile field
         * makes the first unlocked check see it fully built.
         */
        public static ClientConfigGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientConfigGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientConfigGetRequest clear() {
            this.filterType = 0;
            // -1 tells the library that the next size query must recompute.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: filterType 2 costs a tag byte plus a one-byte varint, 2 bytes; a negative
            // value is sign-extended and takes 11 bytes.
            if (this.filterType != 0) {
                output.writeInt32(1, this.filterType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same condition as writeTo so the measured size matches the written bytes.
            if (this.filterType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.filterType);
            }
            return size;
        }

        @Override
        public ClientConfigGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 varint; a repeated occurrence overwrites the earlier
                        // value.
                        this.filterType = input.readInt32();
                        break;
                    default:
                        // Other fields are skipped, so a request from a newer sender still parses;
                        // an end-group tag stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Merges into a new instance; bytes that are not valid protobuf throw
         * InvalidProtocolBufferNanoException.
         */
        public static ClientConfigGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientConfigGetRequest(), data);
        }

        public static ClientConfigGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientConfigGetRequest().mergeFrom(input);
        }
    }
}
