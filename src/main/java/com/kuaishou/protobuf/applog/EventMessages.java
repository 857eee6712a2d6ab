/*
 * Reads and writes two protocol-buffer messages: Event, a record with start and end times, a
 * duration, four text fields and three optional nested messages, and EventList, a repeated field
 * of Events. Decoding goes tag by tag, overwriting scalar fields and merging into nested messages
 * already present, while EventList appends decoded Events after any it already holds. Size and
 * write methods skip zero numbers, empty strings and null references under identical conditions,
 * so the computed length matches the encoded bytes. Event.emptyArray supplies one shared
 * zero-length array that EventList uses as its default list.
 */
package com.kuaishou.protobuf.applog;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.applog.ExtraMessages.ExtraInfo;
import com.kuaishou.protobuf.log.client.device.DeviceMessages.DeviceInfo;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;

import java.io.IOException;

public interface EventMessages {
    final class Event
            extends MessageNano {
        /**
         * Shared zero-length array created on first use; volatile so that a thread seeing it
         * non-null also sees a fully constructed array.
         */
        private static volatile Event[] _emptyArray;
        public long startTime = 0L;
        public long endTime = 0L;
        public String name = "";
        public String category = "";
        public long duration = 0L;
        public String action = "";
        public String page = "";
        public ExtraInfo extra = null;
        public DeviceInfo device = null;
        public StatEvent user = null;

        public Event() {
            // -1 means no serialized size is cached yet.
            this.cachedSize = -1;
        }

        public static Event[] emptyArray() {
            // Double-checked locking: the unsynchronized check keeps later calls lock-free, and
            // the second check inside the lock stops two threads that both saw null from each
            // creating an array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Event[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (; ; ) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 40 are the varint fields 1, 2 and 5 (number*8+0); tags 26,
                    // 34, 50 and 58 are the length-delimited string fields 3, 4, 6 and 7
                    // (number*8+2).
                    case 8:
                        // readUInt64 returns the unsigned 64-bit value in a signed long, so values
                        // above Long.MAX_VALUE appear negative; the non-zero checks in the size
                        // and write methods still treat them as set.
                        this.startTime = input.readUInt64();
                        break;
                    case 16:
                        this.endTime = input.readUInt64();
                        break;
                    case 26:
                        this.name = input.readString();
                        break;
                    case 34:
                        this.category = input.readString();
                        break;
                    case 40:
                        this.duration = input.readUInt64();
                        break;
                    case 50:
                        this.action = input.readString();
                        break;
                    case 58:
                        this.page = input.readString();
                        break;
                    case 66:
                        // A repeated occurrence of field 8 merges into the ExtraInfo already held
                        // instead of replacing it; fields 9 and 10 behave the same way.
                        if (this.extra == null) {
                            this.extra = new ExtraInfo();
                        }
                        input.readMessage(this.extra);
                        break;
                    case 74:
                        if (this.device == null) {
                            this.device = new DeviceInfo();
                        }
                        input.readMessage(this.device);
                        break;
                    case 82:
                        if (this.user == null) {
                            this.user = new StatEvent();
                        }
                        input.readMessage(this.user);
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
            // The size is built up by alternating i and j, each step adding a field's size only
            // when it differs from its default, so the net result is a plain running sum; e.g.
            // startTime 5 and name "ab" with all else default give 2 (tag + varint) plus 4 (tag,
            // length, two chars), 6 bytes.
            int j = super.computeSerializedSize();
            int i = j;
            if (this.startTime != 0L) {
                i = j + CodedOutputByteBufferNano.computeUInt64Size(1, this.startTime);
            }
            j = i;
            if (this.endTime != 0L) {
                j = i + CodedOutputByteBufferNano.computeUInt64Size(2, this.endTime);
            }
            i = j;
            if (!this.name.equals("")) {
                i = j + CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            j = i;
            if (!this.category.equals("")) {
                j = i + CodedOutputByteBufferNano.computeStringSize(4, this.category);
            }
            i = j;
            if (this.duration != 0L) {
                i = j + CodedOutputByteBufferNano.computeUInt64Size(5, this.duration);
            }
            j = i;
            if (!this.action.equals("")) {
                j = i + CodedOutputByteBufferNano.computeStringSize(6, this.action);
            }
            i = j;
            if (!this.page.equals("")) {
                i = j + CodedOutputByteBufferNano.computeStringSize(7, this.page);
            }
            j = i;
            if (this.extra != null) {
                j = i + CodedOutputByteBufferNano.computeMessageSize(8, this.extra);
            }
            i = j;
            if (this.device != null) {
                i = j + CodedOutputByteBufferNano.computeMessageSize(9, this.device);
            }
            j = i;
            if (this.user != null) {
                j = i + CodedOutputByteBufferNano.computeMessageSize(10, this.user);
            }
            return j;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Write order and skip conditions mirror computeSerializedSize field for field;
            // changing one without the other makes the computed length disagree with the bytes
            // written.
            if (this.startTime != 0L) {
                output.writeUInt64(1, this.startTime);
            }
            if (this.endTime != 0L) {
                output.writeUInt64(2, this.endTime);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.category.equals("")) {
                output.writeString(4, this.category);
            }
            if (this.duration != 0L) {
                output.writeUInt64(5, this.duration);
            }
            if (!this.action.equals("")) {
                output.writeString(6, this.action);
            }
            if (!this.page.equals("")) {
                output.writeString(7, this.page);
            }
            if (this.extra != null) {
                output.writeMessage(8, this.extra);
            }
            if (this.device != null) {
                output.writeMessage(9, this.device);
            }
            if (this.user != null) {
                output.writeMessage(10, this.user);
            }
            super.writeTo(output);
        }
    }

    final class EventList
            extends MessageNano {
        /**
         * Starts as the shared empty array from Event.emptyArray, so no array is allocated per
         * list until events are decoded.
         */
        public Event[] events = Event.emptyArray();

        public EventList() {
            this.cachedSize = -1;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (; ; ) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The helper counts the run of tag-10 entries and resets the stream;
                        // events already held stay in front and new ones are appended, e.g. 1 held
                        // and 2 read give an array of 3.
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.events == null ? 0 : this.events.length;
                        Event[] newEvents = new Event[count + i];
                        if (i != 0) {
                            System.arraycopy(this.events, 0, newEvents, 0, i);
                        }
                        // every element but the last is followed by the tag of the next one
                        for (; i < newEvents.length - 1; i++) {
                            newEvents[i] = new Event();
                            input.readMessage(newEvents[i]);
                            input.readTag();
                        }
                        // The final event is read without consuming the following tag, which the
                        // outer loop's readTag must see.
                        newEvents[i] = new Event();
                        input.readMessage(newEvents[i]);
                        this.events = newEvents;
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

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.events != null) && (this.events.length > 0)) {
                for (int i = 0; i < this.events.length; i++) {
                    Event event = this.events[i];
                    if (event != null) {
                        // Each non-null event adds its tag, length prefix and body; null slots are
                        // skipped here as in writeTo.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, event);
                    }
                }
            }
            return size;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.events != null) && (this.events.length > 0)) {
                for (int j = 0; j < this.events.length; j++) {
                    Event event = this.events[j];
                    if (event != null) {
                        output.writeMessage(1, event);
                    }
                }
            }
            super.writeTo(output);
        }
    }
}
