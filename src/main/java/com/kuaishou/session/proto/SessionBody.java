/*
 * Holds one session body message and converts it to and from the protobuf wire format. writeTo and
 * computeSerializedSize skip the same zero or empty fields, so the size cached by the base class
 * matches the bytes written. mergeFrom reads tags until the input ends and appends page entries to
 * the existing array rather than replacing it.
 */
package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Photo id (uint64) at field 1, content id (uint64) at field 2 and the page path (repeated int32)
 * at field 3. Zero ids and an empty path are not written.
 */
public final class SessionBody extends MessageNano {
   public long photoId = 0L;
   public long contentId = 0L;
   public int[] pagePath = WireFormatNano.EMPTY_INT_ARRAY;

   public SessionBody() {
      // -1 marks the size as not yet computed, so the first getSerializedSize call runs
      // computeSerializedSize.
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.photoId != 0L) {
         output.writeUInt64(1, this.photoId);
      }

      if (this.contentId != 0L) {
         output.writeUInt64(2, this.contentId);
      }

      RepeatedInt32.write(output, 3, this.pagePath);
      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.photoId != 0L) {
         size += CodedOutputByteBufferNano.computeUInt64Size(1, this.photoId);
      }

      if (this.contentId != 0L) {
         size += CodedOutputByteBufferNano.computeUInt64Size(2, this.contentId);
      }

      return size + RepeatedInt32.size(3, this.pagePath);
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
            case 0:
               return this;
            // Each tag is the field number shifted left three bits plus the wire type: 8 is field
            // 1 as a varint, 24 is field 3 as a varint, and 26 (3<<3 | 2) is field 3
            // length-delimited, that is, a packed run.
            case 8:
               this.photoId = input.readUInt64();
               break;
            case 16:
               this.contentId = input.readUInt64();
               break;
            case 24:
               this.pagePath = RepeatedInt32.read(input, 24, this.pagePath);
               break;
            case 26:
               this.pagePath = RepeatedInt32.readPacked(input, this.pagePath);
               break;
            default:
               // Unknown fields are skipped; a false result (an end-group tag) stops parsing and
               // keeps what was read so far.
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
         }
      }
   }
}
