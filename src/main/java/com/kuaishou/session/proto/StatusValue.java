/*
 * Wraps one signed int32 in field 1, omitted when zero. Unlike the enum fields elsewhere,
 * mergeFrom stores any value it reads without filtering.
 */
package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StatusValue extends MessageNano {
   public int value = 0;

   public StatusValue() {
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.value != 0) {
         // writeInt32 sign-extends a negative value to a 10-byte varint, so -1 costs 11 bytes with
         // its tag; computeSerializedSize counts the same.
         output.writeInt32(1, this.value);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return this.value != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.value) : size;
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
            case 0:
               return this;
            case 8:
               this.value = input.readInt32();
               break;
            default:
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
         }
      }
   }
}
