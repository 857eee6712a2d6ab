/*
 * Defines one protobuf message of 86 string fields for the nano runtime and hand-writes its
 * encoding, size calculation and parsing. Field N is held in attributeN. values() lines the fields
 * up in field-number order so that writeTo and computeSerializedSize can loop over them, while
 * mergeFrom maps each wire tag back to its field through an explicit switch. Only non-null,
 * non-empty strings go on the wire, so a field left at "" or set to null is absent after encoding
 * and reads back as "". The size pass and the write pass use the same filter and the same order,
 * which keeps the computed length equal to the bytes actually written.
 */
package com.kuaishou.protocol.client.device.report.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Device report sent by the fingerprint (egid) request: attribute N is string field N.
 */
public interface DeviceInfoProto {

    /**
     * Message with 86 string fields. Adding a field means touching three places that must agree: a
     * new attributeN field, its slot at index N - 1 in values(), and a case for tag N * 8 + 2 in
     * mergeFrom. If values() and the switch disagree, encoded data will not read back into the
     * same fields.
     */
    final class DeviceInfo extends MessageNano {
        /**
         * Every field starts as "" rather than null. A fresh message therefore encodes to zero
         * bytes, and a field absent from parsed input stays "".
         */
        public String attribute1 = "";
        public String attribute2 = "";
        public String attribute3 = "";
        public String attribute4 = "";
        public String attribute5 = "";
        public String attribute6 = "";
        public String attribute7 = "";
        public String attribute8 = "";
        public String attribute9 = "";
        public String attribute10 = "";
        public String attribute11 = "";
        public String attribute12 = "";
        public String attribute13 = "";
        public String attribute14 = "";
        public String attribute15 = "";
        public String attribute16 = "";
        public String attribute17 = "";
        public String attribute18 = "";
        public String attribute19 = "";
        public String attribute20 = "";
        public String attribute21 = "";
        public String attribute22 = "";
        public String attribute23 = "";
        public String attribute24 = "";
        public String attribute25 = "";
        public String attribute26 = "";
        public String attribute27 = "";
        public String attribute28 = "";
        public String attribute29 = "";
        public String attribute30 = "";
        public String attribute31 = "";
        public String attribute32 = "";
        public String attribute33 = "";
        public String attribute34 = "";
        public String attribute35 = "";
        public String attribute36 = "";
        public String attribute37 = "";
        public String attribute38 = "";
        public String attribute39 = "";
        public String attribute40 = "";
        public String attribute41 = "";
        public String attribute42 = "";
        public String attribute43 = "";
        public String attribute44 = "";
        public String attribute45 = "";
        public String attribute46 = "";
        public String attribute47 = "";
        public String attribute48 = "";
        public String attribute49 = "";
        public String attribute50 = "";
        public String attribute51 = "";
        public String attribute52 = "";
        public String attribute53 = "";
        public String attribute54 = "";
        public String attribute55 = "";
        public String attribute56 = "";
        public String attribute57 = "";
        public String attribute58 = "";
        public String attribute59 = "";
        public String attribute60 = "";
        public String attribute61 = "";
        public String attribute62 = "";
        public String attribute63 = "";
        public String attribute64 = "";
        public String attribute65 = "";
        public String attribute66 = "";
        public String attribute67 = "";
        public String attribute68 = "";
        public String attribute69 = "";
        public String attribute70 = "";
        public String attribute71 = "";
        public String attribute72 = "";
        public String attribute73 = "";
        public String attribute74 = "";
        public String attribute75 = "";
        public String attribute76 = "";
        public String attribute77 = "";
        public String attribute78 = "";
        public String attribute79 = "";
        public String attribute80 = "";
        public String attribute81 = "";
        public String attribute82 = "";
        public String attribute83 = "";
        public String attribute84 = "";
        public String attribute85 = "";
        /**
         * Last field, number 86. Its tag is 86 * 8 + 2 = 690, which mergeFrom must match exactly.
         */
        public String attribute86 = "";

        public DeviceInfo() {
            // -1 marks the serialized size as not yet computed, so the runtime calls
            // computeSerializedSize on first use instead of trusting a stale cached value.
            this.cachedSize = -1;
        }

