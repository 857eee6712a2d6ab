/*
 * Connects KwaiIdEditFragment's annotated fields and handlers to the inflated layout. The
 * constructor finds each required view, assigns it to the fragment and attaches listeners that
 * forward to the fragment's methods, and unbind reverses all of it. Views that received listeners
 * are kept in fields, so unbind can detach the same instances. Click handlers use ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeated clicks.
 */
package com.velbeno.gifshow.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class KwaiIdEditFragment_ViewBinding implements Unbinder {
    private KwaiIdEditFragment target;
    private View view2131493038;
    private View view2131493495;
    private View view2131493896;
    private TextWatcher view2131493495TextWatcher;

    public KwaiIdEditFragment_ViewBinding(final KwaiIdEditFragment target, View source) {
        this.target = target;
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        // findRequiredView throws if the view is missing, and castView then checks that it is an
        // ImageButton.
        View view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onRightBtnClicked'");
        target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", ImageButton.class);
        this.view2131493896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View p0) {
                target.onRightBtnClicked();
            }
        });
        // The input view carries both a click handler and a text watcher.
        view = Utils.findRequiredView(source, R.id.input, "field 'mInputView', method 'onInputClicked', and method 'onTextChanged'");
        target.mInputView = Utils.castView(view, R.id.input, "field 'mInputView'", EditText.class);
        this.view2131493495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View p0) {
                target.onInputClicked();
            }
        });
        // Only onTextChanged forwards to the fragment; the before and after callbacks are empty.
        // The watcher is kept so that unbind can remove this exact instance.
        this.view2131493495TextWatcher = new TextWatcher() {
            public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.view2131493495TextWatcher);
        target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHintView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'mClearView' and method 'onClear'");
        // mClearView is typed as a plain View, so no cast is needed.
        target.mClearView = view;
        this.view2131493038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View p0) {
                target.onClear();
            }
        });
    }

    public void unbind() {
        KwaiIdEditFragment target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mActionBar = null;
        target.mRightBtn = null;
        target.mInputView = null;
        target.mHintView = null;
        target.mClearView = null;
        // Each listener is cleared before its view field is nulled, because these fields are the
        // only references used here to reach the views.
        this.view2131493896.setOnClickListener(null);
        this.view2131493896 = null;
        this.view2131493495.setOnClickListener(null);
        ((TextView) this.view2131493495).removeTextChangedListener(this.view2131493495TextWatcher);
        this.view2131493495TextWatcher = null;
        this.view2131493495 = null;
        this.view2131493038.setOnClickListener(null);
        this.view2131493038 = null;
    }
}
