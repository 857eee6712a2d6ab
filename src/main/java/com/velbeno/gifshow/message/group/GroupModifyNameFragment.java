/*
 * Screen for renaming a group. It reads the group id and current name from its arguments and fills
 * and focuses the input. It shows the finish text on the right button only while the text differs
 * from the current name. A click sends the rename through KwaiGroupManager and shows a progress
 * dialog. On success it returns the new name as RESULT_OK and finishes the activity; on error it
 * shows an error dialog and hides the progress. The pending request is disposed in onDestroy.
 */
package com.velbeno.gifshow.message.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.UiUtils;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class GroupModifyNameFragment extends BaseRecyclerFragment {
  private String groupName;
  private String groupId;

  ProgressFragment progressFragment;
  private Disposable mModifyDisposable;

  @BindView(R.id.input) EditText mInputView;
  @BindView(R.id.clear) View mClearView;

  @BindView(R.id.title_root) KwaiActionBar mActionBar;
  @BindView(R.id.right_btn) TextView mRightBtn;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.message_group_modify_name, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
      Bundle bundle = getArguments();
      // Missing keys fall back to empty strings, so an absent name gives an empty input with the
      // hint showing.
      this.groupId = bundle.getString("key_group_id", "");
      this.groupName = bundle.getString("key_group_name", "");

    ButterKnife.bind(this, view);
    mActionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.message_group_name);
    mInputView.setText(this.groupName);
    // Places the cursor after the prefilled name.
    mInputView.setSelection(mInputView.getText().length());
    UiUtils.showKeyboard(getContext(), mInputView, true);
  }

  @OnTextChanged(value = {R.id.input}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterTextChanged(Editable s) {
    // Typing the original name back, for example "Team" again, gives the right button the same -1
    // text passed at setup; any other text shows finish.
    if (mInputView.getText().toString().equals(this.groupName)) {
      mActionBar.setRightButtonText(-1);
    } else {
      mActionBar.setRightButtonText(R.string.finish);
    }
    // Empty text shows the hint and hides the clear icon; any text brings the icon back.
    if (TextUtils.isEmpty(s)) {
      mInputView.setHint(R.string.message_input_group_name);
      UiUtils.setVisibilityWithAnimation(mClearView, View.INVISIBLE, true);
    } else {
      UiUtils.setVisibilityWithAnimation(mClearView, View.VISIBLE, true);
    }
  }

  @OnClick(R.id.clear)
  void onClear() {
    mInputView.setText("");
  }

  @OnClick(R.id.right_btn)
  void onModifyDone() {
    // The name is read once at click time and captured, so the returned result is what was sent
    // even if the input changes later.
    final String newName = mInputView.getText().toString();
    KwaiGroupManager groupManager = KwaiGroupManager.getInstance();
    String groupId = this.groupId;
    // The request runs on the IO scheduler and stores the renamed group; after observeOn,
    // finishWithResult runs on the main thread.
    mModifyDisposable = groupManager.modifyGroupName(groupId, newName).observeOn(AsyncSchedulers.MAIN)
        .subscribe(result -> finishWithResult(newName), new ErrorDialogConsumer() {
          @Override
          public void accept(Object throwable) {
            super.accept(throwable);
            hideLoading();
          }
        });
    // Any earlier dialog is dismissed first so only the newest one is tracked and later hidden.
    if (progressFragment != null) {
      progressFragment.dismiss();
      progressFragment = null;
    }
    progressFragment = new ProgressFragment();
    progressFragment.setTitle("");
    progressFragment.setCancelable(false);
    progressFragment.setCancelableOnTouchOutside(false);
    try {
      progressFragment.show(
          getActivity().getSupportFragmentManager(),
          "loading");
    } catch (Exception e) {
      // As with other shows, a failure leaves no dialog reference, so hideLoading is a no-op.
      progressFragment = null;
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    // Disposing here stops the success or error callback from reaching a destroyed fragment and
    // its activity.
    DisposableHelper.dispose(mModifyDisposable);
    super.onDestroy();
  }

  protected final void hideLoading() {
    if (progressFragment != null) {
      progressFragment.dismiss();
      progressFragment = null;
    }
  }

  /**
   * The caller reads the new name from "key_group_name" in the result intent.
   */
  final void finishWithResult(String newName){
    hideLoading();
    Intent intent = new Intent();
    intent.putExtra("key_group_name",newName);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  @Override
  public final int getPageId() {
    return 152;
  }

  @Override
  public final int getPageCategory() {
    return 1;
  }

  @Override
  public final ClientContent.ContentPackage getContentPackage() {
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.userPackage = new ClientContent.UserPackage();
    // Unlike the member picker, this page's user package carries the group id as its identity.
    contentPackage.userPackage.identity = groupId;
    return contentPackage;
  }
}
