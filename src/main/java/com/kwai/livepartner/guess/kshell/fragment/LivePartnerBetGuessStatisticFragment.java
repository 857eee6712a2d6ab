/*
 * Shows a dialog with per-question betting statistics for one live stream, plus a countdown to the
 * automatic betting cut-off. newInstance packs the stream id into the arguments, and onCreateView
 * reads them, sizes the dialog and builds the list. onViewCreated then fetches the bet list and
 * stores paperId, which the seal and cancel requests need later. It also starts a one-second
 * CutOffCountdown whose ticks update remainingTime and the label until finishCountdown notifies
 * the listener and dismisses the dialog. onDestroyView disposes the fetch and stops the timer.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.BetGuessLogger;
import com.kwai.livepartner.guess.kshell.adapter.BetGuessStatAdapter;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetStatusResponse;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.IntervalTimer;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LivePartnerBetGuessStatisticFragment extends ThemedDialogFragment {
    @BindView(R.id.bet_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.cutoff_time)
    TextView mCutoffTime;
    @BindView(R.id.cut_off)
    Button mCutOff;
    @BindView(R.id.close_guess)
    Button mCloseGuess;
    @BindView(R.id.loading_layout)
    View mLoading;
    @BindView(R.id.bottom)
    View mBottomView;

    /**
     * Null until the bet list arrives, so onDestroyView checks it before stopping the timer.
     */
    LivePartnerBetGuessStatisticFragment.CutOffCountdown cutOffCountdown;
    /**
     * Null until the fetch succeeds; sealBet and cancelBet send whatever value is here.
     */
    String paperId;
    String liveStreamId;
    BetGuessStatAdapter adapter;
    List<LivePartnerBetQuestionStat> betQuestionStats;
    /**
     * Milliseconds left before cut-off. The countdown and the label read it, and seal, cancel and
     * expiry set it to 0.
     */
    long remainingTime = 0;
    /**
     * Kept so onDestroyView can cancel the fetch if it is still in flight.
     */
    Disposable statusDisposable;

    public static LivePartnerBetGuessStatisticFragment newInstance(String liveStreamId, long remainingTime) {
        Bundle args = new Bundle();
        args.putString("arg_live_stream_id", liveStreamId);
        args.putLong("arg_cut_off", remainingTime);
        LivePartnerBetGuessStatisticFragment fragment = new LivePartnerBetGuessStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        liveStreamId = args.getString("arg_live_stream_id");
        // This argument only seeds remainingTime; the fetched response replaces it.
        remainingTime = args.getLong("arg_cut_off");
        View view = inflater.inflate(R.layout.live_partner_bet_guess_statistic_list, null);
        ButterKnife.bind(this, view);
        landscape = true;
        if (GifshowApplication.isLandscape()) {
            prepareDialogContent();
            setFullScreen(false);
            // In landscape the dialog takes half the width of the activity's content view; for
            // example, a 2400 px wide content view gives a 1200 px dialog.
            dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
        } else {
            setFullScreen(false);
            prepareDialogContent();
            // In portrait the height is 70% of the screen; a 1920 px screen gives (int) 1344.0 =
            // 1344 px.
            dialogHeight = (int) (UiUtils.getScreenHeight(GifshowApplication.getAppContext()) * 0.7);
        }
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted once per decoration instance and added below every row, the last row
            // included.
            int bottomMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 16.0F);

            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, this.bottomMargin);
            }
        });
        adapter = new BetGuessStatAdapter();
        mRecyclerView.setAdapter(adapter);
        // Stays visible until the fetch's doFinally hides it, whether the fetch succeeds or fails.
        mLoading.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public final void onStart() {
        int mCurrentWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        int mCurrentHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
        ViewGroup.LayoutParams bottomViewParams = mBottomView.getLayoutParams();
        // A screen taller than wide is treated as portrait and gets an 80 dp bar; otherwise the
        // bar is 60 dp.
        bottomViewParams.height = mCurrentHeight > mCurrentWidth ? DimenUtils.dpToPx(80.0F) : DimenUtils.dpToPx(60.0F);
        mBottomView.setLayoutParams(bottomViewParams);
        // The cast requires the list's parent to be a FrameLayout, otherwise a ClassCastException
        // is thrown here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The list's bottom margin matches the bar height so the last rows are not hidden under
        // the bar.
        layoutParams.bottomMargin = mCurrentHeight > mCurrentWidth ? DimenUtils.dpToPx(80.0F) : DimenUtils.dpToPx(60.0F);
        mRecyclerView.setLayoutParams(layoutParams);
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusDisposable = LivePushApi.getGuessKshellService().fetchBetList(liveStreamId)
                .map(new ResponseMapper<LivePartnerBetStatusResponse>())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        mLoading.setVisibility(View.GONE);
                    }
                })
                .subscribe(new Consumer<LivePartnerBetStatusResponse>() {
                               @Override
                               public void accept(final LivePartnerBetStatusResponse response) throws Exception {
                                   DebugLog.debug("BetGuessStatisticFragment", "queryBetStatus",
                                           ApiGsonConfig.typeAdaptedGson.toJson(response));
                                   paperId = response.paperId;
                                   betQuestionStats = response.betQuestionsStat;
                                   // The cut-off time comes only from the first question's stat,
                                   // in seconds, and an empty list makes get(0) throw. For
                                   // example, remainTime 90 gives 90000 ms, shown as 01:30.
                                   remainingTime = response.betQuestionsStat.get(0).remainTime * 1000;
                                   updateCutOffText();
                                   cutOffCountdown = new LivePartnerBetGuessStatisticFragment.CutOffCountdown();
                                   LivePartnerBetGuessStatisticFragment.CutOffCountdown cutOffCountdown = LivePartnerBetGuessStatisticFragment.this.cutOffCountdown;
                                   // A countdown is started only when time remains; otherwise the
                                   // label is hidden and no timer runs.
                                   if (remainingTime > 0L) {
                                       cutOffCountdown.countdown.stop();
                                       cutOffCountdown.countdown.start();
                                       // endTime is the total run time the tick handler compares
                                       // with elapsed milliseconds.
                                       cutOffCountdown.endTime = remainingTime;
                                       remainingTime = cutOffCountdown.endTime;
                                       updateCutOffText();
                                   } else {
                                       mCutoffTime.setVisibility(View.GONE);
                                   }
                                   // The adapter is filled after the countdown setup, so the list
                                   // appears with the label already set.
                                   adapter.setList(betQuestionStats);
                                   adapter.notifyDataSetChanged();
                               }
                           }
                        , new ErrorDialogConsumer());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        if (cutOffCountdown != null) {
            cutOffCountdown.countdown.stop();
        }
        // Unregistering is attempted only when this fragment is currently registered with the
        // default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.cut_off})
    public void cutOffOrPublishAnswer() {
        // Manual cut-off is allowed when the auto cut-off preference is 0, or when it is positive
        // and the countdown still has time. Any other case, such as a positive preference with
        // remainingTime already 0, makes the click do nothing.
        if (LivePartnerPrefs.getAutoCutoffTime() > 0 && remainingTime > 0 || LivePartnerPrefs.getAutoCutoffTime() == 0) {
            ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
            urlPackage.page = 216;
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.action = 30303;
            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            photoPackage.type = 2;
            photoPackage.identity = liveStreamId;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = photoPackage;
            ClientLogger.logClickEvent(urlPackage, "\u624b\u52a8\u5c01\u76d8", elementPackage, contentPackage);
            DialogHelper.showDialog((GifshowActivity) getActivity(), getString(R.string.prompt),
                    getString(R.string.stop_bet_by_self_prompt), R.string.confirm, R.string.cancel, CustomDialog.defaultPositiveColor,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // A non-cancelable progress dialog blocks the screen while sealBet is
                            // in flight; doFinally dismisses it and nulls the field.
                            progressFragment = new ProgressFragment();
                            progressFragment.setCancelable(false);
                            progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
                            LivePushApi.getGuessKshellService()
                                    .sealBet(liveStreamId, paperId)
                                    .map(new ResponseMapper<>())
                                    .doFinally(new Action() {
                                        @Override
                                        public final void run() {
                                            if (progressFragment != null) {
                                                progressFragment.dismiss();
                                                progressFragment = null;
                                            }
                                        }
                                    })
                                    .subscribe(new Consumer<Object>() {
                                                   @Override
                                                   public void accept(Object o) throws Exception {
                                                       // After a successful seal, onGuessPublished fires
                                                       // and then finishCountdown fires onCutOffTimeUp and
                                                       // dismisses, so the listener receives both in that
                                                       // order.
                                                       remainingTime = 0L;
                                                       if (listener != null) {
                                                           listener.onGuessPublished();
                                                       }
                                                       finishCountdown();
                                                   }
                                               }
                                            , new ErrorDialogConsumer());
                        }
                    });
        }
    }


    /**
     * Non-null only while a seal request is running.
     */
    ProgressFragment progressFragment;

    @OnClick({R.id.close_guess})
    void closeGuess() {
        BetGuessLogger.logPanelClick(liveStreamId);
        DialogHelper.showDialog((GifshowActivity) getActivity(), getString(R.string.prompt),
                getString(R.string.stop_bet_without_answer_prompt), R.string.confirm, R.string.cancel, CustomDialog.defaultPositiveColor,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed right after the cancel request is sent, without
                        // waiting for its result. onGuessClosed arrives later and only on success,
                        // and the request is not held in statusDisposable, so onDestroyView does
                        // not dispose it.
                        remainingTime = 0L;
                        LivePushApi.getGuessKshellService().cancelBet(liveStreamId, paperId)
                                .map(new ResponseMapper<>())
                                .subscribe(new Consumer<Object>() {
                                               @Override
                                               public void accept(Object o) throws Exception {
                                                   if (listener != null) {
                                                       listener.onGuessClosed();
                                                   }
                                               }
                                           }
                                        , new ErrorDialogConsumer());
                        dismiss();
                    }
                });
    }

    @OnClick({R.id.help})
    public void help() {
        if (listener != null) {
            listener.onHelpRequested();
        }
    }

    /**
     * Set by the host; while it is null, every callback below is skipped.
     */
    public LivePartnerBetGuessStatisticFragment.GuessStatisticListener listener;

    public interface GuessStatisticListener {
        /**
         * Called from finishCountdown, both when the timer runs out and after a successful manual
         * seal.
         */
        void onCutOffTimeUp();

        void onGuessPublished();

        void onGuessClosed();

        void onHelpRequested();

        void onHistoryRequested();

    }

    @OnClick({R.id.guess_history})
    void showHistory() {
        if (listener != null) {
            listener.onHistoryRequested();
        }
    }

    /**
     * Holds the cut-off deadline and a one-second timer whose ticks write remainingTime back into
     * the fragment.
     */
    private final class CutOffCountdown {
        boolean cutOffActive = false;
        long endTime;
        IntervalTimer countdown = new IntervalTimer(1000L) {
            // elapsedMillis grows each tick; the countdown ends once less than a second remains
            @Override
            protected final void onTick(long elapsedMillis) {
                // With endTime 5000, a tick at 3000 ms leaves 2000 ms, which shows as 00:02. A
                // tick at 4000 ms leaves exactly 1000, which is not more than 1000, so the timer
                // stops, remainingTime becomes 0 and the dialog closes.
                cutOffActive = CutOffCountdown.this.endTime - elapsedMillis > 1000L;
                if (!cutOffActive) {
                    (countdown).stop();
                }

                if (!CutOffCountdown.this.cutOffActive) {
                    LivePartnerBetGuessStatisticFragment.this.remainingTime = 0L;
                    finishCountdown();
                } else {
                    LivePartnerBetGuessStatisticFragment.this.remainingTime =
                            CutOffCountdown.this.endTime - elapsedMillis;
                    updateCutOffText();
                }
            }
        };
    }

    /**
     * Shared by timer expiry and a successful seal; it notifies the listener before dismissing.
     */
    void finishCountdown() {
        if (listener != null) {
            listener.onCutOffTimeUp();
        }
        dismiss();
    }

    void updateCutOffText() {
        // Whole seconds decide the branch. A remaining time between 1 and 999 ms, or a negative
        // one, leaves the text as it was. Only exactly 0 writes 00:00.
        if (remainingTime / 1000L > 0L) {
            int min = (int) (remainingTime / 1000L / 60L);
            // The cast applies before the division. For example, 125000 ms gives 2 minutes, and
            // 125000 / 1000 % 60 = 5, shown as 02:05.
            int sec = (int) remainingTime / 1000 % 60;
            mCutoffTime.setText(String.format(getResources().getString(R.string.stop_guess_time_countdown), String.format("%02d", min), String.format("%02d", sec)));
        } else if (remainingTime == 0L) {
            mCutoffTime.setText(String.format(getResources().getString(R.string.stop_guess_time_countdown), "00", "00"));
        }

    }

}
