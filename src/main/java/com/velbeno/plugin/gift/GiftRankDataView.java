/*
 * Contract for a view that receives gift rank entries (key to long sum) and messages, and reports
 * its expansion and item counts.
 */
package com.velbeno.plugin.gift;

import com.velbeno.plugin.live.model.GiftMessage;

import java.util.List;
import java.util.Map;

public interface GiftRankDataView {
    boolean isExpanded();

    int getItemCount();

    int getMaxItemCount();

    void setData(List<Map.Entry<String, Long>> giftRankList, List<GiftMessage> messages);
}
