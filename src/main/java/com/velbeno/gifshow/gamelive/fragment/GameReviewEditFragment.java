package com.velbeno.gifshow.gamelive.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.gifshow.gamelive.api.response.GameScoreResponse;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewInsertPhotoPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewKeyboardPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewRatingPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewTitleBarPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.regex.Matcher;

/**
 * Writes a review of one game (arguments "GAME_INFO_ID" and "source"): title, text with pictures
 * and a score. It starts from the draft cached for the game, or a new review; a cached draft is
 * loaded into the editors and the user may keep it or start over. The score defaults to the
 * user's latest score of the game. Back goes to the title bar presenter (save the draft or not);
 * its published review (or nothing) finishes the page.
 */
public class GameReviewEditFragment extends Fragment implements SkipPolicy {

    public enum LoadStatus {
        NEW_CREATE, HISTORY, ERROR
    }

    /** Told when a cached draft has been put into the editors. */
    public interface GameReviewCallback {
        void onSaved();
    }

    GameReview review;
    LoadReviewTask loadTask;
    EditText mTitleEditText;
    EditText mContextEditText;
    int source;
    /** Back presses, for the title bar presenter (BACKPRESS_PUBLISHER). */
    PublishSubject<Object> backSubject = PublishSubject.create();
    /** The published review, or any other object for none (GAME_REVIEW_PUBLISH_PUBLISHER). */
    PublishSubject<Object> confirmSubject = PublishSubject.create();
    private PresenterV2 mPresenter;
    private Disposable mLoadDisposable;
    private Disposable mResultDisposable;

    /** A new review of the game, not yet saved anywhere. */
    static GameReview createReview(String gameId) {
        GameReview review = new GameReview();
        review.gameId = gameId;
        review.index = -1;
        review.pinned = true;
        review.createTime = System.currentTimeMillis();
        if (GifshowApplication.currentUser != null) {
            review.userId = GifshowApplication.currentUser.getId();
        }
        return review;
    }

    /** An unscored review takes the user's latest score of the game, when there is one. */
    static Observable<GameReview> applyReviewResponse(GameReview review, GameScoreResponse response) {
        if (review.score <= 0 && response != null && response.mScore > 0) {
            review.score = response.mScore;
        }
        return Observable.just(review);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_review_edit, container, false);
        mTitleEditText = (EditText) view.findViewById(R.id.title_edit);
        mContextEditText = (EditText) view.findViewById(R.id.content_edit);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String gameId = arguments == null ? null : arguments.getString("GAME_INFO_ID");
        source = arguments == null ? 0 : arguments.getInt("source");
        mResultDisposable = confirmSubject.subscribe(new GameReviewResultConsumer(this));
        mLoadDisposable = Observable.create(new GameReviewEditLoader(this, gameId))
                .subscribe(new GameReviewStatusConsumer(this));
    }

    /** Binds the editor presenters to the current review; a new review starts from empty editors. */
    void bindPresenters(boolean newCreate) {
        if (getView() == null) {
            return;
        }
        if (newCreate) {
            mTitleEditText.setText(review == null ? "" : review.title);
            mContextEditText.setText(review == null ? "" : review.content);
        }
        if (mPresenter == null) {
            mPresenter = new PresenterV2();
            mPresenter.add(new GameReviewTitleBarPresenter());
            mPresenter.add(new GameReviewRatingPresenter());
            mPresenter.add(new GameReviewInsertPhotoPresenter());
            mPresenter.add(new GameReviewKeyboardPresenter());
            mPresenter.create(getView());
        }
        mPresenter.bind(this);
    }

    /** Back is always taken over: the title bar presenter decides what it does. */
    @Override
    public boolean isSkipEnabled() {
        backSubject.onNext(new Object());
        return true;
    }

    @Override
    public void onDestroyView() {
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    /**
     * Puts a cached draft into the editors: the title as it is, the text with its pictures (the img
     * tags the photo insertion wrote, over local files) shown as images, decoded off the main
     * thread.
     */
    static class LoadReviewTask extends AsyncTask<Void, Void, CharSequence> {
        private final GifshowActivity mActivity;
        private final EditText mTitle;
        private final EditText mContent;
        private final GameReview mReview;
        private final GameReviewCallback mCallback;

        LoadReviewTask(GifshowActivity activity, EditText title, EditText content, GameReview review,
                GameReviewCallback callback) {
            mActivity = activity;
            mTitle = title;
            mContent = content;
            mReview = review;
            mCallback = callback;
        }

        @Override
        protected CharSequence doInBackground(Void... params) {
            if (TextUtils.isEmpty(mReview.content)) {
                return "";
            }
            SpannableString content = new SpannableString(mReview.content);
            Matcher matcher = HtmlImageUtils.getImgTagPattern().matcher(mReview.content);
            while (matcher.find()) {
                Matcher srcMatcher = HtmlImageUtils.getSrcPattern().matcher(matcher.group(1));
                if (srcMatcher.find()) {
                    String path = srcMatcher.group(1).replace("\"", "");
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        content.setSpan(new ImageSpan(HtmlImageUtils.createScaledDrawable(path, true)),
                                matcher.start(), matcher.end(), 33);
                    }
                }
            }
            return content;
        }

        @Override
        protected void onPostExecute(CharSequence content) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mTitle.setText(mReview.title);
            mContent.setText(content);
            mCallback.onSaved();
        }
    }
}
