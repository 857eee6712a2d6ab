/*
 * Hidden data dialog behind repeated clicks. Once the debouncer reports eight or more clicks, it
 * shows the channel name and a commit id that is loaded off the main thread. The load's Disposable
 * is handed to DisposeOnDismissListener, which passes it to the activity when the dialog is
 * dismissed.
 */
package com.velbeno.gifshow.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.widget.ClickDebouncer;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

final class TestDataDialogCallback implements ClickDebouncer.ClickCallback {
  private final AboutUsActivity activity;

  TestDataDialogCallback(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClicked(int clickCount) {
    AboutUsActivity activity = this.activity;
    // Fewer clicks do nothing; for example, a count of 7 returns without showing a dialog.
    if (clickCount >= 8) {
      CustomDialog.Builder dialog = new CustomDialog.Builder(activity);
      final String title = "gifshow data";
      dialog.setTitle(title);
      View view = LayoutInflater.from(activity).inflate(R.layout.test_data, null);
      ((TextView) view.findViewById(R.id.channel)).setText(GifshowApplication.channelName);
      TextView commit = (TextView) view.findViewById(R.id.commit_id);
      // loadCommitId runs on the async scheduler and setText runs on the main thread, where views
      // must be updated. Errors go to an empty consumer, so a failed load leaves the commit field
      // unchanged.
      Disposable disposable =
          Observable.fromCallable(() -> activity.loadCommitId())
              .subscribeOn(AsyncSchedulers.ASYNC)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(commit::setText, Functions.emptyConsumer());
      dialog.setView(view);
      dialog.setPositiveButton(R.string.ok, null);
      // If the load is still running when the dialog closes, its Disposable reaches the activity
      // through onDataDialogDismissed.
      dialog.setOnDismissListener(new DisposeOnDismissListener(disposable));
      dialog.show();
    }
  }
}