        // Field N of the message is values()[N - 1].
        private String[] values() {
            // Position decides the field number, so the order here must follow attribute1 to
            // attribute86 with no gaps. A new array is built from the current field values on each
            // call, which means assignments made after a call are not reflected in an array
            // already returned.
            return new String[] {attribute1, attribute2, attribute3, attribute4, attribute5, attribute6, attribute7, attribute8, attribute9, attribute10, attribute11, attribute12, attribute13, attribute14, attribute15, attribute16, attribute17, attribute18, attribute19, attribute20, attribute21, attribute22, attribute23, attribute24, attribute25, attribute26, attribute27, attribute28, attribute29, attribute30, attribute31, attribute32, attribute33, attribute34, attribute35, attribute36, attribute37, attribute38, attribute39, attribute40, attribute41, attribute42, attribute43, attribute44, attribute45, attribute46, attribute47, attribute48, attribute49, attribute50, attribute51, attribute52, attribute53, attribute54, attribute55, attribute56, attribute57, attribute58, attribute59, attribute60, attribute61, attribute62, attribute63, attribute64, attribute65, attribute66, attribute67, attribute68, attribute69, attribute70, attribute71, attribute72, attribute73, attribute74, attribute75, attribute76, attribute77, attribute78, attribute79, attribute80, attribute81, attribute82, attribute83, attribute84, attribute85, attribute86};
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // The snapshot taken here fixes which values are written. The fields should not change
            // between the size pass and this pass, or the recorded length and the written bytes
            // will differ.
            String[] values = values();
            for (int i = 0; i < values.length; i++) {
                // Null and "" are both skipped. Null is skipped because writing it would fail, and
                // "" because it equals the default and carries no information on the wire.
                if (values[i] != null && !values[i].equals("")) {
                    // Index i maps to field number i + 1, so values[0] is field 1. writeString
                    // emits the tag, then a varint byte length, then the UTF-8 bytes.
                    out.writeString(i + 1, values[i]);
                }
            }
            // The base class's part is written after all 86 fields, matching the order in which
            // computeSerializedSize adds the base size.
            super.writeTo(out);
        }

        @Override
        protected final int computeSerializedSize() {
            // Starts from the base class's size so that the total covers everything writeTo emits,
            // including the super.writeTo call at its end.
            int size = super.computeSerializedSize();
            String[] values = values();
            for (int i = 0; i < values.length; i++) {
                // Must be exactly the filter used in writeTo. Counting a field that writeTo skips,
                // or the reverse, makes the length the runtime caches disagree with the bytes
                // produced.
                if (values[i] != null && !values[i].equals("")) {
                    // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
                    // example, field 16 holding "ab" costs 2 tag bytes, because 130 needs two
                    // varint bytes, plus 1 length byte and 2 data bytes, giving 5 in total.
                    size += CodedOutputByteBufferNano.computeStringSize(i + 1, values[i]);
                }
            }
            // Returns 0 for a message whose fields are all null or "", apart from whatever the
            // base class contributes.
            return size;
        }

