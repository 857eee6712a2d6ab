/*
 * Defines nano-protobuf message classes that serialize to and parse from the protocol buffer wire
 * format. Envelope holds at most one of Bundle2, Item or Group, and its kind field records which
 * one. Bundle2 and Item nest Option2 values, and Group holds repeated Label values. Every class
 * follows the same cycle: computeSerializedSize adds up the bytes of the fields that differ from
 * their defaults, writeTo emits those same fields in field-number order, and mergeFrom reads tags
 * until the input ends, filling known fields and skipping unknown ones. writeTo and
 * computeSerializedSize must test the same conditions, because the length prefix written for a
 * nested message comes from its computed size.
 */
package com.kuaishou.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the message classes as nested types, so they share one namespace.
 */
public interface MessageTypes {

/**
 * Envelope keeps a payload whose class depends on kind: 1 is Bundle2, 2 is Item and 3 is Group, as
 * set in mergeFrom, and the serialization methods use kind as the field number.
 */
final class Envelope extends MessageNano {
    // Field number of the message held in payload, or 0 when none is set.
    public int kind = 0;
    /**
     * Typed as Object so one field can hold any of the three payload classes, and it must agree
     * with kind because writeTo and computeSerializedSize cast it to MessageNano.
     */
    public java.lang.Object payload;
    public Envelope() {
        this.kind = 0;
        this.payload = null;
        // A cachedSize of -1 marks the serialized size as not yet computed, so the first
        // getSerializedSize call runs computeSerializedSize.
        this.cachedSize = -1;
    }

    /**
     * Choosing Item drops any payload of another kind, and returning this lets calls chain.
     */
    public final Envelope setPayload(Item p) {
        this.kind = 2;
        this.payload = p;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // Only the branch that matches kind runs, so at most one field is written, and kind 0
        // writes nothing.
        if (this.kind == 1) {
            out.writeMessage(1, (MessageNano)this.payload);
        }
        if (this.kind == 2) {
            out.writeMessage(2, (MessageNano)this.payload);
        }
        if (this.kind == 3) {
            out.writeMessage(3, (MessageNano)this.payload);
        }
        super.writeTo(out);
    }

    @Override
    protected final int computeSerializedSize() {
        // The per-kind branches mirror writeTo, so the computed size matches the bytes actually
        // written.
        int size = super.computeSerializedSize();
        if (this.kind == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.payload);
        }
        if (this.kind == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.payload);
        }
        if (this.kind == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.payload);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, and case 0 then ends the loop.
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2), and tags 18
                // and 26 are fields 2 and 3 built the same way.
                case 10:
                    // When the same kind is already set, the existing payload stays and the new
                    // bytes merge into it; any other kind is replaced by a fresh message, so a
                    // later field of a different kind wins.
                    if (this.kind != 1) {
                        this.payload = new Bundle2();
                    }
                    in.readMessage((MessageNano)this.payload);
                    this.kind = 1;
                    break;
                case 18:
                    if (this.kind != 2) {
                        this.payload = new Item();
                    }
                    in.readMessage((MessageNano)this.payload);
                    this.kind = 2;
                    break;
                case 26:
                    if (this.kind != 3) {
                        this.payload = new Group();
                    }
                    in.readMessage((MessageNano)this.payload);
                    this.kind = 3;
                    break;
                default:
                    // parseUnknownField skips a field this class does not know and returns false
                    // only on an end-group tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(in, tag)) break;
                    return this;
            }
        }
    }
}

/**
 * Item is a titled entry with a rank and an optional Option2 detail.
 */
final class Item extends MessageNano {
    public String title = "";
    public int rank = 0;
    public Option2 detail = null;
    
    public Item() {
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // An empty title, a zero rank and a null detail are defaults that produce no bytes, so a
        // default Item serializes to zero bytes.
        if (!this.title.equals("")) {
            out.writeString(1, this.title);
        }
        if (this.rank != 0) {
            out.writeInt32(2, this.rank);
        }
        if (this.detail != null) {
            out.writeMessage(3, this.detail);
        }
        super.writeTo(out);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = in.readString();
                    break;
                // Tag 16 is field 2 with the varint wire type.
                case 16:
                    int rank = in.readInt32();
                    // Only ranks 0 through 9 are stored; any other value, such as 12 or -1, is
                    // read and discarded, and the previous rank stays.
                    switch (rank) {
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
                            this.rank = rank;
                            break;
                    }
                    break;
                case 26:
                    // A repeated detail field merges into the existing Option2 rather than
                    // replacing it.
                    if (this.detail == null) {
                        this.detail = new Option2();
                    }
                    in.readMessage((MessageNano)this.detail);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(in, tag)) break;
                    return this;
            }
        }
    }
}

/**
 * Bundle2 holds a name and a repeated list of Option2 entries at field 2.
 */
final class Bundle2 extends MessageNano {
    public String name = "";
    /**
     * Starts as the shared empty array, so the field is not null until code assigns it.
     */
    public Option2[] entries = Option2.emptyArray();
    
