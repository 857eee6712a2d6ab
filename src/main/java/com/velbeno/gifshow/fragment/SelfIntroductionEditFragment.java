/*
 * Screen for editing the current user's self-introduction. It pre-fills the input with
 * GifshowApplication.currentUser's text, opens the keyboard and updates an "n/255" counter after
 * every edit. The right action-bar button closes the activity if the text is unchanged. Otherwise
 * it sends the text through modifyUserDescription under the key "user_text", with success going to
 * IntroSaveConsumer and errors to an ErrorDialogConsumer.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class SelfIntroductionEditFragment extends BaseRecyclerFragment {
    @BindView(R.id.hint)
    TextView mHintView;
    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.input)
    EditText mInputView;

    @Override
    public final String getPageName() {
        return "ks://editSelfIntroduction";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_introduction_edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        mActionBar.setup(R.drawable.nav_btn_back_black, R.drawable.nav_btn_done_black, R.string.user_text);
        // The done button is enabled from the start, so it can be pressed before any edit.
        mActionBar.rightButtonEnabled = true;
        mInputView.setText(GifshowApplication.currentUser.getText());
        UiUtils.showKeyboard(getContext(), mInputView, true);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.input)
    void afterTextChanged(Editable s) {
        // Counts the length of the String, so typing "hello" shows "5/255".
        mHintView.setText(s.toString().length() + "/255");
    }

    @OnClick(R.id.right_btn)
    void onRightBtnClicked(View v) {
        String newText = StringUtils.getText(mInputView).toString();
        // Unchanged text finishes the activity without any network call.
        if (newText.equals(GifshowApplication.currentUser.getText())) {
            getActivity().finish();
        } else {
            // ResponseMapper converts the response before the subscribers see it, and the success
            // consumer is given newText together with this fragment.
            GameLiveServices.liveService().modifyUserDescription("user_text", newText).map(new ResponseMapper<>()).subscribe(new IntroSaveConsumer(this, newText), new ErrorDialogConsumer() {
                @Override
                public final void handleError(Throwable throwable) {
                    super.handleError(throwable);
                }

                @Override
                public final void accept(Object obj) {
                    // Errors delivered through accept go to the base handleError after being cast
                    // to Throwable.
                    super.handleError((Throwable) obj);
                }
            });
        }
    }
}
