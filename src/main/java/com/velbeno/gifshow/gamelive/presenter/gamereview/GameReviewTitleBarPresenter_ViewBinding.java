/*
 * Binds the title bar presenter's views and click handlers to a layout in the ButterKnife style.
 * The constructor finds the right text, the two emoji editors and the left button by id. It stores
 * them on the presenter and routes their clicks to onRightClick and onLeftClick. unbind undoes
 * this once: it nulls the presenter's fields and detaches both listeners.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.EmojiEditText;

public class GameReviewTitleBarPresenter_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null target marks the binding as already cleared.
     */
    private GameReviewTitleBarPresenter target;
    private View viewLeftBtn;
    private View viewRightText;

    public GameReviewTitleBarPresenter_ViewBinding(final GameReviewTitleBarPresenter target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout. Its message then names the
        // field and method that needed the view.
        View view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onRightClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        this.viewRightText = view;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a quick double tap calls onRightClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRightClick();
            }
        });
        target.mEmojiTitleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mEmojiTitleEditText'", EmojiEditText.class);
        target.mEmojiEditText = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mEmojiEditText'", EmojiEditText.class);
        // The left button is kept only so its listener can be detached later; the presenter has no
        // field for it.
        View view2 = Utils.findRequiredView(source, R.id.left_btn, "method 'onLeftClick'");
        this.viewLeftBtn = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        GameReviewTitleBarPresenter target = this.target;
        if (target == null) {
            // A second call to unbind throws rather than doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRightText = null;
        target.mEmojiTitleEditText = null;
        target.mEmojiEditText = null;
        this.viewRightText.setOnClickListener(null);
        this.viewRightText = null;
        this.viewLeftBtn.setOnClickListener(null);
        this.viewLeftBtn = null;
    }
}
