/*
 * A non-cancelable dialog listing quiz award winners. When its content view is created, it fixes
 * the dialog height in landscape, binds the views, and makes an empty winners list that the
 * adapter shares. If shouldLoadWinners is set, it requests the award list after delayMillis.
 * WinnerListConsumer then fills the shared list, sets the adapter's footer message, and shows the
 * release time. guessId, liveStreamId, delayMillis, truncatedMessage and shouldLoadWinners are all
 * read during view creation, so they must be set before it. onDestroyView releases the view
 * bindings.
 */
package com.velbeno.plugin.guess.kcoin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.plugin.guess.kcoin.model.WinnerInfo;
import com.velbeno.plugin.guess.kcoin.widget.BaseGuessDialogFragment;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveGuessWinnerListFragment extends BaseGuessDialogFragment {
    @BindView(R.id.close_view)
    View mCloseView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.no_winner)
    TextView mNoWinner;
    WinnerListAdapter adapter;
    long delayMillis;
    /**
     * Handed to the adapter at creation. A later response replaces the adapter's copy directly,
     * not this field.
     */
    private String truncatedMessage;
    List<WinnerInfo> winners;
    String guessId;
    String liveStreamId;
    boolean shouldLoadWinners;
    Unbinder unbinder;
    View.OnClickListener closeClickListener;

    @Override
    protected final int getLayoutId() {
        return R.layout.live_guess_winner_list_dialog;
    }

    @Override
    protected final void onContentViewCreated(View view) {
        boolean z = false;
        // With no result from getActivity() the orientation is taken as -1, which counts as portrait.
        int requestedOrientation = getActivity() == null ? -1 : getActivity().getRequestedOrientation();
        // 0 and 6 are ActivityInfo's SCREEN_ORIENTATION_LANDSCAPE and
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE. Any other requested orientation keeps the layout's
        // own height.
        if (requestedOrientation == 0 || requestedOrientation == 6) {
            z = true;
        }
        // In landscape the dialog gets a fixed height
        if (z) {
            // The cast assumes the root view sits in a FrameLayout. The 340dp height is converted
            // to pixels for the current display density.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = UiUtils.dpToPx(getContext(), 340.0f);
            view.setLayoutParams(layoutParams);
        }
        // Annotated views are null until this call, so nothing above it may touch them.
        this.unbinder = ButterKnife.bind(this, view);
        // This list object is shared with the adapter. WinnerListConsumer clears it and refills it
        // in place, so it must not be replaced by another list.
        this.winners = new ArrayList<>();
        this.adapter = new WinnerListAdapter(getContext(), this.winners, this.truncatedMessage);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mRecyclerView.setAdapter(this.adapter);
        // Back and outside touches cannot close the dialog. Only the close view or isSkipEnabled
        // dismiss it.
        setCancelable(false);
        this.mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The extra close listener is optional and runs before dismiss().
                if (closeClickListener != null) {
                    closeClickListener.onClick(mCloseView);
                }
                dismiss();
            }
        });
        if (this.shouldLoadWinners) {
            // delaySubscription holds back the request itself for delayMillis, not just its
            // result. Errors go to ErrorDialogConsumer, and WinnerListConsumer receives the mapped
            // response.
            LiveApiProvider.getKcoinApi().getAwardList(this.liveStreamId, this.guessId).delaySubscription(this.delayMillis, TimeUnit.MILLISECONDS).map(new ResponseMapper<>()).subscribe(new WinnerListConsumer(this), new ErrorDialogConsumer() {
                @Override
                public final void handleError(Throwable th) {
                    super.handleError(th);
                }
            });
        }
    }

    @Override
    public final boolean isSkipEnabled() {
        // The first skip dismisses and reports true. Once dismissed, further calls do nothing and
        // return false.
        if (this.dismissed) {
            return false;
        }
        dismissDialog();
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if the content view was never created. Unbinding nulls the views,
        // which WinnerListConsumer checks before using them.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}
