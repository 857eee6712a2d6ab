/*
 * Injection receiver for the result row presenter. acceptWith looks up a ResultQuestion through
 * the finder and stores it in the presenter's question field, and accept resets that field to
 * null. classKeys records ResultQuestion as the type this binder needs.
 */
package com.velbeno.plugin.guess.kshell;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.guess.kshell.model.result.ResultQuestion;

import java.util.HashSet;
import java.util.Set;

public final class ResultPresenterBinder implements Receiver {

    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void accept(Object _target) {
        ((KShellGuessResultAdapter.ResultItemPresenter) _target).question = null;
    }

    @Override
    public final void acceptWith(Object _target, Object _finder) {
        KShellGuessResultAdapter.ResultItemPresenter t = (KShellGuessResultAdapter.ResultItemPresenter) _target;
        // A missing ResultQuestion throws IllegalArgumentException instead of leaving question
        // null.
        Object _resultQuestion = Annotations.get(_finder, ResultQuestion.class);
        if (_resultQuestion != null) {
            t.question = (ResultQuestion) _resultQuestion;
        } else {
            throw new IllegalArgumentException("resultQuestion 不能为空");
        }
    }

    public ResultPresenterBinder() {
        classKeys.add(ResultQuestion.class);
    }
}
