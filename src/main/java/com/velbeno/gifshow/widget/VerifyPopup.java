package com.velbeno.gifshow.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-window popup over the host activity with the given layout as content; a tap anywhere
 * closes it. bindContent fills the content in just before it is first drawn (PopupPreDrawListener).
 */
public abstract class VerifyPopup {
    public final Activity hostActivity;
    public final PopupWindow popupWindow;

    public VerifyPopup(Activity activity, int layoutRes) {
        this.hostActivity = activity;
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        this.popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setOutsideTouchable(true);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public abstract void bindContent(VerifyPopup popup);
}
