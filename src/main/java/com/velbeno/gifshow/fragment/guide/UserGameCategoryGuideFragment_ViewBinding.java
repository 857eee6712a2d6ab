/*
 * Wires the fragment's layout to its fields and click handlers. The constructor finds the grid,
 * the enter button, the status-bar spacer and the skip button. It routes enter-button clicks to
 * enter and skip-button clicks to clickSkip, and keeps both buttons so unbind can detach their
 * listeners after clearing the fields.
 */
package com.velbeno.gifshow.fragment.guide;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class UserGameCategoryGuideFragment_ViewBinding implements Unbinder {
    private UserGameCategoryGuideFragment target;
    private View enterButtonView;
    private View skipButtonView;

    public UserGameCategoryGuideFragment_ViewBinding(final UserGameCategoryGuideFragment target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mGridView'", GridView.class);
        View view = Utils.findRequiredView(source, R.id.enter_button, "field 'mEnterButton' and method 'enter'");
        target.mEnterButton = Utils.castView(view, R.id.enter_button, "field 'mEnterButton'", TextView.class);
        this.enterButtonView = view;
        // ButterKnife's debouncing listener collapses a burst of taps instead of letting each one
        // call enter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.enter();
            }
        });
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
        View view2 = Utils.findRequiredView(source, R.id.skip_button, "method 'clickSkip'");
        this.skipButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.clickSkip();
            }
        });
    }

    @Override
    public void unbind() {
        UserGameCategoryGuideFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGridView = null;
        target.mEnterButton = null;
        target.mStatusBarPaddingView = null;
        // The listeners are detached so the buttons no longer call into the fragment once its
        // bindings are cleared.
        this.enterButtonView.setOnClickListener(null);
        this.enterButtonView = null;
        this.skipButtonView.setOnClickListener(null);
        this.skipButtonView = null;
    }
}
