/*
 * Turns link packets into wire frames and reads downstream frames back into packets. encode writes
 * MAGIC, protocol flag bytes, two 4-byte lengths, a protobuf PacketHeader and an upstream payload
 * that is compressed and then encrypted; decode reads the same layout back and undoes those steps
 * in reverse order. The two methods share sessionKeys. When encode uses encryption mode 1 it
 * stores the security bytes under the packet timestamp, and decode removes the key found under the
 * reply header's timestamp. A reply decrypts with the request's key only if it carries that same
 * timestamp; otherwise it falls back to the account's current security bytes.
 */
package com.kwai.chat.kwailink.session.codec;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.proto.LinkProto;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.account.LinkAccountManager;
import com.kwai.chat.kwailink.ack.AckPolicy;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.kwailink.util.ByteUtils;
import com.kwai.chat.kwailink.util.ParcelUtils;
import com.kwai.chat.kwailink.util.compress.CompressorHolder;
import com.kwai.chat.kwailink.util.crypto.Cryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SessionCodec {
  /**
   * Every frame begins with these two bytes; decode returns null without logging when a buffer
   * starts with anything else.
   */
  public static final byte[] MAGIC = {(byte) 0xAB, (byte) 0xCD};

  /**
   * Mode-1 keys indexed by packet timestamp; a second encode with the same timestamp overwrites
   * the entry, and an entry is removed only when decode sees a header carrying that timestamp.
   */
  private static final ConcurrentMap<Long, byte[]> sessionKeys = new ConcurrentHashMap<>();

  /**
   * Returns null for a null packet, for mode 1 without a service token or security bytes, or on
   * IOException. The frame is magic, flag bytes, header length, payload length, header, payload;
   * decode expects the flag to take two bytes, putting the header at offset 12.
   */
  public static byte[] encode(LinkPacket packet, final byte encryptType) {
    if (packet == null) {
      return null;
    }

    byte[] upByteArray = null;

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      // magic
      baos.write(MAGIC);
      // 协议标识
      baos.write(ByteUtils.getFlagBytes());
      // 构造上行数据包 负载数据 包体
      LinkProto.UpstreamPayload upload = new LinkProto.UpstreamPayload();
      // The command is never null; a missing topic becomes an empty string.
      upload.command = StringUtils.emptyIfNull(packet.getTopic());
      upload.timestamp = packet.getTimestamp();
      upload.version = 1;
      if (packet.getHeader() != null) {
        upload.header = packet.getHeader();
      }

      // 客户端设置
      LinkProto.ClientSettings clientInfo = new LinkProto.ClientSettings();
      // This is the fallback when the system locale matches none of the prefixes below; for
      // example, a locale of "fr_FR" is sent as "zh_CN".
      String lang = "zh_CN";
      // 获取语言，优先使用应用设置的语言，否则使用系统语言
      if (AppContext.getAppInfo() != null
          && !TextUtils.isEmpty(AppContext.getAppInfo().getLanguage())
          && !"N/A".equals(AppContext.getAppInfo().getLanguage())) {
        lang = AppContext.getAppInfo().getLanguage();
      } else {
        // The order of the checks matters: "zh_CN" is tested before "zh", so "zh_CN" is sent in
        // full while "zh_TW" becomes just "zh".
        if (Locale.getDefault().toString().startsWith("zh_CN")) {
          lang = "zh_CN";
        } else if (Locale.getDefault().toString().startsWith("zh")) {
          lang = "zh";
        } else if (Locale.getDefault().toString().startsWith("en")) {
          lang = "en";
        } else if (Locale.getDefault().toString().startsWith("ja")) { // 日语
          lang = "ja";
        } else if (Locale.getDefault().toString().startsWith("ru")) { // 俄语
          lang = "ru";
        }
      }
      clientInfo.language = lang;
      clientInfo.clientType = 8;
      upload.settings = clientInfo;

      byte[] dataLoad = LinkProto.UpstreamPayload.toByteArray(upload);
      // This uncompressed size goes into decodedPayloadLen, which the receiver passes to
      // decompress as the expected output length.
      int originLen = dataLoad == null ? 0 : dataLoad.length;
      // 构造上行请求头部信息
      LinkProto.PacketHeader kwaiHeader = new LinkProto.PacketHeader();
      kwaiHeader.appId = AppContext.getAppInfo().getAppId();
      kwaiHeader.uid = LinkAccountManager.getInstance().getUserId();
      kwaiHeader.instanceId = LinkConfig.getInstanceId();
      kwaiHeader.flags = 0;
      kwaiHeader.compressionMode = 0;
      kwaiHeader.decodedPayloadLen = originLen;
      kwaiHeader.encryptionMode = encryptType;
      // Mode 1 needs both the service token and the security bytes; if either is missing, no frame
      // is built at all.
      if (encryptType == 1) {
        byte[] serviceToken = null;
        LinkAccountManager manager = LinkAccountManager.getInstance();
        if (manager.currentAccount != null) {
          serviceToken = manager.currentAccount.getServiceTokenBytes();
        }
        byte[] sSecurity = LinkAccountManager.getInstance().getSSecurityBytes();
        if (serviceToken == null || sSecurity == null) {
          FileLogger.error("SmUtls", "need servicetoken but is null, return null");
          return null;
        }
        final LinkProto.TokenInfo tokenInfo = new LinkProto.TokenInfo();
        tokenInfo.tokenType = 1;
        tokenInfo.token = serviceToken;
        kwaiHeader.tokenInfo = tokenInfo;

        // Storing the key lets decode decrypt the matching reply with this exact key, even if the
        // account's security bytes change in between.
        sessionKeys.put(packet.getTimestamp(), sSecurity);
      }
      kwaiHeader.timestamp = packet.getTimestamp();

      // 心跳、注册包以及不超过阈值的包不压缩
      final int compressType =
          "Basic.Ping".equals(packet.getTopic())
              || "Basic.Register".equalsIgnoreCase(packet.getTopic())
              || originLen <= LinkConfig.getMaxBufferSize()
              ? 0
              : 1;
      // Ping and Register (Register matched case-insensitively) and payloads no larger than
      // getMaxBufferSize stay uncompressed as mode 0; everything else uses mode 1. With a limit of
      // 1024, a 1024-byte payload is sent as is and a 1025-byte one is compressed.
      kwaiHeader.compressionMode = compressType;
      byte[] dataLoadByteArray = CompressorHolder.getCompressor(compressType).compress(dataLoad);

      int[] messageQos = new int[] {1};
      kwaiHeader.qos = messageQos;
      byte[] headerByteArray = LinkProto.PacketHeader.toByteArray(kwaiHeader);
      byte[] encryptedPayLoadByteArray = dataLoadByteArray;
      // For mode 1, this reads back the key stored just above; the current security bytes are used
      // only when no entry exists.
      byte[] sessionKey = sessionKeys.get(packet.getTimestamp());
      if (dataLoadByteArray != null) {
        // Encryption runs on the already compressed bytes. Mode 2 uses the account session key,
        // and any other mode sends the compressed bytes as they are.
        switch (encryptType) {
          case 1:
            encryptedPayLoadByteArray =
                Cryptor.encrypt(
                    dataLoadByteArray,
                    sessionKey == null ? LinkAccountManager.getInstance().getSSecurityBytes() : sessionKey);
            break;
          case 2:
            encryptedPayLoadByteArray =
                Cryptor.encrypt(dataLoadByteArray, LinkAccountManager.getInstance().getSessionKey());
            break;
          default:
            break;
        }
      }

      // 8B 下面4个字节 依次为 pb header 的长度和 pb payload的长度
      baos.write(
          ByteUtils.intToBytes(headerByteArray == null ? 0 : headerByteArray.length));
      baos.write(
          ByteUtils.intToBytes(
              encryptedPayLoadByteArray == null ? 0 : encryptedPayLoadByteArray.length));
      // A null header is written as length 0 with no header bytes.
      if (headerByteArray != null) {
        baos.write(headerByteArray);
      }
      // A null payload still produces a frame, with payload length 0; only an error is logged.
      if (encryptedPayLoadByteArray != null) {
        baos.write(encryptedPayLoadByteArray);
      } else {
        FileLogger.error(
            "SmUtls",
            "encryptedPayLoadByteArray is null, hasSessionKey="
                + LinkAccountManager.getInstance().hasSessionKey());
      }
      upByteArray = baos.toByteArray();
    } catch (IOException e) {
      // Any write failure discards the partial frame.
      upByteArray = null;
      FileLogger.error("SmUtls", "toUpBytes byte error " + e);
    }
    return upByteArray;
  }

  /**
   * Returns null for a null buffer, a wrong magic, bad lengths or an unparsable header. When the
   * payload is missing or fails to parse, it still returns a packet that holds only the timestamp
   * (and whatever fields were set before the failure).
   */
  public static LinkPacket decode(byte buff[]) {
    LinkPacket packet = null;
    if (buff != null) {
      FileLogger.verbose("SmUtls", "recv data: len=" + buff.length);
      ByteArrayInputStream bais = new ByteArrayInputStream(buff);
      if (ParcelUtils.bytesEqual(ParcelUtils.readBytes(bais, 2), MAGIC)) {
        // 协议标识
        ByteUtils.bytesToShort(ParcelUtils.readBytes(bais, 2));
        int headerSize = ByteUtils.bytesToInt(ParcelUtils.readBytes(bais, 4));
        int originSize = ByteUtils.bytesToInt(ParcelUtils.readBytes(bais, 4));
        // The 12L forces long arithmetic, so huge lengths cannot wrap around and pass the check.
        // For example, two lengths of 0x7FFFFFFF would overflow an int sum but correctly exceed
        // buff.length as a long.
        if (headerSize < 0 || originSize < 0 || 12L + headerSize + originSize > buff.length) {
          FileLogger.error(
              "SmUtls",
              "invalid downstream packet size: header=" + headerSize + ", payload=" + originSize
                  + ", len=" + buff.length);
          return null;
        }

        byte[] headerByteArray = new byte[headerSize];
        // The header and payload are copied straight from buff by offset rather than read from the
        // stream.
        System.arraycopy(buff, 12, headerByteArray, 0, headerSize);

        LinkProto.PacketHeader headerResponse = null;
        try {
          headerResponse = LinkProto.PacketHeader.parseFrom(headerByteArray);
        } catch (InvalidProtocolBufferNanoException e) {
          FileLogger.error("SmUtls", "parser downstream packet header error " + e);
        }
        if (headerResponse == null) {
          return null;
        }

        final int originLen = headerResponse.decodedPayloadLen;
        final int compressType = headerResponse.compressionMode;
        if (headerResponse != null) {
          packet = new LinkPacket();
          packet.setTimestamp(headerResponse.timestamp);
          // PBPayLoad
          byte[] payloadByteArray = new byte[originSize];
          System.arraycopy(buff, 12 + headerSize, payloadByteArray, 0, originSize);

          try {
            final int enctypType = headerResponse.encryptionMode;
            // The key is removed rather than just read, so each stored key is used at most once;
            // it is removed even when the reply's mode is not 1.
            final byte[] encodeKey =
                    sessionKeys.remove(packet.getTimestamp());
            byte[] payloadByteArrayDecrypted;
            switch (enctypType) {
              case 1:
                // If the reply's timestamp matches no stored key, the current security bytes are
                // used instead.
                payloadByteArrayDecrypted =
                    Cryptor.decrypt(
                        payloadByteArray,
                        encodeKey == null ? LinkAccountManager.getInstance().getSSecurityBytes() : encodeKey);
                break;
              case 2:
                payloadByteArrayDecrypted =
                    Cryptor.decrypt(payloadByteArray, LinkAccountManager.getInstance().getSessionKey());
                break;
              default:
                payloadByteArrayDecrypted = payloadByteArray;
            }

            // Decompression runs after decryption, mirroring encode's compress-then-encrypt order.
            byte[] dataLoad =
                CompressorHolder.getCompressor(compressType)
                    .decompress(payloadByteArrayDecrypted, originLen);

            LinkProto.DownstreamPayload downPayload = null;
            if (dataLoad != null) {
              downPayload = LinkProto.DownstreamPayload.parseFrom(dataLoad);

              if (downPayload != null) {
                packet.setTopic(downPayload.command);
                packet.setHeader(downPayload.header);
                packet.setType(downPayload.type);
                packet.setTag(downPayload.tag);
                packet.setPayload(downPayload.payload);
                packet.setAckRequired(downPayload.ackRequired);

                // The AckPolicy decision on the header replaces the ackRequired value copied from
                // the payload just above.
                if (AckPolicy.isAckRequired(downPayload.header)) {
                  packet.setAckRequired(true);
                } else {
                  packet.setAckRequired(false);
                }
              }
            } else {
              FileLogger.warn("SmUtls", "parser downstream downpaylodarray  == null !!!");
            }
          } catch (InvalidProtocolBufferNanoException e) {
            // A payload parse failure still returns the packet with its timestamp set.
            FileLogger.error("SmUtls", "parser downstream down payload error " + e);
          }
        }
      }
    }
    return packet;
  }
}
