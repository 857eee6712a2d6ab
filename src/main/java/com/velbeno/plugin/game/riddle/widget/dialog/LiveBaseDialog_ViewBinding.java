/*
 * Connects a LiveBaseDialog to the views of its layout: the constructor looks up each required
 * view in the source view, stores it in the dialog's fields and wires the close and confirm
 * buttons to the dialog's click handlers. unbind reverses this exactly once, clearing the fields
 * and removing the listeners.
 */
package com.velbeno.plugin.game.riddle.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveBaseDialog_ViewBinding implements Unbinder {
    private LiveBaseDialog target;

    private View closeView;
    private View confirmView;

    public LiveBaseDialog_ViewBinding(final LiveBaseDialog target, View source) {
        this.target = target;

        View view;
        // Fails with an exception carrying this description if the layout lacks the view, so every
        // bound id must exist in the layout.
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseView' and method 'handleCloseBtnClick'");
        target.mCloseView = Utils.castView(view, R.id.close_btn, "field 'mCloseView'", ImageView.class);
        // Kept so unbind can still remove the click listener after the dialog's own field has been
        // cleared.
        closeView = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View p0) {
                target.handleCloseBtnClick();
            }
        });
        target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'mDialogTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmButton' and method 'handleConfirmBtnClick'");
        target.mConfirmButton = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmButton'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View p0) {
                target.handleConfirmBtnClick();
            }
        });
        target.mTopCustomContentView = Utils.findRequiredViewAsType(source, R.id.top_custom_view_container, "field 'mTopCustomContentView'", RelativeLayout.class);
        target.mBottomCustomContentView = Utils.findRequiredViewAsType(source, R.id.bottom_custom_view_container, "field 'mBottomCustomContentView'", RelativeLayout.class);
    }

    public void unbind() {
        final LiveBaseDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseView = null;
        target.mDialogTitle = null;
        target.mConfirmButton = null;
        target.mTopCustomContentView = null;
        target.mBottomCustomContentView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