    public Bundle2() {
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!this.name.equals("")) {
            out.writeString(1, this.name);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; ++i) {
                Option2 option = this.entries[i];
                // Null slots are skipped here and in computeSerializedSize, which keeps the
                // written bytes and the computed size in step.
                if (option == null) continue;
                out.writeMessage(2, option);
            }
        }
        super.writeTo(out);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; ++i) {
                Option2 option = this.entries[i];
                if (option == null) continue;
                size += CodedOutputByteBufferNano.computeMessageSize(2, option);
            }
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = in.readString();
                    break;
                case 18:
                    // Counts the run of consecutive field-2 entries, starting with the one whose
                    // tag was just read, then moves the input back to where it was, so the array
                    // is sized once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(in, 18);
                    // New entries are appended after the ones already held, so repeated merges add
                    // up. For example, 2 existing entries and 3 incoming ones give an array of 5,
                    // and reading starts at index 2.
                    Option2[] result = new Option2[(this.entries == null ? 0 : this.entries.length) + length];
                    int copied = 0;
                    if (this.entries != null) {
                        System.arraycopy(this.entries, 0, result, 0, copied = this.entries.length);
                    }
                    // Each entry except the last is followed by readTag, which consumes the tag of
                    // the next entry in the run; in the example, indices 2 and 3 are read this
                    // way.
                    while (copied < result.length - 1) {
                        result[copied] = new Option2();
                        in.readMessage((MessageNano)result[copied]);
                        in.readTag();
                        ++copied;
                    }
                    // The last entry, index 4 in the example, is read without consuming the tag
                    // that follows, so the outer loop's readTag sees that tag.
                    result[copied] = new Option2();
                    in.readMessage((MessageNano)result[copied]);
                    this.entries = result;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(in, tag)) break;
                    return this;
            }
        }
    }
}

/**
 * Label holds a single text string at field 1.
 */
final class Label extends MessageNano {
    public String text = "";
    /**
     * The shared zero-length array returned by emptyArray; volatile lets the unlocked read in
     * emptyArray see an array that another thread has fully built.
     */
    private static volatile Label[] cache;

    public static Label[] emptyArray() {
        // The first check skips the lock once the array exists, and the second check inside the
        // lock stops two threads from each creating an array.
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Label[0];
                }
            }
        }
        return cache;
    }

    public Label() {
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!this.text.equals("")) {
            out.writeString(1, this.text);
        }
        super.writeTo(out);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.text = in.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(in, tag)) break;
                    return this;
            }
        }
    }
}

/**
 * Option2 holds an int kind at field 1 (varint tag 8) and a string value at field 2 (tag 18).
 */
final class Option2 extends MessageNano {
    public int kind = 0;
    public String value = "";
    private static volatile Option2[] cache;

    /**
     * Works the same lazy way as Label.emptyArray and supplies the default for Bundle2.entries.
     */
    public static Option2[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Option2[0];
                }
            }
        }
        return cache;
    }

    public Option2() {
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (this.kind != 0) {
            out.writeInt32(1, this.kind);
        }
        if (!this.value.equals("")) {
            out.writeString(2, this.value);
        }
        super.writeTo(out);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int kind = in.readInt32();
                    // Only kinds 0 through 7 are stored; other values are dropped, and the field
                    // keeps its earlier value.
                    switch (kind) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.kind = kind;
                            break;
                    }
                    break;
                case 18:
                    this.value = in.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(in, tag)) break;
                    return this;
            }
        }
    }
}

/**
 * Group holds a name, a level and repeated Label entries at field 3.
 */
final class Group extends MessageNano {
    public String name = "";
    public int level = 0;
    public Label[] labels = Label.emptyArray();

    public Group() {
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!this.name.equals("")) {
            out.writeString(1, this.name);
        }
        // A level of 0 is the default and is not written, so it costs no bytes.
        if (this.level != 0) {
            out.writeInt32(2, this.level);
        }
        if (this.labels != null && this.labels.length > 0) {
            for (int i = 0; i < this.labels.length; ++i) {
                Label label = this.labels[i];
                if (label == null) continue;
                out.writeMessage(3, label);
            }
        }
        super.writeTo(out);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (this.labels != null && this.labels.length > 0) {
            for (int i = 0; i < this.labels.length; ++i) {
                Label label = this.labels[i];
                if (label == null) continue;
                size += CodedOutputByteBufferNano.computeMessageSize(3, label);
            }
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = in.readString();
                    break;
                case 16:
                    int level = in.readInt32();
                    // Levels 0 through 8 are accepted; a value such as 9 is read and ignored.
                    switch (level) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.level = level;
                            break;
                    }
                    break;
                case 26:
                    // Uses the same append scheme as Bundle2.entries: count the run of field-3
                    // entries, copy the existing labels, read every entry but the last with a
                    // trailing readTag, then read the last one and leave the next tag for the
                    // outer loop.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(in, 26);
                    Label[] result = new Label[(this.labels == null ? 0 : this.labels.length) + length];
                    int copied = 0;
                    if (this.labels != null) {
                        System.arraycopy(this.labels, 0, result, 0, copied = this.labels.length);
                    }
                    while (copied < result.length - 1) {
                        result[copied] = new Label();
                        in.readMessage((MessageNano)result[copied]);
                        in.readTag();
                        ++copied;
                    }
                    result[copied] = new Label();
                    in.readMessage((MessageNano)result[copied]);
                    this.labels = result;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(in, tag)) break;
                    return this;
            }
        }
    }
}
}
