/*
 * Shows the developer notice section when gameInfo.mDevNotice has text, converting its HTML to
 * plain text and handing it to ExpandableTextHelper with a listener tied to this presenter;
 * otherwise it hides the divider, title and content.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

public class GameDeveloperNoticePresenter extends OnceBindPresenter {
  QGameInfo gameInfo;
  @BindView(R.id.game_developer_notice_title) TextView mGameDeveloperNoticeTitle;
  @BindView(R.id.game_developer_notice_text) TextView mGameDeveloperNoticeContent;
  @BindView(R.id.line2) View mLineView;

  @Override
  protected final void onBind() {
    super.onBind();
    // A null notice and an empty one both hide all three views, and the early return skips the
    // text setup.
    if (TextUtils.isEmpty(gameInfo.mDevNotice)) {
      mLineView.setVisibility(View.GONE);
      mGameDeveloperNoticeTitle.setVisibility(View.GONE);
      mGameDeveloperNoticeContent.setVisibility(View.GONE);
      return;
    }
    mLineView.setVisibility(View.VISIBLE);
    mGameDeveloperNoticeTitle.setVisibility(View.VISIBLE);
    mGameDeveloperNoticeContent.setVisibility(View.VISIBLE);
    // notice text is collapsed to three lines
    ExpandableTextHelper.setExpandableText(mGameDeveloperNoticeContent, Html.fromHtml(gameInfo.mDevNotice).toString(), 3, new GameDeveloperNoticeListener(this));
  }
}