        @Override
        public final DeviceInfo mergeFrom(CodedInputByteBufferNano in) throws IOException {
            // Reads fields one by one until the input ends. Existing values are not cleared first,
            // so merging into a used instance keeps any field the input does not mention.
            while (true) {
                // readTag packs the field number and wire type as number * 8 + type. Every case
                // below uses type 2, length-delimited.
                int tag = in.readTag();
                switch (tag) {
                // A tag of 0 means the input is exhausted, and the message is returned as filled
                // so far.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2. If a field appears more than once in the
                // input, the last occurrence wins, because each read replaces the stored value.
                case 10:
                    this.attribute1 = in.readString();
                    break;
                case 18:
                    this.attribute2 = in.readString();
                    break;
                case 26:
                    this.attribute3 = in.readString();
                    break;
                case 34:
                    this.attribute4 = in.readString();
                    break;
                case 42:
                    this.attribute5 = in.readString();
                    break;
                case 50:
                    this.attribute6 = in.readString();
                    break;
                case 58:
                    this.attribute7 = in.readString();
                    break;
                case 66:
                    this.attribute8 = in.readString();
                    break;
                case 74:
                    this.attribute9 = in.readString();
                    break;
                case 82:
                    this.attribute10 = in.readString();
                    break;
                case 90:
                    this.attribute11 = in.readString();
                    break;
                case 98:
                    this.attribute12 = in.readString();
                    break;
                case 106:
                    this.attribute13 = in.readString();
                    break;
                case 114:
                    this.attribute14 = in.readString();
                    break;
                case 122:
                    this.attribute15 = in.readString();
                    break;
                // From field 16 onward the tag value is 128 or more, so it takes two varint bytes
                // on the wire. The switch sees only the decoded integer, so the cases simply
                // continue in steps of 8.
                case 130:
                    this.attribute16 = in.readString();
                    break;
                case 138:
                    this.attribute17 = in.readString();
                    break;
                case 146:
                    this.attribute18 = in.readString();
                    break;
                case 154:
                    this.attribute19 = in.readString();
                    break;
                case 162:
                    this.attribute20 = in.readString();
                    break;
                case 170:
                    this.attribute21 = in.readString();
                    break;
                case 178:
                    this.attribute22 = in.readString();
                    break;
                case 186:
                    this.attribute23 = in.readString();
                    break;
                case 194:
                    this.attribute24 = in.readString();
                    break;
                case 202:
                    this.attribute25 = in.readString();
                    break;
                case 210:
                    this.attribute26 = in.readString();
                    break;
                case 218:
                    this.attribute27 = in.readString();
                    break;
                case 226:
                    this.attribute28 = in.readString();
                    break;
                case 234:
                    this.attribute29 = in.readString();
                    break;
                case 242:
                    this.attribute30 = in.readString();
                    break;
                case 250:
                    this.attribute31 = in.readString();
                    break;
                case 258:
                    this.attribute32 = in.readString();
                    break;
                case 266:
                    this.attribute33 = in.readString();
                    break;
                case 274:
                    this.attribute34 = in.readString();
                    break;
                case 282:
                    this.attribute35 = in.readString();
                    break;
                case 290:
                    this.attribute36 = in.readString();
                    break;
                case 298:
                    this.attribute37 = in.readString();
                    break;
                case 306:
                    this.attribute38 = in.readString();
                    break;
                case 314:
                    this.attribute39 = in.readString();
                    break;
                case 322:
                    this.attribute40 = in.readString();
                    break;
                case 330:
                    this.attribute41 = in.readString();
                    break;
                case 338:
                    this.attribute42 = in.readString();
                    break;
                case 346:
                    this.attribute43 = in.readString();
                    break;
                case 354:
                    this.attribute44 = in.readString();
                    break;
                case 362:
                    this.attribute45 = in.readString();
                    break;
                case 370:
                    this.attribute46 = in.readString();
                    break;
                case 378:
                    this.attribute47 = in.readString();
                    break;
                case 386:
                    this.attribute48 = in.readString();
                    break;
                case 394:
                    this.attribute49 = in.readString();
                    break;
                case 402:
                    this.attribute50 = in.readString();
                    break;
                case 410:
                    this.attribute51 = in.readString();
                    break;
                case 418:
                    this.attribute52 = in.readString();
                    break;
                case 426:
                    this.attribute53 = in.readString();
                    break;
                case 434:
                    this.attribute54 = in.readString();
                    break;
                case 442:
                    this.attribute55 = in.readString();
                    break;
                case 450:
                    this.attribute56 = in.readString();
                    break;
                case 458:
                    this.attribute57 = in.readString();
                    break;
                case 466:
                    this.attribute58 = in.readString();
                    break;
                case 474:
                    this.attribute59 = in.readString();
                    break;
                case 482:
                    this.attribute60 = in.readString();
                    break;
                case 490:
                    this.attribute61 = in.readString();
                    break;
                case 498:
                    this.attribute62 = in.readString();
                    break;
                case 506:
                    this.attribute63 = in.readString();
                    break;
                case 514:
                    this.attribute64 = in.readString();
                    break;
                case 522:
                    this.attribute65 = in.readString();
                    break;
                case 530:
                    this.attribute66 = in.readString();
                    break;
                case 538:
                    this.attribute67 = in.readString();
                    break;
                case 546:
                    this.attribute68 = in.readString();
                    break;
                case 554:
                    this.attribute69 = in.readString();
                    break;
                case 562:
                    this.attribute70 = in.readString();
                    break;
                case 570:
                    this.attribute71 = in.readString();
                    break;
                case 578:
                    this.attribute72 = in.readString();
                    break;
                case 586:
                    this.attribute73 = in.readString();
                    break;
                case 594:
                    this.attribute74 = in.readString();
                    break;
                case 602:
                    this.attribute75 = in.readString();
                    break;
                case 610:
                    this.attribute76 = in.readString();
                    break;
                case 618:
                    this.attribute77 = in.readString();
                    break;
                case 626:
                    this.attribute78 = in.readString();
                    break;
                case 634:
                    this.attribute79 = in.readString();
                    break;
                case 642:
                    this.attribute80 = in.readString();
                    break;
                case 650:
                    this.attribute81 = in.readString();
                    break;
                case 658:
                    this.attribute82 = in.readString();
                    break;
                case 666:
                    this.attribute83 = in.readString();
                    break;
                case 674:
                    this.attribute84 = in.readString();
                    break;
                case 682:
                    this.attribute85 = in.readString();
                    break;
                // Tag 690 belongs to field 86, the highest field number this message reads by
                // name.
                case 690:
                    this.attribute86 = in.readString();
                    break;
                // Reached for field numbers above 86, for wire types other than 2 on any field
                // number, and for malformed tags. For example, field 3 sent as a varint has tag 24
                // and does not match case 26.
                default:
                    // parseUnknownField skips the value belonging to the tag, so any string
                    // already read is kept and parsing continues. It returns false on an end-group
                    // tag, and the message is then returned without reading further.
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
                    // After skipping an unknown value, the loop goes back to readTag. Unrecognised
                    // data is dropped and does not survive a later writeTo.
                    break;
                }
            }
        }
    }
}
