/*
 * Shows a dialog where the streamer picks the right option for each bet question and publishes the
 * answers, or closes the bet without answering. onCreateView reads the stream id from the
 * arguments, sizes the dialog for the current orientation and sets up the list. onViewCreated then
 * fetches the bet list, stores paperId and betQuestions, and enables the submit button. Submitting
 * sends the adapter's selectedOptions, as Gson JSON, with paperId to settleBet, and closing calls
 * sealBet. Outcomes reach the host only through the public AnswerListener field.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.BetGuessLogger;
import com.kwai.livepartner.guess.kshell.adapter.BetAnswerAdapter;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetStatusResponse;
import com.kwai.livepartner.live.api.LivePushApi;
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
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LivePartnerBetGuessAnswerFragment extends ThemedDialogFragment {

  /**
   * Callbacks to the host: the first two follow server replies, and the last two only forward
   * button clicks.
   */
  public interface AnswerListener {
    void onAnswerPublished();

    void onGuessClosed();

    void onHelp();

    void onGuessHistory();
  }

  /**
   * Set by the host. Every use is null-checked, so leaving it null silently drops all four events.
   */
  public AnswerListener listener;
  /**
   * Read from the arguments in onCreateView, then sent with every server call and click log.
   */
  String liveStreamId;
  /**
   * Null until the fetch in onViewCreated succeeds; submitAnswer returns early while it is null or
   * empty.
   */
  List<LivePartnerBetQuestionStat> betQuestions;
  /**
   * Paper id from the fetch response, passed to both settleBet and sealBet.
   */
  String paperId;
  BetAnswerAdapter answerAdapter;
  /**
   * Non-null only while a settle request is in flight; doFinally dismisses it and clears the
   * field.
   */
  ProgressFragment progressFragment;
  @BindView(R.id.answer_list) RecyclerView mAnswerRecyclerView;
  @BindView(R.id.submit_answer) Button mSubmitAnswer;
  @BindView(R.id.close_guess) Button mCloseGuess;
  @BindView(R.id.bottom) View mBottomView;
  @BindView(R.id.loading_layout)
  View mLoading;

  /**
   * Stores the stream id under "arg_live_stream_id", the key onCreateView reads back.
   */
  public static LivePartnerBetGuessAnswerFragment newInstance(String liveStreamId) {
    Bundle args = new Bundle();
    args.putString("arg_live_stream_id", liveStreamId);
    LivePartnerBetGuessAnswerFragment fragment = new LivePartnerBetGuessAnswerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
    // Expects arguments to be present, as they are when the dialog is built through newInstance.
    liveStreamId = getArguments().getString("arg_live_stream_id");
    View view = inflater.inflate(R.layout.live_partner_bet_answer_list_layout, null);
    ButterKnife.bind(this, view);
    // landscape is set true in both orientations; the branches differ only in call order and in
    // which dimension they set.
    landscape = true;
    if (GifshowApplication.isLandscape()) {
      prepareDialogContent();
      setFullScreen(false);
      // Landscape: half the width of the activity's content view, e.g. 1920 px gives a 960 px
      // dialog.
      dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
    } else {
      setFullScreen(false);
      prepareDialogContent();

      // Portrait: 70% of the screen height, truncated to int, e.g. 2000 px gives 1400.
      dialogHeight = (int) (UiUtils
          .getScreenHeight(GifshowApplication.getAppContext()) * 0.7);
    }
    mAnswerRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mAnswerRecyclerView.setLayoutManager(layoutManager);
    mAnswerRecyclerView.setVerticalFadingEdgeEnabled(false);
    // Adds 10 dp below every item, the last one included.
    mAnswerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

      int spacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0f);

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
      }
    });
    // Starts empty and is filled by the fetch in onViewCreated; its selectedOptions hold the
    // streamer's picks.
    answerAdapter = new BetAnswerAdapter();
    mAnswerRecyclerView.setAdapter(answerAdapter);
    return view;
  }

  @Override
  public void onStart() {
    // The bottom bar height and the list's bottom margin are set to the same value so the list
    // ends above the bar: 80 dp when the screen is taller than it is wide, 60 dp otherwise.
    int width = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
    int height = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
    ViewGroup.LayoutParams lp = mBottomView.getLayoutParams();
    lp.height =
        height > width ? DimenUtils.dpToPx(80.0f) : DimenUtils.dpToPx(60.0f) ;
    mBottomView.setLayoutParams(lp);
    // The cast requires the list's parent in the inflated layout to be a FrameLayout.
    FrameLayout.LayoutParams lpl = (FrameLayout.LayoutParams) mAnswerRecyclerView
        .getLayoutParams();
    lpl.bottomMargin = height > width ? DimenUtils.dpToPx(80.0f) : DimenUtils.dpToPx(60.0f);
    mAnswerRecyclerView.setLayoutParams(lpl);
    super.onStart();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // doFinally hides the loading view on both success and error; errors are shown by
    // ErrorDialogConsumer.
    LivePushApi.getGuessKshellService().fetchBetList(liveStreamId)
        .map(new ResponseMapper<>())
        .doFinally(new Action() {
          @Override
          public void run() throws Exception {
            mLoading.setVisibility(View.GONE);
          }
        }).subscribe(new Consumer<LivePartnerBetStatusResponse>() {

      @Override
      public void accept(LivePartnerBetStatusResponse response) throws Exception {
        DebugLog.debug("GuessAnswerFragment", "queryBetStatus",
            ApiGsonConfig.typeAdaptedGson.toJson(response));
        paperId = response.paperId;
        betQuestions = response.betQuestionsStat;
        answerAdapter.setList(betQuestions);
        answerAdapter.notifyDataSetChanged();
        // Submit is enabled here, after paperId and the question list have been stored.
        mSubmitAnswer.setEnabled(true);
      }
    }, new ErrorDialogConsumer());
  }

  @OnClick(R.id.submit_answer)
  void submitAnswer() {
    // The click is logged before any check, so it is counted even when nothing gets submitted.
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 216;
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30308;
    ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
    photoPackage.type = 2;
    photoPackage.identity = liveStreamId;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.photoPackage = photoPackage;
    ClientLogger.logClickEvent(urlPackage, "\u516c\u5e03\u7b54\u6848", elementPackage,
        contentPackage);
    // There is nothing to publish while the list is still unloaded or came back empty.
    if (CollectionUtils.isEmpty(betQuestions)) {
      return;
    }
    // Every question needs a selected answer before publishing
    if (answerAdapter.selectedOptions.size() < betQuestions.size()) {
      // For example, three questions with two selections shows this tip and sends nothing.
      ToastUtil.infoNativeToast(getString(R.string.guess_select_answer_tips));
    } else {
      // Settlement runs only after the streamer confirms in this prompt.
      DialogHelper
          .showDialog((GifshowActivity) getActivity(), getString(R.string.prompt),
              getString(R.string.publish_answer_prompt), R.string.confirm, R.string.cancel,
              CustomDialog.defaultPositiveColor, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // A non-cancelable progress dialog blocks further input until the request ends.
                  progressFragment = new ProgressFragment();
                  progressFragment.setCancelable(false);
                  progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
                  LivePushApi.getGuessKshellService()
                      .settleBet(liveStreamId, paperId,
                          new Gson().toJson(answerAdapter.selectedOptions))
                      .map(new ResponseMapper<>())
                      .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                          // doFinally runs after either success or error; clearing the field marks
                          // that no request is pending.
                          if (progressFragment != null) {
                            progressFragment.dismiss();
                            progressFragment = null;
                          }
                        }
                      })
                      .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                          // On success the host is notified first, then the dialog closes.
                          if (listener != null) {
                            listener.onAnswerPublished();
                          }
                          dismiss();
                        }
                      }, new ErrorDialogConsumer());
                }
              });
    }
  }

  @OnClick(R.id.help)
  void help() {
    if (listener != null) {
      listener.onHelp();
    }
  }

  @OnClick(R.id.guess_history)
  void guessHistory() {
    if (listener != null) {
      listener.onGuessHistory();
    }
  }

  @OnClick(R.id.close_guess)
  void closeGuess() {
    // Logged as soon as the button is pressed, before the streamer confirms.
    BetGuessLogger.logPanelClick(liveStreamId);
    DialogHelper
        .showDialog((GifshowActivity) getActivity(), getString(R.string.prompt),
            getString(R.string.stop_bet_without_answer_prompt), R.string.confirm, R.string.cancel,
            CustomDialog.defaultPositiveColor, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                LivePushApi.getGuessKshellService().sealBet(liveStreamId, paperId)
                    .map(new ResponseMapper<>()).subscribe(new Consumer<Object>() {
                  @Override
                  public void accept(Object response) throws Exception {
                    if (listener != null) {
                      listener.onGuessClosed();
                    }
                  }
                }, new ErrorDialogConsumer());
                // Dismissal follows right after the request is sent rather than on its reply, so
                // onGuessClosed arrives after this dialog is already gone.
                dismiss();
              }
            });
  }
}
