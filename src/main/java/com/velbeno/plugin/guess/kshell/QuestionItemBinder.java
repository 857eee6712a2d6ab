/*
 * Fills a QuestionItemPresenter's fields from a finder. acceptWith copies the question, the select
 * listener and the user's bets, and requires the question to be present. accept sets all three
 * fields to null.
 */
package com.velbeno.plugin.guess.kshell;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Injects a question row presenter: the question (required), the list's select listener and the
 * user's bets ("USER_BETS").
 */
public final class QuestionItemBinder implements Receiver {
    /**
     * These are the names and types this receiver draws on. Both sets are filled once, in the
     * constructor.
     */
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    public QuestionItemBinder() {
        classKeys.add(BetsQuestion.class);
        classKeys.add(QuestionListAdapter.QuestionSelectListener.class);
        stringKeys.add("USER_BETS");
    }

    @Override
    public final void accept(Object _target) {
        QuestionItemPresenter t = (QuestionItemPresenter) _target;
        t.question = null;
        t.selectListener = null;
        t.userBets = null;
    }

    @Override
    public final void acceptWith(Object _target, Object _finder) {
        QuestionItemPresenter t = (QuestionItemPresenter) _target;
        Object question = Annotations.get(_finder, BetsQuestion.class);
        // A row cannot bind without its question. A missing question throws instead of leaving the
        // field null.
        if (question == null) {
            throw new IllegalArgumentException("question 不能为空");
        }
        t.question = (BetsQuestion) question;
        Object listener = Annotations.get(_finder, QuestionListAdapter.QuestionSelectListener.class);
        // A missing listener, or a missing USER_BETS name, leaves that field as it was rather than
        // clearing it.
        if (listener != null) {
            t.selectListener = (QuestionListAdapter.QuestionSelectListener) listener;
        }
        if (Annotations.hasName(_finder, "USER_BETS")) {
            // The value is cast to a raw List, so its element type is not checked here.
            t.userBets = (List) Annotations.getByName(_finder, "USER_BETS");
        }
    }
}
