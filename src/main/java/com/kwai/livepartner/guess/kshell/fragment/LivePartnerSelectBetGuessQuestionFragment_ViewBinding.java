/*
 * Wires the dialog fragment to its layout. Each required view is found by id, cast to its field
 * type and stored on the fragment. The five clickable views each get a debouncing listener that
 * calls the matching fragment method. Those views are kept here so unbind can detach their
 * listeners, then clear every field the constructor set.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

public class LivePartnerSelectBetGuessQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A second unbind fails on this null.
     */
    private LivePartnerSelectBetGuessQuestionFragment target;
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View view2131493247;
    private View view2131493690;
    private View view2131493699;
    private View view2131493714;
    private View view2131494774;

    /**
     * findRequiredView throws if the layout lacks an id, so every view listed here must exist in
     * the inflated layout.
     */
    public LivePartnerSelectBetGuessQuestionFragment_ViewBinding(final LivePartnerSelectBetGuessQuestionFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        View view = Utils.findRequiredView(source, R.id.start_guess, "field 'mStartGuess' and method 'startGuess'");
        target.mStartGuess = Utils.castView(view, R.id.start_guess, "field 'mStartGuess'", Button.class);
        this.view2131494774 = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that arrive while an earlier one
        // is still being handled, so a double tap starts one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startGuess();
            }
        });
        view = Utils.findRequiredView(source, R.id.create_question, "field 'mCreateQuestion' and method 'createQuestion'");
        target.mCreateQuestion = Utils.castView(view, R.id.create_question, "field 'mCreateQuestion'", Button.class);
        this.view2131493247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.createQuestion();
            }
        });
        // These views need no click handling and are only assigned.
        target.mLoading = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoading'");
        target.mSelectedQuestionCnt = Utils.findRequiredViewAsType(source, R.id.selected_question_cnt, "field 'mSelectedQuestionCnt'", TextView.class);
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
        target.mTips = Utils.findRequiredView(source, R.id.tips, "field 'mTips'");
        view = Utils.findRequiredView(source, R.id.guess_setting, "field 'mGuessSetting' and method 'showGuessSetting'");
        target.mGuessSetting = Utils.castView(view, R.id.guess_setting, "field 'mGuessSetting'", ImageView.class);
        this.view2131493699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showGuessSetting();
            }
        });
        // Help and history are bound by method only. They have no field on the fragment.
        view = Utils.findRequiredView(source, R.id.help, "method 'help'");
        this.view2131493714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.help();
            }
        });
        view = Utils.findRequiredView(source, R.id.guess_history, "method 'showGuessHistory'");
        this.view2131493690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showGuessHistory();
            }
        });
    }

    /**
     * After this the fragment's view fields are null, so code run later, such as async callbacks,
     * must not touch them.
     */
    @Override
    public void unbind() {
        LivePartnerSelectBetGuessQuestionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mViewPager = null;
        target.mTabStrip = null;
        target.mStartGuess = null;
        target.mCreateQuestion = null;
        target.mLoading = null;
        target.mSelectedQuestionCnt = null;
        target.mBottomView = null;
        target.mTips = null;
        target.mGuessSetting = null;
        this.view2131494774.setOnClickListener(null);
        this.view2131494774 = null;
        this.view2131493247.setOnClickListener(null);
        this.view2131493247 = null;
        this.view2131493699.setOnClickListener(null);
        this.view2131493699 = null;
        this.view2131493714.setOnClickListener(null);
        this.view2131493714 = null;
        this.view2131493690.setOnClickListener(null);
        this.view2131493690 = null;
    }
}
