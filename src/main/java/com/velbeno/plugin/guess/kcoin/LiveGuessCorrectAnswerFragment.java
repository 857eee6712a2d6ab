/*
 * Shows the correct-answer dialog for a kcoin guess, listing per-option vote statistics fetched
 * once when the view is built. The caller sets guessId, liveStreamId, the optional close and
 * winner-list listeners and the two log packages before showing it, and the guess params come from
 * the "guessparams" argument. On success the returned statistics replace the guess result's stat
 * list and the adapter is redrawn. Errors are shown and only hide the loading view. onDestroy
 * disposes the request.
 */
package com.velbeno.plugin.guess.kcoin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.plugin.guess.kcoin.model.OptionsStatistics;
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

public class LiveGuessCorrectAnswerFragment extends BaseGuessDialog {
    View.OnClickListener closeListener;
    GuessAnswerStatAdapter adapter;
    String guessId;
    String liveStreamId;
    GuessParams guessParams;
    View.OnClickListener winnerListListener;
    GuessParams statParams;
    Disposable disposable;
    /**
     * Passed with photoPackage to GuessLogger when the winner-list button is tapped.
     */
    ClientContent.LiveQuizPackage liveQuizPackage;
    ClientContent.PhotoPackage photoPackage;

    @BindView(R.id.answer_stat) RecyclerView mRecyclerView;
    @BindView(R.id.loading_view) LoadingView mLoadingView;
    @BindView(R.id.title_tv) TextView mTitle;
    @BindView(R.id.left_btn) ImageButton mCloseView;
    @BindView(R.id.right_btn) TextView mWinnerListBtn;

    @Override
    protected final int getLayoutId() {
        return R.layout.live_guess_answer_stat_layout;
    }

    @Override
    protected final void onContentViewCreated(View view) {
        guessParams = (GuessParams) getArguments().get("guessparams");
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("LiveGuessCorrectAnswerFragment", "onCreateContentView",
                    "guessParams", ApiGsonConfig.typeAdaptedGson.toJson(guessParams),
                    "class", this.getClass().getSimpleName());
        }
        // A missing paper or result leaves the layout as inflated: no title, button setup or
        // request.
        if (guessParams == null || guessParams.getGuessPaper() == null || guessParams.getResult() == null) {
            return;
        }

        mTitle.setText(R.string.live_guess_correct_answer);
        // The shared layout's right_btn becomes the winner-list button here, shown with its own
        // text and color.
        mWinnerListBtn.setVisibility(View.VISIBLE);
        mWinnerListBtn.setText(R.string.live_guess_award_list);
        mWinnerListBtn.setTextColor(GifshowApplication.getAppContext().getResources().getColor(R.color.light_orange_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter renders these empty params until the summary arrives.
        statParams = new GuessParams();
        adapter = new GuessAnswerStatAdapter(getActivity(), statParams, true);
        mRecyclerView.setAdapter(adapter);
        // A view keeps a single click listener, so this replaces the close() listener attached
        // when the views were bound. closeListener receives mCloseView before the dialog is
        // dismissed.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(mCloseView);
                }
                dismiss();
            }
        });
        mWinnerListBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logs with the fixed status "fail" before handing off to winnerListListener and
                // dismissing.
                GuessLogger.logShowEvent(photoPackage, liveQuizPackage, "fail");
                if (winnerListListener != null) {
                    winnerListListener.onClick(v);
                }
                dismiss();
            }
        });
        // Sent straight away rather than posted to a handler; the subscription is kept so
        // onDestroy can dispose it.
        disposable = LiveApiProvider.getKcoinApi().getVoteSummary(liveStreamId, guessId)
                .map(new ResponseMapper<GuessVoteStatResponse>())
                .subscribe(new Consumer<GuessVoteStatResponse>() {
                    @Override
                    public final void accept(GuessVoteStatResponse guessVoteStatResponse) {
                        if (GuessLogger.isDebugMode()) {
                            DebugLog.debug("LiveGuessCorrectAnswerFragment", "queryAnswerStat",
                                    "guessVoteStatResponse", ApiGsonConfig.typeAdaptedGson.toJson(guessVoteStatResponse),
                                    "class", this.getClass().getSimpleName());
                        }
                        List<OptionsStatistics> statistics = guessVoteStatResponse.voteSummary;
                        mLoadingView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // An empty summary keeps the empty rows. Otherwise statParams becomes
                        // guessParams itself, so its result's stat list is cleared and refilled
                        // with exactly the returned options.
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
                        // A KwaiException with a message goes to the base consumer's handling, and
                        // one with an empty message gets the generic failure toast.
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
                        // The loading view is hidden after either branch, while the recycler view
                        // keeps its inflated visibility.
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Bound to left_btn as well, but the listener set in onContentViewCreated takes its place once
     * the content is built.
     */
    @OnClick(R.id.left_btn)
    void close() {
        dismiss();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
