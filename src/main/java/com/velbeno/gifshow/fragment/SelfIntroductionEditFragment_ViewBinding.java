/*
 * Wires SelfIntroductionEditFragment's fields and callbacks. It finds the action bar, input and
 * hint views in source, adds a TextWatcher that forwards afterTextChanged, and gives right_btn a
 * debouncing click listener that calls onRightBtnClicked. The input view, watcher and button are
 * kept so that unbind can detach exactly what was attached, and unbind may run only once.
 */
package com.velbeno.gifshow.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class SelfIntroductionEditFragment_ViewBinding implements Unbinder {
    private SelfIntroductionEditFragment target;
    /**
     * Kept only so unbind can remove the watcher and the click listener.
     */
    private View inputViewRef, rightButtonView;
    private TextWatcher textWatcher;

    public SelfIntroductionEditFragment_ViewBinding(SelfIntroductionEditFragment target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        // The view is found once and cast separately, so the same instance serves both the field
        // and the watcher.
        View inputView = Utils.findRequiredView(source, R.id.input, "field 'mInputView' and method 'afterTextChanged'");
        target.mInputView = Utils.castView(inputView, R.id.input, "field 'mInputView'", EditText.class);
        inputViewRef = inputView;

        textWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        ((TextView) inputView).addTextChangedListener(textWatcher);

        target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHintView'", TextView.class);
        View rightButton = Utils.findRequiredView(source, R.id.right_btn, "method 'onRightBtnClicked'");
        rightButtonView = rightButton;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, which limits
        // repeated submits.
        rightButton.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.onRightBtnClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelfIntroductionEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mActionBar = null;
            target.mInputView = null;
            target.mHintView = null;
            ((TextView) inputViewRef).removeTextChangedListener(textWatcher);
            inputViewRef = null;
            textWatcher = null;
            // Clearing the listener releases the button's reference to the target.
            rightButtonView.setOnClickListener((View.OnClickListener) null);
            rightButtonView = null;
        }
    }
}
