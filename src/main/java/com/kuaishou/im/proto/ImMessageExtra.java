/*
 * PlaceHolder holds two signed 64-bit numbers, minSeq as field 1 and maxSeq as field 2. Its size
 * count and its writer skip the same zero fields, so the count matches the bytes written. Its
 * reader sets fields from tags, keeps the last value seen and skips unknown fields.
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
 * Extra message bodies: the placeholder standing for a range of messages not loaded.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImMessageExtra {

    public static final class PlaceHolder extends MessageNano {
        /**
         * One zero-length array shared by all callers and built on first use; volatile so other
         * threads see it fully set.
         */
        private static volatile PlaceHolder[] _emptyArray;
        public long minSeq = 0L;
        public long maxSeq = 0L;

        public PlaceHolder() {
            clear();
        }

        public static PlaceHolder[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlaceHolder[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PlaceHolder clear() {
            this.minSeq = 0L;
            this.maxSeq = 0L;
            // -1 marks the size as unknown, so the next size request recomputes it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is left out; a reader that never sees field 1 keeps minSeq at 0.
            if (this.minSeq != 0L) {
                output.writeInt64(1, this.minSeq);
            }
            if (this.maxSeq != 0L) {
                output.writeInt64(2, this.maxSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.minSeq != 0L) {
                // A negative value costs ten bytes plus one tag byte, since int64 varints
                // sign-extend to 64 bits.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.minSeq);
            }
            if (this.maxSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.maxSeq);
            }
            return size;
        }

        @Override
        public PlaceHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number times eight plus the wire type: 8 is field 1 and 16 is
                // field 2, both varints; 0 means end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.minSeq = input.readInt64();
                        break;
                    case 16:
                        this.maxSeq = input.readInt64();
                        break;
                    default:
                        // Unknown fields are skipped; false, returned for an end-group tag, ends
                        // the parse with what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PlaceHolder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlaceHolder(), data);
        }

        public static PlaceHolder parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlaceHolder().mergeFrom(input);
        }
    }
}
