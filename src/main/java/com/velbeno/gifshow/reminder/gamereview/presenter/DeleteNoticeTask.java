/*
 * Deletes the presenter's notice as a progress task: the background step calls delete on it and
 * returns whether that succeeded, and the post-execute step notifies the notice of the change only
 * on success.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;

final class DeleteNoticeTask extends DialogHelper.ProgressTask {
	private final GameReviewNoticeActionPresenter presenter;

	DeleteNoticeTask(GameReviewNoticeActionPresenter presenter, GifshowActivity activity) {
		super(activity);
		this.presenter = presenter;
	}

	@Override
	protected final Object doInBackground(Object[] paticipants) {
		return this.deleteNotice();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean deleted = (Boolean)result;
		super.onPostExecute(deleted);
		// A failed delete has already shown its error, so nothing is notified.
		if(deleted) {
			this.presenter.notice.notifyChanged();
		}
	}

	private Boolean deleteNotice() {
		try {
			this.presenter.notice.delete();
		} catch (Exception e) {
			this.showError(e);
			return false;
		}
		return true;
	}
}
