/*
 * RedPacket is a message with no fields. Its writer and its size count add nothing beyond the
 * MessageNano base, and its reader skips every field it meets until the input ends or an end-group
 * tag appears. Parsing therefore yields an empty object, whatever fields the bytes held.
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
 * Red packet message body.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface ImRedPacket {

    public static final class RedPacket extends MessageNano {
        /**
         * One shared zero-length array, created under the library's lock on first use.
         */
        private static volatile RedPacket[] _emptyArray;

        public RedPacket() {
            clear();
        }

        public static RedPacket[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RedPacket[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RedPacket clear() {
            // Only the cached size needs resetting, since there are no fields.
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
        public RedPacket mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Each field is skipped; a false result for an end-group tag stops reading
                        // early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed input, such as a truncated
         * length.
         */
        public static RedPacket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedPacket(), data);
        }

        public static RedPacket parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedPacket().mergeFrom(input);
        }
    }
}
