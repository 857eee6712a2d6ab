/*
 * Shows a dialog where the user writes or changes a guess question with a title and two answer
 * options, then sends it to the guess service as a create or update request. The question passed
 * in travels as JSON in the arguments and is parsed back in onCreateView, so edits go into that
 * copy. Three text watchers keep the copy in step with the inputs and call updateSubmitButton,
 * which enables submit only when isComplete holds. Submitting posts the question as JSON, blocks
 * with a progress dialog until the request ends and reports the result through QuestionCallback.
 * Cancelling reports unsaved input through onQuestionEdited.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.BetGuessLogger;
import com.kwai.livepartner.guess.kshell.activity.LivePartnerBetGuessHelpActivity;
import com.kwai.livepartner.guess.kshell.activity.LivePartnerBetGuessHistoryActivity;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;
import com.kwai.livepartner.live.api.LivePushApi;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class LivePartnerBetEditQuestionFragment extends ThemedDialogFragment {
    /**
     * Progress dialog shown while a create or update request runs; cleared to null once the
     * request finishes either way.
     */
    private ProgressFragment progressFragment;
    /**
     * Question being edited; null until the arguments carry one or a watcher creates it.
     */
    LivePartnerBetQuestion question;
    /**
     * 0 creates a new question; any other value takes the update paths, but only 1 sets edited.
     */
    int mode;
    /**
     * Set by the watchers in mode 1 only; onCancel uses it to decide whether an update-mode cancel
     * is reported.
     */
    boolean edited = false;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_option1)
    EditText mEditOption1;
    @BindView(R.id.edit_option2)
    EditText mEditOption2;
    @BindView(R.id.submit_question)
    View mQuestionSubmitView;

    /**
     * Receiver for create, update and cancel results; may stay null, in which case results are
     * dropped.
     */
    QuestionCallback callback;

    /**
     * Serialises the question to JSON so the fragment receives a copy through its arguments;
     * onCreateView reads both keys back.
     */
    public static LivePartnerBetEditQuestionFragment newInstance(int mode, LivePartnerBetQuestion question) {
        Bundle args = new Bundle();
        args.putInt("arg_mode", mode);
        String questionJson = new Gson().toJson(question);
        args.putString("param_question", questionJson);
        LivePartnerBetEditQuestionFragment fragment = new LivePartnerBetEditQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores mode and question from the arguments, sizes the dialog, fills the inputs and only
     * then attaches the watchers.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mode = args.getInt("arg_mode");
        String questionJson = args.getString("param_question");
        if (!TextUtils.isEmpty(questionJson)) {
            question = new Gson().fromJson(questionJson, 
                new TypeToken<LivePartnerBetQuestion>() {}.getType());
        }
        View root = inflater.inflate(R.layout.live_partner_bet_edit_question_layout, null);
        ButterKnife.bind(this, root);

        landscape = true;

        // Configure window size based on orientation
        if (GifshowApplication.isLandscape()) {
            prepareDialogContent();
            setFullScreen(false);
            // Landscape: half the display width, e.g. 960 on a 1920-pixel-wide display.
            dialogWidth = UiUtils.getDisplay(getActivity().getWindow()).getWidth() / 2;
        } else {
            setFullScreen(false);
            prepareDialogContent();
            // Portrait: 70% of the display height, e.g. 1600 × 0.7 = 1120 after the int cast.
            dialogHeight = (int) (UiUtils.getDisplay(getActivity().getWindow()).getHeight() * 0.7);
        }

        // Set title text
        if (mode == 0) {
            mTitle.setText(R.string.create_question);
        } else {
            mTitle.setText(R.string.update_question);
        }

        // This fragment is its own cancel listener, so cancelling the dialog lands in onCancel
        // below.
        setOnCancelListener(this);

        // Display existing question data
        if (question != null) {
            // Each input is prefilled only when the stored text is non-empty. Option 2 is read
            // only when a second option exists, which avoids an index error on a one-option list.
            if (!TextUtils.isEmpty(question.title)) {
                mEditTitle.setText(question.title);
            }
            if (!CollectionUtils.isEmpty(question.mLivePartnerBetOptions)) {
                if (!TextUtils.isEmpty(question.mLivePartnerBetOptions.get(0).text)) {
                    mEditOption1.setText(question.mLivePartnerBetOptions.get(0).text);
                }
                if (question.mLivePartnerBetOptions.size() > 1) {
                    if (!TextUtils.isEmpty(question.mLivePartnerBetOptions.get(1).text)) {
                        mEditOption2.setText(question.mLivePartnerBetOptions.get(1).text);
                    }
                }
            }
        }

        // Add text watchers to update button state
        mEditTitle.addTextChangedListener(new LivePartnerBetEditQuestionFragment$TitleWatcher(this));
        // Watchers are added after the prefill, so the setText calls above neither mark the dialog
        // edited nor rebuild the options.
        mEditOption1.addTextChangedListener(new LivePartnerBetEditQuestionFragment$Option1Watcher(this));
        mEditOption2.addTextChangedListener(new LivePartnerBetEditQuestionFragment$Option2Watcher(this));
        
        // Initialize button state
        updateSubmitButton();

        return root;
    }

    /**
     * 更新提交按钮状态
     */
    final void updateSubmitButton() {
        // Called from every watcher and once at the end of onCreateView, so the button state
        // follows the current question.
        mQuestionSubmitView.setEnabled(isComplete());
    }

    /**
     * Checks if question data is complete
     */
    private boolean isComplete() {
        // Complete means a title plus at least two options whose first two texts are non-empty.
        // For example, a title with options ["Yes"] fails the size check, and ["Yes", ""] fails
        // the last check.
        if (question == null
            || TextUtils.isEmpty(question.title)
            || CollectionUtils.isEmpty(question.mLivePartnerBetOptions)
            || question.mLivePartnerBetOptions.size() <= 1
            || TextUtils.isEmpty(question.mLivePartnerBetOptions.get(0).text)
            || TextUtils.isEmpty(question.mLivePartnerBetOptions.get(1).text)
        ) {
            return false;
        }
        return true;
    }

    /**
     * Create mode reports if the title, option 1 or option 2 has text; update mode reports only
     * when edited was set. Example: in create mode, options [blank, "No"] with no title still
     * report, through the index 1 check.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // In update mode report any edit; in create mode report only if something was entered
        if ((mode == 1) ? edited : (question != null
                && (!TextUtils.isEmpty(question.title)
                    || !CollectionUtils.isEmpty(question.mLivePartnerBetOptions)
                        && (!TextUtils.isEmpty(question.mLivePartnerBetOptions.get(0).text)
                            || question.mLivePartnerBetOptions.size() >= 2
                                && !TextUtils.isEmpty(question.mLivePartnerBetOptions.get(1).text))))
        ) {
            if (callback != null) {
                callback.onQuestionEdited(question, mode);
            }
        }
    }

    /**
     * The click is logged before validation, so incomplete attempts are logged too.
     */
    @OnClick(R.id.submit_question)
    void submitQuestion() {
        // Record question submission event
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 216;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30305;
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.type = 2;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientLogger.logClickEvent(urlPackage, "提交审核", elementPackage, contentPackage);

        // Checked again here even though the button is disabled while incomplete; an incomplete
        // question shows a prompt instead of being sent.
        if (!isComplete()) {
            ToastUtil.infoNativeToast(
                    R.string.edit_question_incomplete_prompt);
        } else {
            progressFragment = new ProgressFragment();
            // Not cancelable, so the user waits for the request; doFinally below dismisses it on
            // success or error.
            progressFragment.setCancelable(false);
            progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
            // Errors go to ErrorDialogConsumer and leave this dialog open with its input intact,
            // so the user can submit again.
            if (mode == 0) {
                // Create question
                LivePushApi.getGuessKshellService().createQuestion(new Gson().toJson(question))
                        .map(new ResponseFunction<>())
                        .doFinally(new Action() {
                            @Override
                            public final void run() {
                                // Runs whether the request succeeds or fails, so the progress
                                // dialog never outlives the request.
                                if (progressFragment != null) {
                                    progressFragment.dismiss();
                                    progressFragment = null;
                                }
                            }
                        })
                        .subscribe(new Consumer() {
                            @Override
                            public final void accept(Object obj) {
                                com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse response = 
                                    (com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse) obj;
                                DebugLog.debug("EditQuestionFragment", "createQuestion", ApiGsonConfig.typeAdaptedGson.toJson(response));
                                if (callback != null) {
                                    // Hands back the new question's id from the response, then
                                    // closes with dismissAllowingStateLoss since the response may
                                    // arrive after the fragment's state was saved.
                                    callback.onQuestionCreated(response.questionId);
                                }
                                dismissAllowingStateLoss();
                            }
                        }, 
                        new ErrorDialogConsumer());
            } else {
                // Update question
                LivePushApi.getGuessKshellService().updateQuestion(new Gson().toJson(question))
                        .map(new ResponseFunction<>())
                        .doFinally(new Action() {
                            @Override
                            public final void run() {
                                if (progressFragment != null) {
                                    progressFragment.dismiss();
                                    progressFragment = null;
                                }
                            }
                        })
                        .subscribe(new Consumer() {
                            @Override
                            public final void accept(Object obj) {
                                com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse response = 
                                    (com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse) obj;
                                DebugLog.debug("EditQuestionFragment", "updateQuestion", ApiGsonConfig.typeAdaptedGson.toJson(response));
                                if (callback != null) {
                                    // Passes both the id returned in the response and the edited
                                    // question's own questionId.
                                    callback.onQuestionUpdated(response.questionId, question.questionId);
                                }
                                dismissAllowingStateLoss();
                            }
                        }, 
                        new ErrorDialogConsumer());
            }
        }
    }

    /**
     * Logs the click, then opens the cutoff time picker as its own dialog fragment.
     */
    @OnClick(R.id.guess_setting)
    void selectCutoffTime() {
        BetGuessLogger.logGuessSettingsClick();
        LivePartnerBetCutoffTimerPickerFragment.newInstance().show(getFragmentManager(), "cutoff_timer_fragment");
    }

    @OnClick(R.id.guess_history)
    void showGuessHistory() {
        BetGuessLogger.logGuessHistoryClick();
        // Opens the history screen, passing the current orientation; the help button below does
        // the same for the rules screen.
        LivePartnerBetGuessHistoryActivity.start(getActivity(), "", GifshowApplication.isLandscape());
    }

    @OnClick(R.id.help)
    void showGuessHelp() {
        BetGuessLogger.logGuessRulesClick();
        LivePartnerBetGuessHelpActivity.start(getActivity(), "", GifshowApplication.isLandscape());
    }

    /**
     * Implemented by the receiver; onQuestionCreated and onQuestionUpdated fire after a successful
     * request, and onQuestionEdited fires on cancel when onCancel finds input worth reporting.
     */
    public interface QuestionCallback {
        void onQuestionCreated(String questionId);
        void onQuestionUpdated(String questionId, String originQuestionId);
        void onQuestionEdited(LivePartnerBetQuestion question, int mode);
    }
}
