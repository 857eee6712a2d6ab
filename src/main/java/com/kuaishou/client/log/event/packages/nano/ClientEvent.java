/*
 * Models client log events as protobuf-nano messages. EventPackage holds one nullable slot per
 * event kind, and the event messages nest ElementPackage, UrlPackage and ResultPackage along with
 * content and task-detail packages from sibling packages. Every class follows one cycle: the
 * constructor calls clear to set defaults, computeSerializedSize sums the bytes of each
 * non-default field, writeTo emits the same fields in the same field-number order, and mergeFrom
 * dispatches on wire tags until the input ends. Nested messages are written with a length prefix
 * taken from the size pass, so a class's size and write methods must test identical conditions.
 * Unknown fields are skipped while parsing and never written back out.
 */
package com.kuaishou.client.log.event.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;

import java.io.IOException;

/**
 * Client events (show, click, task, share, search, launch, exception, custom) and the page, element and result packages they carry.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientEvent {
    /**
     * Click record with five nullable nested packages and an int32 type. A null package is neither
     * counted nor written. A non-null but empty package still costs two bytes: its tag and a zero
     * length.
     */
    final class ClickEvent extends MessageNano {

        private static volatile ClickEvent[] _emptyArray;
        /**
         * Message-typed fields start as null rather than as empty instances, so whether a package
         * is sent depends on the reference, not on the package's content.
         */
        public ClientContent.ContentPackage contentPackage = null;
        public ElementPackage elementPackage = null;
        public ElementPackage referElementPackage = null;
        public UrlPackage referUrlPackage = null;
        /**
         * A zero type is never written, so on the wire an explicit 0 cannot be told apart from an
         * unset type.
         */
        public int type = 0;
        public UrlPackage urlPackage = null;

        public ClickEvent() {
            clear();
        }

        /**
         * Double-checked lazy creation of a shared zero-length array. The volatile read lets
         * callers skip the lock once the array exists, and the second null check inside the lock
         * stops two threads from each creating one. Sharing is harmless because the array has no
         * slots to change.
         */
        public static ClickEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClickEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets every field to its declared default and sets the cached size to -1, so the next
         * getSerializedSize recomputes it. Nested packages are dropped by nulling the reference,
         * not cleared in place, so any other holder of those objects keeps their contents.
         */
        public ClickEvent clear() {
            this.contentPackage = null;
            this.elementPackage = null;
            this.referElementPackage = null;
            this.referUrlPackage = null;
            this.type = 0;
            this.urlPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class total and adds one term per non-default field. The checks
            // and field numbers must mirror writeTo exactly, because the output buffer is sized
            // from this result and a mismatch would overflow it or leave bytes unfilled.
            int size = super.computeSerializedSize();
            if (this.contentPackage != null) {
                // computeMessageSize adds the tag byte, the varint length of the nested size and
                // the nested bytes. It also caches the nested message's size, which writeMessage
                // later reuses as the length prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.contentPackage);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.elementPackage);
            }
            if (this.referElementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.referElementPackage);
            }
            if (this.referUrlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.referUrlPackage);
            }
            // For example, a type of 3 adds computeInt32Size(5, 3) = 1 tag byte + 1 value byte =
            // 2. A negative type is sign-extended to ten value bytes, which gives 11.
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.urlPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field-number order, each one only when its size term was
            // counted, so a null package or a zero type leaves no bytes at all.
            if (this.contentPackage != null) {
                output.writeMessage(1, this.contentPackage);
            }
            if (this.elementPackage != null) {
                output.writeMessage(2, this.elementPackage);
            }
            if (this.referElementPackage != null) {
                output.writeMessage(3, this.referElementPackage);
            }
            if (this.referUrlPackage != null) {
                output.writeMessage(4, this.referUrlPackage);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            if (this.urlPackage != null) {
                output.writeMessage(6, this.urlPackage);
            }
            // Runs last. For a plain MessageNano subclass the base write adds nothing, which
            // balances the base size counted first in computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public ClickEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type. Case 10 is field 1 with wire type 2
            // (length-delimited), and case 40 is field 5 with wire type 0 (varint). readTag
            // returns 0 once the input is used up.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing package is merged into rather than replaced. If field 1
                        // appears twice, the sub-fields of both payloads combine into one object,
                        // and later scalar values win.
                        if (this.contentPackage == null) {
                            this.contentPackage = new ClientContent.ContentPackage();
                        }
                        input.readMessage(this.contentPackage);
                        break;
                    }
                    case 18: {
                        if (this.elementPackage == null) {
                            this.elementPackage = new ElementPackage();
                        }
                        input.readMessage(this.elementPackage);
                        break;
                    }
                    case 26: {
                        if (this.referElementPackage == null) {
                            this.referElementPackage = new ElementPackage();
                        }
                        input.readMessage(this.referElementPackage);
                        break;
                    }
                    case 34: {
                        if (this.referUrlPackage == null) {
                            this.referUrlPackage = new UrlPackage();
                        }
                        input.readMessage(this.referUrlPackage);
                        break;
                    }
                    case 40: {
                        // A varint field 5 overwrites any earlier value. A field 5 arriving with
                        // another wire type carries a different tag, falls to the default branch
                        // and is skipped.
                        this.type = input.readInt32();
                        break;
                    }
                    case 50: {
                        if (this.urlPackage == null) {
                            this.urlPackage = new UrlPackage();
                        }
                        input.readMessage(this.urlPackage);
                        break;
                    }
                    // Unknown or mistyped fields are skipped and discarded. parseUnknownField
                    // returns false only for an end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance. Truncated or malformed data raises
         * InvalidProtocolBufferNanoException instead of returning a partial object.
         */
        public static ClickEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClickEvent(), data);
        }

        /**
         * Reads from the stream's current position until the input ends or an end-group tag
         * appears. Unlike the byte-array form, it does not check afterwards which of the two
         * stopped it.
         */
        public static ClickEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClickEvent().mergeFrom(input);
        }
    }

    /**
     * Free-form key/value pair of strings as fields 1 and 2. An empty string counts as absent, so
     * a pair whose key and value are both empty serializes to zero bytes.
     */
    final class CustomEvent extends MessageNano {

        private static volatile CustomEvent[] _emptyArray;
        /**
         * Keep both strings non-null: the size and write methods call equals on them, so a null
         * here throws NullPointerException during serialization.
         */
        public String key = "";
        public String value = "";

        public CustomEvent() {
            clear();
        }

        public static CustomEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings are reset to the empty literal, which is also their "not present" marker for the
         * wire.
         */
        public CustomEvent clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, the key "ab" adds computeStringSize(1, "ab") = 1 tag byte + 1 length
            // byte + 2 UTF-8 bytes = 4. Non-ASCII characters take two to four bytes each, so the
            // count follows the encoded length, not the character count.
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public CustomEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated key field replaces the earlier value; unlike nested messages,
                        // strings are not merged.
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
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

        public static CustomEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomEvent(), data);
        }

        public static CustomEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomEvent().mergeFrom(input);
        }
    }

    /**
     * UI element descriptor: four int32 codes, a string name and a double value, numbered 1 to 6
     * in declared order. Each field is written only when it differs from its default.
     */
    final class ElementPackage extends MessageNano {

        private static volatile ElementPackage[] _emptyArray;
        public int action = 0;
        public int index = 0;
        public String name = "";
        public int status = 0;
        public int type = 0;
        /**
         * The default 0.0 is what the bit comparison in the size and write methods treats as
         * absent.
         */
        public double value = 0.0d;

        public ElementPackage() {
            clear();
        }

        public static ElementPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ElementPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ElementPackage clear() {
            this.action = 0;
            this.index = 0;
            this.name = "";
            this.status = 0;
            this.type = 0;
            this.value = 0.0d;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, an index of 5 costs 2 bytes (tag 16 plus one value byte). An index of
            // -1 costs 11 bytes, because int32 varints sign-extend negatives to 64 bits.
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }
            // The name is written with its UTF-8 length as a varint prefix. A 200-byte name
            // therefore costs 1 + 2 + 200 = 203, because 200 needs two 7-bit groups.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            // Compares raw bit patterns, not numeric values. -0.0 differs from 0.0 in its bits and
            // is therefore written, and NaN is written too; only positive zero is skipped. A
            // written double always costs 1 tag byte + 8 value bytes = 9.
            if (Double.doubleToLongBits(this.value) != Double.doubleToLongBits(0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(6, this.value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            // Uses the same bit test as the size pass, so the 9 bytes reserved there are exactly
            // what is written.
            if (Double.doubleToLongBits(this.value) != Double.doubleToLongBits(0)) {
                output.writeDouble(6, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Fields 1, 2, 4 and 5 are varints with tags 8, 16, 32 and 40. Only name uses
                    // a length-delimited tag (26).
                    case 8: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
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
                    // Tag 49 is field 6 with wire type 1 (fixed 64-bit), the encoding writeDouble
                    // uses. A field 6 sent with any other wire type has another tag and is skipped
                    // as unknown.
                    case 49: {
                        this.value = input.readDouble();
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

        public static ElementPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ElementPackage(), data);
        }

        public static ElementPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ElementPackage().mergeFrom(input);
        }
    }

    /**
     * Envelope for client events: nine nullable slots, one per event kind, numbered 1 to 9 in
     * declared order. Nothing here enforces that only one slot is set; every non-null slot is
     * counted and written.
     */
    final class EventPackage extends MessageNano {

        private static volatile EventPackage[] _emptyArray;
        /**
         * Each slot owns a full event message. Setting a slot to an empty event still marks that
         * event kind as present on the wire.
         */
        public ClickEvent clickEvent = null;
        public CustomEvent customEvent = null;
        public ExceptionEvent exceptionEvent = null;
        public FixAppEvent fixAppEvent = null;
        public LaunchEvent launchEvent = null;
        public SearchEvent searchEvent = null;
        public ShareEvent shareEvent = null;
        public ShowEvent showEvent = null;
        public TaskEvent taskEvent = null;

        public EventPackage() {
            clear();
        }

        public static EventPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Clearing nulls all nine slots, so the envelope becomes zero bytes long. The event
         * objects themselves are left untouched.
         */
        public EventPackage clear() {
            this.clickEvent = null;
            this.customEvent = null;
            this.exceptionEvent = null;
            this.fixAppEvent = null;
            this.launchEvent = null;
            this.searchEvent = null;
            this.shareEvent = null;
            this.showEvent = null;
            this.taskEvent = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // For example, with only showEvent set and that event holding action 1, the ShowEvent
            // is 2 bytes and this method returns 1 tag byte + 1 length byte + 2 = 4. An empty
            // ShowEvent would give 2.
            int size = super.computeSerializedSize();
            if (this.clickEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.clickEvent);
            }
            if (this.customEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.customEvent);
            }
            if (this.exceptionEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.exceptionEvent);
            }
            if (this.fixAppEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.fixAppEvent);
            }
            if (this.launchEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.launchEvent);
            }
            if (this.searchEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.searchEvent);
            }
            if (this.shareEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.shareEvent);
            }
            if (this.showEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.showEvent);
            }
            if (this.taskEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.taskEvent);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the slots in field-number order 1 to 9, regardless of the order in which a
            // caller filled them.
            if (this.clickEvent != null) {
                output.writeMessage(1, this.clickEvent);
            }
            if (this.customEvent != null) {
                output.writeMessage(2, this.customEvent);
            }
            if (this.exceptionEvent != null) {
                output.writeMessage(3, this.exceptionEvent);
            }
            if (this.fixAppEvent != null) {
                output.writeMessage(4, this.fixAppEvent);
            }
            if (this.launchEvent != null) {
                output.writeMessage(5, this.launchEvent);
            }
            if (this.searchEvent != null) {
                output.writeMessage(6, this.searchEvent);
            }
            if (this.shareEvent != null) {
                output.writeMessage(7, this.shareEvent);
            }
            if (this.showEvent != null) {
                output.writeMessage(8, this.showEvent);
            }
            if (this.taskEvent != null) {
                output.writeMessage(9, this.taskEvent);
            }
            super.writeTo(output);
        }

        @Override
        public EventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10 through 74 step by 8 because each is (n << 3) | 2 for field n = 1 to 9.
            // Every event is length-delimited, so any varint or fixed-width tag falls to the
            // default branch.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // If the same slot appears twice in the input, the second payload merges
                        // into the first object instead of replacing it.
                        if (this.clickEvent == null) {
                            this.clickEvent = new ClickEvent();
                        }
                        input.readMessage(this.clickEvent);
                        break;
                    }
                    case 18: {
                        if (this.customEvent == null) {
                            this.customEvent = new CustomEvent();
                        }
                        input.readMessage(this.customEvent);
                        break;
                    }
                    case 26: {
                        if (this.exceptionEvent == null) {
                            this.exceptionEvent = new ExceptionEvent();
                        }
                        input.readMessage(this.exceptionEvent);
                        break;
                    }
                    case 34: {
                        if (this.fixAppEvent == null) {
                            this.fixAppEvent = new FixAppEvent();
                        }
                        input.readMessage(this.fixAppEvent);
                        break;
                    }
                    case 42: {
                        if (this.launchEvent == null) {
                            this.launchEvent = new LaunchEvent();
                        }
                        input.readMessage(this.launchEvent);
                        break;
                    }
                    case 50: {
                        if (this.searchEvent == null) {
                            this.searchEvent = new SearchEvent();
                        }
                        input.readMessage(this.searchEvent);
                        break;
                    }
                    case 58: {
                        if (this.shareEvent == null) {
                            this.shareEvent = new ShareEvent();
                        }
                        input.readMessage(this.shareEvent);
                        break;
                    }
                    case 66: {
                        if (this.showEvent == null) {
                            this.showEvent = new ShowEvent();
                        }
                        input.readMessage(this.showEvent);
                        break;
                    }
                    case 74: {
                        if (this.taskEvent == null) {
                            this.taskEvent = new TaskEvent();
                        }
                        input.readMessage(this.taskEvent);
                        break;
                    }
                    // An envelope carrying an event kind this class does not declare has that
                    // field skipped here, so the data is lost if the envelope is written again.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static EventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventPackage(), data);
        }

        public static EventPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EventPackage().mergeFrom(input);
        }
    }

    /**
     * Exception record with four strings (fields 1 to 4, length-delimited) and an int32 type
     * (field 5, varint tag 40).
     */
    final class ExceptionEvent extends MessageNano {

        private static volatile ExceptionEvent[] _emptyArray;
        public String androidPatchBaseVersion = "";
        public String androidPatchVersion = "";
        public String flag = "";
        public String message = "";
        public int type = 0;

        public ExceptionEvent() {
            clear();
        }

        public static ExceptionEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExceptionEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExceptionEvent clear() {
            this.androidPatchBaseVersion = "";
            this.androidPatchVersion = "";
            this.flag = "";
            this.message = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Empty strings are skipped. For example, a 200-byte message adds 1 tag byte + 2
            // length bytes + 200 = 203, because a length of 128 or more needs a second varint
            // byte.
            if (!this.androidPatchBaseVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.androidPatchBaseVersion);
            }
            if (!this.androidPatchVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.androidPatchVersion);
            }
            if (!this.flag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.flag);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings are written in field order 1 to 4 before the type. The parser accepts them
            // in any order, since it dispatches on each tag.
            if (!this.androidPatchBaseVersion.equals("")) {
                output.writeString(1, this.androidPatchBaseVersion);
            }
            if (!this.androidPatchVersion.equals("")) {
                output.writeString(2, this.androidPatchVersion);
            }
            if (!this.flag.equals("")) {
                output.writeString(3, this.flag);
            }
            if (!this.message.equals("")) {
                output.writeString(4, this.message);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public ExceptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each string case takes the last occurrence of its field; earlier values
                        // are overwritten.
                        this.androidPatchBaseVersion = input.readString();
                        break;
                    }
                    case 18: {
                        this.androidPatchVersion = input.readString();
                        break;
                    }
                    case 26: {
                        this.flag = input.readString();
                        break;
                    }
                    case 34: {
                        this.message = input.readString();
                        break;
                    }
                    case 40: {
                        this.type = input.readInt32();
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

        public static ExceptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExceptionEvent(), data);
        }

        public static ExceptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExceptionEvent().mergeFrom(input);
        }
    }

    /**
     * Small record of an action code, an extra message string and a status code, as fields 1 to 3.
     * The string sits in the middle, so its tag is 18, while the varints use tags 8 and 24.
     */
    final class FixAppEvent extends MessageNano {

        private static volatile FixAppEvent[] _emptyArray;
        public int action = 0;
        public String extraMessage = "";
        public int status = 0;

        public FixAppEvent() {
            clear();
        }

        public static FixAppEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FixAppEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FixAppEvent clear() {
            this.action = 0;
            this.extraMessage = "";
            this.status = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, action 2 and status 1 with an empty message give 2 + 2 = 4 bytes.
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (!this.extraMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extraMessage);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            if (!this.extraMessage.equals("")) {
                output.writeString(2, this.extraMessage);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public FixAppEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The middle field alternates wire type: 8 and 24 are varints, and 18 (field 2
                    // with wire type 2) is the length-delimited string.
                    case 8: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.extraMessage = input.readString();
                        break;
                    }
                    case 24: {
                        this.status = input.readInt32();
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

        public static FixAppEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FixAppEvent(), data);
        }

        public static FixAppEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FixAppEvent().mergeFrom(input);
        }
    }

    /**
     * Launch timing and context record with 15 fields numbered 1 to 15 in declared order: seven
     * int64 costs and counts, two booleans, two int32 values and four strings. Every field is
     * written only when non-default.
     */
    final class LaunchEvent extends MessageNano {

        private static volatile LaunchEvent[] _emptyArray;
        public long allVisibleCost = 0L;
        public boolean cold = false;
        public int coldLaunchCount = 0;
        public String detail = "";
        public long elementCount = 0L;
        public String extraStatInfo = "";
        public long fetchDataCost = 0L;
        public long frameworkCost = 0L;
        public long launchHomeActivityCost = 0L;
        public String pushId = "";
        public int source = 0;
        public long startFetchCost = 0L;
        public String target = "";
        public long timeCost = 0L;
        public boolean useCache = false;

        public LaunchEvent() {
            clear();
        }

        public static LaunchEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LaunchEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Every one of the 15 fields is reset, and cachedSize is set to -1 last so the next size
         * query rebuilds it.
         */
        public LaunchEvent clear() {
            this.allVisibleCost = 0L;
            this.cold = false;
            this.coldLaunchCount = 0;
            this.detail = "";
            this.elementCount = 0L;
            this.extraStatInfo = "";
            this.fetchDataCost = 0L;
            this.frameworkCost = 0L;
            this.launchHomeActivityCost = 0L;
            this.pushId = "";
            this.source = 0;
            this.startFetchCost = 0L;
            this.target = "";
            this.timeCost = 0L;
            this.useCache = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int64 values use plain varints. A cost of 300 needs two 7-bit groups, so the field
            // costs 3 bytes. A negative cost needs ten value bytes, 11 in all.
            if (this.allVisibleCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.allVisibleCost);
            }
            // Booleans are written only when true: computeBoolSize(2, true) = 1 tag byte + 1 value
            // byte = 2. A false value leaves no bytes, so a reader cannot tell false from absent.
            if (this.cold) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.cold);
            }
            if (this.coldLaunchCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.coldLaunchCount);
            }
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.detail);
            }
            if (this.elementCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.elementCount);
            }
            if (!this.extraStatInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.extraStatInfo);
            }
            if (this.fetchDataCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.fetchDataCost);
            }
            if (this.frameworkCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.frameworkCost);
            }
            if (this.launchHomeActivityCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.launchHomeActivityCost);
            }
            // Field numbers 10 and up still fit in a one-byte tag here. The string field 10 gives
            // (10 << 3) | 2 = 82, and the largest, the bool field 15, gives 120, which is below
            // 128.
            if (!this.pushId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.pushId);
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.source);
            }
            if (this.startFetchCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.startFetchCost);
            }
            if (!this.target.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.target);
            }
            if (this.timeCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.timeCost);
            }
            // The last field written. With every field at its default the whole event is 0 bytes.
            if (this.useCache) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, this.useCache);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.allVisibleCost != 0L) {
                output.writeInt64(1, this.allVisibleCost);
            }
            if (this.cold) {
                output.writeBool(2, this.cold);
            }
            if (this.coldLaunchCount != 0) {
                output.writeInt32(3, this.coldLaunchCount);
            }
            if (!this.detail.equals("")) {
                output.writeString(4, this.detail);
            }
            if (this.elementCount != 0L) {
                output.writeInt64(5, this.elementCount);
            }
            if (!this.extraStatInfo.equals("")) {
                output.writeString(6, this.extraStatInfo);
            }
            if (this.fetchDataCost != 0L) {
                output.writeInt64(7, this.fetchDataCost);
            }
            if (this.frameworkCost != 0L) {
                output.writeInt64(8, this.frameworkCost);
            }
            if (this.launchHomeActivityCost != 0L) {
                output.writeInt64(9, this.launchHomeActivityCost);
            }
            if (!this.pushId.equals("")) {
                output.writeString(10, this.pushId);
            }
            if (this.source != 0) {
                output.writeInt32(11, this.source);
            }
            if (this.startFetchCost != 0L) {
                output.writeInt64(12, this.startFetchCost);
            }
            if (!this.target.equals("")) {
                output.writeString(13, this.target);
            }
            if (this.timeCost != 0L) {
                output.writeInt64(14, this.timeCost);
            }
            if (this.useCache) {
                output.writeBool(15, this.useCache);
            }
            super.writeTo(output);
        }

        @Override
        public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.allVisibleCost = input.readInt64();
                        break;
                    }
                    case 16: {
                        // readBool treats any nonzero varint as true, so a sender writing 2 still
                        // sets cold.
                        this.cold = input.readBool();
                        break;
                    }
                    case 24: {
                        this.coldLaunchCount = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.detail = input.readString();
                        break;
                    }
                    case 40: {
                        this.elementCount = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.extraStatInfo = input.readString();
                        break;
                    }
                    case 56: {
                        this.fetchDataCost = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.frameworkCost = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.launchHomeActivityCost = input.readInt64();
                        break;
                    }
                    case 82: {
                        // Tag 82 is the first two-digit field number. Its value is still a single
                        // byte, so the switch matches it like the others.
                        this.pushId = input.readString();
                        break;
                    }
                    case 88: {
                        this.source = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.startFetchCost = input.readInt64();
                        break;
                    }
                    case 106: {
                        this.target = input.readString();
                        break;
                    }
                    case 112: {
                        this.timeCost = input.readInt64();
                        break;
                    }
                    case 120: {
                        // Tag 120 = (15 << 3) | 0. Field 16 or higher would need a two-byte tag
                        // and is not declared here, so it is skipped.
                        this.useCache = input.readBool();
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

        public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LaunchEvent(), data);
        }

        public static LaunchEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LaunchEvent().mergeFrom(input);
        }
    }

    /**
     * Operation outcome: int32 code and domain, message and subdomain strings, and an int64 time
     * cost, as fields 1 to 5.
     */
    final class ResultPackage extends MessageNano {

        private static volatile ResultPackage[] _emptyArray;
        public int code = 0;
        public int domain = 0;
        public String message = "";
        public String subdomain = "";
        public long timeCost = 0L;

        public ResultPackage() {
            clear();
        }

        public static ResultPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResultPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResultPackage clear() {
            this.code = 0;
            this.domain = 0;
            this.message = "";
            this.subdomain = "";
            this.timeCost = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A code of 0 is not written, so a zero result code and a missing one look the same to
            // a reader.
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.domain != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.domain);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
            }
            if (!this.subdomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.subdomain);
            }
            // For example, a timeCost of 1000 needs two varint bytes (1000 is below 16384), so the
            // field costs 1 + 2 = 3 bytes.
            if (this.timeCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.timeCost);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.domain != 0) {
                output.writeInt32(2, this.domain);
            }
            if (!this.message.equals("")) {
                output.writeString(3, this.message);
            }
            if (!this.subdomain.equals("")) {
                output.writeString(4, this.subdomain);
            }
            if (this.timeCost != 0L) {
                output.writeInt64(5, this.timeCost);
            }
            super.writeTo(output);
        }

        @Override
        public ResultPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 40 are varints; 26 and 34 are the two strings. The int64 in
                    // field 5 is read with readInt64, matching writeInt64.
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.domain = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.message = input.readString();
                        break;
                    }
                    case 34: {
                        this.subdomain = input.readString();
                        break;
                    }
                    case 40: {
                        this.timeCost = input.readInt64();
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

        public static ResultPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResultPackage(), data);
        }

        public static ResultPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResultPackage().mergeFrom(input);
        }
    }

    /**
     * Search record: a keyword, a repeated list of result packages, source and type codes and an
     * optional UrlPackage. The list is the only repeated field in this file.
     */
    final class SearchEvent extends MessageNano {

        private static volatile SearchEvent[] _emptyArray;
        public String keyword = "";
        /**
         * Defaults to the shared zero-length array rather than null. The size and write loops
         * still tolerate a null array and skip null elements.
         */
        public ClientContent.SearchResultPackage[] searchResultPackage = ClientContent.SearchResultPackage.emptyArray();
        public int source = 0;
        public int type = 0;
        public UrlPackage urlPackage = null;

        public SearchEvent() {
            clear();
        }

        public static SearchEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchEvent clear() {
            this.keyword = "";
            // Resetting to the shared empty array drops the old array reference without touching
            // its elements, so a caller still holding the old array keeps its contents.
            this.searchResultPackage = ClientContent.SearchResultPackage.emptyArray();
            this.source = 0;
            this.type = 0;
            this.urlPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
            }
            // Each non-null element becomes its own tag-2 entry (unpacked). For example, two
            // elements whose own size is 0 add 2 + 2 = 4 bytes, and a null element adds nothing.
            if (this.searchResultPackage != null) for (int i = 0; i < this.searchResultPackage.length; i++) {
                if (this.searchResultPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.searchResultPackage[i]);
                }
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.source);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.urlPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.keyword.equals("")) {
                output.writeString(1, this.keyword);
            }
            // Writes elements in array order with the same null checks as the size pass, so the
            // reserved byte count and the written bytes agree.
            if (this.searchResultPackage != null) for (int i = 0; i < this.searchResultPackage.length; i++) {
                if (this.searchResultPackage[i] != null) {
                    output.writeMessage(2, this.searchResultPackage[i]);
                }
            }
            if (this.source != 0) {
                output.writeInt32(3, this.source);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            if (this.urlPackage != null) {
                output.writeMessage(5, this.urlPackage);
            }
            super.writeTo(output);
        }

        @Override
        public SearchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.keyword = input.readString();
                        break;
                    }
                    case 18: {
                        // The tag 18 that led here is already consumed.
                        // getRepeatedFieldArrayLength counts it plus any directly following tag-18
                        // entries, then rewinds to the start of the first element's payload, so
                        // the result is always at least 1.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after the ones already held. Runs of field 2
                        // separated by other fields therefore accumulate instead of replacing one
                        // another.
                        int i = this.searchResultPackage == null ? 0 : this.searchResultPackage.length;
                        // For example, 2 held elements and a run of 3 tags give a 5-slot array.
                        // Slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and slot 4
                        // is read after it.
                        ClientContent.SearchResultPackage[] newArray = new ClientContent.SearchResultPackage[i + length];
                        if (i != 0) {
                            // The copy is skipped when nothing is held, which also covers a null
                            // field, since i is then 0.
                            System.arraycopy(this.searchResultPackage, 0, newArray, 0, i);
                        }
                        // The loop stops one short of the end so the last element can be read
                        // without consuming the tag that follows it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientContent.SearchResultPackage();
                            input.readMessage(newArray[i]);
                            // Consumes the next element's tag, which the counting step showed is
                            // 18. The value is not checked again.
                            input.readTag();
                        }
                        // The last element of the run is read without a following readTag, so the
                        // outer loop's readTag sees whatever field comes after the run.
                        newArray[i] = new ClientContent.SearchResultPackage();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run has been read. If a read
                        // throws midway, the field still holds the old array.
                        this.searchResultPackage = newArray;
                        break;
                    }
                    case 24: {
                        this.source = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 42: {
                        // The URL package is field 5 here, tag 42. Repeated occurrences merge into
                        // one UrlPackage, not into a list.
                        if (this.urlPackage == null) {
                            this.urlPackage = new UrlPackage();
                        }
                        input.readMessage(this.urlPackage);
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

        public static SearchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchEvent(), data);
        }

        public static SearchEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchEvent().mergeFrom(input);
        }
    }

    /**
     * Share record with eight string fields and four int32 fields, numbered 1 to 12 in declared
     * order. All twelve tags stay below 128 and so take one byte each.
     */
    final class ShareEvent extends MessageNano {

        private static volatile ShareEvent[] _emptyArray;
        public String authorId = "";
        public int contentType = 0;
        public String expTag = "";
        public String expTag0 = "";
        public String failureReason = "";
        public String photoId = "";
        public String photoInfo = "";
        public int platform = 0;
        public int source = 0;
        public int status = 0;
        public String url = "";
        public String urlParams = "";

        public ShareEvent() {
            clear();
        }

        public static ShareEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All eight strings go back to empty and all four codes to 0, so a cleared event writes
         * nothing.
         */
        public ShareEvent clear() {
            this.authorId = "";
            this.contentType = 0;
            this.expTag = "";
            this.expTag0 = "";
            this.failureReason = "";
            this.photoId = "";
            this.photoInfo = "";
            this.platform = 0;
            this.source = 0;
            this.status = 0;
            this.url = "";
            this.urlParams = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, an authorId of 10 ASCII characters adds 1 + 1 + 10 = 12 bytes, and a
            // platform of 4 adds 2 more.
            if (!this.authorId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.authorId);
            }
            if (this.contentType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            }
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.expTag);
            }
            if (!this.expTag0.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expTag0);
            }
            if (!this.failureReason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.failureReason);
            }
            if (!this.photoId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.photoId);
            }
            if (!this.photoInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.photoInfo);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.platform);
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.source);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.status);
            }
            // The url string has field number 11, tag 90. Any non-empty string, including one made
            // only of spaces, is written.
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.url);
            }
            if (!this.urlParams.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.urlParams);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.authorId.equals("")) {
                output.writeString(1, this.authorId);
            }
            if (this.contentType != 0) {
                output.writeInt32(2, this.contentType);
            }
            if (!this.expTag.equals("")) {
                output.writeString(3, this.expTag);
            }
            // expTag and expTag0 are separate fields (3 and 4). Setting one does not affect
            // whether the other is written.
            if (!this.expTag0.equals("")) {
                output.writeString(4, this.expTag0);
            }
            if (!this.failureReason.equals("")) {
                output.writeString(5, this.failureReason);
            }
            if (!this.photoId.equals("")) {
                output.writeString(6, this.photoId);
            }
            if (!this.photoInfo.equals("")) {
                output.writeString(7, this.photoInfo);
            }
            if (this.platform != 0) {
                output.writeInt32(8, this.platform);
            }
            if (this.source != 0) {
                output.writeInt32(9, this.source);
            }
            if (this.status != 0) {
                output.writeInt32(10, this.status);
            }
            if (!this.url.equals("")) {
                output.writeString(11, this.url);
            }
            if (!this.urlParams.equals("")) {
                output.writeString(12, this.urlParams);
            }
            super.writeTo(output);
        }

        @Override
        public ShareEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Strings and varints alternate irregularly, so each case reads with the
                    // method that matches its wire type: readString for tags ending in wire type
                    // 2, readInt32 for wire type 0.
                    case 10: {
                        this.authorId = input.readString();
                        break;
                    }
                    case 16: {
                        this.contentType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.expTag = input.readString();
                        break;
                    }
                    case 34: {
                        this.expTag0 = input.readString();
                        break;
                    }
                    case 42: {
                        this.failureReason = input.readString();
                        break;
                    }
                    case 50: {
                        this.photoId = input.readString();
                        break;
                    }
                    case 58: {
                        this.photoInfo = input.readString();
                        break;
                    }
                    case 64: {
                        this.platform = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.source = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 90: {
                        // The url read here replaces any earlier value from a repeated field 11.
                        this.url = input.readString();
                        break;
                    }
                    case 98: {
                        this.urlParams = input.readString();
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

        public static ShareEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareEvent(), data);
        }

        public static ShareEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareEvent().mergeFrom(input);
        }
    }

    /**
     * Display record with the same nested package types as ClickEvent plus action, status and
     * subAction codes. The field numbers differ from ClickEvent (contentPackage is 2 here but 1
     * there, and type is 8 here but 5 there), so bytes of one cannot be read as the other.
     */
    final class ShowEvent extends MessageNano {

        private static volatile ShowEvent[] _emptyArray;
        public int action = 0;
        public ClientContent.ContentPackage contentPackage = null;
        public ElementPackage elementPackage = null;
        public ElementPackage referElementPackage = null;
        public UrlPackage referUrlPackage = null;
        public int status = 0;
        public int subAction = 0;
        public int type = 0;
        public UrlPackage urlPackage = null;

        public ShowEvent() {
            clear();
        }

        public static ShowEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nine fields are reset; the four nested packages are dropped by reference, not cleared.
         */
        public ShowEvent clear() {
            this.action = 0;
            this.contentPackage = null;
            this.elementPackage = null;
            this.referElementPackage = null;
            this.referUrlPackage = null;
            this.status = 0;
            this.subAction = 0;
            this.type = 0;
            this.urlPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, action 1 and type 2 with all packages null give 2 + 2 = 4 bytes.
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (this.contentPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.contentPackage);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.elementPackage);
            }
            if (this.referElementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.referElementPackage);
            }
            if (this.referUrlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.referUrlPackage);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
            }
            if (this.subAction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.subAction);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.type);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.urlPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            // Nested packages are written with a length prefix, so computeSerializedSize must have
            // run on this event for those lengths to be current.
            if (this.contentPackage != null) {
                output.writeMessage(2, this.contentPackage);
            }
            if (this.elementPackage != null) {
                output.writeMessage(3, this.elementPackage);
            }
            if (this.referElementPackage != null) {
                output.writeMessage(4, this.referElementPackage);
            }
            if (this.referUrlPackage != null) {
                output.writeMessage(5, this.referUrlPackage);
            }
            if (this.status != 0) {
                output.writeInt32(6, this.status);
            }
            if (this.subAction != 0) {
                output.writeInt32(7, this.subAction);
            }
            if (this.type != 0) {
                output.writeInt32(8, this.type);
            }
            if (this.urlPackage != null) {
                output.writeMessage(9, this.urlPackage);
            }
            super.writeTo(output);
        }

        @Override
        public ShowEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Field 2 arriving twice merges both payloads into one ContentPackage
                        // instead of keeping the second alone.
                        if (this.contentPackage == null) {
                            this.contentPackage = new ClientContent.ContentPackage();
                        }
                        input.readMessage(this.contentPackage);
                        break;
                    }
                    case 26: {
                        if (this.elementPackage == null) {
                            this.elementPackage = new ElementPackage();
                        }
                        input.readMessage(this.elementPackage);
                        break;
                    }
                    case 34: {
                        if (this.referElementPackage == null) {
                            this.referElementPackage = new ElementPackage();
                        }
                        input.readMessage(this.referElementPackage);
                        break;
                    }
                    case 42: {
                        if (this.referUrlPackage == null) {
                            this.referUrlPackage = new UrlPackage();
                        }
                        input.readMessage(this.referUrlPackage);
                        break;
                    }
                    case 48: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.subAction = input.readInt32();
                        break;
                    }
                    case 64: {
                        // Tag 64 = (8 << 3) | 0, which is type; the same type field sits at tag 40
                        // in ClickEvent.
                        this.type = input.readInt32();
                        break;
                    }
                    case 74: {
                        if (this.urlPackage == null) {
                            this.urlPackage = new UrlPackage();
                        }
                        input.readMessage(this.urlPackage);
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

        public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShowEvent(), data);
        }

        public static ShowEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShowEvent().mergeFrom(input);
        }
    }

    /**
     * Task record and the widest message here: 13 fields mixing int32 codes, strings, a float
     * ratio and six nested packages, including a ResultPackage and a task-detail package from a
     * sibling package.
     */
    final class TaskEvent extends MessageNano {

        private static volatile TaskEvent[] _emptyArray;
        public int action = 0;
        public ClientContent.ContentPackage contentPackage = null;
        /**
         * Plain string field 3. It is written and read as text only; nothing in this class parses
         * or checks its contents.
         */
        public String contentWrapper = "";
        public ElementPackage elementPackage = null;
        /**
         * Written as a 4-byte float when its bits differ from positive zero.
         */
        public float ratio = 0.0f;
        public ElementPackage referElementPackage = null;
        public UrlPackage referUrlPackage = null;
        public ResultPackage resultPackage = null;
        public String sessionId = "";
        public int status = 0;
        /**
         * Nested message from a sibling package, handled like the other packages: null means
         * absent, and repeated input merges into one object.
         */
        public ClientTaskDetail.TaskDetailPackage taskDetailPackage = null;
        public int trigger = 0;
        public UrlPackage urlPackage = null;

        public TaskEvent() {
            clear();
        }

        public static TaskEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TaskEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Clearing resets all 13 fields. The cached size goes to -1 last, so the next
         * getSerializedSize recomputes it from the new defaults.
         */
        public TaskEvent clear() {
            this.action = 0;
            this.contentPackage = null;
            this.contentWrapper = "";
            this.elementPackage = null;
            this.ratio = 0.0f;
            this.referElementPackage = null;
            this.referUrlPackage = null;
            this.resultPackage = null;
            this.sessionId = "";
            this.status = 0;
            this.taskDetailPackage = null;
            this.trigger = 0;
            this.urlPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (this.contentPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.contentPackage);
            }
            if (!this.contentWrapper.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.contentWrapper);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.elementPackage);
            }
            // ratio is widened to double before the bit test, so only +0.0f is skipped. -0.0f and
            // NaN are written as 4-byte floats, 5 bytes with the tag.
            if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.ratio);
            }
            if (this.referElementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.referElementPackage);
            }
            if (this.referUrlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.referUrlPackage);
            }
            if (this.resultPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.resultPackage);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.sessionId);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.status);
            }
            if (this.taskDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.taskDetailPackage);
            }
            if (this.trigger != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.trigger);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.urlPackage);
            }
            return size;
        }

        /**
         * Emits fields 1 to 13 in order. The float uses writeFloat, matching the 4-byte value
         * counted in the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            if (this.contentPackage != null) {
                output.writeMessage(2, this.contentPackage);
            }
            if (!this.contentWrapper.equals("")) {
                output.writeString(3, this.contentWrapper);
            }
            if (this.elementPackage != null) {
                output.writeMessage(4, this.elementPackage);
            }
            // The same widened bit test as the size pass, so a ratio counted there is always
            // written here.
            if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0)) {
                output.writeFloat(5, this.ratio);
            }
            if (this.referElementPackage != null) {
                output.writeMessage(6, this.referElementPackage);
            }
            if (this.referUrlPackage != null) {
                output.writeMessage(7, this.referUrlPackage);
            }
            if (this.resultPackage != null) {
                output.writeMessage(8, this.resultPackage);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(9, this.sessionId);
            }
            if (this.status != 0) {
                output.writeInt32(10, this.status);
            }
            if (this.taskDetailPackage != null) {
                output.writeMessage(11, this.taskDetailPackage);
            }
            if (this.trigger != 0) {
                output.writeInt32(12, this.trigger);
            }
            if (this.urlPackage != null) {
                output.writeMessage(13, this.urlPackage);
            }
            super.writeTo(output);
        }

        @Override
        public TaskEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.contentPackage == null) {
                            this.contentPackage = new ClientContent.ContentPackage();
                        }
                        input.readMessage(this.contentPackage);
                        break;
                    }
                    case 26: {
                        // Read as raw text; the string is stored exactly as received.
                        this.contentWrapper = input.readString();
                        break;
                    }
                    case 34: {
                        if (this.elementPackage == null) {
                            this.elementPackage = new ElementPackage();
                        }
                        input.readMessage(this.elementPackage);
                        break;
                    }
                    // Tag 45 is field 5 with wire type 5 (fixed 32-bit), matching writeFloat. A
                    // double or varint sent for field 5 has another tag and is skipped.
                    case 45: {
                        this.ratio = input.readFloat();
                        break;
                    }
                    case 50: {
                        if (this.referElementPackage == null) {
                            this.referElementPackage = new ElementPackage();
                        }
                        input.readMessage(this.referElementPackage);
                        break;
                    }
                    case 58: {
                        if (this.referUrlPackage == null) {
                            this.referUrlPackage = new UrlPackage();
                        }
                        input.readMessage(this.referUrlPackage);
                        break;
                    }
                    case 66: {
                        if (this.resultPackage == null) {
                            this.resultPackage = new ResultPackage();
                        }
                        input.readMessage(this.resultPackage);
                        break;
                    }
                    case 74: {
                        this.sessionId = input.readString();
                        break;
                    }
                    case 80: {
                        // For example, status 2 sits under tag 80 and costs 2 bytes when written.
                        this.status = input.readInt32();
                        break;
                    }
                    case 90: {
                        // The task-detail package is created on first sight and merged into on
                        // later ones, like the other nested packages.
                        if (this.taskDetailPackage == null) {
                            this.taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                        }
                        input.readMessage(this.taskDetailPackage);
                        break;
                    }
                    case 96: {
                        this.trigger = input.readInt32();
                        break;
                    }
                    case 106: {
                        if (this.urlPackage == null) {
                            this.urlPackage = new UrlPackage();
                        }
                        input.readMessage(this.urlPackage);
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

        public static TaskEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TaskEvent(), data);
        }

        public static TaskEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TaskEvent().mergeFrom(input);
        }
    }

    /**
     * Page location used by the Click, Show, Search and Task events, both for the current page and
     * for the referring page. It has two int32 codes, a page sequence number and four strings,
     * numbered 1 to 7.
     */
    final class UrlPackage extends MessageNano {

        private static volatile UrlPackage[] _emptyArray;
        public int category = 0;
        public String entryPageId = "";
        public String entryPageSource = "";
        public int page = 0;
        public int pageSeq = 0;
        public String params = "";
        public String subPages = "";

        public UrlPackage() {
            clear();
        }

        public static UrlPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UrlPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All seven fields are reset; because the strings return to empty, a cleared package
         * serializes to 0 bytes.
         */
        public UrlPackage clear() {
            this.category = 0;
            this.entryPageId = "";
            this.entryPageSource = "";
            this.page = 0;
            this.pageSeq = 0;
            this.params = "";
            this.subPages = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, a category of 3 and a page of 12 give 2 + 2 = 4 bytes.
            if (this.category != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.category);
            }
            if (!this.entryPageId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.entryPageId);
            }
            if (!this.entryPageSource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.entryPageSource);
            }
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.page);
            }
            // A pageSeq of 127 costs 2 bytes and 128 costs 3, since values from 128 need a second
            // varint byte.
            if (this.pageSeq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pageSeq);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.params);
            }
            if (!this.subPages.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.subPages);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.category != 0) {
                output.writeInt32(1, this.category);
            }
            if (!this.entryPageId.equals("")) {
                output.writeString(2, this.entryPageId);
            }
            if (!this.entryPageSource.equals("")) {
                output.writeString(3, this.entryPageSource);
            }
            if (this.page != 0) {
                output.writeInt32(4, this.page);
            }
            if (this.pageSeq != 0) {
                output.writeInt32(5, this.pageSeq);
            }
            if (!this.params.equals("")) {
                output.writeString(6, this.params);
            }
            if (!this.subPages.equals("")) {
                output.writeString(7, this.subPages);
            }
            super.writeTo(output);
        }

        @Override
        public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Varint tags 8, 32 and 40 hold the int32 fields; tags 18, 26, 50 and 58 hold the
            // strings. Any other tag is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.category = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.entryPageId = input.readString();
                        break;
                    }
                    case 26: {
                        this.entryPageSource = input.readString();
                        break;
                    }
                    case 32: {
                        this.page = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.pageSeq = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.params = input.readString();
                        break;
                    }
                    case 58: {
                        this.subPages = input.readString();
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
         * Parses one standalone UrlPackage. When one is nested in an event, the event's mergeFrom
         * reads it through readMessage instead, and that bounds it by its length prefix.
         */
        public static UrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrlPackage(), data);
        }

        public static UrlPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrlPackage().mergeFrom(input);
        }
    }
}
