package com.velbeno.plugin.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.plugin.live.model.GiftMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The two gift slots at the left of a live room (slotA on top, slotB below). A gift message
 * continuing a combo that a slot shows updates that slot's count; another takes a free slot whose
 * threshold its rank reaches, or waits in line. A slot is freed when its gift has shown for its
 * display time without a new combo.
 */
public class GiftAnimContainerView extends LinearLayout {
    static final int DEFAULT_DISPLAY_MILLIS = 3000;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /** A click on a gift slot (its sender's name or head). */
    public interface GiftClickListener {
        void onGiftClick(GiftMessage giftMessage);
    }

    /** A click on a slot's gift, as GiftAnimItemView reports it. */
    public interface GiftItemClickListener {
        void onItemClick(GiftMessage giftMessage);
    }

    /** The combos of one sender's gift seen in a batch: the message and its first and last count. */
    public static final class ComboInfo {
        public final GiftMessage message;
        public final int startCombo;
        public final int endCombo;

        public ComboInfo(GiftMessage message, int startCombo, int endCombo) {
            this.message = message;
            this.startCombo = startCombo;
            this.endCombo = endCombo;
        }
    }

    public GiftAnimItemView slotA;
    public GiftAnimItemView slotB;
    final List<GiftMessage> pendingMessages = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    GiftRankDataView animConfigurator;
    DrawingGiftDisplayView drawingGiftDisplayView;
    GiftClickListener topItemClickListener;
    GiftClickListener bottomItemClickListener;

    public GiftAnimContainerView(Context context) {
        this(context, null);
    }

    public GiftAnimContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAnimConfigurator(GiftRankDataView configurator) {
        this.animConfigurator = configurator;
        if (slotA != null) {
            slotA.setGiftAnimConfigurator(configurator);
            slotB.setGiftAnimConfigurator(configurator);
        }
    }

    public void setDrawingGiftDisplayView(DrawingGiftDisplayView view) {
        this.drawingGiftDisplayView = view;
    }

    public void setOnTopItemClickListener(GiftClickListener listener) {
        this.topItemClickListener = listener;
    }

    public void setOnBottomItemClickListener(GiftClickListener listener) {
        this.bottomItemClickListener = listener;
    }

    /**
     * Makes the two slots once; later calls keep them.
     */
    public void prepareSlots() {
        if (slotA != null) {
            return;
        }
        slotA = createSlot();
        slotB = createSlot();
        slotA.setOnItemClickListener(new GiftItemClickListener() {
            @Override
            public void onItemClick(GiftMessage giftMessage) {
                if (topItemClickListener != null) {
                    topItemClickListener.onGiftClick(giftMessage);
                }
            }
        });
        slotB.setOnItemClickListener(new GiftItemClickListener() {
            @Override
            public void onItemClick(GiftMessage giftMessage) {
                if (bottomItemClickListener != null) {
                    bottomItemClickListener.onGiftClick(giftMessage);
                }
            }
        });
    }

    GiftAnimItemView createSlot() {
        GiftAnimItemView slot = (GiftAnimItemView) LayoutInflater.from(getContext()).inflate(R.layout.gift_anim_item, this, false);
        slot.setDisplayConfig(new GiftAnimItemView.DisplayConfig());
        slot.setGiftAnimConfigurator(animConfigurator);
        slot.setVisibility(INVISIBLE);
        addView(slot);
        return slot;
    }

    public void addGiftMessages(List<GiftMessage> messages) {
        prepareSlots();
        for (GiftMessage message : messages) {
            if (!updateShownCombo(message)) {
                pendingMessages.add(message);
            }
        }
        fillSlots();
    }

    boolean updateShownCombo(GiftMessage message) {
        for (GiftAnimItemView slot : new GiftAnimItemView[]{slotA, slotB}) {
            GiftMessage shown = slot.getGiftMessage();
            if (shown != null && shown.mMergeKey != null && shown.mMergeKey.equals(message.mMergeKey)) {
                if (message.mComboCount > shown.mComboCount) {
                    slot.bind(message, true, false);
                    slot.setComboCount(message.mComboCount);
                    scheduleRelease(slot, message);
                }
                return true;
            }
        }
        return false;
    }

    void fillSlots() {
        Iterator<GiftMessage> iterator = pendingMessages.iterator();
        while (iterator.hasNext()) {
            GiftMessage message = iterator.next();
            if (updateShownCombo(message)) {
                iterator.remove();
                continue;
            }
            GiftAnimItemView slot = findFreeSlot(message);
            if (slot == null) {
                continue;
            }
            iterator.remove();
            slot.bind(message, false, false);
            slot.setComboCount(message.mComboCount);
            scheduleRelease(slot, message);
        }
    }

    GiftAnimItemView findFreeSlot(GiftMessage message) {
        for (GiftAnimItemView slot : new GiftAnimItemView[]{slotA, slotB}) {
            if (slot.getGiftMessage() == null && message.mRank >= slot.getDisplayConfig().threshold) {
                return slot;
            }
        }
        return null;
    }

    void scheduleRelease(final GiftAnimItemView slot, final GiftMessage message) {
        int duration = message.mDisplayDuration > 0 ? message.mDisplayDuration : DEFAULT_DISPLAY_MILLIS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer combo of the same gift re-bound the slot and scheduled its own release.
                if (slot.getGiftMessage() == message) {
                    slot.reset();
                    fillSlots();
                }
            }
        }, duration);
    }

    /**
     * Drops what is shown and waiting (e.g. after gift effects were shielded).
     */
    public void refresh() {
        handler.removeCallbacksAndMessages(null);
        pendingMessages.clear();
        if (slotA != null) {
            slotA.reset();
            slotB.reset();
        }
        if (drawingGiftDisplayView != null) {
            drawingGiftDisplayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The slots look shown gifts up in GiftCache: a room's list with gifts the cache lacks takes
     * its place there until the full list is loaded again.
     */
    public void setGiftList(GiftRequester requester) {
        GiftListResponse response = requester == null ? null : requester.response;
        if (response != null && (GiftCache.giftListResponse == null
                || !GiftCache.giftListResponse.getExpandedGiftListWithSubGift().containsAll(response.getExpandedGiftListWithSubGift()))) {
            GiftCache.giftListResponse = response;
            GiftCache.loadGiftList();
        }
    }
}
