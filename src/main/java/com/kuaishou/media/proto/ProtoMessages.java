/*
 * Groups nine small protobuf-nano message classes that each turn a few scalar, string or byte
 * fields into the protobuf wire format and back. Every class follows the same cycle.
 * computeSerializedSize predicts the byte count, writeTo emits each field that differs from its
 * default in field-number order, and mergeFrom reads tags until the input ends, storing known
 * fields and skipping the rest. The static parseFrom helpers create a fresh instance and pass it
 * with the bytes to MessageNano.mergeFrom. No state is shared between classes; each instance owns
 * its public fields and the size cache inherited from MessageNano.
 */
package com.kuaishou.media.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Has no methods of its own; it only nests the message classes so callers refer to them as
 * ProtoMessages.Name.
 */
public interface ProtoMessages {
   /**
    * Carries a single unsigned 32-bit count as field 1. A count of 5 encodes as the two bytes 0x08
    * 0x05, and a count of 0 encodes as nothing at all.
    */
   public static final class CountValue extends MessageNano {
      /**
       * Stored as a Java int but written as uint32, so a negative value keeps its bit pattern and
       * occupies a 5-byte varint.
       */
      public int count = 0;

      public CountValue() {
         // -1 marks the serialized size as not yet computed, so the first size query calls
         // computeSerializedSize and caches the result.
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // Zero is the default and is left out of the output; a reader that finds no field 1 keeps
         // count at 0, so the round trip still yields 0.
         if (this.count != 0) {
            output.writeUInt32(1, this.count);
         }

         // Appends whatever the base class writes after the known fields; computeSerializedSize
         // adds the matching base amount, which keeps the two in step.
         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         // Must apply the same non-zero test as writeTo, because the cached size becomes the
         // length prefix when this message is nested, and a mismatch would misframe the bytes that
         // follow. For count 300 the result is 1 tag byte plus a 2-byte varint, so 3.
         return this.count != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(1, this.count) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         // Handles one field per pass. Because it merges, calling this on a populated instance
         // keeps any field that is absent from the input.
         while(true) {
            // readTag returns 0 once the input or the current length limit is exhausted, which is
            // the normal exit below.
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               // Tag 8 is field 1 with wire type 0 (varint), since a tag is the field number
               // shifted left three bits plus the wire type. A repeated field 1 simply overwrites,
               // so the last value read wins.
               case 8:
                  this.count = input.readUInt32();
                  break;
               default:
                  // Unrecognised tags are skipped so that messages with extra fields stay
                  // readable; the call returns false only for an end-group tag, which ends this
                  // message early.
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Parses a whole byte array into a new instance. MessageNano.mergeFrom also requires that
       * parsing ended on tag 0, and it throws InvalidProtocolBufferNanoException for truncated or
       * malformed input.
       */
      public static ProtoMessages.CountValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.CountValue(), data);
      }
   }

   /**
    * Pairs an unsigned count (field 1, varint) with a UTF-8 label (field 2, length-delimited).
    * With count 7 and label "abc", it encodes to 0x08 0x07 0x12 0x03 followed by the three
    * characters, 7 bytes in total.
    */
   public static final class IdentifiedText extends MessageNano {
      public int count = 0;
      public String label = "";

      public IdentifiedText() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (this.count != 0) {
            output.writeUInt32(1, this.count);
         }

         // The empty string is treated as absent, so an empty label is never written and reads
         // back as the empty default.
         if (!this.label.equals("")) {
            output.writeString(2, this.label);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
         }

