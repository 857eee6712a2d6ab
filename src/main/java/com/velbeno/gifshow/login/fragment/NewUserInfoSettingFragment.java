/*
 * Collects a nickname and a sex after sign-up. createView prefills the nickname from the current
 * user, and onClick handles both buttons in this fragment. submit checks the trimmed nickname and
 * sends it to the server with the sex from getSelectedSex. Only when that call succeeds does it
 * write the same values into GifshowApplication.currentUser and finish with RESULT_OK. A failure
 * is reported and the page stays open.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

/**
 * The step after phone sign-up: the new user picks a nickname and a sex. Done saves both to the
 * account and to this device's user, then closes the page with RESULT_OK; skip closes it as is.
 */
public class NewUserInfoSettingFragment extends BaseLoginFragment {
    EditText mNicknameEdit;
    RadioButton mMaleButton;
    RadioButton mFemaleButton;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_user_info_setting, container, false);
        mNicknameEdit = (EditText) view.findViewById(R.id.nickname_et);
        mMaleButton = (RadioButton) view.findViewById(R.id.sex_male);
        mFemaleButton = (RadioButton) view.findViewById(R.id.sex_female);
        view.findViewById(R.id.finish).setOnClickListener(this);
        view.findViewById(R.id.skip).setOnClickListener(this);
        // The field is prefilled only when the current user already has a non-empty name;
        // otherwise it stays blank.
        String name = GifshowApplication.currentUser.getName();
        if (!StringUtils.isEmpty(name)) {
            mNicknameEdit.setText(name);
        }
        return view;
    }

    @Override
    public int getPageId() {
        return 34;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.skip) {
            logClick("skip");
            // Skip also ends with RESULT_OK, so the caller can't tell it apart from a completed
            // form by the result code.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (v.getId() == R.id.finish) {
            logClick("finish");
            submit();
        }
    }

    /** "M" or "F" as the account stores it; "U" while neither is picked. */
    String getSelectedSex() {
        if (mMaleButton.isChecked()) {
            return "M";
        }
        return mFemaleButton.isChecked() ? "F" : "U";
    }

    void submit() {
        // Whitespace is trimmed before the check, so "  Ann " is sent as "Ann" and a field of only
        // spaces counts as empty.
        final String name = StringUtils.getText(mNicknameEdit).toString().trim();
        if (StringUtils.isEmpty(name)) {
            // With an empty nickname a toast is shown and no request is made.
            ToastUtil.alert(R.string.nickname_empty_prompt);
            return;
        }
        final String sex = getSelectedSex();
        // The keyboard is hidden before the request starts.
        UiUtils.hideKeyboard(getActivity());
        GameLiveServices.liveService().modifyUser(name, sex, false)
            .map(new ResponseMapper<>())
            .subscribe(response -> {
                // The local user is changed only after the server accepts the change. It uses the
                // name and sex captured before the request, so anything typed later is not saved.
                GifshowApplication.currentUser.startEdit().setName(name).setSex(sex).commitChanges();
                // The answer may come after the fragment is detached; then the user is updated but
                // nothing is finished.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }, throwable -> ExceptionHandler.handleException(getContext(), throwable));
    }
}
