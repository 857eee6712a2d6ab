/*
 * Edits the current user's nickname on one screen. onCreateView inflates the layout and keeps the
 * hint, input and action bar views, which onViewCreated then uses. onViewCreated makes the action
 * bar's right button call save, fills the input with the current name and raises the keyboard.
 * save either finishes the activity when the name is unchanged or sends the new name to the
 * server, whose answer or error goes to the two consumers.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

/**
 * Edits the nickname: the server's answer is stored and handed back to the caller
 * (NicknameSaveConsumer); a refusal shows its message in the hint line (NicknameErrorConsumer).
 */
public class NicknameEditFragment extends BaseRecyclerFragment {
    TextView mHintView;
    EditText mInputView;
    KwaiActionBar mActionBar;

    @Override
    public final String getPageName() {
        return "ks://editNickname";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nickname_edit, container, false);
        mHintView = (TextView) view.findViewById(R.id.hint);
        mInputView = (EditText) view.findViewById(R.id.input);
        mActionBar = (KwaiActionBar) view.findViewById(R.id.title_root);
        return view;
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        mActionBar.setup(R.drawable.nav_btn_back_black, R.drawable.nav_btn_done_black, R.string.nickname);
        mActionBar.rightButtonEnabled = true;
        mActionBar.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mInputView.setText(GifshowApplication.currentUser.getName());
        UiUtils.showKeyboard(getContext(), mInputView, true);
    }

    final void save() {
        // The input is trimmed before the comparison, so the current name with spaces around it
        // counts as unchanged and closes the page; an empty input is not caught here and is sent.
        String name = StringUtils.getText(mInputView).toString().trim();
        // An unchanged name closes the page without a server call.
        if (name.equals(GifshowApplication.currentUser.getName())) {
            getActivity().finish();
            return;
        }
        // The fragment itself is handed to both consumers, one for a successful answer and one for
        // any error in the call or the mapping.
        GameLiveServices.liveService().modifyUserName(name).map(new ResponseMapper<>())
                .subscribe(new NicknameSaveConsumer(this), new NicknameErrorConsumer(this));
    }
}
