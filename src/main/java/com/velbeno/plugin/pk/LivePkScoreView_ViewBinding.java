/*
 * Binds LivePkScoreView's fields to views found by id under a root. It fails fast when a view is
 * missing or has the wrong type, and it routes end-button clicks to endPk through a debounced
 * listener. ButterKnife.bind in the view's constructor resolves to this class. unbind clears every
 * bound field, detaches the one listener, and throws on a second call.
 */
package com.velbeno.plugin.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePkScoreView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared and makes a repeated unbind
     * throw.
     */
    private LivePkScoreView target;
    /**
     * Kept so unbind can remove the click listener after the view's field has been nulled.
     */
    private View endPkButton;

    public LivePkScoreView_ViewBinding(final LivePkScoreView livePkScoreView, View view) {
        this.target = livePkScoreView;
        // findRequiredViewAsType throws if the id is missing or the view cannot be cast to the
        // given class; the string names the field in that error.
        livePkScoreView.mPkNameTextView = Utils.findRequiredViewAsType(view, R.id.pk_name_text, "field 'mPkNameTextView'", TextView.class);
        livePkScoreView.mCountDownTextView = Utils.findRequiredViewAsType(view, R.id.count_down_text, "field 'mCountDownTextView'", TextView.class);
        livePkScoreView.mEndPkButtonDividerView = Utils.findRequiredView(view, R.id.end_pk_button_divider, "field 'mEndPkButtonDividerView'");
        // The end button is bound as a plain View, because only its click and enabled state are
        // used.
        View findRequiredView = Utils.findRequiredView(view, R.id.end_pk_button, "field 'mEndPkButton' and method 'endPk'");
        livePkScoreView.mEndPkButton = findRequiredView;
        this.endPkButton = findRequiredView;
        // The debounced listener collapses rapid repeated taps into a single endPk call.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                livePkScoreView.endPk();
            }
        });
        livePkScoreView.mPkScoreProgressBar = Utils.findRequiredViewAsType(view, R.id.pk_score_progressbar, "field 'mPkScoreProgressBar'", LivePkScoreProgressBar.class);
        livePkScoreView.mSelfScoreTextView = Utils.findRequiredViewAsType(view, R.id.self_score_text, "field 'mSelfScoreTextView'", TextView.class);
        livePkScoreView.mOpponentScoreTextView = Utils.findRequiredViewAsType(view, R.id.opponent_score_text, "field 'mOpponentScoreTextView'", TextView.class);
        livePkScoreView.mSelfPkResultImageView = Utils.findRequiredViewAsType(view, R.id.self_pk_result_image, "field 'mSelfPkResultImageView'", ImageView.class);
        livePkScoreView.mOpponentPkResultImageView = Utils.findRequiredViewAsType(view, R.id.opponent_pk_result_image, "field 'mOpponentPkResultImageView'", ImageView.class);
        // The control bar is bound as a plain View; LivePkScoreView only animates its alpha.
        livePkScoreView.mCountDownControlBar = Utils.findRequiredView(view, R.id.pk_count_down_control_bar, "field 'mCountDownControlBar'");
    }

    @Override
    public void unbind() {
        LivePkScoreView livePkScoreView = this.target;
        if (livePkScoreView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        livePkScoreView.mPkNameTextView = null;
        livePkScoreView.mCountDownTextView = null;
        livePkScoreView.mEndPkButtonDividerView = null;
        livePkScoreView.mEndPkButton = null;
        livePkScoreView.mPkScoreProgressBar = null;
        livePkScoreView.mSelfScoreTextView = null;
        livePkScoreView.mOpponentScoreTextView = null;
        livePkScoreView.mSelfPkResultImageView = null;
        livePkScoreView.mOpponentPkResultImageView = null;
        livePkScoreView.mCountDownControlBar = null;
        // The listener is detached through the kept reference, since the view's own field was
        // cleared just above.
        this.endPkButton.setOnClickListener(null);
        this.endPkButton = null;
    }
}
