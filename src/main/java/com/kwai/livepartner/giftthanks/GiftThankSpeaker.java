/*
 * Speaks a thank-you through Android text-to-speech for each gift message whose weight reaches a
 * threshold, once per merge key. The constructor creates the speech engine and sets Chinese as its
 * language when the engine calls back. thankGifts walks the list, records each qualifying merge
 * key in thankedKeys, and builds a sentence from the sender name, a string-resource template and
 * the gift name looked up in GiftCache. It then queues that sentence for speaking. A merge key
 * stays in the set for the life of the instance, so it is not spoken again while it remains there.
 */
package com.kwai.livepartner.giftthanks;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.plugin.gift.GiftCache;
import com.velbeno.plugin.live.model.GiftMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class GiftThankSpeaker {
    public TextToSpeech tts;
    public Set<String> thankedKeys;
    private int minScore;

    public GiftThankSpeaker(int minScore, Context context) {
        this.minScore = minScore;
        this.thankedKeys = new HashSet<>();
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public final void onInit(int status) {
                    // Language can only be set after the engine has called back, which happens
                    // after construction.
                    if (tts != null) {
                        tts.setLanguage(Locale.CHINA);
                    }
                }
            });
        }
    }

    public final void thankGifts(List<GiftMessage> messages) {
        for (GiftMessage giftMessage : messages) {
            // Each merged gift is thanked once, when rank times combo count reaches the threshold
            if (giftMessage.mRank * giftMessage.mComboCount >= minScore && !thankedKeys.contains(giftMessage.mMergeKey)) {
                // The key is recorded before speaking, so a later message in the same list with
                // the same key fails the check; for example, with minScore 10, rank 5 and combo 3
                // give 15 and qualify once.
                thankedKeys.add(giftMessage.mMergeKey);
                StringBuilder textBuilder = new StringBuilder("感谢 ");
                // A multi-count message with no combo uses the multi template, with "的" plus the
                // count formatted into it; a count of 10 inserts "的10". Every other case uses the
                // plain template followed by "的".
                if (giftMessage.mCount > 1 && giftMessage.mComboCount == 1) {
                    textBuilder = textBuilder.append(giftMessage.mUser.mName)
                            .append(String.format(GifshowApplication.getAppContext().getResources().getString(R.string.send_gift_message_multi), "的" + String.valueOf(giftMessage.mCount)));
                } else {
                    textBuilder.append(giftMessage.mUser.mName)
                            .append(GifshowApplication.getAppContext().getResources().getString(R.string.send_gift_message));
                    textBuilder.append("的");
                }

                // When the cache has no gift for the id, the generic word for gift is spoken
                // instead of a name.
                Gift gift = GiftCache.getGiftById(giftMessage.mGiftId);
                textBuilder.append(gift == null ? "礼物" :gift.mName);

                // QUEUE_ADD appends to the engine's queue, so several thanks from one list play in
                // turn rather than cutting each other off.
                if (tts != null) {
                    tts.speak(textBuilder.toString(), TextToSpeech.QUEUE_ADD, null);
                }
            }
        }
    }
}
