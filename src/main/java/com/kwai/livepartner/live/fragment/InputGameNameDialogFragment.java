/*
 * Shows a small modal dialog where the user types a game name and confirms it. The confirm button
 * stays disabled until the input box holds at least one character, which a text watcher set up in
 * onCreateView tracks. Confirming logs a click carrying the typed text, dismisses the dialog and
 * then hands the text to the public listener if one is set, while the cancel and left buttons only
 * dismiss. onStart sizes the window and blocks cancelling by back press or outside touch.
 */
package com.kwai.livepartner.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.UiUtils;

public class InputGameNameDialogFragment extends DialogFragment {
  public static InputGameNameDialogFragment newInstance() {
    return new InputGameNameDialogFragment();
  }

  public interface OnNameConfirmListener {
    void onNameConfirmed(String name);
  }

  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    return new Dialog(getActivity(), R.style.Theme_ListAlertDialog);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.live_partner_input_game_name_dialog, null);
    ButterKnife.bind(this, layout);
    // Starts disabled because the input box is empty when the dialog first appears.
    mConfirm.setEnabled(false);
    mInputName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty only checks for zero length, so typing a single space enables confirm,
        // and deleting the last character disables it again.
        if (TextUtils.isEmpty(s.toString())) {
          mConfirm.setEnabled(false);
        } else {
          mConfirm.setEnabled(true);
        }
      }
    });
    return layout;
  }

  // Fixed-size, centered, non-cancelable dialog window.
  @Override
  public final void onStart() {
    final Window window = getDialog().getWindow();
    if (window != null) {
      window.setWindowAnimations(R.style.Theme_AppCompat_Dialog);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = UiUtils.dpToPx(GifshowApplication.getAppContext(), 280f);
      layoutParams.height = UiUtils.dpToPx(GifshowApplication.getAppContext(), 187f);
      layoutParams.horizontalMargin = 0f;
      layoutParams.gravity = Gravity.CENTER;
      // Applies the edited attributes so that the 280 by 187 dp size and the centering take effect
      // on the window.
      getDialog().onWindowAttributesChanged(layoutParams);
    }

    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);

    // Also marks the fragment itself as not cancelable, alongside the dialog settings above.
    setCancelable(false);

    // super.onStart shows the dialog, so the window setup above is in place before it appears.
    super.onStart();
  }

  @BindView(R.id.input_box)
  EditText mInputName;

  @BindView(R.id.confirm)
  Button mConfirm;

  @OnClick(R.id.confirm)
  public void confirm() {
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 231;
    ClientEvent.ElementPackage elementPackage =
        ClientLogger.buildElementPackage("confirm", -1, mConfirm);
    elementPackage.action = 1455;
    // The typed text is passed as the logged parameter of the click event.
    ClientLogger.logClickEvent(urlPackage, mInputName.getText().toString(), elementPackage, null);
    dismiss();
    // The listener runs after dismiss, and with no listener set, confirming only closes the
    // dialog.
    if (listener != null) {
      listener.onNameConfirmed(mInputName.getText().toString());
    }
  }

  @OnClick({R.id.left_btn, R.id.cancel})
  public void cancel() {
    dismiss();
  }

  /**
   * Set by the caller after newInstance and not stored in the arguments.
   */
  public OnNameConfirmListener listener;
}
