package com.velbeno.gifshow.notice.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.util.DialogHelper;

/**
 * Deletes a notice off the main thread behind a progress dialog.
 */
final class NoticeDeleteTask
  extends DialogHelper.ProgressTask
{
  final NoticeCommonPresenter presenter;
  final QNotice notice;
  
  NoticeDeleteTask(NoticeCommonPresenter presenter, GifshowActivity activity, QNotice notice)
  {
    super(activity);
    this.presenter = presenter;
    this.notice = notice;
  }
  
  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Failure is passed to showError and reported as false.
    try
    {
      notice.delete();
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      showError(e);
    }
    return Boolean.valueOf(false);
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    boolean deleted = ((Boolean)result).booleanValue();
    super.onPostExecute(Boolean.valueOf(deleted));
    // Notifies the notice this task deleted. Its observer then removes the item
    // when mRemoved is set.
    if (deleted) {
      notice.notifyChanged();
    }
  }
}
