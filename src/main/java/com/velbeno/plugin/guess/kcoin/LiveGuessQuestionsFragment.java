/*
 * Shows a quiz paper as a vertical list of two-option questions, records one chosen option id per
 * question number and passes the answers to an OnSubmitListener. onContentViewCreated reads
 * GuessParams from the arguments, builds the title with the coin amount coloured, and attaches
 * QuestionAdapter to the RecyclerView. Clicks on question rows write into selectedOptions, which
 * the adapter also reads when it rebinds recycled rows. Once every question has an answer, the
 * submit control is enabled. That is the fixed button for a one-question paper, otherwise the
 * list's trailing submit row. submitAnswer checks the closed state, then the answer count, logs a
 * click, calls the listener and dismisses.
 */
package com.velbeno.plugin.guess.kcoin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.plugin.guess.kcoin.model.Paper;
import com.velbeno.plugin.guess.kcoin.model.Question;
import com.velbeno.plugin.guess.kcoin.model.SubmitOption;
import com.velbeno.plugin.guess.kcoin.widget.BaseGuessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveGuessQuestionsFragment extends BaseGuessDialog implements GuessEngine.ClosedListener {
    /**
     * Both packages are copied into the content package of the click events logged by close and
     * submitAnswer; nothing here checks them for null.
     */
    public ClientContent.PhotoPackage photoPackage;
    public ClientContent.LiveQuizPackage liveQuizPackage;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.live_guess_submit)
    Button mSubmitBtnOneQuestion;
    public String quizSessionId;
    public String quizTitle;
    public String quizSource;
    /**
     * Receives the answers in submitAnswer; when null, submitting only logs the click and
     * dismisses.
     */
    public OnSubmitListener listener;
    /**
     * Maps question number to chosen option id, one entry per answered question, so its size is
     * the number answered. For example, on a 3-question paper, picking on questions 1 and 2 and
     * then changing question 1 leaves size 2.
     */
    public Map<Integer, String> selectedOptions = new HashMap<>();
    private QuestionAdapter questionAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Read from the "guessparams" argument; if it or its paper is null, the title and list are
     * never set up.
     */
    private GuessParams guessParams;
    /**
     * Null until onGuessClosed sets it; it is checked together with the state carried in
     * guessParams.
     */
    private GuessEngine.GuessState guessState;

    @Override
    public final void onGuessClosed() {

        this.guessState = GuessEngine.GuessState.GUESSCLOSED;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.live_guess_qustions_layout;
    }

    @Override
    protected final void onContentViewCreated(View contentView) {
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // bundle.
        guessParams = (GuessParams) getArguments().get("guessparams");
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("LiveGuessQuestionsFragment", "onCreateContentView",
                    "guessParams", ApiGsonConfig.typeAdaptedGson.toJson(guessParams),
                    "class", getClass().getSimpleName());
        }
        if (guessParams != null && guessParams.getGuessPaper() != null) {
            // The title is the formatted resource with the coin amount inserted. The span assumes
            // the first digit in that text is where the amount begins: for "win 20 coins", kb is
            // "20", start is 4 and the orange span covers 4..6.
            String kb = String.valueOf(guessParams.getGuessPaper().ksCoin);
            String paperName = GifshowApplication.getAppContext().getString(R.string.live_guess_questions_page_title, kb);
            SpannableStringBuilder builder = new SpannableStringBuilder(paperName);
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(paperName);
            int start = m.find() ? m.start() : paperName.length();
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_orange_color)), start,
                    start + kb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitle.setText(builder);
            // A single-question paper has no submit row in the list (see getItemCount), so the
            // fixed button is shown in its place; with more questions it stays hidden.
            if (guessParams.getTotalQuestionNumber() == 1) {
                mSubmitBtnOneQuestion.setVisibility(View.VISIBLE);
            } else {
                mSubmitBtnOneQuestion.setVisibility(View.GONE);
            }
            questionAdapter = new QuestionAdapter(guessParams.getGuessPaper());
            recyclerView = (RecyclerView) contentView.findViewById(R.id.question_list);
            layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(questionAdapter);
            // Enables the trailing submit row on scroll, because an option click made while that
            // row is off screen finds no view to enable. Each later scroll retries until the row
            // is laid out.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only applies to multi-question papers once every question has an entry in
                    // selectedOptions.
                    if (guessParams.getTotalQuestionNumber() > 1 &&
                            selectedOptions.size() == guessParams.getTotalQuestionNumber()) {
                        // The last adapter position is the submit row; findViewByPosition returns
                        // null while that row is not laid out.
                        View fooView = layoutManager.findViewByPosition(questionAdapter.getItemCount() - 1);
                        if (null == fooView) {
                            if (GuessLogger.isDebugMode()) {
                                DebugLog.debug("LiveGuessQuestionsFragment", "onScrolled",
                                        "ItemCount", questionAdapter.getItemCount(),
                                        "fooView", fooView,
                                        "class", getClass().getSimpleName());
                            }
                        } else {
                            Button submitButton = (Button) fooView.findViewById(R.id.live_guess_submit_item);
                            submitButton.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.left_btn)
    void close() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 559;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        contentPackage.liveQuizPackage = liveQuizPackage;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
        dismiss();
    }

    @OnClick(R.id.live_guess_submit)
    void submitAnswer() {
        if (guessParams.getGuessState() == GuessEngine.GuessState.GUESSCLOSED ||
                guessState == GuessEngine.GuessState.GUESSCLOSED) {
            ToastUtil.alert(R.string.live_guess_closed);
            dismiss();
            return;
        }
        if (selectedOptions.size() < guessParams.getTotalQuestionNumber()) {
            ToastUtil.alert(R.string.live_guess_questions_not_finish);
        } else {
            // Builds one SubmitOption per map entry; order follows HashMap iteration, so options
            // are not guaranteed to be in question order.
            List<SubmitOption> submitOptions = new ArrayList<>();
            for (Map.Entry<Integer, String> entry : selectedOptions.entrySet()) {
                SubmitOption option = new SubmitOption();
                option.optionId = entry.getValue();
                option.questionNumber = entry.getKey();
                submitOptions.add(option);
            }
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            // Logged with action 558, where close uses 559, with the same packages.
            elementPackage.action = 558;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.photoPackage = photoPackage;
            contentPackage.liveQuizPackage = liveQuizPackage;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            // The listener runs before dismiss, while the fragment is still attached.
            if (listener != null) {
                listener.onSubmit(submitOptions);
            }
            dismiss();
        }
    }

    /**
     * Trailing row of a multi-question list; as an inner class, its click goes straight to the
     * fragment's submitAnswer, with the same closed and count checks as the fixed button.
     */
    public final class SubmitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button submitButton;

        public SubmitViewHolder(View itemView) {
            super(itemView);
            submitButton = (Button) itemView.findViewById(R.id.live_guess_submit_item);
        }

        @Override
        public final void onClick(View v) {

            submitAnswer();
        }
    }

    /**
     * Positions 0 to questionCount-1 are questions taken from paper.questions by index. A paper
     * with more than one question gets one extra row at the end for the submit button.
     */
    private final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Paper paper;

        public QuestionAdapter(Paper paper) {
            this.paper = paper;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 1 is returned by getItemViewType only for the last position of a
            // multi-question paper.
            if (viewType == 1) {
                View submitView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_guess_submit_button, parent, false);
                return new SubmitViewHolder(submitView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.guess_question_item, parent, false);
                return new QuestionViewHolder(itemView);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                QuestionViewHolder qHolder = (QuestionViewHolder) holder;
                // Indexes paper.questions by adapter position, so the list must hold at least
                // questionCount entries, and each question at least two options.
                Question question = paper.questions.get(position);
                if (question != null) {
                    qHolder.questionIdView.setText(question.questionNumber + ". ");
                    qHolder.titleView.setText(question.questionTitle);
                    qHolder.questionIdView.getPaint().setFakeBoldText(true);
                    qHolder.titleView.getPaint().setFakeBoldText(true);
                    qHolder.option1View.setText(question.getFirstOptionContent());
                    qHolder.option2View.setText(question.getSecondOptionContent());
                    qHolder.questionNumber = question.questionNumber;
                    // Option ids are stored as view tags so the row's click handler can record the
                    // id without holding the Question.
                    qHolder.option1View.setTag(question.options.get(0).optionId);
                    qHolder.option2View.setTag(question.options.get(1).optionId);
                    // Selection is restored from selectedOptions on every bind because holders are
                    // recycled; without this, a reused row would show another question's choice.
                    String chosen = selectedOptions.get(question.questionNumber);
                    qHolder.option1View.setSelected(chosen != null && chosen.equals(question.options.get(0).optionId));
                    qHolder.option2View.setSelected(chosen != null && chosen.equals(question.options.get(1).optionId));
                    qHolder.option1View.setOnClickListener(qHolder);
                    qHolder.option2View.setOnClickListener(qHolder);
                }
            } else {
                final SubmitViewHolder submitHolder = (SubmitViewHolder) holder;
                // The holder itself is the click listener, so the same handling applies whichever
                // submit row instance is bound.
                submitHolder.submitButton.setOnClickListener(submitHolder);
            }
        }

        @Override
        public final int getItemCount() {
            // For example, questionCount 3 gives 4 rows (3 questions plus submit), while
            // questionCount 1 gives 1 row and relies on the fixed button.
            return paper.questionCount == 1 ? paper.questionCount : paper.questionCount + 1;
        }

        // 1: trailing submit button row, 0: question row
        @Override
        public final int getItemViewType(int position) {
            // For a 3-question paper, getItemCount is 4, so only position 3 returns 1; a
            // 1-question paper never has a submit row.
            boolean isSubmit = paper.questionCount == 1 ? false : position == getItemCount() - 1;
            return isSubmit ? 1 : 0;
        }

        /**
         * One question row with two option views; questionNumber is set on bind and used as the
         * key into selectedOptions.
         */
        public final class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView questionIdView;
            TextView titleView;
            TextView option1View;
            TextView option2View;
            int questionNumber;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                questionIdView = (TextView) itemView.findViewById(R.id.question_id);
                titleView = (TextView) itemView.findViewById(R.id.description);
                option1View = (TextView) itemView.findViewById(R.id.guess_option1);
                option2View = (TextView) itemView.findViewById(R.id.guess_option2);
            }

            @Override
            public final void onClick(View v) {
                // Clicking the option that is already selected does nothing, so nothing is
                // rewritten or re-enabled.
                if (v.isSelected()) {
                    return;
                }
                // Any clicked view other than option1 counts as option2, since only the two option
                // views get this listener; exactly one ends up selected.
                option1View.setSelected(v.getId() == R.id.guess_option1);
                option2View.setSelected(v.getId() != R.id.guess_option1);
                // The tag holds the option id set in onBindViewHolder; put replaces any earlier
                // choice for this question, so the map never grows past one entry per question.
                selectedOptions.put(questionNumber, (String) v.getTag());
                // Because there is one entry per question number, the size reaches questionCount
                // only when every question has an answer.
                if (selectedOptions.size() == paper.questionCount) {
                    if (paper.questionCount == 1) {
                        mSubmitBtnOneQuestion.setEnabled(true);
                    } else {
                        // The submit row may be off screen and give null; in that case only a
                        // debug log is written, and the scroll listener enables the button once
                        // the row appears.
                        View fooView = layoutManager.findViewByPosition(QuestionAdapter.this.getItemCount() - 1);
                        if (null == fooView) {
                            if (GuessLogger.isDebugMode()) {
                                DebugLog.debug("LiveGuessQuestionsFragment", "onClick",
                                        "ItemCount", QuestionAdapter.this.getItemCount(),
                                        "fooView", fooView,
                                        "class", getClass().getSimpleName());
                            }
                        } else {
                            Button submitButton = (Button) fooView.findViewById(R.id.live_guess_submit_item);
                            submitButton.setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the caller to receive the answers; it is called only after all questions are
     * answered and the quiz is not closed.
     */
    public interface OnSubmitListener {
        void onSubmit(List<SubmitOption> submitOptions);
    }
}
