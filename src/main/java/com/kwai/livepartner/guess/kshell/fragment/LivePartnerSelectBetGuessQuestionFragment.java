/*
 * Shows a dialog for picking bet-guess questions for a live stream and then starting a guess round
 * with them. onCreateView fetches the question list, and QuestionListConsumer stores the author
 * and common lists, restores earlier selections found in them, and builds a two-tab pager whose
 * list fragments get their questions as JSON arguments. On the first scroll callback,
 * TabPageChangeListener attaches a QuestionListener to each tab. Those listeners edit the shared
 * selectedQuestions list, then refresh the button, the count and both tabs. startGuess posts the
 * selection with the stored cutoff time and, on success, hands it to the callback and dismisses.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.BetGuessLogger;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetStartBetQuestion;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionListResponse;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the selection state. Both tab fragments only report events and receive the selection back
 * through refreshQuestionLists.
 */
public class LivePartnerSelectBetGuessQuestionFragment extends ThemedDialogFragment {
    /**
     * Tab 1's list fragment, read from the adapter on the first scroll callback. Until then it is
     * null, so refreshQuestionLists should only run after that callback.
     */
    LivePartnerBetSelectBetGuessQuestionListFragment reviewQuestionsFragment;

    /**
     * Sends pager events on to externalPageListener, fires hide/show page callbacks, and attaches
     * the tab listeners once.
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        TabPageChangeListener() {
        }

        @Override
        public final void onPageSelected(int i) {
            // The outgoing page is looked up by currentPageIndex before that index is overwritten.
            // Moving from tab 0 to tab 1 calls onPageHide on page 0, then onPageShow on page 1,
            // and sets currentPageIndex to 1.
            Fragment fragment = LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter.getFragment(LivePartnerSelectBetGuessQuestionFragment.this.currentPageIndex);
            if (fragment instanceof PageLifecycleCallback) {
                ((PageLifecycleCallback) fragment).onPageHide();
            }
            Fragment fragment2 = LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter.getFragment(i);
            if (fragment2 instanceof PageLifecycleCallback) {
                ((PageLifecycleCallback) fragment2).onPageShow();
            }
            if (LivePartnerSelectBetGuessQuestionFragment.this.currentPageIndex != i) {
                LivePartnerSelectBetGuessQuestionFragment.this.currentPageIndex = i;
            }
            if (LivePartnerSelectBetGuessQuestionFragment.this.externalPageListener != null) {
                LivePartnerSelectBetGuessQuestionFragment.this.externalPageListener.onPageSelected(i);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
            if (LivePartnerSelectBetGuessQuestionFragment.this.externalPageListener != null) {
                LivePartnerSelectBetGuessQuestionFragment.this.externalPageListener.onPageScrollStateChanged(i);
            }
        }

        @Override
        public final void onPageScrolled(int i, float f, int i2) {
            if (LivePartnerSelectBetGuessQuestionFragment.this.externalPageListener != null) {
                LivePartnerSelectBetGuessQuestionFragment.this.externalPageListener.onPageScrolled(i, f, i2);
            }
            // The list pages exist only once the pager has laid them out; attach their listeners on the first callback.
            if (LivePartnerSelectBetGuessQuestionFragment.this.firstLoad) {
                // Position 0 is the tab built with arg_mode 0 from authorQuestions.
                LivePartnerSelectBetGuessQuestionFragment.this.myQuestionsFragment = (LivePartnerBetSelectBetGuessQuestionListFragment) LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter.getFragment(0);
                if (LivePartnerSelectBetGuessQuestionFragment.this.myQuestionsFragment != null) {
                    LivePartnerSelectBetGuessQuestionFragment.this.myQuestionsFragment.listener = new LivePartnerBetSelectBetGuessQuestionListFragment.QuestionListener() {
                        @Override
                        public final void onQuestionSelected(LivePartnerBetQuestion livePartnerBetQuestion) {
                            // Appends to the shared selection, updates the start button and count,
                            // then pushes the list to both tabs so each shows the same selection.
                            LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.add(livePartnerBetQuestion);
                            LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
                            LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
                        }

                        @Override
                        public final void onQuestionDeselected(LivePartnerBetQuestion livePartnerBetQuestion) {
                            // List.remove drops the first element equal to the argument. A
                            // question that was never selected leaves the list unchanged.
                            LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.remove(livePartnerBetQuestion);
                            LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
                            LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
                        }

                        @Override
                        public final void onQuestionDeleted(LivePartnerBetQuestion livePartnerBetQuestion) {
                            // The question leaves the author list. The selection and UI change
                            // only if the question was also selected.
                            LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions.remove(livePartnerBetQuestion);
                            if (!CollectionUtils.isEmpty(LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions) && LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.contains(livePartnerBetQuestion)) {
                                LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.remove(livePartnerBetQuestion);
                                LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
                                LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
                            }
                        }

                        @Override
                        public final void onQuestionAdded(LivePartnerBetQuestion livePartnerBetQuestion) {
                            // authorQuestions can be null here when the fetched response carried
                            // no author list.
                            if (LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions == null) {
                                LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions = new ArrayList<>();
                            }
                            LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions.add(livePartnerBetQuestion);
                            // New questions belong to tab 0, so the pager switches there to show
                            // the addition.
                            if (LivePartnerSelectBetGuessQuestionFragment.this.getCurrentTabPosition() != 0) {
                                LivePartnerSelectBetGuessQuestionFragment.this.mViewPager.setCurrentItem(0);
                            }
                        }

                        @Override
                        public final void onQuestionUpdated(LivePartnerBetQuestion livePartnerBetQuestion, String str) {
                            int i = 0;
                            // Matches on questionId against the old id str, not on equals, so the
                            // edited object replaces every author entry that has that id.
                            for (int i2 = 0; i2 < LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions.size(); i2++) {
                                if (LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions.get(i2).questionId.equals(str)) {
                                    LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions.set(i2, livePartnerBetQuestion);
                                }
                            }
                            if (!CollectionUtils.isEmpty(LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions)) {
                                // Only the first selected entry with that id is replaced. Refresh
                                // happens only when a selected entry matched, and the method then
                                // returns.
                                while (i < LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.size()) {
                                    if (LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.get(i).questionId.equals(str)) {
                                        LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.set(i, livePartnerBetQuestion);
                                        LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
                                        LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
                                        return;
                                    }
                                    i++;
                                }
                            }
                        }
                    };
                }
                LivePartnerSelectBetGuessQuestionFragment.this.reviewQuestionsFragment = (LivePartnerBetSelectBetGuessQuestionListFragment) LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter.getFragment(1);
                if (LivePartnerSelectBetGuessQuestionFragment.this.reviewQuestionsFragment != null) {
                    // The review tab supports select and deselect only. Its delete, add and update
                    // callbacks do nothing.
                    LivePartnerSelectBetGuessQuestionFragment.this.reviewQuestionsFragment.listener = new LivePartnerBetSelectBetGuessQuestionListFragment.QuestionListener() {
                        @Override
                        public final void onQuestionSelected(LivePartnerBetQuestion livePartnerBetQuestion) {
                            LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.add(livePartnerBetQuestion);
                            LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
                            LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
                        }

                        @Override
                        public final void onQuestionDeselected(LivePartnerBetQuestion livePartnerBetQuestion) {
                            LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.remove(livePartnerBetQuestion);
                            LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
                            LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
                        }

                        @Override
                        public final void onQuestionDeleted(LivePartnerBetQuestion livePartnerBetQuestion) {
                        }

                        @Override
                        public final void onQuestionAdded(LivePartnerBetQuestion livePartnerBetQuestion) {
                        }

                        @Override
                        public final void onQuestionUpdated(LivePartnerBetQuestion livePartnerBetQuestion, String str) {
                        }
                    };
                }
                // Cleared so the listeners are attached once, not on every scroll.
                LivePartnerSelectBetGuessQuestionFragment.this.firstLoad = false;
            }
            // Runs on every scroll callback, which keeps the button, the count and both tabs in
            // step while paging.
            LivePartnerSelectBetGuessQuestionFragment.this.updateSelectionState();
            LivePartnerSelectBetGuessQuestionFragment.this.refreshQuestionLists();
        }
    }

    /**
     * Handles the fetched question list and then builds the two tabs. The pager is set up even
     * when the response is null.
     */
    class QuestionListConsumer implements Consumer<Object> {
        QuestionListConsumer() {
        }

