/*
 * Coordinates the emotion grid, emotion button, keyboard and photo icon of the review editor.
 * onBind attaches a root layout-change listener, an emotion-button click listener and a
 * content-focus listener, each given this presenter so it can reach these fields.
 * updateEmotionPanel is the shared hook for keyboard show and hide, and onItemClick inserts the
 * tapped grid item into whichever editor has focus.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.EmojiEditText;
import com.velbeno.gifshow.widget.LinearLayoutEx;

public class GameReviewKeyboardPresenter extends PresenterV2 implements AdapterView.OnItemClickListener {
    @BindView(R.id.options_container)
    LinearLayoutEx mOptionsContainer;
    @BindView(R.id.emotions)
    GridView mEmotions;
    @BindView(R.id.emotion_button)
    CheckBox mEmotionButton;
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.title_edit)
    EmojiEditText mEditorTitle;
    @BindView(R.id.content_edit)
    EmojiEditText mEditorContent;
    @BindView(R.id.photo_icon)
    View mPhotoIcon;
    View.OnLayoutChangeListener layoutChangeListener;
    int keyboardThreshold = 0;
    GifshowActivity activity;
    /**
     * Holds the last keyboardShown value passed to updateEmotionPanel.
     */
    boolean emotionsShown;
    /**
     * A request to show the grid once the keyboard hides; updateEmotionPanel clears it on every
     * hide, so one request shows the grid at most once.
     */
    boolean emotionsPending = false;
    int lastKeyboardHeight;
    int keyboardHeight;

    @Override
    protected final void onBind() {
        super.onBind();
        this.activity = (GifshowActivity) getActivity();
        this.layoutChangeListener = new KeyboardLayoutChangeListener(this);
        this.mRoot.addOnLayoutChangeListener(this.layoutChangeListener);
        this.mEmotionButton.setOnClickListener(new EmotionButtonClickListener(this));
        // The photo icon shows only while the content editor
        // has focus, and the focus listener keeps it in step after bind.
        if (this.mEditorContent.hasFocus()) {
            this.mPhotoIcon.setVisibility(View.VISIBLE);
        } else {
            this.mPhotoIcon.setVisibility(View.GONE);
        }
        this.mEditorContent.setOnFocusChangeListener(new KeyboardFocusChangeListener(this));
    }

    // Hides the emotion grid while the keyboard is up; shows it again afterwards if it was requested.
    final void updateEmotionPanel(boolean keyboardShown) {
        this.emotionsShown = keyboardShown;
        if (keyboardShown) {
            this.mEmotions.setVisibility(View.GONE);
            // Asks the parent to lay out again so the space freed by the grid is applied at once.
            this.mEmotions.getParent().requestLayout();
        } else if (!this.emotionsPending || this.mEmotions == null || this.mEmotions.isShown()) {
            this.mEmotionButton.setChecked(false);
            this.emotionsPending = false;
        } else {
            this.mEmotions.setVisibility(View.VISIBLE);
            this.mEmotionButton.setChecked(true);
            this.emotionsPending = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Content wins when both could apply; with neither editor focused the tap is ignored.
        // Items are cast to String, so the grid's adapter must hold strings.
        if (this.mEditorContent.hasFocus()) {
            this.mEditorContent.insertText((String) adapterView.getItemAtPosition(i));
        } else if (this.mEditorTitle.hasFocus()) {
            this.mEditorTitle.insertText((String) adapterView.getItemAtPosition(i));
        }
    }
}
