/*
 * Shows a cancelable, untitled dialog that displays the coin count passed in the "coins" argument.
 * Tapping the confirm button closes it, first notifying dismissListener if one is set.
 */
package com.velbeno.plugin.payment.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;

public class RechargeFirstTimeSuccessDialogFragment extends DialogFragment {
    private DismissListener dismissListener;
    /**
     * Stays 0 when no arguments were set or the "coins" key is absent.
     */
    private long coinCount;

    @BindView(2131493059)
    TextView mCoinCountTextView;
    @BindView(2131494143)
    Button mSureButton;

    /**
     * Callback run from the confirm button just before the dialog is dismissed.
     */
    public interface DismissListener {
        void onClick();
    }

    @Override
    @android.support.annotation.NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_Translucent);
        return super.onCreateDialog(bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            coinCount = (arguments.getLong("coins", Long.valueOf(0L)));
        }
    }

    @Override
    public final void onViewCreated(@android.support.annotation.NonNull View view, Bundle bundle) {
        // Views are bound here, after onCreate has already read coinCount, so the text view can be
        // filled at once.
        ButterKnife.bind(this, view);
        mCoinCountTextView.setText(String.valueOf(coinCount));
        super.onViewCreated(view, bundle);
    }

    @Override
    public final View onCreateView(@android.support.annotation.NonNull LayoutInflater layoutInflater, ViewGroup viewContainer, Bundle bundle) {
        return layoutInflater.inflate(R.layout.recharge_first_time_success_dialog, viewContainer, false);
    }

    @OnClick({R.id.sure_button})
    void dismissDialog() {
        // A null listener is allowed; the dialog still closes.
        if (dismissListener != null) {
            dismissListener.onClick();
        }
        dismiss();
    }
}
