/*
 * Holds the ExtraInfo message, eight optional text and number fields that describe an analytics
 * event, and turns it into protobuf wire bytes and back. A caller fills the public fields. The
 * library then asks computeSerializedSize for the byte count and calls writeTo for the bytes.
 * Reading goes through parseFrom, which builds a fresh message and runs mergeFrom over the input.
 * The size method and the write method test the same fields in the same order, so the count
 * matches the bytes written.
 */
package com.kuaishou.protobuf.log.applog;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Extra details of an analytics event: the page, element or task it describes.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ExtraMessages {
    final class ExtraInfo extends MessageNano {

        /**
         * Shared zero-length array, built on first use. It is volatile so that a thread which sees
         * it non-null also sees the finished array.
         */
        private static volatile ExtraInfo[] _emptyArray;
        public String identity = "";
        public String params = "";
        public String details = "";
        public int status = 0;
        public int type = 0;
        public int operationType = 0;
        public String sessionId = "";
        public String referPage = "";

        public ExtraInfo() {
            // clear sets each field to its default, so a new message holds empty strings and zeros
            // and serializes to no bytes.
            clear();
        }

        /**
         * Returns one shared zero-length array. The null test is repeated inside the library-wide
         * lazy-init lock so that two racing threads do not each assign their own array.
         */
        public static ExtraInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExtraInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExtraInfo clear() {
            this.identity = "";
            this.params = "";
            this.details = "";
            this.status = 0;
            this.type = 0;
            this.operationType = 0;
            this.sessionId = "";
            this.referPage = "";
            // -1 marks the cached size as unknown, so the next size query recounts it instead of
            // reusing a count taken before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A string field adds its tag, a length varint and its UTF-8 bytes only when
            // non-empty; for example, identity "ab" adds 1 + 1 + 2 = 4 bytes.
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.params);
            }
            if (!this.details.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.details);
            }
            // An int32 field costs one tag byte plus its varint. Status 1 adds 2 bytes, while a
            // negative value is written as a ten-byte varint.
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            if (this.operationType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.operationType);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.sessionId);
            }
            if (!this.referPage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.referPage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order under the same tests as computeSerializedSize. A
            // change to one test must be made in both, or the precomputed size stops matching the
            // bytes.
            if (!this.identity.equals("")) {
                output.writeString(1, this.identity);
            }
            if (!this.params.equals("")) {
                output.writeString(2, this.params);
            }
            if (!this.details.equals("")) {
                output.writeString(3, this.details);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            if (this.operationType != 0) {
                output.writeInt32(6, this.operationType);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(7, this.sessionId);
            }
            if (!this.referPage.equals("")) {
                output.writeString(8, this.referPage);
            }
            super.writeTo(output);
        }

        @Override
        public ExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the input ends. Each field read overwrites the current value, so a
            // field repeated in the input keeps its last value and fields absent from it keep what
            // they held.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input.
                    case 0:
                        return this;
                    // A tag is the field number times 8 plus the wire type. 10 is field 1 with the
                    // length-delimited type 2, and 32 is field 4 with the varint type 0.
                    case 10: {
                        this.identity = input.readString();
                        break;
                    }
                    case 18: {
                        this.params = input.readString();
                        break;
                    }
                    case 26: {
                        this.details = input.readString();
                        break;
                    }
                    case 32: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.operationType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.sessionId = input.readString();
                        break;
                    }
                    case 66: {
                        this.referPage = input.readString();
                        break;
                    }
                    default:
                        // Fields with other numbers are skipped and not kept, so re-serializing
                        // drops them. A false result, as for an end-group tag, stops parsing and
                        // returns what has been read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ExtraInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses the whole array into a fresh message; malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ExtraInfo(), data);
        }
    }
}
