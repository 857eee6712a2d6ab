/*
 * Defines a protobuf-nano message with no fields, so it always serializes to zero bytes. Its
 * parser reads and discards every field until the input ends or an end-group tag appears, so
 * nothing parsed into it is kept for a later write. The empty-array cache and the clear, size,
 * write and parse methods follow the same pattern as the other message classes in this package.
 */
package com.kuaishou.client.log.content.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Content wrapper of a task event; the logger stores it as JSON text in TaskEvent.contentWrapper.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientContentWrapper {
    final class ContentWrapper extends MessageNano {

        private static volatile ContentWrapper[] _emptyArray;

        public ContentWrapper() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array under the library's global lock. The
         * volatile field and the second null check let later calls return it without locking.
         * Sharing is harmless because a zero-length array cannot be changed.
         */
        public static ContentWrapper[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContentWrapper[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ContentWrapper clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Only the base size is counted, because there are no fields of its own to add.
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public ContentWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every nonzero tag goes to parseUnknownField, which skips that field's bytes. The
            // loop stops when readTag returns 0 at the end of the input, or when the skip returns
            // false on an end-group tag.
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

        public static ContentWrapper parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContentWrapper(), data);
        }

        public static ContentWrapper parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContentWrapper().mergeFrom(input);
        }
    }
}
