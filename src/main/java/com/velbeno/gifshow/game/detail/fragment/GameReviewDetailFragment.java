/*
 * Review detail screen. onCreate unwraps the review and the show_editor flag from the arguments
 * and parses the review's rich text into display pieces. onViewCreated puts a
 * GameReviewCommentFragment with the same arguments into the comment container. It then builds the
 * presenter group over the view and binds three values: the review, the comment fragment under
 * FRAGMENT, and a Config carrying showEditor. onDestroyView destroys the presenters.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.velbeno.gifshow.game.detail.presenter.GameReviewBottomPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentEditPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentHeightPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewDetailActionBarPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewDetailGameInfoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewHeaderPresenter;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import org.parceler.Parcels;

/**
 * 游戏评价详情
 */
public final class GameReviewDetailFragment extends BaseRecyclerFragment
{

    private static final String GAME_REVIEW = "game_review";
    private static final String SHOW_EDITOR = "show_editor";
    private PresenterV2 presenter4;
    private QGameReview review;
    private boolean showEditor;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Bundle p = getArguments();
        // Arguments with a game_review entry are required; if they are missing, this line or the
        // next one throws.
        review = Parcels.unwrap(p.getParcelable(GAME_REVIEW));
        showEditor = p.getBoolean(SHOW_EDITOR);
        // mShowPieces is filled from the text and picture list before any presenter binds the
        // review.
        review.mShowPieces = HtmlImageUtils.parseRichText(review.mContent, review.mPicList);
    }

    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_game_review_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        GameReviewCommentFragment commentFragment = new GameReviewCommentFragment();
        // The comment fragment reads game_review from these same arguments.
        commentFragment.setArguments(getArguments());
        // replace drops any earlier comment fragment in the container when the view is recreated.
        getActivity().getSupportFragmentManager().beginTransaction()
            .replace(R.id.game_review_comment_container, commentFragment)
            .commit();
        presenter4 = new PresenterV2();
        presenter4.add(new GameReviewDetailActionBarPresenter());
        presenter4.add(new GameReviewHeaderPresenter());
        presenter4.add(new GameReviewDetailGameInfoPresenter());
        presenter4.add(new GameReviewBottomPresenter());
        presenter4.add(new GameReviewCommentEditPresenter());
        presenter4.add(new GameReviewPresenter());
        presenter4.add(new GameReviewCommentHeightPresenter());
        presenter4.create(view);
        Config config = new Config();
        config.showEditor = showEditor;
        // GameReviewPresenter picks the review out of these values by its type; the comment
        // fragment is passed under the name FRAGMENT.
        presenter4.bind(review, new NamedValue("FRAGMENT", commentFragment), config);
    }

    @Override
    public int getPageId()
    {
        return 30071;
    }

    @Override
    public int getPageCategory()
    {
        return 1;
    }

    @Override
    public String getPageTitle()
    {
        return "reviewId=" + review.mReviewId;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (presenter4 != null)
        {
            presenter4.destroy();
        }
    }

    /**
     * Bound to the presenters and exposed by GameReviewDetailBinder; showEditor copies the
     * show_editor argument.
     */
    public static class Config
    {
        public boolean showEditor;
    }
}