        @Override
        public final void accept(Object obj) {
            LivePartnerBetQuestionListResponse livePartnerBetQuestionListResponse = (LivePartnerBetQuestionListResponse) obj;
            DebugLog.debug("SelectBetGuessQuestionFragment", "loadReviewedQuestion", ApiGsonConfig.typeAdaptedGson.toJson(livePartnerBetQuestionListResponse));
            if (livePartnerBetQuestionListResponse != null) {
                // Replaces the default limit of 10 that createQuestion checks.
                LivePartnerSelectBetGuessQuestionFragment.this.questionLimit = livePartnerBetQuestionListResponse.questionLimit;
                LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions = livePartnerBetQuestionListResponse.mAuthorLivePartnerBetQuestions;
                LivePartnerSelectBetGuessQuestionFragment.this.commonQuestions = livePartnerBetQuestionListResponse.mCommonLivePartnerBetQuestions;
                // A saved selection is restored only if an equal question is in the author or
                // common list. A question found in both lists is added once for each list.
                List<LivePartnerBetQuestion> betGuessSelectedQuestions = LivePartnerPrefs.getBetGuessSelectedQuestions();
                if (!CollectionUtils.isEmpty(betGuessSelectedQuestions)) {
                    for (LivePartnerBetQuestion livePartnerBetQuestion : betGuessSelectedQuestions) {
                        if (!CollectionUtils.isEmpty(LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions) && LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions.contains(livePartnerBetQuestion)) {
                            LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.add(livePartnerBetQuestion);
                        }
                        if (!CollectionUtils.isEmpty(LivePartnerSelectBetGuessQuestionFragment.this.commonQuestions) && LivePartnerSelectBetGuessQuestionFragment.this.commonQuestions.contains(livePartnerBetQuestion)) {
                            LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions.add(livePartnerBetQuestion);
                        }
                    }
                }
            }
            // Child fragment manager, so the tab fragments belong to this dialog.
            LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter = new FragmentTabPagerAdapter(LivePartnerSelectBetGuessQuestionFragment.this.getActivity(), LivePartnerSelectBetGuessQuestionFragment.this.getChildFragmentManager());
            List<FragmentTabDelegate> arrayList = new ArrayList<>();
            String string = GifshowApplication.getAppContext().getString(R.string.live_partner_guess_my_questions);
            PagerSlidingTabStrip.Tab myQuestionsTab = new PagerSlidingTabStrip.Tab(string, string);
            Bundle bundle = new Bundle();
            // Each tab gets its mode (0 for author questions, 1 for common questions), the stream
            // id, and its list serialized with Gson.
            bundle.putInt("arg_mode", 0);
            bundle.putString("arg_live_stream_id", LivePartnerSelectBetGuessQuestionFragment.this.liveStreamId);
            bundle.putString("arg_question_list", new Gson().toJson(LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions));
            arrayList.add(new FragmentTabDelegate(myQuestionsTab, LivePartnerBetSelectBetGuessQuestionListFragment.class, bundle));
            string = GifshowApplication.getAppContext().getString(R.string.live_partner_guess_review_free_questions);
            PagerSlidingTabStrip.Tab reviewQuestionsTab = new PagerSlidingTabStrip.Tab(string, string);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("arg_mode", 1);
            bundle2.putString("arg_live_stream_id", LivePartnerSelectBetGuessQuestionFragment.this.liveStreamId);
            bundle2.putString("arg_question_list", new Gson().toJson(LivePartnerSelectBetGuessQuestionFragment.this.commonQuestions));
            arrayList.add(new FragmentTabDelegate(reviewQuestionsTab, LivePartnerBetSelectBetGuessQuestionListFragment.class, bundle2));
            // The adapter is attached first. setTabs plus notifyDataSetChanged then fill it with
            // the two tabs.
            LivePartnerSelectBetGuessQuestionFragment.this.mViewPager.setAdapter(LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter);
            if (!arrayList.isEmpty()) {
                LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter.setTabs(arrayList);
                LivePartnerSelectBetGuessQuestionFragment.this.pagerAdapter.notifyDataSetChanged();
                // The starting page comes from pendingTabTitle or pendingTabIndex, and falls back
                // to 0.
                LivePartnerSelectBetGuessQuestionFragment.this.currentPageIndex = LivePartnerSelectBetGuessQuestionFragment.this.getTabIndexForTitle();
            }
            LivePartnerSelectBetGuessQuestionFragment.this.mTabStrip.setViewPager(LivePartnerSelectBetGuessQuestionFragment.this.mViewPager);
            // The listener is registered through the tab strip, which is bound to the pager on the
            // line above.
            LivePartnerSelectBetGuessQuestionFragment.this.mTabStrip.setOnPageChangeListener(LivePartnerSelectBetGuessQuestionFragment.this.pageChangeListener);
            // With no author questions of its own, the dialog opens on the common-question tab.
            if (CollectionUtils.isEmpty(LivePartnerSelectBetGuessQuestionFragment.this.authorQuestions)) {
                LivePartnerSelectBetGuessQuestionFragment.this.mViewPager.setCurrentItem(1);
            }
        }
    }

