package com.velbeno.plugin.live.widget;

import android.content.res.Resources;
import android.text.style.CharacterStyle;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.StrokeSpan;
import com.velbeno.plugin.live.LiveApiParams;

/**
 * Styles of the names in live messages: outlined text so a name stays readable over the video.
 */
public final class NickStyleFactory {
    private NickStyleFactory() {
    }

    /**
     * Text filled with fillColorId and outlined with strokeColorId, live_message_stroke_width
     * wide.
     */
    public static CharacterStyle createStrokeStyle(Resources resources, int fillColorId, int strokeColorId) {
        return new StrokeSpan(resources.getColor(fillColorId), resources.getColor(strokeColorId),
                resources.getDimensionPixelSize(R.dimen.live_message_stroke_width));
    }

    /**
     * The anchor's own messages get no admin badge; their whole line is coloured instead.
     */
    public static boolean isSpecialAssistant(int assistantType) {
        return assistantType == LiveApiParams.AssistantType.PUSHER.ordinal();
    }
}
