/*
 * Gson-mapped reply of the box and draw endpoints, serving as one non-paged page of
 * LiveTreasureBoxModel items. After deserialization it replaces a null box list with an empty one.
 * It then stamps every box with its list position, the shared tolerance flag, the server time and
 * the reply's watched seconds. It also chains the countdowns so each box starts where the previous
 * box's required seconds end.
 */
package com.velbeno.plugin.treasurebox.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.util.ArrayList;
import java.util.List;

public final class TreasureBoxResponse implements PageResponse<LiveTreasureBoxModel>, AfterDeserializeCallback {
    @SerializedName("boxes")
    public List<LiveTreasureBoxModel> boxes;

    @SerializedName("watchedTime")
    public int watchedTime;

    @SerializedName("serverTime")
    public long serverTime;

    @SerializedName("totalKshell")
    public long totalKshell;

    @SerializedName("nextRequestTime")
    public long nextRequestTime;

    @SerializedName("toleranceFlag")
    public String toleranceFlag;

    @SerializedName("showKshell")
    public boolean showKshell;

    @SerializedName("toleranceTime")
    public long toleranceTime;

    /**
     * Seconds after this response at which the box list is refreshed again.
     */
    @SerializedName("refreshInterval")
    public long refreshInterval;

    /**
     * Set while merging a sync: true when the server's watched time replaced the local one.
     */
    public transient boolean useServerWatchedTime;

    public transient boolean firstRequest = true;

    @Override
    public final List<LiveTreasureBoxModel> getItems() {
        return boxes;
    }

    @Override
    public final boolean hasMore() {
        // Always false: the whole list arrives in one reply, so paging ends after the first page.
        return false;
    }

    @Override
    public final void afterDeserialize() {
        if (boxes == null) {
            boxes = new ArrayList<>();
        }
        int position = 0;
        LiveTreasureBoxModel last = null;
        if (!CollectionUtils.isEmpty(boxes)) {

            for (LiveTreasureBoxModel model : boxes) {
                // The first box counts from zero watched seconds and each later box from the
                // previous box's required seconds; thresholds of 300 and 600 give start times of 0
                // and 300.
                int startWatchedTime = 0;
                if (last != null) {
                    startWatchedTime = last.getRequiredSecond();
                }
                model.setStartCountDownWatchedTime(startWatchedTime);

                model.onWatchedTimeChanged(watchedTime, false);
                // 刷新宝箱接口时间
                model.setDataTimeStamp(serverTime);
                model.setPosition(position);
                model.setToleranceFlag(toleranceFlag);
                position++;
                last = model;
            }
        }
    }


}
