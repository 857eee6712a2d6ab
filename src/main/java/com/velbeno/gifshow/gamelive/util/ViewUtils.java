package com.velbeno.gifshow.gamelive.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

/**
 * View helpers of the auto-playing live and feed lists.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The adapter position of the laid-out item that shows the largest part of its height, if at
     * least half of it is inside the list; -1 when no item qualifies (for example an empty list).
     */
    public static int findAutoPlayPosition(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return -1;
        }
        int bestPosition = -1;
        float bestRatio = 0.5f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int height = child.getHeight();
            if (height <= 0) {
                continue;
            }
            int top = Math.max(child.getTop(), 0);
            int bottom = Math.min(child.getBottom(), recyclerView.getHeight());
            float ratio = (float) Math.max(0, bottom - top) / height;
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && ratio >= bestRatio && (bestPosition == -1 || ratio > bestRatio)) {
                bestPosition = position;
                bestRatio = ratio;
            }
        }
        return bestPosition;
    }

    /**
     * Sizes a live card's player container to 16:9 of the card width: the screen width less the
     * list's 16dp spacing on either side.
     */
    public static void adjustPlayerContainer(ViewGroup container) {
        int width = UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - DimenUtils.dpToPx(16F) * 2;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = width;
        params.height = width * 9 / 16;
        container.setLayoutParams(params);
    }
}
