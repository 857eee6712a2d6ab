/*
 * Fills a notice item's text from the notice's mContentBuilder: section title, title, description
 * and date, hiding the section title, description and date when they are empty. A long press
 * offers a remove action that runs NoticeDeleteTask. onBind also subscribes to the notice's
 * changes until the fragment's DESTROY event. A removed notice is taken out of the fragment's
 * NoticeAdapter, with the empty tip shown when nothing is left, and any other change rebinds.
 */
package com.velbeno.gifshow.notice.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.reminder.notice.NoticeAdapter;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.util.ActionSheetBuilder;
import com.velbeno.utility.StringUtils;
import com.velbeno.widget.text.MovementTextView;
import com.velbeno.gifshow.util.DisposableHelper;

public class NoticeCommonPresenter
  extends PresenterV2
{
  @BindView(2131493151)
  FastTextView mDateView;
  @BindView(2131493163)
  MovementTextView mDescriptionView;
  @BindView(2131494021)
  TextView mSectionTitleView;
  @BindView(2131494243)
  FastTextView mTitleView;
  QNotice notice;
  NoticeListFragment fragment;
  private Disposable mNoticeDisposable;
  
  @OnLongClick({2131493756})
  boolean onLongClickNotice()
  {
    // When the fragment is not attached, the long press is not consumed and no sheet appears.
    if (!fragment.isAdded()) {
      return false;
    }
    ActionSheetBuilder actionSheet = new ActionSheetBuilder(getActivity()).addItem(new ActionSheetBuilder.ActionSheetItem(R.string.remove, R.color.list_item_red));
    actionSheet.onClickListener = (dialog, which) -> {
      dialog.dismiss();
      // The task ignores its params and deletes the notice passed to its constructor.
      new NoticeDeleteTask(this, (GifshowActivity)getActivity(), notice).execute(new QNotice[0]);
    };
    actionSheet.show();
    return true;
  }
  
  @Override
  protected final void onBind()
  {
    super.onBind();
    if (StringUtils.isEmpty((CharSequence)notice.mSectionTitle))
    {
      mSectionTitleView.setVisibility(8);
    }
    else
    {
      mSectionTitleView.setVisibility(0);
      mSectionTitleView.setText(notice.mSectionTitle);
    }
    mTitleView.setText(notice.mContentBuilder.mTitle);
    mDescriptionView.setText(notice.mContentBuilder.mDescription);
    mDescriptionView.setVisibility(StringUtils.isEmpty(notice.mContentBuilder.mDescription) ? 8 : 0);
    // The subscriber can call onBind itself, so the old subscription is disposed first to keep
    // only one alive.
    DisposableHelper.dispose(mNoticeDisposable);
    mNoticeDisposable = notice.observable().compose(RxLifecycle.bindUntilEvent(fragment.mLifecycleSubject.hide(), FragmentEvent.DESTROY)).subscribe(changedNotice -> {
      if (changedNotice.mRemoved)
      {
        if ((fragment != null) && (fragment.isAdded()))
        {
          // getPageList is cast to NoticeAdapter; after the removal the adapter's change
          // observable is notified.
          NoticeAdapter adapter = (NoticeAdapter)fragment.getPageList();
          adapter.remove(changedNotice);
          adapter.mChangeObservable.notifyChanged();
          if (adapter.isEmpty()) {
            fragment.getTipsHelper().showEmpty();
          }
        }
      }
      else
      {
        onBind();
      }
    });
    // Both cases set the line settings explicitly, because a view bound earlier keeps whichever
    // mode it had.
    if (notice.mContentBuilder.mSingleLineDescription)
    {
      mDescriptionView.setSingleLine();
      mDescriptionView.setEllipsize(TextUtils.TruncateAt.END);
    }
    else
    {
      mDescriptionView.setSingleLine(false);
      mDescriptionView.setEllipsize(null);
      mDescriptionView.setMaxLines(Integer.MAX_VALUE);
    }
    mDateView.setText(notice.mContentBuilder.mDate);
    mDateView.setVisibility(!StringUtils.isEmpty(notice.mContentBuilder.mDate) ? 0 : 8);
  }
}
