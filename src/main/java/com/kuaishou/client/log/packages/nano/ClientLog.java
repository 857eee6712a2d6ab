/*
 * Defines the outermost log messages: ReportEvent wraps one record, with a counter, client
 * timestamp and session id, around a CommonPackage and an event or stat package, and
 * BatchReportEvent carries a list of ReportEvents. Both follow the same protobuf-nano cycle as the
 * package messages: size pass first, then writeTo, with mergeFrom reading tags until end of input.
 * Nothing in the code makes eventPackage and statPackage exclusive; when both are set, both are
 * written.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.io.IOException;

/**
 * One reported log record: common package plus an event or a stat package.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientLog {
    /**
     * Each nested package is null until set or parsed and is left out of the bytes while null; the
     * two long fields are skipped at 0 and sessionId at empty.
     */
    final class ReportEvent extends MessageNano {

        private static volatile ReportEvent[] _emptyArray;
        public long clientIncrementId = 0L;
        public long clientTimestamp = 0L;
        public ClientCommon.CommonPackage commonPackage = null;
        public ClientEvent.EventPackage eventPackage = null;
        public String sessionId = "";
        public ClientStat.StatPackage statPackage = null;

        public ReportEvent() {
            clear();
        }

        public static ReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops the references to nested packages instead of clearing them, so package objects
         * shared with other records are not modified.
         */
        public ReportEvent clear() {
            this.clientIncrementId = 0L;
            this.clientTimestamp = 0L;
            this.commonPackage = null;
            this.eventPackage = null;
            this.sessionId = "";
            this.statPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An int64 costs a tag byte plus a varint of 7 bits per byte: clientIncrementId 300
            // needs 2 varint bytes, 3 in all, and a negative value takes 10 varint bytes, 11 in
            // all.
            if (this.clientIncrementId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.clientIncrementId);
            }
            if (this.clientTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientTimestamp);
            }
            // The nested sizes cached here are reused by writeTo as length prefixes, so the record
            // and its packages must not change between the two calls.
            if (this.commonPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.commonPackage);
            }
            if (this.eventPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.eventPackage);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.sessionId);
            }
            if (this.statPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.statPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same order and conditions as the size pass, which the caller's buffer size depends
            // on.
            if (this.clientIncrementId != 0L) {
                output.writeInt64(1, this.clientIncrementId);
            }
            if (this.clientTimestamp != 0L) {
                output.writeInt64(2, this.clientTimestamp);
            }
            if (this.commonPackage != null) {
                output.writeMessage(3, this.commonPackage);
            }
            if (this.eventPackage != null) {
                output.writeMessage(4, this.eventPackage);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(5, this.sessionId);
            }
            if (this.statPackage != null) {
                output.writeMessage(6, this.statPackage);
            }
            super.writeTo(output);
        }

        @Override
        public ReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags combine field number and wire type: 8 and 16 are fields 1 and 2 as varints, and
            // 26, 34, 42 and 50 are fields 3 to 6 length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.clientIncrementId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.clientTimestamp = input.readInt64();
                        break;
                    }
                    // Merges into an existing commonPackage rather than replacing it, so repeated
                    // occurrences combine field by field.
                    case 26: {
                        if (this.commonPackage == null) {
                            this.commonPackage = new ClientCommon.CommonPackage();
                        }
                        input.readMessage(this.commonPackage);
                        break;
                    }
                    case 34: {
                        if (this.eventPackage == null) {
                            this.eventPackage = new ClientEvent.EventPackage();
                        }
                        input.readMessage(this.eventPackage);
                        break;
                    }
                    case 42: {
                        this.sessionId = input.readString();
                        break;
                    }
                    case 50: {
                        if (this.statPackage == null) {
                            this.statPackage = new ClientStat.StatPackage();
                        }
                        input.readMessage(this.statPackage);
                        break;
                    }
                    // Unknown fields are discarded; parseUnknownField returns false only on an
                    // end-group tag, which ends this record.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Whole-array parse; malformed or truncated input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportEvent(), data);
        }

        public static ReportEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportEvent().mergeFrom(input);
        }
    }

    /**
     * The events of one client log upload, oldest first.
     */
    final class BatchReportEvent extends MessageNano {

        private static volatile BatchReportEvent[] _emptyArray;
        /**
         * Starts as the shared zero-length array; the size and write passes also accept null and
         * null elements, skipping them.
         */
        public ReportEvent[] event = ReportEvent.emptyArray();

        public BatchReportEvent() {
            clear();
        }

        public static BatchReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Replaces the array rather than emptying it, so an array the caller assigned earlier is
         * left unchanged.
         */
        public BatchReportEvent clear() {
            this.event = ReportEvent.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each element costs a tag byte, a length varint and its own size: an event of 200
            // bytes adds 1 + 2 + 200 = 203, since 200 needs a 2-byte varint.
            if (this.event != null && this.event.length > 0) {
                for (ReportEvent element : this.event) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.event != null && this.event.length > 0) {
                for (ReportEvent element : this.event) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public BatchReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. Consecutive records are counted,
                    // appended after any events already held, and read one by one; each but the
                    // last is followed by a tag-10 that readTag consumes, and the last leaves the
                    // next tag for the outer loop. With 0 held and 4 on the wire, slots 0-2 are
                    // read in the loop and slot 3 after it.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.event == null ? 0 : this.event.length;
                        ReportEvent[] newArray = new ReportEvent[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.event, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ReportEvent();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ReportEvent();
                        input.readMessage(newArray[i]);
                        this.event = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses into a fresh batch, so events come out in wire order; calling mergeFrom on an
         * existing batch instead appends to its events.
         */
        public static BatchReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchReportEvent(), data);
        }
    }
}
