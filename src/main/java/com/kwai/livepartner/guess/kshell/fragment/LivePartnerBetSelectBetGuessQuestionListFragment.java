/*
 * Shows a vertical list of bet-guess questions for one live stream, decoded from a JSON argument,
 * and reports what the user does with them to an outer QuestionListener. onCreateView reads the
 * arguments, builds the adapter and wires its select, deselect and long-press callbacks. A long
 * press opens a menu that either deletes the question on the server or opens the editor through
 * editQuestion, whose results are fetched again by id and written back into the list. The
 * fragment's questions field and the adapter are kept in step after each server result, and the
 * listener is told about each change. Mode 0 enables long press; in mode 1 the edit callbacks
 * return before any fetch.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.adapter.BetQuestionAdapter;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionInfoResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse;
import com.kwai.livepartner.live.api.LivePushApi;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LivePartnerBetSelectBetGuessQuestionListFragment extends BaseRecyclerFragment {
    /**
     * Callbacks to the host; every call site checks listener for null first, so leaving it unset
     * simply drops these events.
     */
    public interface QuestionListener {
        void onQuestionSelected(LivePartnerBetQuestion question);
        void onQuestionDeselected(LivePartnerBetQuestion question);
        void onQuestionAdded(LivePartnerBetQuestion question);
        void onQuestionUpdated(LivePartnerBetQuestion question, String oldId);
        void onQuestionDeleted(LivePartnerBetQuestion question);
    }

    /**
     * Filled in by ButterKnife.bind in onCreateView; it is null before that call and after unbind.
     */
    @BindView(R.id.question_list)
    RecyclerView mPaperRecyclerView;

    /**
     * Null when the arg_question_list argument is absent or empty; it is created on the first
     * added question.
     */
    List<LivePartnerBetQuestion> questions;
    /**
     * Created in onCreateView, so setQuestions must not be called before the view exists.
     */
    BetQuestionAdapter adapter;
    /**
     * Sent as the content identity in each click log.
     */
    String liveStreamId;
    QuestionListener listener;
    /**
     * Read from arg_mode: 0 turns on the long-press menu, any other value turns it off, and 1 also
     * makes the edit callbacks return early.
     */
    int mode;
    /**
     * Set while a delete is in flight so that doFinally can dismiss it, then reset to null.
     */
    ProgressFragment progressFragment;
    /**
     * Collects the question-info fetches started by editQuestion so that they can be cleared when
     * the view is destroyed.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is created; getInt yields 0 when arg_mode is
        // missing, which selects the editable mode.
        Bundle bundle = getArguments();
        mode = bundle.getInt("arg_mode");
        liveStreamId = bundle.getString("arg_live_stream_id");
        String json = bundle.getString("arg_question_list");
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic element type, so Gson builds LivePartnerBetQuestion
            // objects rather than untyped maps.
            questions = new Gson().fromJson(json, new TypeToken<List<LivePartnerBetQuestion>>(){}.getType());
        }
        final View rootView = inflater.inflate(R.layout.live_partner_bet_question_list_viewpage, null);
        // Must run before the recycler view is configured below, because it assigns
        // mPaperRecyclerView.
        ButterKnife.bind(this, rootView);

        mPaperRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPaperRecyclerView.setLayoutManager(layoutManager);
        mPaperRecyclerView.setVerticalFadingEdgeEnabled(false);

        adapter = new BetQuestionAdapter();
        if (mode == 0) {
            adapter.longClickEnabled = true;
        } else {
            adapter.longClickEnabled = false;
        }
        // Select and deselect are passed straight to the outer listener; only long press has its
        // own behaviour here.
        adapter.listener = new BetQuestionAdapter.QuestionActionListener() {
            @Override
            public void select(LivePartnerBetQuestion question) {
                if (listener != null) {
                    listener.onQuestionSelected(question);
                }
            }
            @Override
            public void deselect(LivePartnerBetQuestion question) {
                if (listener != null) {
                    listener.onQuestionDeselected(question);
                }
            }

            @Override
            public void longPress(final LivePartnerBetQuestion question) {
                // The menu holds delete first and update second; the click handler tells them
                // apart by comparing which with these same string resource ids.
                ListAlertDialogBuilder.Item deleteItem = new ListAlertDialogBuilder.Item(R.string.delete_question, android.R.color.white);
                ListAlertDialogBuilder.Item updateItem = new ListAlertDialogBuilder.Item(R.string.update_question, android.R.color.white);
                ListAlertDialogBuilder.Item[] items = new ListAlertDialogBuilder.Item[2];
                items[0] = deleteItem;
                items[1] = updateItem;
                ListAlertDialogBuilder operationMenu = new ListAlertDialogBuilder(getActivity());

                operationMenu.cancelVisible = false;
                operationMenu = operationMenu.addItems(items);
                operationMenu.clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.string.delete_question) {
                                // A progress dialog that cannot be cancelled blocks further input
                                // until the delete finishes, whether it succeeds or fails.
                                progressFragment = new ProgressFragment();
                                progressFragment.setCancelable(false);
                                progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
                                // The click is logged with the live stream id before the request
                                // is sent.
                                ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
                                urlPackage.page = 216;
                                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                                elementPackage.action = 30306;
                                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                                photoPackage.type = 2;
                                photoPackage.identity = liveStreamId;
                                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                                contentPackage.photoPackage = photoPackage;
                                ClientLogger.logClickEvent(urlPackage, "\u5220\u9664\u9898\u76ee", elementPackage, contentPackage);
                                // Sends the whole question as JSON; ResponseMapper unwraps the
                                // reply, so the consumer gets the option response and failures
                                // reach the ErrorDialogConsumer.
                                LivePushApi.getGuessKshellService().deleteQuestion(
                                    new Gson().toJson(question))
                                    .map(new ResponseMapper<>())
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // doFinally runs after both success and error, so the
                                            // dialog always closes; the null check keeps it from
                                            // being dismissed twice.
                                            if (progressFragment != null) {
                                                progressFragment.dismiss();
                                                progressFragment = null;
                                            }
                                        }
                                    })
                                    .subscribe(new Consumer<LivePartnerBetQuestionOptionResponse>() {
                                        @Override
                                        public void accept(LivePartnerBetQuestionOptionResponse response) {
                                            DebugLog.debug("SelectBetGuessQuestionListFragment", "deleteQuestion", ApiGsonConfig.typeAdaptedGson.toJson(response));
                                            // The listener is told first, then the question leaves
                                            // the adapter and the local list; once the list
                                            // becomes empty the empty-state tips are shown.
                                            if (listener != null) {
                                                listener.onQuestionDeleted(question);
                                            }
                                            adapter.remove(question);
                                            questions.remove(question);
                                            if (CollectionUtils.isEmpty(questions)) {
                                                showEmptyTips();
                                            }
                                        }
                                    }, new ErrorDialogConsumer());
                            } else if (which == R.string.update_question) {
                                // Logs the edit click with its own action code, then opens the
                                // editor in edit mode 1 for this question.
                                ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
                                urlPackage.page = 216;
                                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                                elementPackage.action = 30307;
                                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                                photoPackage.type = 2;
                                photoPackage.identity = liveStreamId;
                                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                                contentPackage.photoPackage = photoPackage;
                                ClientLogger.logClickEvent(urlPackage, "\u7f16\u8f91\u9898\u76ee", elementPackage, contentPackage);
                                editQuestion(question, 1);
                            }
                        }
                    };
                operationMenu.show();
            }
        };
        mPaperRecyclerView.setAdapter(adapter);
        // A null or empty list shows the empty tips and never passes a list to the adapter.
        if (CollectionUtils.isEmpty(questions)) {
            showEmptyTips();
        } else {
            adapter.setList(questions);
        }
        return rootView;
    }

    /**
     * Shows the EMPTY tips over the recycler view and replaces their description with the
     * no-question prompt.
     */
    void showEmptyTips() {
        TextView tv = (TextView) TipsManager.showTips(mPaperRecyclerView, TipsType.EMPTY).findViewById(R.id.description);
        tv.setText(R.string.bet_guess_no_question_prompt);
    }

    /**
     * Opens the edit dialog for question in editMode, which is 1 from the long-press menu, and
     * routes its results back here. A created or updated question is fetched again by its id, so
     * the list holds the server's copy before the adapter and listener are updated.
     */
    public void editQuestion(final LivePartnerBetQuestion question, final int editMode) {
        LivePartnerBetEditQuestionFragment fragment = LivePartnerBetEditQuestionFragment.newInstance(editMode, question);
        fragment.callback = new LivePartnerBetEditQuestionFragment.QuestionCallback() {
            @Override
            public void onQuestionCreated(final String questionId) {
                // In mode 1 a newly created question is neither fetched nor added to this list.
                if (mode == 1) {
                    return;
                }
                mDisposables.add(LivePushApi.getGuessKshellService().fetchQuestionInfo(questionId)
                    .map(new ResponseMapper<>())
                    .subscribe(new Consumer<LivePartnerBetQuestionInfoResponse>() {
                        @Override
                        public void accept(LivePartnerBetQuestionInfoResponse response) {
                            DebugLog.debug("SelectBetGuessQuestionListFragment", "addQuestionWithQuestionId", ApiGsonConfig.typeAdaptedGson.toJson(response));
                            if (response != null) {
                                if (questions == null) {
                                    questions = new ArrayList<>();
                                }
                                // The empty tips are hidden only when the list goes from no items
                                // to one.
                                if (CollectionUtils.isEmpty(questions)) {
                                    TipsManager.hideTips(mPaperRecyclerView, TipsType.EMPTY);
                                }
                                questions.add(response.mLivePartnerBetQuestion);

                                // Handing the adapter the list again and redrawing everything
                                // shows the appended item.
                                adapter.setList(questions);
                                adapter.notifyDataSetChanged();
                                if (listener != null) {
                                    listener.onQuestionAdded(response.mLivePartnerBetQuestion);
                                }
                            }
                        }
                    }, new ErrorDialogConsumer()));
            }

            @Override
            public void onQuestionUpdated(final String questionId, final String originQuestionId) {
                if (mode == 1) {
                    return;
                }
                mDisposables.add(LivePushApi.getGuessKshellService().fetchQuestionInfo(questionId)
                    .map(new ResponseMapper<>())
                    .subscribe(new Consumer<LivePartnerBetQuestionInfoResponse>() {
                        @Override
                        public void accept(LivePartnerBetQuestionInfoResponse response) {
                            DebugLog.debug("SelectBetGuessQuestionListFragment", "updateQuestionWithQuestionId", ApiGsonConfig.typeAdaptedGson.toJson(response));
                            // With no fetched question, or an absent or empty list, there is
                            // nothing to replace and the listener is not called.
                            if (response == null || CollectionUtils.isEmpty(questions)) {
                                return;
                            }
                            // Replaces the first entry whose questionId equals the old id, in
                            // place so the order is kept: if the old id is at index 2, the fetched
                            // question becomes index 2. The listener below is called even when no
                            // entry matched.
                            for (int i = 0; i < questions.size(); i++) {
                                if (questions.get(i).questionId.equals(originQuestionId)) {
                                    questions.set(i, response.mLivePartnerBetQuestion);
                                    adapter.setList(questions);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            if (listener != null) {
                                listener.onQuestionUpdated(response.mLivePartnerBetQuestion, originQuestionId);
                            }
                        }
                    }, new ErrorDialogConsumer()));
            }

            @Override
            public void onQuestionEdited(final LivePartnerBetQuestion question, final int editMode) {
                // Asks whether to give up the edit. The first click listener does nothing, and the
                // second calls editQuestion again with the same question and mode, which reopens
                // the editor.
                DialogHelper.showDialog((GifshowActivity) getActivity(),
                    getString(R.string.prompt),
                    getString(R.string.cancel_edit_question_prompt),
                    R.string.confirm,
                    R.string.cancel,
                    CustomDialog.defaultPositiveColor,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editQuestion(question, editMode);
                        }
                    });
            }
        };
        fragment.show(getActivity().getSupportFragmentManager(), "edit_question_fragment");
    }

    /**
     * Assigns the adapter's list field directly and redraws; the fragment's own questions field is
     * left as it was.
     */
    public void setQuestions(List<LivePartnerBetQuestion> questions) {
        adapter.questions = questions;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Disposes pending question fetches before the view is released, so their callbacks no
        // longer reach the adapter or the recycler view.
        mDisposables.clear();
        super.onDestroyView();
    }
}
