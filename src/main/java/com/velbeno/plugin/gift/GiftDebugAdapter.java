/*
 * Debug list adapter in which each row is a merge key with its rank sum. Binding scans messages
 * for that key and writes one text line with the user name, gift name, combo range, rank sum and
 * display time.
 */
package com.velbeno.plugin.gift;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ViewHolderAdapter;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.utility.TouchUtils;

import java.util.List;
import java.util.Map;

/**
 * Adapter for gift debug info view.
 */
public final class GiftDebugAdapter extends ViewHolderAdapter<Map.Entry<String, Long>> {
    /**
     * Must be set before any row is bound, because binding iterates it directly.
     */
    public List<GiftMessage> messages;

    @Override
    public final ViewHolder createViewHolder(int i, ViewGroup viewGroup) {
        return new ViewHolder(TouchUtils.inflateView(viewGroup, R.layout.gift_debug_item));
    }

    @Override
    public final void bindViewHolder(int i, ViewHolder viewHolder) {
        TextView textView = (TextView) viewHolder.view;
        Map.Entry<String, Long> rankItem = getItem(i);
        String rankKey = rankItem.getKey();
        long rankSum = rankItem.getValue();

        GiftAnimContainerView.ComboInfo p = null;
        int start = 0;
        int end = 0;
        GiftMessage prev = null;
        // A matching message from the logged-in user ends the scan and is used alone, with its
        // combo count as both start and end.
        for (GiftMessage message : messages) {
            if (!rankKey.equals(message.mMergeKey)) {
                continue;
            }
            boolean isLoginUserGift = GifshowApplication.currentUser != null &&
                    message.mUser != null &&
                    GifshowApplication.currentUser.getId().equals(message.mUser.mId);
            if (isLoginUserGift) {
                p = new GiftAnimContainerView.ComboInfo(message, message.mComboCount, message.mComboCount);
                break;
            }
            // Zero marks start and end as unset, so they end up as the minimum and maximum combo
            // counts; for example, combos 3, 7 and 5 give start 3 and end 7.
            if (start == 0 || message.mComboCount < start) {
                start = message.mComboCount;
            }
            if (end == 0 || message.mComboCount > end) {
                end = message.mComboCount;
            }
            // Tracks the last matching message, which supplies the name, gift and duration when no
            // message from the logged-in user is found.
            prev = message;
        }
        if (p == null) {
            p = new GiftAnimContainerView.ComboInfo(prev, start, end);
        }

        String userName = p.message.mUser == null ? null : p.message.mUser.mName;
        Gift gift = GiftCache.getGiftById(p.message.mGiftId);
        // A gift that is not in the cache is shown under a fixed placeholder name.
        String giftName = gift == null ? "未知" : gift.mName;
        int startCombo = p.startCombo;
        int endCombo = p.endCombo;
        int displayDuration = p.message.mDisplayDuration;
        textView.setText(String.format("(%s, %s, %d, %d), rankSum=%d, display=%dms",
                userName, giftName, startCombo, endCombo, rankSum, displayDuration));
    }
}
