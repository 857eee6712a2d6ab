/*
 * Shows the outcome of each bet question and offers guessing again, help and history. The question
 * list comes from a serialized response under "arg_paper" when one is present. Otherwise
 * loadResults fetches the bet list. While the first question has no right option yet, it polls
 * again every 60 seconds, up to four more times. onDestroyView disposes the most recent fetch.
 * Clicks are reported through the public ResultListener field, and guessAgain also closes the
 * dialog.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.adapter.BetResultAdapter;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetStatusResponse;
import com.kwai.livepartner.live.api.LivePushApi;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LivePartnerBetGuessResultFragment extends ThemedDialogFragment {

  public interface ResultListener {
    void onGuessAgain();

    void onHelp();

    void onHistory();
  }

  /**
   * Set by the host; every use is null-checked, so a null listener drops the events.
   */
  public ResultListener listener;
  @BindView(R.id.mResultRecyclerView) RecyclerView mRecyclerView;
  private BetResultAdapter resultAdapter;
  private String liveStreamId;
  @BindView(R.id.bottom) View mBottomView;
  @BindView(R.id.loading_layout)
  View mLoading;

  /**
   * Only read from "arg_paper", which newInstance does not set, so dialogs made by the factory
   * always load from the server.
   */
  private LivePartnerBetStatusResponse paper;
  private List<LivePartnerBetQuestionStat> betQuestions;

  public static LivePartnerBetGuessResultFragment newInstance(String liveStreamId) {
    Bundle args = new Bundle();
    args.putString("arg_live_stream_id", liveStreamId);
    LivePartnerBetGuessResultFragment fragment = new LivePartnerBetGuessResultFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    paper =
        (LivePartnerBetStatusResponse) arguments.getSerializable("arg_paper");
    liveStreamId = arguments.getString("arg_live_stream_id");
    View view = inflater.inflate(R.layout.live_partner_bet_result_list_layout, null);
    ButterKnife.bind(this, view);
    landscape = true;
    // Sized as in the answer dialog: half the content width in landscape, 70% of the screen height
    // in portrait.
    if (GifshowApplication.isLandscape()) {
      prepareDialogContent();
      setFullScreen(false);
      dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
    } else {
      setFullScreen(false);
      prepareDialogContent();

      dialogHeight = (int) (UiUtils
          .getScreenHeight(GifshowApplication.getAppContext()) * 0.7);
    }
    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setVerticalFadingEdgeEnabled(false);
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

      int spacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0f);

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
      }
    });
    resultAdapter = new BetResultAdapter();
    mRecyclerView.setAdapter(resultAdapter);

    // A passed-in paper is shown as is, with no check for published right options.
    if (paper != null) {
      betQuestions = paper.betQuestionsStat;
      resultAdapter.setList(betQuestions);
      resultAdapter.notifyDataSetChanged();
    } else {
      loadResults();
    }
    return view;
  }

  @Override
  public void onStart() {
    int width = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
    int height = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
    ViewGroup.LayoutParams lp = mBottomView.getLayoutParams();
    lp.height =
        height > width ? DimenUtils.dpToPx(80.0f) : DimenUtils.dpToPx(60.0f) ;
    mBottomView.setLayoutParams(lp);
    FrameLayout.LayoutParams lpl = (FrameLayout.LayoutParams) mRecyclerView
        .getLayoutParams();
    lpl.bottomMargin = height > width ? DimenUtils.dpToPx(80.0f) : DimenUtils.dpToPx(60.0f);
    mRecyclerView.setLayoutParams(lpl);
    super.onStart();
  }

  /**
   * Counts delayed re-fetches. The <= 3 check lets four happen, after which polling stops.
   */
  private int retryCount = 0;
  /**
   * Holds only the latest fetch, because each loadResults call replaces it.
   */
  private Disposable mLoadDisposable;

  final void loadResults() {
    mLoadDisposable = LivePushApi.getGuessKshellService().fetchBetList(liveStreamId)
        .map(new ResponseMapper<>())
        .subscribe(new Consumer<LivePartnerBetStatusResponse>() {

          @Override
          public void accept(LivePartnerBetStatusResponse response) throws Exception {
            DebugLog.debug("GuessResultFragment", "queryBetStatus",
                ApiGsonConfig.typeAdaptedGson.toJson(response));
            // Only the first question's right option decides whether the answer counts as
            // published.
            betQuestions = response.betQuestionsStat;
            // No right option yet: the answer is not published, poll again later
            if (!CollectionUtils.isEmpty(betQuestions)
                && betQuestions.get(0).mRightLivePartnerBetOption == null) {
              // For example, retryCount 3 passes and becomes 4; the next unpublished reply finds 4
              // and schedules nothing.
              if (retryCount <= 3) {
                retryCount += 1;
                // Posting on the list ties the retry to its handler; the delay is 60 seconds per
                // attempt.
                mRecyclerView.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    // Skipped once the dialog is gone: its detached list can no longer drop this callback.
                    if (isAdded()) {
                      loadResults();
                    }
                  }
                }, 60 * 1000L);
              }
            } else {
              // An empty list also lands on this branch, so the dialog then shows an empty list
              // with loading hidden.
              mLoading.setVisibility(View.GONE);
              resultAdapter.setList(betQuestions);
              resultAdapter.notifyDataSetChanged();
            }
          }
        }, new ErrorDialogConsumer());
  }

  @Override
  public void onDestroyView() {
    // Disposing stops a pending reply from touching views after they are released.
    if (mLoadDisposable != null) {
      mLoadDisposable.dispose();
    }
    super.onDestroyView();
  }

  @OnClick(R.id.mShowHistoryBtn)
  void showHistory() {
    // The click is logged before the host is notified.
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 216;
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30299;
    ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
    photoPackage.type = 2;
    photoPackage.identity = liveStreamId;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.photoPackage = photoPackage;
    ClientLogger.logClickEvent(urlPackage, "\u67e5\u770b\u8be6\u60c5", elementPackage,
        contentPackage);
    if (listener != null) {
      listener.onHistory();
    }
  }

  @OnClick(R.id.mGuessAgainBtn)
  void guessAgain() {
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 216;
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30309;
    ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
    photoPackage.type = 2;
    photoPackage.identity = liveStreamId;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.photoPackage = photoPackage;
    ClientLogger.logClickEvent(urlPackage, "\u518d\u6765\u4e00\u5c40", elementPackage,
        contentPackage);
    // The host is told first, then this dialog closes.
    if (listener != null) {
      listener.onGuessAgain();
    }
    dismiss();
  }

  @OnClick(R.id.help)
  void showHelp() {
    if (listener != null) {
      listener.onHelp();
    }

  }


}
