/*
 * Shows a dialog with per-option vote statistics for a kcoin guess in a live stream. It either
 * submits the viewer's answers or only queries the current summary. The caller fills guessId,
 * liveStreamId, listener and, for a submission, submitOptions before the view is built, and the
 * guess params come from the "guessparams" argument. Each successful response copies the returned
 * statistics into the guess result's stat list and refreshes the adapter. A GuessClosedEvent that
 * arrives while guessing queries again, and onDestroy drops pending posts, the latest subscription
 * and the EventBus registration.
 */
package com.velbeno.plugin.guess.kcoin;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.plugin.guess.kcoin.model.OptionsStatistics;
import com.velbeno.plugin.guess.kcoin.model.SubmitOption;
import com.velbeno.plugin.guess.kcoin.model.response.GuessVoteStatResponse;
import com.velbeno.plugin.guess.kcoin.widget.BaseGuessDialog;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGuessAnswerStatFragment extends BaseGuessDialog {
    /**
     * Only GUESSING or GUESSCLOSED is stored here; any other starting state leaves it null, so
     * onEventMainThread then does nothing.
     */
    private GuessEngine.GuessState guessState;
    /**
     * Its onFinish is called after a failed answer submission; the shown code calls it nowhere
     * else.
     */
    AnswerStatListener listener;

    /**
     * Bound to the main looper so both requests start from the UI thread; onDestroy clears
     * everything still queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    GuessAnswerStatAdapter adapter;
    String guessId;
    String liveStreamId;
    /**
     * Non-null means onContentViewCreated submits these answers instead of only querying the
     * summary.
     */
    List<SubmitOption> submitOptions;
    /**
     * The params the adapter renders. It starts as an empty GuessParams and is later pointed at
     * guessParams itself, not a copy.
     */
    GuessParams statParams;
    GuessParams guessParams;

    @BindView(R.id.answer_stat) RecyclerView mRecyclerView;
    @BindView(R.id.loading_view) LoadingView mLoadingView;
    @BindView(R.id.right_btn) TextView mAwardCoins;
    @BindView(R.id.title_tv) TextView mTitle;
    /**
     * Holds only the latest request's subscription, which is the one onDestroy disposes.
     */
    Disposable disposable;

    @Override
    protected final int getLayoutId() {
        return R.layout.live_guess_answer_stat_layout;
    }

    @Override
    protected final void onContentViewCreated(View view) {
        // EventBus throws if the same subscriber registers twice, so any earlier registration is
        // dropped first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        guessParams = (GuessParams) getArguments().get("guessparams");
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("LiveGuessAnswerStatFragment", "onCreateContentView",
                    "guessParams", ApiGsonConfig.typeAdaptedGson.toJson(guessParams),
                    "class", this.getClass().getSimpleName());
        }
        // Without paper and result no title, adapter or request is set up, though the EventBus
        // registration above stays in place.
        if (guessParams == null || guessParams.getGuessPaper() == null || guessParams.getResult() == null) {
            return;
        }

        if (guessParams.getGuessState() == GuessEngine.GuessState.GUESSING) {
            guessState = GuessEngine.GuessState.GUESSING;
            mTitle.setText(R.string.live_guess_wait_award);
        } else if (guessParams.getGuessState() == GuessEngine.GuessState.GUESSCLOSED
                || guessParams.getGuessState() == GuessEngine.GuessState.END) {
            guessState = GuessEngine.GuessState.GUESSCLOSED;
            mTitle.setText(R.string.live_guess_stop);
        }

        // Example: a ksCoin of 100 is passed as the string "100" into the live_guess_awards
        // format.
        mAwardCoins.setText(GifshowApplication.getAppContext().getString(
                R.string.live_guess_awards, String.valueOf(guessParams.getGuessPaper().ksCoin)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        statParams = new GuessParams();
        // If the params already carry statistics, they are shown at once and the loading view is
        // hidden. Otherwise the adapter starts on empty params until a response arrives.
        if (!CollectionUtils.isEmpty(guessParams.getResult().mStatList)) {
            mLoadingView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            statParams = guessParams;
        }
        adapter = new GuessAnswerStatAdapter(getActivity(), statParams, false);
        mRecyclerView.setAdapter(adapter);
        // A null submitOptions only fetches the vote summary. Otherwise the answers are serialized
        // to JSON and submitted, and that call's response carries the summary.
        if (submitOptions == null) {
            queryAnswerStat();
        } else {
            // Final local copy so the anonymous Runnable can capture it.
            final List<SubmitOption> submitOptions = this.submitOptions;
            if (GuessLogger.isDebugMode()) {
                DebugLog.debug("LiveGuessAnswerStatFragment", "submitAnswer",
                        "myAnswer", new Gson().toJson(submitOptions));
            }
            // Posting defers the request until after this method returns; a post still queued at
            // onDestroy is removed and never sends.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    disposable = LiveApiProvider.getKcoinApi().submitOptions(liveStreamId, guessId, new Gson().toJson(submitOptions)).map(new ResponseMapper<GuessVoteStatResponse>()).subscribe(new Consumer<GuessVoteStatResponse>() {
                        @Override
                        public final void accept(GuessVoteStatResponse voteStatResponse) {
                            List<OptionsStatistics> statistics = voteStatResponse.voteSummary;
                            mLoadingView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // An empty or null summary keeps the current rows. Otherwise the stat
                            // list of guessParams's own result is cleared and refilled, so two
                            // returned options replace whatever rows were there with exactly those
                            // two, and the adapter is pointed at it and redrawn.
                            if (!CollectionUtils.isEmpty(statistics)) {
                                statParams = guessParams;
                                statParams.getResult().mStatList.clear();
                                for (OptionsStatistics item : statistics) {
                                    statParams.getResult().mStatList.add(item);
                                }
                                adapter.guessParams = statParams;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new ErrorDialogConsumer() {
                        @Override
                        public final void accept(Object throwable) {
                            // Routes the raw error object into handleError below.
                            handleError((Throwable) throwable);
                        }

                        @Override
                        public final void handleError(Throwable throwable) {
                            // Only the loading view is hidden on failure; the recycler view is not
                            // made visible here.
                            mLoadingView.setVisibility(View.GONE);
                            // A KwaiException with a message goes to the base consumer's handling,
                            // one with an empty message gets the generic submit-failure toast, and
                            // any other throwable also goes to the base handling.
                            if (throwable instanceof KwaiException) {
                                KwaiException error = ((KwaiException) throwable);
                                if (!StringUtils.isEmpty(error.mErrorMessage)) {
                                    super.handleError(throwable);
                                } else {
                                    ToastUtil.alert(R.string.live_quiz_submit_answer_fail);
                                }
                            } else {
                                super.handleError(throwable);
                            }
                            // Reached on every failure branch, after the error has been shown.
                            listener.onFinish();
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.left_btn)
    void close() {
        dismiss();
    }

    /**
     * Fetches the vote summary without submitting. It is used at startup when there is nothing to
     * submit, and again when the guess closes.
     */
    private void queryAnswerStat() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                disposable = LiveApiProvider.getKcoinApi().getVoteSummary(liveStreamId, guessId).map(new ResponseMapper<GuessVoteStatResponse>()).subscribe(new Consumer<GuessVoteStatResponse>() {
                    @Override
                    public final void accept(GuessVoteStatResponse guessVoteStatResponse) {
                        if (GuessLogger.isDebugMode()) {
                            // Inside the anonymous Consumer, this.getClass() names that Consumer,
                            // not the fragment.
                            DebugLog.debug("LiveGuessAnswerStatFragment", "queryAnswerStat",
                                    "guessVoteStatResponse", ApiGsonConfig.typeAdaptedGson.toJson(guessVoteStatResponse),
                                    "class", this.getClass().getSimpleName());
                        }
                        List<OptionsStatistics> statistics = guessVoteStatResponse.voteSummary;
                        mLoadingView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Same merge as after a submission: an empty summary leaves the list
                        // untouched.
                        if (!CollectionUtils.isEmpty(statistics)) {
                            statParams = guessParams;
                            statParams.getResult().mStatList.clear();
                            for (OptionsStatistics item : statistics) {
                                statParams.getResult().mStatList.add(item);
                            }
                            adapter.guessParams = statParams;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorDialogConsumer() {
                    @Override
                    public final void accept(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public final void handleError(Throwable throwable) {
                        if (throwable instanceof KwaiException) {
                            KwaiException error = ((KwaiException) throwable);
                            if (!StringUtils.isEmpty(error.mErrorMessage)) {
                                super.handleError(throwable);
                            } else {
                                ToastUtil.alert(R.string.live_quiz_submit_answer_fail);
                            }
                        } else {
                            super.handleError(throwable);
                        }
                        // Unlike the submit error path, the listener is not notified here.
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing a null token removes every pending callback, so a posted request that has
            // not started never runs.
            handler.removeCallbacksAndMessages(null);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GuessEngine.GuessClosedEvent event) {
        // guessState is not changed here, so each later GuessClosedEvent sets the stop title and
        // queries again.
        if (guessState == GuessEngine.GuessState.GUESSING) {
            mTitle.setText(R.string.live_guess_stop);
            queryAnswerStat();
        }
    }

    /**
     * Implemented by the owner to receive onFinish after a failed submission.
     */
    public interface AnswerStatListener {
        void onFinish();
    }
}
