/*
 * Defines a session message that pairs an int32 kind with up to five nested messages in fields 2
 * to 6, each written length-delimited only when non-null. mergeFrom creates a child object the
 * first time its tag appears and merges every later occurrence into that same object, so repeated
 * submessages combine instead of replacing each other. The nested length prefixes come from each
 * child's cached size. Sizes must therefore be computed after the last change and before writing,
 * which getSerializedSize or toByteArray does.
 */
package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SessionEnvelope extends MessageNano {
   public int kind = 0;
   public SessionHeader header = null;
   public SessionBody body = null;
   public TextValue reply = null;
   public StatusValue stats = null;
   public SessionExtras extras = null;

   public SessionEnvelope() {
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.kind != 0) {
         output.writeInt32(1, this.kind);
      }

      if (this.header != null) {
         // writeMessage writes the tag, then the child's cached size as a varint, then the child
         // itself, so a stale cache would frame the bytes wrongly.
         output.writeMessage(2, this.header);
      }

      if (this.body != null) {
         output.writeMessage(3, this.body);
      }

      if (this.reply != null) {
         output.writeMessage(4, this.reply);
      }

      if (this.stats != null) {
         output.writeMessage(5, this.stats);
      }

      if (this.extras != null) {
         output.writeMessage(6, this.extras);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.kind != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
      }

      if (this.header != null) {
         // computeMessageSize asks the child for a fresh size, which also refreshes the cache that
         // writeTo later reads.
         size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
      }

      if (this.body != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(3, this.body);
      }

      if (this.reply != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(4, this.reply);
      }

      if (this.stats != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(5, this.stats);
      }

      if (this.extras != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(6, this.extras);
      }

      return size;
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
            case 0:
               return this;
            case 8:
               int value = input.readInt32();
               // Values outside the known enum set are ignored.
               switch(value) {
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
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                     // kind accepts 0 to 19; an out-of-range value such as 20 is consumed and
                     // dropped, keeping the previous kind.
                     this.kind = value;
                  default:
                     continue;
               }
            case 18:
               if (this.header == null) {
                  this.header = new SessionHeader();
               }

               // readMessage sets a length limit so the child's mergeFrom reaches tag 0 at the end
               // of its own bytes and returns here.
               input.readMessage(this.header);
               break;
            case 26:
               if (this.body == null) {
                  this.body = new SessionBody();
               }

               input.readMessage(this.body);
               break;
            case 34:
               if (this.reply == null) {
                  this.reply = new TextValue();
               }

               input.readMessage(this.reply);
               break;
            case 42:
               if (this.stats == null) {
                  this.stats = new StatusValue();
               }

               input.readMessage(this.stats);
               break;
            case 50:
               if (this.extras == null) {
                  this.extras = new SessionExtras();
               }

               input.readMessage(this.extras);
               break;
            default:
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
         }
      }
   }
}
