/*
 * Keeps a two-way table between nanoproto message classes and integer payload ids, and uses it to
 * pack a message into a MediaInfo envelope and to unpack one back into its typed message. Both
 * static maps are filled together by register, first from the static block at class load, so wrap
 * finds the id for a class and unwrap finds the parser for that same id. wrap always produces
 * level 1 with plain serialized bytes, while unwrap gunzips the body first when level is 2. The
 * MediaInfo built here is the type PacketEncoder serializes and PacketDecoder parses.
 */
package com.kuaishou.common.codec;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.function.PayloadParser;
import com.kuaishou.livestream.message.nano.LiveStreamMessages.*;
import com.kuaishou.media.proto.ProtoMessages.CountValue;
import com.kuaishou.media.proto.ProtoMessages.IdentifiedText;
import com.kuaishou.media.proto.ProtoMessages.ItemInfo;
import com.kuaishou.media.proto.ProtoMessages.MediaInfo;
import com.kuaishou.media.proto.ProtoMessages.StringValue;
import com.kuaishou.media.proto.ProtoMessages.TextValue;
import com.kuaishou.media.proto.ProtoMessages.TimeRange;
import com.kuaishou.media.proto.ProtoMessages.Timestamp;
import com.kuaishou.media.proto.ProtoMessages.TripleRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so the registered ids are shared by all callers in the class loader.
 */
public final class PayloadRegistry {
    /**
     * Keyed by the exact runtime class of a message and read by wrap and isRegistered, so a
     * subclass of a registered class is not found here.
     */
    private static Map<Class<?>, Integer> typeIds = new HashMap();
    /**
     * Read by unwrap; register fills it in step with typeIds, so if typeIds gives a class the id
     * n, the parser for that class is stored here under n.
     */
    private static Map<Integer, PayloadParser<byte[], ? extends MessageNano, InvalidProtocolBufferNanoException>> parsers = new HashMap();

