/*
 * Reads and writes a protocol-buffer message that holds a list of nested application-package
 * messages (field 1), a list of strings (field 2) and one string (field 3). mergeFrom appends
 * repeated entries from the stream to the arrays the object already holds and overwrites the
 * single string, so merging twice accumulates the lists. computeSerializedSize and writeTo visit
 * the same fields in the same order and skip the same null or empty values, which keeps the
 * computed byte count equal to the bytes actually written.
 */
package com.kuaishou.protobuf.applog;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.packages.nano.ClientBase;

import java.io.IOException;

public interface AppPackageMessages {
    final class AppPackageList
            extends MessageNano {
        public ClientBase.ApplicationPackage[] packages = ClientBase.ApplicationPackage.emptyArray();
        public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;
        public String label = "";

        public AppPackageList() {
            // -1 marks the serialized size as not yet computed, so it is worked out on first
            // request instead of a stale value being used.
            this.cachedSize = -1;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (; ; ) {
                // Each tag packs field number and wire type as number*8+type: 10, 18 and 26 are
                // the length-delimited (type 2) fields 1, 2 and 3, and 0 means the input is
                // exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The helper counts how many consecutive entries with this same tag
                        // follow, starting with the one just read, and leaves the stream where it
                        // was; e.g. with 2 packages already held and 3 on the wire, a 5-slot array
                        // gets the 2 old ones copied in and slots 2 to 4 filled from the stream.
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.packages == null ? 0 : this.packages.length;
                        ClientBase.ApplicationPackage[] newPackages = new ClientBase.ApplicationPackage[count + i];
                        if (i != 0) {
                            System.arraycopy(this.packages, 0, newPackages, 0, i);
                        }
                        // every element but the last is followed by the tag of the next one
                        for (; i < newPackages.length - 1; i++) {
                            newPackages[i] = new ClientBase.ApplicationPackage();
                            input.readMessage(newPackages[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming another tag, so the outer
                        // loop's readTag sees whatever field follows the run.
                        newPackages[i] = new ClientBase.ApplicationPackage();
                        input.readMessage(newPackages[i]);
                        this.packages = newPackages;
                        break;
                    }
                    case 18: {
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.tags == null ? 0 : this.tags.length;
                        String[] newTags = new String[count + i];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newTags, 0, i);
                        }
                        // every element but the last is followed by the tag of the next one
                        for (; i < newTags.length - 1; i++) {
                            newTags[i] = input.readString();
                            input.readTag();
                        }
                        newTags[i] = input.readString();
                        this.tags = newTags;
                        break;
                    }
                    case 26:
                        this.label = input.readString();
                        break;
                    default:
                        // Unrecognised fields are skipped; when the helper returns false, parsing
                        // stops and the message read so far is returned.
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
            if ((this.packages != null) && (this.packages.length > 0)) {
                for (int i = 0; i < this.packages.length; i++) {
                    ClientBase.ApplicationPackage applicationPackage = this.packages[i];
                    if (applicationPackage != null) {
                        // computeMessageSize covers the tag, the length prefix and the nested
                        // message's own size; null entries are skipped here just as in writeTo.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, applicationPackage);
                    }
                }
            }
            if ((this.tags != null) && (this.tags.length > 0)) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.tags.length; i++) {
                    String str = this.tags[i];
                    if (str != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                    }
                }
                // The field-2 tag (18) fits in one varint byte, so one byte per non-null string is
                // added to the length-prefixed bodies; e.g. tags {"ab", null} give 3 data bytes (1
                // length + 2 chars) plus 1 tag byte, 4 in all.
                size = size + dataSize + dataCount * 1;
            }
            // An empty label is the protobuf default and is neither counted nor written.
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            }
            return size;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = 0;
            if ((this.packages != null) && (this.packages.length > 0)) {
                for (int j = 0; j < this.packages.length; j++) {
                    ClientBase.ApplicationPackage applicationPackage = this.packages[j];
                    if (applicationPackage != null) {
                        output.writeMessage(1, applicationPackage);
                    }
                }
            }
            if ((this.tags != null) && (this.tags.length > 0)) {
                while (i < this.tags.length) {
                    String str = this.tags[i];
                    if (str != null) {
                        output.writeString(2, str);
                    }
                    i += 1;
                }
            }
            if (!this.label.equals("")) {
                output.writeString(3, this.label);
            }
            super.writeTo(output);
        }
    }
}
