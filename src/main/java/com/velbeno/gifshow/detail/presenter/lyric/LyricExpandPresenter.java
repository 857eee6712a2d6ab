/*
 * Drives an expanded lyric view with a song title for photos where isKtvSong is true, and sizes it
 * to fit the video area. onCreate and onDestroy register and unregister with the default EventBus.
 * onBind subscribes to visibilitySubject and starts four more subscriptions, which onDestroy
 * disposes under the same isKtvSong check. adjustLyricLayout sets the title and lyric margins and
 * the maximum line count from slide play mode, the video aspect ratio and the loaded lyrics.
 * Scale-help visibility events show or hide the lyric view and the title together through alpha.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.music.Lyrics;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.lrc.LyricsView;
import com.velbeno.utility.FontUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LyricExpandPresenter
  extends PresenterV2
{

  io.reactivex.subjects.Subject<Boolean> visibilitySubject;
  io.reactivex.Observable<Lyrics> lyricsEvents;
  @BindView(2131493626)
  LyricsView mLyricView;
  @BindView(2131494024)
  TextView mTitle;
  Holder<Boolean> slidePlayEnabled;
  Holder<Integer> maxLineCount;
  io.reactivex.Observable<Integer> positionEvents;
  public Holder<Boolean> expandedFlag;
  io.reactivex.Observable<VisibleChangeEvent> detailStateEvents;
  private io.reactivex.disposables.Disposable lyricsSubscription;
  private io.reactivex.disposables.Disposable positionSubscription;
  private io.reactivex.disposables.Disposable stateSubscription;
  Lyrics lyrics;
  QPhoto photo;
  io.reactivex.Observable<PlayProgressEvent> detailEvents;
  private io.reactivex.disposables.Disposable progressSubscription;
  private io.reactivex.disposables.Disposable visibilitySubscription;

  @Override
  protected final void onCreate()
  {
    super.onCreate();
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public final void onBind()
  {
    if (this.photo.isKtvSong())
    {
      // The old toggle subscription is disposed first, so a rebind leaves only one consumer on
      // visibilitySubject.
      if (this.visibilitySubscription != null)
      {
        this.visibilitySubscription.dispose();
      }
      this.visibilitySubscription = this.visibilitySubject.subscribe(new ExpandToggleConsumer(this));
      TextView titleView = this.mTitle;
      String title;

      // A photo without music shows an empty title instead of failing on a null dereference.
      title = this.photo.getMusic() == null ? "" : this.photo.getMusic().mName;
      titleView.setText(title);
      this.mLyricView.setFont(FontUtils.getTypeface());
      this.mLyricView.setHighlightSameTimeLine(true);
      this.mLyricView.setTouchable(false);
      // INVISIBLE, so the view keeps its layout space while hidden.
      this.mLyricView.setVisibility(View.INVISIBLE);
      this.progressSubscription = DisposableHelper.disposeAndThen(this.progressSubscription, new ExpandProgressSubscribeFunction(this));
      this.lyricsSubscription = DisposableHelper.disposeAndThen(this.lyricsSubscription, new ExpandLyricsSubscribeFunction(this));
      this.positionSubscription = DisposableHelper.disposeAndThen(this.positionSubscription, new ExpandPositionSubscribeFunction(this));
      this.stateSubscription = DisposableHelper.disposeAndThen(this.stateSubscription, new ExpandStateSubscribeFunction(this));
    }
  }

  @Override
  protected final void onDestroy()
  {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    if (this.photo.isKtvSong())
    {
      DisposableHelper.dispose(this.progressSubscription);
      DisposableHelper.dispose(this.lyricsSubscription);
      DisposableHelper.dispose(this.positionSubscription);
      DisposableHelper.dispose(this.stateSubscription);
      if (this.visibilitySubscription != null)
      {
        this.visibilitySubscription.dispose();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ScaleHelpPresenter.VisibilityEvent event)
  {
    // Photos where isKtvSong is false ignore the event.
    if (this.photo.isKtvSong()){
      if (event.visible){
        this.mLyricView.setAlpha(1.0F);
        this.mTitle.setAlpha(1.0F);
      }else{
        this.mLyricView.setAlpha(0.0F);
        this.mTitle.setAlpha(0.0F);
      }
    }
  }


  // Fits as many lyric lines (at most 7) as the space allows and centers the rest
  public final void adjustLyricLayout(){
    ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams)this.mTitle.getLayoutParams();
    float titleTopMarginDp;
    // Slide play mode moves both the title and the lyrics 50 dp lower: the title sits at 80
    // instead of 30 dp, and the lyrics at 135 instead of 85 dp.
    if (this.slidePlayEnabled.get().booleanValue()){
      titleTopMarginDp = 80.0F;
    }else{
      titleTopMarginDp = 30.0F;
    }
    titleParams.topMargin = DimenUtils.dpToPx(titleTopMarginDp);
    this.mTitle.setLayoutParams(titleParams);
    ViewGroup.MarginLayoutParams lyricParams = (ViewGroup.MarginLayoutParams)this.mLyricView.getLayoutParams();
    float lyricTopMarginDp;
    if (this.slidePlayEnabled.get().booleanValue()){
      lyricTopMarginDp = 135.0F;
    }else{
      lyricTopMarginDp = 85.0F;
    }
    lyricParams.topMargin = DimenUtils.dpToPx(lyricTopMarginDp);
    lyricParams.bottomMargin = DimenUtils.dpToPx(85.0F);
    // Height of the displayed video at full screen width. The lyric area is this height minus both
    // margins.
    int contentHeight = (int)(DimenUtils.getScreenWidth() / this.photo.getDetailDisplayAspectRatio());
    int topMargin = lyricParams.topMargin;
    int availableHeight = contentHeight - lyricParams.bottomMargin - topMargin;
    int lineHeight = this.mLyricView.getSingleLineHeight();
    // A line height of zero or less skips line fitting and the setLayoutParams call, which also
    // avoids dividing by zero below.
    if (lineHeight > 0)
    {
      // With less than one line of room, max lines is forced to 1 and each margin shrinks by half
      // the shortfall.
      if (availableHeight < lineHeight)
      {
        // Example: lineHeight 60 and availableHeight 20 give a shortfall of 40, so each margin
        // drops by 20 px.
        int halfShortfall = (lineHeight - availableHeight) / 2;
        lyricParams.topMargin -= halfShortfall;
        int bottomMargin = lyricParams.bottomMargin;
        lyricParams.bottomMargin = (bottomMargin - halfShortfall);
        this.mLyricView.setMaxLine(1);
      }
      else
      {
        // Example: availableHeight 500 and lineHeight 60 fit 8 lines. With 2 lyric lines the cap
        // is 5, and the 7-line limit keeps 5. The remaining 200 px then add 100 to each margin.
        int fitLines = availableHeight / lineHeight;
        int cappedLines;
        if ((this.lyrics != null) && (this.lyrics.mLines != null)){
          // Allows three lines beyond the lyric count. Without loaded lyrics, only the space limit
          // applies.
          cappedLines = Math.min(fitLines, 3 + this.lyrics.mLines.size());
        }else{
          cappedLines = fitLines;
        }
        int maxLine = Math.min(cappedLines, 7);
        this.mLyricView.setMaxLine(maxLine);
        int remaining = availableHeight - maxLine * lineHeight;
        if (remaining > 0)
        {
          // This is integer halving, so an odd remainder loses one pixel. For example, 201 adds
          // 100 to each margin.
          lyricParams.topMargin += remaining / 2;
          int bottomMargin = lyricParams.bottomMargin;
          lyricParams.bottomMargin = (remaining / 2 + bottomMargin);
        }
      }
      this.mLyricView.setLayoutParams(lyricParams);
    }
  }
}
