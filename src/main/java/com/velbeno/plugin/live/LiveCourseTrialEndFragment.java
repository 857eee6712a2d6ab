/*
 * Shows a full-screen prompt with a message and confirm and cancel buttons. Either button removes
 * the fragment, notifies the optional dismiss listener once, then calls the matching
 * TrialEndListener method. The caller sets extraInfo before the view is created and listener
 * before any click.
 */
package com.velbeno.plugin.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QLivePlayExtraInfo;
import com.velbeno.utility.StringUtils;

public class LiveCourseTrialEndFragment extends Fragment {
    @BindView(R.id.message)
    TextView mMessageView;

    public boolean dismissed = false;
    public PopupWindow.OnDismissListener dismissListener;
    public QLivePlayExtraInfo extraInfo;
    public TrialEndListener listener;

    public interface TrialEndListener {
        void onAccept();

        void onRefuse();
    }

    // consumes clicks on the background so they do not reach the views below
    static final void noop() {
    }

    @Override
    public final View onCreateView(@android.support.annotation.NonNull LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.live_course_trial_end, viewgroup, false);
        // Integer.MIN_VALUE is 0x80000000, a half-transparent black backdrop.
        view.setBackgroundColor(Integer.MIN_VALUE);
        view.setOnClickListener(v -> noop());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(@android.support.annotation.NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The layout's own message text stays unless a non-empty trial subtitle is present.
        QLivePlayExtraInfo qLivePlayExtraInfo = this.extraInfo;
        if (qLivePlayExtraInfo != null && !StringUtils.isEmpty((CharSequence) qLivePlayExtraInfo.mTrialSubTitle)) {
            this.mMessageView.setText(qLivePlayExtraInfo.mTrialSubTitle);
        }
    }

    @OnClick(R.id.cancel_btn)
    public void refuse() {
        dismissTrial();
        this.listener.onRefuse();
    }

    @OnClick(R.id.confirm_btn)
    public void accept() {
        dismissTrial();
        this.listener.onAccept();
    }

    /**
     * The dismissed flag makes removal and the dismiss callback happen once, while accept and
     * refuse still call the listener on every click. commitAllowingStateLoss lets removal go ahead
     * after state is saved, and any failure, such as a null fragment manager once detached, is
     * swallowed.
     */
    private void dismissTrial() {
        if (!this.dismissed) {
            this.dismissed = true;
            try {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (Exception e) {
                // ignored
            }
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
        }
    }
}
