/*
 * Deletes one notice in the background behind a progress dialog and, only on success, calls
 * notifyChanged on that notice so that rows subscribed to it can react.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.util.DialogHelper;

final class NoticeDeleteTask extends DialogHelper.ProgressTask<QNotice, Boolean> {
	final NoticeCommonPresenter presenter;
	final QNotice notice;

	NoticeDeleteTask(NoticeCommonPresenter presenter, GifshowActivity activity, QNotice notice) {
		super(activity);
		this.presenter = presenter;
		this.notice = notice;
	}

	@Override
	protected Boolean doInBackground(QNotice... params) {
		try {
			// Works on the notice given to the constructor; any exception is shown and reported as
			// false.
			notice.delete();
		} catch (Exception e) {
			showError(e);
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			// Only a successful delete fires the deleted notice's observers; a failure just shows the
			// error.
			notice.notifyChanged();
		}
	}
}
