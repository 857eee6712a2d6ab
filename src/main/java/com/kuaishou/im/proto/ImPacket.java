/*
 * Request and Response are messages with no fields of their own. Each writes only what its
 * MessageNano base writes and counts only the base size. Its reader skips every field it meets
 * until the input ends or an end-group tag appears, so parsing well-formed bytes gives an empty
 * object. emptyArray gives each type one shared zero-length array.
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
 * A business request and its answer as the SDK reports them.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImPacket {

    public static final class Request extends MessageNano {
        /**
         * Created once under the library's lazy-init lock and published through the volatile
         * field.
         */
        private static volatile Request[] _emptyArray;

        public Request() {
            clear();
        }

        public static Request[] emptyArray() {
            // Double-checked: the unlocked test avoids the lock once the array is set, and the
            // locked test keeps two threads from each assigning an array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Request[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Request clear() {
            // With no fields to reset, clear only marks the cached size as unknown so it is
            // recomputed.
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
        public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or of a pushed limit, and that ends
                // the loop normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag lands here and its field is skipped, so the data is read past
                        // but not kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Malformed bytes, such as a truncated varint, make MessageNano.mergeFrom throw
         * InvalidProtocolBufferNanoException instead of returning a partial object.
         */
        public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Request(), data);
        }

        /**
         * Reads from the stream's current position up to its end or its current limit.
         */
        public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Request().mergeFrom(input);
        }
    }

    /**
     * Same shape as Request: with no fields, it serializes to the base output and parses by
     * skipping.
     */
    public static final class Response extends MessageNano {
        private static volatile Response[] _emptyArray;

        public Response() {
            clear();
        }

        public static Response[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Response[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Response clear() {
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
        public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Response(), data);
        }

        public static Response parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Response().mergeFrom(input);
        }
    }
}
