/*
 * A RecyclerView adapter that shows one row per quiz question, with the question's two options and
 * a vote bar for each. Each row has two modes, chosen once by showAnswers. When it is false, the
 * row marks the option the user picked. When it is true, the row compares the pick with the
 * correct answer and colours the bars as right or wrong. Rows are indexed by position into two
 * lists at once: the result's mStatList, which gives the count, and the guess paper's questions.
 * So the questions list must have at least as many entries as mStatList.
 */
package com.velbeno.plugin.guess.kcoin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.plugin.guess.kcoin.model.Question;
import com.velbeno.plugin.guess.kcoin.model.QuestionOptionStat;
import com.velbeno.plugin.guess.kcoin.widget.OptionStatBar;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public final class GuessAnswerStatAdapter extends RecyclerView.Adapter {
    Context context;
    GuessParams guessParams;
    /**
     * Fixed at construction. It decides which branch of onBindViewHolder runs, and whether the
     * view holder looks up the wrong-answer and margin views at all.
     */
    boolean showAnswers;

    public final class StatViewHolder extends RecyclerView.ViewHolder {
        TextView questionNumberView;
        TextView titleView;
        TextView firstOptionView;
        TextView secondOptionView;
        OptionStatBar firstOptionBar;
        OptionStatBar secondOptionBar;
        TextView wrongAnswerView;
        View marginView;

        public StatViewHolder(View view) {
            super(view);
            this.questionNumberView = (TextView) view.findViewById(R.id.question_id);
            this.titleView = (TextView) view.findViewById(R.id.description);
            this.firstOptionView = (TextView) view.findViewById(R.id.option_description_1);
            this.secondOptionView = (TextView) view.findViewById(R.id.option_description_2);
            this.firstOptionBar = (OptionStatBar) view.findViewById(R.id.option_bar_1);
            this.secondOptionBar = (OptionStatBar) view.findViewById(R.id.option_bar_2);
            // These two views stay null when showAnswers is false. onBindViewHolder only touches
            // them inside a branch that requires showAnswers, so that branch never sees null here.
            if (GuessAnswerStatAdapter.this.showAnswers) {
                this.wrongAnswerView = (TextView) view.findViewById(R.id.wrong_answer);
                this.marginView = view.findViewById(R.id.add_margin);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Only mStatList sets the count. onBindViewHolder also reads questions.get(i) at the same
        // position.
        return this.guessParams.getResult().mStatList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StatViewHolder statViewHolder = (StatViewHolder) viewHolder;
        Question question = this.guessParams.getGuessPaper().questions.get(i);
        if (question != null) {
            statViewHolder.questionNumberView.setText(question.questionNumber + ". ");
            statViewHolder.titleView.setText(question.questionTitle);
            statViewHolder.questionNumberView.getPaint().setFakeBoldText(true);
            statViewHolder.titleView.getPaint().setFakeBoldText(true);
            statViewHolder.firstOptionView.setText(question.getFirstOptionContent());
            statViewHolder.secondOptionView.setText(question.getSecondOptionContent());
            String selectedAnswerWithIndex = this.guessParams.getResult().getSelectedAnswerWithIndex(question.questionNumber);
            // Selection marking runs only outside answer mode, when the user has made some
            // selection and one exists for this question. A selection that does not equal the
            // first option's id marks the second option. So any non-matching id, not only the
            // second option's own id, lands on the second row.
            if (!(this.showAnswers || this.guessParams.getResult().mSelectionMap.size() == 0 || selectedAnswerWithIndex == null)) {
                if (selectedAnswerWithIndex.equals(question.options.get(0).getOptionId())) {
                    statViewHolder.firstOptionView.setText(question.getFirstOptionContent() + "(已选)");
                    statViewHolder.firstOptionView.setTextColor(Color.parseColor("#FFFF8000"));
                    statViewHolder.firstOptionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    statViewHolder.secondOptionView.setText(question.getSecondOptionContent() + "(已选)");
                    statViewHolder.secondOptionView.setTextColor(Color.parseColor("#FF45A9FD"));
                    statViewHolder.secondOptionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            // A non-empty list is read at indices 0 and 1, so it must hold at least two entries.
            // An empty or null list leaves both bars as they were.
            List<QuestionOptionStat> list = this.guessParams.getResult().mStatList.get(i).voteCounts;
            if (!CollectionUtils.isEmpty(list)) {
                statViewHolder.firstOptionBar.setPosition(3);
                // formatCount returns null for a non-numeric count string, and that null is passed
                // on to setProgress.
                statViewHolder.firstOptionBar.setProgress(list.get(0).voteRate, formatCount(list.get(0).voteCount));
                statViewHolder.secondOptionBar.setPosition(5);
                statViewHolder.secondOptionBar.setProgress(list.get(1).voteRate, formatCount(list.get(1).voteCount));
            }
            String correctAnswerWithIndex = this.guessParams.getResult().getCorrectAnswerWithIndex(question.questionNumber);
            // Right/wrong colouring needs all four conditions: answer mode, a non-empty selection
            // map, a non-empty correct map, and a known correct answer for this question. z
            // becomes true when the pick differs from the correct answer, and that includes having
            // no pick for this question.
            if (this.showAnswers && this.guessParams.getResult().mSelectionMap.size() != 0 && this.guessParams.getResult().mCorrectMap.size() != 0 && correctAnswerWithIndex != null) {
                boolean z;
                if (correctAnswerWithIndex.equals(selectedAnswerWithIndex)) {
                    statViewHolder.wrongAnswerView.setVisibility(View.GONE);
                    statViewHolder.marginView.setVisibility(View.VISIBLE);
                    z = false;
                } else {
                    statViewHolder.wrongAnswerView.setVisibility(View.VISIBLE);
                    statViewHolder.marginView.setVisibility(View.GONE);
                    z = true;
                }
                // On a wrong pick, the correct option's bar turns neutral and the other bar gets
                // failure colours. On a right pick, the correct option's bar gets success colours
                // and the other turns neutral.
                if (z) {
                    if (correctAnswerWithIndex.equals(question.options.get(0).getOptionId())) {
                        statViewHolder.firstOptionBar.setNeutralColors();
                        statViewHolder.secondOptionBar.setFailureColors();
                        return;
                    }
                    statViewHolder.firstOptionBar.setFailureColors();
                    statViewHolder.secondOptionBar.setNeutralColors();
                } else if (correctAnswerWithIndex.equals(question.options.get(0).getOptionId())) {
                    statViewHolder.firstOptionBar.setSuccessColors();
                    statViewHolder.secondOptionBar.setNeutralColors();
                } else {
                    statViewHolder.firstOptionBar.setNeutralColors();
                    statViewHolder.secondOptionBar.setSuccessColors();
                }
            } else if (!this.showAnswers || this.guessParams.getResult().mSelectionMap.size() != 0 || correctAnswerWithIndex == null) {
                statViewHolder.firstOptionBar.setColors(Color.parseColor("#FFFF8000"), Color.parseColor("#33FF8000"));
                statViewHolder.secondOptionBar.setColors(Color.parseColor("#FF45A9FD"), Color.parseColor("#330382EC"));
            } else if (correctAnswerWithIndex.equals(question.options.get(0).getOptionId())) {
                statViewHolder.firstOptionBar.setSuccessColors();
                statViewHolder.secondOptionBar.setNeutralColors();
            } else {
                statViewHolder.firstOptionBar.setNeutralColors();
                statViewHolder.secondOptionBar.setSuccessColors();
            }
        }
    }

    public GuessAnswerStatAdapter(Context context, GuessParams guessParams, boolean showAnswers) {
        this.context = context;
        this.guessParams = guessParams;
        this.showAnswers = showAnswers;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new StatViewHolder(LayoutInflater.from(this.context).inflate(R.layout.guess_answer_stat_item, viewGroup, false));
    }

    // Counts with more than four digits are shown in units of ten thousand, e.g. "1.2w"
    private static String formatCount(String str) {
        String str2 = null;
        // Input that is not numeric gives null. Strings of up to four digits come back unchanged,
        // e.g. "9999" stays "9999". "150000" gives 15.0 formatted as "15.0" plus the suffix.
        if (StringUtils.isNumeric(str)) {
            str2 = str;
            if (str.length() > 4) {
                str2 = new DecimalFormat("#.0").format(((double) Long.parseLong(str)) / 10000.0d) + "w";
            }
        }
        return str2;
    }
}
