/*
 * A single protobuf-nano message, ApiCostDetail, records one API call: its URL and host, HTTP
 * status, retry count, request and response byte sizes, phase start times and durations, error and
 * extra text, cache-hit and keep-alive flags, two ids, and a sample ratio. Fields 1 to 23 follow
 * declaration order. Strings are length-delimited, ints, longs and booleans are varints, and the
 * ratio is a fixed 32-bit float. The constructor runs clear() to reset every field to its default;
 * computeSerializedSize() and writeTo() skip defaults under matching conditions; mergeFrom()
 * overwrites each field, so the last value seen in the input wins.
 */
package com.kuaishou.protobuf.log.stat.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The cost of one API call as the analytics SDK samples it: where it went, its answer, and the time of each phase (ms).
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ApiStatMessages {
    /**
     * Package-private because of the interface, and final; instances hold no shared state, only
     * the static empty array.
     */
    final class ApiCostDetail extends MessageNano {

        private static volatile ApiCostDetail[] _emptyArray;
        /**
         * These field initializers match the defaults that clear() sets, and the constructor runs
         * clear() as well, so any new field needs its default kept the same in both places.
         */
        public String url = "";
        public String host = "";
        /**
         * Written with writeInt32 as a varint; a negative value takes ten bytes on the wire,
         * because int32 varints sign-extend to 64 bits.
         */
        public int httpCode = 0;
        public int retryCount = 0;
        public long requestCost = 0L;
        public long dnsStart = 0L;
        public long dnsCost = 0L;
        public long connectStart = 0L;
        public long connectCost = 0L;
        public long requestStart = 0L;
        public long responseStart = 0L;
        public long responseSize = 0L;
        public boolean keepAlive = false;
        public long responseCost = 0L;
        public String errorMessage = "";
        public String extraMessage = "";
        public long requestSize = 0L;
        public long queueCost = 0L;
        public long totalCost = 0L;
        public boolean cacheHit = false;
        public String requestId = "";
        public String ksLogId = "";
        /**
         * A float, so fixed32 on the wire: when non-zero it always costs five bytes (one tag byte
         * and four data bytes), whatever its value.
         */
        public float sampleRatio = 0.0f;

        public ApiCostDetail() {
            clear();
        }

        public static ApiCostDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApiCostDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApiCostDetail clear() {
            this.url = "";
            this.host = "";
            this.httpCode = 0;
            this.retryCount = 0;
            this.requestCost = 0L;
            this.dnsStart = 0L;
            this.dnsCost = 0L;
            this.connectStart = 0L;
            this.connectCost = 0L;
            this.requestStart = 0L;
            this.responseStart = 0L;
            this.responseSize = 0L;
            this.keepAlive = false;
            this.responseCost = 0L;
            this.errorMessage = "";
            this.extraMessage = "";
            this.requestSize = 0L;
            this.queueCost = 0L;
            this.totalCost = 0L;
            this.cacheHit = false;
            this.requestId = "";
            this.ksLogId = "";
            this.sampleRatio = 0.0f;
            // -1 marks that no size is cached, so getCachedSize() recomputes it after clear().
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each condition here must mirror the one in writeTo exactly; otherwise an enclosing
            // message's length prefix, taken from this size, would not match the bytes written.
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.host);
            }
            if (this.httpCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.httpCode);
            }
            if (this.retryCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.retryCount);
            }
            if (this.requestCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.requestCost);
            }
            if (this.dnsStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.dnsStart);
            }
            if (this.dnsCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.dnsCost);
            }
            if (this.connectStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.connectStart);
            }
            if (this.connectCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.connectCost);
            }
            if (this.requestStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.requestStart);
            }
            if (this.responseStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, this.responseStart);
            }
            if (this.responseSize != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.responseSize);
            }
            // Booleans are written only when true, so false and absent read back the same.
            if (this.keepAlive) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.keepAlive);
            }
            if (this.responseCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.responseCost);
            }
            if (!this.errorMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.errorMessage);
            }
            if (!this.extraMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.extraMessage);
            }
            if (this.requestSize != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.requestSize);
            }
            if (this.queueCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, this.queueCost);
            }
            if (this.totalCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, this.totalCost);
            }
            if (this.cacheHit) {
                size += CodedOutputByteBufferNano.computeBoolSize(20, this.cacheHit);
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.requestId);
            }
            if (!this.ksLogId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.ksLogId);
            }
            // The float is widened to double and compared with 0.0 by bit pattern: positive zero
            // is skipped, while -0.0f and NaN have other bit patterns and are written. writeTo
            // uses the same test.
            if (Double.doubleToLongBits(this.sampleRatio) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(23, this.sampleRatio);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!this.host.equals("")) {
                output.writeString(2, this.host);
            }
            if (this.httpCode != 0) {
                output.writeInt32(3, this.httpCode);
            }
            if (this.retryCount != 0) {
                output.writeInt32(4, this.retryCount);
            }
            if (this.requestCost != 0) {
                output.writeInt64(5, this.requestCost);
            }
            if (this.dnsStart != 0) {
                output.writeInt64(6, this.dnsStart);
            }
            if (this.dnsCost != 0) {
                output.writeInt64(7, this.dnsCost);
            }
            if (this.connectStart != 0) {
                output.writeInt64(8, this.connectStart);
            }
            if (this.connectCost != 0) {
                output.writeInt64(9, this.connectCost);
            }
            if (this.requestStart != 0) {
                output.writeInt64(10, this.requestStart);
            }
            if (this.responseStart != 0) {
                output.writeInt64(11, this.responseStart);
            }
            if (this.responseSize != 0) {
                output.writeInt64(12, this.responseSize);
            }
            if (this.keepAlive) {
                output.writeBool(13, this.keepAlive);
            }
            if (this.responseCost != 0) {
                output.writeInt64(14, this.responseCost);
            }
            if (!this.errorMessage.equals("")) {
                output.writeString(15, this.errorMessage);
            }
            if (!this.extraMessage.equals("")) {
                output.writeString(16, this.extraMessage);
            }
            if (this.requestSize != 0) {
                output.writeInt64(17, this.requestSize);
            }
            if (this.queueCost != 0) {
                output.writeInt64(18, this.queueCost);
            }
            if (this.totalCost != 0) {
                output.writeInt64(19, this.totalCost);
            }
            if (this.cacheHit) {
                output.writeBool(20, this.cacheHit);
            }
            if (!this.requestId.equals("")) {
                output.writeString(21, this.requestId);
            }
            if (!this.ksLogId.equals("")) {
                output.writeString(22, this.ksLogId);
            }
            if (Double.doubleToLongBits(this.sampleRatio) != Double.doubleToLongBits(0.0)) {
                output.writeFloat(23, this.sampleRatio);
            }
            // Called last, after all 23 known fields, so the field numbers come out in ascending
            // order.
            super.writeTo(output);
        }

        @Override
        public ApiCostDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag of 0 means the end of input; any tag value not listed below goes to the
                // default branch.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2: field 1, length-delimited; tag values for string fields
                    // have wire type 2, the others have 0.
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    case 18: {
                        this.host = input.readString();
                        break;
                    }
                    case 24: {
                        this.httpCode = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.retryCount = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.requestCost = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.dnsStart = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.dnsCost = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.connectStart = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.connectCost = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.requestStart = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.responseStart = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.responseSize = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.keepAlive = input.readBool();
                        break;
                    }
                    case 112: {
                        this.responseCost = input.readInt64();
                        break;
                    }
                    // 122 = (15 << 3) | 2, errorMessage; this is the last tag below 128, so it
                    // takes one byte on the wire.
                    case 122: {
                        this.errorMessage = input.readString();
                        break;
                    }
                    // 130 = (16 << 3) | 2; from field 16 on, tags exceed 127 and take two varint
                    // bytes, which readTag() returns already decoded.
                    case 130: {
                        this.extraMessage = input.readString();
                        break;
                    }
                    case 136: {
                        this.requestSize = input.readInt64();
                        break;
                    }
                    case 144: {
                        this.queueCost = input.readInt64();
                        break;
                    }
                    case 152: {
                        this.totalCost = input.readInt64();
                        break;
                    }
                    case 160: {
                        this.cacheHit = input.readBool();
                        break;
                    }
                    case 170: {
                        this.requestId = input.readString();
                        break;
                    }
                    case 178: {
                        this.ksLogId = input.readString();
                        break;
                    }
                    // 189 = (23 << 3) | 5, wire type 5 being fixed32, so readFloat() reads four
                    // little-endian bytes.
                    case 189: {
                        this.sampleRatio = input.readFloat();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and dropped; a false return means an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole array; truncated or malformed data
         * raises InvalidProtocolBufferNanoException.
         */
        public static ApiCostDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApiCostDetail(), data);
        }
    }
}
