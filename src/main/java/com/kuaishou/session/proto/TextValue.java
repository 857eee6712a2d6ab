/*
 * Holds one string in field 1, written length-delimited only when non-empty, and read back in the
 * same layout. SessionEnvelope uses it for its reply field and parses it through readMessage.
 */
package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextValue extends MessageNano {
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
               // readString decodes the length-prefixed bytes as UTF-8 and replaces the current
               // text, so the last field 1 read wins.
               this.text = input.readString();
               break;
            default:
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
         }
      }
   }
}
