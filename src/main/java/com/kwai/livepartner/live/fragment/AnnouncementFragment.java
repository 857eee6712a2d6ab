/*
 * Edits one live-stream announcement, starting from the value saved in LivePartnerPrefs and
 * showing a running character counter. Publishing sends the text to the push service for
 * validation. Only on success does it store the text locally and finish the activity; a failure
 * goes to ErrorDialogConsumer. Leaving through the back arrow or the skip policy goes through
 * confirmExit, which asks before discarding text that differs from the saved one.
 */
package com.kwai.livepartner.live.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

public class AnnouncementFragment extends BaseRecyclerFragment implements SkipPolicy {
  @BindView(R.id.announcement_edit_text)
  EditText mNoticeEditText;
  @BindView(R.id.word_count)
  TextView mWordCountTextView;
  @BindView(R.id.title_root)
  KwaiActionBar mKwaiActionBar;

  /**
   * Kept across view re-creation, so the inflated layout and its bindings are reused instead of
   * rebuilt.
   */
  private View rootView;

  @Override
  public final int getPageCategory() {
    return 1;
  }

  @Override
  public final String getPageUrl() {
    return "";
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The first call inflates and binds once. Later calls detach the cached view from its old
    // parent, because a view that already has a parent cannot be added to the new container.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.live_partner_announcement, container, false);
      ButterKnife.bind(this, rootView);
    } else {
      if ((rootView.getParent() != null) && (rootView.getParent() instanceof ViewGroup)) {
        ((ViewGroup)rootView.getParent()).removeView(rootView);
      }
    }

    return rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mKwaiActionBar.setup(
        R.drawable.nav_btn_back_black,
        R.drawable.nav_btn_done_black,
        R.string.live_partner_publish_announcement_title);

    mKwaiActionBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmExit();
      }
    });
    mKwaiActionBar.rightButtonClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        publishAnnouncement();
      }
    };

    String oldNotice = LivePartnerPrefs.getLiveAnnouncement();
    mNoticeEditText.setText(oldNotice);
    // The counter shows the current length over 60; a 12-character saved notice shows "12/60". It
    // is display only, and nothing here stops input beyond 60.
    mWordCountTextView.setText(mNoticeEditText.getText().length() + "/" + 60);

    // Together with the unbounded max lines, this lets the text wrap over as many lines as it
    // needs instead of scrolling sideways.
    mNoticeEditText.setHorizontallyScrolling(false);
    mNoticeEditText.setMaxLines(Integer.MAX_VALUE);
    mNoticeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done and a hardware Enter both publish non-empty text. Returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_DONE
          || ((event != null) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          // Empty text still consumes the action but publishes nothing.
          if (mNoticeEditText.getText().length() > 0) {
            publishAnnouncement();
          }
          return true;
        }
        return false;
      }
    });
    mNoticeEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Refreshes the counter on every edit and disables the done button whenever the field
        // becomes empty.
        mWordCountTextView.setText(s.length() + "/" + 60);
        mKwaiActionBar.getRightButton().setEnabled(s.length() > 0);
      }
    });

    // show the soft keyboard once the edit text is attached
    mNoticeEditText.post(new Runnable() {
      // Posting delays this until the view is attached; getContext is taken as non-null at that
      // point, which the suppression reflects.
      @SuppressWarnings("ConstantConditions")
      @Override
      public void run() {
        InputMethodManager imm = (InputMethodManager) getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mNoticeEditText, 0);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
      }
    });
  }

  /**
   * The saved preference changes only in the success consumer, so rejected text leaves the old
   * notice stored. The text is read again at success time, so any edit made while the request is
   * pending is what gets saved.
   */
  void publishAnnouncement() {
    LivePushApi.getLivePartnerService()
      .validateAnnouncement(mNoticeEditText.getText().toString())
      .subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object response) throws Exception {
          LivePartnerPrefs.setLiveAnnouncement(mNoticeEditText.getText().toString());
          getActivity().finish();
        }
      }, new ErrorDialogConsumer());
  }

  /**
   * Always routes the skip through confirmExit and reports true, so the exit is handled here,
   * either by finishing at once or through the confirmation dialog.
   */
  @Override
  public final boolean isSkipEnabled() {
    confirmExit();
    return true;
  }

  /**
   * Compares against the stored value, not the one loaded at start. Unchanged text finishes
   * immediately; otherwise the dialog lets the user discard the edit or cancel and keep editing.
   */
  void confirmExit() {
    if (LivePartnerPrefs.getLiveAnnouncement().equals(mNoticeEditText.getText().toString())) {
      getActivity().finish();
    } else {
      new CustomDialog.Builder(getActivity())
        .setMessage(R.string.announcement_exit_tips)
        .setPositiveButton(R.string.announcement_exit_button, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            getActivity().finish();
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
    }
  }
}