         // A string costs its tag byte, a varint length and its UTF-8 byte count, so "abc" adds 5
         // bytes.
         return !this.label.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.label) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.count = input.readUInt32();
                  break;
               // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2.
               case 18:
                  this.label = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.IdentifiedText parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.IdentifiedText(), data);
      }
   }

   /**
    * Describes an item by name, a kind enum number, a path and a label, in fields 1 to 4; the
    * strings are length-delimited and kind is a signed int32 varint.
    */
   public static final class ItemInfo extends MessageNano {
      public String name = "";
      public int kind = 0;
      public String path = "";
      public String label = "";

      public ItemInfo() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (!this.name.equals("")) {
            output.writeString(1, this.name);
         }

         if (this.kind != 0) {
            // writeInt32 sign-extends negative values, so a negative kind would take a 10-byte
            // varint; computeInt32Size counts the same.
            output.writeInt32(2, this.kind);
         }

         if (!this.path.equals("")) {
            output.writeString(3, this.path);
         }

         if (!this.label.equals("")) {
            output.writeString(4, this.label);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
         }

         if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.kind);
         }

         if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.path);
         }

         return !this.label.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.label) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.name = input.readString();
                  break;
               case 16:
                  // The varint is always consumed, even when its value is rejected, so the read
                  // position stays correct for the next tag.
                  int value = input.readInt32();
                  // Values outside the known enum set are ignored.
                  switch(value) {
                     case 0:
                     case 1:
                     case 2:
                     case 3:
                     case 6:
                     case 8:
                     case 9:
                     case 13:
                     case 22:
                     case 23:
                        // Listed values are stored and then fall through into default. Both paths
                        // continue the outer while loop, so an unlisted value such as 4 leaves
                        // kind at whatever it held before rather than resetting it.
                        this.kind = value;
                     default:
                        continue;
                  }
               // Tag 26 is field 3, length-delimited; tag 34 below is field 4 of the same wire
               // type.
               case 26:
                  this.path = input.readString();
                  break;
               case 34:
                  this.label = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.ItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.ItemInfo(), data);
      }
   }

   /**
    * Holds a media type enum, a level enum, an opaque byte payload and an unsigned 64-bit
    * duration, in fields 1 to 4.
    */
   public static final class MediaInfo extends MessageNano {
      public int mediaType = 0;
      public int level = 0;
      /**
       * Defaults to the shared empty array. writeTo and computeSerializedSize compare by content,
       * so any zero-length array counts as unset and is not written.
       */
      public byte[] data = WireFormatNano.EMPTY_BYTES;
      public long duration = 0L;

      public MediaInfo() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (this.mediaType != 0) {
            output.writeInt32(1, this.mediaType);
         }

         if (this.level != 0) {
            output.writeInt32(2, this.level);
         }

         if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.data);
         }

         if (this.duration != 0L) {
            // Written as uint64, so a negative long keeps its bit pattern and takes 10 bytes.
            output.writeUInt64(4, this.duration);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.mediaType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaType);
         }

         if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
         }

         if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            // computeBytesSize counts the tag, a varint length and the payload, so a 200-byte
            // payload adds 1 + 2 + 200 = 203.
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.data);
         }

         return this.duration != 0L ? size + CodedOutputByteBufferNano.computeUInt64Size(4, this.duration) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  // Only the type numbers listed below are stored. Anything else, such as 2 or 5,
                  // is read and dropped, and mediaType keeps its previous value.
                  int typeValue = input.readInt32();
                  // Values outside the known enum set are ignored.
                  switch(typeValue) {
                     case 0:
                     case 1:
                     case 3:
                     case 4:
                     case 51:
                     case 101:
                     case 102:
                     case 103:
                     case 104:
                     case 105:
                     case 200:
                     case 201:
                     case 202:
                     case 203:
                     case 204:
                     case 205:
                     case 206:
                     case 300:
                     case 301:
                     case 302:
                     case 303:
                     case 304:
                     case 305:
                     case 306:
                     case 307:
                     case 308:
                     case 310:
                     case 311:
                     case 312:
                     case 320:
                     case 321:
                     case 322:
                     case 323:
                     case 324:
                     case 325:
                     case 326:
                     case 327:
                     case 328:
                     case 329:
                     case 330:
                     case 331:
                     case 340:
                     case 350:
                     case 351:
                     case 352:
                     case 353:
                     case 354:
                     case 355:
                     case 356:
                     case 357:
                     case 360:
                     case 361:
                     case 370:
                     case 371:
                     case 380:
                     case 381:
                     case 382:
                     case 383:
                     case 384:
                     case 385:
                     case 386:
                     case 390:
                     case 391:
                     case 399:
                     case 400:
                     case 401:
                     case 402:
                     case 403:
                     case 410:
                     case 411:
                     case 412:
                     case 414:
                     case 415:
                     case 416:
                     case 417:
                     case 418:
                     case 419:
                     case 420:
                     case 421:
                     case 422:
                     case 423:
                     case 424:
                     case 430:
                     case 431:
                     case 432:
                     case 433:
                     case 434:
                     case 435:
                     case 436:
                     case 437:
                     case 441:
                     case 442:
                     case 450:
                     case 451:
                     case 460:
                     case 461:
                     case 470:
                     case 471:
                     case 472:
                     case 474:
                     case 475:
                     case 476:
                     case 480:
                     case 481:
                     case 482:
                     case 483:
                     case 490:
                     case 491:
                     case 500:
                     case 501:
                        // Accepted values fall through to default, whose continue restarts the tag
                        // loop just as break would.
                        this.mediaType = typeValue;
                     default:
                        continue;
                  }
               case 16:
                  // level accepts only 0 to 3; a larger or negative value is consumed and
                  // discarded, leaving level unchanged.
                  int levelValue = input.readInt32();
                  switch(levelValue) {
                     case 0:
                     case 1:
                     case 2:
                     case 3:
                        this.level = levelValue;
                     default:
                        continue;
                  }
               case 26:
                  // A later field 3 replaces any earlier payload rather than appending to it.
                  this.data = input.readBytes();
                  break;
               case 32:
                  // uint64 values above Long.MAX_VALUE appear here as negative longs.
                  this.duration = input.readUInt64();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.MediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.MediaInfo(), data);
      }
   }

   /**
    * Wraps a single string as field 1, length-delimited. It produces exactly the same bytes as
    * TextValue below for the same text, so either class can parse the other's output.
    */
   public static final class StringValue extends MessageNano {
      public String text = "";

      public StringValue() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (!this.text.equals("")) {
            output.writeString(1, this.text);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         return !this.text.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.text) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  // A repeated field 1 replaces the text, so the last occurrence wins.
                  this.text = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.StringValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.StringValue(), data);
      }
   }

   /**
    * Same wire layout as StringValue: one string in field 1, omitted when empty.
    */
   public static final class TextValue extends MessageNano {
      public String text = "";

      public TextValue() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (!this.text.equals("")) {
            output.writeString(1, this.text);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         return !this.text.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.text) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.text = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.TextValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.TextValue(), data);
      }
   }

   /**
    * Carries one unsigned 64-bit value in field 1. Zero is the default and is not written, so a
    * zero timestamp serializes to zero bytes.
    */
   public static final class Timestamp extends MessageNano {
      public long timestamp = 0L;

      public Timestamp() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (this.timestamp != 0L) {
            output.writeUInt64(1, this.timestamp);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         // A varint holds 7 bits per byte, so a value like 1,000,000 takes 3 bytes plus the tag
         // byte, 4 in total.
         return this.timestamp != 0L ? size + CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.timestamp = input.readUInt64();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.Timestamp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.Timestamp(), data);
      }
   }

   /**
    * Stores a start and an end as two independent uint64 fields. Nothing here checks that start
    * precedes end, and a bound of 0 simply omits that field.
    */
   public static final class TimeRange extends MessageNano {
      public long start = 0L;
      public long end = 0L;

      public TimeRange() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (this.start != 0L) {
            output.writeUInt64(1, this.start);
         }

         if (this.end != 0L) {
            output.writeUInt64(2, this.end);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.start != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.start);
         }

         return this.end != 0L ? size + CodedOutputByteBufferNano.computeUInt64Size(2, this.end) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.start = input.readUInt64();
                  break;
               case 16:
                  // Tag 16 is field 2 as a varint: 2 << 3 | 0.
                  this.end = input.readUInt64();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Like the other parseFrom helpers, always parses into a new instance and never into an
       * existing one.
       */
      public static ProtoMessages.TimeRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.TimeRange(), data);
      }
   }

   /**
    * Extends the IdentifiedText layout with a second unsigned count, total, in field 3. Fields 1
    * and 2 are encoded identically, so IdentifiedText can read a TripleRecord by skipping field 3
    * as unknown.
    */
   public static final class TripleRecord extends MessageNano {
      public int count = 0;
      public String label = "";
      public int total = 0;

      public TripleRecord() {
         this.cachedSize = -1;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (this.count != 0) {
            output.writeUInt32(1, this.count);
         }

         if (!this.label.equals("")) {
            output.writeString(2, this.label);
         }

         if (this.total != 0) {
            output.writeUInt32(3, this.total);
         }

         super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
         }

         if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
         }

         // As in writeTo, only a non-zero total is counted.
         return this.total != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(3, this.total) : size;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.count = input.readUInt32();
                  break;
               case 18:
                  this.label = input.readString();
                  break;
               // Tag 24 is field 3 as a varint: 3 << 3 | 0.
               case 24:
                  this.total = input.readUInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      public static ProtoMessages.TripleRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ProtoMessages.TripleRecord(), data);
      }
   }
}
