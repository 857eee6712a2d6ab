/*
 * Builds and immediately shows a full-width dialog anchored to the bottom of the screen that holds
 * a grid of choices. Callers set the public columnCount, adapter and itemClickListener fields
 * before calling create(), because create() reads them only once, while it builds the dialog.
 * create() inflates the layout, lets ButterKnife fill the grid field, wires a cancel view and item
 * clicks, and then shows the dialog. GridItemAdapter draws each Integer[] item as a text cell
 * whose entries are resource ids for the text, the text color and a top icon.
 */
package com.velbeno.gifshow.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ListDataAdapter;
import com.velbeno.utility.UiUtils;

public final class QGridAlertDialogBuilder {

    /**
     * Read only inside create(), so changing it afterwards does not affect a dialog that is
     * already built.
     */
    public int columnCount = 3;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    @BindView(R.id.alert_dialog_grid)
    GridView mAlertDialogGrid;

    public QGridAlertDialogBuilder(@android.support.annotation.NonNull Context context) {
        this.context = context;
    }

    public final Dialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.qgrid_alert_dialog, null);
        // Must run before mAlertDialogGrid is used further down; until ButterKnife fills that
        // field from the inflated view, it is null.
        ButterKnife.bind(this, view);
        Dialog dialog = new AppCompatDialog(context, R.style.Theme_ListAlertDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The cancel view dismisses only while the dialog is showing, so a repeated tap after
        // dismissal does nothing.
        view.findViewById(R.id.alert_dialog_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        mAlertDialogGrid.setNumColumns(columnCount);
        mAlertDialogGrid.setAdapter(adapter);
        mAlertDialogGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The listener may be null, and then a click only closes the dialog; the callback
                // runs before the dismiss, so the listener sees the dialog still open.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapterView, view, position, id);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // If getWindow() returns null, the dialog keeps its default animation and layout and is
        // still shown.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_Slide);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0.0f;
            // Horizontal centering with bottom gravity, together with MATCH_PARENT width, puts the
            // dialog as a full-width sheet at the bottom edge.
            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before it is returned, so callers get a dialog that is already
        // visible.
        dialog.show();
        return dialog;
    }

    /**
     * Each item is an Integer[] of up to three resource ids: text, color and top drawable.
     */
    public static final class GridItemAdapter extends ListDataAdapter<Integer[]> {
        private Context context;

        public GridItemAdapter(@android.support.annotation.NonNull Context context) {
            this.context = context;
        }

        @Override
        public final long getItemId(int position) {
            // The id is simply the position, so the id passed to the click listener equals the
            // position.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            Integer[] strings = getItem(position);
            // Inflates only when the grid has no recycled view to reuse; a null item returns that
            // view unchanged.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.qgrid_alert_dialog_item, parent, false);
            }
            if (strings != null) {
                TextView mTextView = (TextView) convertView.findViewById(R.id.qgrid_alert_dialog_item_text);
                // Each slot is applied only if it exists and is positive, so 0 means skip; for
                // example {textId, 0, iconId} sets the text and top icon and keeps the layout's
                // own color.
                if (strings.length > 0 && strings[0] > 0) {
                    mTextView.setText(strings[0]);
                }
                if (strings.length >= 2 && strings[1] > 0) {
                    mTextView.setTextColor(context.getResources().getColor(strings[1]));
                }
                if (strings.length >= 3 && strings[2] > 0) {
                    // The 5dp gap between icon and text is added only when there is also text; an
                    // icon-only cell gets no padding.
                    if (strings[0] > 0) {
                        mTextView.setCompoundDrawablePadding(UiUtils.dpToPx(GifshowApplication.getAppContext(), 5.0f));
                    }
                    // The drawable goes in the top position, so the icon sits above the text.
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(0, strings[2], 0, 0);
                }
            }
            return convertView;
        }
    }
}
