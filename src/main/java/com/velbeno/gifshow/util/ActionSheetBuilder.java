package com.velbeno.gifshow.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions shown as a list dialog under an optional title: each item is a text in its
 * own colour, and a tap hands the item's index to onClickListener and closes the sheet.
 */
public class ActionSheetBuilder {
    private final Activity activity;
    private final List<ActionSheetItem> items = new ArrayList<>();
    private int titleRes;
    public boolean cancelable = true;
    public DialogInterface.OnClickListener onClickListener;

    /** One action: its text and, when set, its text colour. */
    public static class ActionSheetItem {
        public final int textRes;
        public final int colorRes;

        public ActionSheetItem(int textRes) {
            this(textRes, 0);
        }

        public ActionSheetItem(int textRes, int colorRes) {
            this.textRes = textRes;
            this.colorRes = colorRes;
        }
    }

    public ActionSheetBuilder(Activity activity) {
        this.activity = activity;
    }

    public ActionSheetBuilder setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ActionSheetBuilder addItem(ActionSheetItem item) {
        this.items.add(item);
        return this;
    }

    public Dialog show() {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            ActionSheetItem item = items.get(i);
            SpannableString text = new SpannableString(activity.getString(item.textRes));
            if (item.colorRes != 0) {
                text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(item.colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            texts[i] = text;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable)
                .setItems(texts, (dialog, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                });
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder.show();
    }
}