    class LoadingFinishAction implements Action {
        LoadingFinishAction() {
        }

        @Override
        public final void run() throws Exception {
            // Runs through doFinally, so the loading view is hidden on both success and error.
            LivePartnerSelectBetGuessQuestionFragment.this.mLoading.setVisibility(View.GONE);
            if (LivePartnerPrefs.consumeBetGuessAutoCutoffTips()) {
                LivePartnerSelectBetGuessQuestionFragment.this.mTips.setVisibility(View.VISIBLE);
                // Fades the tips view out over 300 ms after a 4000 ms delay. 4000 + 300 = 4300 ms,
                // so the postDelayed below hides it just as the fade ends.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(LivePartnerSelectBetGuessQuestionFragment.this.mTips, "alpha", new float[]{1.0f, 0.0f});
                ofFloat.setDuration(300);
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ofFloat.setStartDelay(4000);
                ofFloat.start();
                LivePartnerSelectBetGuessQuestionFragment.this.mTips.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        LivePartnerSelectBetGuessQuestionFragment.this.mTips.setVisibility(View.GONE);
                    }
                }, 4300);
            }
        }
    }

    class StartBetSuccessConsumer implements Consumer<Object> {
        StartBetSuccessConsumer() {
        }

        /**
         * Runs after startBet succeeds: shows a success toast, reports the selection, and closes
         * the dialog.
         */
        @Override
        public final void accept(Object obj) throws Exception {
            ToastUtil.infoInPendingActivity(null, R.string.start_bet_guess_success, new Object[0]);
            LivePartnerSelectBetGuessQuestionFragment.this.callback.onSelectedQuestionsChanged(LivePartnerSelectBetGuessQuestionFragment.this.selectedQuestions);
            LivePartnerSelectBetGuessQuestionFragment.this.dismiss();
        }
    }

    class StartBetFinishAction implements Action {
        StartBetFinishAction() {
        }

        @Override
        public final void run() throws Exception {
            // Runs after startBet ends either way. The field is nulled so a later run skips the
            // dismiss.
            if (LivePartnerSelectBetGuessQuestionFragment.this.progressFragment != null) {
                LivePartnerSelectBetGuessQuestionFragment.this.progressFragment.dismiss();
                LivePartnerSelectBetGuessQuestionFragment.this.progressFragment = null;
            }
        }
    }

    /**
     * Implemented by the host. help and showGuessHistory check it for null before calling.
     */
    public interface SelectBetGuessCallback {
        void onHelpRequested();

        void onSelectedQuestionsChanged(List<LivePartnerBetQuestion> list);

        void onHistoryRequested();
    }

    @BindView(2131493048)
    View mBottomView;
    @BindView(2131493247)
    Button mCreateQuestion;
    @BindView(2131493699)
    ImageView mGuessSetting;
    @BindView(2131494066)
    View mLoading;
    @BindView(2131494642)
    TextView mSelectedQuestionCnt;
    @BindView(2131494774)
    Button mStartGuess;
    @BindView(2131494848)
    PagerSlidingTabStrip mTabStrip;
    @BindView(2131494929)
    View mTips;
    @BindView(2131495128)
    ViewPager mViewPager;
    LivePartnerBetSelectBetGuessQuestionListFragment myQuestionsFragment;
    List<LivePartnerBetQuestion> commonQuestions;
    public SelectBetGuessCallback callback;
    /**
     * The page last selected. onPageSelected uses it to find the page to hide.
     */
    int currentPageIndex;
    List<LivePartnerBetQuestion> authorQuestions;
    /**
     * The most author questions createQuestion allows. Stays 10 unless a response replaces it.
     */
    int questionLimit = 10;
    String liveStreamId;
    /**
     * The selection shared by both tabs and passed to the callback on success. Created in
     * onCreateView.
     */
    List<LivePartnerBetQuestion> selectedQuestions;
    /**
     * Optional listener that gets every forwarded pager event.
     */
    ViewPager.OnPageChangeListener externalPageListener;
    /**
     * -1 means no pending index. getPendingTabTitle uses it only when pendingTabTitle is empty.
     */
    protected int pendingTabIndex = -1;
    public String pendingTabTitle = null;
    FragmentTabPagerAdapter pagerAdapter;
    /**
     * True until the tab listeners have been attached.
     */
    private boolean firstLoad = true;
    ProgressFragment progressFragment;
    ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener();

    /**
     * The stream id travels in the arguments and is read back in onCreateView.
     */
    public static LivePartnerSelectBetGuessQuestionFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_live_stream_id", str);
        LivePartnerSelectBetGuessQuestionFragment livePartnerSelectBetGuessQuestionFragment = new LivePartnerSelectBetGuessQuestionFragment();
        livePartnerSelectBetGuessQuestionFragment.setArguments(bundle);
        return livePartnerSelectBetGuessQuestionFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.liveStreamId = getArguments().getString("arg_live_stream_id");
        View inflate = layoutInflater.inflate(R.layout.live_partner_bet_question_list_layout, null);
        ButterKnife.bind(this, inflate);
        this.landscape = true;
        // Landscape makes the dialog half the content width. For example, a 1920-wide content view
        // gives 960. Portrait makes it 70% of the content height, so 1000 gives 700.
        if (GifshowApplication.isLandscape()) {
            prepareDialogContent();
            setCancelable(false);
            this.dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
        } else {
            setCancelable(false);
            prepareDialogContent();
            this.dialogHeight = (int) (0.7d * ((double) UiUtils.getContentView(getActivity().getWindow()).getHeight()));
        }
        // Fetches the question list. doFinally hides the loading view, and errors go to
        // ErrorDialogConsumer.
        LivePushApi.getGuessKshellService().fetchQuestionList().map(new ResponseMapper<>()).doFinally(new LoadingFinishAction()).subscribe(new QuestionListConsumer(), new ErrorDialogConsumer());
        // Starts empty, so the call below disables start and shows a count of 0.
        this.selectedQuestions = new ArrayList<>();
        updateSelectionState();
        return inflate;
    }

    /**
     * The start button is enabled only for a non-empty selection. The count shows 0 when the list
     * is null.
     */
    final void updateSelectionState() {
        if (CollectionUtils.isEmpty(this.selectedQuestions)) {
            this.mStartGuess.setEnabled(false);
        } else {
            this.mStartGuess.setEnabled(true);
        }
        this.mSelectedQuestionCnt.setText(getString(R.string.live_bet_guess_select_questions_count, new Object[]{Integer.valueOf(this.selectedQuestions == null ? 0 : this.selectedQuestions.size())}));
    }

    final void refreshQuestionLists() {
        // Both tabs receive the same list instance, not a copy made here.
        this.myQuestionsFragment.setQuestions(this.selectedQuestions);
        this.reviewQuestionsFragment.setQuestions(this.selectedQuestions);
    }

    @OnClick({2131494774})
    public void startGuess() {
        // The progress dialog is shown before the empty check. On success or failure of the
        // request, StartBetFinishAction dismisses it.
        this.progressFragment = new ProgressFragment();
        this.progressFragment.setCancelableOnTouchOutside(false);
        this.progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
        String str = this.liveStreamId;
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 216;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30302;
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.type = 2;
        photoPackage.identity = str;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientLogger.logClickEvent(urlPackage, "发起竞猜", elementPackage, contentPackage);
        // With no selection, a toast is shown and no request is sent.
        if (CollectionUtils.isEmpty(this.selectedQuestions)) {
            ToastUtil.infoNativeToast(R.string.start_bet_no_question_prompt);
            return;
        }
        List<LivePartnerBetStartBetQuestion> arrayList = new ArrayList<>();
        for (LivePartnerBetQuestion livePartnerBetQuestion : this.selectedQuestions) {
            LivePartnerBetStartBetQuestion livePartnerBetStartBetQuestion = new LivePartnerBetStartBetQuestion();
            livePartnerBetStartBetQuestion.questionId = livePartnerBetQuestion.questionId;
            // The stored cutoff is treated as minutes and turned into milliseconds. For example, 5
            // gives 5 × 60 × 1000 = 300000.
            livePartnerBetStartBetQuestion.endTime = LivePartnerPrefs.getAutoCutoffTime() * 60 * 1000;
            arrayList.add(livePartnerBetStartBetQuestion);
        }
        // Sends the stream id and a JSON array of {questionId, endTime}, one entry per selected
        // question, in selection order.
        LivePushApi.getGuessKshellService().startBet(this.liveStreamId, new Gson().toJson(arrayList)).map(new ResponseMapper<>()).doFinally(new StartBetFinishAction()).subscribe(new StartBetSuccessConsumer(), new ErrorDialogConsumer());
    }

    @OnClick({2131493247})
    public void createQuestion() {
        String str = this.liveStreamId;
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 216;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30338;
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.type = 2;
        photoPackage.identity = str;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientLogger.logClickEvent(urlPackage, "创建题目", elementPackage, contentPackage);
        // Blocks creation once the author list reaches questionLimit. For example, 10 questions
        // against the limit of 10 shows the toast. A null list always allows creation.
        if (this.authorQuestions != null && this.authorQuestions.size() >= this.questionLimit) {
            ToastUtil.infoNativeToast(getActivity().getString(R.string.create_too_many_question, new Object[]{Integer.valueOf(this.questionLimit)}));
        } else if (this.myQuestionsFragment != null) {
            // Opens tab 0's editor with a null question. Skipped if that tab has not been attached
            // yet.
            this.myQuestionsFragment.editQuestion(null, 0);
        }
    }

    @OnClick({2131493714})
    public void help() {
        if (this.callback != null) {
            this.callback.onHelpRequested();
        }
    }

    @OnClick({2131493690})
    void showGuessHistory() {
        if (this.callback != null) {
            this.callback.onHistoryRequested();
        }
    }

    @OnClick({2131493699})
    void showGuessSetting() {
        BetGuessLogger.logGuessSettingsClick();
        // Opens the cutoff-time picker in the parent fragment manager, not the child one.
        LivePartnerBetCutoffTimerPickerFragment.newInstance().show(getFragmentManager(), "cutoff_timer_fragment");
    }

    /**
     * Looks up the pending title among the adapter's tab tags. Returns 0 when there is no adapter
     * or no match.
     */
    final int getTabIndexForTitle() {
        if (getPendingTabTitle() != null && this.pagerAdapter != null) {
            int positionByTag = this.pagerAdapter.getPositionByTag(getPendingTabTitle());
            if (positionByTag >= 0) {
                return positionByTag;
            }
        }
        return 0;
    }

    private String getPendingTabTitle() {
        // A non-empty pendingTabTitle wins. Otherwise a non-negative pendingTabIndex is turned
        // into its page title through the adapter.
        String pageTitle = !TextUtils.isEmpty(this.pendingTabTitle) ? this.pendingTabTitle : this.pendingTabIndex >= 0 ? this.pagerAdapter.getPageTitle(this.pendingTabIndex) : "";
        return pageTitle;
    }

    public final int getCurrentTabPosition() {
        // Before the views are bound, this answers with the pending tab's index instead of the
        // pager's page.
        return this.mViewPager != null ? this.mViewPager.getCurrentItem() : getTabIndexForTitle();
    }
}
