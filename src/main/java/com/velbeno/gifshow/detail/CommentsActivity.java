/*
 * Shows a photo's full comment list in a single-fragment screen with a comment editor bar. start
 * wraps the PhotoDetailParam with Parceler under the PHOTO extra; onCreate unwraps it, and
 * createFragment passes the same extras on to CommentFragment. A presenter tree on the editor
 * holder binds the at button and a header presenter to the param and is destroyed with the
 * activity. showCommentEditor opens a floating editor for logged-in users and hands entered text
 * to the comment list's reply presenter, or starts login otherwise.
 */
package com.velbeno.gifshow.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.detail.comment.adapter.CommentAdapter;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.util.RatingDialogHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;

import org.parceler.Parcels;

public class CommentsActivity extends SingleFragmentActivity {
    private PhotoDetailActivity.PhotoDetailParam detailParam;
    TextView editorHolderText;
    private Presenter<PhotoDetailActivity.PhotoDetailParam> editorPresenter;
    private QPhoto photo;
    private CommentFragment commentsFragment;
    private KwaiActionBar titleBar;

    /**
     * Sets activity during onBind, so AtButtonClickListener can only read it once binding has
     * happened.
     */
    final class AtButtonPresenter extends Presenter<PhotoDetailActivity.PhotoDetailParam> {
        GifshowActivity activity;

        private AtButtonPresenter() {
        }

        @Override
        protected final void onBind() {
            this.activity = CommentsActivity.this;
            getView().setOnClickListener(new AtButtonClickListener(this));
        }
    }

    /**
     * Gives the header click listener access to this activity, set during onBind.
     */
    final class HeaderPresenter extends Presenter<PhotoDetailActivity.PhotoDetailParam> {
        CommentsActivity commentsActivity;

        private HeaderPresenter() {
        }

        @Override
        protected final void onBind() {
            this.commentsActivity = CommentsActivity.this;
            getView().setOnClickListener(new CommentsButtonListener(this));
        }
    }

    /**
     * The param must carry the launching activity in mActivity; the whole param is wrapped with
     * Parceler and read back in onCreate.
     */
    public static void start(PhotoDetailActivity.PhotoDetailParam photoDetailParam) {
        Intent intent = new Intent(photoDetailParam.mActivity, CommentsActivity.class);
        intent.putExtra("PHOTO", Parcels.wrap(photoDetailParam));
        photoDetailParam.mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The key must match the PHOTO key used by start.
        this.detailParam = (PhotoDetailActivity.PhotoDetailParam) Parcels.unwrap(getIntent().getParcelableExtra("PHOTO"));
        this.photo = this.detailParam.mPhoto;
        this.editorHolderText = (TextView) findViewById(R.id.editor_holder_text);
        this.editorPresenter = new Presenter<>();
        this.editorPresenter.create(findViewById(R.id.editor_holder));
        // Children are added before bind so they receive the param; the at button presenter is
        // attached to R.id.at_button, the header presenter with id 0.
        this.editorPresenter.add(R.id.at_button, new AtButtonPresenter());
        this.editorPresenter.add(0, new HeaderPresenter());
        this.editorPresenter.bind(this.detailParam);
        this.titleBar = (KwaiActionBar) findViewById(R.id.title_root);
        this.titleBar.setLeftButton(R.drawable.nav_btn_back_black);
        this.titleBar.setTitle(R.string.all_comments);
        findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter tree built in onCreate after the base class teardown.
        this.editorPresenter.destroy();
    }

    @Override
    public final String getPageUrl() {
        return "ks://comment";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.comments_activity_container;
    }

    @Override
    protected final Fragment createFragment() {
        // The fragment gets all of the activity's extras, including the wrapped PHOTO param, and
        // is kept so the editor listener can reach its page list.
        this.commentsFragment = new CommentFragment();
        this.commentsFragment.setArguments(getIntent().getExtras());
        return this.commentsFragment;
    }

    /**
     * Three outcomes: a logged-in user on a photo that allows comments gets the floating editor; a
     * logged-in user on a photo that disallows them gets nothing; a logged-out user is sent to
     * login with a comment prompt.
     */
    void showCommentEditor(String str, boolean z) {
        FloatEditorFragment floatEditorFragment;
        if (GifshowApplication.currentUser.isLogined()) {
            if (this.photo.isAllowComment()) {
                FloatEditorFragment.Arguments arguments = new FloatEditorFragment.Arguments().setEnableAtFriends(true).setCancelWhileKeyboardHidden(true).setShowEmojiFirst(false).setHintText(getString(R.string.please_input));
                // Only non-empty text prefills the editor, so null and an empty string both start
                // blank.
                if (!TextUtils.isEmpty(str)) {
                    arguments.setText(str);
                }
                // Image-type photos use the black editor theme.
                if (this.photo.isImageType()) {
                    arguments.setTheme(R.style.Kwai_Theme_FloatEdit_Black);
                }
                floatEditorFragment = new FloatEditorFragment();
                floatEditorFragment.setArguments(arguments.build());
                floatEditorFragment.listener = new FloatEditorFragment.EditorListener() {
                    @Override
                    public final void onHeightChanged(FloatEditorFragment.HeightChangeEvent heightChangeEvent) {
                    }

                    @Override
                    public final void onTextChanged2(FloatEditorFragment.TextChangeEvent textChangeEvent) {
                    }

                    @Override
                    public final void onEntry(FloatEditorFragment.EntryResult entryResult) {
                        // Cancelled entries are dropped. Otherwise the text and forced flag go to
                        // the reply presenter of the fragment's page list, which is cast to
                        // CommentAdapter, and the rating dialog is offered after the reply is
                        // submitted.
                        if (!entryResult.cancelled) {
                            try {
                                String text = entryResult.text;
                                boolean forced = entryResult.forced;
                                ((CommentAdapter) CommentsActivity.this.commentsFragment.getPageList()).commentPresenter.onReplyComment(text, null, null, forced);
                                RatingDialogHelper.showRatingDialog(CommentsActivity.this);
                            } catch (Exception unused) {
                            }
                        }
                    }
                };
                // Tagged with this class name in the support fragment manager.
                floatEditorFragment.show(getSupportFragmentManager(), getClass().getName());
            }
            return;
        }
        String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_comment);
        // Login is started with the photo, its full source, the photo_comment tag, request code 8
        // and the localized prompt.
        GifshowApplication.currentUser.loginWithPhotoInfo(this.photo.getFullSource(), "photo_comment", this.photo, 8, prompt, this, null);
    }
}
