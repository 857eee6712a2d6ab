/*
 * Loads the drawing-board history lazily from the "drawing_history" preferences, where it is kept
 * as JSON under "history_list". hasHistory and getHistory both go through ensureHistoryLoaded, so
 * the read and parse happen at most once while the list stays set. During loading, any drawing
 * that uses a gift which is missing from GiftCache or no longer drawable is dropped.
 */
package com.velbeno.plugin.gift;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.model.DrawingGift;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.prefs.PreferencesWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 提供获取画板历史。
 */
public final class DrawingHistoryStore {
    /**
     * Null means not loaded yet; ensureHistoryLoaded reads the preferences only while this is
     * null.
     */
    List<DrawingGift> history;
    PreferencesWrapper historyPrefs;

    private final Context context;

    public DrawingHistoryStore(Context context) {
        this.context = context;
    }

    /**
     * 确保画板历史已经从持久化存储中加载。
     */
    final void ensureHistoryLoaded() {
        if (history == null) {
            historyPrefs = PreferencesWrapper.open(context, "drawing_history");
            String historyCache = historyPrefs.getString("history_list", null);
            // A missing or empty stored string gives an empty history instead of a parse attempt.
            if (TextUtils.isEmpty(historyCache)) {
                history = new ArrayList<>();
            } else {
                try {
                    Type type = new TypeToken<ArrayList<DrawingGift>>() {}.getType();
                    history = ApiGsonConfig.typeAdaptedGson.fromJson(historyCache, type);
                    removeUnavailableGifts();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    history = new ArrayList<>();
                }
            }
        }
    }

    /**
     * 删除所有不可重画的历史礼物。
     */
    private void removeUnavailableGifts() {
        Iterator<DrawingGift> historyIterator = history.iterator();
        while (historyIterator.hasNext()) {
            DrawingGift item = historyIterator.next();
            for (DrawingGift.Point point : item.mPoints) {
                Gift gift = GiftCache.getGiftById(point.mGiftId);
                if (gift == null || !gift.mDrawable) {
                    // 如果礼物不存在，或者礼物已经不再可重画，则删除。
                    historyIterator.remove();
                    // One unusable point removes the whole drawing; the break keeps remove() from
                    // running twice on the same item.
                    break;
                }
            }
        }
    }

    /**
     * 判断画板是否已经有绘制历史。
     */
    public final boolean hasHistory() {
        ensureHistoryLoaded();
        return !history.isEmpty();
    }

    public final List<DrawingGift> getHistory() {
        ensureHistoryLoaded();
        return history;
    }
}
