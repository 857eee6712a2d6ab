/*
 * Reads and writes a small protocol-buffer message with an enum-like type code (field 1) and an
 * unsigned 64-bit count (field 2). Decoding keeps only type codes 0 to 10 and overwrites count,
 * while the size and write methods leave out either field when it is zero, the protobuf default,
 * so an all-zero Metric encodes to no bytes.
 */
package com.kuaishou.protobuf.metrics;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface MetricMessages {
    final class Metric
            extends MessageNano {
        public int type = 0;
        public long count = 0L;

        public Metric() {
            this.cachedSize = -1;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (; ; ) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1*8+0); tag 16 below is field 2 (2*8+0).
                    case 8: {
                        int value = input.readInt32();
                        // values outside the known enum range are ignored
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 16:
                        this.count = input.readUInt64();
                        break;
                    default:
                        // Unrecognised fields are skipped; a false result from the helper ends
                        // parsing with what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        protected final int computeSerializedSize() {
            int j = super.computeSerializedSize();
            int i = j;
            if (this.type != 0) {
                // For codes 0 to 10 this is one tag byte plus one value byte; e.g. type 3 and
                // count 300 give 2 + (1 tag + 2 varint bytes) = 5.
                i = j + CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            j = i;
            if (this.count != 0L) {
                j = i + CodedOutputByteBufferNano.computeUInt64Size(2, this.count);
            }
            return j;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.count != 0L) {
                output.writeUInt64(2, this.count);
            }
            super.writeTo(output);
        }
    }
}
