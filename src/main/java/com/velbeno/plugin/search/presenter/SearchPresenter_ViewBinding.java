/*
 * Wires SearchPresenter to views found in a source view by id, and undoes the wiring in unbind.
 * The add-friend, cancel and clear buttons get ButterKnife debouncing click listeners that call
 * the presenter's handlers. The editor gets both an editor-action listener and a focus listener
 * that forward to the presenter. Views that carry listeners are also kept here, so unbind can
 * detach those listeners after it has nulled the presenter's fields.
 */
package com.velbeno.plugin.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class SearchPresenter_ViewBinding implements Unbinder {
    private SearchPresenter mTarget;
    private View mAddFriendView;
    private View mCancelView;
    private View mClearView;
    private View mEditorView;

    /**
     * Each findRequired call throws if the id is missing from source, so the layout must contain
     * every one of these views.
     */
    public SearchPresenter_ViewBinding(final SearchPresenter target, View source) {
        this.mTarget = target;
        target.mLeftButton = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftButton'");
        // One view is both the presenter's mRightButton field and the target of the add-friend
        // click, and it is kept here for unbind.
        View view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightButton' and method 'onAddFriendClick'");
        target.mRightButton = view;
        this.mAddFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onAddFriendClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightCancelView' and method 'onCancelClick'");
        target.mRightCancelView = view;
        this.mCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_button, "field 'mClearButton' and method 'onClearClick'");
        target.mClearButton = view;
        this.mClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClearClick();
            }
        });
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", ViewGroup.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mToolbar'", KwaiActionBar.class);
        view = Utils.findRequiredView(source, R.id.editor, "field 'mEditor', method 'onEditorAction', and method 'onFocusChange'");
        // castView checks that the editor is an EditText, while the uncast view is kept in
        // mEditorView for listener removal.
        target.mEditor = Utils.castView(view, R.id.editor, "field 'mEditor'", EditText.class);
        this.mEditorView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The presenter's return value is passed through, and false leaves the action
                // unconsumed.
                return target.onEditorAction(v, actionId, event);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // castParam turns the generic View back into the TextView the handler expects.
                target.onFocusChange(Utils.castParam(v, "onFocusChange", 0, "onFocusChange", 0, TextView.class), hasFocus);
            }
        });
        target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
    }

    @Override
    public void unbind() {
        SearchPresenter target = this.mTarget;
        // Unbinding twice throws, because mTarget is null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.mLeftButton = null;
        target.mRightButton = null;
        target.mRightCancelView = null;
        target.mClearButton = null;
        target.mFragmentContainer = null;
        target.mToolbar = null;
        target.mEditor = null;
        target.mSearchLayout = null;
        target.mSearchIcon = null;
        target.mStatusBarPaddingView = null;
        // The listeners are removed so that these views no longer hold the presenter through the
        // anonymous listeners.
        this.mAddFriendView.setOnClickListener(null);
        this.mAddFriendView = null;
        this.mCancelView.setOnClickListener(null);
        this.mCancelView = null;
        this.mClearView.setOnClickListener(null);
        this.mClearView = null;
        ((TextView) this.mEditorView).setOnEditorActionListener(null);
        this.mEditorView.setOnFocusChangeListener(null);
        this.mEditorView = null;
    }
}
