package com.velbeno.gifshow.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A menu dialog: an optional title and message over a list of items and a cancel row. Clicking an
 * item tells clickListener the item's id (the string resource it was made from, or the id given)
 * and closes the menu; the cancel row cancels it.
 */
public class ListAlertDialogBuilder {

    /** One row of the menu. */
    public static class Item {
        public final int mId;
        public final CharSequence mText;
        public final CharSequence mSubText;
        public final int mTextColorRes;

        public Item(int textRes) {
            this(textRes, -1);
        }

        public Item(int textRes, int textColorRes) {
            this.mId = textRes;
            this.mText = null;
            this.mSubText = null;
            this.mTextColorRes = textColorRes;
        }

        public Item(CharSequence text, CharSequence subText, int id) {
            this.mId = id;
            this.mText = text;
            this.mSubText = subText;
            this.mTextColorRes = -1;
        }

        public static Item of(int textRes) {
            return new Item(textRes);
        }

        /** An item in the warning colour, for actions such as report or delete. */
        public static Item redOf(int textRes) {
            return new Item(textRes, R.color.list_item_red);
        }

        public Item(CharSequence text) {
            this(text, null, -1);
        }
    }

    private final Context mContext;
    private final List<Item> mItems = new ArrayList<>();
    public DialogInterface.OnClickListener clickListener;
    public DialogInterface.OnCancelListener cancelListener;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelVisible = true;
    /** True lays the menu out as a full-width sheet at the bottom of the window. */
    public boolean needsWindowLayout;
    private int mTitleColor;
    private int[] mTitleMargins;
    private int mMessageColor;
    private int[] mMessageMargins;

    public ListAlertDialogBuilder(Context context) {
        mContext = context;
    }

    public ListAlertDialogBuilder setTitle(int titleRes) {
        return setTitle(mContext.getText(titleRes));
    }

    public ListAlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Colours the title and sets its margins (left, top, right, bottom in pixels).
     */
    public ListAlertDialogBuilder setTitleStyle(int color, int[] margins) {
        mTitleColor = color;
        mTitleMargins = margins;
        return this;
    }

    /**
     * Colours the message and sets its margins (left, top, right, bottom in pixels).
     */
    public ListAlertDialogBuilder setMessageStyle(int color, int[] margins) {
        mMessageColor = color;
        mMessageMargins = margins;
        return this;
    }

    public ListAlertDialogBuilder addItem(Item item) {
        mItems.add(item);
        return this;
    }

    public ListAlertDialogBuilder addItems(Item[] items) {
        mItems.addAll(Arrays.asList(items));
        return this;
    }

    public ListAlertDialogBuilder addItemCollection(Collection<Item> items) {
        mItems.addAll(items);
        return this;
    }

    /** Adds one item per string resource; its id is the resource. */
    public ListAlertDialogBuilder addItemIds(int[] textResIds) {
        for (int textRes : textResIds) {
            mItems.add(new Item(textRes));
        }
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_ListAlertDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.list_alert_dialog, null);
        addHeader(root, title, mTitleColor, mTitleMargins);
        addHeader(root, message, mMessageColor, mMessageMargins);
        for (final Item item : mItems) {
            TextView row = inflateRow(root);
            row.setText(item.mText != null ? item.mText : mContext.getText(item.mId));
            if (!TextUtils.isEmpty(item.mSubText)) {
                row.append("\n" + item.mSubText);
            }
            if (item.mTextColorRes != -1 && item.mTextColorRes != 0) {
                row.setTextColor(mContext.getResources().getColor(item.mTextColorRes));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(dialog, item.mId);
                    }
                    dialog.dismiss();
                }
            });
        }
        if (cancelVisible) {
            TextView cancel = inflateRow(root);
            cancel.setText(R.string.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        dialog.setContentView(root);
        dialog.setOnCancelListener(cancelListener);
        if (needsWindowLayout) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    private TextView inflateRow(LinearLayout root) {
        TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_alert_dialog_item, root, false);
        root.addView(row);
        return row;
    }

    private void addHeader(LinearLayout root, CharSequence text, int color, int[] margins) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView header = inflateRow(root);
        header.setText(text);
        if (color != 0) {
            header.setTextColor(color);
        }
        if (margins != null && margins.length == 4) {
            header.setPadding(margins[0], margins[1], margins[2], margins[3]);
        }
    }
    /** The photo the dialog's items act on; set by the detail page's more menu. */
    public com.velbeno.gifshow.entity.QPhoto photo;
}
