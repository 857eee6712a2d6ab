/*
 * Fills the text parts of a notice row from the notice's section title and content builder, and
 * keeps the row in step with the notice. A subscription to the notice's observable removes the
 * notice from the list when it is flagged removed, and rebinds the texts otherwise. A long press
 * shows a single remove item whose clicks go to NoticeCommonDeleteListener. NoticeDeleteTask takes
 * this presenter and, on success, calls notifyChanged on the notice.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.reminder.notice.NoticeAdapter;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.utility.StringUtils;
import com.velbeno.widget.text.MovementTextView;
import com.velbeno.gifshow.util.DisposableHelper;

/**
 * NoticeCommonPresenter 负责处理 sectionTitle、title、description、date 四个组件, 并且处理 Notice 的删除.
 */
public class NoticeCommonPresenter extends PresenterV2 {
@BindView(R.id.section_title)
TextView mSectionTitleView;
@BindView(R.id.title)
FastTextView mTitleView;
@BindView(R.id.description)
MovementTextView mDescriptionView;
@BindView(R.id.date)
FastTextView mDateView;

	/**
	 * Must be set before onBind, whose subscription uses its lifecycle; a removed notice is taken
	 * out of this fragment's adapter.
	 */
	NoticeListFragment noticeFragment;
	QNotice notice;
	private Disposable mNoticeDisposable;

    @Override
	protected final void onBind() {
		super.onBind();
		// An empty section title hides the header view.
		if (StringUtils.isEmpty((CharSequence) notice.mSectionTitle)) {
			mSectionTitleView.setVisibility(View.GONE);
		} else {
			mSectionTitleView.setVisibility(View.VISIBLE);
			mSectionTitleView.setText(notice.mSectionTitle);
		}
		mTitleView.setText(notice.mContentBuilder.text);
		mDescriptionView.setText(notice.mContentBuilder.extraText);
		// Description and date each hide when their text is empty, so a rebind can show or hide
		// them as the notice changes.
		mDescriptionView.setVisibility(StringUtils.isEmpty(notice.mContentBuilder.extraText) ? View.GONE : View.VISIBLE);

		DisposableHelper.dispose(mNoticeDisposable);
		// Disposing the previous subscription first keeps one per presenter, since the else branch
		// below reruns onBind; each subscription also ends when the fragment is destroyed.
		mNoticeDisposable = notice.observable()
				.compose(RxLifecycle.bindUntilEvent(noticeFragment.lifecycle(), FragmentEvent.DESTROY))
				.subscribe(item -> {
												// A removed notice is dropped from the adapter only
												// while the fragment is attached, and emptying the
												// list triggers noticeFragment.refresh().
												if (item.mRemoved) {
													if (noticeFragment != null && noticeFragment.isAdded()) {
														NoticeAdapter adapter = (NoticeAdapter) noticeFragment.getPageList();
														adapter.remove(item);
														adapter.notifyDataSetChanged();
														if (adapter.isEmpty()) {
															noticeFragment.refresh();
														}
													}
												} else {
													onBind(); // refresh
												}
											});

		// showLikeIcon forces a one-line, end-ellipsized description; otherwise all three settings
		// are reset, because this bind may follow one that had the icon.
		if (notice.mContentBuilder.showLikeIcon) {
			mDescriptionView.setSingleLine();
			mDescriptionView.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			mDescriptionView.setSingleLine(false);
			mDescriptionView.setEllipsize(null);
			mDescriptionView.setMaxLines(Integer.MAX_VALUE);
		}

		mDateView.setText(notice.mContentBuilder.timeText);
		mDateView.setVisibility(StringUtils.isEmpty(notice.mContentBuilder.timeText) ? View.GONE : View.VISIBLE);
	}

	@OnLongClick(R.id.notice_item_container)
	boolean onLongClickNotice() {
        // Returning false while detached leaves the long press unconsumed; true marks it handled
        // once the dialog is shown.
        if (!noticeFragment.isAdded()) {
            return false;
        }

        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(getActivity())
                .addItem(new ListAlertDialogBuilder.Item(
                        R.string.remove, R.color.list_item_red));
        builder.clickListener = new NoticeCommonDeleteListener(this);
        builder.show();
        return true;
	}
}