    static {
        // Each entry ties one id, one class and an anonymous parser that calls that same class's
        // parseFrom, so wrap followed by unwrap yields a message of the original class. The three
        // must stay paired: if 205 were registered with CSRaceLose.class but a parser returning
        // CSHorseRacing, wrap of a CSRaceLose would carry 205 and unwrap would return a
        // CSHorseRacing, failing with ClassCastException where the caller uses it. Call order does
        // not affect lookups, because nothing iterates the maps; it only decides which of two
        // clashing calls throws.
        register(205, CSRaceLose.class, new PayloadParser<byte[], CSRaceLose, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSRaceLose parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSRaceLose.parseFrom(arr);
            }
        });
        // A clash anywhere in this block throws IllegalArgumentException during class
        // initialization, which the JVM reports as ExceptionInInitializerError; later uses of the
        // class then fail with NoClassDefFoundError, so a new entry must use an id and a class not
        // already present.
        register(204, CSHorseRacing.class, new PayloadParser<byte[], CSHorseRacing, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSHorseRacing parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSHorseRacing.parseFrom(arr);
            }
        });
        // Ids need not be contiguous or ordered: 1, 3 and 4 are taken here while 2 is not, and any
        // int works as a key because ids are boxed Integer keys with no range check.
        register(1, Timestamp.class, new PayloadParser<byte[], Timestamp, InvalidProtocolBufferNanoException>() {
            @Override
            public final Timestamp parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return Timestamp.parseFrom(arr);
            }
        });
        register(4, ItemInfo.class, new PayloadParser<byte[], ItemInfo, InvalidProtocolBufferNanoException>() {
            @Override
            public final ItemInfo parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return ItemInfo.parseFrom(arr);
            }
        });
        register(3, CountValue.class, new PayloadParser<byte[], CountValue, InvalidProtocolBufferNanoException>() {
            @Override
            public final CountValue parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CountValue.parseFrom(arr);
            }
        });
        // The CS-prefixed classes hold 200 to 206, registered out of order with 204 and 205 at the
        // top; uniqueness is checked per id and per class, never per range.
        register(200, CSEnterRoom.class, new PayloadParser<byte[], CSEnterRoom, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSEnterRoom parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSEnterRoom.parseFrom(arr);
            }
        });
        register(202, CSUserExit.class, new PayloadParser<byte[], CSUserExit, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSUserExit parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSUserExit.parseFrom(arr);
            }
        });
        register(201, CSUserPause.class, new PayloadParser<byte[], CSUserPause, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSUserPause parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSUserPause.parseFrom(arr);
            }
        });
        register(203, CSAuthorPushTrafficZero.class, new PayloadParser<byte[], CSAuthorPushTrafficZero, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSAuthorPushTrafficZero parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSAuthorPushTrafficZero.parseFrom(arr);
            }
        });
        register(206, CSVoipSignal.class, new PayloadParser<byte[], CSVoipSignal, InvalidProtocolBufferNanoException>() {
            @Override
            public final CSVoipSignal parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return CSVoipSignal.parseFrom(arr);
            }
        });
        // SCHorseRacingAck at 307 sits among the CS entries rather than with the other SC classes;
        // only its id, not its position, is what wrap writes and unwrap reads.
        register(307, SCHorseRacingAck.class, new PayloadParser<byte[], SCHorseRacingAck, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCHorseRacingAck parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCHorseRacingAck.parseFrom(arr);
            }
        });
        register(101, TimeRange.class, new PayloadParser<byte[], TimeRange, InvalidProtocolBufferNanoException>() {
            @Override
            public final TimeRange parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return TimeRange.parseFrom(arr);
            }
        });
        register(104, TextValue.class, new PayloadParser<byte[], TextValue, InvalidProtocolBufferNanoException>() {
            @Override
            public final TextValue parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return TextValue.parseFrom(arr);
            }
        });
        register(105, IdentifiedText.class, new PayloadParser<byte[], IdentifiedText, InvalidProtocolBufferNanoException>() {
            @Override
            public final IdentifiedText parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return IdentifiedText.parseFrom(arr);
            }
        });
        register(102, StringValue.class, new PayloadParser<byte[], StringValue, InvalidProtocolBufferNanoException>() {
            @Override
            public final StringValue parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return StringValue.parseFrom(arr);
            }
        });
        register(103, TripleRecord.class, new PayloadParser<byte[], TripleRecord, InvalidProtocolBufferNanoException>() {
            @Override
            public final TripleRecord parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return TripleRecord.parseFrom(arr);
            }
        });
        // Because unwrap casts the parsed message to the caller's T, a caller expecting
        // SCEnterRoomAck must pass only packets whose mediaType is 300.
        register(300, SCEnterRoomAck.class, new PayloadParser<byte[], SCEnterRoomAck, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCEnterRoomAck parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCEnterRoomAck.parseFrom(arr);
            }
        });
        register(310, SCFeedPush.class, new PayloadParser<byte[], SCFeedPush, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCFeedPush parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCFeedPush.parseFrom(arr);
            }
        });
        register(301, SCAuthorPause.class, new PayloadParser<byte[], SCAuthorPause, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCAuthorPause parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCAuthorPause.parseFrom(arr);
            }
        });
        register(302, SCAuthorResume.class, new PayloadParser<byte[], SCAuthorResume, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCAuthorResume parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCAuthorResume.parseFrom(arr);
            }
        });
        register(311, SCAssistantStatus.class, new PayloadParser<byte[], SCAssistantStatus, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCAssistantStatus parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCAssistantStatus.parseFrom(arr);
            }
        });
        register(303, SCAuthorPushTrafficZero.class, new PayloadParser<byte[], SCAuthorPushTrafficZero, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCAuthorPushTrafficZero parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCAuthorPushTrafficZero.parseFrom(arr);
            }
        });
        register(304, SCAuthorHeartbeatMiss.class, new PayloadParser<byte[], SCAuthorHeartbeatMiss, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCAuthorHeartbeatMiss parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCAuthorHeartbeatMiss.parseFrom(arr);
            }
        });
        register(305, SCPipStarted.class, new PayloadParser<byte[], SCPipStarted, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCPipStarted parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCPipStarted.parseFrom(arr);
            }
        });
        register(306, SCPipEnded.class, new PayloadParser<byte[], SCPipEnded, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCPipEnded parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCPipEnded.parseFrom(arr);
            }
        });
        // 320 to 325 form one consecutive run, with 326 and 327 after it; adding a class here
        // needs an id that no other entry in the block uses.
        register(320, SCLiveChatCall.class, new PayloadParser<byte[], SCLiveChatCall, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveChatCall parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveChatCall.parseFrom(arr);
            }
        });
        register(321, SCLiveChatCallAccepted.class, new PayloadParser<byte[], SCLiveChatCallAccepted, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveChatCallAccepted parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveChatCallAccepted.parseFrom(arr);
            }
        });
        register(322, SCLiveChatCallRejected.class, new PayloadParser<byte[], SCLiveChatCallRejected, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveChatCallRejected parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveChatCallRejected.parseFrom(arr);
            }
        });
        register(323, SCLiveChatReady.class, new PayloadParser<byte[], SCLiveChatReady, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveChatReady parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveChatReady.parseFrom(arr);
            }
        });
        register(324, SCLiveChatGuestEndCall.class, new PayloadParser<byte[], SCLiveChatGuestEndCall, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveChatGuestEndCall parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveChatGuestEndCall.parseFrom(arr);
            }
        });
        register(325, SCLiveChatEnded.class, new PayloadParser<byte[], SCLiveChatEnded, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveChatEnded parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveChatEnded.parseFrom(arr);
            }
        });
        register(326, SCRenderingMagicFaceDisable.class, new PayloadParser<byte[], SCRenderingMagicFaceDisable, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCRenderingMagicFaceDisable parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCRenderingMagicFaceDisable.parseFrom(arr);
            }
        });
        register(327, SCRenderingMagicFaceEnable.class, new PayloadParser<byte[], SCRenderingMagicFaceEnable, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCRenderingMagicFaceEnable parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCRenderingMagicFaceEnable.parseFrom(arr);
            }
        });
        register(330, SCCurrentRedPackFeed.class, new PayloadParser<byte[], SCCurrentRedPackFeed, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCCurrentRedPackFeed parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCCurrentRedPackFeed.parseFrom(arr);
            }
        });
        register(390, SCRiddleOpened.class, new PayloadParser<byte[], SCRiddleOpened, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCRiddleOpened parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCRiddleOpened.parseFrom(arr);
            }
        });
        register(391, SCRiddleClosed.class, new PayloadParser<byte[], SCRiddleClosed, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCRiddleClosed parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCRiddleClosed.parseFrom(arr);
            }
        });
        register(340, SCLiveWatchingList.class, new PayloadParser<byte[], SCLiveWatchingList, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCLiveWatchingList parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCLiveWatchingList.parseFrom(arr);
            }
        });
        register(355, SCSuspectedViolation.class, new PayloadParser<byte[], SCSuspectedViolation, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCSuspectedViolation parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCSuspectedViolation.parseFrom(arr);
            }
        });
        // 308 is registered near the end although 307 and 310 appear earlier, so 307, 308, 310 and
        // 311 are taken while 309 is not; finding a free id means checking the whole block.
        register(308, SCVoipSignal.class, new PayloadParser<byte[], SCVoipSignal, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCVoipSignal parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCVoipSignal.parseFrom(arr);
            }
        });
        register(410, SCWishListOpened.class, new PayloadParser<byte[], SCWishListOpened, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCWishListOpened parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCWishListOpened.parseFrom(arr);
            }
        });
        register(411, SCWishListClosed.class, new PayloadParser<byte[], SCWishListClosed, InvalidProtocolBufferNanoException>() {
            @Override
            public final SCWishListClosed parse(byte[] arr) throws InvalidProtocolBufferNanoException {
                return SCWishListClosed.parseFrom(arr);
            }
        });
    }

    /**
     * Adds one id, class and parser to both maps. Because it is public, code outside the static
     * block may add entries later under the same uniqueness rules. It throws
     * IllegalArgumentException when the class already has an id or the id already has a parser;
     * for example, a second call register(310, X.class, p) with a new class X passes the first
     * check and fails the second, with a message built from the parser already held for 310.
     */
    public static void register(int payloadType, Class<? extends MessageNano> type, PayloadParser<byte[], ? extends MessageNano, InvalidProtocolBufferNanoException> parser) {
        // put returns the id the class held before, so a null result means the class was new.
        if (typeIds.put(type, Integer.valueOf(payloadType)) != null) {
            StringBuilder stringBuilder = new StringBuilder("payloadType already registered:");
            stringBuilder.append(payloadType);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        // A non-null result here means a different class already owns this id, since the same
        // class would have failed the check above.
        Object put = parsers.put(Integer.valueOf(payloadType), parser);
        if (put != null) {
            StringBuilder stringBuilder2 = new StringBuilder("parser already registered:");
            stringBuilder2.append(put.getClass().getSimpleName());
            throw new IllegalArgumentException(stringBuilder2.toString());
        }
    }

    /**
     * Runs the same exact-class lookup as wrap, so true means wrap will not throw for an instance
     * whose getClass is this class.
     */
    public static boolean isRegistered(Class<? extends MessageNano> type) {
        return typeIds.containsKey(type);
    }

    /**
     * Builds the envelope that unwrap reverses: the id comes from typeIds by the payload's exact
     * runtime class and data holds the nanoproto bytes. For example, an SCFeedPush becomes
     * mediaType 310 with its serialized bytes. A null payload throws NullPointerException from
     * getClass, and an unregistered class throws IllegalArgumentException naming that class.
     */
    public static MediaInfo wrap(MessageNano payload) {
        Integer num = typeIds.get(payload.getClass());
        if (num == null) {
            StringBuilder stringBuilder = new StringBuilder("Unknown payload:");
            stringBuilder.append(payload.getClass());
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.mediaType = num.intValue();
        // Level 1 leaves data uncompressed, because unwrap gunzips only at level 2, so this body
        // goes straight to the parser.
        mediaInfo.level = 1;
        mediaInfo.data = MessageNano.toByteArray(payload);
        return mediaInfo;
    }

    /**
     * Chooses the parser by mediaType, gunzips data first when level is 2, then parses. For
     * mediaType 390 at level 2 the data is gunzipped and parsed as SCRiddleOpened; at any other
     * level the bytes reach the parser unchanged. T is inferred at the call site and the cast is
     * unchecked, so asking for the wrong type fails only where the result is used. A corrupt gzip
     * body surfaces as RuntimeException from GzipUtil.
     */
    public static <T extends MessageNano> T unwrap(MediaInfo packet) {
        int mediaType = packet.mediaType;
        // A null parser means the id was never registered, and control falls through to the error
        // below.
        PayloadParser<byte[], ? extends MessageNano, InvalidProtocolBufferNanoException> parser = parsers.get(Integer.valueOf(mediaType));
        if (parser != null) {
            try {
                // level 2 marks a gzip-compressed body
                return (T) parser.parse(packet.level == 2 ? GzipUtil.gunzip(packet.data) : packet.data);
            } catch (InvalidProtocolBufferNanoException e) {
                // Wrapping the checked parse exception spares callers from declaring it while
                // keeping it as the cause.
                throw new RuntimeException(e);
            }
        }
        // Reached only for an unregistered mediaType; the message carries the numeric id, for
        // example Unknown payload type:999.
        StringBuilder stringBuilder = new StringBuilder("Unknown payload type:");
        stringBuilder.append(mediaType);
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
