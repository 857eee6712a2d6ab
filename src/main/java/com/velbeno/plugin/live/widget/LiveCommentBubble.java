package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeno.plugin.live.model.ComboCommentMessage;

/**
 * A floating bubble that repeats a comment many viewers are sending ("combo" comment): its text
 * and how often it was sent. Tapping it sends the same text. state is 1 while the bubble shows a
 * message and 0 while it is free.
 */
public class LiveCommentBubble extends LinearLayout {
    public int state;
    public TextView contentView;
    public TextView countView;
    private ComboCommentMessage comboCommentMessage;

    public LiveCommentBubble(Context context) {
        this(context, null);
    }

    public LiveCommentBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        countView = new TextView(context);
        countView.setTextColor(Color.YELLOW);
        addView(contentView);
        addView(countView);
    }

    public ComboCommentMessage getComboCommentMessage() {
        return comboCommentMessage;
    }

    public void setComboCommentMessage(ComboCommentMessage message) {
        comboCommentMessage = message;
        state = message == null ? 0 : 1;
        contentView.setText(message == null ? null : message.getContent());
        countView.setText(message == null ? null : "x" + message.mComboCount);
    }

    public String getComboContent() {
        return comboCommentMessage == null ? null : comboCommentMessage.getContent();
    }
}
