/*
 * Connects a LivePkAudiencePart to the views under a given root: each required view is looked up
 * by id, stored in the part's fields, and two of them get debounced click listeners that call the
 * part's handlers. The constructor does all the binding at once. unbind reverses it by clearing
 * the part's fields and detaching both listeners. It may run only once, because a second call
 * finds the target already null and throws.
 */
package com.velbeno.plugin.pk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;
import com.velbeno.plugin.pk.widget.LivePkPeerInfoView;

public class LivePkAudiencePart_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the part's fields; set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private LivePkAudiencePart target;
    /**
     * The two views that received click listeners are kept here so unbind can still detach them
     * after the part's own fields have been nulled.
     */
    private View peerInfoView;
    private View peerClickView;

    public LivePkAudiencePart_ViewBinding(final LivePkAudiencePart livePkAudiencePart, View view) {
        this.target = livePkAudiencePart;
        // findRequiredView throws when the id is absent under the root; the description string
        // names the field and handler for that error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.live_pk_peer_info_view, "field 'mPeerInfoView' and method 'onClickPkPeerInfo'");
        livePkAudiencePart.mPeerInfoView = Utils.castView(findRequiredView, R.id.live_pk_peer_info_view, "field 'mPeerInfoView'", LivePkPeerInfoView.class);
        this.peerInfoView = findRequiredView;
        // DebouncingOnClickListener collapses rapid repeated taps, so onClickPkPeerInfo is not run
        // several times for one burst of clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                livePkAudiencePart.onClickPkPeerInfo();
            }
        });
        livePkAudiencePart.mScoreView = Utils.findRequiredViewAsType(view, R.id.live_pk_score_view, "field 'mScoreView'", LivePkScoreView.class);
        livePkAudiencePart.mLottieLoadingView = Utils.findRequiredViewAsType(view, R.id.start_pk, "field 'mLottieLoadingView'", LottieAnimationView.class);
        // These two are bound as plain View with no type cast, so any view class in the layout is
        // accepted.
        livePkAudiencePart.mLowVersionLoadingView = Utils.findRequiredView(view, R.id.low_version_start_pk, "field 'mLowVersionLoadingView'");
        livePkAudiencePart.mPlayView = Utils.findRequiredView(view, R.id.play_view, "field 'mPlayView'");
        livePkAudiencePart.mResultWinView = Utils.findRequiredViewAsType(view, R.id.live_pk_result_win, "field 'mResultWinView'", LottieAnimationView.class);
        livePkAudiencePart.mResultTieView = Utils.findRequiredViewAsType(view, R.id.live_pk_result_tie, "field 'mResultTieView'", LottieAnimationView.class);
        // This view is both assigned to the part and remembered locally, because its listener must
        // be removed during unbind.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.peer_click_view, "field 'mPeerClickView' and method 'onClickPeerView'");
        livePkAudiencePart.mPeerClickView = findRequiredView2;
        this.peerClickView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                livePkAudiencePart.onClickPeerView();
            }
        });
    }

    @Override
    public void unbind() {
        LivePkAudiencePart livePkAudiencePart = this.target;
        if (livePkAudiencePart == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        livePkAudiencePart.mPeerInfoView = null;
        livePkAudiencePart.mScoreView = null;
        livePkAudiencePart.mLottieLoadingView = null;
        livePkAudiencePart.mLowVersionLoadingView = null;
        livePkAudiencePart.mPlayView = null;
        livePkAudiencePart.mResultWinView = null;
        livePkAudiencePart.mResultTieView = null;
        livePkAudiencePart.mPeerClickView = null;
        // Listeners are detached through the local references, since the part's fields were
        // already cleared just above.
        this.peerInfoView.setOnClickListener(null);
        this.peerInfoView = null;
        this.peerClickView.setOnClickListener(null);
        this.peerClickView = null;
    }
}
