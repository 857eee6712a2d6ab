/*
 * Shows a plain message in the base frame with the riddle theme; initView inflates one text view
 * into the top container during construction, and setMessage or getMessageView change it
 * afterwards.
 */
package com.velbeno.plugin.game.riddle.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;

public final class RiddleSimpleDialog extends LiveBaseDialog {
    /**
     * Private, so outside code always gets the riddle theme through the public constructor.
     */
    private RiddleSimpleDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected TextView messageView;

    public RiddleSimpleDialog(@NonNull Context context) {
        this(context, R.style.liveBaseDialog_riddle);
    }

    @Override
    protected final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.riddle_simple_dialog_custom_message, mTopCustomContentView, true);
        messageView = (TextView) container.findViewById(R.id.message_btn);
    }

    public final void setMessage(CharSequence text) {
        messageView.setText(text);
    }

    public final TextView getMessageView() {
        return messageView;
    }
}
